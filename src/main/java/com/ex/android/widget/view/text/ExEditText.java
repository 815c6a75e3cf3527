/*
 * Extends the AppCompat edit field with two behaviours: one optional listener can take over
 * selection-change handling, and any exception thrown while running a text context-menu action
 * (copy, paste and the like) is caught rather than propagated. The three constructors pass
 * straight through to the parent, so XML inflation and styling work as usual.
 */
package com.ex.android.widget.view.text;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class ExEditText extends AppCompatEditText {

    public ExEditText(Context context) {
        super(context);
    }

    public ExEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnSelectionChangedListener {
        /**
         * 返回true时，不再执行默认的选中处理
         *
         * @param selStart The new selection start location.
         * @param selEnd   The new selection end location.
         * @return true：跳过默认的选中处理
         */
        boolean onSelectionChanged(int selStart, int selEnd);
    }

    /**
     * Holds a single listener; setting a new one replaces the old, and null restores default
     * selection handling.
     */
    private OnSelectionChangedListener mListener;

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The parent handler runs when no listener is set or the listener returns false; only a
        // true return skips it.
        if (mListener == null || !mListener.onSelectionChanged(selStart, selEnd)) {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // 处理点击复制粘帖等操作的时候抛出的异常
        try {
            return super.onTextContextMenuItem(id);
        } catch (Exception e) {
            // Any exception is dropped without logging, and the action is reported to the caller
            // as not handled.
            return false;
        }
    }
}

/*
 * Read-only counterpart of the edit field: it runs text context-menu actions through the parent
 * but catches any exception they throw and reports the action as not handled.
 */
package com.ex.android.widget.view.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ExTextView extends AppCompatTextView {

    public ExTextView(Context context) {
        super(context);
    }

    public ExTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // 处理点击复制粘帖等操作的时候抛出的异常
        try {
            return super.onTextContextMenuItem(id);
        } catch (Exception e) {
            // A failure is discarded here, so a failed copy simply has no effect.
            return false;
        }
    }
}

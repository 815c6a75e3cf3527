/*
 * Shrinks the text size so the current text fits on one line across the view's width, and refits
 * whenever the text or the width changes. A copy of the view's paint measures each trial size, so
 * the visible paint changes only when the chosen size is applied.
 */
package com.valrabex.account.components.core.widget.view.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 自定义自适应文本大小的 TextView
 */
public class NuanAutoSizeTextView extends NuanTextView
{
    // TODO: 这种实现有可能导致误解,建议改用系统属性autosizetext实现(支持api 26 以上)

    private Paint mTestPaint;
    private float mMaxTextSize, mMinTextSize;

    public NuanAutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTestPaint = new Paint();
        mTestPaint.set(this.getPaint());
        // max size defaults to the initially specified text size
        mMaxTextSize = this.getTextSize();
        mMinTextSize = 0;
    }

    private void refitText(String text, int textWidth) {
        // A zero width, as before layout, leaves the size untouched.
        if (textWidth > 0) {
            int availableWidth = textWidth - this.getPaddingLeft()
                    - this.getPaddingRight();
            // Steps down 1px at a time from the size read in init(), not from the current size, so
            // a shorter text can grow back. Example: with a 48px maximum and text measuring 300px
            // in 250px of space, the loop tries 47, then 46, and so on until the text fits or the
            // size reaches the 0px floor.
            float trySize = mMaxTextSize;
            mTestPaint.setTextSize(trySize);
            while ((trySize > mMinTextSize)
                    && (mTestPaint.measureText(text) > availableWidth)) {
                trySize -= 1;
                if (trySize <= mMinTextSize) {
                    trySize = mMinTextSize;
                    break;
                }
                mTestPaint.setTextSize(trySize);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);

        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }
}

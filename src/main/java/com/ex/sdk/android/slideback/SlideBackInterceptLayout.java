/*
 * FrameLayout that takes a touch away from its children only when the gesture starts within a
 * strip of set width at the left edge of the screen.
 */
package com.ex.sdk.android.slideback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlideBackInterceptLayout extends FrameLayout {
    private float sideSlideLength = 0;

    public SlideBackInterceptLayout(Context context) {
        this(context,null);
    }

    public SlideBackInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBackInterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw x is measured on the screen, so with a length of 40 a down at x 30 is intercepted
        // and one at 50 is left to the children; at the default of 0, only x <= 0 qualifies.
        return ev.getAction() == MotionEvent.ACTION_DOWN && ev.getRawX() <= sideSlideLength;
    }

    public void setSideSlideLength(float sideSlideLength){
        this.sideSlideLength = sideSlideLength;
    }
}

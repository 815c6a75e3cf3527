/*
 * A ViewPager whose swipe handling can be switched off. While the flag is set, both touch hooks
 * return false, so the pager neither takes touches from its children nor scrolls. setCurrentItem
 * is not overridden and still changes pages.
 */
package com.ex.android.widget.view.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExViewPager extends ViewPager {

    private boolean mHoriScrollDisable;

    public ExViewPager(Context context) {
        super(context);
    }

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHoriScrollDisable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the whole gesture to the child views.
        if (mHoriScrollDisable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setHoriScrollDisable(boolean horiScrollDisable) {
        this.mHoriScrollDisable = horiScrollDisable;
    }
}

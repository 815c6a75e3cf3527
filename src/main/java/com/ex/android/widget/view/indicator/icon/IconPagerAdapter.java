package com.ex.android.widget.view.indicator.icon;

/**
 * A pager adapter that gives IconPageIndicator one icon per page.
 */
public interface IconPagerAdapter {

    int getIconResId(int index);

    /**
     * The number of real pages of a looping adapter, whose getCount repeats them.
     */
    int getLoopCount();

    boolean isLoop();
}

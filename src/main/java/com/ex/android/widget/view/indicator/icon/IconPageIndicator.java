/*
 * Shows one icon per real page and marks the current one as selected, so selectors can draw it
 * differently. setViewPager only registers the listener; notifyDataSetChanged builds the icons
 * from the adapter, which must also implement IconPagerAdapter. Call it after setViewPager and
 * whenever the pages change.
 */
package com.ex.android.widget.view.indicator.icon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page icons (the adapter's IconPagerAdapter icons); the icon of the current page is selected.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private int mIndicatorSpace;

    public IconPageIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * This applies only to icons built by the next notifyDataSetChanged.
     */
    public void setIndicatorSpace(int px) {
        mIndicatorSpace = px;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // No icons exist yet at this point. notifyDataSetChanged must run before the row shows
        // anything.
        mViewPager.addOnPageChangeListener(this);
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        IconPagerAdapter adapter = (IconPagerAdapter) pagerAdapter;
        // A looping adapter repeats its pages, so only getLoopCount icons are made, one per real
        // page.
        int count = adapter.isLoop() ? adapter.getLoopCount() : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIconResId(i));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The space goes only between icons, so the row has no margin before the first one.
            lp.leftMargin = i == 0 ? 0 : mIndicatorSpace;
            addView(icon, lp);
        }
        // Marks the current page, because the rebuilt icons start unselected.
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The modulo maps a looping position onto a real page. For example, with 3 icons,
            // position 7 selects icon 1. With no icons the loop never runs.
            getChildAt(i).setSelected(i == position % count);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

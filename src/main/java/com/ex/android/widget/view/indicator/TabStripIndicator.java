/*
 * Builds one tab view per ViewPager page from the adapter, which must also implement
 * MultiTabProvider. The tabs sit in a LinearLayout inside this HorizontalScrollView. The strip
 * registers itself as the pager's page listener. onPageSelected restyles every tab and smoothly
 * scrolls the selected one to the centre. A tap on a tab sets the pager's page, which comes back
 * through that listener. Style setters take effect for tabs built or restyled after the call, so
 * set them before setViewPager.
 */
package com.ex.android.widget.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip with one tab per page of a ViewPager whose adapter is a MultiTabProvider. A tap on
 * a tab turns to its page; the tab of the current page is selected and scrolled into the middle.
 */
public class TabStripIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Any other type value builds a text tab.
     */
    private static final int TAB_TYPE_ICON = 2;

    public interface MultiTabProvider {

        /**
         * 1 for a text tab, 2 for an icon tab.
         */
        int getPageTabType(int position);

        String getPageTabText(int position);

        int getPageTabIcon(int position);
    }

    private final LinearLayout mTabsLayout;
    private ViewPager mViewPager;
    private int mTabTextDefaultColor = Color.BLACK;
    private int mTabTextSelectedColor = Color.BLACK;
    /**
     * Drawable resource ids. A value of 0 passed to setBackgroundResource clears the background.
     */
    private int mTabDefaultBackground;
    private int mTabSelectedBackground;
    /**
     * This is reapplied on every selection in onPageSelected, because setting a background
     * replaces the view's padding.
     */
    private int mTabPaddingLeftRight;
    private int mTextSize;

    public TabStripIndicator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // When the tabs are narrower than the strip, the inner layout stretches to the strip's
        // width.
        setFillViewport(true);
        mTabsLayout = new LinearLayout(context);
        addView(mTabsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabTextDefaultColor(int color) {
        mTabTextDefaultColor = color;
    }

    public void setTabTextSelectedColor(int color) {
        mTabTextSelectedColor = color;
    }

    public void setTabDefaultBackground(@DrawableRes int resId) {
        mTabDefaultBackground = resId;
    }

    public void setTabSelectedBackground(@DrawableRes int resId) {
        mTabSelectedBackground = resId;
    }

    public void setTabPaddingLeftRight(int px) {
        mTabPaddingLeftRight = px;
    }

    public void setTextSize(int px) {
        mTextSize = px;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Unregisters from the old pager, so only the current pager drives the selection.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);

        // Tabs are rebuilt from scratch, so call this again when the adapter's pages change.
        mTabsLayout.removeAllViews();
        // The adapter must also implement MultiTabProvider, or this cast throws
        // ClassCastException.
        MultiTabProvider provider = (MultiTabProvider) viewPager.getAdapter();
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View tab = provider.getPageTabType(i) == TAB_TYPE_ICON
                    ? createIconTab(provider.getPageTabIcon(i)) : createTextTab(provider.getPageTabText(i));
            // A final copy of the index, so each click listener keeps its own position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager reports the change through onPageSelected, which restyles the
                    // tabs. Tapping the page that is already current changes nothing.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page right away, because a newly added listener hears only
        // later changes.
        onPageSelected(viewPager.getCurrentItem());
    }

    private View createTextTab(String text) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        // A size of 0 or less leaves the TextView's default text size.
        if (mTextSize > 0) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        tab.setText(text);
        return tab;
    }

    private View createIconTab(int iconResId) {
        ImageView tab = new ImageView(getContext());
        tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tab.setImageResource(iconResId);
        return tab;
    }

    @Override
    public void onPageSelected(int position) {
        // Every tab is restyled, not just the old and new ones, so the styles stay consistent
        // after a rebuild.
        for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
            View tab = mTabsLayout.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setBackgroundResource(selected ? mTabSelectedBackground : mTabDefaultBackground);
            // set after the background, whose own padding would replace it
            tab.setPadding(mTabPaddingLeftRight, 0, mTabPaddingLeftRight, 0);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(selected ? mTabTextSelectedColor : mTabTextDefaultColor);
            }
        }
        // getChildAt returns null for a position with no tab, and the scroll is skipped.
        final View selectedTab = mTabsLayout.getChildAt(position);
        if (selectedTab != null) {
            // Posted so the scroll runs after layout, when the tab's left edge and widths are
            // known.
            post(new Runnable() {
                @Override
                public void run() {
                    // The target is the left edge that centres the tab. For example, a tab at left
                    // 300 with width 100 in a 400-wide strip gives 300 - (400 - 100) / 2 = 150.
                    smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

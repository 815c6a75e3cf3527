/*
 * Checks that TabStripIndicator and a ViewPager follow each other. Tabs are built from the
 * adapter's MultiTabProvider answers, clicking a tab moves the pager, and moving the pager moves
 * the selection and the text colours.
 */
package com.ex.android.widget.view.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabStripIndicatorTest {

    /**
     * Three pages; the class is both the pager's adapter and the tab provider, and only the pager
     * is handed to setViewPager, yet the tabs get their texts from it.
     */
    static class Adapter extends PagerAdapter implements TabStripIndicator.MultiTabProvider {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = new View(container.getContext());
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getPageTabType(int position) {
            // Position 2 gets type 2, which the test expects as an ImageView; positions 0 and 1
            // get type 1 and appear as text tabs "tab0" and "tab1".
            return position == 2 ? 2 : 1;
        }

        @Override
        public String getPageTabText(int position) {
            return "tab" + position;
        }

        @Override
        public int getPageTabIcon(int position) {
            return android.R.drawable.star_on;
        }
    }

    @Test
    public void tabsFollowThePagerBothWays() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new Adapter());
        TabStripIndicator indicator = new TabStripIndicator(context);
        indicator.setTabTextDefaultColor(0xFFFFFFFF);
        indicator.setTabTextSelectedColor(0xFFFFBB41);
        indicator.setViewPager(pager);

        // The indicator's first child holds one tab view per page, in page order.
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals("tab1", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(2) instanceof ImageView);
        // Page 0 is current once the adapter is set, so its tab starts selected.
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        // The selected colour moves to the newly selected tab, and the previous tab returns to the
        // default colour.
        assertEquals(0xFFFFBB41, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        // The other direction: the pager moves with no click, and the tab selection still follows
        // it.
        pager.setCurrentItem(2);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }
}

/*
 * Builds one page per top-level bill category for the outer pager, and supplies tab titles, tab
 * types and an icon to a TabStripIndicator. Each page is a FrameLayout holding an inner pager. The
 * inner pager's pages are chunks of up to ten sub-categories, each shown as a grid by
 * NoteMoneyCateL2PagerAdapter. A dot indicator is added when there is more than one chunk. Clicks
 * rise from the grid with no parent category, and this adapter fills in the parent for its page
 * before passing them to its own listener.
 */
package com.valrabex.account.components.note.page.notetaking.viewer.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ex.android.widget.view.indicator.TabStripIndicator;
import com.ex.android.widget.view.indicator.icon.IconPageIndicator;
import com.ex.android.widget.view.pager.ExPagerBaseAdapter;
import com.ex.android.widget.view.pager.ExViewPager;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.view.VglpUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;

import java.util.ArrayList;
import java.util.List;

public class NoteMoneyCateL1PagerAdapter extends ExPagerBaseAdapter<NoteBillCate> implements TabStripIndicator.MultiTabProvider {

    private OnNoteCateItemViewClickListener mItemClickLisn;
    /**
     * Column count passed to every inner pager adapter this adapter creates.
     */
    private int mSpanCount;

    public NoteMoneyCateL1PagerAdapter(int spanCount) {
        mSpanCount = spanCount;
    }

    public void setOnItemClickListener(OnNoteCateItemViewClickListener lisn) {
        mItemClickLisn = lisn;
    }

    @Override
    protected View onCreateItemView(ViewGroup container, final int position) {
        FrameLayout layout = new FrameLayout(container.getContext());
        ViewPager viewpager = addViewPager(layout, position);

        // The dot indicator is added only when the sub-categories span at least two chunks, which
        // means more than ten of them. It is added after the pager, so the FrameLayout draws it on
        // top, at the bottom edge.
        if (viewpager.getAdapter().getCount() > 1) {
            addIndicator(layout, viewpager);
        }

        layout.setLayoutParams(VglpUtil.getVglpSS(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private ViewPager addViewPager(FrameLayout layout, final int position) {
        NoteMoneyCateL2PagerAdapter adapter = new NoteMoneyCateL2PagerAdapter(mSpanCount);
        adapter.setDataList(splitSubNoteCate(getDataItem(position)));
        adapter.setOnItemClickListener(new OnNoteCateItemViewClickListener() {
            @Override
            public void onNoteCateItemViewClick(NoteBillCate parentCate, final NoteCate childCate) {
                // The inner adapter reports a null parent, so the category for this page is looked
                // up again at click time by the captured position.
                if (mItemClickLisn != null) {
                    mItemClickLisn.onNoteCateItemViewClick(getDataItem(position), childCate);
                }
            }
        });
        ExViewPager viewpager = new ExViewPager(layout.getContext());
        viewpager.setAdapter(adapter);

        layout.addView(viewpager, VglpUtil.getFllpMM());

        return viewpager;
    }

    private void addIndicator(FrameLayout layout, ViewPager viewpager) {
        IconPageIndicator indicator = new IconPageIndicator(layout.getContext());
        indicator.setIndicatorSpace(DimensUtil.dip2px(layout.getContext(), 3));
        indicator.setViewPager(viewpager);
        indicator.notifyDataSetChanged();

        FrameLayout.LayoutParams indicatorLp = VglpUtil.getFllpWW();
        indicatorLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLp.bottomMargin = DimensUtil.dip2px(layout.getContext(), 15);

        layout.addView(indicator, indicatorLp);
    }

    private List<List<NoteCate>> splitSubNoteCate(NoteBillCate billCate) {
        // A null category, or one with no sub-categories, yields null rather than an empty list of
        // chunks.
        List<NoteCate> subList = billCate == null ? null : billCate.getSubCates();
        if (ListUtil.isEmpty(subList)) {
            return null;
        }

        List<List<NoteCate>> depths = new ArrayList<>();
        List<NoteCate> parent = null;
        final int splitCount = 10;
        for (int i = 0; i < subList.size(); i++) {
            // Starts a new chunk at every tenth item. For example, 23 sub-categories give chunks
            // of 10, 10 and 3, kept in their original order.
            if (i % splitCount == 0) {
                parent = new ArrayList<>();
                depths.add(parent);
            }

            NoteCate item = subList.get(i);
            if (parent != null) {
                parent.add(item);
            }
        }

        return depths;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getDataItem(position).getShortName();
    }

    @Override
    public int getPageTabType(int position) {
        // Categories of type 3 get tab type 2, and all others get tab type 1. The icon below is
        // the same for every tab.
        return getDataItem(position).getType() == 3 ? 2 : 1;
    }

    @Override
    public String getPageTabText(int position) {
        return getDataItem(position).getShortName();
    }

    @Override
    public int getPageTabIcon(int position) {
        return R.drawable.note_page_notetaking_panel_cate_star_ic;
    }
}

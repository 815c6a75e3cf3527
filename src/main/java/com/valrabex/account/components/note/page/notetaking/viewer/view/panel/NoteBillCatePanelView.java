/*
 * Lays out the category picker: an optional tab strip of top-level bill categories above an outer
 * pager whose pages hold the paged sub-category grids. Callers set the listener and data first,
 * then call invalidateCateViews. That call builds the views only once and then moves to the
 * default tab. Taps from any grid arrive here with their parent category filled in and are passed
 * on to the listener. The lookup methods answer by position from the outer adapter's data, or
 * return null before the views are built.
 */
package com.valrabex.account.components.note.page.notetaking.viewer.view.panel;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ex.android.widget.view.indicator.TabStripIndicator;
import com.ex.android.widget.view.pager.ExViewPager;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.view.VglpUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.note.page.notetaking.viewer.view.adapter.NoteMoneyCateL1PagerAdapter;
import com.valrabex.account.components.note.page.notetaking.viewer.view.adapter.OnNoteCateItemViewClickListener;

import java.util.List;

public class NoteBillCatePanelView extends LinearLayout {

    private List<NoteBillCate> mNoteCates;
    private NoteMoneyCateL1PagerAdapter mAdapter;
    private int mSpanCount;
    /**
     * Stays -1 until setData is called. Only values above 0 cause a page change, since page 0 is
     * already showing.
     */
    private int mDefaultPos = -1;

    private ExViewPager mViewPager;
    private OnNoteCateItemViewClickListener mLisn;

    public NoteBillCatePanelView(Context context) {
        super(context);
    }

    public NoteBillCatePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteBillCatePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoteBillCatePanelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Vertical, so the tab strip, which is added first, sits above the pager.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setListener(OnNoteCateItemViewClickListener lisn) {
        mLisn = lisn;
    }

    public void setData(List<NoteBillCate> moneyCates, int spanCount, int defaultPos) {
        // Data given after the views exist is ignored, so the panel cannot be refilled once it is
        // built.
        if (mViewPager == null) {
            mNoteCates = moneyCates;
            mSpanCount = spanCount;
            mDefaultPos = defaultPos;
        }
    }

    public NoteBillCate getParentNoteCate(int pos) {
        return mAdapter == null ? null : mAdapter.getDataItem(pos);
    }

    public NoteCate getChildNoteCate(int parentPos, int childPos) {
        if (mAdapter == null) {
            return null;
        }

        NoteBillCate parentCate = mAdapter.getDataItem(parentPos);
        // childPos indexes the full sub-category list, not a chunk page. With ten per chunk,
        // childPos 12 is the third cell on the second page.
        return parentCate == null ? null : ListUtil.getItem(parentCate.getSubCates(), childPos);
    }

    public void invalidateCateViews() {
        // The default page is chosen only on the call that actually builds the views; later calls
        // do nothing.
        if (inflateCateViewsIfNeed(mNoteCates)) {
            setSelectDefaultParentCate();
        }
    }

    private boolean inflateCateViewsIfNeed(List<NoteBillCate> moneyCates) {
        if (mViewPager != null) {
            return false;
        }

        mAdapter = new NoteMoneyCateL1PagerAdapter(mSpanCount);
        mAdapter.setDataList(moneyCates);
        // Routes taps through the private handler, so mLisn is read at click time even if
        // setListener is called after the views are built.
        mAdapter.setOnItemClickListener(new OnNoteCateItemViewClickListener() {
            @Override
            public void onNoteCateItemViewClick(NoteBillCate parentCate, NoteCate cate) {
                NoteBillCatePanelView.this.onNoteCateItemViewClick(parentCate, cate);
            }
        });

        mViewPager = new ExViewPager(getContext());
        mViewPager.setAdapter(mAdapter);

        // A tab strip is shown only for two or more top-level categories; with one, only the pager
        // is added.
        if (ListUtil.size(moneyCates) > 1) {
            // indicator
            TabStripIndicator indicator = new TabStripIndicator(getContext());
            indicator.setTabTextDefaultColor(Color.WHITE);
            indicator.setTabTextSelectedColor(0xFFFFBB41);
            indicator.setTabDefaultBackground(R.drawable.note_page_notetaking_panel_money_cate_l1_bg_normal_shape);
            indicator.setTabSelectedBackground(R.drawable.note_page_notetaking_panel_money_cate_l1_bg_selected_shape);
            indicator.setTabPaddingLeftRight(DimensUtil.dip2px(getContext(), 18));
            indicator.setTextSize(DimensUtil.dip2px(getContext(), 18));
            indicator.setViewPager(mViewPager);
            addView(indicator, VglpUtil.getLllpSS(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtil.dip2px(getContext(), 40)));
        }

        LayoutParams viewpagerLp = VglpUtil.getLllpMM();
        viewpagerLp.topMargin = DimensUtil.dip2px(getContext(), 24);
        addView(mViewPager, viewpagerLp);

        return true;
    }

    private void setSelectDefaultParentCate() {
        // The index is checked now and again inside the delayed task, since the data list could
        // change during the 200 ms wait.
        if (mViewPager != null && mAdapter != null && mDefaultPos > 0) {
            if (ListUtil.checkIndex(mAdapter.getDataList(), mDefaultPos)) {
                // select the default page after a short delay
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtil.checkIndex(mAdapter.getDataList(), mDefaultPos)) {
                            // Passing false switches the page without the scroll animation.
                            mViewPager.setCurrentItem(mDefaultPos, false);
                        }
                    }
                }, 200);
            }
        }
    }

    private void onNoteCateItemViewClick(NoteBillCate parentCate, NoteCate cate) {
        if (mLisn != null) {
            mLisn.onNoteCateItemViewClick(parentCate, cate);
        }
    }
}

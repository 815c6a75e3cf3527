/*
 * Shows each chunk of sub-categories as its own page: a vertical grid RecyclerView with mSpanCount
 * columns, row spacing from NoteCateRecyclerDecoration and cells from NoteCateRecyclerAdapter. A
 * tap on a cell is forwarded to the listener with a null parent category, because a chunk carries
 * no parent; the outer adapter supplies it. The icon methods feed the dot indicator, with one
 * selector drawable for every page and looping turned off.
 */
package com.valrabex.account.components.note.page.notetaking.viewer.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.ex.android.widget.view.indicator.icon.IconPagerAdapter;
import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.listener.item.OnRecyclerViewItemClickListener;
import com.ex.android.widget.view.pager.ExPagerBaseAdapter;
import com.ex.sdk.android.utils.view.VglpUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.business.note.domain.NoteCate;

import java.util.List;

public class NoteMoneyCateL2PagerAdapter extends ExPagerBaseAdapter<List<NoteCate>> implements IconPagerAdapter {

    private OnNoteCateItemViewClickListener mItemClickLisn;
    private int mSpanCount;

    public NoteMoneyCateL2PagerAdapter(int spanCount) {
        mSpanCount = spanCount;
    }

    public void setOnItemClickListener(OnNoteCateItemViewClickListener lisn) {
        mItemClickLisn = lisn;
    }

    @Override
    protected View onCreateItemView(ViewGroup container, int position) {
        GridLayoutManager manager = new GridLayoutManager(container.getContext(), mSpanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        final NoteCateRecyclerAdapter adapter = new NoteCateRecyclerAdapter();
        adapter.setDataList(getDataItem(position));
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View itemView, int position, int itemDepth, int itemType) {
                if (mItemClickLisn != null) {
                    mItemClickLisn.onNoteCateItemViewClick(null, adapter.getDataItem(position));
                }
            }
        });

        ExRecyclerView recyclerView = new ExRecyclerView(container.getContext());
        recyclerView.setLayoutManager(manager);
        // The decoration takes the same column count as the layout manager, which is how it tells
        // first-row cells from later ones.
        recyclerView.addItemDecoration(new NoteCateRecyclerDecoration(mSpanCount));
        recyclerView.setExAdapter(adapter);
        recyclerView.setLayoutParams(VglpUtil.getVglpSS(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return recyclerView;
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.note_page_notetaking_panel_money_cate_l2_indicator_selector;
    }

    @Override
    public int getLoopCount() {
        return 0;
    }

    @Override
    public boolean isLoop() {
        return false;
    }
}

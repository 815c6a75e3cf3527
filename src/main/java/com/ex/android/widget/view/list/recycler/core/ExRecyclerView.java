/*
 * Wraps a RecyclerView around an ExRecyclerBaseAdapter. Header, footer and load-more calls are
 * forwarded to the adapter once one is set, and load-more settings given earlier are held until
 * setExAdapter passes them on. It also tracks page numbers: setPageTurningStartState or
 * setPageTurningNextState records the page being requested, setPageTurningCompleteState makes it
 * the current page, and getPageTurningNextNum works out the following page from the current one.
 * When a grid or staggered layout manager is set, header and footer rows are made to fill the
 * whole row.
 */
package com.ex.android.widget.view.list.recycler.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ex.android.widget.view.list.recycler.headfooter.footer.ExRecyclerFooterViewHolder;
import com.ex.android.widget.view.list.recycler.headfooter.footer.IMoreRefreshListener;
import com.ex.android.widget.view.list.recycler.headfooter.footer.IMoreRefresher;
import com.ex.android.widget.view.list.recycler.headfooter.header.ExRecyclerHeaderViewHolder;
import com.ex.android.widget.view.list.recycler.headfooter.span.ExGridSpanSizeLookUp;
import com.ex.android.widget.view.list.recycler.headfooter.span.ExRecyclerHeadFooterGridSpanSizeLookUp;
import com.ex.android.widget.view.list.recycler.headfooter.span.ExRecyclerHeadFooterStaggeredSpanAttacher;
import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;

public class ExRecyclerView extends RecyclerView {
    // Default starting page number
    public static final int PAGE_TURNING_NUM_START = 0;
    // Marks that no page number is set
    public static final int PAGE_TURNING_NUM_NONE = -1;
    // Default loading page size
    public static final int PAGE_TURNING_SIZE_DEFAULT = 20;

    /**
     * Optional per-item span provider for data rows in a grid; when null, each data row takes one
     * span.
     */
    private ExGridSpanSizeLookUp mGridSpanSizeLookUp;

    /**
     * 默认严格模式
     */
    private boolean mPageTurningStrictMode = true;

    // 每页加载数量
    private int mPageTurningSize = PAGE_TURNING_SIZE_DEFAULT;

    // 起始页数数值，比如有的需要从0页开始，有的需要从1页开始
    private int mPageTurningStartNum = PAGE_TURNING_NUM_START;

    // 当前页数，初始值为-1表示尚未加载任何页
    private int mPageTurningCurrentNum = PAGE_TURNING_NUM_NONE;

    // 加载中的页数，设置该值方便数据加载成功后使用
    private int mPageTurningLoadingNum = PAGE_TURNING_NUM_NONE;

    // 是否可以滑动到底触发加载下一页数
    private boolean mMoreRefreshEnable;

    /**
     * Holds the refresher given before any adapter exists; setExAdapter passes it on and then
     * clears it.
     */
    private IMoreRefresher mTempMoreRefresher;

    /**
     * Holds the listener that goes with mTempMoreRefresher, with the same hand-over and clearing.
     */
    private IMoreRefreshListener mTempMoreRefreshLisn;

    public ExRecyclerView(Context context) {
        super(context);
    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Runs after super so that the layout manager is already attached when the span handling
        // is added to it.
        setHeaderFooterLayoutSpan(layout);
    }

    /**
     * 针对到masonry布局的头尾视图单独处理，头尾视图占满整行
     */
    private void setHeaderFooterLayoutSpan(@Nullable final LayoutManager layout) {
        if (layout instanceof StaggeredGridLayoutManager) {
            // 默认填充头尾列表的是当前视图的RecyclerView
            addOnChildAttachStateChangeListener(new ExRecyclerHeadFooterStaggeredSpanAttacher(this));
        } else if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            // Looks up the view type on every call, so span sizes follow header and footer changes
            // without the lookup being replaced.
            ExRecyclerHeadFooterGridSpanSizeLookUp spanSizeLookup = new ExRecyclerHeadFooterGridSpanSizeLookUp(this, gridLayoutManager) {
                @Override
                public int getSpanSize(int position) {
                    // 1000 and 1001 are the header and footer view types
                    if (1000 != ExRecyclerView.this.getExAdapterItemViewType(position)
                            && 1001 != ExRecyclerView.this.getExAdapterItemViewType(position)) {
                        // A data row turns its adapter position into a data position and asks
                        // mGridSpanSizeLookUp, passing the total span count; with 3 spans and no
                        // lookup, a data row gets 1.
                        return ExRecyclerView.this.mGridSpanSizeLookUp == null ? 1 : ExRecyclerView.this.mGridSpanSizeLookUp.getSpanCount(ExRecyclerView.this.getExAdapterDataPositionByPosition(position), gridLayoutManager.getSpanCount());
                    }
                    // Header and footer rows return the full span count, so with 3 spans they get
                    // 3 and fill the row.
                    return gridLayoutManager.getSpanCount();
                }
            };
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        }
    }

    /**
     * 默认增加Adapter不再使用
     *
     * @deprecated 使用setExAdapter
     */
    @Deprecated
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Sends ExRecyclerBaseAdapter through setExAdapter so the held settings reach it; any
        // other adapter goes straight to super.
        if (adapter instanceof ExRecyclerBaseAdapter) {
            setExAdapter((ExRecyclerBaseAdapter) adapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * 默认获取Adapter不再使用
     *
     * @deprecated 使用getExAdapter
     */
    @Deprecated
    @Override
    public Adapter getAdapter() {
        return super.getAdapter();
    }

    /**
     * Adapter封装处理
     */
    // 设置Adapter，并将暂存的设置传给它
    public void setExAdapter(@Nullable ExRecyclerBaseAdapter adapter) {
        if (adapter != null) {
            // Passes on everything set before an adapter existed: the refresher and listener, the
            // enable flag, strict mode and page size. The start page number is not passed on,
            // because only this class uses it.
            adapter.setMoreRefresher(mTempMoreRefresher, mTempMoreRefreshLisn);
            adapter.setMoreRefreshEnable(mMoreRefreshEnable);
            adapter.setPageTurningStrictMode(mPageTurningStrictMode);
            adapter.setPageTurningSize(mPageTurningSize);
            // Only the refresher and listener are cleared; the other three fields stay as the
            // record that later setters keep in step.
            mTempMoreRefresher = null;
            mTempMoreRefreshLisn = null;
        }
        // A null adapter still reaches super, which removes the current one; the held refresher
        // stays for the next adapter.
        super.setAdapter(adapter);
    }

    // 获取Adapter封装
    public ExRecyclerBaseAdapter getExAdapter() {
        // Returns null both when no adapter is set and when the adapter is a plain one.
        final Adapter adapter = super.getAdapter();
        if (adapter instanceof ExRecyclerBaseAdapter) {
            return (ExRecyclerBaseAdapter) adapter;
        }
        return null;
    }

    // 获取自定义ViewHolder封装
    public ExRecyclerBaseViewHolder getExChildViewHolder(View child) {
        final ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ExRecyclerBaseViewHolder) {
            return (ExRecyclerBaseViewHolder) holder;
        }
        return null;
    }

    public int getExAdapterItemCount() {
        if (getExAdapter() == null) {
            return 0;
        }
        // Uses the adapter's own getItemCount, unlike getExAdapterDataItemCount, which asks for
        // getDataItemCount.
        return super.getAdapter().getItemCount();
    }

    public int getExAdapterDataItemCount() {
        return getExAdapter() == null ? 0 : getExAdapter().getDataItemCount();
    }

    public Object getExAdapterDataItem(int position) {
        return getExAdapter() == null ? null : getExAdapter().getDataItem(position);
    }

    /**
     * Returns 0 without an ExRecyclerBaseAdapter, so the grid span lookup then treats every
     * position as a data row.
     */
    public int getExAdapterItemViewType(int position) {
        if (getExAdapter() == null) {
            return 0;
        }
        return super.getAdapter().getItemViewType(position);
    }

    public int getExAdapterDataPositionByPosition(int position) {
        // NO_POSITION, which is -1, when no ExRecyclerBaseAdapter is set.
        return getExAdapter() == null ? NO_POSITION : getExAdapter().getDataPositionByAdapterPosition(position);
    }

    // 设置头部和尾部视图方向
    public void setExAdapterHeaderFooterOrientation(Context context, int orientation) {
        if (getExAdapter() != null) {
            getExAdapter().setHeadFootOrientation(context, orientation);
        }
    }

    // 添加头部子视图
    public void addExAdapterHeaderChildView(View childView) {
        if (getExAdapter() != null) {
            getExAdapter().addHeaderChildView(childView);
        }
    }

    // 添加头部子视图,添加到开始
    public void addExAdapterHeaderChildViewAtFirst(View childView) {
        if (getExAdapter() != null) {
            getExAdapter().addHeaderChildViewAtFirst(childView);
        }
    }

    public void removeExAdapterHeaderView(View childView) {
        if (getExAdapter() != null) {
            getExAdapter().removeHeaderChildView(childView);
        }
    }

    public boolean hasExAdapterHeader() {
        if (getExAdapter() == null) {
            return false;
        }
        return getExAdapter().hasHeader();
    }

    @Nullable
    public ExRecyclerHeaderViewHolder getExAdapterHeader() {
        final ExRecyclerBaseAdapter exAdapter = getExAdapter();
        if (exAdapter == null) {
            return null;
        }
        return exAdapter.getHeader();
    }

    public int getExAdapterHeaderChildCount() {
        if (getExAdapter() == null) {
            return 0;
        }
        return getExAdapter().getHeaderChildCount();
    }

    // 设置头部父视图控件顶部内边距
    public void setExAdapterHeaderPaddingTop(Context context, int paddingTop) {
        if (getExAdapter() != null) {
            getExAdapter().setHeaderPaddingTop(context, paddingTop);
        }
    }

    // 设置头部父视图控件底部内边距
    public void setExAdapterHeaderPaddingBottom(Context context, int paddingBottom) {
        if (getExAdapter() != null) {
            getExAdapter().setHeaderPaddingBottom(context, paddingBottom);
        }
    }

    // 添加尾部子视图
    public void addExAdapterFooterChildView(View childView) {
        if (getExAdapter() != null) {
            getExAdapter().addFooterChildView(childView);
        }
    }

    // 添加尾部子视图，添加到开始位置
    public void addExAdapterFooterChildViewAtFirst(View childView) {
        if (getExAdapter() != null) {
            getExAdapter().addFooterChildViewAtFirst(childView);
        }
    }

    // 移除尾部子视图
    public void removeExAdapterFooterChildView(View childView) {
        if (getExAdapter() != null) {
            getExAdapter().removeFooterChildView(childView);
        }
    }

    @Nullable
    public ExRecyclerFooterViewHolder getExAdapterFooter() {
        final ExRecyclerBaseAdapter exAdapter = getExAdapter();
        if (exAdapter == null) {
            return null;
        }
        return exAdapter.getFooter();
    }

    public boolean hasExAdapterFooter() {
        if (getExAdapter() == null) {
            return false;
        }
        return getExAdapter().hasFooter();
    }

    public int getExAdapterFooterChildCount() {
        if (getExAdapter() == null) {
            return 0;
        }
        return getExAdapter().getFooterChildCount();
    }

    // 设置尾部父视图控件顶部内边距
    public void setExAdapterFooterPaddingTop(Context context, int paddingTop) {
        if (getExAdapter() != null) {
            getExAdapter().setFooterPaddingTop(context, paddingTop);
        }
    }

    // 设置尾部父视图控件底部内边距
    public void setExAdapterFooterPaddingBottom(Context context, int paddingBottom) {
        if (getExAdapter() != null) {
            getExAdapter().setFooterPaddingBottom(context, paddingBottom);
        }
    }

    /**
     * 更多刷新主要针对到Footer布局的设置
     */

    // 设置更多刷新视图，未设置Adapter时先暂存
    public void setMoreRfresher(@Nullable IMoreRefresher refresher, @Nullable IMoreRefreshListener lisn) {
        final ExRecyclerBaseAdapter exAdapter = getExAdapter();
        // No adapter yet, so the pair is held and handed over by setExAdapter.
        if (exAdapter == null) {
            mTempMoreRefresher = refresher;
            mTempMoreRefreshLisn = lisn;
            return;
        }
        exAdapter.setMoreRefresher(refresher, lisn);
    }

    // 获取更多刷新视图
    public IMoreRefresher getMoreRefresher() {
        final ExRecyclerBaseAdapter exAdapter = getExAdapter();
        // Before an adapter is set, this returns the pending refresher, or null if none was given.
        if (exAdapter == null) {
            return mTempMoreRefresher;
        }
        return exAdapter.getMoreRefresher();
    }

    // 设置更多刷新视图停止样式
    public void setMoreRefresherStopState() {
        if (getExAdapter() != null) {
            getExAdapter().setMoreRefresherStopState();
        }
    }

    // 设置更多刷新视图加载失败样式
    public void setMoreRefresherFailureState() {
        if (getExAdapter() != null) {
            getExAdapter().setMoreRefresherFailureState();
        }
    }

    // 设置可否启动底部刷新
    public void setMoreRefreshEnable(boolean enable) {
        // Stored even when an adapter exists, so a later setExAdapter applies the same value.
        mMoreRefreshEnable = enable;
        if (getExAdapter() != null) {
            getExAdapter().setMoreRefreshEnable(enable);
        }
    }

    public boolean isMoreRefreshEnable() {
        // Without an adapter this returns false, even after setMoreRefreshEnable(true) has been
        // called.
        if (getExAdapter() == null) {
            return false;
        }
        return getExAdapter().isMoreRefreshEnable();
    }

    public boolean isMoreRefreshing() {
        if (getExAdapter() == null) {
            return false;
        }
        return getExAdapter().isMoreRefreshing();
    }

    public void setPageTurningStartNum(int startNum) {
        // Read only by setPageTurningStartState and getPageTurningNextNum; not forwarded to the
        // adapter.
        mPageTurningStartNum = startNum;
    }

    // 设置翻页大小
    public void setPageTurningSize(int size) {
        mPageTurningSize = size;
        if (getExAdapter() != null) {
            getExAdapter().setPageTurningSize(size);
        }
    }

    public void setPageTurningStrictMode(boolean enable) {
        mPageTurningStrictMode = enable;
        // Sends the field that was just stored, so the view and the adapter agree.
        if (getExAdapter() != null) {
            getExAdapter().setPageTurningStrictMode(mPageTurningStrictMode);
        }
    }

    // 设置开始状态
    public void setPageTurningStartState() {
        // 从初始页数开始加载
        mPageTurningLoadingNum = mPageTurningStartNum;
    }

    // 设置请求下一页数状态
    public void setPageTurningNextState() {
        // 并不修改当前的列表页数
        mPageTurningLoadingNum = getPageTurningNextNum();
    }

    // 设置请求完成状态
    public void setPageTurningCompleteState() {
        // Debug log of both counters just before the loading page becomes the current one.
        Log.d(simpleTag(), "testList erv setPageTurningCompleteState cur = " + mPageTurningCurrentNum + ", loading=" + mPageTurningLoadingNum);
        // 将请求成功的页数保存到当前显示页数值
        mPageTurningCurrentNum = mPageTurningLoadingNum;
        // Resets loading, so a second call with no new start or next state sets current to NONE,
        // and the next page falls back to the start number.
        mPageTurningLoadingNum = PAGE_TURNING_NUM_NONE;
    }

    // 设置加载状态清除
    public void setPageTurningClearState() {
        // Drops the pending request but keeps the current page, so the next getPageTurningNextNum
        // asks for the same page again.
        mPageTurningLoadingNum = PAGE_TURNING_NUM_NONE;
    }

    // 获取下一次应该请求的页数，如果当前的列表的页数状态是-1，返回起始页数
    public int getPageTurningNextNum() {
        // Works on a local copy, so computing the next page never changes the current page.
        int currentNum = mPageTurningCurrentNum;
        if (currentNum == PAGE_TURNING_NUM_NONE) {
            // No page loaded yet: with a start number of 1, this returns 1.
            return mPageTurningStartNum;
        }
        // Otherwise current plus one: a current page of 3 gives 4.
        return ++currentNum;
    }

    // 获取加载中页数标识
    public int getPageTurningLoadingNum() {
        // PAGE_TURNING_NUM_NONE when no request is pending or after a complete or clear call.
        return mPageTurningLoadingNum;
    }

    public int getPageTurningCurrentNum() {
        return mPageTurningCurrentNum;
    }

    public int getPageTurningSize() {
        return mPageTurningSize;
    }

    /**
     * Returns this for chaining. The grid lookup reads the field on each call, so this can be set
     * before or after setLayoutManager.
     */
    public ExRecyclerView setGridSpanSizeLookUp(ExGridSpanSizeLookUp gridSpanSizeLookUp) {
        mGridSpanSizeLookUp = gridSpanSizeLookUp;
        return this;
    }

    public String simpleTag() {
        // Runtime simple name, so a subclass logs under its own name.
        return getClass().getSimpleName();
    }

}

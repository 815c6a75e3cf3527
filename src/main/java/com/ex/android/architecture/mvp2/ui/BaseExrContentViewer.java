/*
 * Builds a pull-to-refresh list screen: a SwipeRefreshLayout that wraps one ExRecyclerView, which
 * is driven by an adapter the caller supplies. The Builder collects the settings, and the private
 * constructor copies them and calls initContentViewer once to assemble the views. A swipe gesture
 * calls onRefresh, which forwards to the listener's performPullRefresh. Reaching the list end
 * calls onMoreRefresh, which forwards to performLoadMore. The listener's side then pushes results
 * back through invalidate or invalidateMoreData, and ends the spinner or footer with
 * stopPullRefresh, stopMoreRefresh or stopMoreRefreshFailure. Item clicks are relayed to the same
 * listener when it is non-null.
 */
package com.ex.android.architecture.mvp2.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ex.android.architecture.mvp2.intfc.viewer.IViewerDelegation;
import com.ex.android.architecture.mvp2.ui.base.BaseContentViewViewer;
import com.ex.android.architecture.mvp2.ui.intfc.IBaseContentViewer;
import com.ex.android.widget.view.list.recycler.attacher.ExRecyclerChildAttacher;
import com.ex.android.widget.view.list.recycler.core.ExRecyclerBaseAdapter;
import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.headfooter.footer.ExRecyclerDefaultMoreRefresher;
import com.ex.android.widget.view.list.recycler.headfooter.footer.IMoreRefreshListener;
import com.ex.android.widget.view.list.recycler.headfooter.span.ExGridSpanSizeLookUp;
import com.ex.android.widget.view.list.recycler.listener.item.OnRecyclerViewItemClickListener;
import com.ex.sdk.java.utils.collection.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseExrContentViewer<ITEM, ADAPTER extends ExRecyclerBaseAdapter>
        extends BaseContentViewViewer<List<ITEM>> implements SwipeRefreshLayout.OnRefreshListener,
        IMoreRefreshListener, OnRecyclerViewItemClickListener {
    protected ADAPTER mAdapter;

    /**
     * The same listener that is passed to the superclass, kept here with its wider type so that
     * item clicks can reach onRecyclerViewItemClick.
     */
    private IBaseExrContentViewer mBaseContentViewer;

    private List<ExRecyclerChildAttacher> mRecyclerAttachers;
    private StaggeredGridLayoutManager mRvStagLayoutMgr;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration mItemDecoration;
    private ExGridSpanSizeLookUp mGridSpanSizeLookUp;
    private RecyclerView.ItemAnimator itemAnimator;

    /**
     * These three flags are copied from the Builder and read only in initContentViewer. Later
     * changes go through setPullRefreshEnable and setMoreRefreshEnable, which act on the views
     * directly.
     */
    private boolean moreRefreshEnable;
    private boolean pullRefreshEnable;
    private boolean moreRefreshStrictMode;

    /**
     * Both views are created in initContentViewer. The swipe layout is the root returned by
     * getContentView, and the recycler view is its only child.
     */
    private ExRecyclerView mExRecyclerView;
    private SwipeRefreshLayout mSwipeRfreshLayout;

    /**
     * Extends the base listener with an item click callback, which receives the clicked view plus
     * the positions the adapter reports.
     */
    public interface IBaseExrContentViewer extends IBaseContentViewer {
        void onRecyclerViewItemClick(View view, int dataPosition, int groupPosition, int extra);
    }

    /**
     * Every setting is optional except the adapter, because initContentViewer dereferences it. A
     * null layout manager becomes a LinearLayoutManager, and the flags default to false.
     */
    public static class Builder<ITEM, ADAPTER extends ExRecyclerBaseAdapter> {
        private Context context;

        private List<ExRecyclerChildAttacher> mRecyclerAttachers;
        private StaggeredGridLayoutManager mRvStagLayoutMgr;
        private IBaseExrContentViewer mBaseContentViewer;
        private RecyclerView.LayoutManager mLayoutManager;
        private RecyclerView.ItemDecoration mItemDecoration;
        private ExGridSpanSizeLookUp mGridSpanSizeLookUp;
        private RecyclerView.ItemAnimator itemAnimator;
        protected ADAPTER mAdapter;

        private boolean moreRefreshEnable;
        private boolean pullRefreshEnable;
        private boolean moreRefreshStrictMode;

        public Builder<ITEM, ADAPTER> setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The list is created on first use and keeps insertion order. Each attacher added here is
         * later registered as a child attach listener and then given the recycler view.
         */
        public Builder<ITEM, ADAPTER> addRecyclerAttacher(ExRecyclerChildAttacher recyclerAttacher) {
            if (mRecyclerAttachers == null) {
                mRecyclerAttachers = new ArrayList<>();
            }
            mRecyclerAttachers.add(recyclerAttacher);
            return this;
        }

        public Builder<ITEM, ADAPTER> setmRvStagLayoutMgr(StaggeredGridLayoutManager mRvStagLayoutMgr) {
            this.mRvStagLayoutMgr = mRvStagLayoutMgr;
            return this;
        }

        public Builder<ITEM, ADAPTER> setBaseContentViewer(IBaseExrContentViewer mBaseContentViewer) {
            this.mBaseContentViewer = mBaseContentViewer;
            return this;
        }

        public Builder<ITEM, ADAPTER> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.mLayoutManager = layoutManager;
            return this;
        }

        public Builder<ITEM, ADAPTER> setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.mItemDecoration = itemDecoration;
            return this;
        }

        public Builder<ITEM, ADAPTER> setGridSpanSizeLookUp(ExGridSpanSizeLookUp gridSpanSizeLookUp) {
            this.mGridSpanSizeLookUp = gridSpanSizeLookUp;
            return this;
        }

        public Builder<ITEM, ADAPTER> setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
            this.itemAnimator = itemAnimator;
            return this;
        }

        public Builder<ITEM, ADAPTER> setAdapter(ADAPTER adapter){
            this.mAdapter = adapter;
            return this;
        }

        public Builder<ITEM, ADAPTER> setMoreRefreshEnable(boolean moreRefreshEnable) {
            this.moreRefreshEnable = moreRefreshEnable;
            return this;
        }

        public Builder<ITEM, ADAPTER> setMoreRefreshStrictMode(boolean moreRefreshStrictMode) {
            this.moreRefreshStrictMode = moreRefreshStrictMode;
            return this;
        }

        public Builder<ITEM, ADAPTER> setPullRefreshEnable(boolean pullRefreshEnable) {
            this.pullRefreshEnable = pullRefreshEnable;
            return this;
        }

        /**
         * The views are built inside the constructor, so all setters must be called before build;
         * the viewer keeps no reference to the Builder afterwards.
         */
        public BaseExrContentViewer<ITEM, ADAPTER> build() {
            return new BaseExrContentViewer<ITEM, ADAPTER>(this);
        }
    }

    /**
     * The listener goes to the superclass and is also kept here. initContentViewer runs last
     * because it reads every field copied above.
     */
    private BaseExrContentViewer(Builder<ITEM, ADAPTER> builder) {
        super(builder.context, builder.mBaseContentViewer);
        mBaseContentViewer = builder.mBaseContentViewer;
        mAdapter = builder.mAdapter;

        mRvStagLayoutMgr = builder.mRvStagLayoutMgr;
        mRecyclerAttachers = builder.mRecyclerAttachers;
        mLayoutManager = builder.mLayoutManager;
        mItemDecoration = builder.mItemDecoration;
        mGridSpanSizeLookUp = builder.mGridSpanSizeLookUp;
        itemAnimator = builder.itemAnimator;

        moreRefreshEnable = builder.moreRefreshEnable;
        pullRefreshEnable = builder.pullRefreshEnable;
        moreRefreshStrictMode = builder.moreRefreshStrictMode;

        initContentViewer(builder.context);
    }

    /**
     * Load-more and the attachers are set up first, then the layout manager, the decoration and
     * the span lookup, and finally the adapter. The recycler view is placed inside the swipe
     * layout at the end.
     */
    private void initContentViewer(Context context) {
        mSwipeRfreshLayout = new SwipeRefreshLayout(context);
        mSwipeRfreshLayout.setOnRefreshListener(this);
        mSwipeRfreshLayout.setColorSchemeColors(Color.RED);
        // The swipe gesture is active only if pullRefreshEnable was set in the Builder.
        mSwipeRfreshLayout.setEnabled(this.pullRefreshEnable);

        mExRecyclerView = new ExRecyclerView(context);
        mExRecyclerView.setMoreRefreshEnable(moreRefreshEnable);
        // The footer refresher, its red bar, the item animator and strict page turning are applied
        // only when load-more was enabled at build time.
        if (moreRefreshEnable) {
            ExRecyclerDefaultMoreRefresher exRecyclerMoreRefresher = new ExRecyclerDefaultMoreRefresher(context);
            exRecyclerMoreRefresher.getProgressView().setBarColor(Color.RED);
            mExRecyclerView.setItemAnimator(itemAnimator);
            // Passing this viewer as the listener routes end-of-list events to onMoreRefresh.
            mExRecyclerView.setMoreRfresher(exRecyclerMoreRefresher, BaseExrContentViewer.this);
            mExRecyclerView.setPageTurningStrictMode(this.moreRefreshStrictMode);
        }
        // ListUtil.isEmpty guards the loop, since the list stays null when addRecyclerAttacher was
        // never called.
        if (!ListUtil.isEmpty(mRecyclerAttachers)) {
            for (ExRecyclerChildAttacher recyclerAttacher : mRecyclerAttachers) {
                mExRecyclerView.addOnChildAttachStateChangeListener(recyclerAttacher);
                recyclerAttacher.setupRecycleView(mExRecyclerView);
            }
        }

        // The default is written back to the field, so mLayoutManager is never null after
        // initialisation.
        mLayoutManager = mLayoutManager == null ? new LinearLayoutManager(context) : mLayoutManager;
        mExRecyclerView.setLayoutManager(mLayoutManager);
        if (mItemDecoration != null) {
            mExRecyclerView.addItemDecoration(mItemDecoration);
        }
        if(mGridSpanSizeLookUp != null){
            mExRecyclerView.setGridSpanSizeLookUp(mGridSpanSizeLookUp);
        }

        // The click listener is installed before the adapter is attached, so clicks go to
        // onRecyclerViewItemClick from the first bind.
        mAdapter.setOnItemClickListener(this);
        mExRecyclerView.setExAdapter(mAdapter);
        mSwipeRfreshLayout.addView(mExRecyclerView);
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture. The listener is dereferenced without a check, so it must be
        // set whenever pull refresh can be enabled.
        this.mBaseContentViewer.performPullRefresh();
    }

    @Override
    public void pullRefreshFinish() {
        // The controller signals completion this way, and it simply stops the spinner.
        this.stopPullRefresh();
    }

    @Override
    public boolean onMoreRefresh(boolean moreMore) {
        // Passes the moreMore flag through to the listener unchanged and always reports true to
        // the recycler view.
        this.mBaseContentViewer.performLoadMore(moreMore);
        return true;
    }

    /**
     * 设置下拉刷新状态
     */
    public void setPullRefreshEnable(boolean bEnable) {
        // Acts on the layout only; the pullRefreshEnable field keeps its build-time value.
        mSwipeRfreshLayout.setEnabled(bEnable);
    }

    /**
     * 是否正在下拉刷新
     */
    public boolean isPullRefreshing() {
        return mSwipeRfreshLayout.isRefreshing();
    }

    /**
     * 执行下拉刷新
     */
    public void performPullRefresh() {
        // Shows the spinner only when the gesture is enabled and no refresh is already running.
        // Setting it this way does not call onRefresh, so the caller starts the load itself.
        if (mSwipeRfreshLayout.isEnabled() && !mSwipeRfreshLayout.isRefreshing()) {
            mSwipeRfreshLayout.setRefreshing(true);
        }
    }

    /**
     * 停止下拉刷新
     */
    public void stopPullRefresh() {
        // If pull refresh was disabled while a refresh was running, this leaves the spinner
        // showing.
        if (mSwipeRfreshLayout.isEnabled() && mSwipeRfreshLayout.isRefreshing()) {
            mSwipeRfreshLayout.setRefreshing(false);
        }
    }

    public void setMoreRefreshEnable(boolean moreRefreshEnable) {
        // Flips the flag on the recycler view only. The footer refresher is installed in
        // initContentViewer, and only when load-more was on at build time.
        mExRecyclerView.setMoreRefreshEnable(moreRefreshEnable);
    }

    public boolean isMoreRefreshing() {
        return mExRecyclerView.isMoreRefreshing();
    }

    public void stopMoreRefresh() {
        // Puts the load-more footer into its stopped state; stopMoreRefreshFailure below sets its
        // failure state instead.
        this.mExRecyclerView.setMoreRefresherStopState();
    }

    public void stopMoreRefreshFailure() {
        this.mExRecyclerView.setMoreRefresherFailureState();
    }

    @Override
    public void switchLoadMore() {
    }

    @Override
    public void switchLoadMoreFailure() {
    }

    @Override
    public void invalidate(IViewerDelegation<List<ITEM>> viewerDelegation) {
        // Hands the delegation's full data to the adapter's reset notification, whereas
        // invalidateMoreData uses the more-data notification.
        this.mAdapter.notifyResetDataSetChanged(viewerDelegation.getData());
    }

    @Override
    public void invalidateMoreData(IViewerDelegation<List<ITEM>> viewerDelegation) {
        this.mAdapter.notifyMoreDataSetChanged(viewerDelegation.getData());
    }

    @Override
    public View getContentView() {
        return this.mSwipeRfreshLayout;
    }

    @Override
    public void onRecyclerViewItemClick(View itemView, int dataPos, int groupPosition, int subGroupPosition) {
        if (mBaseContentViewer != null) {
            mBaseContentViewer.onRecyclerViewItemClick(itemView, dataPos, groupPosition, subGroupPosition);
        }
    }
}

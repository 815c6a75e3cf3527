/*
 * Listing view built from a SwipeRefreshLayout wrapping an ExRecyclerView with a load-more
 * refresher; the layout is returned as the content view. The swipe gesture and the load-more
 * request are both forwarded to the single Listener from setListener. Pull state lives in the
 * SwipeRefreshLayout, while load-more and page-turning state live in the recycler view, to which
 * most methods delegate. Data changes go to the recycler view's adapter and are dropped while no
 * adapter is set.
 */
package com.ex.android.architecture.mvp.impl.viewer;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewerPageListingView;
import com.ex.android.widget.view.list.recycler.core.ExRecyclerView;
import com.ex.android.widget.view.list.recycler.headfooter.footer.ExRecyclerDefaultMoreRefresher;
import com.ex.android.widget.view.list.recycler.headfooter.footer.IMoreRefreshListener;

import java.util.List;

/**
 * ExMvpViewerListingView实现类
 */
public class ExMvpViewerListingView implements SwipeRefreshLayout.OnRefreshListener ,
        IMoreRefreshListener , IExMvpViewerPageListingView{
    /**
     * Outer container returned by getContentView; its refreshing flag is the pull-refresh state.
     */
    private SwipeRefreshLayout mSrl;
    /**
     * Inner list holding the adapter, the load-more refresher and the page-turning state.
     */
    private ExRecyclerView mErv;
    /**
     * Null until setListener; while null, both gesture callbacks return without effect, and
     * onMoreRefresh returns false.
     */
    private IExMvpViewerPageListingView.Listener mLisn;
    public ExMvpViewerListingView(Context context) {
        //view的初始化部分，视图容器是SwipeRefreshLayout
        mSrl = new SwipeRefreshLayout(context);
        // This object receives the swipe gesture and forwards it to mLisn in onRefresh.
        mSrl.setOnRefreshListener(this);

        //设置刷新动画的颜色
        mSrl.setColorSchemeColors(Color.RED);
        //设置ExRv
        ExRecyclerDefaultMoreRefresher moreRefresher = new ExRecyclerDefaultMoreRefresher(context);
        moreRefresher.getProgressView().setBarColor(Color.RED);//设置加载更多进度条颜色
        mErv = new ExRecyclerView(context);//实体recyclerView
        mErv.setItemAnimator(null);
        // Registers this object as the load-more listener, so load-more requests arrive in
        // onMoreRefresh.
        mErv.setMoreRfresher(moreRefresher, this); //设置底部加载更多
        //设置ExRecyclerView内容
        mSrl.addView(mErv);
    }
    /**
     * Gives callers direct access to the list, for example to set the adapter that the data
     * methods below need.
     */
    public ExRecyclerView getRecyclerView () {
        return mErv;
    }

    @Override
    public View getContentView() {
        return mSrl;
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // The field is read into a local so the null check and the call use the same reference.
        IExMvpViewerPageListingView.Listener listener = this.mLisn;
        if (listener != null) {
            listener.onPullRefresh();
        }
    }

    //上拉刷新
    @Override
    public boolean onMoreRefresh(boolean auto) {
        IExMvpViewerPageListingView.Listener listener = this.mLisn;
        if (listener != null) {
            // Returns the listener's answer on whether the load was taken; with no listener the
            // request is refused.
            return listener.onMoreRefresh(auto);
        }
        return false;
    }

    @Override
    public boolean hasData() {
        // No adapter counts as no data.
        if (mErv==null||mErv.getExAdapter()==null) {
            return false;
        }
        return mErv.getExAdapter().hasData();
    }

    @Override
    public void setListener(IExMvpViewerPageListingView.Listener listener) {
        this.mLisn = listener;
    }

    @Override
    public void notifyResetDataSetChanged(List data, int originSize) {
        // Changes are dropped until an adapter is set on the recycler view.
        if (mErv == null||mErv.getExAdapter() == null) {return;}
        mErv.getExAdapter().notifyResetDataSetChanged(data,originSize);
    }

    @Override
    public void notifyMoreDataSetChanged(List data, int originSize) {
        if (mErv == null||mErv.getExAdapter() == null) {return;}
        mErv.getExAdapter().notifyMoreDataSetChanged(data,originSize);
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        if (mSrl!=null) {
            // Disabling the layout also makes stopPullRefresh below a no-op, so a running refresh
            // must be stopped first.
            mSrl.setEnabled(enable);
        }
    }

    @Override
    public boolean isPullRefreshing() {
        return mSrl==null?false:mSrl.isRefreshing();
    }

    @Override
    public void performPullRefresh() {
        if (mSrl == null) {return;}
        // A missing layout, a disabled layout or a refresh already running returns without calling
        // the listener, so repeated calls never start a second load.
        if (!mSrl.isEnabled()) {return;}//不可用
        if (mSrl.isRefreshing()) {return;}//刷新中
        // setRefreshing(true) only shows the spinner and does not call onRefresh, so the listener
        // is called directly below.
        mSrl.setRefreshing(true);//下拉刷新状态
        IExMvpViewerPageListingView.Listener listener = this.mLisn;
        if (listener!=null) {//下拉刷新事件
            listener.onPullRefresh();
        }
    }


    @Override
    public void stopPullRefresh() {
        if (mSrl == null) {return;}
        if (!mSrl.isEnabled()) {return;}
        if (!mSrl.isRefreshing()) {return;}
        mSrl.setRefreshing(false);
    }

    @Override
    public void setMoreRefreshEnable(boolean enable) {
        if (mErv!=null) {
            mErv.setMoreRefreshEnable(enable);
        }
    }

    @Override
    public boolean isMoreRefreshing() {
        return mErv==null?false:mErv.isMoreRefreshing();
    }

    @Override
    public void stopMoreRefresh() {
        if (mErv!=null) {
            // No check of the current state here; the stop state is set on every call.
            mErv.setMoreRefresherStopState();
        }
    }

    @Override
    public void stopMoreRefreshFailure() {
        if (mErv!=null) {
            mErv.setMoreRefresherFailureState();
        }
    }

    //分页
    @Override
    public void setPageTurningStartNum(int startNum) {
        if (mErv!=null) {
            mErv.setPageTurningStartNum(startNum);
        }
    }

    @Override
    public void setPageTurningSize(int pageTurningSize) {
        if (mErv!=null) {
            mErv.setPageTurningSize(pageTurningSize);
        }
    }

    @Override
    public void setPageTurningStrictMode(boolean strictMode) {
        if (mErv!=null) {
            mErv.setPageTurningStrictMode(strictMode);
        }
    }

    @Override
    public void setPageTurningClearState() {
        if (mErv!=null) {
            mErv.setPageTurningClearState();
        }
    }

    @Override
    public void setPageTurningStartState() {
        if (mErv!=null) {
            mErv.setPageTurningStartState();
        }
    }

    @Override
    public void setPageTurningNextState() {
        if (mErv!=null) {
            mErv.setPageTurningNextState();
        }
    }

    @Override
    public void setPageTurningCompleteState() {
        if (mErv!=null) {
            mErv.setPageTurningCompleteState();
        }
    }

    @Override
    public int getPageTurningLoadingNum() {
        return mErv==null?0:mErv.getPageTurningLoadingNum();
    }

    @Override
    public int getPageTurningCurrentNum() {
        // The current page number falls back to -1 without a recycler view, while the loading
        // number and the size fall back to 0.
        return mErv==null?-1:mErv.getPageTurningCurrentNum();
    }

    @Override
    public int getPageTurningSize() {
        return mErv==null?0:mErv.getPageTurningSize();
    }
}

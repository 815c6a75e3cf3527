/*
 * Activity base that connects an MVP presenter to a page-listing view for the page-refresh,
 * pull-to-refresh and load-more flows. In onCreateInitPre it creates the presenter if none has
 * been set and attaches it, and onDestroy detaches it. Gestures on the listing view reach the
 * listener installed by setContentPageListingView, which stops the other kind of load before
 * starting its own. Each load sets the listing view's page-turning state and then calls the
 * presenter. Presenter callbacks switch between content, empty and failure views and then mark the
 * page-turning state complete or cleared.
 */
package com.ex.android.architecture.mvp.impl.viewer;

import android.util.Log;

import com.ex.android.app.page.activity.ExActivity;
import com.ex.android.architecture.mvp.impl.constants.ExMvpConstants;
import com.ex.android.architecture.mvp.intfc.presenter.IExMvpPresenter;
import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpListData;
import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpResult;
import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewer;
import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewerPageListingView;

import java.util.List;

/**
 * @Description MVP 类型的 Activity 基类 <br/>
 * 主要包含一个 Presenter 操作 和 页面的列表布局视图的操作
 */
public abstract class ExMvpActivityViewer<PRESENTER extends IExMvpPresenter, REFRESH_DATA> extends ExActivity implements IExMvpViewer<PRESENTER, REFRESH_DATA> {
    // 普通字段区
    private PRESENTER mPresenter;
    /**
     * Null until setContentPageListingView is given a view. While it is null, the page-turning
     * getters return 0, isPullRefreshing and isMoreRefreshing return false, and every listingView
     * helper does nothing.
     */
    private IExMvpViewerPageListingView mContentPageListingView;


    // 重写/回调区
    // region IExMvpViewerPageListingView

    /**
     * 设置内容页面的 下拉刷新/加载更多列表布局视图
     *
     * @param contentPageListingView
     */
    protected void setContentPageListingView(IExMvpViewerPageListingView contentPageListingView) {
        // The listener is installed before setContentView, so the view is wired up by the time it
        // is shown. Passing null stores null and calls setContentView with null.
        mContentPageListingView = contentPageListingView;

        if (mContentPageListingView != null) {
            // 设置列表视图的回调接口
            mContentPageListingView.setListener(new IExMvpViewerPageListingView.Listener() {
                @Override
                public void onPullRefresh() {
                    onContentPageListingViewPullRefresh();
                }

                @Override
                public boolean onMoreRefresh(boolean isFirstShow) {
                    return onContentPageListingViewMoreRefresh(isFirstShow);
                }
            });
        }

        setContentView(mContentPageListingView == null ? null : mContentPageListingView.getContentView());
    }

    /**
     * 获取内容页面的 下拉刷新/加载更多列表布局视图
     *
     * @return
     */
    protected IExMvpViewerPageListingView getContentPageListingView() {
        return mContentPageListingView;
    }

    /**
     * 内容页 下拉刷新 回调<br/>
     */
    private void onContentPageListingViewPullRefresh() {
        // 被触发下拉：
        // 停止掉正在加载的加载更多数据
        // 确保 被触发的下拉刷新处无加载更多
        stopMoreRefresh();

        // 请求下拉刷新数据
        loadPullRefreshData();
    }

    /**
     * 内容页 加载更多 回调<br/>
     *
     * @return 始终返回 true
     */
    private boolean onContentPageListingViewMoreRefresh(boolean isFirstShow) {
        // 被触发加载更多：
        // 停止掉正在加载的下拉刷新数据
        // 确保 被触发的加载更多出无下拉刷新
        stopPullRefresh();

        // 请求加载更多数据
        loadMoreRefreshData();

        // Returned to the listing view for every load-more trigger, even when there is no
        // presenter to serve the request.
        return true;
    }
    // endregion


    // region LifeCycle

    @Override
    protected void onCreateInitPre() {
        // The presenter is created and attached here, so it is active before onCreateInitData or
        // any user-triggered load.
        super.onCreateInitPre();

        // 初始化 Presenter
        onCreatePresenter();

        // 回调 Presenter 的 attached
        callbackPresenterAttached();
    }

    @Override
    public void onDestroy() {
        // Detaching makes ExMvpPresenter release its modeler. Callbacks still in flight are
        // dropped by checkViewer because isFinishing is true by then.
        super.onDestroy();

        callbackPresenterDetached();
    }

    @Override
    protected void onCreateInitData() {
    }

    // endregion


    @Override
    protected void onPageFailureTiperClick() {
        super.onPageFailureTiperClick();

        // Tapping the failure tip retries with a full page refresh, which first stops any pull or
        // load-more in progress.
        performPageRefresh();
    }

    @Override
    public boolean isFinishing() {
        // The refresh callbacks read this through checkViewer to discard results that arrive after
        // the activity has started finishing.
        return super.isFinishing();
    }

    protected abstract PRESENTER createPresenter();

    
    // region MVP：Presenter 相关操作
    @Override
    public void setPresenter(PRESENTER presenter) {
        mPresenter = presenter;
    }

    /**
     * 配置 Presenter 对象
     */
    private void onCreatePresenter() {
        // Only creates a presenter when none was injected through setPresenter beforehand, so an
        // injected presenter is kept.
        if (mPresenter == null) {
            setPresenter(createPresenter());
        }
    }

    /**
     * 获取 Presenter 对象
     *
     * @return
     */
    protected PRESENTER getPresenter() {
        return mPresenter;
    }

    /**
     * 回调 Presenter 的 attached
     */
    private void callbackPresenterAttached() {
        if (getPresenter() != null) {
            getPresenter().onAttachedToViewer();
        }
    }

    /**
     * 回调 Presenter 的 detached
     */
    private void callbackPresenterDetached() {
        if (getPresenter() != null) {
            getPresenter().onDetachedFromViewer();
        }
    }
    // endregion


    // region IViewerPageListingView
    @Override
    public int getPageTurningLoadingNum() {
        // The presenter copies this value and getPageTurningSize into its refresh params, so
        // without a listing view both are sent as 0.
        if (mContentPageListingView == null) {
            return 0;
        }
        return mContentPageListingView.getPageTurningLoadingNum();
    }

    @Override
    public int getPageTurningCurrentNum() {
        if (mContentPageListingView == null) {
            return 0;
        }
        return mContentPageListingView.getPageTurningCurrentNum();
    }

    @Override
    public int getPageTurningSize() {
        if (mContentPageListingView == null) {
            return 0;
        }
        return mContentPageListingView.getPageTurningSize();
    }
    // endregion


    // region MVP：Viewer 相关操作

    // region 页面刷新
    protected void performPageRefresh() {
        // 先停止加载：
        // 停止掉正在加载的下拉/加载更多数据
        stopMoreRefresh();
        // Both the pull and load-more requests are cancelled so that only the page refresh
        // delivers data to the list.
        stopPullRefresh();

        // 在这个基础上，刷新页面数据
        loadPageRefreshData();
    }

    private void loadPageRefreshData() {
        // The start state is set before the presenter call, because the presenter reads
        // getPageTurningLoadingNum while it builds the params.
        listingViewSetPageTurningStartState();

        if (getPresenter() != null) {
            getPresenter().loadPageRefreshData();
        }
    }

    @Override
    public void onPageRefreshPre() {
        // Shows the full-page loading view while the first page is being fetched.
        switchPageLoading();
    }

    @Override
    public void onPageRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        // True means the result holds data to show: content is displayed if so, and the empty view
        // otherwise.
        boolean invalidCompleted = invalidatePageRefreshResult(result);
        if (invalidCompleted) {
            // 如果验证无误，就隐藏无数据项内容
            switchPageContent();
        } else {
            // 判断为空，赶紧切换视图
            switchPageEmpty();
        }

        // The complete state is set in both branches, so an empty page also ends the page-turning
        // cycle.
        listingViewSetPageTurningCompleteState();
    }

    @Override
    public void onPageRefreshFailure(IExMvpResult<REFRESH_DATA> result) {
        // The failure view has a tip, and clicking it calls performPageRefresh. The page-turning
        // state is cleared rather than completed.
        switchPageFailure();
        listingViewSetPageTurningClearState();
    }

    /**
     * @param result
     * @return true: 有数据<br/>
     * false: 无数据
     */
    private boolean invalidatePageRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        // 处理数据
        final Object data = result == null ? null : result.getData();
        // result 或 data 为空
        if (data == null) {
            // A null result and a result with null data both count as empty, so the empty view is
            // shown.
            return false;
        }
        if (data instanceof IExMvpListData) {
            // List data resets the listing view, and the listing view's hasData then decides the
            // answer. Any other type goes to the overridable non-list check.
            return invalidatePageRefreshResultListData((REFRESH_DATA) data);
        }

        return invalidatePageRefreshResultData((REFRESH_DATA) data);
    }

    /**
     * Hook for non-list results. Its default treats any non-null data as valid content.
     */
    protected boolean invalidatePageRefreshResultData(REFRESH_DATA data) {
        // 数据并不为空，验证完成了数据有效性
        return true;
    }

    /**
     * When data is not list data, the listing view is reset with a null list and originSize 0.
     */
    protected boolean invalidatePageRefreshResultListData(REFRESH_DATA data) {
        if (data instanceof IExMvpListData) {
            return listingViewInvalidateResetRefreshResultListData((IExMvpListData) data);
        } else {
            return listingViewInvalidateResetRefreshResultListData(null);
        }
    }

    // endregion

    // region 下拉刷新
    protected void setPullRefreshEnable(boolean pulldownRefreshEnable) {
        // Turning the feature off cancels a pull already in progress before the listing view
        // disables the gesture.
        if (!pulldownRefreshEnable) {
            // 请求触发不开启的时候，必须主动停止刷新
            stopPullRefresh();
        }

        listingViewSetPullRefreshEnable(pulldownRefreshEnable);
    }

    protected void performPullRefresh() {
        performPullRefresh(false);
    }

    protected void performForcePullRefresh() {
        performPullRefresh(true);
    }

    private void performPullRefresh(boolean forceRefresh) {
        // If a pull is already running, a forced call cancels it and reloads, while a normal call
        // does nothing. If no pull is running, the listing view is asked to perform one.
        if (isPullRefreshing()) {
            // 当前正在 下拉刷新 中
            if (forceRefresh) {
                // 强制 下拉刷新：重启请求
                cancelPullRefreshData();
                loadPullRefreshData();
            }
        } else {
            // 当前没有在下拉刷新，手动请求一次列表布局处理
            listingViewPerformPullRefresh();
        }
    }

    protected void stopPullRefresh() {
        // 判断当前是否正在 下拉刷新 中
        if (isPullRefreshing()) {
            // The request is cancelled before the indicator is stopped, and only when the listing
            // view reports that a pull is running.
            cancelPullRefreshData();

            // 手动请求一次停止下拉刷新的布局处理
            listingViewStopPullRefresh();
        }
    }

    protected boolean isPullRefreshing() {
        return listingViewIsPullRefreshing();
    }

    private void loadPullRefreshData() {
        listingViewSetPageTurningStartState();

        if (getPresenter() != null) {
            getPresenter().loadPullRefreshData();
        }
    }

    private void cancelPullRefreshData() {
        // The page-turning state is cleared first, so a cancelled pull leaves no pending page
        // number behind.
        listingViewSetPageTurningClearState();

        if (getPresenter() != null) {
            getPresenter().cancelPullRefreshData();
        }
    }

    @Override
    public void onPullRefreshPre() {
        // 什么都不做
    }

    @Override
    public void onPullRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        // 下拉刷新有恢复的需要，即使为空，也要恢复状态
        listingViewStopPullRefresh();

        // 然后判断一下，是否为空；
        boolean invalidCompleted = invalidatePullRefreshResult(result);
        // After the indicator is stopped, an empty pull result switches to the empty view, just as
        // a page refresh does.
        if (invalidCompleted) {
            // 如果验证无误，就隐藏无数据项内容
            switchPageContent();
        } else {
            // 判断为空，赶紧切换视图
            switchPageEmpty();
        }

        listingViewSetPageTurningCompleteState();
    }

    @Override
    public void onPullRefreshFailure(IExMvpResult<REFRESH_DATA> result) {
        // 下拉刷新的失败，不用切换任何的视图

        // 完毕后，必须停止掉正在加载中的效果
        listingViewStopPullRefresh();

        // A failed pull keeps whatever view is already showing and only stops the indicator and
        // clears the page-turning state.
        listingViewSetPageTurningClearState();
    }


    private boolean invalidatePullRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        final Object data = result == null ? null : result.getData();
        if (data == null) {
            // Same rules as the page-refresh check: a null result or null data counts as empty.
            return false;
        }
        if (data instanceof IExMvpListData) {
            return invalidatePullRefreshResultListData((REFRESH_DATA) data);
        }

        return invalidatePullRefreshResultData((REFRESH_DATA) data);
    }

    /**
     * Hook for non-list pull results. Its default accepts any non-null data.
     */
    protected boolean invalidatePullRefreshResultData(REFRESH_DATA data) {
        return true;
    }

    protected boolean invalidatePullRefreshResultListData(REFRESH_DATA data) {
        if (data instanceof IExMvpListData) {
            return listingViewInvalidateResetRefreshResultListData((IExMvpListData) data);
        } else {
            return listingViewInvalidateResetRefreshResultListData(null);
        }
    }
    // endregion


    // region 加载更多
    protected void setMoreRefreshEnable(boolean loadingMoreEnable) {
        // Disabling load-more cancels a load already in progress before the listing view turns the
        // feature off.
        if (!loadingMoreEnable) {
            // 请求触发不开启的时候，必须主动停止加载更多
            stopMoreRefresh();
        }

        listingViewSetMoreRefreshEnable(loadingMoreEnable);
    }

    protected void stopMoreRefresh() {
        // 判断是否有加载更多在执行
        if (isMoreRefreshing()) {
            // Only acts when the listing view reports a load-more in progress. It cancels the
            // request and then stops the indicator.
            cancelMoreRefreshData();

            // 界面状态的调整处理办法：
            listingViewStopMoreRefresh();
        }
    }

    protected boolean isMoreRefreshing() {
        return listingViewIsMoreRefreshing();
    }

    private void loadMoreRefreshData() {
        // The next-page state is set before the presenter call, so getPageTurningLoadingNum is
        // read after the page-turning state has moved on.
        listingViewSetPageTurningNextState();

        if (getPresenter() != null) {
            getPresenter().loadMoreRefreshData();
        }
    }

    private void cancelMoreRefreshData() {
        // The page-turning state is cleared before the presenter cancels, mirroring
        // cancelPullRefreshData.
        listingViewSetPageTurningClearState();

        if (getPresenter() != null) {
            getPresenter().cancelMoreRefreshData();
        }
    }

    @Override
    public void onMoreRefreshPre() {
    }

    @Override
    public void onMoreRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        // A load-more result never switches between the content, empty and failure views. Null
        // data is ignored, and the page-turning state is still marked complete.
        invalidateMoreRefreshResult(result);

        listingViewSetPageTurningCompleteState();
    }

    private void invalidateMoreRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        final Object data = result == null ? null : result.getData();
        if (data != null) {
            if (data instanceof IExMvpListData) {
                invalidateMoreRefreshResultListData((REFRESH_DATA) data);
            } else {
                invalidateMoreRefreshResultData((REFRESH_DATA) data);
            }
        }
    }

    /**
     * Hook for non-list load-more data. Its default does nothing.
     */
    protected void invalidateMoreRefreshResultData(REFRESH_DATA data) {
    }

    protected void invalidateMoreRefreshResultListData(REFRESH_DATA data) {
        if (data instanceof IExMvpListData) {
            listingViewInvalidateMoreRefreshResultListData((IExMvpListData) data);
        } else {
            listingViewInvalidateMoreRefreshResultListData(null);
        }
    }

    @Override
    public void onMoreRefreshFailure(IExMvpResult<REFRESH_DATA> result) {
        // The listing view shows its load-more failure state, and the page-turning state is
        // cleared so that the next attempt starts from a clean state.
        listingViewStopMoreRefreshFailure();
        listingViewSetPageTurningClearState();
    }
    // endregion


    // region IViewerPageListingView：数据处理逻辑
    private boolean listingViewInvalidateResetRefreshResultListData(IExMvpListData data) {
        // Without a listing view this reports no data, so page and pull refreshes switch to the
        // empty view.
        if (mContentPageListingView == null) {
            return false;
        }
        List list = data == null ? null : data.getListData();
        // originSize() 的调用，加空指针的判断：因为入参 data = null 的时候，默认是重置为 0 个数，所以赋值设置为 0
        int originSize = data == null ? 0 : data.originSize();
        // Example: data holding 20 items with originSize 20 calls notifyResetDataSetChanged(list,
        // 20), while null data calls it with (null, 0).
        mContentPageListingView.notifyResetDataSetChanged(list, originSize);

        // The answer comes from the listing view after the reset, not from the size of the
        // incoming list.
        return mContentPageListingView.hasData();
    }

    private void listingViewInvalidateMoreRefreshResultListData(IExMvpListData data) {
        if (mContentPageListingView != null) {

            List list = data == null ? null : data.getListData();
            // originSize() 的调用，加空指针的判断：因为入参 data = null 的时候，默认是重置为 0 个数，所以赋值设置为 0
            int originSize = data == null ? 0 : data.originSize();

            // Appends rather than resets. Null data is sent as a null list with originSize 0.
            mContentPageListingView.notifyMoreDataSetChanged(list, originSize);
        }

    }
    // endregion


    // region IViewerPageListingView：下拉刷新处理逻辑
    private void listingViewSetPullRefreshEnable(boolean pulldownRefreshEnable) {
        if (mContentPageListingView != null) {
            mContentPageListingView.setPullRefreshEnable(pulldownRefreshEnable);
        }
    }

    private boolean listingViewIsPullRefreshing() {
        // Reports false without a listing view, so stopPullRefresh and performPullRefresh treat it
        // as idle.
        return mContentPageListingView == null ? false : mContentPageListingView.isPullRefreshing();
    }

    private void listingViewPerformPullRefresh() {
        if (mContentPageListingView != null) {
            mContentPageListingView.performPullRefresh();
        }
    }

    private void listingViewStopPullRefresh() {
        if (mContentPageListingView != null) {
            mContentPageListingView.stopPullRefresh();
        }
    }
    // endregion


    // region IViewerPageListingView：加载更多处理逻辑
    private void listingViewSetMoreRefreshEnable(boolean loadingMoreEnable) {
        if (mContentPageListingView != null) {
            mContentPageListingView.setMoreRefreshEnable(loadingMoreEnable);
        }
    }

    private boolean listingViewIsMoreRefreshing() {
        // Reports false without a listing view, so stopMoreRefresh does nothing.
        return mContentPageListingView == null ? false : mContentPageListingView.isMoreRefreshing();
    }

    private void listingViewStopMoreRefresh() {
        if (mContentPageListingView != null) {
            mContentPageListingView.stopMoreRefresh();
        }
    }

    private void listingViewStopMoreRefreshFailure() {
        if (mContentPageListingView != null) {
            mContentPageListingView.stopMoreRefreshFailure();
        }
    }
    // endregion


    // region IViewerPageListingView：分页状态更改
    private void listingViewSetPageTurningNextState() {
        if (mContentPageListingView != null) {
            mContentPageListingView.setPageTurningNextState();
        }
    }

    private void listingViewSetPageTurningStartState() {
        if (mContentPageListingView != null) {
            mContentPageListingView.setPageTurningStartState();
        }
    }

    private void listingViewSetPageTurningCompleteState() {
        if (mContentPageListingView != null) {
            mContentPageListingView.setPageTurningCompleteState();
        }
    }

    private void listingViewSetPageTurningClearState() {
        if (mContentPageListingView != null) {
            mContentPageListingView.setPageTurningClearState();
        }
    }
    // endregion


    // region 调试日志

    /**
     * @param msg
     */
    private void logD(String msg) {
        Log.d(ExMvpConstants.VIEWER_TAG, String.format("%s %s", simpleTag(), msg));
    }

    // endregion

}

/*
 * Base fragment that connects an MVP presenter to an optional listing view and drives three kinds
 * of load through them: a whole-page refresh, a pull-down refresh and a load-more. The listing
 * view's listener turns user gestures into presenter requests. The presenter's Pre, Result and
 * Failure callbacks switch the page between loading, content, empty and failure. They also move
 * the listing view's page-turning state from start or next to complete, or to clear on failure and
 * cancel. Pull refresh and load-more are kept from running together, because starting either one
 * stops and cancels the other. The presenter is created in onActivityCreatedInitPre unless one was
 * set first, attached there, and detached in onDestroy; every listing-view call is skipped while
 * no listing view is set.
 */
package com.ex.android.architecture.mvp.impl.viewer;

import android.util.Log;

import com.ex.android.app.page.fragment.ExFragment;
import com.ex.android.architecture.mvp.intfc.presenter.IExMvpPresenter;
import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpListData;
import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpResult;
import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewer;
import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewerPageListingView;

import java.util.List;

/**
 * Fragment页面
 */
public abstract class ExMvpFragmentViewer<PRESENTER extends IExMvpPresenter, REFRESH_DATA> extends ExFragment implements IExMvpViewer<PRESENTER, REFRESH_DATA> {
    /**
     * Set through setPresenter, or created in onActivityCreatedInitPre when still null; every use
     * is null-checked, so presenter calls are simply skipped while it is null.
     */
    private PRESENTER mPresenter;
    /**
     * Null until setContentPageListingView is called; while null, pull and more refresh read as
     * not running and the page-turning getters return 0.
     */
    private IExMvpViewerPageListingView mContentPageListingView;

    /**
     * 设置列表页，把当前正在展示的内容调整为列表页
     *
     * @param pageListingView 列表页
     */
    protected void setContentPageListingView(IExMvpViewerPageListingView pageListingView) {
        // Null is accepted: no listener is set and null is passed to setContentView.
        this.mContentPageListingView = pageListingView;
        // Gestures on the listing view reach this fragment only through this listener, which
        // routes them to the private pull and more handlers below.
        if (mContentPageListingView != null) {
            //设置事件
            mContentPageListingView.setListener(new IExMvpViewerPageListingView.Listener() {

                @Override
                public void onPullRefresh() {
                    onContentPageListingViewPullRefresh();
                }

                @Override
                public boolean onMoreRefresh(boolean auto) {
                    return onContentPageListingViewMoreRefresh(auto);
                }
            });
        }
        //设置当前正在的View视图
        setContentView(mContentPageListingView == null ? null : mContentPageListingView.getContentView());
    }

    /**
     * 获取当前的列表页
     *
     * @return 列表页
     */
    protected IExMvpViewerPageListingView getContentPageListingView() {
        return mContentPageListingView;
    }

    /**
     * A running load-more is stopped and its request cancelled first, so a pull refresh and a
     * load-more never run at once; then the start state is set and the presenter is asked for
     * data.
     */
    private void onContentPageListingViewPullRefresh() {
        //页面正在下拉刷新，上拉需要停止
        stopMoreRefresh();
        //加载下拉刷新数据
        loadPullRefreshData();
    }

    /**
     * Mirror of the pull handler: a running pull refresh is cancelled and its spinner stopped
     * before the next page is requested.
     */
    private boolean onContentPageListingViewMoreRefresh(boolean auto) {
        //页面正在上拉刷新，下拉需要停止
        stopPullRefresh();
        //加载上拉刷新数据
        loadMoreRefreshData();
        // The gesture is always reported as handled, whatever auto is and even when no presenter
        // is set.
        return true;
    }

    /**
     * 创建Presenter对象
     *
     * @return Presenter对象
     */
    protected abstract PRESENTER createPresenter();

    /* ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     * ----------------------------  生命周期  -----------------------------------------
     * ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     */

    @Override
    public void onActivityCreatedInitData() {
        //初始化数据
    }

    /**
     * A presenter injected through setPresenter before this point is kept; createPresenter runs
     * only when none exists, and then the presenter is told it is attached.
     */
    @Override
    public void onActivityCreatedInitPre() {
        super.onActivityCreatedInitPre();
        //创建Presenter
        onCreatePresenter();
        //应用Presenter
        callbackPresenterAttached();
    }

    /**
     * The presenter is told it is detached, but the reference is not cleared, so getPresenter
     * still returns it afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除Presenter
        callbackPresenterDetached();
    }

    /**
     * Tapping the failure tip restarts the whole-page load, which first stops any pull or more
     * refresh.
     */
    @Override
    protected void onPageFailureTiperClick() {
        super.onPageFailureTiperClick();
        //重新开始缺省页面的数据获取
        performPageRefresh();
    }

    @Override
    public boolean isFinishing() {
        return super.isFinishing();
    }

    /* ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     * ----------------------------  Presenter  -----------------------------------------
     * ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPresenter(PRESENTER presenter) {
        this.mPresenter = presenter;
    }

    private void onCreatePresenter() {
        // createPresenter may return null; then every later presenter call becomes a no-op.
        if (mPresenter == null) {
            setPresenter(createPresenter());
        }
    }

    protected PRESENTER getPresenter() {
        return mPresenter;
    }

    private void callbackPresenterAttached() {
        if (getPresenter() != null) {
            getPresenter().onAttachedToViewer();
        }
    }

    private void callbackPresenterDetached() {
        if (getPresenter() != null) {
            getPresenter().onDetachedFromViewer();
        }
    }

    /* ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     * ----------------------------  页面请求  -----------------------------------------
     * ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     */
    @Override
    public int getPageTurningLoadingNum() {
        // With a listing view all three page-turning getters read straight from it; without one
        // they return 0.
        return mContentPageListingView == null ? 0 : mContentPageListingView.getPageTurningLoadingNum();
    }

    @Override
    public int getPageTurningCurrentNum() {
        return mContentPageListingView == null ? 0 : mContentPageListingView.getPageTurningCurrentNum();
    }

    @Override
    public int getPageTurningSize() {
        return mContentPageListingView == null ? 0 : mContentPageListingView.getPageTurningSize();
    }

    /**
     * 执行界面刷新
     */
    protected void performPageRefresh() {
        //停止分页刷新
        stopMoreRefresh();
        //停止下拉刷新
        stopPullRefresh();
        //执行界面刷新数据获取
        loadPageRefreshData();
    }

    /**
     * The page-turning state is set to start before the request and later becomes complete on a
     * result or clear on failure; the loading page is shown only when the presenter calls
     * onPageRefreshPre, not here.
     */
    private void loadPageRefreshData() {
        //设置分页状态，作为请求开始
        listingViewSetPageTurningStartState();
        //加载界面刷新数据
        if (getPresenter() != null) {
            getPresenter().loadPageRefreshData();
        }
    }

    @Override
    public void onPageRefreshPre() {
        //打开加载页
        switchPageLoading();
    }

    /**
     * Validation runs before the page switch, and for list data it already resets the list, so the
     * list is filled when the content page appears; the complete state is set in both branches.
     */
    @Override
    public void onPageRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        //验证结果
        if (invalidatePageRefreshResult(result)) {
            //验证成功
            switchPageContent();
        } else {
            //验证失败
            switchPageEmpty();
        }
        //设置分页数据为完成状态
        listingViewSetPageTurningCompleteState();
    }

    /**
     * Shows the failure page, whose tip tap calls performPageRefresh again, and clears the
     * page-turning state instead of completing it.
     */
    @Override
    public void onPageRefreshFailure(IExMvpResult<REFRESH_DATA> result) {
        //打开失败页
        switchPageFailure();
        //错误状态
        listingViewSetPageTurningClearState();
    }

    /**
     * 验证页面数据获取
     *
     * @param result 数据结果
     * @return true代表数据存在，false代表数据不存在
     */
    private boolean invalidatePageRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        // Worked cases: a null result or null data gives false and the empty page; list data goes
        // to the list check; any other data goes to invalidatePageRefreshResultData, which returns
        // true unless overridden.
        REFRESH_DATA data = result == null ? null : result.getData();
        if (data == null) {
            //数据为空
            return false;
        }
        if (data instanceof IExMvpListData) {
            //数据为列表
            return invalidatePageRefreshResultListData(data);
        }
        return invalidatePageRefreshResultData(data);
    }

    /**
     * 验证页面数据获取，数据是列表结构
     * 只有数据存在，才会调用页面的展示
     *
     * @param listData 需要展示的数据
     * @return true代表数据合法，false代表数据非法，会打开空页面
     */
    protected boolean invalidatePageRefreshResultListData(REFRESH_DATA listData) {
        // Resets the listing view with the items and their origin size and returns whether it has
        // data afterwards; for example, a list of 0 items returns false and the empty page opens.
        // Input that is not list data resets with a null list and size 0, and no listing view
        // returns false.
        if (listData instanceof IExMvpListData) {
            //列表页结构刷新
            return listingViewInvalidateResetRefreshResultListData(((IExMvpListData) listData));
        }
        //列表页结构刷新
        return listingViewInvalidateResetRefreshResultListData(null);
    }

    /**
     * 验证页面数据获取，数据非列表结构
     * 只有数据存在，才会调用页面的展示
     *
     * @param data 需要展示的数据
     * @return true代表数据合法，false代表数据非法，会打开空页面
     */
    protected boolean invalidatePageRefreshResultData(REFRESH_DATA data) {
        // Non-list data is accepted as it is; override to send some data to the empty page
        // instead.
        return true;
    }

    /* ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     * ----------------------------  下拉刷新  -----------------------------------------
     * ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     */
    protected void setPullRefreshEnable(boolean enable) {
        //如果是不可用，顺带停止刷新
        if (!enable) stopPullRefresh();
        //设置是否可以下拉刷新
        listingViewSetPullRefreshEnable(enable);
    }

    /**
     * 执行下拉刷新
     */
    protected void performPullRefresh() {
        performPullRefresh(false);
    }

    /**
     * 执行强制下拉刷新
     * 如果此时正在下拉刷新，会重置请求
     */
    protected void performForcePullRefresh() {
        performPullRefresh(true);
    }

    /**
     * Idle: the listing view shows its spinner and its listener starts the load through
     * onContentPageListingViewPullRefresh. Refreshing with force: the running request is cancelled
     * and a new one started while the spinner stays. Refreshing without force: nothing happens.
     * With no listing view nothing happens at all.
     */
    private void performPullRefresh(boolean forceRefresh) {
        if (isPullRefreshing()) {
            //正在下拉刷新
            if (forceRefresh) {
                //强制执行请求执行
                cancelPullRefreshData();
                //执行界面刷新数据获取
                loadPullRefreshData();
            }
        } else {
            //未在下拉刷新，下拉执行下拉刷新即可
            listingViewPerformPullRefresh();
        }
    }

    /**
     * 停止下拉刷新
     */
    protected void stopPullRefresh() {
        // Cancel comes before hiding the spinner; when nothing is refreshing, neither the
        // presenter nor the page-turning state is touched. setPullRefreshEnable(false) calls this
        // before disabling, because the listing view's stopPullRefresh does nothing once disabled.
        if (isPullRefreshing()) {
            //正在下拉刷新
            //取消之前请求
            cancelPullRefreshData();
            //停止下拉刷新
            listingViewStopPullRefresh();
        }
    }

    /**
     * 判断是否正在下拉刷新
     *
     * @return true代表正在下拉刷新，false代表没有下拉刷新，正在加载或者隐藏
     */
    protected boolean isPullRefreshing() {
        // The refreshing flag is read from the listing view each time, not kept here.
        return listingViewIsPullRefreshing();
    }

    /**
     * Uses the same start state as a page refresh, unlike load-more, which uses the next state.
     */
    private void loadPullRefreshData() {
        //设置加载刷新状态
        listingViewSetPageTurningStartState();
        //加载下拉刷新数据
        if (getPresenter() != null) {
            getPresenter().loadPullRefreshData();
        }
    }

    /**
     * The page-turning state is cleared even when no presenter is set.
     */
    private void cancelPullRefreshData() {
        //设置错误状态
        listingViewSetPageTurningClearState();
        //取消下拉刷新数据
        if (getPresenter() != null) {
            getPresenter().cancelPullRefreshData();
        }
    }

    @Override
    public void onPullRefreshPre() {
        //开始获取数据，可以在这里初始化数据
    }

    /**
     * The spinner is stopped before validation; as with a page refresh, list data is reset into
     * the listing view, and missing or empty data switches to the empty page.
     */
    @Override
    public void onPullRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        //停止下拉刷新
        listingViewStopPullRefresh();
        //验证结果
        if (invalidatePullRefreshResult(result)) {
            //验证成功
            switchPageContent();
        } else {
            //验证失败
            switchPageEmpty();
        }
        //设置分页数据为完成状态
        listingViewSetPageTurningCompleteState();
    }

    /**
     * Unlike a page-refresh failure, the page shown stays as it is; only the spinner stops and the
     * page-turning state is cleared.
     */
    @Override
    public void onPullRefreshFailure(IExMvpResult<REFRESH_DATA> result) {
        //停止下拉刷新
        listingViewStopPullRefresh();
        //设置错误状态
        listingViewSetPageTurningClearState();
    }

    /**
     * 验证下拉刷新数据获取
     *
     * @param result 数据结果
     * @return true代表数据存在，false代表数据不存在
     */
    private boolean invalidatePullRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        // Same cases as invalidatePageRefreshResult, but with its own overridable list and
        // non-list checks.
        REFRESH_DATA data = result == null ? null : result.getData();
        if (data == null) {
            //数据为空
            return false;
        }

        if (data instanceof IExMvpListData) {
            //数据为列表
            return invalidatePullRefreshResultListData(data);
        }
        return invalidatePullRefreshResultData(data);
    }

    /**
     * 验证下拉刷新数据获取，数据是列表
     *
     * @param listData 需要展示的数据
     * @return true代表数据合法，false代表数据非法，会打开空页面
     */
    protected boolean invalidatePullRefreshResultListData(REFRESH_DATA listData) {
        // Uses the same reset call as the page-refresh list check, so a pull replaces the list in
        // the same way.
        if (listData instanceof IExMvpListData) {
            //列表页结构刷新
            return listingViewInvalidateResetRefreshResultListData(((IExMvpListData) listData));
        }
        //列表页结构刷新
        return listingViewInvalidateResetRefreshResultListData(null);
    }

    /**
     * 验证下拉刷新数据获取，数据非列表
     *
     * @param data 下拉刷新数据
     * @return true代表数据合法，false代表数据非法，会打开空页面
     */
    protected boolean invalidatePullRefreshResultData(REFRESH_DATA data) {
        // Non-list data is accepted by default.
        return true;
    }

    /* ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     * ----------------------------  上拉刷新  -----------------------------------------
     * ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     */
    @Override
    public void onMoreRefreshPre() {
    }

    /**
     * 设置是否加载更多
     *
     * @param enable true，可以自动加载。false不可以自动加载
     */
    protected void setMoreRefreshEnable(boolean enable) {
        //如果是不可用，顺带停止刷新
        if (!enable) stopMoreRefresh();
        //设置是否可以上拉刷新
        listingViewSetMoreRefreshEnable(enable);
    }

    /**
     * 停止上拉刷新
     */
    protected void stopMoreRefresh() {
        // setMoreRefreshEnable(false) relies on this to cancel a running load-more before it
        // disables the listing view's load-more.
        if (isMoreRefreshing()) {
            //正在上拉刷新
            //取消之前请求
            cancelMoreRefreshData();
            //停止上拉刷新
            listingViewStopMoreRefresh();
        }
    }

    /**
     * 判断是否正在上拉刷新
     *
     * @return true代表正在上拉刷新，false代表没有上拉刷新，正在加载或者隐藏
     */
    protected boolean isMoreRefreshing() {
        // Read from the listing view each time; false without one.
        return listingViewIsMoreRefreshing();
    }

    /**
     * Unlike pull and page refresh, this sets the next page-turning state before the presenter
     * request.
     */
    private void loadMoreRefreshData() {
        //设置加载下一页状态
        listingViewSetPageTurningNextState();
        //加载上拉刷新数据
        if (getPresenter() != null) {
            getPresenter().loadMoreRefreshData();
        }
    }

    /**
     * Same order as cancelPullRefreshData: the state is cleared first, then the presenter cancels.
     */
    private void cancelMoreRefreshData() {
        //设置错误状态
        listingViewSetPageTurningClearState();
        //取消上拉刷新数据
        if (getPresenter() != null) {
            getPresenter().cancelMoreRefreshData();
        }
    }

    /**
     * A load-more result never switches the page; a null result leaves the list untouched, yet the
     * state still moves to complete.
     */
    @Override
    public void onMoreRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        //验证结果
        invalidateMoreRefreshResult(result);
        //设置分页数据为完成状态
        listingViewSetPageTurningCompleteState();
    }

    /**
     * 验证上拉刷新数据获取
     * 只有数据存在，才会调用成功
     *
     * @param result 数据结果
     */
    private void invalidateMoreRefreshResult(IExMvpResult<REFRESH_DATA> result) {
        // List data is passed to notifyMoreDataSetChanged; other data goes to
        // invalidateMoreRefreshResultData, which does nothing unless overridden.
        REFRESH_DATA data = result == null ? null : result.getData();
        if (data == null) {
            //数据为空
            return;
        }
        if (data instanceof IExMvpListData) {
            //数据为列表
            invalidateMoreRefreshResultListData(data);
        } else {
            invalidateMoreRefreshResultData(data);
        }
    }

    /**
     * 验证上拉刷新数据获取，数据是列表结构
     *
     * @param listData 需要展示的数据
     */
    protected void invalidateMoreRefreshResultListData(REFRESH_DATA listData) {
        // Input that is not list data calls notifyMoreDataSetChanged with a null list and size 0.
        if (listData instanceof IExMvpListData) {
            //列表页结构刷新
            listingViewInvalidateMoreRefreshResultListData((IExMvpListData) listData);
        } else {
            //列表页结构刷新
            listingViewInvalidateMoreRefreshResultListData(null);
        }
    }

    /**
     * 验证上拉刷新数据获取，数据非列表结构
     *
     * @param data 数据
     */
    protected void invalidateMoreRefreshResultData(REFRESH_DATA data) {
    }

    /**
     * The load-more view is put in its failure state rather than its stop state, and the
     * page-turning state is cleared.
     */
    @Override
    public void onMoreRefreshFailure(IExMvpResult<REFRESH_DATA> result) {
        //通知失败，让上拉刷新更换为失败状态
        listingViewStopMoreRefreshFailure();
        //设置错误状态
        listingViewSetPageTurningClearState();
    }

    /* ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     * ----------------------------  分页辅助类方法  -----------------------------------
     * ------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------
     */
    /**
     * 列表页重置刷新数据，并返回数据存在
     *
     * @param listData 数据
     * @return true代表数据存在，false代表数据不存在
     */
    private boolean listingViewInvalidateResetRefreshResultListData(IExMvpListData listData) {
        // Without a listing view this returns false, so callers open the empty page. Otherwise
        // null listData becomes a null list with origin size 0, and the answer comes from hasData
        // read after the reset.
        if (mContentPageListingView == null) return false;
        List dataList = listData == null ? null : listData.getListData();
        int originSize = listData == null ? 0 : listData.originSize();
        mContentPageListingView.notifyResetDataSetChanged(dataList, originSize);
        return mContentPageListingView.hasData();
    }

    /**
     * 列表页加载更多刷新数据
     *
     * @param listData 数据
     */
    private void listingViewInvalidateMoreRefreshResultListData(IExMvpListData listData) {
        // Same unwrapping as the reset helper but returns nothing, since a load-more never changes
        // which page is shown.
        if (mContentPageListingView != null) {
            List dataList = listData == null ? null : listData.getListData();
            int originSize = listData == null ? 0 : listData.originSize();
            mContentPageListingView.notifyMoreDataSetChanged(dataList, originSize);
        }
    }

    private void listingViewSetPullRefreshEnable(boolean enable) {
        if (mContentPageListingView != null) {
            mContentPageListingView.setPullRefreshEnable(enable);
        }
    }

    private boolean listingViewIsPullRefreshing() {
        // No listing view counts as not refreshing, which makes stopPullRefresh and the non-forced
        // performPullRefresh no-ops.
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

    private void listingViewSetMoreRefreshEnable(boolean enable) {
        if (mContentPageListingView != null) {
            mContentPageListingView.setMoreRefreshEnable(enable);
        }
    }

    private boolean listingViewIsMoreRefreshing() {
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

    private void logD(String s) {
        Log.d("ExMvpViewer", String.format("%s %s", simpleTag(), s));
    }
}

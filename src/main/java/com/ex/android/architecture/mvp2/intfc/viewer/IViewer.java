/*
 * Operations a presenter calls on a view: attaching the presenter and window, switching page
 * states, and passing data wrapped in IViewerDelegation.
 */
package com.ex.android.architecture.mvp2.intfc.viewer;

import com.ex.android.architecture.mvp2.data.IInvalidData;
import com.ex.android.architecture.mvp2.exception.ExThrowable;
import com.ex.android.architecture.mvp2.intfc.presenter.IPresenter;

/**
 * describe 展示层mvp标识
 */
public interface IViewer<PRESENTER extends IPresenter, DATA> {

    /**
     * 关联 present
     */
    void attachPresenter(PRESENTER iPresenter);

    /**
     * 附加窗口Window
     */
    void attachWindow();

    /**
     * 取消附加的窗口
     */
    void dettachWindow();

    /**
     * 开始加载
     */
    void switchLoading();

    /**
     * 加载内容
     */
    void switchContent();

    /**
     * 加载失败
     */
    void switchFailure(ExThrowable exThrowable);

    /**
     * 停止刷新
     */
    void stopMoreRefresh();

    /**
     * 数据为空
     */
    void switchEmpty(IInvalidData invalidData);

    /**
     * 加载更多
     */
    void switchLoadMore();

    /**
     * Failure of a load-more request only, as distinct from switchFailure for the page.
     */
    void switchLoadMoreFailure();

    /**
     * 数据变化
     */
    void notifyDataChange(IViewerDelegation<DATA> delegation);


    /**
     * Appended data; MvpFragmentViewer passes it to its content viewer without changing page
     * state.
     */
    void notifyMoreDataChange(IViewerDelegation<DATA> delegation);

    /**
     * Ends the pull-refresh indicator once a pull request finishes.
     */
    void switchPullRefreshFinish();

    void showToast(String str);
}

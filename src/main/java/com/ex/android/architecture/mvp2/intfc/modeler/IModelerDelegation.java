/*
 * Callbacks a delegation receives while loading: a start signal, aborts for pull and load-more,
 * separate failure signals, end of pages, no data, and completion with data for load, more and
 * pull.
 */
package com.ex.android.architecture.mvp2.intfc.modeler;

/**
 * Each data method declares its own DATA, so the caller picks the type per call.
 */
public interface IModelerDelegation {

    /**
     * 开始执行delegation
     */
    void onDelegationPre();

    /**
     * 标记下拉失效
     */
    void abortPullDelegation();

    /**
     * 标记加载更多失效
     */
    void abortMoreDelegation();

    /**
     * delegation异常
     */
    void onDelegationFailure();

    /**
     * 下拉刷新失败
     */
    void pullRefreshFailure();

    /**
     * 加载更多delegation至最后一页
     */
    void loadMoreToEnd();

    /**
     * 加载更多delegation失败
     */
    void loadMoreFailure();

    /**
     * 无数据情况
     */
    void onInvalidDate();

    /**
     * 加载delegation完成
     */
    <DATA> void onLoadDelegationComplete(DATA data);

    /**
     * 加载更多delegation获得数据
     */
    <DATA> void onMoreDelegationComplete(DATA data);

    /**
     * 下拉delegation获得数据
     */
    <DATA> void onPullDelegationComplete(DATA data);
}

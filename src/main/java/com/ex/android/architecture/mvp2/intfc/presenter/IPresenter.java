package com.ex.android.architecture.mvp2.intfc.presenter;

import com.ex.android.architecture.mvp2.intfc.viewer.IViewer;

/**
 * describe 表述层mvp
 */
public interface IPresenter<VIEWER extends IViewer, PARAMS> {

    /**
     * 启动加载页面数据
     */
    void loadPageData(PARAMS params);

    /**
     * 启动加载更多页面数据
     */
    void loadMorePageData(PARAMS params);

    /**
     * 下拉刷新页面数据
     */
    void pullPageData(PARAMS params);

    /**
     * 获取viewer
     */
    VIEWER getViewer();

    /**
     * 释放对象信息
     */
    void release();
}

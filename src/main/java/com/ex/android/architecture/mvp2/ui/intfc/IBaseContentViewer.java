/*
 * Refresh callbacks a content view receives: a pull to refresh and a load-more.
 */
package com.ex.android.architecture.mvp2.ui.intfc;

/**
 * 内容视图的刷新回调: 下拉刷新与加载更多
 */
public interface IBaseContentViewer {

    void performPullRefresh();

    void performLoadMore(boolean isUseQuickLoad);
}

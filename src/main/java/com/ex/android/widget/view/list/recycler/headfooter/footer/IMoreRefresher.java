/*
 * Contract for the load-more footer view: the footer holder adds getContentView and calls one
 * switch method per state change.
 */
package com.ex.android.widget.view.list.recycler.headfooter.footer;

import android.view.View;

public interface IMoreRefresher
{
    /**
     * @return recyclerview footer 布局控件
     */
    View getContentView();

    /**
     * 切换至加载中状态
     */
    void switchLoading();

    /**
     * 切换至停止加载状态
     */
    void switchStop();

    /**
     * 切换加载失败
     */
    void switchFailure();

    /**
     * 切换至数据加载完成状态
     */
    void switchCompleted();
}

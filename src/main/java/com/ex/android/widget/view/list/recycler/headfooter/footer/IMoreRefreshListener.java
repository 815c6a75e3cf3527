package com.ex.android.widget.view.list.recycler.headfooter.footer;

/**
 * Returning false puts the footer in the failure state, and a click retries.
 */
public interface IMoreRefreshListener
{
    /**
     * 执行加载更多操作
     * @param byClick 点击触发
     * @return true -> 开启加载更多
     */
    boolean onMoreRefresh(boolean byClick);
}

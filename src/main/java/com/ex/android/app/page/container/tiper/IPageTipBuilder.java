/*
 * Factory that supplies one tiper each for the loading, failure and empty page states.
 */
package com.ex.android.app.page.container.tiper;

/**
 * 用于构建显示Tip View 的构造器
 */
public interface IPageTipBuilder {

    IPageTiper buildLoadingTiper();

    IPageTiper buildFailureTiper();

    IPageTiper buildEmptyTiper();

}

/*
 * Holds one process-wide IPageTipBuilder that PageContainer falls back to when a page has no
 * builder of its own. It stays null until it is set.
 */
package com.ex.android.app.page.container;

import com.ex.android.app.page.container.tiper.IPageTipBuilder;

/**
 * Page Config
 */
public class PageConfig {

  private static IPageTipBuilder mCommonBuilder;

  /**
   * 设置通用的PageContainer的Tip构建器(全局设置，如果某Page要单独设置，直接调用PageContainer的setTipBuilder接口)
   */
  public static void setCommonTipBuilder(IPageTipBuilder builder) {
    mCommonBuilder = builder;
  }

  public static IPageTipBuilder getCommonTipBuilder() {
    return mCommonBuilder;
  }

}

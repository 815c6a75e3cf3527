/*
 * A FrameLayout that stacks a page's layers: content (a view or a fragment) at the bottom,
 * empty/failure and loading tips above it, and the title bar on top. Each setter replaces the
 * previous view in its slot. A content view and a content fragment exclude each other, so setting
 * one removes the other. Top padding set by setTitleViewContentTop pushes all children down, and
 * onLayout moves the title bar back to the top by that amount. Fragment changes go through the
 * supplied FragmentManager and are committed at once.
 */
package com.ex.android.app.page.container;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ex.android.config.ExAndroidConfig;
import com.ex.sdk.android.utils.view.ViewUtil;

/**
 * Page 容器
 */
public class PageDecorView extends FrameLayout {

  private Activity mActivity; // 当前Activity
  private FragmentManager mFragmentManager; // 支持 Fragment 容器

  private View mContentView; // Page内容区域View
  private Fragment mContentFragment; // Page内容区域Fragment
  private View mTitleView; // 标题栏View
  private View mContentTipView; // 缺省页/错误页显示View
  private View mLoadingTipView; // 加载中显示View

  private int mContentPaddingTop; // 内容区域顶部偏移量

  public PageDecorView(Activity context) {
    this(context, null);
  }

  public PageDecorView(Activity context, FragmentManager fm) {
    super(context);
    // Lets children, including the title bar that onLayout moves up, draw into the top padding
    // instead of being clipped.
    setClipToPadding(false);
    mActivity = context;
    mFragmentManager = fm;
  }

  @Override
  public void addView(View child) {
    // Index 0 puts the view at the bottom of the drawing order, under every child already added.
    int topIndex = 0; // 新添加的View都添加在最底部
    super.addView(child, topIndex);
  }

  /**
   * Appends at the end, so the view is drawn above all the others.
   */
  public void addViewToTop(View child) {
    // 将View添加到顶部
    super.addView(child);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // 调整标题栏的位置和高度
    if (mTitleView != null) {
      // Example: with 24px top padding, FrameLayout places a 48px bar at 24..72, and this call
      // lays it out again at 0..48. The bar then covers the padding strip while the other children
      // stay below 24.
      mTitleView.layout(mTitleView.getLeft(), 0, mTitleView.getRight(),
          mTitleView.getBottom() - mContentPaddingTop);
    }
  }

  /**
   * 设置标题栏Title View
   *
   * @param titleView 标题栏View
   * @param width 标题栏View的宽度
   * @param height 标题栏View的高度
   */
  public void setTitleView(View titleView, int width, int height) {
    // Replaces the previous title view, and passing null removes it.
    if (mTitleView == null && titleView == null) {
      return;
    }
    if (mTitleView != null) {
      removeView(mTitleView);
    }
    if (titleView != null) {
      addView(titleView, width, height);
    }
    mTitleView = titleView;
  }

  /**
   * 设置标题栏内容区域顶部偏移量
   *
   * @param topOffset 标题栏内容区域顶部偏移量
   */
  public void setTitleViewContentTop(int topOffset) {
    mContentPaddingTop = topOffset;

    // The padding applies to every child, not only the title view, and the layout it triggers
    // makes onLayout use the stored offset.
    setPadding(getPaddingLeft(), topOffset, getPaddingRight(), getPaddingBottom());
  }

  /**
   * 设置布局
   *
   * @param layoutResID 布局资源ID
   */
  public void setContentView(int layoutResID) {
    if (mActivity != null) {
      // Inflated without a parent, so the root's XML layout params are dropped and fillContentView
      // falls back to MATCH_PARENT.
      View view = mActivity.getLayoutInflater().inflate(layoutResID, null);
      setContentView(view, null);
    }
  }

  /**
   * 设置布局
   *
   * @param contentView 布局View
   */
  public void setContentView(View contentView) {
    setContentView(contentView, null);
  }

  /**
   * 设置布局
   *
   * @param view   布局View
   * @param params 布局的Params
   */
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    fillContentView(view, params);
    removeContentFragment();
  }

  private void removeContentView() {
    fillContentView(null, null);
  }

  private void fillContentView(View view, ViewGroup.LayoutParams params) {
    if (view == null && mContentView == null) {
      return;
    }
    if (view != null) {
      int insertIndex = 0;
      // Index 0 keeps content beneath tips and the title bar. The new view is added before the old
      // one is removed.
      addView(view, insertIndex, params != null ? params
          : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
    }
    if (mContentView != null) {
      removeView(mContentView);
    }
    mContentView = view;

    if (ExAndroidConfig.isDebug()) {
      Log.d(simpleTag(), "fillContentView = " + view);
    }
  }

  private void showContentView() {
    if (mContentView != null) {
      ViewUtil.show(mContentView);
    }
  }

  private void hideContentView() {
    if (mContentView != null) {
      ViewUtil.hide(mContentView);
    }
  }

  /**
   * 获取内容的布局View
   *
   * @return 内容布局View
   */
  public View getContentView() {
    return mContentView;
  }

  /**
   * 设置布局Fragment
   *
   * @param fragment 布局Fragment
   */
  public void setContentFragment(@Nullable Fragment fragment) {
    fillContentFragment(fragment);
    removeContentView();
  }

  private void removeContentFragment() {
    fillContentFragment(null);
  }

  private void fillContentFragment(@Nullable Fragment fragment) {
    if (fragment == null && mContentFragment == null) {
      return;
    }
    FragmentManager fm = mFragmentManager;
    if (fm == null) {
      return;
    }

    FragmentTransaction ft = fm.beginTransaction();
    if (fragment != null) {
      // The fragment goes into the container with this view's id, so the id has to be set and this
      // view must be found by that id in the host's hierarchy when the commit runs.
      ft.add(getId(), fragment);
    }
    if (mContentFragment != null) {
      ft.remove(mContentFragment);
    }
    // Runs at once, so mContentFragment matches the committed state right away. Allowing state
    // loss lets it run after the activity has saved its state, but then the change may not be
    // restored.
    ft.commitNowAllowingStateLoss();
    mContentFragment = fragment;

    if (ExAndroidConfig.isDebug()) {
      Log.d(simpleTag(), "fillContentFragment = " + fragment);
    }
  }

  private void showContentFragment() {
    FragmentManager fm = mFragmentManager;
    if (fm == null || mContentFragment == null) {
      return;
    }
    FragmentTransaction ft = fm.beginTransaction();
    ft.show(mContentFragment);
    ft.commitNowAllowingStateLoss();
  }

  private void hideContentFragment() {
    FragmentManager fm = mFragmentManager;
    if (fm == null || mContentFragment == null) {
      return;
    }
    FragmentTransaction ft = fm.beginTransaction();
    ft.hide(mContentFragment);
    ft.commitNowAllowingStateLoss();
  }

  /**
   * 获取内容Fragment
   */
  public Fragment getContentFragment() {
    return mContentFragment;
  }

  /**
   * 显示内容视图
   */
  public void showContent() {
    showContentView();
    showContentFragment();
  }

  /**
   * 隐藏内容视图
   */
  public void hideContent() {
    hideContentView();
    hideContentFragment();
  }

  /**
   * 移除内容视图
   */
  public void removeContent() {
    removeContentView();
    removeContentFragment();
  }

  /**
   * 判断是否有内容
   */
  private boolean hasContent() {
    // Either kind of content counts; fillTipView uses this to choose the tip's index.
    return mContentView != null || mContentFragment != null;
  }

  /**
   * 设置加载中Tip视图
   */
  public void setLoadingTipView(@Nullable View tipView, FrameLayout.LayoutParams layoutParams) {
    if (tipView == null && mLoadingTipView == null) {
      return;
    }
    // The old tip view is always removed before the new one is inserted, and a null tipView just
    // clears the slot.
    if (mLoadingTipView != null) {
      removeView(mLoadingTipView);
    }
    if (tipView != null) {
      fillTipView(tipView, layoutParams);
    }
    mLoadingTipView = tipView;

    if (ExAndroidConfig.isDebug()) {
      Log.d(simpleTag(), "setLoadingTipView = " + tipView);
    }
  }

  /**
   * 设置缺省页或错误页Tip视图
   */
  public void setContentTipView(@Nullable View tipView, FrameLayout.LayoutParams layoutParams) {
    if (tipView == null && mContentTipView == null) {
      return;
    }
    if (mContentTipView != null) {
      removeView(mContentTipView);
    }
    if (tipView != null) {
      fillTipView(tipView, layoutParams);
    }
    mContentTipView = tipView;

    if (ExAndroidConfig.isDebug()) {
      Log.d(simpleTag(), "setContentTipView = " + tipView);
    }
  }

  private void fillTipView(View tipView, FrameLayout.LayoutParams layoutParams) {
    if (tipView == null) {
      return;
    }
    // Index 1 puts the tip right above the content at index 0. A later tip inserted at 1 pushes
    // the earlier one up: with content at 0 and loading at 1, adding a failure tip moves loading
    // to 2, above it.
    if (hasContent()) {
      // 已添加过正常视图内容，tipview在正常显示内容之上
      addView(tipView, 1, layoutParams);
    } else {
      // 添加到标题栏之下
      addView(tipView, 0, layoutParams);
    }
  }

  private String simpleTag() {
    return getClass().getSimpleName();
  }

}

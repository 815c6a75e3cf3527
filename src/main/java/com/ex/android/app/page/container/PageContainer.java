/*
 * Runs a page's shell: it owns a PageDecorView as the root view, lazily adds a styled TitleBar,
 * and moves the page between content, loading, empty and failure states. Each switch method first
 * checks mPageState. It then builds or shows the needed tip view, hides or removes the others, and
 * records the new state. Tip views come from IPageTiper objects built by this container's
 * IPageTipBuilder, or by PageConfig's shared one when none is set. The loading tiper and the
 * empty/failure tiper are tracked separately, and mContentTipState records which kind of content
 * tiper is built so it can be reused instead of rebuilt.
 */
package com.ex.android.app.page.container;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.android.R;
import com.ex.android.app.page.container.tiper.IPageTipBuilder;
import com.ex.android.app.page.container.tiper.IPageTiper;
import com.ex.android.config.ExAndroidConfig;
import com.ex.android.widget.view.nav.TitleBar;

/**
 * Page容器
 */
public class PageContainer {

  /**
   * Page and tip states. mPageState and mContentTipState hold one of these, and buildPageTiper
   * builds a tiper only for LOADING, EMPTY and FAILURE.
   */
  public static final int STATE_CONTENT = 1; // 内容展示状态
  public static final int STATE_LOADING = 2; // 加载中状态
  public static final int STATE_EMPTY = 3; // 加载缺省页(空页)状态
  public static final int STATE_FAILURE = 4; // 加载失败页(错误页)状态
  public static final int STATE_NONE = 5; // PageState 非上面有效值，比如初始化时就是 STATE_NONE

  private FragmentActivity mActivity;
  private PageDecorView mDecorView;

  private View.OnClickListener mFailureTiperViewClickLisn; // 操作处理失败时显示的Tip操作按钮Click监听

  /**
   * Starts at STATE_CONTENT, so a first switchContentState call does nothing, while the first
   * switch to any other state runs.
   */
  private int mPageState = STATE_CONTENT;
  /**
   * Reset to STATE_NONE whenever the content tiper is removed, so the next empty or failure
   * request always rebuilds it.
   */
  private int mContentTipState = STATE_NONE; // 缺省页/失败页Tip当前状态
  private IPageTipBuilder mTipBuilder; // Tip构建辅助类，如果为空，将使用全局的

  private IPageTiper mConentTiper; // 缺省页或失败页的Tiper
  private IPageTiper mLoadingTiper; // 加载中Tiper

  private TitleBar mTitleBar;
  private PageStyle mPageStyle;

  /**
   * Creates the decor view at once; the title bar is created only when a title bar method is first
   * called. The FragmentManager is handed to the decor view for content fragments, and a null one
   * makes fragment content do nothing.
   */
  public PageContainer(FragmentActivity activity, FragmentManager fm) {
    initActivity(activity);
    initContainerView(activity, fm);
  }

  private void initActivity(FragmentActivity activity) {
    mActivity = activity;
    // Reads the theme's ExPageStyle attributes from the activity once; getTitleBar uses them when
    // it builds the bar.
    mPageStyle = new PageStyle(mActivity);
  }

  private void initContainerView(Activity activity, FragmentManager fm) {
    mDecorView = new PageDecorView(activity, fm);
    // PageDecorView adds content fragments into the container with this id, so the id has to be
    // set before any fragment is placed.
    mDecorView.setId(R.id.ex_page_container_decor_view);
  }

  public FrameLayout getContainerView() {
    return mDecorView;
  }

  /**
   * Each title bar helper goes through getTitleBar, so calling any of them creates and attaches
   * the bar on first use.
   */
  public ImageView addTitleBarLeftBackImageView(View.OnClickListener onClickListener) {
    return getTitleBar().addLeftBackImageView(onClickListener);
  }

  public ImageView addTitleBarLeftImageView(int imageResId, View.OnClickListener onClickListener) {
    return getTitleBar().addLeftImageView(imageResId, onClickListener);
  }

  public ImageView addTitleBarLeftImageView(int imageResId, boolean autoFit,
      View.OnClickListener onClickListener) {
    return getTitleBar().addLeftImageView(imageResId, autoFit, onClickListener);
  }

  public void addTitleBarLeftView(View view, LinearLayout.LayoutParams layoutParams) {
    getTitleBar().addLeftView(view, layoutParams);
  }

  public TextView addTitleBarMiddleTextWithBack(CharSequence text,
      View.OnClickListener onBackClickListener) {
    return getTitleBar().addMiddleTextViewWithBack(text, onBackClickListener);
  }

  public TextView addTitleBarMiddleText(CharSequence text) {
    return getTitleBar().addMiddleTextView(text);
  }

  public void addTitleBarMiddleView(View view, LinearLayout.LayoutParams layoutParams) {
    getTitleBar().addMiddleView(view, layoutParams);
  }

  public ImageView addTitleBarRightImageView(int imageResId, View.OnClickListener onClickListener) {
    return getTitleBar().addRightImageView(imageResId, onClickListener);
  }

  public ImageView addTitleBarRightImageView(int imageResId, boolean autoFit,
      View.OnClickListener onClickListener) {
    return getTitleBar().addRightImageView(imageResId, autoFit, onClickListener);
  }

  public TextView addTitleBarRightTextView(CharSequence text, View.OnClickListener onClickListener) {
    return getTitleBar().addRightTextView(text, onClickListener);
  }

  public void addTitleBarRightView(View view, LinearLayout.LayoutParams layoutParams) {
    getTitleBar().addRightView(view, layoutParams);
  }

  /**
   * Sets the decor view's top padding, which pushes every child down. PageDecorView.onLayout then
   * moves the title bar up by the same amount so that it still starts at the top.
   */
  public void setTitleBarContentTop(int contentTop) {
    if (mDecorView != null) {
      mDecorView.setTitleViewContentTop(contentTop);
    }
  }

  /**
   * 获取标题栏，首次调用时创建
   */
  public TitleBar getTitleBar() {
    if (mTitleBar == null) {
      mTitleBar = new TitleBar(mActivity, mPageStyle == null ? null : mPageStyle.titleBarStyle);
      // WRAP_CONTENT applies only when there is no style; with a style, the style's height is
      // used, and a missing height attribute reads as 0.
      int barHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
      if (mPageStyle != null) {
        barHeight = mPageStyle.titleBarHeight;
        if (mPageStyle.titleBarBackgroundResId != 0) {
          mTitleBar.setBackgroundResource(mPageStyle.titleBarBackgroundResId);
        }
        // Only a positive theme offset is applied here; setTitleBarContentTop can change it later.
        if (mPageStyle.titleBarContentTop > 0) {
          mDecorView.setTitleViewContentTop(mPageStyle.titleBarContentTop);
        }
      }
      // Added through the width/height overload, which in ViewGroup appends after the existing
      // children instead of using the index-0 override, so the bar is drawn above content and
      // tips.
      mDecorView.setTitleView(mTitleBar, FrameLayout.LayoutParams.MATCH_PARENT, barHeight);
    }
    return mTitleBar;
  }

  /**
   * 设置布局
   *
   * @param layoutResID 布局资源ID
   */
  public void setContentView(int layoutResID) {
    if (mDecorView != null) {
      // Setting a view as content also removes any content fragment, and setContentFragment
      // removes any content view.
      mDecorView.setContentView(layoutResID);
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
   * @param contentView 布局View
   * @param params 布局的 Params
   */
  public void setContentView(View contentView, ViewGroup.LayoutParams params) {
    if (mDecorView != null) {
      mDecorView.setContentView(contentView, params);
    }
  }

  /**
   * 获取Page布局容器的布局View
   *
   * @return Page布局容器的布局View，可能为null，注意判空
   */
  public View getContentView() {
    // Returns null when the content was given as a fragment, because the decor view clears its
    // content view in that case.
    return mDecorView.getContentView();
  }

  /**
   * 设置Fragment到Page布局容器中去
   *
   * @param contentFragment 布局Fragment
   */
  public void setContentFragment(@Nullable Fragment contentFragment) {
    if (mDecorView != null) {
      mDecorView.setContentFragment(contentFragment);
    }
  }

  /**
   * 获取Page布局容器的布局Fragment
   *
   * @return Page布局容器的布局Fragment，可能为null，注意判空
   */
  public Fragment getContentFragment() {
    return mDecorView.getContentFragment();
  }

  /**
   * 移除Page布局容器的布局
   */
  public void removeContent() {
    if (mDecorView != null) {
      mDecorView.removeContent();
    }
  }

  /**
   * 查找View
   *
   * @param id 需要查找的View的ID
   */
  public final <T extends View> T findViewById(@IdRes int id) {
    return mDecorView == null ? null : mDecorView.findViewById(id);
  }

  /**
   * 设定Tip视图构建器，做定制化提供对应需求的Tip样式
   *
   * @param builder 构建器
   */
  public void setTipBuilder(IPageTipBuilder builder) {
    // Only tipers built after this call use the new builder; tipers that already exist keep their
    // views until they are removed.
    mTipBuilder = builder;
  }

  /**
   * 设置页面错误处理失败时显示的【操作按钮】点击监听器
   *
   * @param lisn 操作按钮点击监听器
   */
  public void setPageFailureTiperClickListener(View.OnClickListener lisn) {
    // The click wrapper set in inflateContentTiper reads this field at click time, so it may be
    // set before or after the tiper is built. It also fires for the empty tiper, not only the
    // failure one.
    mFailureTiperViewClickLisn = lisn;
  }

  /**
   * 切换到 Page 加载中状态
   */
  public void switchLoadingState() {
    // Loading only hides the empty/failure tiper and keeps its state, so returning later to the
    // same empty or failure state shows the existing tiper without rebuilding it.
    if (checkPageStateChanged(PageContainer.STATE_LOADING)) {
      // 如果不在加载中状态，则切换
      fillShowLoadingTiper();
      hideContentTiper();
      hideContent();
      setPageState(PageContainer.STATE_LOADING);
    }
  }

  /**
   * 切换到 Page 正常内容状态
   */
  public void switchContentState() {
    if (checkPageStateChanged(PageContainer.STATE_CONTENT)) {
      // Going back to content discards both tipers, so the next loading, empty or failure switch
      // builds fresh ones.
      showContent();
      removeLoadingTiper();
      removeContentTiper();
      setPageState(PageContainer.STATE_CONTENT);
    }
  }

  /**
   * 切换到 Page 加载失败状态
   */
  public void switchFailureState() {
    if (checkPageStateChanged(PageContainer.STATE_FAILURE)) {
      // Coming from loading, the loading tiper is hidden but kept. Coming from empty,
      // fillShowContentTiper sees a different tip state and replaces the empty tiper with a
      // failure one.
      fillShowContentTiper(PageContainer.STATE_FAILURE);
      hideLoading();
      hideContent();
      setPageState(PageContainer.STATE_FAILURE);
    }
  }

  /**
   * 切换到 Page 缺省状态
   */
  public void switchEmptyState() {
    if (checkPageStateChanged(PageContainer.STATE_EMPTY)) {
      fillShowContentTiper(PageContainer.STATE_EMPTY);
      hideLoading();
      hideContent();
      setPageState(PageContainer.STATE_EMPTY);
    }
  }

  /**
   * 显示加载中
   */
  public void showLoading() {
    // These show/hide helpers leave mPageState unchanged, so a later switch to the recorded state
    // is still skipped.
    fillShowLoadingTiper();
  }

  /**
   * 隐藏加载中
   */
  public void hideLoading() {
    hideLoadingTiper();
  }

  /**
   * 显示内容区域
   */
  public void showContent() {
    if (mDecorView != null) {
      mDecorView.showContent();
    }
  }

  /**
   * 隐藏内容区域
   */
  public void hideContent() {
    if (mDecorView != null) {
      mDecorView.hideContent();
    }
  }

  /**
   * 显示错误页
   */
  public void showFailure() {
    fillShowContentTiper(PageContainer.STATE_FAILURE);
  }

  /**
   * 隐藏错误页
   */
  public void hideFailure() {
    hideContentTiper();
  }

  /**
   * 显示缺省页
   */
  public void showEmpty() {
    fillShowContentTiper(PageContainer.STATE_EMPTY);
  }

  /**
   * 隐藏缺省页
   */
  public void hideEmpty() {
    hideContentTiper();
  }

  // ************************************* 加载中Tip

  private void fillShowLoadingTiper() {
    // With no builder available the tiper stays null, so every call tries to build it again and
    // the show step does nothing.
    if (checkLoadingTipNotExists()) {
      inflateLoadingTiper();
    }
    showLoadingTiper();
  }

  private void inflateLoadingTiper() {
    mLoadingTiper = buildPageTiper(STATE_LOADING);
    View view = null;
    FrameLayout.LayoutParams layoutParams = null;
    if (mLoadingTiper != null) {
      view = mLoadingTiper.onCreateView(mActivity);
      layoutParams = mLoadingTiper.onCreateViewLayoutParams();
    }
    // A missing tiper or a tiper that returns no view leaves the decor view untouched.
    if (view != null) {
      mDecorView.setLoadingTipView(view, layoutParams);
    }
  }

  private void showLoadingTiper() {
    if (mLoadingTiper != null) {
      mLoadingTiper.show();
    }
  }

  private void hideLoadingTiper() {
    if (mLoadingTiper != null) {
      mLoadingTiper.hide();
    }
  }

  private void removeLoadingTiper() {
    if (mDecorView != null) {
      // The decor view drops the view first; only then is the tiper told through onViewRemoved and
      // released.
      mDecorView.setLoadingTipView(null, null);
    }
    if (mLoadingTiper != null) {
      mLoadingTiper.onViewRemoved();
      mLoadingTiper = null;
    }
    if (ExAndroidConfig.isDebug()) {
      Log.d(simpleTag(), "removeLoadingTiper cur tip = " + mLoadingTiper);
    }
  }

  // ************************************* 缺省页/错误页Tip

  private void fillShowContentTiper(int state) {
    // Rebuilds only when the kind changes. For example, EMPTY followed by FAILURE removes the
    // empty tiper and builds a failure one, while FAILURE twice just shows the existing tiper
    // again.
    if (checkContentTipStateChanged(state)) {
      removeContentTiper();
      inflateContentTiper(state);
      setContentTipState(state);
    }
    showContentTiper();
  }

  private void inflateContentTiper(int state) {
    mConentTiper = buildPageTiper(state);
    View view = null;
    FrameLayout.LayoutParams layoutParams = null;
    if (mConentTiper != null) {
      view = mConentTiper.onCreateView(mActivity);
      layoutParams = mConentTiper.onCreateViewLayoutParams();
      // The wrapper forwards clicks to whatever listener is set at the moment of the click, and
      // does nothing if none is set.
      mConentTiper.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mFailureTiperViewClickLisn != null) {
            mFailureTiperViewClickLisn.onClick(v);
          }
        }
      });
    }
    if (mDecorView != null) {
      // The view may be null here. The removal above has already cleared the slot, so the decor
      // view then returns early.
      mDecorView.setContentTipView(view, layoutParams);
    }
  }

  private void showContentTiper() {
    if (mConentTiper != null) {
      mConentTiper.show();
    }
  }

  private void hideContentTiper() {
    if (mConentTiper != null) {
      mConentTiper.hide();
    }
  }

  private void removeContentTiper() {
    if (mDecorView != null) {
      mDecorView.setContentTipView(null, null);
    }
    if (mConentTiper != null) {
      mConentTiper.onViewRemoved();
      mConentTiper = null;
    }
    // Resetting here makes the next fillShowContentTiper see a changed state and rebuild.
    setContentTipState(STATE_NONE);
    if (ExAndroidConfig.isDebug()) {
      Log.d(simpleTag(), "removeContentTiper cur tip = " + mConentTiper);
    }
  }

  /**
   * 实际的构建PageTiper
   *
   * @param state   Tiper状态
   * @return Tiper
   */
  private IPageTiper buildPageTiper(int state) {
    // The per-page builder wins. The PageConfig builder is read at build time, so a later global
    // change affects only tipers built after it.
    IPageTipBuilder builder = mTipBuilder == null ? PageConfig.getCommonTipBuilder() : mTipBuilder;
    return buildPageTiper(builder, state);
  }

  /**
   * 创建 Page Tiper
   *
   * @param builder Tiper构建类
   * @param state   Tiper状态
   * @return Page Tiper
   */
  private IPageTiper buildPageTiper(IPageTipBuilder builder, int state) {
    // Without any builder no tiper is created, and every tip show or hide call then does nothing.
    if (builder == null) {
      return null;
    }
    switch (state) {
      case STATE_LOADING:
        return builder.buildLoadingTiper();
      case STATE_EMPTY:
        return builder.buildEmptyTiper();
      case STATE_FAILURE:
        return builder.buildFailureTiper();

      // STATE_CONTENT and STATE_NONE have no tiper.
      default:
        return null;
    }
  }

  /**
   * 对比给定状态跟现有状态是否不一样
   *
   * @param state 待对比状态
   * @return 与现有状态是否不一样
   */
  private boolean checkPageStateChanged(int state) {
    return mPageState != state;
  }

  /**
   * 设置 Page 当前状态
   *
   * @param state 当前状态
   */
  private void setPageState(int state) {
    mPageState = state;
  }

  /**
   * 检查 Tip 是否存在
   *
   * @return Tip 是否不存在
   */
  private boolean checkLoadingTipNotExists() {
    return mLoadingTiper == null;
  }

  /**
   * 对比给定状态跟现有状态是否不一样
   *
   * @param state 待对比状态
   * @return 与现有状态是否不一样
   */
  private boolean checkContentTipStateChanged(int state) {
    return mContentTipState != state;
  }

  /**
   * 设置当前缺省页/错误页Tip状态
   */
  private void setContentTipState(int state) {
    mContentTipState = state;
  }

  private String simpleTag() {
    return getClass().getSimpleName();
  }

}

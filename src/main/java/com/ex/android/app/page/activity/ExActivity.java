/*
 * Base activity that routes all page content through a lazily created PageContainer, whose
 * container view is installed as the activity's real content. onCreate runs an optional hook
 * before super.onCreate and then installs the container. Next it runs a fixed sequence of hooks
 * (pre, data, title, content, subscribe, completed), then sets up the status bar and, if enabled,
 * slide-back. The setContentView overrides, title-bar helpers and page-state switches all delegate
 * to that container. A main-thread Handler is created on demand; its messages are dropped once the
 * activity is finishing and cleared in onDestroy, before the unsubscribe hook and slide-back
 * unregistration.
 */
package com.ex.android.app.page.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.android.app.page.container.PageContainer;
import com.ex.android.app.page.container.tiper.IPageTipBuilder;
import com.ex.android.statusbar.StatusBarManager;
import com.ex.android.widget.view.nav.TitleBar;
import com.ex.sdk.android.slideback.SlideBack;

/**
 * Comments: Activity业务基类
 */
public abstract class ExActivity extends AppCompatActivity {

    /**
     * Built on the first getPageContainer call, which happens at the latest when onCreate installs
     * the container view.
     */
    private PageContainer mPageContainer;
    /**
     * Stays null until getMainHandler is called; until then, clearMainHandlerAllMessage does
     * nothing.
     */
    private Handler mMainHandler;

    /**
     * Null unless a subclass passes a non-null view to setStatusbarView.
     */
    private View mStatusBarView;
    /**
     * Read in both onCreate and onDestroy. Set it before onCreate reaches the registration check,
     * for example in onCreateSuperBefore or an init hook, so that register and unregister stay
     * matched.
     */
    private boolean mIsCurPageSlidebackSupport = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so work that must precede the platform's creation step goes
        // here.
        onCreateSuperBefore(savedInstanceState);
        super.onCreate(savedInstanceState);
        // 设置下父类setContentView, 由PageContainer管理内容展示
        super.setContentView(getPageContainer().getContainerView());
        // A layout set in any of these hooks, usually onCreateInitContent, goes into the container
        // through the overridden setContentView.
        onCreateInitPre();
        onCreateInitData();
        onCreateInitTitle();
        onCreateInitContent();
        onCreateInitSubscribe();
        onCreateInitCompleted();
        // 设置状态栏
        initStatusBar();
        // 左滑右滑返回
        if (mIsCurPageSlidebackSupport) {
            // A slide-back gesture is handled like the back key, through onBackPressed.
            SlideBack.register(this, true, () -> onBackPressed());
        }
    }

    @Override
    protected void onDestroy() {
        // The platform teardown runs first, then pending handler messages are removed, then the
        // subclass unsubscribe hook is called.
        super.onDestroy();
        // ====== 业务事件 ======
        // Handler
        clearMainHandlerAllMessage();
        // 业务事件取消
        onDestroyUnsubscribe();
        // ====== 系统事件 ======
        if (mIsCurPageSlidebackSupport) {
            // Unregistration follows the same flag that controlled registration in onCreate.
            SlideBack.unregister(this);
        }
    }

    /**
     * 页面初始前
     */
    protected void onCreateInitPre() {
    }

    /**
     * 页面数据初始化
     */
    protected abstract void onCreateInitData();

    /**
     * 页面标题初始化
     */
    protected abstract void onCreateInitTitle();

    /**
     * 页面内容初始化
     */
    protected abstract void onCreateInitContent();

    /**
     * 页面事件配置
     */
    protected void onCreateInitSubscribe() {
    }

    /**
     * 页面初始完成
     */
    protected abstract void onCreateInitCompleted();

    /**
     * 父类onCreate方法之前
     */
    protected void onCreateSuperBefore(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 当前页面的左滑右滑返回支持
     */
    protected void setCurPageSlidebackSupport(boolean isSupport) {
        mIsCurPageSlidebackSupport = isSupport;
    }

    /**
     * Called after every init hook, so a view passed to setStatusbarView in those hooks reaches
     * StatusBarManager. Nothing is done when isStatusbarEnabled returns false.
     */
    protected void initStatusBar() {
        // 初始状态栏
        if (isStatusbarEnabled()) {
            StatusBarManager.getInstance().initStatusbar(this, getStatusbarView());
        }
    }

    /**
     * 设置StatusbarView
     */
    protected void setStatusbarView(@Nullable View view) {
        // Null is ignored, so once a view is set it cannot be cleared back to null.
        if (view == null) {
            return;
        }
        mStatusBarView = view;
    }

    protected View getStatusbarView() {
        return mStatusBarView;
    }

    /**
     * All three overloads place the layout inside the PageContainer, not in the window's content
     * directly, which keeps the title bar and page-state views around it.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // 重新设置setContentView
        getPageContainer().setContentView(layoutResID);
    }

    @Override
    public void setContentView(@Nullable View view) {
        // 重新设置setContentView
        getPageContainer().setContentView(view);
    }

    @Override
    public void setContentView(@Nullable View view, ViewGroup.LayoutParams params) {
        // 重新设置setContentView
        getPageContainer().setContentView(view, params);
    }

    protected View getContentView() {
        return getPageContainer().getContentView();
    }

    public FrameLayout getContainerView() {
        return getPageContainer() != null ? getPageContainer().getContainerView() : null;
    }

    /**
     * The fragment is shown through the support FragmentManager that was given to the container
     * when it was created.
     */
    protected void setContentFragment(@Nullable Fragment fragment) {
        getPageContainer().setContentFragment(fragment);
    }

    protected Fragment getContentFragment() {
        return getPageContainer().getContentFragment();
    }

    protected void removeContent() {
        getPageContainer().removeContent();
    }

    // ================================ Container管理 ================================

    private PageContainer getPageContainer() {
        // Built with this activity and its support FragmentManager. A click on the failure tip is
        // forwarded to onPageFailureTiperClick, so subclasses override that method instead of
        // setting their own listener.
        if (mPageContainer == null) {
            mPageContainer = new PageContainer(this, getSupportFragmentManager());
            mPageContainer.setPageFailureTiperClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageFailureTiperClick();
                }
            });
        }
        return mPageContainer;
    }

    protected TitleBar getTitleBar() {
        return getPageContainer().getTitleBar();
    }

    protected ImageView addTitleBarLeftBackImageView() {
        // The default back button finishes the activity directly and does not go through
        // onBackPressed.
        return addTitleBarLeftBackImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected ImageView addTitleBarLeftBackImageView(View.OnClickListener listener) {
        return getPageContainer().addTitleBarLeftBackImageView(listener);
    }

    protected ImageView addTitleBarLeftImageView(int drawableResId, View.OnClickListener listener) {
        return getPageContainer().addTitleBarLeftImageView(drawableResId, listener);
    }

    protected ImageView addTitleBarLeftImageView(int drawableResId, boolean withUpdatablePoint, View.OnClickListener listener) {
        return getPageContainer().addTitleBarLeftImageView(drawableResId, withUpdatablePoint, listener);
    }

    protected void addTitleBarLeftView(View view, LinearLayout.LayoutParams params) {
        getPageContainer().addTitleBarLeftView(view, params);
    }

    protected TextView addTitleBarMiddleTextWithBack(CharSequence titleText) {
        // As with the back image, the default action is finish().
        return addTitleBarMiddleTextWithBack(titleText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected TextView addTitleBarMiddleTextWithBack(CharSequence titleText, View.OnClickListener listener) {
        return getPageContainer().addTitleBarMiddleTextWithBack(titleText, listener);
    }

    protected TextView addTitleBarMiddleText(CharSequence titleText) {
        return getPageContainer().addTitleBarMiddleText(titleText);
    }

    protected void addTitleBarMiddleView(View view, LinearLayout.LayoutParams params) {
        getPageContainer().addTitleBarMiddleView(view, params);
    }

    protected ImageView addTitleBarRightImageView(int drawableResId, View.OnClickListener listener) {
        return getPageContainer().addTitleBarRightImageView(drawableResId, listener);
    }

    protected ImageView addTitleBarRightImageView(int drawableResId, boolean withUpdatablePoint, View.OnClickListener listener) {
        return getPageContainer().addTitleBarRightImageView(drawableResId, withUpdatablePoint, listener);
    }

    protected TextView addTitleBarRightTextView(CharSequence text, View.OnClickListener listener) {
        return getPageContainer().addTitleBarRightTextView(text, listener);
    }

    protected void addTitleBarRightView(View view, LinearLayout.LayoutParams params) {
        getPageContainer().addTitleBarRightView(view, params);
    }

    protected void setTitleBarContentTop(int top) {
        getPageContainer().setTitleBarContentTop(top);
    }

    // ====== Page状态 ======

    protected void setPageTipBuilder(IPageTipBuilder builder) {
        getPageContainer().setTipBuilder(builder);
    }

    protected void switchPageLoading() {
        getPageContainer().switchLoadingState();
    }

    protected void switchPageContent() {
        getPageContainer().switchContentState();
    }

    protected void switchPageFailure() {
        getPageContainer().switchFailureState();
    }

    protected void switchPageEmpty() {
        getPageContainer().switchEmptyState();
    }

    /**
     * Runs when the failure tip is clicked; it is empty by default. A subclass can, for example,
     * reload the page here.
     */
    protected void onPageFailureTiperClick() {
    }

    // ================================ MainHandler管理 ================================

    protected Handler getMainHandler() {
        if (mMainHandler == null) {
            // Bound to the main looper, so messages run on the UI thread whichever thread posts
            // them.
            mMainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Messages that arrive after finish() are dropped, and onDestroy also removes
                    // any still pending.
                    if (isFinishing()) {
                        return;
                    }
                    onMainHandlerMessage(msg);
                }
            };
        }
        return mMainHandler;
    }

    protected void clearMainHandlerAllMessage() {
        if (mMainHandler != null) {
            // A null token removes every pending callback and message for this handler.
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Called on the main thread, and only while the activity is not finishing.
     */
    protected void onMainHandlerMessage(Message msg) {
    }

    // ================================ 其他 ================================
    protected boolean isStatusbarEnabled() {
        // Defaults to true; return false to skip StatusBarManager setup in onCreate.
        return true;
    }

    /**
     * 解注册业务事件
     */
    protected void onDestroyUnsubscribe() {
    }

    /**
     * Returns the runtime subclass's name, so each page gets its own log tag.
     */
    public String simpleTag() {
        return getClass().getSimpleName();
    }

}

/*
 * Hosts the splash screen, showing either the daily sign-in layout or the splash ad layout under
 * the same root view. The choice is made at content setup from the saved splash ad switch. The
 * onCreateInit hooks divide the setup: data creates the presenter, title adjusts window flags,
 * content inflates the layout and builds one widget, and completion tells the presenter which page
 * is active. The presenter calls back through showDailySign and loadAdWidget. A missing ad reaches
 * onSplashNoAd, which moves the presenter to the sign-in path. On destroy the presenter is told
 * and the ad widget's pending runnables are removed.
 */
package com.valrabex.account.components.main.page.splash.viewer;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ex.android.app.page.activity.ExActivity;
import com.ex.android.statusbar.StatusBarManager;
import com.ex.sdk.android.utils.device.OsInfoUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.valrabex.account.R;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.react.constant.ReactConstant;
import com.valrabex.account.components.main.page.splash.presenter.SplashPresenter;

public class SplashActivity extends ExActivity implements ReactConstant, SplashAdWidget.SplashAdListener {

    /** presenter层 */
    private SplashPresenter mPresenter;

    /** 签到布局 */
    private RelativeLayout mSignContentLayout;
    /**
     * Stays null on the ad path until onSplashNoAd builds it.
     */
    private SplashDailySignWidget mDailySignWidget;

    /** 广告布局 */
    private SplashAdWidget mSplashAdWidget;
    private FrameLayout mAdContentLayout;

    /**
     * Set only in onCreateInitContent. onSplashNoAd passes false to the presenter but leaves this
     * field unchanged.
     */
    private boolean mIsLoadAdPage;

    // -------------------------------------------------- overwrite ---------------------------------------------------

    @Override
    protected void onCreateInitData() {

        mPresenter = new SplashPresenter(this);
    }

    @Override
    protected void onCreateInitTitle() {

        // Hides the navigation bar. IMMERSIVE_STICKY lets a swipe reveal it only briefly before it
        // hides again.
        if (OsInfoUtil.isGreatThanOrEqualToIcs()) {
            // 隐藏虚拟按键
            final View nowView = getWindow().getDecorView();
            // SYSTEM_UI_FLAG_HIDE_NAVIGATION: hide navigation bar
            final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // 为Decor View设置新的flag
            nowView.setSystemUiVisibility(flags);
        }

        // Clears the fullscreen and no-limits window flags before the status bar manager sets up
        // the bar for the splash screen.
        exitFullScreenActivity();
        StatusBarManager.getInstance().initStatusbarBySplash(this);
    }

    /** 退出全屏 */
    private void exitFullScreenActivity() {

        final WindowManager.LayoutParams attrs = getWindow()
                .getAttributes();
        // Masks out only the fullscreen bit and keeps every other window flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onCreateInitContent() {

        setContentView(R.layout.main_page_splash_activity);
        mSignContentLayout = (RelativeLayout) findViewById(R.id.rlContent);
        mAdContentLayout = (FrameLayout) findViewById(R.id.flAdContent);

        // 显示签到页还是广告页
        mIsLoadAdPage = NuanApp.getOnlineConfigManager().isSplashAdSwitch();
        // Only one widget is built here. The other stays null until loadAdWidget or onSplashNoAd
        // creates it when needed.
        if (mIsLoadAdPage) {
            mSplashAdWidget = new SplashAdWidget(this, findViewById(R.id.rlRoot));
            // With this activity registered as listener, a missing ad is routed to onSplashNoAd
            // instead of the widget's own timed fallback.
            mSplashAdWidget.setAdListener(this);
            // This is the activity's private method, which only swaps layout visibility. The ad
            // fetch itself starts in loadAdWidget.
            showAdWidget();
        } else {
            // 签到组件
            mDailySignWidget = new SplashDailySignWidget(this, findViewById(R.id.rlRoot));
            showSignWidget();
        }
    }

    @Override
    protected void onCreateInitCompleted() {

        //关闭滑动返回页面功能
        setCurPageSlidebackSupport(false);

        // 初始化完成
        if (mPresenter != null) {
            // 设置是否显示广告页
            mPresenter.setIsShowAdPage(mIsLoadAdPage);
            // setIsShowAdPage runs first, so the presenter already knows which page is active when
            // it handles completion.
            mPresenter.onViewerInitCompleted();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // 页面销毁
        if (mPresenter != null) {
            mPresenter.onViewerDestroy();
        }

        // 销毁广告控件
        if (mSplashAdWidget != null) {
            // Removes the widget's pending delayed launches so they cannot open the next screen
            // after this activity is destroyed.
            mSplashAdWidget.removeCallbackAndMessage();
        }
    }

    @Override
    protected boolean isStatusbarEnabled() {

        return false;
    }

    // -------------------------------------------------- 显示签到页面 ---------------------------------------------------

    /** 显示签到组件 */
    private void showSignWidget() {

        ViewUtil.show(mSignContentLayout);
        ViewUtil.gone(mAdContentLayout);
    }

    // -------------------------------------------------- 显示广告页 ---------------------------------------------------

    /** 显示广告组件 */
    private void showAdWidget() {

        ViewUtil.show(mAdContentLayout);
        ViewUtil.gone(mSignContentLayout);
    }

    /**
     * presenter展示每日签到的回调
     */
    public void showDailySign(DailySign dailySign) {

        // Presenter callbacks that arrive after finish are ignored.
        if (isFinishing()) {
            return;
        }

        // The sign layout is shown even when the sign widget is null, in which case nothing is
        // animated.
        showSignWidget();

        if (mDailySignWidget != null) {
            mDailySignWidget.showByAnimation(dailySign);
        }
    }

    /**
     * presenter展示广告页回调
     */
    public void loadAdWidget() {

        if (isFinishing()) {
            return;
        }

        // 如果还没有初始化控件，那么初始化广告容器
        if (mSplashAdWidget == null) {
            // A widget created here gets no listener, so a missing ad falls back to the widget's
            // own delayed launch instead of onSplashNoAd.
            mSplashAdWidget = new SplashAdWidget(this, findViewById(R.id.rlRoot));
        }

        // 显示广告布局
        showAdWidget();
        // 显示广告页面
        if (mSplashAdWidget != null) {
            // Starts the ad fetch with a 3000 ms timeout and resets the widget's launch flags.
            mSplashAdWidget.showAdWidget();
        }
    }

    // -------------------------------------------- 广告接口 -------------------------------------------------------

    @Override
    public void onSplashNoAd() {

        if (isFinishing()) {
            return;
        }

        // Builds the sign widget that the ad path skipped. The presenter is then told the ad page
        // is off before it continues with the sign page.
        if (mDailySignWidget == null) {
            mDailySignWidget = new SplashDailySignWidget(this, findViewById(R.id.rlRoot));
        }
        if (mPresenter != null) {
            mPresenter.setIsShowAdPage(false);
            mPresenter.onLoadSignPageAndStartActivity();
        }
    }
}

/*
 * Fetches a splash ad into the container with the SDK's SplashAD, drives a custom skip label from
 * the ad countdown, and then moves on to the main screen or the welcome login screen. startLaunch
 * is the common exit. The mIsStartUpLaunch flag makes it act at most once after each showAdWidget,
 * and it chooses the main screen only when the user is logged in and robot info exists, then
 * finishes the activity. Countdown end, click and dismissal all lead there. A missing ad goes to
 * the listener if one is set; otherwise a delayed launch keeps the splash visible at least 2000 ms
 * from the fetch. Delayed work runs on a main-looper Handler, which removeCallbackAndMessage
 * clears.
 */
package com.valrabex.account.components.main.page.splash.viewer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ex.android.widget.controller.base.ViewPartWidget;
import com.ex.sdk.android.constants.AdConstants;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLauncher;
import com.valrabex.account.components.main.page.main.host.MainLauncher;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdWidget extends ViewPartWidget implements SplashADListener {

    //  ------------------------------------------------ 变量 ------------------------------------------------

    /** 无广告时的最短展示时长 */
    private int  minSplashTimeWhenNoAD = 2000;
    /** 拉取广告时间 */
    private long fetchSplashADTime     = 0;

    /** 广告控制句柄 */
    private SplashAD mSplashAD;

    /** 是否广告出错 */
    private boolean mIsAdError;
    /** 是否已启动登录或者主页 */
    private boolean mIsStartUpLaunch;

    // ------------------------------------------------ 广告相关控件 ------------------------------------------------

    /** 广告容器控件 */
    private ViewGroup mContainer;
    /** 跳过界面控件 */
    private TextView  mSkipView;

    /** 获取异步消息的句柄 */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /** 广告监听器 */
    private SplashAdListener mListener;

    // ------------------------------------------------ 构造方法以及初始化 ------------------------------------------------

    public SplashAdWidget(Activity activity, View rootView) {

        super(activity, rootView);
    }

    @Override
    protected void onConstructorInitView(Activity activity, View rootView, Object... objects) {

        initContentView(rootView);
    }

    /** 初始化控件 */
    private void initContentView(View rootView) {

        mContainer = (ViewGroup) rootView.findViewById(R.id.splash_container);
        mSkipView = (TextView) rootView.findViewById(R.id.skipView);
        // Hides the root at construction. showAdWidget makes the content view visible again when a
        // fetch starts.
        ViewUtil.hide(rootView);
    }

    // ------------------------------------------------ 显示 ------------------------------------------------

    /** 显示广告控件 */
    public void showAdWidget() {

        ViewUtil.show(getContentView());

        // 广告回调变量初始化
        mIsAdError = false;
        // Resets both flags so a repeated showAdWidget can launch again and an earlier error does
        // not block onADDismissed.
        mIsStartUpLaunch = false;

        // 拉取广告
        fetchSplashAD(getActivity(), mContainer, mSkipView, AdConstants.GDT_APP_ID, AdConstants
                .GDT_APP_SPLASH_POS_ID, this, 3000);
    }

    public void setAdListener(SplashAdListener adListener) {

        mListener = adListener;
    }

    // ##################### 广告接口 ####################

    /**
     * 拉取并展示开屏广告
     *
     * @param activity  展示广告的Activity
     * @param adContainer 展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param appId 应用ID
     * @param posId 广告位ID
     * @param adListener 广告状态监听器
     * @param fetchDelay 拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String
            posId, SplashADListener adListener, int fetchDelay) {

        // The skip label stays hidden until the first countdown tick shows it.
        ViewUtil.hide(mSkipView);
        // Recorded so that onNoAD can work out how long the splash has already been visible.
        fetchSplashADTime = System.currentTimeMillis();
        // The last argument is the fetch timeout in milliseconds, which is 3000 from showAdWidget.
        mSplashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
        mSplashAD.fetchAndShowIn(adContainer);
    }

    /** 广告加载成功回调 */
    @Override
    public void onADPresent() {

    }

    /** 曝光回调 */
    @Override
    public void onADExposure() {

    }

    /**
     * 广告倒计时回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {

        // 剩余时间
        int reserveTime = Math.round(millisUntilFinished / 1000f);
        // 显示时间
        int exposureTime = reserveTime - 2;

        // 显示跳过以及剩余时间
        if (mSkipView != null) {
            // 显示剩余时间
            if (exposureTime >= 0 && exposureTime < 5) {
                // Worked example: 4600 ms left rounds to 5, and 5 minus 2 is 3, so the label reads
                // "3S 跳过". 7000 ms gives 5, which is out of range, so the label is plain "跳过".
                // 2400 ms gives 0, which shows "0S 跳过" and triggers the launch below.
                String value = String.format("%dS 跳过", exposureTime);
                mSkipView.setText(value);
            } else {
                mSkipView.setText("跳过");
            }

            if (!ViewUtil.isShow(mSkipView)) {
                ViewUtil.show(mSkipView);
            }
        }

        // 广告显示时间结束，跳转到启动页
        if (exposureTime <= 0) {
            // Each tick at or below zero posts another launch after 100 ms. Posts after the first
            // do nothing because startLaunch checks mIsStartUpLaunch.
            mHandler.postDelayed(() -> {
                // Skips the launch when the activity is gone or already finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    startLaunch();
                }
            }, 100);
        }
    }

    /** 广告被点击回调 */
    @Override
    public void onADClicked() {

        // Launches on click, and the flag set in startLaunch keeps later tick or dismiss callbacks
        // from launching again.
        startLaunch();
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onADDismissed() {

        // Once onNoAD has set the error flag, dismissal does not launch and leaves the next step
        // to the no-ad path.
        if (!mIsAdError) {
            startLaunch();
        }
    }

    /**
     * 无广告回调
     */
    @Override
    public void onNoAD(AdError adError) {

        mIsAdError = true;

        // 通知外部无广告
        if (mListener != null) {
            // When a listener is set, it alone decides what happens next and no timed launch is
            // scheduled here.
            mListener.onSplashNoAd();
        } else {
            // 客户端自行实现逻辑
            // 无广告时，自拉取起至少等待2s再加载下一个页面
            long nowTime = System.currentTimeMillis();
            // 已耗时毫秒数
            long diffTime = nowTime - fetchSplashADTime;
            long delay = 0;
            // Example: a fetch started 600 ms ago waits 1400 ms more. One started 2500 ms ago
            // launches with no delay.
            if (diffTime > minSplashTimeWhenNoAD) {
                delay = 0;
            } else {
                delay = minSplashTimeWhenNoAD - diffTime;
            }
            if (mHandler != null) {
                mHandler.postDelayed(() -> {
                    startLaunch();
                }, delay);
            }
        }
    }

    /**
     * 广告监听接口
     */
    public interface SplashAdListener {
        /**
         * 没有广告调用方法回调处理逻辑
         */
        void onSplashNoAd();
    }

    // ------------------------------------------- 启动登录 ----------------------------------------------------

    /** 开始启动页 */
    private void startLaunch() {

        // Guards against a second launch, since several callbacks and repeated tick posts all lead
        // here.
        if (mIsStartUpLaunch || isActivityFinishing()) {
            return;
        }

        // The main screen needs both a login and robot info. Otherwise the welcome login screen
        // opens.
        if (UserManager.get().isLogin() && hasRobotInfo()) {
            // 已登录且确定了机器人信息，才跳转主页
            startMainActivity();
        } else {
            startWelcomeLoginActivity();
        }

        // Set after the next screen is started, so any later call returns at the guard above.
        mIsStartUpLaunch = true;
    }

    /**
     * 是否有智能机器人信息
     */
    public boolean hasRobotInfo() {

        return UserManager
                .get()
                .hasRobotInfo();
    }

    /**
     * 启动欢迎登陆页
     */
    public void startWelcomeLoginActivity() {

        ReactActivityLauncher.startSplashWelcomeActivity(getActivity());
        // Finishing after the start takes the splash off the back stack, so Back does not return
        // to it.
        finishViewer();
    }

    protected void finishViewer() {

        // Avoids calling finish on an activity that is already finishing or absent.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    private void startMainActivity() {

        new MainLauncher().setNeedAlphaEnter(true)
                .startActivity(getActivity());
        finishViewer();
    }

    // ------------------------------------------- 生命周期 ----------------------------------------------------

    public void removeCallbackAndMessage() {

        // 取消加载过程中的登录操作
        if (mHandler != null) {
            // A null token removes every pending runnable and message on this Handler, including
            // the delayed launches.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}

/*
 * Runs the splash screen as a chain of callbacks. onViewerInitCompleted asks for the phone-state
 * permission, and every outcome, including an IllegalStateException, moves on to the device info
 * update and the two migrations, each skipped when already done. Success and failure of each
 * migration lead to the same next step. loadPage then shows the ad widget or starts the user info
 * update; its result or failure shows the daily sign view, and two seconds later startLaunch opens
 * the next page and finishes the splash. loadPage, the sign step and startLaunch each return early
 * once the viewer is finishing.
 */
package com.valrabex.account.components.main.page.splash.presenter;

import android.support.annotation.NonNull;

import com.valrabex.account.components.core.architecture.mvp.presenter.NuanBasePresenter;
import com.valrabex.account.components.core.business.user.domain.DailySign;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.business.user.manager.UserUpdater;
import com.valrabex.account.components.core.manager.deviceid.DeviceIdManager;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLauncher;
import com.valrabex.account.components.core.react.storage.compat.ReactCompatStorageManager;
import com.valrabex.account.components.main.page.main.host.MainLauncher;
import com.valrabex.account.components.main.page.splash.modeler.SplashModeler;
import com.valrabex.account.components.main.page.splash.update.UpgradeDataUtils;
import com.valrabex.account.components.main.page.splash.viewer.SplashActivity;

import java.util.List;

/**
 * Splash flow: phone-state permission, device info update, the 1600 and 1650 data upgrades, then
 * the ad page or the daily sign page, then the main page (logged in with a robot) or the React
 * welcome page.
 */
public class SplashPresenter extends NuanBasePresenter<SplashActivity> implements
        ReactCompatStorageManager.CompatStorageListener,
        UpgradeDataUtils.CompatVersion1650Listener,
        UserUpdater.OnUserDailySignUpdateListener {

    /** 签到页展示时长 */
    private static final long DAILY_SIGN_SHOW_MILLIS = 2000;

    private SplashModeler mModeler;
    private boolean mIsShowAdPage;
    /**
     * Set by startLaunch so that it opens a page at most once, even if the delayed launch is
     * posted more than once.
     */
    private boolean mIsStartUpLaunch;

    public SplashPresenter(SplashActivity viewer) {
        super(viewer);
        mModeler = new SplashModeler();
    }

    /**
     * Must be set before the chain reaches loadPage, which reads it to choose between the ad
     * widget and the sign step.
     */
    public void setIsShowAdPage(boolean isShowAdPage) {
        mIsShowAdPage = isShowAdPage;
    }

    @Override
    public void onViewerInitCompleted() {
        try {
            DeviceIdManager.get().requestPhoneStatePermission(getViewer(), new SplashPhoneStatePermissionCallback() {
                @Override
                public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    onPhoneStatePermissionChecked();
                }

                @Override
                public void onAleadyHasOrAllPermissionsGranted(int requestCode, @NonNull List<String> perms, boolean immediately) {
                    onPhoneStatePermissionChecked();
                }
            });
        } catch (IllegalStateException e) {
            // If the permission request throws IllegalStateException, the flow carries on as if
            // the check had ended, so the splash still moves forward.
            onPhoneStatePermissionChecked();
        }
    }

    private void onPhoneStatePermissionChecked() {
        if (isViewerFinishing()) {
            return;
        }
        mModeler.updateDeviceInfo();
        // 1600: the manager tells only listeners registered while the migration runs
        if (mModeler.isAppCompatVersion1600()) {
            // The 1600 migration is already done, so it is skipped and the flow goes straight to
            // the 1650 step.
            startAppCompatVersion1650();
        } else {
            mModeler.startAppCompatVersion1600(this);
        }
    }

    // ---------------------------------------- 1600 ----------------------------------------

    @Override
    public void onReactCompatStoragePre() {
    }

    @Override
    public void onReactCompatStorageResult() {
        startAppCompatVersion1650();
    }

    @Override
    public void onReactCompatStorageFailure() {
        // Failure moves on just like success, so a failed 1600 migration does not hold up the
        // launch.
        startAppCompatVersion1650();
    }

    // ---------------------------------------- 1650 ----------------------------------------

    private void startAppCompatVersion1650() {
        if (mModeler.isAppCompatVersion1650()) {
            loadPage();
        } else {
            mModeler.startAppCompatVersion1650(this);
        }
    }

    @Override
    public void onVersion1650CompatResult() {
        // Only success records the 1650 flag; the failure callback below loads the page without
        // saving it.
        CommonPrefs.get().saveAppCompatVersion1650(true);
        loadPage();
    }

    @Override
    public void onVersion1650CompatFailure() {
        loadPage();
    }

    // ---------------------------------------- 广告页 / 签到页 ----------------------------------------

    private void loadPage() {
        if (isViewerFinishing()) {
            return;
        }
        if (mIsShowAdPage) {
            getViewer().loadAdWidget();
        } else {
            onLoadSignPageAndStartActivity();
        }
    }

    /** 显示签到页, 之后启动主页或欢迎页 */
    public void onLoadSignPageAndStartActivity() {
        // Public so the flow can resume here from outside the chain. This presenter is the
        // listener, so the flow continues in onUserDailySignTaskResult or
        // onUserDailySignTaskFailure.
        mModeler.updateUserInfo(this);
    }

    @Override
    public void onUserDailySignTaskPre() {
    }

    @Override
    public void onUserDailySignTaskResult(DailySign result) {
        showDailySignAndStartActivity(result);
    }

    @Override
    public void onUserDailySignTaskFailure() {
        // On failure, the sign data UserManager already holds is shown instead.
        showDailySignAndStartActivity(UserManager.get().getDailySign());
    }

    private void showDailySignAndStartActivity(DailySign dailySign) {
        if (isViewerFinishing()) {
            return;
        }
        getViewer().showDailySign(dailySign);
        // startLaunch runs 2000 ms later on the main handler, and it checks the viewer again
        // because the splash may finish during that gap.
        getMainHandler().postDelayed(this::startLaunch, DAILY_SIGN_SHOW_MILLIS);
    }

    private void startLaunch() {
        if (mIsStartUpLaunch || isViewerFinishing()) {
            return;
        }
        mIsStartUpLaunch = true;
        // With robot info, the main page opens with an alpha enter; without it, the React welcome
        // page opens. The splash finishes in both cases.
        if (mModeler.hasRobotInfo()) {
            new MainLauncher().setNeedAlphaEnter(true).startActivity(getViewer());
        } else {
            ReactActivityLauncher.startSplashWelcomeActivity(getViewer());
        }
        finishViewer();
    }

    @Override
    public void onViewerDestroy() {
        super.onViewerDestroy();
        // Drops the storage and daily-sign listeners before releasing the modeler, so their
        // callbacks no longer reach this presenter.
        mModeler.unregisterCompateStorageListener(this);
        mModeler.unregisterDailySignListener(this);
        mModeler.release();
    }
}

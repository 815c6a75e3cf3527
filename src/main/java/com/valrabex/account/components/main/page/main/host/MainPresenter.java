/*
 * Runs MainActivity's startup work once its view is initialised. It asks the modeler to refresh
 * device info, waits 1000 ms before fetching upgrade info, and uploads push registration data
 * built from the current robot and user. The upgrade callback then decides which single dialog, if
 * any, the activity shows, based on the launch count from MainModeler. The presenter owns its
 * MainModeler and releases it when the viewer is destroyed.
 */
package com.valrabex.account.components.main.page.main.host;

import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.valrabex.account.components.core.architecture.mvp.presenter.NuanBasePresenter;
import com.valrabex.account.components.core.business.common.domain.AppUpgradeInfo;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.push.util.PushUtils;

/**
 * - MainActivity Presenter
 */


public class MainPresenter
        extends NuanBasePresenter<MainActivity>
        implements MainModeler.AppUpgradeListener {

    private MainModeler mModeler;

    public MainPresenter(MainActivity viewer) {
        super(viewer);
        mModeler = new MainModeler();
    }

    @Override
    public void onViewerInitCompleted() {
        /*数据初始化，更新设备信息*/
        mModeler.updateDeviceInfo();
        /*更新检测app信息,显示评论总结分享，推送，升级tips*/
        postCheckShowTipDialog();

        reportRegisterPushTask();
    }

    @Override
    public void onViewerDestroy() {
        super.onViewerDestroy();
        if (mModeler != null) {
            mModeler.release();
        }
    }

    public User getLoginUser() {
        return UserManager.get().getUser();
    }

    /**
     * 延迟1000毫秒检测显示tips Dialog
     * eg:评论、升级、APP推送
     */
    private void postCheckShowTipDialog() {
        // Posted on the main handler with a 1000 ms delay; the finishing check covers an activity
        // that closed during the delay.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isViewerFinishing()) {
                    return;
                }
                /*查看升级信息*/
                mModeler.getAppUpgradeInfo(MainPresenter.this);
            }
        }, 1000);
    }

    @Override
    public void onAppUpgradeInfo(AppUpgradeInfo appUpgradeInfo) {
        // Checked again because the HTTP result can arrive after the activity has started
        // finishing.
        if (isViewerFinishing()) {
            return;
        }
        // The branches are exclusive: an upgrade offer suppresses the other dialogs, and on launch
        // count 1 or less it is dropped without showing anything else.
        if (appUpgradeInfo == null) {
            /*不升级*/
            checkShowOtherTipDialog();
        } else {
            /*升级tip*/
            if (checkNeedAppUpgradeTip()) {
                getViewer().showAppUpgradeInfoDialog(appUpgradeInfo);
            }
        }
    }

    /**
     * 不升级时，检测其他弹窗
     */
    public void checkShowOtherTipDialog() {
        // Shows at most one dialog. The notification permission dialog wins when notifications are
        // off at launch 3 or 15; the comment dialog shows only at exactly 25. For example, count
        // 15 with notifications enabled shows nothing.
        if (checkNeedNotificationPermissionTip()) {
            /*推送*/
            getViewer().showNotificationPermissionDialog();
        } else if (checkNeedMarketCommentTip()) {
            /*评论*/
            getViewer().showMarketCommentDialog();
        }
    }

    /**
     * APP打开25次弹出评论Dialog
     */
    private boolean checkNeedMarketCommentTip() {
        return mModeler.getAppOpenCount() == 25;
    }

    /**
     * APP打开3次或15次弹出推送权限Dialog
     */
    private boolean checkNeedNotificationPermissionTip() {
        if (AppInfoUtil.isNotificationsEnabled(getActivity())) {
            return false;
        }
        int appOpenCount = mModeler.getAppOpenCount();
        return appOpenCount == 3 || appOpenCount == 15;
    }

    /**
     * APP非第一次启动展示upgrade dialog
     */
    private boolean checkNeedAppUpgradeTip() {
        return mModeler.getAppOpenCount() > 1;
    }

    private void reportRegisterPushTask() {
        Robot robot = UserManager.get().getRobot();
        User user = UserManager.get().getUser();
        // Each value stays an empty string when the robot or user is absent. userNickname comes
        // from the robot and nickname from the user.
        String starId = "", gender = "", robotId = "", userId = "", robotNickname = "", userNickname = "", nickname = "";
        if (robot != null) {
            starId = robot.getStarId();
            robotId = robot.getRobotId();
            robotNickname = robot.getRobotNickName();
            userNickname = robot.getUserNickName();
        }
        if (user != null) {
            gender = user.getGender();
            userId = user.getUserId();
            nickname = user.getNickName();
        }
        PushUtils.setUserInfo(starId, gender, robotId, userId, robotNickname, userNickname, nickname);
        PushUtils.reportUploadRegisterPushTask(getActivity().getApplicationContext());
    }

}

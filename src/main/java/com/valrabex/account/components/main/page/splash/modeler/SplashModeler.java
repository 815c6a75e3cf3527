/*
 * Gives the splash screen one place to check and start two local data upgrades and to start the
 * refreshes that run at launch. The 1650 upgrade is checked through a stored preference flag and
 * started through UpgradeDataUtils. The 1600 upgrade is checked and started through the React
 * storage manager. Listeners passed to the start and update methods receive the results, and the
 * unregister methods detach them. release also drops the static 1650 task reference.
 */
package com.valrabex.account.components.main.page.splash.modeler;

import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.core.architecture.mvp.modeler.NuanBaseModeler;
import com.valrabex.account.components.core.business.common.updater.DeviceActiveUpdater;
import com.valrabex.account.components.core.business.note.manager.NoteUpdater;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.business.user.manager.UserUpdater;
import com.valrabex.account.components.core.manager.collect.CollectAsyncTask;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.components.core.react.storage.compat.ReactCompatStorageManager;
import com.valrabex.account.components.main.page.splash.update.UpgradeDataUtils;

public class SplashModeler extends NuanBaseModeler {

    //  ---------------------------------------  v1.6.5.0 内部数据版本管理 -------------------------------------

    /** 是否已完成1650版本的数据升级 */
    public boolean isAppCompatVersion1650() {

        return CommonPrefs.get().isAppCompatVersion1650();
    }

    /** 开始升级1650版本 */
    public void startAppCompatVersion1650(UpgradeDataUtils.CompatVersion1650Listener listener) {

        // If an earlier 1650 request is still running, this returns at once without calling the
        // listener, so a caller waiting on the listener gets no callback in that case.
        UpgradeDataUtils.updateDataInfoTask(listener);
    }

    // ---------------------------------------  v1.6.0.0 内部数据版本管理 --------------------------------------

    /** 是否已升级1600版本的RN存储 */
    public boolean isAppCompatVersion1600() {

        return ReactCompatStorageManager.get().isAppCompatWith1600();
    }

    /** 开始升级1600版本 */
    public void startAppCompatVersion1600(ReactCompatStorageManager.CompatStorageListener listener) {

        ReactCompatStorageManager.get().startCompatStorageVersion1600(listener);
    }

    public void unregisterCompateStorageListener(ReactCompatStorageManager.CompatStorageListener listener) {

        // Pass the same listener instance that was given to startAppCompatVersion1600 so it stops
        // receiving storage upgrade callbacks.
        ReactCompatStorageManager.get().unregisterCompatStorageListener(listener);
    }

    // 注销每日签到监听
    public void unregisterDailySignListener(UserUpdater.OnUserDailySignUpdateListener listener) {

        // Pass the same listener instance that was given to updateUserInfo.
        UserUpdater.get().unregisterDailySignListener(listener);
    }

    /** 是否有智能机器人信息 */
    public boolean hasRobotInfo() {

        // Login is checked first, so a logged-out user yields false whatever robot data is stored.
        // SplashAdWidget applies the same two conditions before opening the main screen.
        return UserManager
                .get()
                .isLogin() && UserManager
                .get()
                .hasRobotInfo();
    }

    /** 更新设备信息 */
    public void updateDeviceInfo() {

        // 更新配置信息
        NuanApp.getOnlineConfigManager().updateConfigFromServer();
        // 更新启动次数
        CommonPrefs.get().appLaunchCountIncrement();
        // 更新设备激活
        DeviceActiveUpdater.updateActiveIfNeed();
        // 更新记账固定分类列表
        NoteUpdater.get().updateNoteBillFixedCates();
        // 收集任务
        CollectAsyncTask.startCollectTask();
    }

    /** 更新用户信息 */
    public void updateUserInfo(UserUpdater.OnUserDailySignUpdateListener listener) {

        // 更新每日签到信息
        UserUpdater.get().updateDailySignInfo(listener);
        // 更新聊天背景配置
        UserUpdater.get().updateChatBackgroundConfig();
    }

    @Override
    public void release() {

        // clearTask drops the upgrade task reference only while that task is running, and it does
        // not abort the task.
        super.release();
        // 取消引导页1.6.5.0版本升级数据任务
        UpgradeDataUtils.clearTask();
    }
}

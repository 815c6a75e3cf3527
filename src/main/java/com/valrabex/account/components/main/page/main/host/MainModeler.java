/*
 * Supplies MainPresenter with the launch count from CommonPrefs, triggers the device-active
 * update, and fetches upgrade info over HTTP. The response is filtered by pickAppUpgradeInfo
 * against the URL last stored in CommonPrefs. After the first launch that stored URL is then
 * replaced, so an optional upgrade is offered once per URL while a forced one is offered every
 * time.
 */
package com.valrabex.account.components.main.page.main.host;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.architecture.mvp.modeler.NuanBaseModeler;
import com.valrabex.account.components.core.business.common.domain.AppUpgradeInfo;
import com.valrabex.account.components.core.business.common.http.CommonHttpUtil;
import com.valrabex.account.components.core.business.common.http.result.AppUpgradeResult;
import com.valrabex.account.components.core.business.common.updater.DeviceActiveUpdater;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.components.core.prefs.CommonPrefs;

/**
 * - MainActivity Modeler
 */
public class MainModeler extends NuanBaseModeler {
    private final int HT_APP_UPGRADE_INFO = 1;

    public int getAppOpenCount() {
        return CommonPrefs.get().getAppLaunchCount();
    }

    public void updateDeviceInfo() {
        DeviceActiveUpdater.updateActiveIfNeed();
    }

    public void getAppUpgradeInfo(final AppUpgradeListener listener) {
        // Passes 2000 to executeHttpTask under task id HT_APP_UPGRADE_INFO. The listener is called
        // once for a result and once with null for a failure.
        executeHttpTask(HT_APP_UPGRADE_INFO, CommonHttpUtil.getAppUpgradeInfo(), 2000, new NuanJsonListener<AppUpgradeResult>(AppUpgradeResult.class) {
            @Override
            public void onTaskResult(AppUpgradeResult result) {
                // Picking must come before saving: pickAppUpgradeInfo compares against the
                // previously stored URL, so saving first would hide every optional upgrade.
                AppUpgradeInfo appUpgradeInfo = pickAppUpgradeInfo(result);
                // On the first launch (count 1 or less) nothing is stored, so the same optional
                // upgrade can be offered again on the next launch.
                if (getAppOpenCount() > 1) {
                    /*非第一次安装保存upgradeInfo*/
                    saveAppUpgradeInfo(result);
                }
                if (listener != null) {
                    listener.onAppUpgradeInfo(appUpgradeInfo);
                }
            }

            @Override
            public void onTaskFailed(int taskId, String errMsg) {
                if (listener != null) {
                    listener.onAppUpgradeInfo(null);
                }
            }

        });
    }

    private void saveAppUpgradeInfo(AppUpgradeResult result) {
        AppUpgradeInfo appUpgradeInfo = null;
        if (result != null) {
            appUpgradeInfo = result.getAppUpgradeInfo();
        }
        // An empty string is stored when the response carries no upgrade info.
        CommonPrefs.get().saveAppUpgradeUrl(appUpgradeInfo == null ? "" : appUpgradeInfo.getUrl());
    }

    private AppUpgradeInfo pickAppUpgradeInfo(AppUpgradeResult result) {
        if (result == null) {
            return null;
        }
        AppUpgradeInfo appUpgradeInfo = result.getAppUpgradeInfo();
        if (appUpgradeInfo == null) {
            return null;
        }
        // Trace: if not updated, it returns null. A forced update is returned whatever URL is
        // stored. An optional update is returned when the stored URL "a" differs from the response
        // URL "b". A matching URL, or neither flag set, gives null.
        if (!appUpgradeInfo.isUpdated()) {
            return null;
        }
        if (appUpgradeInfo.isForceUpdate()) {
            return appUpgradeInfo;
        }
        if (appUpgradeInfo.isSelectUpdate()) {
            if (!TextUtil.equals(CommonPrefs.get().getAppUpgradeUrl(), appUpgradeInfo.getUrl())) {
                return appUpgradeInfo;
            }
        }
        return null;
    }

    public interface AppUpgradeListener {
        void onAppUpgradeInfo(AppUpgradeInfo appUpgradeInfo);
    }
}

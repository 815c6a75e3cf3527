/*
 * Wraps the reply of the current-version request: fastjson places its "version_info" object into
 * an AppUpgradeInfo, and the field stays null when the reply has no such key.
 */
package com.valrabex.account.components.core.business.common.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.core.business.common.domain.AppUpgradeInfo;

public class AppUpgradeResult implements IKeepSource {
    /**
     * "version_info": {
     */
    @JSONField(name = "version_info")
    private AppUpgradeInfo appUpgradeInfo;

    public AppUpgradeInfo getAppUpgradeInfo() {
        return appUpgradeInfo;
    }

    public void setAppUpgradeInfo(AppUpgradeInfo appUpgradeInfo) {
        this.appUpgradeInfo = appUpgradeInfo;
    }
}

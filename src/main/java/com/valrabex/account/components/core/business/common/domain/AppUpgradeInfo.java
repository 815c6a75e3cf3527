/*
 * Holds the upgrade details that fastjson fills from the "version_info" object of the
 * current-version reply. Each field is bound by its @JSONField key rather than by its field name.
 * The class only carries data: three flags and three strings, read and written through plain
 * getters and setters with no checks.
 */
package com.valrabex.account.components.core.business.common.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

public class AppUpgradeInfo implements IKeepSource {
    /**
     * "version_info": {
     * "is_updated": true,
     * "force_update": false,
     * "select_update": false,
     * "url": "sssss",
     * "remark": "dddddwwwwww",
     * "btn_txt": null
     * }
     */
    /**
     * 是否有升级
     */
    @JSONField(name = "is_updated")
    private boolean updated;
    /**
     * 是否强制更新
     */
    @JSONField(name = "force_update")
    private boolean forceUpdate;
    /**
     * 是否选择更新
     */
    @JSONField(name = "select_update")
    private boolean selectUpdate;
    /**
     * Keys missing from the reply leave the strings null and the flags false, since fastjson skips
     * absent keys.
     */
    @JSONField(name = "url")
    private String url;
    @JSONField(name = "remark")
    private String remark;
    /**
     * Bound to "btn_txt", which the sample reply shows as null, so callers of getButtonText should
     * expect null.
     */
    @JSONField(name = "btn_txt")
    private String buttonText;

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isSelectUpdate() {
        return selectUpdate;
    }

    public void setSelectUpdate(boolean selectUpdate) {
        this.selectUpdate = selectUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}

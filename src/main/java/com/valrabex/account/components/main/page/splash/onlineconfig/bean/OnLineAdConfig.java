/*
 * Holds the ad section of the online config response. fastjson maps the keys spread_switch and
 * feeds_switch into two string switches, which OnlineConfigManager stores unchanged.
 */
package com.valrabex.account.components.main.page.splash.onlineconfig.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

public class OnLineAdConfig implements IKeepSource {

    /**
     * Saved as the splash ad switch. Only "1", in any letter case, is later treated as on, so
     * values such as "true" or "on" read as off.
     */
    @JSONField(name = "spread_switch") private String spreadSwitch;
    @JSONField(name = "feeds_switch") private String feedsSwitch;

    //  ------------------------------------------------  get/set ------------------------------------------------

    public String getSpreadSwitch() {

        return spreadSwitch;
    }

    public void setSpreadSwitch(String spreadSwitch) {

        this.spreadSwitch = spreadSwitch;
    }

    public String getFeedsSwitch() {

        return feedsSwitch;
    }

    public void setFeedsSwitch(String feedsSwitch) {

        this.feedsSwitch = feedsSwitch;
    }

    // ------------------------------------------------ to string -------------------------

    @Override
    public String toString() {

        return "OnLineAdConfig{" +
                "spreadSwitch='" + spreadSwitch + '\'' +
                ", feedsSwitch='" + feedsSwitch + '\'' +
                '}';
    }
}

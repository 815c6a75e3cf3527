/*
 * Top-level online config response parsed by fastjson: an int red-dot count under red_point_num
 * and an optional nested ad_config object.
 */
package com.valrabex.account.components.main.page.splash.onlineconfig.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

public class OnLineConfig implements IKeepSource {

    /**
     * Because this is a primitive int, a response without red_point_num parses as 0.
     * saveOnlineConfig then stores that 0, replacing the getter's default of 1.
     */
    @JSONField(name = "red_point_num") private int        redPointNum;
    /**
     * Null when the response lacks ad_config, in which case the previously saved ad switches are
     * kept.
     */
    @JSONField(name = "ad_config") private   OnLineAdConfig adConfig;

    //  ------------------------------------------------  get/set ------------------------------------------------

    public int getRedPointNum() {

        return redPointNum;
    }

    public void setRedPointNum(int redPointNum) {

        this.redPointNum = redPointNum;
    }

    public OnLineAdConfig getAdConfig() {

        return adConfig;
    }

    public void setAdConfig(OnLineAdConfig adConfig) {

        this.adConfig = adConfig;
    }

    // ------------------------------------------------ to string -------------------------

    @Override
    public String toString() {

        return "OnLineConfig{" +
                "redPointNum=" + redPointNum +
                ", adConfig=" + adConfig +
                '}';
    }
}

/*
 * Plain data holder for a rewarded-video callback result: result code, message, platform type,
 * business source and an identifier. The setters for code, msg, platformType and bizSourceFrom
 * return this, so calls on them can be chained.
 */
package com.ex.sdk.android.sqkbad.core;

public class AdVideoCbBean {
    private int code;
    private String msg;
    private String platformType;
    private String bizSourceFrom;
    private String ad_rewardvideo_identify;

    public int getCode() {
        return code;
    }

    public AdVideoCbBean setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public AdVideoCbBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getPlatformType() {
        return platformType;
    }

    public AdVideoCbBean setPlatformType(String platformType) {
        this.platformType = platformType;
        return this;
    }

    public String getBizSourceFrom() {
        return bizSourceFrom;
    }

    public AdVideoCbBean setBizSourceFrom(String bizSourceFrom) {
        this.bizSourceFrom = bizSourceFrom;
        return this;
    }

    public String getAd_rewardvideo_identify() {
        return ad_rewardvideo_identify;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a chain.
     */
    public void setAd_rewardvideo_identify(String ad_rewardvideo_identify) {
        this.ad_rewardvideo_identify = ad_rewardvideo_identify;
    }

    /**
     * Prints only code and msg; the platform, source and identifier fields are left out.
     */
    @Override
    public String toString() {
        return "AdVideoCbBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}

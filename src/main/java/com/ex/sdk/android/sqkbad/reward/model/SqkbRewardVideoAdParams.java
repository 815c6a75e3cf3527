package com.ex.sdk.android.sqkbad.reward.model;

/**
 * What a caller asks of a reward video (parsed from JS's JSON): the platform, the business source
 * and the platform's code id (empty: the default one).
 */
public class SqkbRewardVideoAdParams {

    private String platformType;
    private String bizSourceFrom;
    private String codeId;

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getBizSourceFrom() {
        return bizSourceFrom;
    }

    public void setBizSourceFrom(String bizSourceFrom) {
        this.bizSourceFrom = bizSourceFrom;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }
}

/*
 * String codes for the business source of an ad: unknown, H5 or RN.
 */
package com.ex.sdk.android.sqkbad.core;

public class BizSourceFrom {
    /**
     * 未知业务来源
     */
    public static final String UNKNOWN_AD_SOURCE_FROM = "un";
    /**
     * H5来源的广告
     */
    public static final String H5_AD_SOURCE_FROM = "h5";
    /**
     * RN来源的广告
     */
    public static final String RN_AD_SOURCE_FROM = "rn";
}

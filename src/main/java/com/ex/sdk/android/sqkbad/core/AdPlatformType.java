/*
 * String codes for the ad platform an ad came from, with "un" for an unknown platform.
 */
package com.ex.sdk.android.sqkbad.core;

public class AdPlatformType {

    /**
     * 未知
     */
    public static final String UNKNOWN_AD_PLATFROM_TYPE = "un";

    /**
     * 腾讯广点通
     */
    public static final String GDT_AD_PLATFROM_TYPE = "gdt";

    /**
     * 头条
     */
    public static final String TOUTIAO_AD_PLATFROM_TYPE = "toutiao";


}

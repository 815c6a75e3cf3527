/*
 * Holds ad-network identifiers and display counts as public static fields that are not final, so
 * any code can reassign them at runtime before they are read.
 */
package com.ex.sdk.android.constants;

public class AdConstants {

    /**
     * GDT
     */

    /**
     * App ID：
     */
    public static String GDT_APP_ID = "YOUR_GDT_APP_ID";

    /**
     * 开屏
     */
    public static String GDT_APP_SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID";
    /**
     * 信息流广告
     */
    public static String GDT_APP_FEEDS_POS_ID = "YOUR_GDT_FEEDS_POS_ID";

    /**
     * Banner
     */
    public static String GDT_ASPP_BANNER_POS_ID = "YOUR_GDT_BANNER_POS_ID";

    /**
     * 显示广告条数量
     */
    public static int GDT_APP_FEEDS_COUNT = 5;

    /**
     * 轮播次数
     */
    public static int GDT_APP_BANNER_COUNT = 2;

}

/*
 * Exposes Build values and brand checks. Each brand test goes through isBrand, which compares
 * case-insensitively against both Build.BRAND and Build.MANUFACTURER.
 */
package com.ex.sdk.android.utils.device;

import android.os.Build;

/**
 * 系统与厂商信息
 */
public class OsInfoUtil {

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean isGreatThanOrEqualToIcs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isHuaWei() {
        // Either name matching is enough, so a device whose brand or maker is honor also counts.
        return isBrand("huawei") || isBrand("honor");
    }

    public static boolean isOppoBrand() {
        return isBrand("oppo");
    }

    public static boolean isVivoBrand() {
        return isBrand("vivo");
    }

    public static boolean isXiaoMiBrand() {
        return isBrand("xiaomi") || isBrand("redmi");
    }

    private static boolean isBrand(String brand) {
        // Calling equalsIgnoreCase on the literal means a null BRAND or MANUFACTURER gives false
        // instead of throwing.
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }
}

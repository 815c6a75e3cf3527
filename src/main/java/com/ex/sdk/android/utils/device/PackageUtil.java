/*
 * Maps the device maker, as detected by OsInfoUtil, to the package of its system app market.
 */
package com.ex.sdk.android.utils.device;

/**
 * 系统应用市场
 */
public class PackageUtil {

    /**
     * 按厂商给出系统应用市场的包名, 未知厂商返回 null(不限定包名)
     */
    public static String getOsAppMarketPackage() {
        // If several brand tests match, the first one wins, so Xiaomi takes priority over Huawei,
        // Oppo and Vivo.
        if (OsInfoUtil.isXiaoMiBrand()) {
            return "com.xiaomi.market";
        } else if (OsInfoUtil.isHuaWei()) {
            return "com.huawei.appmarket";
        } else if (OsInfoUtil.isOppoBrand()) {
            return "com.oppo.market";
        } else if (OsInfoUtil.isVivoBrand()) {
            return "com.bbk.appstore";
        }
        return null;
    }
}

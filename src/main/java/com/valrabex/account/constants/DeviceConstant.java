/*
 * Device identifiers and details re-exported from the core components' device constants, plus the
 * app install time in seconds. That value is computed here by dividing the install milliseconds by
 * 1000 and truncating, so 12345 ms becomes "12". As interface fields, all of these are set once,
 * when the interface is first initialized, and keep that value afterwards.
 */
package com.valrabex.account.constants;

import com.blankj.utilcode.util.Utils;
import com.ex.sdk.android.utils.appinfo.AppInfoUtil;

public interface DeviceConstant {
    /**
     * 设备唯一标识ID
     */
    String DEVICE_ID = com.valrabex.account.components.core.constants.DeviceConstant.DEVICE_ID;

    String IMEI = com.valrabex.account.components.core.constants.DeviceConstant.IMEI;
    String IMEI2 = com.valrabex.account.components.core.constants.DeviceConstant.IMEI2;

    String IMSI = com.valrabex.account.components.core.constants.DeviceConstant.IMSI;

    String ANDROID_ID = com.valrabex.account.components.core.constants.DeviceConstant.ANDROID_ID;

    String OS_VERSION = com.valrabex.account.components.core.constants.DeviceConstant.OS_VERSION;
    String BRAND = com.valrabex.account.components.core.constants.DeviceConstant.BRAND;
    String MODEL = com.valrabex.account.components.core.constants.DeviceConstant.MODEL;

    String NETWORK_TYPE = com.valrabex.account.components.core.constants.DeviceConstant.NETWORK_TYPE;
    /**
     * 安装时间（get 一次也就一次，单位为 s）
     */
    String APP_INSTALL_TIME = String.valueOf(AppInfoUtil.getInstallMillis(Utils.getApp()) / 1000);

}

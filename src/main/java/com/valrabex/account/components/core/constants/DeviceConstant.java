package com.valrabex.account.components.core.constants;

import com.blankj.utilcode.util.Utils;
import com.ex.sdk.android.utils.device.DisplayUtil;
import com.ex.sdk.android.utils.device.IdentityUtil;
import com.ex.sdk.android.utils.device.OsInfoUtil;
import com.ex.sdk.android.utils.network.NetworkUtil;
import com.valrabex.account.prefs.DevicePrefs;

/**
 * Device values read once on first use, from the running application and the ids kept by
 * DevicePrefs. constants.DeviceConstant names the same values.
 */
public interface DeviceConstant {
    /**
     * 设备唯一标识ID
     */
    String DEVICE_ID = DevicePrefs.getInstance(Utils.getApp()).getDeviceId();

    String IMEI = DevicePrefs.getInstance(Utils.getApp()).getImei();
    String IMEI2 = DevicePrefs.getInstance(Utils.getApp()).getImei2();

    String IMSI = DevicePrefs.getInstance(Utils.getApp()).getImsi();

    String ANDROID_ID = IdentityUtil.getAndroidId(Utils.getApp());

    String OS_VERSION = OsInfoUtil.getVersion();
    String BRAND = OsInfoUtil.getBrand();
    String MODEL = OsInfoUtil.getModel();

    /**
     * Keeps the network type seen at first use, even if the connection changes later.
     */
    String NETWORK_TYPE = NetworkUtil.getNetworkType(Utils.getApp());

    /**
     * Screen width in px at first use.
     */
    int SCREEN_WIDTH = DisplayUtil.getScreenWidth(Utils.getApp());
}

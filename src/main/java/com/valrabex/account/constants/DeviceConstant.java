package com.valrabex.account.constants;

import com.ex.sdk.android.utils.appinfo.AppInfoUtil;
import com.ex.sdk.android.utils.device.IdentityUtil;
import com.ex.sdk.android.utils.device.OsInfoUtil;
import com.ex.sdk.android.utils.network.NetworkUtil;
import com.valrabex.account.MainApplication;

public interface DeviceConstant {
    /**
     * 设备唯一标识ID
     */
    String DEVICE_ID = MainApplication.getDevicePrefs().getDeviceId();

    String IMEI = MainApplication.getDevicePrefs().getImei();
    String IMEI2 = MainApplication.getDevicePrefs().getImei2();

    String IMSI = MainApplication.getDevicePrefs().getImsi();

    String ANDROID_ID = IdentityUtil.getAndroidId(MainApplication.getContext());

    String OS_VERSION = OsInfoUtil.getVersion();
    String BRAND = OsInfoUtil.getBrand();
    String MODEL = OsInfoUtil.getModel();

    /**
     * Keeps the network type seen at first use, even if the connection changes later.
     */
    String NETWORK_TYPE = NetworkUtil.getNetworkType(MainApplication.getContext());
    /**
     * 安装时间（get 一次也就一次，单位为 s）
     */
    String APP_INSTALL_TIME = String.valueOf(AppInfoUtil.getInstallMillis(MainApplication.getContext()) / 1000);

}

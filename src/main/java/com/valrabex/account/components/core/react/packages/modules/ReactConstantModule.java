/*
 * Registers as "RNCommonConstant" and supplies constants that JavaScript reads by key: channel
 * name, both IMEI values, Android id and the device id. The values are read from AppInfoConstant,
 * DeviceConstant and DeviceIdManager at the moment React Native calls getConstants.
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.valrabex.account.components.core.constants.AppInfoConstant;
import com.valrabex.account.components.core.constants.DeviceConstant;
import com.valrabex.account.components.core.manager.deviceid.DeviceIdManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 常量约束
 */
public class ReactConstantModule extends ReactBaseJavaModule {

    public ReactConstantModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on every call, so each call reflects whatever DeviceIdManager returns
        // at that time.
        final Map<String, Object> constants = new HashMap<>();

        constants.put("channelName", AppInfoConstant.APP_APK_CHANNEL_NAME);
        constants.put("imei", DeviceIdManager.get().getIMEI());
        constants.put("imei2", DeviceIdManager.get().getIMEI2());
        constants.put("androidId", DeviceConstant.ANDROID_ID);
        constants.put("udid", DeviceIdManager.get().getDeviceId());

        return constants;
    }

    @Override
    public String getName() {
        return "RNCommonConstant";
    }
}

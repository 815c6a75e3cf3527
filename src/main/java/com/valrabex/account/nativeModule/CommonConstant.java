/*
 * Supplies app and device identifiers to JavaScript as module constants under the name
 * RNCommonConstant.
 */
package com.valrabex.account.nativeModule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.valrabex.account.MainApplication;
import com.valrabex.account.util.ChannelUtil;
import com.valrabex.account.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonConstant extends ReactContextBaseJavaModule {

    public CommonConstant(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCommonConstant";
    }

    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on each call. The channel name and Android ID are read through the
        // React context, both IMEIs come from the stored device prefs, and udid comes from
        // DeviceUtil.
        Map<String, Object> map = new HashMap<>();
        ReactApplicationContext context = getReactApplicationContext();
        map.put("channelName", ChannelUtil.getChannelName(context));
        map.put("imei", MainApplication.getDevicePrefs().getImei());
        map.put("imei2", MainApplication.getDevicePrefs().getImei2());
        map.put("androidId", DeviceUtil.getAndroidId(context));
        map.put("udid", DeviceUtil.getDeviceId());
        return map;
    }

}

/*
 * Exposes a React Native module registered as "RNStatistics". Its sendEventToNative parses a JSON
 * string with fastjson into StatData and posts it through a new StatAgent, while the two ad-event
 * methods take an id and do nothing.
 */
package com.valrabex.account.nativeModule.statistics;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ex.sdk.java.utils.text.TextUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.valrabex.account.analysis.statistics.StatAgent;
import com.valrabex.account.analysis.statistics.bean.StatData;

public class RNStatistics extends ReactContextBaseJavaModule {


    public RNStatistics(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNStatistics";
    }

    @ReactMethod
    public void sendAdViewEventToNative(int id) {

    }

    @ReactMethod
    public void sendAdClickEventToNative(int id) {

    }

    @ReactMethod
    public void sendEventToNative(String str) {
        Log.i("RN Native", "receiveEventFromReact: " + str);
        // Empty input is dropped before parsing.
        if (TextUtil.isEmpty(str)){
            return;
        }
        try {
            // Malformed JSON throws here and is caught below, so a bad event is only printed and
            // never reaches StatAgent.
            StatData data = JSON.parseObject(str,StatData.class);
            // A parse that yields null is skipped rather than posted.
            if (data != null){
                StatAgent.newStatAgent().post(data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}

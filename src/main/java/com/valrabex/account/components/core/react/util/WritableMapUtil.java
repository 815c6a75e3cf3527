/*
 * Helpers for filling React Native WritableMap objects sent to JavaScript: null-checked typed
 * setters, and builders for event maps that always carry viewId and eventName.
 */
package com.valrabex.account.components.core.react.util;

import android.content.Intent;

import com.ex.sdk.java.utils.text.TextUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * <p>Title: WritableMapUtil</p>
 * <p>Description: RN WritableMap 数据处理工具类</p>
 */
public class WritableMapUtil {

    public static void setParam(WritableMap writableMap, String key, int value) {
        // A null map or a null or empty key makes the call do nothing; the value is not checked,
        // so a null string is still put.
        if (writableMap != null && !TextUtil.isEmpty(key)) {
            writableMap.putInt(key, value);
        }
    }

    public static void setParam(WritableMap writableMap, String key, String value) {
        if (writableMap != null && !TextUtil.isEmpty(key)) {
            writableMap.putString(key, value);
        }
    }

    public static void setParam(WritableMap writableMap, String key, boolean value) {
        if (writableMap != null && !TextUtil.isEmpty(key)) {
            writableMap.putBoolean(key, value);
        }
    }

    public static void setParam(WritableMap writableMap, String key, double value) {
        if (writableMap != null && !TextUtil.isEmpty(key)) {
            writableMap.putDouble(key, value);
        }
    }

    public static WritableMap newEventMap(String viewId, String eventName) {
        // Arguments.createMap gives a fresh map on each call, which the caller then owns and may
        // extend with setParam.
        WritableMap params = Arguments.createMap();
        params.putString("viewId", viewId);
        params.putString("eventName", eventName);
        return params;
    }

    public static WritableMap newActivityResultEventMap(String viewId, String eventName, Intent data) {
        WritableMap params = Arguments.createMap();
        // data must not be null, as it is queried directly; each missing extra becomes an empty
        // string, so the event always has all five keys.
        String fromPage = data.hasExtra("fromPage") ? data.getStringExtra("fromPage") : "";
        String nextPage = data.hasExtra("nextPage") ? data.getStringExtra("nextPage") : "";
        String result = data.hasExtra("data") ? data.getStringExtra("data") : "";
        params.putString("viewId", viewId);
        params.putString("eventName", eventName);
        params.putString("fromPage", fromPage);
        params.putString("nextPage", nextPage);
        params.putString("data", result);
        return params;
    }
}

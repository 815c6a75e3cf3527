/*
 * Forwards analytics events and page start/end marks from JavaScript to MobclickAgent, logging
 * each event call at error level first. An event can be sent plain, with a label, or with a map
 * whose values are all flattened to strings before sending. Page marks pass the name straight
 * through to onPageStart and onPageEnd.
 */
package com.valrabex.account.nativeModule;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.umeng.analytics.MobclickAgent;
import com.valrabex.account.components.core.react.util.ReadableMapUtil;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class UMEventUtil extends ReactContextBaseJavaModule {

    /**
     * Kept from the constructor and passed as the context of every MobclickAgent.onEvent call.
     */
    private ReactApplicationContext context;

    public UMEventUtil(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    /**
     * 事件统计
     *
     * @param eventId 事件id
     */
    @ReactMethod
    public void onEvent(String eventId) {
        Log.e("com/valrabex/account/umeng", "onEvent>Id: " + eventId);
        MobclickAgent.onEvent(this.context, eventId);
    }

    @ReactMethod
    public void onEventWithLabel(String eventId, String eventLabel) {
        Log.e("com/valrabex/account/umeng", "onEventWithLabel>Id: " + eventId + " eventLabel:" + eventLabel);
        MobclickAgent.onEvent(this.context, eventId, eventLabel);
    }

    @ReactMethod
    public void onEventWithMap(String eventId, ReadableMap map) {
        // Each value is turned into a string according to its type. Keys whose type is Null match
        // no branch and are left out of the sent map.
        Map<String, String> mMap = new HashMap<>();
        // The map must be non-null, since keySetIterator is called on it directly.
        ReadableMapKeySetIterator keySetIterator = map.keySetIterator();
        while (keySetIterator.hasNextKey()) {
            String key = keySetIterator.nextKey();
            if (ReadableType.Array == map.getType(key)) {
                // Arrays, like nested maps below, are sent as their toString text rather than as
                // structured values.
                String value = map.getArray(key).toString();
                mMap.put(key, value);
            } else if (ReadableType.Boolean == map.getType(key)) {
                String value = String.valueOf(map.getBoolean(key));
                mMap.put(key, value);
            } else if (ReadableType.Number == map.getType(key)) {
                // Numbers are read with getDouble; whole numbers are sent without a fraction.
                String value = ReadableMapUtil.formatNumber(map.getDouble(key));
                mMap.put(key, value);
            } else if (ReadableType.String == map.getType(key)) {
                String value = map.getString(key);
                mMap.put(key, value);
            } else if (ReadableType.Map == map.getType(key)) {
                String value = String.valueOf(map.getMap(key).toString());
                mMap.put(key, value);
            }
        }
        Log.e("com/valrabex/account/umeng", "onEventWithMap>Id:" + eventId + " map: " + mMap.toString());
        MobclickAgent.onEvent(this.context, eventId, mMap);
    }

    @ReactMethod
    public void onPageBegin(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @ReactMethod
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Nonnull
    @Override
    public String getName() {
        return "UMEventUtil";
    }
}

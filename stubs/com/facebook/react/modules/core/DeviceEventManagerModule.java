// Stand-in for React Native's DeviceEventManagerModule: only its RCTDeviceEventEmitter JS module interface (events to JS).
package com.facebook.react.modules.core;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter extends JavaScriptModule {

        void emit(String eventName, @Nullable Object data);
    }
}

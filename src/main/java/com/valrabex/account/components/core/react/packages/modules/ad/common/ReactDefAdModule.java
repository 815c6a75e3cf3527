/*
 * Feed-ad module that wraps the module returned by ReactAdJavaModuleFactory and forwards getAd,
 * handleAdClick, handleAdView and openNativeRewardVideoAd to it. Its own adSource is never
 * assigned, so the inherited helpers do nothing here, and listener callbacks name the wrapped
 * module as sender. The banner overrides are empty bodies, and getBannerAd leaves its promise
 * unsettled.
 */
package com.valrabex.account.components.core.react.packages.modules.ad.common;

import com.ex.android.config.IKeepSource;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.valrabex.account.components.core.react.packages.modules.ad.ReactAdJavaModule;
import com.valrabex.account.components.core.react.packages.modules.ad.ReactAdJavaModuleFactory;

public class ReactDefAdModule extends ReactAdJavaModule implements IKeepSource {

    /**
     * A fresh wrapped instance per wrapper, since the factory builds a new module on each call.
     */
    private ReactAdJavaModule reactAdJavaModule;

    @ReactMethod
    public ReactDefAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactAdJavaModule = ReactAdJavaModuleFactory.createReactAdJavaModule(reactContext);
    }

    @ReactMethod
    @Override
    public void handleAdClick(String adSqkbId) {
        // When the wrapped module is null the call is dropped, and for promise methods the promise
        // is never settled.
        if (reactAdJavaModule != null) {
            reactAdJavaModule.handleAdClick(adSqkbId);
        }
    }

    @ReactMethod
    @Override
    public void handleAdView(String adSqkbId) {
        if (reactAdJavaModule != null) {
            reactAdJavaModule.handleAdView(adSqkbId);
        }
    }

    @ReactMethod
    @Override
    public void getAd(int count, Promise promise) {
        if (reactAdJavaModule != null) {
            reactAdJavaModule.getAd(count, promise);
        }
    }

    @ReactMethod
    @Override
    public void openNativeRewardVideoAd(Promise promise) {
        if (reactAdJavaModule != null) {
            reactAdJavaModule.openNativeRewardVideoAd(promise);
        }
    }

    @Override
    public void handleAdBannerClick(String adSqkbId) {

    }

    @Override
    public void handleAdBannerView(String adSqkbId) {

    }

    /**
     * The promise is neither resolved nor rejected here.
     */
    @Override
    public void getBannerAd(int count, Promise promise) {
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}

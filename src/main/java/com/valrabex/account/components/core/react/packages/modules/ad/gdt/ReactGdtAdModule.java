/*
 * Feed and banner ad module backed by the FeedAdGdtSource singleton. getAd and getBannerAd resolve
 * the promise at once with the previewed ads the source already holds, serialized to a JSON string
 * under "ad_list", then start a load on the UI thread for later calls. Click and view reports from
 * JavaScript are looked up by id and forwarded on the UI thread to ReactAdJavaModule's static feed
 * or banner listener. openNativeRewardVideoAd delegates to a fresh ReactGdtRewardVideoAdModule,
 * and getAdSwitch reads the feed-ad switch from the online config.
 */
package com.valrabex.account.components.core.react.packages.modules.ad.gdt;

import android.content.Context;

import com.ex.android.config.IKeepSource;
import com.ex.sdk.android.sqkbad.core.SqkbOutAd;
import com.ex.sdk.android.sqkbad.feed.FeedAdGdtSource;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.core.react.packages.modules.ad.ReactAdJavaModule;
import com.valrabex.account.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ReactGdtAdModule extends ReactAdJavaModule implements IKeepSource {

    public ReactGdtAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // A singleton source, so every instance of this module shares the same loaded and
        // previewed ads.
        adSource = FeedAdGdtSource.getInstance();
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @ReactMethod
    @Override
    public void handleAdClick(String adSqkbId) {
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "handleAdClick sqkbId = " + adSqkbId);
        }
        // The lookup and the callback run together on the UI thread. An unknown id still reaches
        // the listener, as a null ad.
        runOnUiThread(() -> {
            if (getOnAdClickListener() != null) {
                getOnAdClickListener().onFeedsAdClick(this, findPreClickAd(adSqkbId));
            }
        });
    }

    @ReactMethod
    @Override
    public void handleAdView(String adSqkbId) {
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "handleAdView" + adSqkbId);
        }

        // Unlike clicks, views for an unknown id are dropped, and a known ad is wrapped in a
        // one-element list.
        runOnUiThread(() -> {
            SqkbOutAd sqkbAd = findPreClickAd(adSqkbId);
            if (sqkbAd == null) {
                return;
            }

            if (getOnAdClickListener() != null) {
                List<SqkbOutAd> outAdList = new ArrayList<>();
                outAdList.add(sqkbAd);
                getOnAdClickListener().onFeedsAdView(this, outAdList);
            }
        });
    }

    @ReactMethod
    @Override
    public void handleAdBannerClick(String adSqkbId) {
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "handleAdBannerClick" + adSqkbId);
        }
        // Uses the banner lookup and the banner listener, and passes a null ad through for an
        // unknown id.
        runOnUiThread(() -> {
            if (onAdBannerClickListener != null) {
                onAdBannerClickListener.onBannerAdClick(this, findPreClickBannerAd(adSqkbId));
            }
        });
    }

    @ReactMethod
    @Override
    public void handleAdBannerView(String adSqkbId) {
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "handleAdBannerView" + adSqkbId);
        }

        runOnUiThread(() -> {
            SqkbOutAd sqkbAd = findPreClickBannerAd(adSqkbId);
            if (sqkbAd == null) {
                return;
            }

            if (onAdBannerClickListener != null) {
                List<SqkbOutAd> outAdList = new ArrayList<>();
                outAdList.add(sqkbAd);
                onAdBannerClickListener.onBannerAdView(this, outAdList);
            }
        });
    }

    @ReactMethod
    @Override
    public void getBannerAd(int count, Promise promise) {
        List<SqkbOutAd> adList = getPreViewBannerAdList(count);
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "getAd Banner adList size = " + ListUtil.size(adList));
        }
        String adListJson = JsonUtil.toString(adList);
        WritableMap map = Arguments.createMap();
        map.putString("ad_list", adListJson);
        // Resolved before the load below starts, so the first call returns only what was cached.
        // For example, a call with count 3 before any load returns the cached result and starts a
        // load that a later call can use.
        promise.resolve(map);
        runOnUiThread(() -> {
            // A load starts only when both an application context and a current activity exist;
            // otherwise the cached list is left as is.
            Context applicationContext = getReactApplicationContext() == null ? null : getReactApplicationContext().getApplicationContext();
            if (applicationContext != null && !checkCurrentActivityNull()) {
                loadBannerAdData(getCurrentActivity());
            }
        });
    }

    @ReactMethod
    @Override
    public void getAd(int count, Promise promise) {
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "getAd count = " + count);
        }

        List<SqkbOutAd> adList = getPreViewAdList(count);
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "getAd adList size = " + ListUtil.size(adList));
        }

        String adListJson = JsonUtil.toString(adList);

        WritableMap map = Arguments.createMap();
        map.putString("ad_list", adListJson);
        // Same order as getBannerAd: the cached feed ads are answered first, then the reload runs.
        promise.resolve(map);

        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "getPreViewFeedsAdList = " + adListJson);
        }

        runOnUiThread(() -> {
            Context applicationContext = getReactApplicationContext() == null ? null : getReactApplicationContext().getApplicationContext();
            if (applicationContext != null && !checkCurrentActivityNull()) {
                loadAdData(getCurrentActivity());
            }
        });

    }

    @ReactMethod
    @Override
    public void openNativeRewardVideoAd(Promise promise) {
        ReactGdtRewardVideoAdModule rewardVideoAdModule;
        try {
            // A new, unregistered module per call settles the promise itself through its listener.
            // This catch resolves null rather than rejecting if construction or the call throws.
            rewardVideoAdModule = new ReactGdtRewardVideoAdModule(getReactApplicationContext());
            rewardVideoAdModule.openAdVideo("", promise);
        } catch (Exception e) {
            promise.resolve(null);
        }
    }

    /**
     * A blocking synchronous method, so the JavaScript caller waits for the boolean directly
     * instead of a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean getAdSwitch() {
        return NuanApp.getOnlineConfigManager().isFeedsAdSwitch();
    }

}

/*
 * Abstract React Native bridge module for feed and banner ads, where a subclass assigns adSource
 * and the concrete helpers here forward loading, preview lookup and view-tracking registration to
 * it. While adSource is null, each helper returns "", returns null or does nothing. The abstract
 * @ReactMethod members are the calls JavaScript makes; the implementation shown answers them from
 * adSource and reports clicks and views to two static listeners. One listener is for feeds and one
 * for banners, and each is shared by every instance, so the last setter wins and clearing it
 * affects all modules.
 */
package com.valrabex.account.components.core.react.packages.modules.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ex.android.config.IKeepSource;
import com.ex.sdk.android.sqkbad.core.SqkbOutAd;
import com.ex.sdk.android.sqkbad.core.SqkbOutAdTrackingListener;
import com.ex.sdk.android.sqkbad.feed.AbstractFeedAdSource;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.valrabex.account.components.core.react.packages.modules.ReactBaseJavaModule;

import java.util.List;

public abstract class ReactAdJavaModule extends ReactBaseJavaModule implements IKeepSource {

    /**
     * Assigned by subclass constructors; while it stays null every delegating helper below is a
     * no-op.
     */
    protected AbstractFeedAdSource adSource;
    /**
     * Static, so one feed listener serves every module instance; it stays null until set, and
     * handlers skip the callback then.
     */
    public static OnAdClickListener onAdClickListener;
    /**
     * Same interface as the feed listener, but ReactGdtAdModule calls only its banner callbacks on
     * it.
     */
    public static OnAdClickListener onAdBannerClickListener;

    public ReactAdJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static OnAdClickListener getOnAdClickListener() {
        return onAdClickListener;
    }

    public static void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        ReactAdJavaModule.onAdClickListener = onAdClickListener;
    }

    public static void setOnAdBannerClickListener(OnAdClickListener onAdBannerClickListener) {
        ReactAdJavaModule.onAdBannerClickListener = onAdBannerClickListener;
    }

    /**
     * Clears only the feed listener; the banner listener needs cleanAdBannerClickListener.
     */
    public static void clearAdClickListener() {
        setOnAdClickListener(null);
    }

    public static void cleanAdBannerClickListener() {
        setOnAdBannerClickListener(null);
    }

    public String getAdPlatformType() {
        return adSource != null ? adSource.getAdPlatformType() : "";
    }

    public void loadAdData(Activity activity) {
        if (adSource != null) {
            adSource.loadFeedsAdData(activity);
        }
    }

    /**
     * Gives null rather than an empty list when there is no source; ReactGdtAdModule passes the
     * result straight into JSON serialization.
     */
    public List<SqkbOutAd> getPreViewAdList(int adCount) {
        return adSource != null ? adSource.getPreViewFeedsAdList(adCount) : null;
    }

    /**
     * Finds a previewed feed ad by its id; unknown ids and a missing source both come back as
     * null.
     */
    public SqkbOutAd findPreClickAd(String adSqkbId) {
        return adSource != null ? adSource.findPreClickFeedsAd(adSqkbId) : null;
    }

    public void loadBannerAdData(Activity activity) {
        if (adSource != null) {
            adSource.loadBannerAdData(activity);
        }
    }

    public List<SqkbOutAd> getPreViewBannerAdList(int adCount) {
        return adSource != null ? adSource.getPreViewBannerAdList(adCount) : null;
    }

    public SqkbOutAd findPreClickBannerAd(String adSqkbId) {
        return adSource != null ? adSource.findPreClickBannerAd(adSqkbId) : null;
    }

    /**
     * The ad is taken as an untyped Object and passed through to the source unchanged.
     */
    public void registerNativeFeedsViewTracking(Object ad, ViewGroup viewGroup, View view,
                                                SqkbOutAdTrackingListener outAdTrackingListener) {
        if (adSource != null) {
            adSource.registerNativeFeedsViewTracking(ad, viewGroup, view, outAdTrackingListener);
        }
    }

    public void registerNativeBannerViewTracking(Object ad, ViewGroup viewGroup, View view,
                                                 SqkbOutAdTrackingListener outAdTrackingListener) {
        if (adSource != null) {
            adSource.registerNativeBannerViewTracking(ad, viewGroup, view, outAdTrackingListener);
        }
    }

    /**
     * JavaScript-facing calls; implementations decide when, and whether, the promise is settled.
     */
    @ReactMethod
    public abstract void getAd(int count, Promise promise);

    @ReactMethod
    public abstract void openNativeRewardVideoAd(Promise promise);

    @ReactMethod
    public abstract void handleAdClick(String adSqkbId);

    @ReactMethod
    public abstract void handleAdView(String adSqkbId);

    @ReactMethod
    public abstract void handleAdBannerClick(String adSqkbId);

    @ReactMethod
    public abstract void handleAdBannerView(String adSqkbId);

    @ReactMethod
    public abstract void getBannerAd(int count, Promise promise);

    /**
     * In ReactGdtAdModule, sender is the module that received the JavaScript call. Click callbacks
     * can receive a null ad for an unknown id, while view callbacks get a one-element list and are
     * skipped when the lookup fails.
     */
    public interface OnAdClickListener {

        void onFeedsAdClick(ReactAdJavaModule sender, SqkbOutAd outAd);

        void onFeedsAdView(ReactAdJavaModule sender, List<SqkbOutAd> outAdList);

        void onBannerAdClick(ReactAdJavaModule sender, SqkbOutAd outAd);

        void onBannerAdView(ReactAdJavaModule sender, List<SqkbOutAd> outAdList);
    }
}

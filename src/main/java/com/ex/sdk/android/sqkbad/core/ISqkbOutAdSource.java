/*
 * Contract for each ad platform source. It is initialized once, prefetches banner and feed ads
 * into pools, hands previewed ads out up to a limit, finds handed-out ads again by id when one is
 * clicked, and binds views so the platform SDK can track clicks.
 */
package com.ex.sdk.android.sqkbad.core;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * platformData is typed Object so that each implementation can check and cast it to its own SDK
 * type.
 */
public interface ISqkbOutAdSource {

    /**
     * 在Application#onCreate中调用
     */
    void init(Application app);

    /**
     * 预取广告源的横幅广告数据
     */
    void loadBannerAdData(Activity context);

    /**
     * 预取广告源的合辑广告数据
     */
    void loadFeedsAdData(Activity context);

    /**
     * 获得全部预先加载的横幅广告
     */
    List<SqkbOutAd> getPreViewBannerAdList(int maxAdNum);

    /**
     * 获得全部预先加载的合辑广告
     */
    List<SqkbOutAd> getPreViewFeedsAdList(int maxAdNum);

    /**
     * 找到预先点击加载的横幅广告
     */
    SqkbOutAd findPreClickBannerAd(String adId);

    /**
     * 找到预先点击加载的合辑广告
     */
    SqkbOutAd findPreClickFeedsAd(String adId);

    /**
     * 为合辑型广告注册view的点击事件
     */
    void registerNativeFeedsViewTracking(Object platformData, ViewGroup rootView, View clickView, SqkbOutAdTrackingListener mainUIListener);

    /**
     * 为横幅广告注册view的点击事件
     */
    void registerNativeBannerViewTracking(Object platformData, ViewGroup rootView, View clickView, SqkbOutAdTrackingListener mainUIListener);

}

/*
 * Fans calls out to the Toutiao and GDT sources. init initializes both sources, and loadAdData and
 * loadBannerData ask each one to prefetch feed or banner ads. init must come first: in the GDT
 * source shown here, load calls return without doing anything until initialization has completed.
 */
package com.ex.sdk.android.sqkbad.core;

import android.app.Activity;
import android.app.Application;

import com.ex.sdk.android.sqkbad.feed.FeedAdGdtSource;
import com.ex.sdk.android.sqkbad.feed.FeedAdToutiaoSource;

/**
 * 广告平台的管理类
 */
public class SqkbOutAdManager {

    private static SqkbOutAdManager sInstance;

    /**
     * Both fields take the sources' own singletons, so this manager works on the same ad pools as
     * any other caller of those sources.
     */
    private ISqkbOutAdSource adToutiaoSource = FeedAdToutiaoSource.getInstance();

    private ISqkbOutAdSource adGdtSource = FeedAdGdtSource.getInstance();

    private ISqkbOutAdSource mAdSource;

    private SqkbOutAdManager() {
    }

    /**
     * 广告初始化调用
     *
     * @param context application
     */
    public void init(Application context) {
        adToutiaoSource.init(context);
        adGdtSource.init(context);
    }

    /**
     * 预取广告数据
     *
     * @param context 根activity
     */
    public void loadAdData(Activity context) {
        if (adToutiaoSource != null)
            adToutiaoSource.loadFeedsAdData(context);
        if (adGdtSource != null)
            adGdtSource.loadFeedsAdData(context);
    }

    /***
     * 预取横幅类广告
     *
     * @param context 被嵌入的activity
     */
    public void loadBannerData(Activity context) {
        if (adToutiaoSource != null) {
            adToutiaoSource.loadBannerAdData(context);
        }
        if (adGdtSource != null) {
            adGdtSource.loadBannerAdData(context);
        }
    }

    /**
     * Lazy singleton. The synchronized static method locks on the class, so concurrent first calls
     * still create only one instance.
     */
    public synchronized static SqkbOutAdManager getInstance() {
        if (sInstance == null) sInstance = new SqkbOutAdManager();
        return sInstance;
    }
}

/*
 * Fetches native feed ads through TTAdSdk, wraps each one as an SqkbOutAd and keeps them in two
 * inherited lists: mPreViewAdList holds ads not yet handed out, and mPreClickAdList holds ads
 * already given to callers. Initialisation runs in two steps. A lifecycle callback is registered
 * on the main thread, and TTAdSdk.init is called in the background; until the inherited
 * init-completed check passes, the load, fetch and lookup methods return early or return empty.
 * loadFeedsAdData requests ads asynchronously, and its callback appends them to the preview list.
 * getPreViewFeedsAdList moves them to the click list, where findPreClickFeedsAd looks them up by
 * the UUID assigned on conversion, and all three list operations lock on the singleton instance.
 */
package com.ex.sdk.android.sqkbad.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity;
import com.ex.sdk.android.sqkbad.core.ISqkbOutAdSource;
import com.ex.sdk.android.sqkbad.core.SimpleActivityLifecycleCallbacks;
import com.ex.sdk.android.sqkbad.core.SqkbOutAd;
import com.ex.sdk.android.sqkbad.core.SqkbOutAdTrackingListener;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * feed信息流广告管理器 - 头条
 */
public class FeedAdToutiaoSource extends AbstractFeedAdSource implements ISqkbOutAdSource {

    private FeedAdToutiaoSource() {
    }

    /**
     * Holder class: the JVM initialises it only on the first getInstance call, so the single
     * instance is created lazily and exactly once without explicit locking.
     */
    private static class Helper{
        private static FeedAdToutiaoSource INSTANCE = new FeedAdToutiaoSource();
    }

    public static FeedAdToutiaoSource getInstance() {
        return Helper.INSTANCE;
    }

    @Override
    protected boolean initAdSdkInMainUI(Application application) {
        // Only the lifecycle callback is registered in this step, and the method returns false in
        // every case.
        registerActivityCallback(application);
        return false;
    }

    @Override
    protected boolean initAdSdkInBackground(Application application) {
        // Returns true only when TTAdSdk.init completes without throwing; any exception is
        // swallowed and reported as false.
        boolean result = false;
        try {
            TTAdSdk.init(
                    application,
                    new TTAdConfig.Builder()
                            .appId("YOUR_TOUTIAO_APP_ID")
                            .useTextureView(false) //是否使用TextureView控件播放视频
                            .appName("示例应用")
                            .titleBarTheme(0)
                            .allowShowNotify(false) //是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                            .debug(false) //是否开启调试日志
                            .directDownloadNetworkType(4) //允许直接下载的网络状态
                            .supportMultiProcess(false) //是否支持多进程
                            .build());

            result = true;
        } catch (Exception  e) {
            result = false;
        }
        return result;
    }

    private void registerActivityCallback(Application application) {
        if (application == null) {
            return;
        }

        // The anonymous callback tracks whether a TTLandingPageActivity has been created but not
        // yet resumed. Creating one sets fromCreated, resuming one clears it, and activities of
        // other types leave the flag untouched.
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {

            /** 是否从创建状态 */
            private boolean fromCreated;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof TTLandingPageActivity) {
                    fromCreated = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (fromCreated) {
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof TTLandingPageActivity) {
                    fromCreated = false;
                }
            }

        });
    }

    @Override
    public void loadFeedsAdData(final Activity activity) {
        // Skips the request before initialisation, while an earlier request from this path is
        // still pending, or when there is no activity, so this path keeps at most one load in
        // flight.
        if (!isInitCompleted() || isAdLoading() || activity == null) {
            return;
        }

        try {
            AdSlot adSlot = buildAdSlot();
            // The SDK loader is given the application context rather than the activity itself.
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());

            // The loading flag is raised just before the asynchronous call and lowered in both the
            // error callback and the success callback.
            setAdLoading(true);
            adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

                @Override
                public void onError(int i, String s) {
                    setAdLoading(false);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    // Ads are stored before the flag is cleared, so a new load from this path
                    // cannot start until this batch is in the preview list.
                    fillPreViewAdList(list);

                    setAdLoading(false);
                }
            });

        } catch (Exception e) {
        }


    }

    /**
     * Moves up to limit ads from the front of the preview list into the click list and returns
     * them in the same order. A limit of zero or less returns an empty list, and a null result
     * from ListUtil.remove is skipped rather than added.
     */
    @Override
    public List<SqkbOutAd> getPreViewFeedsAdList(int limit) {
        synchronized (this) {
            List<SqkbOutAd> result = new ArrayList<>();
            if (!isInitCompleted()) {
                return result;
            }

            if (!ListUtil.isEmpty(mPreViewAdList)) {
                for (int i = 0; i < limit; i++) {
                    SqkbOutAd temp = ListUtil.remove(mPreViewAdList, 0);
                    if (temp != null) {
                        result.add(temp);
                        mPreClickAdList.add(temp);
                    }
                }
            }

            return result;
        }
    }

    /**
     * Linear search of the click list for the first ad whose sqkbId equals the given id. It
     * returns null at once before initialisation, for an empty id, or when no ads have been handed
     * out, so only ads already passed out by getPreViewFeedsAdList can be found.
     */
    @Override
    public SqkbOutAd findPreClickFeedsAd(String sqkbId) {
        synchronized (this) {
            if (!isInitCompleted()) {
                return null;
            }

            if (TextUtil.isEmpty(sqkbId)) {
                return null;
            }

            if (ListUtil.isEmpty(mPreClickAdList)) {
                return null;
            }

            SqkbOutAd temp;
            for (int i = 0; i < mPreClickAdList.size(); i++) {
                temp = mPreClickAdList.get(i);
                if (temp != null && TextUtil.equals(sqkbId, temp.getSqkbId())) {
                    return temp;
                }
            }

            return null;
        }
    }

    @Override
    public void loadBannerAdData(Activity activity) {
    }

    /**
     * Only objects of type TTNativeAd get interaction tracking, and anything else is ignored
     * without error. Of the three SDK events, only clicks are forwarded, and the listener may be
     * null.
     */
    @Override
    public void registerNativeFeedsViewTracking(Object obj, ViewGroup container, View clickView, SqkbOutAdTrackingListener listener) {
        if (obj instanceof TTNativeAd) {
            TTNativeAd temp = (TTNativeAd) obj;
            temp.registerViewForInteraction(container, clickView, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if(listener != null) listener.onAdClicked();
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                }
            });
        }
    }

    @Override
    public void registerNativeBannerViewTracking(Object obj, ViewGroup viewGroup, View clickview, SqkbOutAdTrackingListener listener) {
        //do nothing
    }

    @Override
    public String getAdPlatformType() {
        return "toutiao";
    }

    /**
     * As a synchronized instance method, this takes the same lock as the synchronized(this) blocks
     * above, so appending from the load callback cannot interleave with handing out or searching
     * ads. If the preview list is null, the batch is dropped.
     */
    private synchronized void fillPreViewAdList(List<TTFeedAd> list) {
        if (!isInitCompleted()) {
            return;
        }

        if (mPreViewAdList == null) {
            return;
        }

        mPreViewAdList.addAll(
                ttFeedAd2Sqkb(list)
        );
    }

    /**
     * Feed slot: images at 640 by 320 pixels, deep links enabled, three ads per request.
     */
    public AdSlot buildAdSlot() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TOUTIAO_FEED_CODE_ID") //广告位id
                .setImageAcceptedSize(640, 320)   //单位px,
                .setSupportDeepLink(true) //是否支持deeplink
                .setAdCount(3) //单次请求的广告条目数量
                .build();
        return adSlot;
    }

    /**
     * 创建一个视频广告的规格
     */
    @SuppressLint("WrongConstant")
    public static AdSlot buildAdVideoSlot() {
        return adVideoSlotBuilder().build();
    }

    /**
     * Returns the builder unbuilt so callers can change fields before calling build;
     * buildAdVideoSlot builds it unchanged.
     */
    @SuppressLint("WrongConstant")
    public static AdSlot.Builder adVideoSlotBuilder() {
        return new AdSlot.Builder()
                .setCodeId("YOUR_TOUTIAO_REWARD_VIDEO_CODE_ID") //广告位id
                .setImageAcceptedSize(1080, 1920)   //单位px,
                .setSupportDeepLink(true) //是否支持deeplink
                .setAdCount(3) //单次请求的广告条目数量
                .setRewardName("签到活动") //奖励名称
                .setRewardAmount(3)  //奖励数量
                .setMediaExtra("media_extra")
                .setOrientation(1); //视频播放方向;
    }

    /**
     * Converts each TTFeedAd into one SqkbOutAd, in input order; null or empty input yields an
     * empty list.
     */
    public List<SqkbOutAd> ttFeedAd2Sqkb(List<TTFeedAd> list) {
        List<SqkbOutAd> result = new ArrayList<>();
        if (ListUtil.isEmpty(list)) {
            return result;
        }

        SqkbOutAd temp;
        for (TTFeedAd ttFeedAd : list) {
            temp = new SqkbOutAd();
            // A fresh random UUID becomes the sqkbId, which is the key findPreClickFeedsAd matches
            // on later.
            temp.setSqkbId(String.valueOf(
                    UUID.randomUUID().toString()
            ));
            temp.setAdType(0);
            // The SDK object itself is kept as platform data, so a holder of the wrapper can pass
            // it back to registerNativeFeedsViewTracking, which acts on it when it is a
            // TTNativeAd.
            temp.setAdPlatformData(ttFeedAd);

            temp.setTitle(ttFeedAd.getTitle()); //标题
            temp.setDesc(ttFeedAd.getDescription()); //副标题
            temp.setSource(ttFeedAd.getSource()); //广告来源
            temp.setInteractionType(ttFeedAd.getInteractionType()); //广告交互类型
            temp.setImageMode(ttFeedAd.getImageMode()); //透出样式

            temp.setIcon(ttImage2SqkbImage(ttFeedAd.getIcon())); //广告图标

            //TTImage的集合，包含多个TTImage
            temp.setImageList(ttImageList2SqkbImageList(ttFeedAd.getImageList()));

            result.add(temp);
        }

        return result;
    }

    /**
     * Null or empty input gives an empty list; otherwise each element is converted in order by
     * ttImage2SqkbImage.
     */
    public List<SqkbOutAd.Image> ttImageList2SqkbImageList(List<TTImage> list) {
        List<SqkbOutAd.Image> result = new ArrayList<>();
        if (!ListUtil.isEmpty(list)) {
            for (TTImage current : list) {
                result.add(ttImage2SqkbImage(current));
            }
        }
        return result;
    }

    /**
     * A null image still produces a new Image object with its default field values, so callers
     * never receive null here.
     */
    public SqkbOutAd.Image ttImage2SqkbImage(TTImage ttImage) {
        SqkbOutAd.Image result = new SqkbOutAd.Image();
        if (ttImage != null) {
            result.setWidth(ttImage.getWidth());
            result.setHeight(ttImage.getHeight());
            result.setImageURL(ttImage.getImageUrl());
            result.setValid(ttImage.isValid());
        }
        return result;
    }

}

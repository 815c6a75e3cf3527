/*
 * GDT implementation of the feed source, kept as a single lazily created instance. Main-thread
 * init builds two NativeUnifiedAD loaders: one for feed ads with this object as listener, and one
 * for banners with the inner NativeBannerAdImpl. Background init does nothing and reports success.
 * A load request reaches the SDK only when the matching preview pool is empty. The SDK callbacks
 * then clear the loading flag and turn the results into SqkbOutAd entries in that pool. The
 * register methods bind a caller's NativeAdContainer for SDK tracking and show toasts about the
 * status of app-download ads.
 */
package com.ex.sdk.android.sqkbad.feed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ex.sdk.android.constants.AdConstants;
import com.ex.sdk.android.sqkbad.core.AdPlatformType;
import com.ex.sdk.android.sqkbad.core.ISqkbOutAdSource;
import com.ex.sdk.android.sqkbad.core.SqkbOutAd;
import com.ex.sdk.android.sqkbad.core.SqkbOutAdTrackingListener;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FeedAdGdtSource extends AbstractFeedAdSource implements ISqkbOutAdSource, NativeADUnifiedListener {

    /**
     * Holder idiom: the instance is created on the first getInstance call.
     */
    private static class Helper {
        private static FeedAdGdtSource INSTANCE = new FeedAdGdtSource();
    }

    public static FeedAdGdtSource getInstance() {
        return Helper.INSTANCE;
    }

    /**
     * 信息流广告管理类
     */
    private NativeUnifiedAD mAdFeedsManager;

    /**
     * 横幅广告管理类
     */
    private NativeUnifiedAD mAdBannerManager;

    @Override
    public String getAdPlatformType() {
        return AdPlatformType.GDT_AD_PLATFROM_TYPE;
    }

    @Override
    protected boolean initAdSdkInMainUI(Application context) {
        // Both loaders use the Application and the app id from AdConstants; they differ only in
        // the position id and the listener.
        mAdFeedsManager = new NativeUnifiedAD(context, AdConstants.GDT_APP_ID, AdConstants.GDT_APP_FEEDS_POS_ID, this);

        mAdFeedsManager.setVideoPlayPolicy(1);

        mAdFeedsManager.setVideoADContainerRender(1);
        // 主线程初始化横幅广告管理类
        mAdBannerManager = new NativeUnifiedAD(context, AdConstants.GDT_APP_ID, AdConstants.GDT_ASPP_BANNER_POS_ID,new NativeBannerAdImpl());
        mAdBannerManager.setVideoPlayPolicy(1);

        mAdBannerManager.setVideoADContainerRender(1);
        return true;
    }

    @Override
    protected boolean initAdSdkInBackground(Application context) {
        // Returning true lets the base init mark the state COMPLETED on its io thread.
        return true;
    }

    @Override
    public void loadFeedsAdData(Activity context) {
        // Returns early until init completes and while a request is outstanding. The flag stays
        // set until onADLoaded or onNoAD clears it.
        if (!isInitCompleted() || isAdLoading()) {
            return;
        }
        if (context == null) {
            return;
        }

        // The flag is set before the pool check. If unused ads remain, for example two, nothing is
        // fetched and the flag is cleared at once.
        setAdLoading(true);
        if (ListUtil.size(mPreViewAdList) < 1) {
            // 预取广点通广告数据
            mAdFeedsManager.loadData(AdConstants.GDT_APP_FEEDS_COUNT);
        } else {
            setAdLoading(false);
        }
    }

    @Override
    public void loadBannerAdData(Activity context) {
        if (!isInitCompleted() || isAdBannerLoading()) {
            return;
        }
        if (context == null) {
            return;
        }
        // Banner version of the same flow: set the flag, fetch only if the banner preview pool is
        // empty, otherwise clear the flag.
        setAdBannerLoading(true);
        if (ListUtil.size(mPreViewBannerAdList) < 1) {
            // 预取广点通广告数据
            mAdBannerManager.loadData(AdConstants.GDT_APP_BANNER_COUNT);
        } else {
            setAdBannerLoading(false);
        }
    }

    /**
     * Feed loader callback from the SDK. The flag is cleared first, so a later load can still
     * start even if the conversion below throws.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        setAdLoading(false);
        fillPreViewFeedsAdList(list);
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "onADLoaded" + list.size());
        }
    }

    /**
     * Synchronized on the instance, the same lock the base getters use, so an SDK callback cannot
     * add ads while a getter is removing them. Ads that arrive while init is not marked complete
     * are dropped.
     */
    private synchronized void fillPreViewFeedsAdList(List<NativeUnifiedADData> gdtDatasList){
        if (isInitCompleted() && mPreViewAdList != null) {
            if (!ListUtil.isEmpty(gdtDatasList)) {
                mPreViewAdList.addAll(gdtFeedAdNn(gdtDatasList));
            }
        }
    }

    private synchronized void fillPreViewBannerAdList(List<NativeUnifiedADData> gdtDatasList){
        if (isInitCompleted() && mPreViewBannerAdList != null) {
            if (!ListUtil.isEmpty(gdtDatasList)) {
                mPreViewBannerAdList.addAll(gdtFeedAdNn(gdtDatasList));
            }
        }
    }

    /**
     * Wraps each SDK item in a SqkbOutAd whose id is a fresh random UUID, which is the id the
     * findPreClick methods match. The raw SDK object is kept as platform data for later view
     * binding.
     */
    public List<SqkbOutAd> gdtFeedAdNn(List<NativeUnifiedADData> gdtAdsList){
        List<SqkbOutAd> adList = new ArrayList<>();
        if (ListUtil.isEmpty(gdtAdsList)){
            return adList;
        }
        for (NativeUnifiedADData nativeUnifiedADData : gdtAdsList) {
            SqkbOutAd sqkbFeedAd = new SqkbOutAd();
            sqkbFeedAd.setSqkbId(UUID.randomUUID().toString());
            sqkbFeedAd.setAdType(1);
            sqkbFeedAd.setAdPlatformData(nativeUnifiedADData);
            sqkbFeedAd.setTitle(nativeUnifiedADData.getTitle());
            sqkbFeedAd.setDesc(nativeUnifiedADData.getDesc());
            sqkbFeedAd.setInteractionType(nativeUnifiedADData.getAdPatternType());

            // 设置广点通的ICON
            sqkbFeedAd.setIcon(gdtImageNnImage(nativeUnifiedADData));
            // The pattern type chooses the content type and images. Type 1 gives 100 with one
            // image from getImgUrl, type 3 gives 101 with the getImgList images, and type 4 gives
            // 102 with no image list. Any other type sets neither.
            if (nativeUnifiedADData.getAdPatternType() == 1){
                sqkbFeedAd.setContentType(100);
                List<String> stringList = new ArrayList<>();
                stringList.add(nativeUnifiedADData.getImgUrl());
                sqkbFeedAd.setImageList(gdtImageListNnImageList(stringList));
            }else if (nativeUnifiedADData.getAdPatternType() == 4){
                sqkbFeedAd.setContentType(102);
            }else if (nativeUnifiedADData.getAdPatternType() == 3){
                sqkbFeedAd.setContentType(101);
                sqkbFeedAd.setImageList(gdtImageListNnImageList(nativeUnifiedADData.getImgList()));
            }
            adList.add(sqkbFeedAd);
        }
        return adList;
    }

    /**
     * Each URL becomes one Image, so the output has the same size as the input. A null URL gives
     * an Image with no URL set.
     */
    public List<SqkbOutAd.Image> gdtImageListNnImageList(List<String> gdtImageList){
        List<SqkbOutAd.Image> sqkbImageList = new ArrayList<>();
        if (!ListUtil.isEmpty(gdtImageList)) {
            for (String s : gdtImageList) {
                sqkbImageList.add(gdtImageNnPic(s));
            }
        }
        return sqkbImageList;
    }

    public SqkbOutAd.Image gdtImageNnPic(String gdtImage){
        SqkbOutAd.Image sqkbImage = new SqkbOutAd.Image();
        if (gdtImage != null) {
            sqkbImage.setImageURL(gdtImage);
        }
        return sqkbImage;
    }

    /**
     * The icon Image takes its width and height from the ad's picture size and its URL from the
     * icon URL.
     */
    public SqkbOutAd.Image gdtImageNnImage(NativeUnifiedADData nativeUnifiedADData){
        SqkbOutAd.Image sqkbImage = new SqkbOutAd.Image();
        if (nativeUnifiedADData != null) {
            sqkbImage.setWidth(nativeUnifiedADData.getPictureWidth());
            sqkbImage.setHeight(nativeUnifiedADData.getPictureHeight());
            sqkbImage.setImageURL(nativeUnifiedADData.getIconUrl());
        }
        return sqkbImage;
    }

    /**
     * Clears the flag so that the next loadFeedsAdData call can retry.
     */
    @Override
    public void onNoAD(AdError adError) {
        setAdLoading(false);
    }

    @Override
    public void registerNativeFeedsViewTracking(Object adData, ViewGroup rootView, View clickView, SqkbOutAdTrackingListener mainUIListener) {
        // The click view goes into a one-item list. Binding happens only when the data is a
        // NativeUnifiedADData and the root is a NativeAdContainer; otherwise the call does
        // nothing.
        List<View> list = new ArrayList<>();
        list.add(clickView);
        if (adData instanceof NativeUnifiedADData && rootView instanceof NativeAdContainer ){
            registerNativeViewTracking((NativeUnifiedADData)adData,(NativeAdContainer) rootView,list,mainUIListener);
        }

    }

    @Override
    public void registerNativeBannerViewTracking(Object adData, ViewGroup rootView, View clickView, SqkbOutAdTrackingListener mainUIListener) {
        // Same binding as the feed variant, because banner and feed ads share one SDK data type.
        List<View> list = new ArrayList<>();
        list.add(clickView);
        if (adData instanceof NativeUnifiedADData && rootView instanceof NativeAdContainer ){
            registerNativeViewTracking((NativeUnifiedADData)adData,(NativeAdContainer) rootView,list,mainUIListener);
        }

    }

    private void registerNativeViewTracking(NativeUnifiedADData nativeUnifiedADData, NativeAdContainer container, List<View> list,
                                            SqkbOutAdTrackingListener mainUIListener){
        // 绑定广告视图和对应的点击View
        nativeUnifiedADData.bindAdToView(container.getContext(), container, null, list);

        // 设置广告事件监听器(广告状态发生变化时的回调)
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {

            }

            // Each status change shows a toast for the ad's current app status, using the
            // container's context.
            @Override
            public void onADStatusChanged() {
                if (container != null) {
                    FeedAdGdtSource.updateAdAction(container.getContext(), nativeUnifiedADData);
                }
            }

            @Override
            public void onADError(AdError adError) {

            }

            @Override
            public void onADClicked() {

            }
        });
    }

    /**
     * Non-app ads return at once. Statuses 0, 2, 8 and 16 pick the downloading, updating,
     * installing and download-failed messages. Status 1 and any other value leave desc empty, so
     * no toast is shown; for example, status 8 shows the installing text.
     */
    public static void updateAdAction(Context context, NativeUnifiedADData data) {
        if (!data.isAppAd()) {
            return;
        }
        String desc = "";
        switch (data.getAppStatus()) {
            case 0:
                desc = "正在下载中...";
                break;
            case 2:
                desc = "正在更新中...";
                break;
            case 8:
                desc = "正在安装中...";
                break;
            case 16:
                desc = "下载失败，重新下载";
                break;
            case 1:
            default:
                break;
        }
        if (context != null && !TextUtil.isEmpty(desc)) {
            // A duration of 1 is Toast's long length.
            Toast.makeText(context, desc, 1).show();
        }

    }

    /**
     * A non-static inner class, so its callbacks reach the outer source's banner flag and banner
     * pool.
     */
    public class NativeBannerAdImpl implements NativeADUnifiedListener{
        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            // Clears the banner flag before filling, so a later banner load can start.
            setAdBannerLoading(false);
            fillPreViewBannerAdList(list);
            if (LogUtil.isOutput()) {
                LogUtil.d(simpleTag(), "onADLoaded" + list.size());
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // Clears the banner flag so that the next loadBannerAdData call can retry.
            setAdBannerLoading(false);
        }
    }
}

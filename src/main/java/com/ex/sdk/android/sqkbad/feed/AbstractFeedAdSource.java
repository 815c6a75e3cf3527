/*
 * Shared base for platform feed sources. It tracks the SDK init state and keeps separate feed and
 * banner pools. It hands ads out by moving them from a preview pool into a click pool, where the
 * findPreClick methods can later find them by id. Subclasses fill the preview pools and set the
 * loading flags around their SDK requests. Getters lock on the instance, which is also the lock
 * the GDT subclass's synchronized fill methods take.
 */
package com.ex.sdk.android.sqkbad.feed;

import android.app.Application;

import com.ex.sdk.android.sqkbad.core.ISqkbOutAdSource;
import com.ex.sdk.android.sqkbad.core.SqkbOutAd;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 各广告平台的信息流广告源为了统一方法调用
 */
public abstract class AbstractFeedAdSource implements ISqkbOutAdSource {

    public static final int INIT_STATE_NONE = 0;
    public static final int INIT_STATE_ING = 1;
    public static final int INIT_STATE_COMPLETED = 2;

    /**
     * Every pool getter and lookup here, and each GDT load, checks this state and proceeds only
     * when it is COMPLETED.
     */
    protected int sInitState = INIT_STATE_NONE;

    /**
     * Ads fetched but not yet handed out. It is a LinkedList because ads are always taken from the
     * head.
     */
    protected List<SqkbOutAd> mPreViewAdList = new LinkedList<>();
    /**
     * Ads already handed out, kept so that a click can find them by id. Nothing in this class
     * removes entries from it.
     */
    protected List<SqkbOutAd> mPreClickAdList = new ArrayList<>();

    /**
     * True while a feed request is in flight. Subclass load methods check it to avoid sending
     * duplicate requests.
     */
    private boolean mAdLoading;

    protected List<SqkbOutAd> mPreViewBannerAdList = new LinkedList<>();
    protected List<SqkbOutAd> mPreClickBannerAdList = new ArrayList<>();

    private boolean mAdBannerLoading;

    @Override
    public void init(Application context) {

        // Runs on the calling thread, and its boolean result is ignored. Only the background
        // result decides the init state.
        initAdSdkInMainUI(context);
        // The filter reads the field again on an io thread, so a source that is already COMPLETED
        // skips re-initialization. Otherwise initAdSdkInBackground runs on an io thread, and its
        // result sets the state to COMPLETED or back to NONE. subscribe has no error consumer, so
        // a thrown error goes to the global RxJava handler.
        Observable.just(sInitState).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer i) throws Exception {
                        return sInitState == INIT_STATE_NONE;
                    }
                })
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        return initAdSdkInBackground(context);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            sInitState = INIT_STATE_COMPLETED;
                        } else {
                            sInitState = INIT_STATE_NONE;
                        }
                    }
                });
    }

    public abstract String getAdPlatformType();

    @Override
    public List<SqkbOutAd> getPreViewFeedsAdList(int maxAdNum) {
        synchronized (this) {
            List<SqkbOutAd> resultList = new ArrayList<>();
            if (!isInitCompleted()) {
                return resultList;
            }
            if (!ListUtil.isEmpty(mPreViewAdList)) {
                // A maxAdNum of zero or less returns an empty list. Null results from
                // ListUtil.remove are skipped, so fewer than maxAdNum ads can come back. Each ad
                // taken is also appended to the click pool, so it leaves the preview pool once and
                // stays findable by id.
                for (int i = 0; i < maxAdNum; i++) {
                    SqkbOutAd adItem = ListUtil.remove(mPreViewAdList, 0);
                    if (adItem != null) {
                        resultList.add(adItem);
                        mPreClickAdList.add(adItem);
                    }
                }
            }
            return resultList;
        }
    }

    @Override
    public SqkbOutAd findPreClickFeedsAd(String sqkbAdId) {
        synchronized (this) {
            // Before init, for an empty id, or for an empty click pool it returns null. Otherwise
            // it searches linearly for the first ad whose generated id matches, and returns null
            // if none does.
            if (!isInitCompleted() || TextUtil.isEmpty(sqkbAdId) || ListUtil.isEmpty(mPreClickAdList)) {
                return null;
            }
            SqkbOutAd oneAd;
            for (int i = 0; i < mPreClickAdList.size(); i++) {
                oneAd = mPreClickAdList.get(i);
                if (oneAd != null && TextUtil.equals(sqkbAdId, oneAd.getSqkbId())) {
                    return oneAd;
                }
            }
            return null;
        }
    }

    @Override
    public List<SqkbOutAd> getPreViewBannerAdList(int maxAdNum) {
        // Same preview-to-click move as the feed getter, applied to the banner pools.
        synchronized (this) {
            List<SqkbOutAd> resultList = new ArrayList<>();
            if (!isInitCompleted()) {
                return resultList;
            }
            if (!ListUtil.isEmpty(mPreViewBannerAdList)) {
                for (int i = 0; i < maxAdNum; i++) {
                    SqkbOutAd adItem = ListUtil.remove(mPreViewBannerAdList, 0);
                    if (adItem != null) {
                        resultList.add(adItem);
                        mPreClickBannerAdList.add(adItem);
                    }
                }
            }
            return resultList;
        }
    }

    @Override
    public synchronized SqkbOutAd findPreClickBannerAd(String sqkbAdId) {
        if (!isInitCompleted() || TextUtil.isEmpty(sqkbAdId) || ListUtil.isEmpty(mPreClickBannerAdList)) {
            return null;
        }
        SqkbOutAd oneAd;
        for (int i = 0; i < mPreClickBannerAdList.size(); i++) {
            oneAd = mPreClickBannerAdList.get(i);
            if (oneAd!=null && TextUtil.equals(sqkbAdId, oneAd.getSqkbId())){
                return oneAd;
            }
        }
        return null;
    }

    /**
     * 在主线程初始化
     */
    protected abstract boolean initAdSdkInMainUI(Application context);

    /**
     * 在工作子线程初始化
     */
    protected abstract boolean initAdSdkInBackground(Application context);

    protected boolean isInitCompleted() {
        return sInitState == INIT_STATE_COMPLETED;
    }

    protected void setAdLoading(boolean adLoading) {
        this.mAdLoading = adLoading;
    }

    protected void setAdBannerLoading(boolean adLoading) {
        this.mAdBannerLoading = adLoading;
    }

    protected boolean isAdBannerLoading() {
        return mAdBannerLoading;
    }

    protected boolean isAdLoading() {
        return mAdLoading;
    }

    /**
     * The runtime subclass's simple name, used as the log tag.
     */
    protected String simpleTag() {
        return this.getClass().getSimpleName();
    }

}

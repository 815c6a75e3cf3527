/*
 * Single creation point for reward video ads: every call returns a new SqkbGdtRewardVideoAd bound
 * to the given activity and listener.
 */
package com.ex.sdk.android.sqkbad.reward;

import android.app.Activity;

import com.ex.sdk.android.sqkbad.reward.client.SqkbGdtRewardVideoAd;
import com.ex.sdk.android.sqkbad.reward.client.SqkbRewardVideoAd;

/**
 * 激励视频广告工厂
 */
public class SqkbRewardVideoAdFactory {


    /**
     * 创建激励视频广告对象
     */
    public static SqkbRewardVideoAd createSqkbRewardVideoAd(Activity activity, SqkbRewardVideoAd.SqkbRewardVideoAdListener listener){
        return new SqkbGdtRewardVideoAd(activity,listener);
    }
}

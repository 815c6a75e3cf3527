/*
 * Plays a reward video through RewardVideoAD. openAdVideo stores the parameters and starts a load,
 * after which the SDK calls back into this object as its listener. On load, the ad is shown at
 * once if it is unshown and not close to expiry. In every other case, and on any failure, results
 * go to the listener through the inherited sendMessageToCb, carrying the platform and source from
 * the stored parameters.
 */
package com.ex.sdk.android.sqkbad.reward.client;

import android.content.Context;
import android.os.SystemClock;

import com.ex.sdk.android.sqkbad.reward.model.SqkbRewardVideoAdParams;
import com.ex.sdk.java.utils.text.TextUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * gdt激励Video模式封装
 */
public class SqkbGdtRewardVideoAd extends SqkbRewardVideoAd implements RewardVideoADListener {

    // 广点通 激励视频广告对象
    private RewardVideoAD rewardVideoAD;
    // 广告入参
    private SqkbRewardVideoAdParams params = new SqkbRewardVideoAdParams();

    public SqkbGdtRewardVideoAd(Context context, SqkbRewardVideoAdListener sqkbRewardVideoAdListener) {
        super(context, sqkbRewardVideoAdListener);
    }

    /**
     * A null argument leaves the previously stored parameters, or the empty default, in place for
     * the later callbacks. Failures here are reported only when the argument itself is non-null.
     */
    @Override
    public void openAdVideo(SqkbRewardVideoAdParams params) {
        try {
            if (params != null) {
                this.params = params;
            }
            loadGdtAdRewardVideo(params);
        } catch (Exception e) {
            if (params != null) {
                sendMessageToCb(params.getPlatformType(), params.getBizSourceFrom(), CALLBACK_TYPE_OTHER, CALLBACK_TYPE_OTHER_MSG);
            }
        }
    }

    @Override
    public String getAdPlatformType() {
        return "gdt";
    }

    /**
     * 加载广点通激励视频
     */
    private void loadGdtAdRewardVideo(SqkbRewardVideoAdParams params) {
        // The context is weakly held and may already have been collected; in that case the load is
        // abandoned.
        if (null == mContext || mContext.get() == null) {
            if (params != null) {
                sendMessageToCb(params.getPlatformType(), params.getBizSourceFrom(), CALLBACK_TYPE_OTHER, CALLBACK_TYPE_OTHER_MSG);
            }
            return;
        }
        // The built-in position id applies unless the parameters supply a non-blank code id.
        String codeId = "YOUR_GDT_REWARD_VIDEO_POS_ID";
        if (params != null && !TextUtil.isTrimEmpty(params.getCodeId())) {
            codeId = params.getCodeId();
        }

        // Passing this as the listener routes the load, show, reward and error events to the
        // methods below.
        rewardVideoAD = new RewardVideoAD(mContext.get(), "YOUR_GDT_APP_ID", codeId, this);
        if(rewardVideoAD == null){
            if(params!=null){
                sendMessageToCb(params.getPlatformType(), params.getBizSourceFrom(), CALLBACK_TYPE_OTHER, CALLBACK_TYPE_OTHER_MSG);
            }
            return;
        }
        rewardVideoAD.loadAD();
    }


    @Override
    public void onADLoad() {
        // Shows the ad only if it has not been shown and at least 1000 ms remain before its expiry
        // timestamp, measured on the elapsedRealtime clock. With an expiry of 50000, at 48500 the
        // check 48500 < 49000 passes and the ad plays; at 49500 it fails and a generic failure is
        // sent instead.
        if (!rewardVideoAD.hasShown()) {
            long delta = 1000;//给广告过期时间留出缓冲差值
            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                //说明广告有有效期内
                rewardVideoAD.showAD();
            } else {
                //广告已经过期
                if (params != null) {
                    sendMessageToCb(params.getPlatformType(), params.getBizSourceFrom(), CALLBACK_TYPE_OTHER, CALLBACK_TYPE_OTHER_MSG);
                }
            }
        } else {
            if (params != null) {
                sendMessageToCb(params.getPlatformType(), params.getBizSourceFrom(), CALLBACK_TYPE_OTHER, CALLBACK_TYPE_OTHER_MSG);
            }
        }
    }

    @Override
    public void onADShow() {
        statRewardVideoPvEvent();
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {
        if (params != null) {
            sendMessageToCb(params.getPlatformType(), params.getBizSourceFrom(), CALLBACK_STATUS_AWARDED, CALLBACK_STATUS_AWARDED_MSG);
        }
    }

    @Override
    public void onADClick() {
        statRewardVideoDownloadClickEvent();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
        statRewardVideoClseClickEvent();
    }

    /**
     * Records the play error as the current status, then sends two messages in order: first
     * material load failure, then that play error.
     */
    @Override
    public void onError(AdError adError) {
        mCurStatusCode = CALLBACK_TYPE_PLAY_ERROR;
        mCurStatusTips = CALLBACK_TYPE_PLAY_ERROR_MSG;
        if (params != null) {
            sendMessageToCb(params.getPlatformType(), params.getBizSourceFrom(), CALLBACK_TYPE_MATERAI_LOADERROR, CALLBACK_TYPE_MATERAI_LOADERROR_MSG);
            sendMessageToCb(params.getPlatformType(), params.getBizSourceFrom(), mCurStatusCode, mCurStatusTips);
        }

    }

    @Override
    public void onVideoCached() {

    }
}

/*
 * Base class for reward video ads, holding the caller's context weakly, a listener, the current
 * status, and the numeric result codes with their messages. Subclasses start playback in
 * openAdVideo and report outcomes through sendMessageToCb. That method wraps the code, message,
 * platform and source in an AdVideoCbBean and delivers it on the main thread. The stat methods are
 * empty hooks that the subclass calls on show, click and close.
 */
package com.ex.sdk.android.sqkbad.reward.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ex.sdk.android.sqkbad.core.AdVideoCbBean;
import com.ex.sdk.android.sqkbad.reward.model.SqkbRewardVideoAdParams;

import java.lang.ref.WeakReference;

/**
 * 激励视频广告管理接口
 */
public abstract class SqkbRewardVideoAd {
    /** 回调下发奖励 **/
    protected final int CALLBACK_STATUS_AWARDED = 1;
    protected final String CALLBACK_STATUS_AWARDED_MSG = "下发奖励";
    /** 素材加载失败 **/
    protected final int CALLBACK_TYPE_MATERAI_LOADERROR = 2;
    protected final String CALLBACK_TYPE_MATERAI_LOADERROR_MSG = "素材加载失败";
    /** 播放出错 **/
    protected final int CALLBACK_TYPE_PLAY_ERROR = 3;
    protected final String CALLBACK_TYPE_PLAY_ERROR_MSG = "播放出错";
    /** 播放无效 **/
    protected final int CALLBACK_TYPE_PLAY_INVALID = 4;
    protected final String CALLBACK_TYPE_PLAY_INVALID_MSG = "播放无效";
    /** 服务端错误 **/
    protected final int CALLBACK_TYPE_SERVICE_ERROR = 5;
    protected final String CALLBACK_TYPE_SERVICE_ERROR_MSG = "服务端错误";
    /**
     * 上下文
     */
    protected WeakReference<Context> mContext;

    /**
     * Handler异步回调使用到Handler
     */
    protected Handler mHandler;

    /**
     * 激励视频广告回调监听
     */
    protected SqkbRewardVideoAdListener sqkbRewardVideoAdListener;

    /**
     * 当前状态码
     */
    protected int mCurStatusCode = CALLBACK_TYPE_PLAY_INVALID;

    /** 其它错误 **/
    protected final int CALLBACK_TYPE_OTHER = 7;
    /**
     * Code 7 is the generic failure the subclass sends for a lost context, an expired or already
     * shown ad, and unexpected exceptions.
     */
    protected final String CALLBACK_TYPE_OTHER_MSG = "其他";
    /**
     * 当前状态失败提示信息
     */
    protected String mCurStatusTips = CALLBACK_TYPE_PLAY_INVALID_MSG;

    /**
     * The Handler is bound to the main looper, so callbacks reach the listener on the UI thread
     * whichever thread reports them. The context is held weakly, so this object alone does not
     * keep an activity alive.
     */
    public SqkbRewardVideoAd(Context context, SqkbRewardVideoAdListener sqkbRewardVideoAdListener) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mContext = new WeakReference<Context>(context);
        this.sqkbRewardVideoAdListener = sqkbRewardVideoAdListener;
    }

    /**
     * 获取激励视频广告回调监听
     */
    public SqkbRewardVideoAdListener getSqkbRewardVideoAdListener() {
        return sqkbRewardVideoAdListener;
    }

    /**
     * 重置激励视频广告回调监听
     */
    public SqkbRewardVideoAd setSqkbRewardVideoAdListener(SqkbRewardVideoAdListener sqkbRewardVideoAdListener) {
        // Returns this so the call can be chained. The new listener also receives messages already
        // posted but not yet run, because the listener field is read only when each posted task
        // runs.
        this.sqkbRewardVideoAdListener = sqkbRewardVideoAdListener;
        return this;
    }

    /**
     * 获取广告平台类型
     */
    public abstract String getAdPlatformType();

    /**
     * 加载激励视频广告
     */
    public abstract void openAdVideo(SqkbRewardVideoAdParams params);

    /**
     * 激励视频广告回调监听
     */
    public interface SqkbRewardVideoAdListener {
        /**
         * 激励视频广告回调
         */
        void onRewardAdCallback(AdVideoCbBean adVideoCbBean);
    }


    /**
     * 在主线程发消息给回调接口
     */
    protected void sendMessageToCb(String platformType, String bizFrom, int code, String msg) {
        // The bean is filled on the calling thread, but the listener field is read only when the
        // posted task runs; if it is null at that moment, the message is dropped.
        AdVideoCbBean adVideoCbBean = new AdVideoCbBean();
        adVideoCbBean.setCode(code).setMsg(msg).setPlatformType(platformType).setBizSourceFrom(bizFrom);
        if (mHandler != null) {
            mHandler.post(() -> {
                if (sqkbRewardVideoAdListener != null) {
                    sqkbRewardVideoAdListener.onRewardAdCallback(adVideoCbBean);
                }
            });
        }
    }

    /**
     * 占位，激励视频播放pv统计
     */
    protected void statRewardVideoPvEvent() {

    }

    /**
     * 占位，激励视频下载按钮点击统计
     */
    protected void statRewardVideoDownloadClickEvent() {

    }

    /**
     * 占位，激励视频关闭点击统计
     */
    protected void statRewardVideoClseClickEvent() {

    }
}

/*
 * Ties one store worker to two upload workers and exposes them as the logging entry points. Posts
 * from callers go to the store worker; after each save, its callback on the store thread queues
 * the matching upload command, so data is stored before any upload reads it. Track saves wake both
 * upload workers, while ad saves wake only the real-time one. Each upload worker's timer calls
 * back into this class, which queues normal track uploads on one worker and real-time track, click
 * and view uploads on the other.
 */
package com.valrabex.susliks.work;

import android.content.Context;
import android.util.Log;

import com.valrabex.susliks.core.ISusliksCoreWorker;
import com.valrabex.susliks.core.ISusliksLogObject;
import com.valrabex.susliks.core.SusliksConfig;

import java.util.List;

public class SusliksWorkManager implements ISusliksCoreWorker, SusliksStoreWorker.Listener {

    private SusliksStoreWorker mStoreWorker; // 存储组件
    private SusliksUploadWorker mNormalUploadWorker; // 上传组件
    private SusliksUploadWorker mRealtimeUploadWorker; // 实时上传组件

    /**
     * Three threads start here, one in each worker constructor; the store worker receives this
     * instance as its listener before the upload fields are set.
     */
    public SusliksWorkManager(Context context) {
        // 存储组件
        mStoreWorker = new SusliksStoreWorker(context, this);
        // 上传组件
        mNormalUploadWorker = new SusliksUploadWorker(context, new SusliksUploadWorker.Listener() {
            @Override
            public void onTimerLoopOnce() {
                onNormalUploadWorkerTimerLoopOnce();
            }
        });
        // 实时上传组件
        mRealtimeUploadWorker = new SusliksUploadWorker(context, new SusliksUploadWorker.Listener() {
            @Override
            public void onTimerLoopOnce() {
                onRealtimeUploadWorkerTimerLoopOnce();
            }
        });
    }

    @Override
    public void onStoreWorkerSubThreadPrepared() {
        if (SusliksConfig.isDebug()) Log.d("susliks", simpleTag() + " onStoreWorkerSubThreadPrepared");
    }

    @Override
    public void onStoreWorkerSubThreadSaveCompleted(int what) {
        // 日志存储结束后进行上传
        switch (what) {
            case SusliksStoreWorker.MSG_WHAT_TRACK_LOG_BATCH: // 慢追踪事件缓存批量存储消息
            case SusliksStoreWorker.MSG_WHAT_TRACK_REALTIME_LOG:// 实时追踪事件单个存储消息
            case SusliksStoreWorker.MSG_WHAT_TRACK_REALTIME_LOG_BTACH:// 实时追踪事件批量存储消息
                // These requests are fire-and-forget: if an upload worker is not ready yet, the
                // command is dropped and the next timer round picks up the data.
                if (mRealtimeUploadWorker != null) mRealtimeUploadWorker.performTrackRealtimeLogUpload();
                if (mNormalUploadWorker != null) mNormalUploadWorker.performTrackLogUpload();
                break;
            case SusliksStoreWorker.MSG_WHAT_AD_CLICK_LOG: // 广告点击事件单个存储消息
                if (mRealtimeUploadWorker != null) mRealtimeUploadWorker.performAdClickLogUpload();
                break;
            case SusliksStoreWorker.MSG_WHAT_AD_VIEW_LOG:// 广告曝光事件单个存储消息
                if (mRealtimeUploadWorker != null) mRealtimeUploadWorker.performAdViewLogUpload();
                break;
        }
    }

    /**
     * 普通上传组件定时唤醒
     */
    private void onNormalUploadWorkerTimerLoopOnce() {
        // This worker's timer uploads only slow-channel track logs.
        if (SusliksConfig.isDebug()) Log.d("susliks", simpleTag() + " onNormalUploadWorkerTimerLoopOnce");
        // 进行普通追踪事件上传指令
        if (mNormalUploadWorker != null) mNormalUploadWorker.performTrackLogUpload();
    }

    /**
     * 实时上传组件定时唤醒。除实时追踪事件外，也在此加入广告日志上传
     */
    private void onRealtimeUploadWorkerTimerLoopOnce() {
        // Ad uploads are queued on the real-time timer, so ad entries whose earlier upload failed
        // are retried every minute.
        if (SusliksConfig.isDebug())   Log.d("susliks", simpleTag() + " onRealtimeUploadWorkerTimerLoopOnce");
        // 进行实时追踪事件上传指令
        if (mRealtimeUploadWorker != null) mRealtimeUploadWorker.performTrackRealtimeLogUpload();
        // 进行广告点击事件上传指令
        if (mRealtimeUploadWorker != null) mRealtimeUploadWorker.performAdClickLogUpload();
        // 进行广告查看事件上传指令(放入上传定时上传中，保证定时上传)
        if (mRealtimeUploadWorker != null) mRealtimeUploadWorker.performAdViewLogUpload();
    }

    @Override
    public void postRealtime(ISusliksLogObject logObject) {
        // 直接交由存储组件进行存储-上传
        mStoreWorker.postTrackRealtimeLog(logObject);
    }

    @Override
    public void post(ISusliksLogObject logObject) {
        // 先加入缓存，达到阈值或主动flush时批量存储
        mStoreWorker.postTrackLog(logObject);
    }

    @Override
    public void post(List<ISusliksLogObject> logObjectList) {
        // 先加入缓存，达到阈值或主动flush时批量存储
        mStoreWorker.postTrackLog(logObjectList);
    }

    @Override
    public void postCache() {
        // Sends the whole slow cache now, regardless of the 20-entry threshold; nothing happens
        // when the cache is empty.
        mStoreWorker.postAndClearTrackLogCache();
    }

    @Override
    public void postAdClick(ISusliksLogObject logObject) {
        // 直接交由存储组件进行存储-上传
        mStoreWorker.postAdClickLog(logObject);
    }

    @Override
    public void postAdView(ISusliksLogObject logObject) {
        // 直接交由存储组件进行存储-上传
        mStoreWorker.postAdViewLog(logObject);
    }

    private String simpleTag() {
        return getClass().getSimpleName();
    }
}

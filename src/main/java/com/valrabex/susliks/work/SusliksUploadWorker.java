/*
 * Drains stored logs to the server on its own worker thread, driven by upload commands and a
 * repeating one-minute timer. A command reads up to 30 entries of one channel from the local data
 * source, uploads them and deletes them only on success, repeating up to three times per command.
 * Any result other than success ends the command and removes queued commands: the same channel
 * when no data is left, every track and ad command when the network is down, and commands of the
 * same family on a server failure. The timer does no upload itself; it calls the listener, which
 * decides which commands to queue.
 */
package com.valrabex.susliks.work;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.susliks.core.SusliksConfig;
import com.valrabex.susliks.http.SusliksHttpClient;
import com.valrabex.susliks.util.SusliksUtil;

import java.util.List;

/**
 * 埋点上传HandlerThread。
 * <p>
 * {@link SusliksUploadWorker}实现思想:
 * 1. 内部构建一个Loop，不断接受上传指令进行处理执行
 * 2. 定时循环，不断推送上传指令
 */
public class SusliksUploadWorker extends SusliksBaseWorker {

//*******************************************************************************************
//                                                                                   变量区
//*******************************************************************************************

    private static final int TIMER_INTERVAL_MILLIS = 1000 * 60; // 定时上传时间

    // 包含消息what
    private static final int MSG_WHAT_TIMER = 1;// 计时器消息
    /**
     * These what values overlap those of the store worker, but each worker has its own Handler, so
     * they never meet in one queue.
     */
    private static final int MSG_WHAT_TRACK_LOG = 2;// 上传追踪日志
    private static final int MSG_WHAT_TRACK_REALTIME_LOG = 3;// 上传追踪日志(实时)
    private static final int MSG_WHAT_AD_CLICK = 4;// 广告点击上传日志
    private static final int MSG_WHAT_AD_VIEW = 5;// 广告曝光上传日志

    // 上传执行结果
    private static final int UPLOAD_RESULT_UNKNOW = 0;// 未知
    /**
     * Only UPLOAD_RESULT_SUCCESS lets the upload loop continue; every other code ends the command.
     */
    private static final int UPLOAD_RESULT_NETWORK_DISABLE = 1;// 无网络
    private static final int UPLOAD_RESULT_DATA_EMPTY = 2;// 数据为空
    private static final int UPLOAD_RESULT_SUCCESS = 3;// 上传成功
    private static final int UPLOAD_RESULT_FAILED = 4;// 上传失败

    /**
     * 单次上传条数
     */
    private static final int UPLOAD_SIZE = 30;

    // 上传任务定时器Listener
    private Listener mLisn;

//*******************************************************************************************
//                                                                                   Worker核心api
//*******************************************************************************************

    public SusliksUploadWorker(Context context, Listener lisn) {
        // Several instances can run side by side, each with its own thread, timer and listener.
        super(context, "SusliksUploadWorker");
        mLisn = lisn;
        // Commands sent before the Looper is ready are dropped, because sendMessage returns false
        // until the Handler exists.
        start();
    }

    @Override
    protected void onLooperPrepared() {
        // The first timer fires one full interval after the thread is ready, not immediately.
        super.onLooperPrepared();
        // 开启定时器
        sendMessageDelayed(MSG_WHAT_TIMER, TIMER_INTERVAL_MILLIS);
    }

    // 进行普通追踪事件上传指令
    public void performTrackLogUpload() {
        // The result is ignored; a command dropped here is left for the next timer round.
        sendMessage(MSG_WHAT_TRACK_LOG);
    }

    // 进行实时追踪事件上传指令
    public void performTrackRealtimeLogUpload() {
        sendMessage(MSG_WHAT_TRACK_REALTIME_LOG);
    }

    // 进行广告点击事件上传指令
    public void performAdClickLogUpload() {
        sendMessage(MSG_WHAT_AD_CLICK);
    }

    // 进行广告曝光事件上传指令
    public void performAdViewLogUpload() {
        sendMessage(MSG_WHAT_AD_VIEW);
    }

    @Override
    protected void handleLooperMessage(Message msg) {
        if (msg == null) return;
        if (SusliksConfig.isDebug()) {
            Log.d("susliks", simpleTag() + " -------------------------------------- handleLooperMessage start what = " + getMsgWhatDesc(msg.what) + " --------------------------------------");
        }
        // Any what other than the timer, including unknown values, takes the upload path, where an
        // unknown what leaves the result unknown and ends the command.
        if (msg.what != MSG_WHAT_TIMER) {
            handleLogUploadMessage(msg);
        } else {
            handleTimerMessage();
        }
        if (SusliksConfig.isDebug()) {
            Log.d("susliks", simpleTag() + " -------------------------------------- handleUploadMessage end what = " + getMsgWhatDesc(msg.what) + " --------------------------------------");
        }
    }

    /**
     * 定时指令唤醒
     */
    private void handleTimerMessage() {
        // 定时回调给外部，这样让外部(SusliksWorkManager)控制需要上传的任务，如：
        // 1.控制普通上传(performTrackLogUpload)和实时上传(performTrackRealtimeLogUpload)，是优先执行实时上传还是普通上传都是可以按照需要进行控制的
        // 2.在实时上传中加入其他指令(如广告日志上传指令)
        if (SusliksConfig.isDebug()) Log.d("susliks", simpleTag() + " handleLooperMessage -> callbackTimerMessageListener");
        // The callback runs on this worker thread before the next timer is queued.
        if (mLisn != null) mLisn.onTimerLoopOnce();
        // 循环发送
        sendMessageDelayed(MSG_WHAT_TIMER, TIMER_INTERVAL_MILLIS);
    }

    /**
     * 进行实际日志上传执行核心
     */
    private void handleLogUploadMessage(Message msg) {
        if (msg == null) return;
        // 单次指令最多上传批次
        int tolerantCount = 3;
        // 进行上传
        for (int i = 0; i < tolerantCount; i++) {
            // 执行一次上传指令
            int uploadResult = UPLOAD_RESULT_UNKNOW;
            // Each pass reads a fresh batch, since a successful upload deletes what it sent.
            // Example: with 40 entries waiting, passes upload 30 and 10, and the third finds no
            // data and clears queued commands of this what; with 100 entries, all three passes
            // succeed and 10 remain for a later command.
            switch (msg.what) {
                case MSG_WHAT_TRACK_LOG: // 上传普通追踪日志
                    // The boolean picks the data source channel: true reads channel 1, false reads
                    // channel 0.
                    uploadResult = uploadTrackLogData(false, UPLOAD_SIZE);
                    break;
                case MSG_WHAT_TRACK_REALTIME_LOG: // 上传实时追踪日志
                    uploadResult = uploadTrackLogData(true, UPLOAD_SIZE);
                    break;
                case MSG_WHAT_AD_CLICK:// 上传广告点击日志
                    uploadResult = uploadAdLogData(1, UPLOAD_SIZE);
                    break;
                case MSG_WHAT_AD_VIEW:// 上传广告曝光日志
                    uploadResult = uploadAdLogData(2, UPLOAD_SIZE);
                    break;
            }
            if (SusliksConfig.isDebug()) {
                Log.d("susliks", simpleTag() + " handleLooperMessage -> handleLogUploadMessage forloop i = " + i + ", uploadResult = " + getUploadResultDesc(uploadResult));
            }
            // 上传未成功则进行失败处理并结束
            if (uploadResult != UPLOAD_RESULT_SUCCESS) {
                // The current message has already left the queue, so removal only affects commands
                // still waiting, and never the timer.
                removeLogUploadMessage(msg, uploadResult);// 失败处理
                break;
            }
        }
    }

    /**
     * 上传追踪事件数据，是否是实时日志上传通道
     */
    private int uploadTrackLogData(boolean realtimeChannel, int size) {
        // 1. 无网络
        if (isNetworkDisable()) return UPLOAD_RESULT_NETWORK_DISABLE;
        // 2. 查询数据进行上传
        List trackLogList = getTrackLogDataSource().getLogObjectList(realtimeChannel ? 1 : 0, size);
        // An empty read means this channel is drained, which the caller takes as the signal to
        // drop its pending commands.
        if (ListUtil.isEmpty(trackLogList)) return UPLOAD_RESULT_DATA_EMPTY;
        // 3. 转换日志数据格式后上传
        boolean isUploadSuccess = SusliksHttpClient.get().uploadTrackLog(realtimeChannel, SusliksUtil.trackLogList2TextList(trackLogList));
        // 4. 上传成功，则删除本地该长度日志数据
        boolean isDelSuccess = false;
        if (isUploadSuccess) {
            // Only the entries that were uploaded are deleted, so a failed upload leaves them for
            // the next attempt; the result reflects the upload alone, even if the delete fails.
            isDelSuccess = getTrackLogDataSource().deleteLogObjectList(trackLogList);
        }
        int result = isUploadSuccess ? UPLOAD_RESULT_SUCCESS : UPLOAD_RESULT_FAILED;
        // 5. 打印log
        if (SusliksConfig.isDebug()) {
            Log.d("susliks", simpleTag() + " uploadTrackLogData, realtimeChannel = " + realtimeChannel + ", size = " + ListUtil.size(trackLogList) + ", uploadSuccess = " + isUploadSuccess + ", delSuccess = " + isDelSuccess);
        }
        // 6. 返回结果
        return result;
    }

    /**
     * 上传广告事件数据，adLogEventType为1时是广告点击，否则是广告曝光
     */
    private int uploadAdLogData(int adLogEventType, int size) {
        // 1. 无网络
        if (isNetworkDisable()) return UPLOAD_RESULT_NETWORK_DISABLE;
        // 2. 查询数据进行上传
        List adLogList = getAdLogDataSource().getLogObjectList(adLogEventType, size);
        if (ListUtil.isEmpty(adLogList)) return UPLOAD_RESULT_DATA_EMPTY;
        // 3. 转换日志数据格式后上传
        boolean isUploadSuccess = SusliksHttpClient.get().uploadAdLog(adLogEventType == 1, SusliksUtil.adLogList2Json(adLogList));
        // 4. 上传成功，则删除本地该长度日志数据
        boolean isDelSuccess = false;
        if (isUploadSuccess) {
            // As with track logs, the result depends only on the upload, and the delete outcome is
            // only logged.
            isDelSuccess = getAdLogDataSource().deleteLogObjectList(adLogList);
        }
        int result = isUploadSuccess ? UPLOAD_RESULT_SUCCESS : UPLOAD_RESULT_FAILED;
        // 5. 打印log
        if (SusliksConfig.isDebug()) {
            Log.d("susliks", simpleTag() + " uploadAdLogData, adLogEventType = " + adLogEventType + ", size = " + ListUtil.size(adLogList) + ", uploadSuccess = " + isUploadSuccess + ", delSuccess = " + isDelSuccess);
        }
        // 6. 返回结果
        return result;
    }

    /**
     * 删除日志上传类Message
     */
    private void removeLogUploadMessage(Message msg, int uploadResult) {
        if (msg == null) return;
        // An unknown result matches no case, so nothing is removed.
        switch (uploadResult) {
            case UPLOAD_RESULT_DATA_EMPTY: // 该通道数据已上传完毕，删除该通道上传指令
                removeMessage(msg.what);
                break;
            case UPLOAD_RESULT_NETWORK_DISABLE: // 无网络，则删除所有网络请求
                // No network stops both families at once; the timer message is not removed, so the
                // listener is asked again on the next round.
                removeAllTrackLogUploadMessage();
                removeAllAdLogUploadMessage();
                break;
            case UPLOAD_RESULT_FAILED:
                // 上传失败，删除同类的全部上传指令，等待定时上传
                if (isTrackLogUploadMessage(msg)) {
                    removeAllTrackLogUploadMessage();
                } else if (isAdLogUploadMessage(msg)) {
                    removeAllAdLogUploadMessage();
                }
                break;
        }
    }

    /**
     * 是否追踪上传日志消息
     */
    private boolean isTrackLogUploadMessage(Message msg) {
        if (msg == null) return false;
        return (msg.what == MSG_WHAT_TRACK_LOG || msg.what == MSG_WHAT_TRACK_REALTIME_LOG);
    }

    /**
     * 删除所有的追踪上传日志消息
     */
    private void removeAllTrackLogUploadMessage() {
        // Removes both channels, so a failure on one track channel also cancels pending commands
        // of the other track channel in this worker.
        removeMessage(MSG_WHAT_TRACK_LOG);
        removeMessage(MSG_WHAT_TRACK_REALTIME_LOG);
    }

    /**
     * 是否广告上传日志消息
     */
    private boolean isAdLogUploadMessage(Message msg) {
        if (msg == null) return false;
        return (msg.what == MSG_WHAT_AD_CLICK || msg.what == MSG_WHAT_AD_VIEW);
    }

    /**
     * 删除所有的广告上传日志消息
     */
    private void removeAllAdLogUploadMessage() {
        removeMessage(MSG_WHAT_AD_CLICK);
        removeMessage(MSG_WHAT_AD_VIEW);
    }

    /**
     * 网络是否不可用
     */
    protected boolean isNetworkDisable() {
        return SusliksUtil.isNetworkDisable(getContext());
    }

    //*******************************************************************************************
//                                                                                   消息描述
//*******************************************************************************************
    private String getMsgWhatDesc(int what) {
        // Labels for debug logging only; unknown values keep the default text.
        String msg = "未知上传消息";
        switch (what) {
            case MSG_WHAT_TIMER: // 定时器
                msg = "计时器消息";
                break;
            case MSG_WHAT_TRACK_LOG: // 上传普通日志
                msg = "追踪(普通)日志上传消息";
                break;
            case MSG_WHAT_TRACK_REALTIME_LOG: // 上传实时日志
                msg = "追踪(实时)日志上传消息";
                break;
            case MSG_WHAT_AD_CLICK: // 上传广告点击日志
                msg = "广告点击日志上传消息";
                break;
            case MSG_WHAT_AD_VIEW: // 上传广告曝光日志
                msg = "广告曝光日志上传消息";
                break;
        }
        return msg;
    }

    private String getUploadResultDesc(int uploadResult) {
        String msg = "上传结果未知";
        switch (uploadResult) {
            case UPLOAD_RESULT_NETWORK_DISABLE: // 无网络
                msg = "上传失败-无网络";
                break;
            case UPLOAD_RESULT_DATA_EMPTY: // 数据为空
                msg = "上传失败-数据为空";
                break;
            case UPLOAD_RESULT_SUCCESS:
                msg = "上传成功";
                break;
            case UPLOAD_RESULT_FAILED:
                msg = "上传失败-服务端连接失败";
                break;
        }
        return msg;
    }

//*******************************************************************************************
//                                                                                   Listener
//*******************************************************************************************

    /**
     * 上传HandlerThread子线程监听
     */
    public interface Listener {

        /**
         * 定时循环上传唤醒，在该上传子线程中回调
         */
        void onTimerLoopOnce();

    }

}

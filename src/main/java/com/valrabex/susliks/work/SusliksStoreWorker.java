/*
 * Buffers tracking and ad log entries from caller threads and hands them to its own worker thread,
 * which writes them to the local data sources and then reports each finished write to the
 * listener. Slow tracking entries collect in a cache that is sent as one batch once it reaches the
 * threshold, on every post in real-time mode, or on an explicit flush. Real-time tracking entries
 * and ad entries are queued one message each, but are held in separate caches while the Handler is
 * not ready and flushed from onLooperPrepared in arrival order. The thread starts in the
 * constructor, and listener callbacks arrive on the worker thread.
 */
package com.valrabex.susliks.work;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.susliks.core.ISusliksLogObject;
import com.valrabex.susliks.core.SusliksConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点存储HandlerThread。
 * <p>
 * 初始化完成(onLooperPrepared)后，有监听则触发onStoreWorkerSubThreadPrepared回调。
 */
public class SusliksStoreWorker extends SusliksBaseWorker {

//*******************************************************************************************
//                                                                                   变量区
//*******************************************************************************************

    // 监听器
    private Listener mLisn;

    // 包含消息what
    public static final int MSG_WHAT_TRACK_LOG_BATCH = 1;// 慢追踪事件缓存批量存储消息
    public static final int MSG_WHAT_TRACK_REALTIME_LOG = 2;// 实时追踪事件单个存储消息
    public static final int MSG_WHAT_TRACK_REALTIME_LOG_BTACH = 3;// 实时追踪事件批量存储消息
    public static final int MSG_WHAT_AD_CLICK_LOG = 4;// 广告点击事件单个存储消息
    public static final int MSG_WHAT_AD_VIEW_LOG = 5;// 广告曝光事件单个存储消息

    // 慢追踪事件缓存
    private final int TRACK_LOG_CACHE_SIZE = 20;// 慢追踪事件缓存大小，默认一次性存储20条数据
    /**
     * Filled on the caller thread and cleared only after its snapshot has been queued, so entries
     * survive a send that fails before the Handler exists.
     */
    private List<ISusliksLogObject> mTrackLogCache = new ArrayList<>();

    // 实时追踪事件缓存
    private List<ISusliksLogObject> mTrackRealtimeLogCache = new ArrayList<>();

    // 广告事件缓存，Handler未就绪时暂存，就绪后按顺序发送
    private final List<Pair<Integer, ISusliksLogObject>> mAdLogCache = new ArrayList<>();


//*******************************************************************************************
//                                                                                   HandlerThread组件生命周期
//*******************************************************************************************

    public SusliksStoreWorker(Context context, Listener lisn) {
        super(context, "SusliksStoreWorker");
        mLisn = lisn;
        // Starting here means the worker may already be running when the constructor returns, but
        // posts made before onLooperPrepared are cached rather than lost.
        start();
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Ad entries are flushed first; the Handler was created by the superclass call above, so
        // these sends succeed.
        flushAdLogCache();
        // Shares the lock with postTrackRealtimeLog, so the cached list is copied, sent and
        // cleared once, without a caller adding to it or sending it at the same time.
        synchronized (this) {
            // Realtime entries held before the Handler existed are saved now.
            if (!ListUtil.isEmpty(mTrackRealtimeLogCache) && sendMessage(MSG_WHAT_TRACK_REALTIME_LOG_BTACH, new ArrayList<>(mTrackRealtimeLogCache))) {
                mTrackRealtimeLogCache.clear();
            }
        }
        // 通知初始化结束
        if (mLisn != null) mLisn.onStoreWorkerSubThreadPrepared();
    }

//*******************************************************************************************
//                                                                                   存储Worker核心API
//*******************************************************************************************

    /**
     * 添加一个待存储的追踪事件
     */
    public void postTrackLog(ISusliksLogObject logObject) {
        if (logObject == null) return;
        addToTrackLogCache(logObject); // 添加到缓存
        // 实时flush缓存
        if (SusliksConfig.isRealTimeMode()) {
            // Real-time mode skips the threshold: each call flushes the whole cache, including any
            // entries left over from an earlier failed send.
            postTrackLogCache();
            return;
        }
        // 达到缓存阈值才批量存储
        postTrackLogCacheIfFull();
    }

    /**
     * 添加批量待存储的追踪事件
     */
    public void postTrackLog(List<ISusliksLogObject> logList) {
        if (ListUtil.isEmpty(logList)) return;
        addToTrackLogCache(logList); // 添加到缓存
        // 实时flush缓存
        if (SusliksConfig.isRealTimeMode()) {
            postTrackLogCache();
            return;
        }
        // 达到缓存阈值才批量存储
        postTrackLogCacheIfFull();
    }

    /**
     * 存储当前全部缓存，并清空。
     */
    public void postAndClearTrackLogCache() {
        // 将当前缓存全部存储
        postTrackLogCache();
    }

    /**
     * 添加一条数据到缓存
     */
    private void addToTrackLogCache(ISusliksLogObject logObject) {
        if (logObject != null) {
            mTrackLogCache.add(logObject); // 添加到缓存
        }
    }

    /**
     * 添加多条数据到日志缓存
     */
    private void addToTrackLogCache(List<ISusliksLogObject> logList) {
        if (!ListUtil.isEmpty(logList)) {
            mTrackLogCache.addAll(logList); // 添加到缓存
        }
    }

    /**
     * 填满后才进行存储
     */
    private void postTrackLogCacheIfFull() {
        // Example: with 19 cached entries, posting a list of 5 gives 24, which is at least 20, so
        // all 24 go out as one batch rather than 20.
        if (ListUtil.size(mTrackLogCache) >= TRACK_LOG_CACHE_SIZE) {
            postTrackLogCache();
        }
    }

    /**
     * 存储全部当前待存储缓存
     */
    private void postTrackLogCache() {
        // 复制当前缓存List对象防止被修改
        List<ISusliksLogObject> storeSnapshoLogList = copyLogObjectList(mTrackLogCache);
        // The copy is null for an empty cache, so there is nothing to send.
        if (ListUtil.isEmpty(storeSnapshoLogList)) {
            return;
        }
        // 将缓存推入HandlerThread处理队列进行存储，发送成功则清空缓存
        if (sendMessage(MSG_WHAT_TRACK_LOG_BATCH, storeSnapshoLogList)) {
            // Cleared only on a successful send; on failure the snapshot is dropped and the cache
            // stays intact for the next attempt.
            mTrackLogCache.clear(); // 清空当前缓存
        }
    }

    private List<ISusliksLogObject> copyLogObjectList(List<ISusliksLogObject> logList) {
        if (ListUtil.isEmpty(logList)) return null;
        return new ArrayList<>(logList);
    }

    /**
     * 添加一个待存储的实时追踪事件
     */
    public synchronized void postTrackRealtimeLog(ISusliksLogObject logObject) {
        if (logObject == null) return;
        // looper线程准备好后才能发消息进行存储，否则先缓存起来，待下次发送时一并存储
        if (checkLooperPrepared()) {
            // 将缓存中的实时日志也进行存储
            if (!ListUtil.isEmpty(mTrackRealtimeLogCache) && sendMessage(MSG_WHAT_TRACK_REALTIME_LOG_BTACH, new ArrayList<>(mTrackRealtimeLogCache))) {
                mTrackRealtimeLogCache.clear();// 清空当前缓存
            }
            // The cached batch is queued before this entry, so older buffered entries are saved
            // first and arrival order is kept.
            sendMessage(MSG_WHAT_TRACK_REALTIME_LOG, logObject);
        } else { // 缓存
            if (mTrackRealtimeLogCache != null) {
                // Entries buffered before the looper is ready are flushed once it is ready, in
                // onLooperPrepared.
                mTrackRealtimeLogCache.add(logObject); // 添加到缓存
            }
        }
    }

    /**
     * 保存广告点击事件
     */
    public void postAdClickLog(ISusliksLogObject logObject) {
        if (logObject == null) return;
        // 实时存储，之后立即进行上传
        postAdLog(MSG_WHAT_AD_CLICK_LOG, logObject);
    }

    /**
     * 保存广告曝光事件
     */
    public void postAdViewLog(ISusliksLogObject logObject) {
        if (logObject == null) return;
        postAdLog(MSG_WHAT_AD_VIEW_LOG, logObject);
    }

    private void postAdLog(int what, ISusliksLogObject logObject) {
        synchronized (mAdLogCache) {
            // Every ad entry is appended first and then the whole cache is flushed, so a new entry
            // is never sent ahead of older ones still waiting.
            mAdLogCache.add(new Pair<>(what, logObject));
            flushAdLogCache();
        }
    }

    private void flushAdLogCache() {
        synchronized (mAdLogCache) {
            while (!mAdLogCache.isEmpty()) {
                Pair<Integer, ISusliksLogObject> item = mAdLogCache.get(0);
                // Stops at the first failed send and leaves that entry and all later ones in
                // place; they are retried on the next ad post or in onLooperPrepared.
                if (!sendMessage(item.first, item.second)) return;
                mAdLogCache.remove(0);
            }
        }
    }

    @Override
    protected void handleLooperMessage(Message msg) {
        // Runs on the worker thread. The casts rely on each what being sent only with its matching
        // obj type by the post methods above.
        if (SusliksConfig.isDebug()) printHandleStoreMessageLog(msg);

        // 处理结果根据不同事件延伸分发处理
        switch (msg.what) {
            case MSG_WHAT_TRACK_LOG_BATCH:// 处理慢追踪事件缓存批量存储消息
                handleTrackLogBatchMsg((List<ISusliksLogObject>) msg.obj);
                break;
            case MSG_WHAT_TRACK_REALTIME_LOG_BTACH: // 处理实时追踪事件缓存批量存储消息
                handleTrackRealtimeLogBatchMsg((List<ISusliksLogObject>) msg.obj);
                break;
            case MSG_WHAT_TRACK_REALTIME_LOG:// 处理实时追踪事件单个存储消息
                handleTrackRealtimeLogMsg((ISusliksLogObject) msg.obj);
                break;
            case MSG_WHAT_AD_CLICK_LOG:
            case MSG_WHAT_AD_VIEW_LOG:
                handleAdLogMsg(msg.what, (ISusliksLogObject) msg.obj); // 广告点击\广告曝光事件必须优先进行本地存储，存储结束则进行主动上传
                break;
            // Unknown what values end up here but still trigger the save-completed callback below.
            default:
                break;
        }

        // 存储结束，进行回调通知，以备上传
        if (mLisn != null) mLisn.onStoreWorkerSubThreadSaveCompleted(msg.what);
    }

    /**
     * 处理追踪事件缓存批量存储
     */
    private void handleTrackLogBatchMsg(List<ISusliksLogObject> logList) {
        // Slow batches go to channel 0 and real-time entries to channel 1 of the same data source;
        // the upload worker reads them back by the same values.
        getTrackLogDataSource().saveLogObjectList(0, logList);
    }

    /**
     * 处理实时追踪事件单个存储
     */
    private void handleTrackRealtimeLogMsg(ISusliksLogObject logObject) {
        getTrackLogDataSource().saveLogObject(1, logObject);
    }

    /**
     * 处理实时追踪事件缓存批量存储
     */
    private void handleTrackRealtimeLogBatchMsg(List<ISusliksLogObject> logList) {
        getTrackLogDataSource().saveLogObjectList(1, logList);
    }

    /**
     * 处理广告事件单个存储
     */
    private void handleAdLogMsg(int what, ISusliksLogObject logObject) {
        switch (what) {
            case MSG_WHAT_AD_CLICK_LOG:
                getAdLogDataSource().saveClickLogObject(logObject);
                break;
            case MSG_WHAT_AD_VIEW_LOG:
                getAdLogDataSource().saveViewLogObject(logObject);
                break;
            default:
                break;
        }
    }

    private void printHandleStoreMessageLog(Message msg) {
        if (msg == null) return;
        int logCount = 1;// 默认支持1条
        if (msg.obj instanceof List) {// 消息体为List时使用其大小
            logCount = ListUtil.size((List) msg.obj);
        }
        Log.d("susliks", simpleTag() + " ****************************** handleStoreMessage msg desc = " + getMsgDesc(msg.what) + ", log count = " + logCount + " ******************************");
    }

    /**
     * Gives a readable label for debug logs; unknown what values keep the default label.
     */
    public String getMsgDesc(int what) {
        // 未知存储消息
        String desc = "未知存储消息";
        switch (what) {
            case MSG_WHAT_TRACK_LOG_BATCH:// 慢追踪事件缓存批量存储消息
                desc = "慢追踪事件缓存批量存储消息";
                break;
            case MSG_WHAT_TRACK_REALTIME_LOG:// 实时追踪事件单个存储消息
                desc = "实时追踪事件单个存储消息";
                break;
            case MSG_WHAT_TRACK_REALTIME_LOG_BTACH:// 实时追踪事件批量存储消息
                desc = "实时追踪事件批量存储消息";
                break;
            case MSG_WHAT_AD_CLICK_LOG:// 广告点击事件单个存储消息
                desc = "广告点击事件单个存储消息";
                break;
            case MSG_WHAT_AD_VIEW_LOG:// 广告曝光事件单个存储消息
                desc = "广告曝光事件单个存储消息";
                break;
        }
        return desc;
    }

//*******************************************************************************************
//                                                                                   Listener
//*******************************************************************************************

    public interface Listener {

        /**
         * 存储HandlerThread子线程初始化结束
         */
        void onStoreWorkerSubThreadPrepared();

        /**
         * 子线程存储数据结束
         *
         * @param what 所存储数据类型
         */
        void onStoreWorkerSubThreadSaveCompleted(int what);

    }

}

/*
 * Runs a named background thread with its own Looper and gives subclasses a Handler-based message
 * queue on it. A subclass constructor passes a Context and a name, then starts the thread. Once
 * the Looper is ready, onLooperPrepared builds the Handler on that thread, and from then on the
 * send helpers queue messages that arrive in handleLooperMessage on the worker thread. Until the
 * Handler exists every send returns false and every remove does nothing, so callers must read
 * false as "not queued yet".
 */
package com.valrabex.susliks.work;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.valrabex.susliks.core.SusliksConfig;
import com.valrabex.susliks.datasource.ad.AdLogDataSource;
import com.valrabex.susliks.datasource.track.TrackLogDataSource;

public abstract class SusliksBaseWorker extends HandlerThread {

    private Context mContext;
    /**
     * Written on the worker thread and read from caller threads, hence volatile; null means the
     * Looper is not ready yet, and this is the readiness flag used throughout.
     */
    private volatile/*可见性*/ Handler mHandler;// 处理消息Handler

//*******************************************************************************************
//                                                                                   HandlerThread组件生命周期
//*******************************************************************************************

    private SusliksBaseWorker(String name) {
        super(name);
    }

    public SusliksBaseWorker(Context context, String name) {
        this(name);
        this.mContext = context;
    }

    @Override
    public void run() {
        super.run();
        if (SusliksConfig.isDebug()) Log.d("susliks", simpleTag() + " run() end~~~");
    }

    @Override
    protected void onLooperPrepared() {
        // Subclass overrides call super first, so the Handler already exists when they flush
        // entries they cached while it was missing.
        super.onLooperPrepared();
        // 需要在子线程中创建处理消息的Handler
        createHandler();
    }





//*******************************************************************************************
//                                                                                   HandlerThread核心api
//*******************************************************************************************

    /**
     * 创建Handler，用于异步处理丢进来的消息
     */
    private void createHandler() {
        // The no-argument Handler binds to the Looper of the calling thread, which is correct only
        // because this runs from onLooperPrepared on the worker thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                safeHandleMessage(msg);
            }
        };
    }

    /**
     * 安全处理消息。
     */
    private void safeHandleMessage(Message msg) {
        // In debug builds the error is logged and rethrown out of the Looper, which ends the
        // worker thread; otherwise it is swallowed so one bad message does not stop the queue.
        try {
            handleLooperMessage(msg);
        } catch (Throwable e) {
            if (SusliksConfig.isDebug()) {
                Log.e("susliks", simpleTag() + " safeHandleMessage throw error = " + e.getMessage());
                throw new RuntimeException("susliks " + simpleTag() + " safeHandleMessage catch exception = " + e.getMessage(), e);
            }
        }
    }

    /**
     * 处理消息核心方法，如有需要也可以发送新消息等处理
     */
    protected abstract void handleLooperMessage(Message msg);

    /**
     * 是否线程的Looper已经准备完成
     */
    protected boolean checkLooperPrepared() {
        return mHandler != null;
    }

    /**
     * 发送消息
     */
    protected boolean sendMessage(int what) {
        return sendMessage(what, null);
    }

    /**
     * 发送消息
     */
    protected boolean sendMessage(int what, Object obj) {
        return sendMessage(what, obj, 0);
    }

    /**
     * 发送消息(延时执行)
     */
    protected boolean sendMessageDelayed(int what, long delayMills) {
        return sendMessage(what, null, delayMills);
    }

    /**
     * 发送Handler消息
     */
    protected boolean sendMessage(int what, Object obj, long delayMills) {
        // Returns false without queuing while the Handler is missing; the store worker relies on
        // this result to keep its cached entries for a later attempt. A delay of zero or less
        // queues the message for immediate handling.
        if (mHandler == null) return false;
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        if (delayMills > 0) {
            mHandler.sendMessageDelayed(message, delayMills);
        } else {
            mHandler.sendMessage(message);
        }
        return true;
    }

    /**
     * 删除所有what特性的消息
     */
    protected void removeMessage(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * 删除所有Handler消息
     */
    protected void removeAllMessage() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null); // null表示删除该Handler中所有消息，包括未被执行的延时消息
        }
    }

//*******************************************************************************************
//                                                                                   HandlerThread公用api
//*******************************************************************************************

    protected TrackLogDataSource getTrackLogDataSource() {
        // Looked up on every call through the stored Context rather than held in a field.
        return TrackLogDataSource.get(mContext);
    }

    protected AdLogDataSource getAdLogDataSource() {
        return AdLogDataSource.get(mContext);
    }

    protected Context getContext() {
        return mContext;
    }

    protected String simpleTag() {
        return getClass().getSimpleName();
    }

}

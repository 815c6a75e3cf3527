/*
 * Handles queued log messages on the looper it was created on, stores each event in a local data
 * source and starts background uploads. Real-time events go to TrackLogDataSource under channel 1
 * and batch events under channel 0, while ad clicks and views go to AdLogDataSource. Every save
 * calls performUpload. Uploads run on two single-thread executors, one for real-time and ad data
 * and one for the batch channel, and each task drains up to three 30-row pages. A per-executor
 * counter, changed only by code on this handler's looper, caps tasks at five, and a self-repeating
 * 60-second timer also triggers uploads.
 */
package com.valrabex.susliks.work;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.susliks.core.ISusliksLogObject;
import com.valrabex.susliks.core.SusliksConfig;
import com.valrabex.susliks.datasource.ad.AdLogDataSource;
import com.valrabex.susliks.datasource.track.TrackLogDataSource;
import com.valrabex.susliks.http.SusliksHttpClient;
import com.valrabex.susliks.util.SusliksUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 工作线程，处理各种消息处理
 */
@Deprecated
public class SusliksWorkThreadHandler extends Handler
{
    /**
     * Page size for each data-source read; a normal task makes at most three rounds, so it uploads
     * at most 3 × 30 = 90 rows.
     */
    private final int UPLOAD_SIZE = 30;
    /**
     * Delay between timer-driven uploads; the timer message schedules itself again each time it is
     * handled.
     */
    private final long UPLOAD_TIMER_INTERVAL_MILLIS = 60 * 1000;
    private final int MSG_WHAT_SEND_REALTIME_EVENT = 1;
    private final int MSG_WHAT_SEND_REALTIME_BTACH_EVENT = 2;
    private final int MSG_WHAT_SEND_BATCH_EVENT = 3;
    private final int MSG_WHAT_SEND_AD_CLICK_EVENT = 4;
    private final int MSG_WHAT_SEND_AD_VIEW_EVENT = 5;
    /**
     * Codes above 100 are internal messages this handler sends to itself; codes 1 to 5 come from
     * the public send methods.
     */
    private final int MSG_WHAT_UPLOAD_TIMER = 101;
    private final int MSG_ONE_UPLOAD_TASK_COMPLETED = 102;
    private final int MSG_ONE_REALTIME_UPLOAD_TASK_COMPLETED = 103;
    private final int MSG_WHAT_RELEASE = 1000;

    private ExecutorService mUploadExecutor;
    private ExecutorService mRealtimeUploadExecutor;

    /**
     * Tasks submitted to mUploadExecutor and not yet reported complete, counting queued tasks as
     * well as the running one.
     */
    private int mUploadTaskCount;
    /**
     * Same count for mRealtimeUploadExecutor.
     */
    private int mRealtimeUploadTaskCount;
    private Context mContext;
    private SusliksHttpClient mHttpClient;
    private TrackLogDataSource mTextDataSource;
    private AdLogDataSource mAdDataSource;

    /**
     * The no-argument Handler constructor binds to the calling thread's looper, so this must be
     * built on the worker thread; the timer armed here first fires 60 seconds later.
     */
    public SusliksWorkThreadHandler(Context context)
    {
        mContext = context;
        mHttpClient = new SusliksHttpClient();
        mTextDataSource = new TrackLogDataSource(context);
        mAdDataSource = new AdLogDataSource(context);
        mUploadExecutor = Executors.newFixedThreadPool(1);
        mRealtimeUploadExecutor = Executors.newFixedThreadPool(1);
        sendUploadTimerMsg();
    }

    public void sendEventObjRealtimeMsg(ISusliksLogObject eventObj)
    {
        Message msg = obtainMessage();
        msg.what = MSG_WHAT_SEND_REALTIME_EVENT;
        msg.obj = eventObj;
        sendMessage(msg);
    }

    public void sendEventObjRealtimeMsg(List<ISusliksLogObject> eventObjList)
    {
        Message msg = obtainMessage();
        msg.what = MSG_WHAT_SEND_REALTIME_BTACH_EVENT;
        msg.obj = eventObjList;
        sendMessage(msg);
    }

    public void sendEventObjMsg(List<ISusliksLogObject> eventObjList)
    {
        Message msg = obtainMessage();
        msg.what = MSG_WHAT_SEND_BATCH_EVENT;
        msg.obj = eventObjList;
        sendMessage(msg);
    }

    public void sendAdClickEventMsg(ISusliksLogObject eventObj)
    {
        Message msg = obtainMessage();
        msg.what = MSG_WHAT_SEND_AD_CLICK_EVENT;
        msg.obj = eventObj;
        sendMessage(msg);
    }

    public void sendAdViewEventMsg(ISusliksLogObject eventObj)
    {
        Message msg = obtainMessage();
        msg.what = MSG_WHAT_SEND_AD_VIEW_EVENT;
        msg.obj = eventObj;
        sendMessage(msg);
    }

    private void sendUploadTimerMsg()
    {
        Message msg = obtainMessage();
        msg.what = MSG_WHAT_UPLOAD_TIMER;
        sendMessageDelayed(msg, UPLOAD_TIMER_INTERVAL_MILLIS);
    }

    private void sendOneRealtimeUploadTaskCompleted()
    {
        Message msg = obtainMessage();
        msg.what = MSG_ONE_REALTIME_UPLOAD_TASK_COMPLETED;
        // Placed at the front of the queue so the counter drops before pending event messages
        // decide whether to submit another task.
        sendMessageAtFrontOfQueue(msg);
    }

    private void sendOneUploadTaskCompleted()
    {
        Message msg = obtainMessage();
        msg.what = MSG_ONE_UPLOAD_TASK_COMPLETED;
        sendMessageAtFrontOfQueue(msg);
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_WHAT_SEND_REALTIME_EVENT: // realtime event message
                handleRealtimeEventObjMsg((ISusliksLogObject) msg.obj);
                break;

            case MSG_WHAT_SEND_REALTIME_BTACH_EVENT: // realtime event message
                handleRealtimeEventObjMsg((List<ISusliksLogObject>) msg.obj);
                break;

            case MSG_WHAT_SEND_BATCH_EVENT: // event message
                handleEventObjMsg((List<ISusliksLogObject>) msg.obj);
                break;

            case MSG_WHAT_SEND_AD_CLICK_EVENT: // event message
                // The message code is passed along so handleAdEventObjMsg can choose the click or
                // view store.
                handleAdEventObjMsg(msg.what, (ISusliksLogObject)msg.obj);
                break;

            case MSG_WHAT_SEND_AD_VIEW_EVENT: // event message
                handleAdEventObjMsg(msg.what, (ISusliksLogObject)msg.obj);
                break;

            case MSG_WHAT_UPLOAD_TIMER:
                handleUploadTimerMsg();
                break;

            case MSG_ONE_UPLOAD_TASK_COMPLETED:
                handleOneUploadTaskCompleted();
                break;

            case MSG_ONE_REALTIME_UPLOAD_TASK_COMPLETED:
                handleOneRealtimeUploadTaskCompleted();
                break;

            case MSG_WHAT_RELEASE:
                handleReleaseMsg();
                break;
        }
    }

    private void handleRealtimeEventObjMsg(ISusliksLogObject eventObj)
    {
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " handleRealtimeEventObjMsg event obj");
        }
        mTextDataSource.saveLogObject(1, eventObj);
        performUpload();
    }

    private void handleRealtimeEventObjMsg(List<ISusliksLogObject> eventObjList)
    {
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " handleRealtimeEventObjMsg batch event obj");
        }
        mTextDataSource.saveLogObjectList(1, eventObjList);
        performUpload();
    }

    private void handleEventObjMsg(List<ISusliksLogObject> eventObjList)
    {
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " handleEventObjMsg save eventObjList size = " + ListUtil.size(eventObjList));
        }
        mTextDataSource.saveLogObjectList(0, eventObjList);
        performUpload();
    }

    private void handleAdEventObjMsg(int msgWhat, ISusliksLogObject eventObj)
    {
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " ad handleAdEventObjMsg what = " + msgWhat);
        }
        switch (msgWhat)
        {
            case MSG_WHAT_SEND_AD_CLICK_EVENT:
                mAdDataSource.saveClickLogObject(eventObj);
                break;

            case MSG_WHAT_SEND_AD_VIEW_EVENT:
                mAdDataSource.saveViewLogObject(eventObj);
                break;
        }
        performUpload();
    }

    private void handleUploadTimerMsg()
    {
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " handleUploadTimerMsg");
        }
        // Uploads first, then schedules the next tick, which gives a steady 60-second cycle until
        // handleReleaseMsg removes it.
        performUpload();
        sendUploadTimerMsg();
    }

    /**
     * Quitting the looper drops any messages still queued, so events waiting in the queue at that
     * point are neither saved nor uploaded.
     */
    private void handleReleaseMsg()
    {
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " handleReleaseMsg");
        }
        // 移除打点timer
        removeMessages(MSG_WHAT_UPLOAD_TIMER);
        // 移除释放msg
        removeMessages(MSG_WHAT_RELEASE);
        // 停止handler、Looper
        getLooper().quit();
    }

    private void handleOneRealtimeUploadTaskCompleted()
    {
        mRealtimeUploadTaskCount--;
        // Clamps at zero so an unmatched completion message cannot push the count negative and
        // allow more than five tasks.
        if (0 > mRealtimeUploadTaskCount)
        {
            mRealtimeUploadTaskCount = 0;
        }
    }

    private void handleOneUploadTaskCompleted()
    {
        mUploadTaskCount--;
        if (0 > mUploadTaskCount)
        {
            mUploadTaskCount = 0;
        }
    }

    private void performUpload()
    {
        performRealtimeUpload();
        performNormalUpload();
    }

    private void performRealtimeUpload()
    {
        // With five tasks already counted, a new event is only saved; a pending task still uploads
        // it, because tasks read from the data source rather than receiving events.
        if (5 > mRealtimeUploadTaskCount)
        {
            mRealtimeUploadExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    // Each round uploads one page from the first source that has data, in the
                    // order ad type 2, then ad type 1, then the real-time text channel.
                    for (int index = 0; 3 > index; index++)
                    {
                        if (SusliksConfig.isDebug())
                        {
                            Log.d("susliks", simpleTag() + " addd performRealtimeUpload forloop item = " + index + ", realtime task count = " + mRealtimeUploadTaskCount);
                        }

                        // The && chain stops at the first call that returns true, so one page
                        // moves per round; the loop ends early only when all three return false,
                        // i.e. no network or no stored rows.
                        if (!uploadAdEventObjList(2, UPLOAD_SIZE) && !uploadAdEventObjList(1, UPLOAD_SIZE) && !uploadEventObjList(true, UPLOAD_SIZE))
                        {
                            break;
                        }
                    }

                    // Reported back through the handler so the counter changes only on its looper.
                    sendOneRealtimeUploadTaskCompleted();
                }
            });
            // Incremented right after submission, so the count covers the task while it is queued
            // as well as while it runs.
            mRealtimeUploadTaskCount++;
        }
    }

    private void performNormalUpload()
    {
        if (5 > mUploadTaskCount)
        {
            mUploadExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    for (int index = 0; 3 > index; index++)
                    {
                        // Stops once the batch channel is empty or the network is off.
                        if (!uploadEventObjList(false, UPLOAD_SIZE))
                        {
                            break;
                        }
                    }
                    sendOneUploadTaskCompleted();
                }
            });
            mUploadTaskCount++;
        }
    }

    /**
     * Returns true whenever a non-empty page was read, even if the upload or the delete failed, so
     * the calling loop runs its remaining rounds.
     */
    private boolean uploadEventObjList(boolean isRealtimeChannel, int size)
    {
        if (SusliksUtil.isNetworkDisable(mContext))
        {
            return false;
        }

        List uploadList = mTextDataSource.getLogObjectList(isRealtimeChannel ? 1 : 0, size);
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " uploadEventObjList upload size = " + ListUtil.size(uploadList) + ", realtimeChannel = " + isRealtimeChannel);
        }

        if (ListUtil.isEmpty(uploadList))
        {
            return false;
        }

        boolean uploadResult = false;
        // Rows are deleted only after the server accepted them; on failure they stay stored for a
        // later attempt.
        if (mHttpClient.uploadTrackLog(isRealtimeChannel, SusliksUtil.trackLogList2TextList(uploadList)))
        {
            uploadResult = mTextDataSource.deleteLogObjectList(uploadList);
        }

        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " uploadEventObjList delete result = " + uploadResult + ", realtimeChannel = " + isRealtimeChannel);
        }

        return true;
    }

    private boolean uploadAdEventObjList(int type, int size)
    {
        if (SusliksUtil.isNetworkDisable(mContext))
        {
            return false;
        }

        List uploadList = mAdDataSource.getLogObjectList(type, size);
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " addd upload ad event size = " + ListUtil.size(uploadList));
        }

        if (ListUtil.isEmpty(uploadList))
        {
            return false;
        }

        // uploadResult first holds the upload outcome and is then replaced by the delete outcome;
        // neither affects the return value.
        boolean uploadResult = mHttpClient.uploadAdLog(type == 1, SusliksUtil.adLogList2Json(uploadList));
        if (uploadResult)
        {
            uploadResult = mAdDataSource.deleteLogObjectList(uploadList);
        }

        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " addd upload ad event delete result = " + uploadResult);
        }

        return true;
    }

    private String simpleTag()
    {
        return getClass().getSimpleName();
    }
}

/*
 * Collects log objects from callers and hands them to a SusliksWorkThreadHandler that runs on this
 * HandlerThread's own looper. The thread starts in the constructor, but the handler exists only
 * after onLooperPrepared has run. Until then, ordinary events wait in mEventObjList and real-time
 * events wait in mRealtimeEventObjList. A task posted to the main looper drains both lists once
 * the handler exists. Later ordinary events go out as copied batches, at once in real-time mode or
 * when the cache reaches CACHE_SIZE, while ad click and view events go straight to the handler.
 */
package com.valrabex.susliks.work;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.susliks.core.ISusliksCoreWorker;
import com.valrabex.susliks.core.ISusliksLogObject;
import com.valrabex.susliks.core.SusliksConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作线程
 */
@Deprecated
public class SusliksWorkThread extends HandlerThread implements ISusliksCoreWorker
{
    /**
     * Guards handler creation against the mIsReleased flag in onLooperPrepared; no other method in
     * this class takes it.
     */
    private Object mLockObj = new Object();
    /**
     * Outside real-time mode the cache is flushed once it holds 20 or more events; e.g. 19 cached
     * plus a posted list of 5 gives 24, all sent in one batch.
     */
    private final int CACHE_SIZE = 20;
    private Context mContext;
    private List<ISusliksLogObject> mEventObjList;

    // 实时Event Obj列表
    private List<ISusliksLogObject> mRealtimeEventObjList;
    /**
     * Null until onLooperPrepared runs on the worker thread; until then senders either keep events
     * buffered or drop them, depending on the method.
     */
    private SusliksWorkThreadHandler mWorkHandler;

    private Handler mMainThreadHeandler;

    private boolean mIsReleased;

    public SusliksWorkThread(Context context)
    {
        super("SusliksWorkThread");
        mContext = context;
        mMainThreadHeandler = new Handler(Looper.getMainLooper());
        mEventObjList = new ArrayList<>();
        mRealtimeEventObjList = new ArrayList<>();

        // Starting here brings the looper, and then the handler, up asynchronously, so callers can
        // post before mWorkHandler is set.
        start();
    }

    @Override
    protected void onLooperPrepared()
    {
        synchronized (mLockObj)
        {
            if (!mIsReleased)
            {
                // 这里创建是为了保证在工作线程里创建，方法在工作线程执行，就是在工作线程创建
                mWorkHandler = new SusliksWorkThreadHandler(mContext);

                // 切到主线程提交缓存
                mMainThreadHeandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Runs on the main thread and flushes ordinary events cached before the
                        // handler existed; an empty cache sends nothing.
                        postCache();
                        if (!ListUtil.isEmpty(mRealtimeEventObjList))
                        {
                            // A copy is sent so that clearing the buffer on the next line cannot
                            // change the list held by the queued message.
                            mWorkHandler.sendEventObjRealtimeMsg(new ArrayList<>(mRealtimeEventObjList));
                            mRealtimeEventObjList.clear();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void run()
    {
        super.run();
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " run() end~~~");
        }
    }

    @Override
    public void postRealtime(ISusliksLogObject eventObj)
    {
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " post realtime event obj");
        }
        sendEventObjRealtimeMsg(eventObj);
    }

    @Override
    public void post(ISusliksLogObject eventObj)
    {
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " post event obj bucket size = " + ListUtil.size(mEventObjList) + ", eventObj = " + eventObj);
        }

        if (null != eventObj)
        {
            addToCache(eventObj);

            // In real-time mode every post flushes the whole cache instead of waiting for
            // CACHE_SIZE.
            if (SusliksConfig.isRealTimeMode())
            {
                postCache();
            }
            else
            {
                postCacheIfFull();
            }
        }
    }

    @Override
    public void post(List<ISusliksLogObject> eventObjList)
    {
        if (SusliksConfig.isDebug())
        {
            Log.d("susliks", simpleTag() + " post eventObjList bucket size = " + ListUtil.size(eventObjList) + ", add size=" + ListUtil.size(eventObjList));
        }

        if (!ListUtil.isEmpty(eventObjList))
        {
            addToCache(eventObjList);

            if (SusliksConfig.isRealTimeMode())
            {
                postCache();
            }
            else
            {
                postCacheIfFull();
            }
        }
    }

    private void postCacheIfFull()
    {
        if (ListUtil.size(mEventObjList) >= CACHE_SIZE)
        {
            postCache();
        }
    }

    @Override
    public void postCache()
    {
        // The cache is cleared only when a batch was actually handed over; while the handler is
        // null or the cache is empty, sendEventObjMsg returns false and the events stay for a
        // later flush.
        if (sendEventObjMsg(copyEventObjList(mEventObjList)))
        {
            mEventObjList.clear();
        }
    }

    @Override
    public void postAdClick(ISusliksLogObject eventObj)
    {
        // Read once into a local so the check and the call see the same handler; while it is null
        // the ad event is discarded, not buffered.
        SusliksWorkThreadHandler workHandler = mWorkHandler;
        if (null != workHandler)
        {
            workHandler.sendAdClickEventMsg(eventObj);
        }
    }

    @Override
    public void postAdView(ISusliksLogObject eventObj)
    {
        SusliksWorkThreadHandler workHandler = mWorkHandler;
        if (null != workHandler)
        {
            workHandler.sendAdViewEventMsg(eventObj);
        }
    }

    private void addToCache(ISusliksLogObject eventObj)
    {
        if (null != eventObj)
        {
            mEventObjList.add(eventObj);
        }
    }

    private void addToCache(List<ISusliksLogObject> eventObjList)
    {
        if (!ListUtil.isEmpty(eventObjList))
        {
            mEventObjList.addAll(eventObjList);
        }
    }

    private boolean sendEventObjRealtimeMsg(ISusliksLogObject eventObj)
    {
        if (null == eventObj)
        {
            return false;
        }

        // Before the handler exists, real-time events are buffered for onLooperPrepared to
        // deliver.
        if (null == mWorkHandler)
        {
            if (null != mRealtimeEventObjList)
            {
                mRealtimeEventObjList.add(eventObj);
            }
            return true;
        }
        else
        {
            boolean canSend = true;
            // Buffered events are sent first so they reach the handler ahead of the new one, which
            // keeps arrival order.
            if (!ListUtil.isEmpty(mRealtimeEventObjList))
            {
                mWorkHandler.sendEventObjRealtimeMsg(new ArrayList<>(mRealtimeEventObjList));
                mRealtimeEventObjList.clear();
            }

            mWorkHandler.sendEventObjRealtimeMsg(eventObj);
            return canSend;
        }
    }

    private boolean sendEventObjMsg(List<ISusliksLogObject> eventObjList)
    {
        boolean canSend = (null != mWorkHandler) && !ListUtil.isEmpty(eventObjList);
        if (canSend)
        {
            mWorkHandler.sendEventObjMsg(eventObjList);
        }
        return canSend;
    }

    private List<ISusliksLogObject> copyEventObjList(List<ISusliksLogObject> eventObjList)
    {
        // An empty list becomes null, which sendEventObjMsg treats as nothing to send.
        return ListUtil.isEmpty(eventObjList) ? null : new ArrayList<>(eventObjList);
    }

    private String simpleTag()
    {
        return "susliks" + getClass().getSimpleName();
    }
}

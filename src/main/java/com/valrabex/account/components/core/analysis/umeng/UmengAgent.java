/*
 * Static wrapper around the Umeng analytics SDK. startWithConfigure configures the SDK once,
 * replays events recorded before that, and hooks activity resume and pause into page tracking. The
 * key-only and key-plus-info onEvent calls go straight to MobclickAgent once initialized, or into
 * an in-memory cache before that, and they also notify the optional listener. The map variant is
 * dropped before initialization. mTrunOn gates the event, page and error calls, and mIsDebug adds
 * logcat output, with all state kept in static fields shared by every caller.
 */
package com.valrabex.account.components.core.analysis.umeng;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 友盟统计代理类
 */

public class UmengAgent {
    /**
     * Application context saved by startWithConfigure; the one-argument onEvent and reportError
     * overloads use it, so before startup they pass a null context.
     */
    private static Context mContext;
    private static UmengAgentListener mLisn;
    /**
     * Created lazily on the first cached event and set back to null after replay, so null and
     * empty both mean nothing is pending.
     */
    private static List<UmengEventer> mCacheList;       // 初始化前的事件缓存
    private static boolean mTrunOn = true;              // 开关->关闭后不会调用 MobclickAgent 统计方法
    private static boolean mIsDebug;                    // 调试开关
    /**
     * Set only after the SDK is configured and never reset, so later startWithConfigure calls
     * return immediately.
     */
    private static boolean mInited;                     // 是否已初始化

    private UmengAgent() {
    }

    public static String simpleTag() {
        return UmengAgent.class.getSimpleName();
    }

    /**
     * 开关->关闭后不会调用 MobclickAgent 统计方法
     */
    public static void turnOn(boolean isTrunOn) {
        mTrunOn = isTrunOn;
    }

    public static void setIsDeubg(boolean debug) {
        mIsDebug = debug;
    }

    public static boolean isInit() {
        return mInited;
    }

    public static void setListener(UmengAgentListener lisn) {
        mLisn = lisn;
    }

    /**
     * A second call returns without effect. A null application also returns early and leaves
     * mInited false, so events keep caching. appKey and channel are passed through unchecked.
     */
    public static void startWithConfigure(Application application, String appKey, String channel) {
        if (mInited) {
            return;
        }

        if (application == null) {
            return;
        }

        mContext = application;
        initConfigure(application, appKey, channel);
        // Tags the SDK wrapper type through a reflective call; any reflection failure is only
        // printed and startup continues.
        initReact("react-native", "2.0");

        mInited = true;
        // Replays events cached before now, in the order they were recorded.
        pushCacheToUmengIfInited(application);
        registerActivityLifecycle(application);
    }

    /**
     * 初始化友盟
     */
    private static void initConfigure(Application application, String appKey, String channel) {
        UMConfigure.init(application,
                appKey,       //友盟的appkey
                channel,
                UMConfigure.DEVICE_TYPE_PHONE, ""
        );

       UMConfigure.setEncryptEnabled(true);  // 加密推送业务数据
       UMConfigure.setLogEnabled(false);

       // Session continuation interval of 40 seconds, 40 * 1000 milliseconds.
       MobclickAgent.setSessionContinueMillis(40 * 1000);
    }

    @TargetApi(19)
    private static void initReact(String type, String version) {
        try {
            Class aClass = Class.forName("com.umeng.commonsdk.UMConfigure");
            Method method = aClass.getDeclaredMethod("setWraperType", new Class[]{String.class, String.class});
            method.setAccessible(true);
            // The target is static, so the receiver is null.
            method.invoke((Object) null, new Object[]{type, version});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 页面停留统计
     */
    public static void onResume(Activity act) {
        // Both the switch and initialization must hold; calls made before startup are dropped, not
        // cached.
        if (mTrunOn && mInited) {
            MobclickAgent.onResume(act);
        }
    }

    public static void onPause(Activity act) {
        if (mTrunOn && mInited) {
            MobclickAgent.onPause(act);
        }
    }

    /**
     * 自定义事件
     */
    public static void onEvent(String key) {
        onEvent(mContext, key);
    }

    /**
     * Before initialization the event is cached for replay in startWithConfigure. The listener is
     * notified in either case, and even when the switch is off, since callbackListener sits
     * outside the mTrunOn check.
     */
    private static void onEvent(Context ctx, String key) {
        if (mTrunOn) {
            if (mInited) {
                MobclickAgent.onEvent(ctx, key);
            } else {
                addEventToCache(UmengEventer.newKeyEvent(key));
            }
        }

        if (mIsDebug) {
            Log.d(simpleTag(), "onEvent key = " + key);
        }

        callbackListener(ctx, key);
    }

    public static void onEvent(String key, String info) {
        onEvent(mContext, key, info);
    }

    /**
     * An empty or null info becomes "空" for the SDK, the cache and the log, but the listener
     * receives the original info. Example: onEvent("login", "") sends "空" to MobclickAgent while
     * the listener gets "".
     */
    private static void onEvent(Context ctx, String key, String info) {
        if (mTrunOn) {
            if (mInited) {
                MobclickAgent.onEvent(ctx, key, TextUtils.isEmpty(info) ? "空" : info);
            } else {
                addEventToCache(UmengEventer.newKeyInfoEvent(key, TextUtils.isEmpty(info) ? "空" : info));
            }
        }

        if (mIsDebug) {
            Log.d(simpleTag(), "onEvent key = " + key + ", info = " + (TextUtils.isEmpty(info) ? "空" : info));
        }

        callbackListener(ctx, key, info);
    }

    /**
     * Unlike the other overloads, this one neither caches before initialization nor notifies the
     * listener, so events sent before startWithConfigure are lost.
     */
    public static void onEvent(String key, Map<String, String> infoMap) {
        if (mTrunOn && mInited) {
            MobclickAgent.onEvent(mContext, key, infoMap);
        }

        if (mIsDebug) {
            Log.d(simpleTag(), "onEvent key = " + key + ", info = " + infoMap);
        }
    }

    public static void reportError(Throwable throwable) {
        reportError(mContext, throwable);
    }

    /**
     * Checks only the switch, not mInited, so it reaches MobclickAgent even before startup, with a
     * null context when called through the one-argument form.
     */
    public static void reportError(Context ctx, Throwable throwable) {
        if (mTrunOn) {
            MobclickAgent.reportError(ctx, throwable);
        }
    }

    private static void callbackListener(Context ctx, String key) {
        if (mLisn != null) {
            mLisn.onUmengAgentEvent(ctx, key);
        }
    }

    private static void callbackListener(Context ctx, String key, String info) {
        if (mLisn != null) {
            mLisn.onUmengAgentEvent(ctx, key, info);
        }
    }

    private static void addEventToCache(UmengEventer eventer) {
        if (eventer != null) {
            if (mCacheList == null) {
                mCacheList = new ArrayList<>();
            }

            mCacheList.add(eventer);
        }
    }

    /**
     * Sends each cached event with its recorded key and info, skipping null entries, then drops
     * the list so later events go straight through. It does not recheck mTrunOn; events were only
     * cached while the switch was on.
     */
    private static void pushCacheToUmengIfInited(Context ctx) {
        if (mCacheList == null || mCacheList.size() == 0) {
            return;
        }

        for (int i = 0; i < mCacheList.size(); i++) {
            UmengEventer eventer = mCacheList.get(i);
            if (eventer != null) {
                if (eventer.type == UmengEventer.TYPE_KEY) {
                    MobclickAgent.onEvent(ctx, eventer.key);
                } else if (eventer.type == UmengEventer.TYPE_KEY_INFO) {
                    MobclickAgent.onEvent(ctx, eventer.key, eventer.info);
                }
            }
        }

        mCacheList.clear();
        mCacheList = null;
    }

    /**
     * Registers callbacks so every resumed and paused activity reaches onResume and onPause; the
     * other lifecycle hooks are left empty.
     */
    private static void registerActivityLifecycle(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    onResume(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    onPause(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    /**
     * Cached event record. TYPE_KEY entries carry an empty info, and TYPE_KEY_INFO entries carry
     * info with the "空" substitution already applied.
     */
    private static class UmengEventer {
        public int type;
        public String key;
        public String info;

        public static int TYPE_KEY = 1;
        public static int TYPE_KEY_INFO = 2;

        public static UmengEventer newKeyEvent(String key) {
            return new UmengEventer(TYPE_KEY, key);
        }

        public static UmengEventer newKeyInfoEvent(String key, String info) {
            return new UmengEventer(TYPE_KEY_INFO, key, info);
        }

        private UmengEventer(int type, String key) {
            this(type, key, "");
        }

        private UmengEventer(int type, String key, String info) {
            this.type = type;
            this.key = key;
            this.info = info;
        }
    }

    /**
     * Receives every key-only and key-plus-info event whatever the switch or init state, but is
     * not called for map events.
     */
    public interface UmengAgentListener {
        void onUmengAgentEvent(Context ctx, String key);

        void onUmengAgentEvent(Context ctx, String key, String info);
    }

}

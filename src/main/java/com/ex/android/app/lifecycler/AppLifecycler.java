/*
 * Tracks the whole app's lifecycle from per-activity callbacks, using one shared instance and two
 * counters. The first counter holds activities created but not yet destroyed; it drives onAppStart
 * and onAppQuit at zero. The second holds activities started but not yet stopped; it drives the
 * foreground and background events, with mIsBackground making each fire once per transition. Every
 * activity callback is also passed on to the registered listeners in the order they were added.
 * The app-level events fire alongside these forwarded calls.
 */
package com.ex.android.app.lifecycler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.collection.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments: App生命周期管理，主要通过ActivityLifecycle中的Activity个数来判断App的生命周期
 */
public class AppLifecycler implements Application.ActivityLifecycleCallbacks {

    private static AppLifecycler mInstance;
    /**
     * Created minus destroyed activities; 0 means no activity is alive.
     */
    private int mActivityCount;
    /**
     * Started minus stopped activities; 0 means none is visible.
     */
    private int mActivityStartedCount;
    /**
     * Starts as true, so the first onActivityStarted reports the app coming to the foreground.
     */
    private boolean mIsBackground = true;

    /**
     * Null until the first addListener call.
     */
    private List<AppLifecycleListener> mLisns;

    private AppLifecycler() {
    }

    /**
     * Creates the single instance lazily on first call; later calls return the same object.
     */
    public static AppLifecycler get() {
        if (mInstance == null) {
            mInstance = new AppLifecycler();
        }
        return mInstance;
    }

    /**
     * 添加监听
     */
    public void addListener(AppLifecycleListener listener) {
        // The list is created on first use. Duplicates are not checked, so a listener added twice
        // receives every callback twice.
        if (mLisns == null) {
            mLisns = new ArrayList<>();
        }
        mLisns.add(listener);
    }

    /**
     * 清除监听
     */
    private void clearListener() {
        if (mLisns != null) {
            mLisns.clear();
            mLisns = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // App Start
        checkAppStart();

        // Listeners receive onActivityCreated after any onAppStart for the same activity.
        mActivityCount++;
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Incremented before the foreground check. Listeners get onActivityStarted first, then
        // onAppResumeForeground if the app was in the background.
        mActivityStartedCount++;
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityStarted(activity);
        }
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "onActivityStarted act count=" + mActivityStartedCount + ", is backgound=" + mIsBackground);
        }
        // App Resume
        checkAppResumeForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented before checkAppExitForeground, so stopping the last visible activity takes
        // the count from 1 to 0 and reports background.
        mActivityStartedCount--;
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityStopped(activity);
        }
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "onActivityStopped act count=" + mActivityStartedCount + ", is backgound=" + mIsBackground);
        }
        // App Exit Background
        checkAppExitForeground();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Decremented before checkAppQuit, so destroying the last activity (1 to 0) fires
        // onAppQuit before listeners get onActivityDestroyed. This is the reverse of the order
        // used in onActivityCreated.
        mActivityCount--;
        // App Quit
        checkAppQuit();
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityDestroyed(activity);
        }
    }

    /**
     * 检测App是否进入前台
     */
    private void checkAppResumeForeground() {
        // When one activity opens another, the new one normally starts before the old one stops,
        // so the count goes 1, 2, 1. It never reaches 0 and no background/foreground pair fires.
        if (mIsBackground) {
            mIsBackground = false;
            for (int i = 0; i < ListUtil.size(mLisns); i++) {
                mLisns.get(i).onAppResumeForeground();
            }
        }
    }

    /**
     * 检测App生命开始
     */
    private void checkAppStart() {
        if (mActivityCount == 0) {
            if (LogUtil.isOutput()) {
                LogUtil.d(simpleTag(), "app life start -----------");
            }
            for (int i = 0; i < ListUtil.size(mLisns); i++) {
                mLisns.get(i).onAppStart();
            }
        }
    }

    /**
     * 检测App生命结束
     */
    private void checkAppQuit() {
        if (mActivityCount == 0) {
            if (LogUtil.isOutput()) {
                LogUtil.d(simpleTag(), "app life quit -----------");
            }
            for (int i = 0; i < ListUtil.size(mLisns); i++) {
                mLisns.get(i).onAppQuit();
            }
        }
    }

    /**
     * 检测App是否进入后台
     */
    private void checkAppExitForeground() {
        // Any activity still started keeps the app in the foreground.
        if (mActivityStartedCount > 0) {
            return;
        }
        // The flag makes onAppExitForeground fire only once until the app returns to the
        // foreground.
        if (!mIsBackground) {
            mIsBackground = true;
            for (int i = 0; i < ListUtil.size(mLisns); i++) {
                mLisns.get(i).onAppExitForeground();
            }
        }
    }

    /**
     * True before any activity has started, and after the last started activity stops.
     */
    public boolean isAppBackground() {
        return mIsBackground;
    }

    /**
     * Listeners must implement all per-activity callbacks as well as the four app-level ones,
     * because every activity event is forwarded to them.
     */
    public interface AppLifecycleListener extends Application.ActivityLifecycleCallbacks {
        /**
         * App生命周期启动，App第一个Activity创建时回调
         */
        void onAppStart();

        /**
         * App切换到前台
         */
        void onAppResumeForeground();

        /**
         * App处在后台
         */
        void onAppExitForeground();

        /**
         * App生命周期退出，App所有Activity销毁后回调
         */
        void onAppQuit();
    }

    /**
     * A fixed class name used as the log tag.
     */
    public String simpleTag() {
        return AppLifecycler.class.getSimpleName();
    }

}

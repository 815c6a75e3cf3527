/*
 * Tracks app-wide activity lifecycle callbacks in one shared instance, forwarding each to
 * registered listeners and deriving app-level events from two counters. The count of created
 * activities drives app start and quit, and the count of started activities drives foreground and
 * background changes, with mIsBackground preventing repeat notices. Callbacks arrive only once the
 * instance is registered for them. releaseInstance drops the listeners and the instance, so a
 * later getInstance starts over in the background state with zero counts.
 */
package com.valrabex.account.mgr.activelife;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ex.sdk.java.utils.collection.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: activity生命周期
 *
 */

public class CpActivityLifeMgr implements Application.ActivityLifecycleCallbacks {
    private static CpActivityLifeMgr mInstance;

    /** true:APP后台 / false:APP前台 */
    private boolean                  mIsBackground = true;

    /**
     * app在启动到退出期间，创建过的activity的数量
     * 应用启动onCreate，数量+1
     * 应用退出onDestroy,数量-1，所以该数量为0，表示应用已退出
     */
    private int mActivityCount;

    /**
     * 处于started状态的activity的数量
     * onStart，数量+1
     * onStop,数量-1，所以该数量为0，表示应用已进入后台
     */
    private int mActivityStartedCount;
    private List<ActLifeListener> mLisns;

    private CpActivityLifeMgr () {};

    public static CpActivityLifeMgr getInstance() {
        if (mInstance == null) {
            mInstance = new CpActivityLifeMgr();
        }
        return mInstance;
    }

    public static void releaseInstance() {
        if (mInstance != null) {
            mInstance.release();
            mInstance = null;
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice gets every callback twice.
     */
    public void addListener(ActLifeListener listener) {
        if (mLisns == null) mLisns = new ArrayList<ActLifeListener>();
        mLisns.add(listener);
    }

    /** internal method*/
    private void release() {
        if (mLisns != null) {
            mLisns.clear();
        }
        mLisns = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Checked before the increment, so onAppStart fires when the first activity is created,
        // while the count is still 0.
        checkAppStart();
        mActivityCount++;

        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Incremented before listeners run and before the foreground check, so the first start
        // after the background state sets mIsBackground false and fires onAppResumeForeground
        // once; further starts find it already false.
        mActivityStartedCount++;
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityStarted(activity);
        }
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
        // Example: two started activities give 2. Stopping one leaves 1 and nothing fires;
        // stopping the other reaches 0, and onAppExitForeground fires after the per-activity
        // onActivityStopped calls.
        mActivityStartedCount--;
        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityStopped(activity);
        }
        checkAppExitForeground();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Decremented before the quit check, so onAppQuit fires when the last activity is
        // destroyed, before listeners get onActivityDestroyed for it.
        mActivityCount--;
        checkAppQuit();

        for (int i = 0; i < ListUtil.size(mLisns); i++) {
            mLisns.get(i).onActivityDestroyed(activity);
        }
    }
    private void checkAppResumeForeground() {
        if (mIsBackground) {
            mIsBackground = false;
            for (int i = 0; i < ListUtil.size(mLisns); i++) {
                mLisns.get(i).onAppResumeForeground();
            }
        }
    }

    private void checkAppStart () {
        if (mActivityCount == 0) {
            for (int i = 0; i < ListUtil.size(mLisns); i++) {
                mLisns.get(i).onAppStart();
            }
        }
    }

    private void checkAppQuit () {
        if (mActivityCount == 0) {
            for (int i = 0; i < ListUtil.size(mLisns); i++) {
                mLisns.get(i).onAppQuit();
            }
        }
    }

    private void checkAppExitForeground () {
        // Any activity that is still started keeps the app in the foreground.
        if (mActivityStartedCount > 0) return;

        if (!mIsBackground) {
            mIsBackground = true;
            for (int i = 0; i < ListUtil.size(mLisns); i++) {
                mLisns.get(i).onAppExitForeground();
            }
        }
    }

    public boolean isAppBackground() {
        return mIsBackground;
    }

    public String simpleTag() {
        return CpActivityLifeMgr.class.getSimpleName();
    }

    /**
     * Listeners get every raw lifecycle callback plus the four app-level events derived above.
     */
    public interface ActLifeListener extends Application.ActivityLifecycleCallbacks {
        void onAppResumeForeground();

        void onAppStart();
        void onAppQuit();
        void onAppExitForeground();
    }
}

/*
 * Forwards each of the seven activity callbacks unchanged to the CpActivityLifeMgr singleton,
 * which is looked up again on every call. Its four app-level callbacks do nothing.
 */
package com.valrabex.account.components.core.manager.actlife;

import android.app.Activity;
import android.os.Bundle;

import com.ex.android.app.lifecycler.AppLifecycler;
import com.valrabex.account.mgr.activelife.CpActivityLifeMgr;

/**
 * The app's foreground/background state, registered with AppLifecycler. The state itself is kept
 * by CpActivityLifeMgr (read by the push code through isAppBackground()), which gets every
 * activity callback from here and works out the app start/foreground/quit events itself.
 */
public class AppForegroundMgr implements AppLifecycler.AppLifecycleListener {

    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static AppForegroundMgr sInstance;

    /**
     * Private, so getInstance is the only way to get the listener.
     */
    private AppForegroundMgr() {
    }

    public static AppForegroundMgr getInstance() {
        if (sInstance == null) {
            sInstance = new AppForegroundMgr();
        }
        return sInstance;
    }

    /**
     * Looked up on each call rather than cached, so every callback reaches whatever instance
     * CpActivityLifeMgr returns at that moment.
     */
    private CpActivityLifeMgr mgr() {
        return CpActivityLifeMgr.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mgr().onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mgr().onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mgr().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mgr().onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mgr().onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        mgr().onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mgr().onActivityDestroyed(activity);
    }

    /**
     * The four app-level callbacks are left empty; code added here would run alongside
     * CpActivityLifeMgr's own tracking, not replace it.
     */
    @Override
    public void onAppStart() {
    }

    @Override
    public void onAppResumeForeground() {
    }

    @Override
    public void onAppExitForeground() {
    }

    @Override
    public void onAppQuit() {
    }
}

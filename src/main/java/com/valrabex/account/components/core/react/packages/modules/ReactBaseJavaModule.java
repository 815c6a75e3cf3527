/*
 * Shared base for the bridge modules, supplying main-thread scheduling and Activity liveness
 * checks. Bridge methods run on React Native's native-modules thread, so modules that touch
 * Activities wrap that work in runOnUiThread. They then call checkCurrentActivityRunning inside
 * the runnable, because the Activity can finish between the call and its execution.
 */
package com.valrabex.account.components.core.react.packages.modules;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

public abstract class ReactBaseJavaModule extends ReactContextBaseJavaModule {

    /**
     * Static, so all modules share one main-thread Handler; posts from different modules run in
     * the order they were posted.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public ReactBaseJavaModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 在主线程中执行
     */
    protected void runOnUiThread(Runnable r) {
        if (r == null) {
            return;
        }
        // Already on the main thread the runnable runs inline and synchronously; from any other
        // thread it is queued and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    /**
     * 异步执行
     */
    protected void postRunnable(Runnable r) {
        if (r != null) {
            // Always queues, even on the main thread, so the work runs after the current message
            // finishes rather than immediately.
            mHandler.post(r);
        }
    }

    /**
     * 当前页面是否有效
     */
    protected boolean checkCurrentActivityRunning() {
        return checkActivityRunning(getCurrentActivity());
    }

    protected boolean checkActivityRunning(Activity a) {
        // A finishing Activity counts as not running, so callers skip starting Activities or
        // dialogs from a page that is closing.
        return a != null && !a.isFinishing();
    }

    /**
     * 当前页面是否为空
     */
    protected boolean checkCurrentActivityNull() {
        return getCurrentActivity() == null;
    }

    protected String simpleTag() {
        return getClass().getSimpleName();
    }
}

/*
 * Abstract base for React Native native modules that gives subclasses shared helpers for running
 * work on the main thread, resolving optional promises and checking whether the current activity
 * is still usable. One main-looper Handler per instance carries tasks posted from other threads.
 */
package com.valrabex.account.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public abstract class CustomRNBaseJavaModule extends ReactContextBaseJavaModule {

    /**
     * Bound to the main looper when the module is constructed, so posted runnables always execute
     * on the UI thread, whichever thread calls runOnUiThread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public CustomRNBaseJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    protected void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Off the main thread the task is queued and runs later. On the main thread it runs at
        // once, before this method returns.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mMainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    protected void resolvePromise(Promise promise, Object obj) {
        // A null result resolves the promise with null.
        if (promise != null) {
            promise.resolve(obj);
        }
    }

    protected boolean isActivityFinishing() {
        Activity activity = getCurrentActivity();
        // A missing activity counts as finishing, so callers can treat both cases as "skip UI
        // work".
        return activity == null || activity.isFinishing();
    }

    protected String simpleTag() {
        return this.getClass().getSimpleName();
    }

}

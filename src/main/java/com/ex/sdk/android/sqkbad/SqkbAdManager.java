/*
 * Keeps the process-wide Application and installs a global RxJava error handler. init must run
 * before getApp returns anything but null, and setDebug only passes its flag on to ExJavaConfig.
 */
package com.ex.sdk.android.sqkbad;

import android.app.Application;

import com.ex.sdk.java.config.ExJavaConfig;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

public class SqkbAdManager {

    private static Application sApp;

    private SqkbAdManager() {
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches Helper, and JVM class
     * initialization ensures only one is made.
     */
    private static class Helper {
        private final static SqkbAdManager INSTANCE = new SqkbAdManager();
    }

    public static final SqkbAdManager getInstance() {
        return Helper.INSTANCE;
    }

    /**
     * 初始化，请先于其他函数调用
     */

    public void init(Application app) {
        // Kept in a static field. A second init call replaces the stored Application and installs
        // the handler again.
        sApp = app;
        initRxErrorHandler();
    }

    /**
     * 设置是否是调试状态
     */
    public void setDebug(boolean debug) {
        ExJavaConfig.setDebug(debug);
    }

    public Application getApp() {
        return sApp;
    }

    private void initRxErrorHandler() {
        // setErrorHandler replaces any earlier handler for the whole process. Errors that RxJava
        // cannot deliver to a subscriber arrive here.
        RxJavaPlugins.setErrorHandler(e -> {
            // An UndeliverableException is unwrapped so that the checks below test the real cause.
            if (e instanceof UndeliverableException) {
                /* 取出实际的异常 */
                e = e.getCause();
            }
            if (e instanceof IOException) {
            /* IO异常，不必处理 */
                return;
            }

            if (e instanceof InterruptedException) {
            /* 中断异常，不必处理 */
                return;
            }
            // NullPointerException, IllegalArgumentException and IllegalStateException go to the
            // current thread's uncaught handler, so they fail as an uncaught error would. Any
            // other type falls through to the end and is dropped.
            if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
            /* 可能是代码的空指针、参数异常 */
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
            /* 代码或实现不正确 */
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            /* 其余异常忽略 */
        });
    }

}

/*
 * Exposes Umeng analytics to JavaScript. The event methods forward an id, optionally with one
 * label or a map of labels, to UmengAgent, and the page methods call MobclickAgent's page start
 * and end tracking. Every call runs inside runOnUiThread and logs after the SDK call, and no
 * method returns anything to JavaScript.
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.ex.sdk.android.utils.log.LogUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.valrabex.account.components.core.analysis.umeng.UmengAgent;
import com.valrabex.account.components.core.react.util.ReadableMapUtil;
import com.umeng.analytics.MobclickAgent;

import javax.annotation.Nonnull;

public class ReactUmengModule extends ReactBaseJavaModule {

    public ReactUmengModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 无标签事件统计
     *
     * @param id 事件Id
     */
    @ReactMethod
    public void onEvent(final String id) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                // There is no try block here, so an exception from UmengAgent skips the log line,
                // unlike in the page methods.
                UmengAgent.onEvent(id);
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "onEvent id = " + id);
                }
            }
        });
    }

    /**
     * 单一标签事件统计
     *
     * @param id    事件Id
     * @param lable 标签 {@link String}
     */
    @ReactMethod
    public void onEventWithLabel(final String id, final String lable) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                UmengAgent.onEvent(id, lable);
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "onEventWithLabel id = " + id + ", lable = " + lable);
                }
            }
        });
    }

    /**
     * 多标签事件统计
     *
     * @param id     事件Id
     * @param params 标签对象
     */
    @ReactMethod
    public void onEventWithMap(final String id, final ReadableMap params) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                // The ReadableMap is converted to a plain Map before forwarding. The log uses
                // String.valueOf, so null params print as null, and its text reads
                // onEventWithLabel.
                UmengAgent.onEvent(id, ReadableMapUtil.toMap(params));
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "onEventWithLabel id = " + id + ", params = " + String.valueOf(params));
                }
            }
        });
    }

    @ReactMethod
    public void onPageBegin(final String pageName) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                // Exceptions from the SDK are caught and printed so that the page-start log still
                // runs and nothing propagates out of the Runnable.
                try {
                    MobclickAgent.onPageStart(pageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "onPageBegin page name = " + pageName);
                }
            }
        });
    }

    @ReactMethod
    public void onPageEnd(final String pageName) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                // Same guard as onPageBegin, applied to page end.
                try {
                    MobclickAgent.onPageEnd(pageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "onPageEnd page name = " + pageName);
                }
            }
        });
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript reaches this module as UMEventUtil, not by the class name.
        return "UMEventUtil";
    }
}

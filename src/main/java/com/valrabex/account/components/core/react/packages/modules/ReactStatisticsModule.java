/*
 * Forwards statistics events from JavaScript to StatAgent. Inside runOnUiThread, the JSON string
 * is parsed into StatData and posted only when parsing succeeds.
 */
package com.valrabex.account.components.core.react.packages.modules;

import com.ex.sdk.android.utils.log.LogUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.core.analysis.statistics.bean.StatData;
import com.valrabex.account.util.JsonUtil;

public class ReactStatisticsModule extends ReactBaseJavaModule {

    public ReactStatisticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void sendEventToNative(final String event) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                if (LogUtil.isOutput()) {
                    LogUtil.d(getName(), "sendEventToNative event = " + event);
                }
                StatData statData = JsonUtil.toObject(event, StatData.class);

                // Unparseable input yields null and is dropped after logging.
                if (statData != null) {
                    StatAgent.newStatAgent().post(statData);
                }
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name, not by the class name.
        return "RNStatistics";
    }
}

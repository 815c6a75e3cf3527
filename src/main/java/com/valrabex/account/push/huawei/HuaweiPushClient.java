/*
 * Wraps the Huawei HMS agent behind IPushClient as a single lazily created instance. initContext
 * starts the SDK when given an Application and remembers the context, and setListener stores the
 * callback. register connects and reports success to that callback when the connection code is 0.
 * Alias, tag and unregister calls are accepted but do nothing.
 */
package com.valrabex.account.push.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.valrabex.account.push.core.IPushClient;
import com.valrabex.account.push.core.IPushClientCallback;

public class HuaweiPushClient implements IPushClient {

    private static final String  TAG       = HuaweiPushClient.class.getName();
    private static HuaweiPushClient mInstance;
    /**
     * This field is static, so register uses the last context passed to initContext.
     */
    private static Context          mContext;

    private HuaweiPushClientCallback mCallback;

    public static HuaweiPushClient getInstance() {
        if (null == mInstance) {
            synchronized (HuaweiPushClient.class) {
                if (null == mInstance) {
                    mInstance = new HuaweiPushClient();
                }
            }
        }
        return mInstance;
    }

    @Override
    public IPushClient initContext(Context context) {
        if (context instanceof Application) {
            // 初始化huawei 推送sdk
            HMSAgent.init((Application) context);
        }

        mContext = context;
        return this;
    }

    @Override
    public IPushClient setListener(IPushClientCallback callback) {
        // Because of the cast, only a HuaweiPushClientCallback or null may be passed; any other
        // IPushClientCallback throws ClassCastException.
        mCallback = (HuaweiPushClientCallback) callback;
        return this;
    }

    @Override
    public void register() {
        Activity activity = null;

        // connect receives null unless the stored context is an Activity. That is the case when
        // initContext was given an Application.
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        HMSAgent.connect(activity, code -> {
            // Any code other than 0, or a missing callback, is ignored, and no failure callback is
            // made.
            if (code == 0 && mCallback != null) {
                mCallback.onRegisterSuccess();
            }
        });
    }

    @Override
    public void unRegister() {

    }

    @Override
    public void bindAlias(String alias) {

    }

    @Override
    public void unBindAlias(String alias) {

    }

    @Override
    public void addTag(String tag) {

    }

    @Override
    public void deleteTag(String tag) {

    }
}

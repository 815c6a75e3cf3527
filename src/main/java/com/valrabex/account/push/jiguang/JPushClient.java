/*
 * Wraps the JPush SDK behind IPushClient as a single lazily created instance. initContext must
 * come first: it stores the context, starts the SDK and sets the app channel, and without it
 * register returns at once. register resumes push if it was stopped, reads the registration id and
 * reports success to the callback only when that id is non-empty. unRegister stops push, and alias
 * and tag calls do nothing.
 */
package com.valrabex.account.push.jiguang;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.constants.AppInfoConstant;
import com.valrabex.account.push.core.IPushClient;
import com.valrabex.account.push.core.IPushClientCallback;

public class JPushClient implements IPushClient {

    private static final String           TAG       = "JPushClient";
    private static       JPushClient      mInstance;
    private static       Context          mContext;
    /**
     * Static like the context, so one callback is shared by every use of the class.
     */
    private static       IPushClientCallback mCallback;

    private String mToken;

    public static JPushClient getInstance() {
        if (null == mInstance) {
            synchronized (JPushClient.class) {
                if (null == mInstance) {
                    mInstance = new JPushClient();
                }
            }
        }
        return mInstance;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public IPushClient initContext(Context context) {
        // A null context leaves any earlier stored context and SDK setup as they were.
        if (context == null) {
            return this;
        }

        mContext = context;

        //初始化jPush
        JPushInterface.init(mContext);
        JPushInterface.setChannel(mContext, AppInfoConstant.APP_APK_CHANNEL_NAME);
        return this;
    }

    @Override
    public void register() {

        if (mContext == null) {
            return;
        }

        // 当调用 stopPush 后，会停止推送。可以用这个接口再次开启推送
        if (cn.jpush.android.api.JPushInterface.isPushStopped(mContext)) {
            cn.jpush.android.api.JPushInterface.resumePush(mContext);
        }

        // 主动查询注册ID，获取到registration ID 则视为注册成功
        mToken = JPushInterface.getRegistrationID(mContext);

        if (mCallback != null && !TextUtil.isEmpty(mToken)) {
            mCallback.onRegisterSuccess();
        }
    }

    @Override
    public void unRegister() {
        if (mContext != null) {
            JPushInterface.stopPush(mContext);
        }
    }

    @Override
    public IPushClient setListener(IPushClientCallback callback) {
        JPushClient.mCallback = callback;
        return this;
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

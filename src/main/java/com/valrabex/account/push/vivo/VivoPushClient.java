/*
 * Adapts the vivo push SDK's PushClient to the app's IPushClient interface, so callers drive
 * registration, alias and topic changes through one lazily created instance. initContext must run
 * before any operation, because register, unRegister, bindAlias, unBindAlias, addTag and deleteTag
 * each return silently while the stored Context is null. The Context and callback live in static
 * fields, so the instance and the static getters share them. Each SDK result reaches a listener
 * that maps code 0 to the matching success callback and any other code to the failure callback
 * with that code and an empty message.
 */
package com.valrabex.account.push.vivo;

import android.content.Context;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.core.IPushClient;
import com.valrabex.account.push.core.IPushClientCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushClient implements IPushClient {

    /**
     * Created on the first getInstance call; the synchronized recheck keeps two threads that both
     * saw null from each building an instance.
     */
    private static VivoPushClient mInstance;
    private static Context mContext;
    private static IPushClientCallback mCallback;
    private static final String TAG = "VivoPushClient";

    public static VivoPushClient getInstance() {
        if (mInstance == null) {
            synchronized (VivoPushClient.class) {
                if (mInstance == null) {
                    mInstance = new VivoPushClient();
                }
            }
        }
        return mInstance;
    }

    @Override
    public IPushClient setListener(IPushClientCallback callback) {
        // Writes the shared static field and replaces any earlier callback; the SDK listeners read
        // it when a result arrives, not when the request is made.
        this.mCallback = callback;
        return this;
    }

    public static IPushClientCallback getCallback() {
        return mCallback;
    }

    /**
     * Read by VivoPushClientCallback to fetch the regId after registration succeeds; null until
     * initContext has run.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public IPushClient initContext(Context context) {
        this.mContext = context;
        return this;
    }

    @Override
    public void register() {
        if (mContext == null) {
            return;
        }

        // State 0 goes to onRegisterSuccess, and any nonzero state is passed unchanged as the
        // failure code; with no callback set, the result is dropped.
        PushClient.getInstance(mContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (mCallback == null) {
                    return;
                }

                if (state == 0) {
                    mCallback.onRegisterSuccess();
                } else {
                    mCallback.onRegisterFailed(state, "");
                }
            }
        });
    }

    @Override
    public void unRegister() {
        if (mContext == null) {
            return;
        }

        PushClient.getInstance(mContext).turnOffPush(code -> {
            if (mCallback == null) {
                return;
            }

            if (code == 0) {
                mCallback.onUnregisterSuccess();
            } else {
                mCallback.onUnregisterFailed(code, "");
            }
        });
    }

    @Override
    public void bindAlias(String alias) {
        // An empty alias is rejected before the SDK is called, so no callback fires for it.
        if (mContext == null || TextUtil.isEmpty(alias)) {
            return;
        }

        PushClient.getInstance(mContext).bindAlias(alias, code -> {
            if (mCallback == null) {
                return;
            }

            if (code == 0) {
                mCallback.onBindAliasSuccess();
            } else {
                mCallback.onBindAliasFailed(code, "");
            }
        });
    }

    @Override
    public void unBindAlias(String aliasId) {
        if (mContext == null || TextUtil.isEmpty(aliasId)) {
            return;
        }

        PushClient.getInstance(mContext).unBindAlias(aliasId, code -> {
            if (mCallback == null) {
                return;
            }

            if (code == 0) {
                mCallback.onUnbindAliasSuccess();
            } else {
                mCallback.onUnbindAliasFailed(code, "");
            }
        });
    }

    @Override
    public void addTag(String tag) {
        if (mContext == null || TextUtil.isEmpty(tag)) {
            return;
        }

        // Tags are vivo topics: setTopic adds one here and delTopic removes one in deleteTag.
        PushClient.getInstance(mContext).setTopic(tag, code -> {
            if (mCallback == null) {
                return;
            }

            if (code == 0) {
                mCallback.onAddTopicSuccess();
            } else {
                mCallback.onAddTopicFailed(code, "");
            }
        });
    }

    @Override
    public void deleteTag(String tag) {
        if (mContext == null || TextUtil.isEmpty(tag)) {
            return;
        }

        PushClient.getInstance(mContext).delTopic(tag, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (mCallback == null) {
                    return;
                }

                if (state == 0) {
                    mCallback.onDeleteTopicSuccess();
                } else {
                    mCallback.onDeleteTopicFailed(state, "");
                }
            }
        });
    }


    /**
     * Needs no initContext; a null context yields false without calling the SDK.
     */
    public static boolean isSupport(Context pContext) {
        return pContext != null ? PushClient.getInstance(pContext).isSupport() : false;
    }

}

/*
 * Receives the Huawei client's results. It acts only on a successful registration, which requests
 * a push token from the HMS agent, and ignores every other result.
 */
package com.valrabex.account.push.huawei;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.valrabex.account.push.core.IPushClientCallback;

/**
 * huawei push 回调处理
 * <p>
 */
public class HuaweiPushClientCallback implements IPushClientCallback {

    private static final String TAG = HuaweiPushClientCallback.class.getName();

    public HuaweiPushClientCallback() {

    }

    @Override
    public void onRegisterFailed(int errorCode, String info) {

    }

    @Override
    public void onRegisterSuccess() {
        // The handler ignores rtnCode, so this method neither reads nor stores a token.
        // HuaweiPushUtils keeps a token only through its setToken.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) { }
        });
    }

    @Override
    public void onUnregisterFailed(int errorCode, String info) {

    }

    @Override
    public void onUnregisterSuccess() {

    }

    @Override
    public void onBindAliasFailed(int errorCode, String info) {

    }

    @Override
    public void onBindAliasSuccess() {

    }

    @Override
    public void onUnbindAliasFailed(int errorCode, String info) {

    }

    @Override
    public void onUnbindAliasSuccess() {

    }

    @Override
    public void onAddTopicFailed(int errorCode, String info) {

    }

    @Override
    public void onAddTopicSuccess() {

    }

    @Override
    public void onDeleteTopicFailed(int errorCode, String info) {

    }

    @Override
    public void onDeleteTopicSuccess() {

    }
}

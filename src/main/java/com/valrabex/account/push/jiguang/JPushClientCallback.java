/*
 * Reacts to JPush client results by sending the register stat on success and ignoring every other
 * event.
 */
package com.valrabex.account.push.jiguang;

import com.valrabex.account.push.core.IPushClientCallback;

public class JPushClientCallback implements IPushClientCallback {

    private static final String TAG = JPushClientCallback.class.getName();

    public JPushClientCallback() { }

    @Override
    public void onRegisterFailed(int errorCode, String info) { }

    @Override
    public void onRegisterSuccess() {
        // When JPushClient.register calls this, its own token is already non-empty. So if no token
        // was set through setToken, JPushUtils.getToken falls back to the client's token and the
        // stat is sent.
        JPushUtils.executeJPushRegisterStatEvent();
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

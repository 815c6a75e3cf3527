/*
 * Listener that UmengPushUtils.initializeUmengPush hands to UmengPushClient. Only a successful
 * registration does anything: it triggers the registration stat event, which reads the token the
 * client saved just before calling back. The remaining callbacks have empty bodies.
 */
package com.valrabex.account.push.umeng;

import com.valrabex.account.push.core.IPushClientCallback;

public class UmengPushClientCallback implements IPushClientCallback {

    private static final String TAG = UmengPushClientCallback.class.getSimpleName();


    @Override
    public void onRegisterSuccess() {
        //注册成功
        UmengPushUtils.executeUmengPushRegisterStatEvent();
    }

    @Override
    public void onRegisterFailed(int status, String errorMsg) {
        //注册失败
    }

    @Override
    public void onUnregisterSuccess() {
        //取消注册成功
    }

    @Override
    public void onUnregisterFailed(int status, String errorMsg) {
        //取消注册失败
    }

    @Override
    public void onAddTopicSuccess() {
        //添加话题成功
    }

    @Override
    public void onAddTopicFailed(int status, String errorMsg) {
        //添加话题失败
    }

    @Override
    public void onDeleteTopicSuccess() {
        //删除话题成功
    }

    @Override
    public void onDeleteTopicFailed(int status, String errorMsg) {
        //删除话题失败
    }

    @Override
    public void onBindAliasSuccess() {
        //绑定别名成功
    }

    @Override
    public void onBindAliasFailed(int status, String errorMsg) {
        //绑定别名失败
    }

    @Override
    public void onUnbindAliasSuccess() {
        //取消绑定别名成功
    }

    @Override
    public void onUnbindAliasFailed(int status, String errorMsg) {
        //取消绑定别名失败
    }
}

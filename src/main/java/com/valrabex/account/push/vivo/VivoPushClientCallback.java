/*
 * Reacts to push client results, but only a successful registration does any work: it hands the
 * Context shared by VivoPushClient to VivoPushUtils, which records a register stat event with the
 * device regId. Every other result is ignored.
 */
package com.valrabex.account.push.vivo;

import com.valrabex.account.push.core.IPushClientCallback;

public class VivoPushClientCallback implements IPushClientCallback {

    private static final String TAG = "com.valrabex.account.push.vivo.VivoPushClientCallback";

    @Override
    public void onRegisterSuccess() {
        // Relies on the Context set by initContext, which VivoPushUtils.initializeVivoPush calls
        // before register.
        VivoPushUtils.executeVivoPushRegisterStatEvent(VivoPushClient.getContext());
    }

    @Override
    public void onRegisterFailed(int i, String s) {

    }

    @Override
    public void onAddTopicSuccess() {

    }

    @Override
    public void onAddTopicFailed(int i, String s) {

    }

    @Override
    public void onUnregisterSuccess() {

    }

    @Override
    public void onUnregisterFailed(int i, String s) {

    }

    @Override
    public void onDeleteTopicSuccess() {

    }

    @Override
    public void onDeleteTopicFailed(int i, String s) {

    }

    @Override
    public void onBindAliasSuccess() {

    }

    @Override
    public void onBindAliasFailed(int i, String s) {
    }

    @Override
    public void onUnbindAliasSuccess() {

    }

    @Override
    public void onUnbindAliasFailed(int i, String s) {

    }
}

/*
 * Reports each push operation's outcome through a success and failed method pair, six pairs in
 * all; each failure carries an integer status and a message.
 */
package com.valrabex.account.push.core;

public interface IPushClientCallback {
    void onRegisterSuccess();
    void onRegisterFailed(int status, String message);
    void onUnregisterSuccess();
    void onUnregisterFailed(int status, String message);
    void onBindAliasSuccess();
    void onBindAliasFailed(int status, String message);
    void onUnbindAliasSuccess();
    void onUnbindAliasFailed(int status, String message);
    void onAddTopicSuccess();
    void onAddTopicFailed(int status, String message);
    void onDeleteTopicSuccess();
    void onDeleteTopicFailed(int status, String message);
}

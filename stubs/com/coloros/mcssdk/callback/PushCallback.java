/*
 * Stands in for Oppo's mcssdk PushCallback (com.coloros.mcssdk.callback), called members only: the register
 * answer (0 = success).
 */
package com.coloros.mcssdk.callback;

public interface PushCallback {

    void onRegister(int responseCode, String registerId);
}

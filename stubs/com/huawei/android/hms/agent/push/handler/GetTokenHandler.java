/*
 * Stands in for Huawei's HMSAgent GetTokenHandler (com.huawei.android.hms.agent.push.handler): the getToken answer
 * (0 = asked; the token itself comes to the app's PushReceiver).
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {

    void onResult(int rtnCode);
}

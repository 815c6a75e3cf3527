/*
 * Stands in for Huawei's HMSAgent ConnectHandler (com.huawei.android.hms.agent.common.handler): the connect
 * answer (0 = success).
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}

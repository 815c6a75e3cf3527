/*
 * Stands in for Xiaomi's MiPushCommandMessage (com.xiaomi.mipush.sdk): the answer to a command, called members
 * only.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {

    private final String command;
    private final long resultCode;

    public MiPushCommandMessage(String command, long resultCode) {
        this.command = command;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }
}

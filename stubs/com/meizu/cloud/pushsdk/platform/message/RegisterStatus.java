/*
 * Stands in for Meizu's RegisterStatus (com.meizu.cloud.pushsdk.platform.message): the register answer.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {

    private final String pushId;

    public RegisterStatus(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}

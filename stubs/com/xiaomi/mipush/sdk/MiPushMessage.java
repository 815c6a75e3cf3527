/*
 * Stands in for Xiaomi's MiPushMessage (com.xiaomi.mipush.sdk): a pushed message, called members only.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

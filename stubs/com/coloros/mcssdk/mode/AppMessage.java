/*
 * Stands in for Oppo's mcssdk AppMessage (com.coloros.mcssdk.mode), called members only.
 */
package com.coloros.mcssdk.mode;

public class AppMessage {

    private String content;

    public String getContent() {
        return content;
    }
}

/*
 * Adds to ISchemeConstants the path that marks a private-message push URL.
 */
package com.valrabex.account.components.scheme.impl;

public interface SchemeConstants extends ISchemeConstants {

    /**
     * 私信消息通知的Path format：/push/chat/message
     */
    String PATH_PUSH_CHAT_MESSAGE = "/push/chat/message";

}

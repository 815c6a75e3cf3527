/*
 * Callback contract with a single handler for SendChatPushReplyEvent, implemented by whatever
 * reacts to it.
 */
package com.valrabex.account.components.main.page.main.chat.impl;

import com.valrabex.account.components.main.page.main.chat.event.SendChatPushReplyEvent;

public interface SendChatPushMessageListener {
    void onSendChatPushReplyEvent(SendChatPushReplyEvent event);
}

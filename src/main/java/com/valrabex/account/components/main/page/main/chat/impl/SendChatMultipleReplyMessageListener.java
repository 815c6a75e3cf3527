/*
 * Callback contract with a single handler that receives a SendChatMultipleReplyEvent for
 * implementers to act on.
 */
package com.valrabex.account.components.main.page.main.chat.impl;

import com.valrabex.account.components.main.page.main.chat.event.SendChatMultipleReplyEvent;

public interface SendChatMultipleReplyMessageListener {
    void onSendChatMultipleReplyEvent(SendChatMultipleReplyEvent event);
}

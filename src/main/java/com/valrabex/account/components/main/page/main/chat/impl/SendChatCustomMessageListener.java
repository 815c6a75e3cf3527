/*
 * Callback contract with a single handler that receives a SendChatCustomReplyEvent; implementers
 * decide the reaction.
 */
package com.valrabex.account.components.main.page.main.chat.impl;

import com.valrabex.account.components.main.page.main.chat.event.SendChatCustomReplyEvent;

/**
 * 发送自定义回复消息EventBus
 */

public interface SendChatCustomMessageListener {

    void onSendChatCustomReplyEvent(SendChatCustomReplyEvent event);
}

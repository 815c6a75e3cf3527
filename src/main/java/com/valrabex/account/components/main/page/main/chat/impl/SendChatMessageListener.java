/*
 * Callback contract with three separate handlers, one each for chat message, tips message and
 * title widget update events; an implementer must provide all three, even if some do nothing.
 */
package com.valrabex.account.components.main.page.main.chat.impl;

import com.valrabex.account.components.main.page.main.chat.event.ChatMessageEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendChatMessageTipsEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendUpdateChatTitleWidgetEvent;

public interface SendChatMessageListener {

    void onSendChatMessageEvent(ChatMessageEvent event);

    void onSendChatTipsMessageEvent(SendChatMessageTipsEvent event);

    void onSendChatTitleWidgetEvent(SendUpdateChatTitleWidgetEvent event);
}

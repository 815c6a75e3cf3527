/*
 * Wraps one list of chat messages in a mutable holder. The setter keeps the given list reference,
 * so later changes to that list show through the getter.
 */
package com.valrabex.account.components.main.page.main.chat.event;

import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;

import java.util.List;

/**
 * des: chat sdk message tips
 */
public class SendChatMessageTipsEvent implements IKeepSource {

    private List<ChatMessage> chatTipsMessages;

    public List<ChatMessage> getChatTipsMessages() {
        return chatTipsMessages;
    }

    public void setChatTipsMessages(List<ChatMessage> chatTipsMessages) {
        this.chatTipsMessages = chatTipsMessages;
    }
}

/*
 * Holds the chat messages that fastjson reads from the response's "list" key; with no initializer,
 * the list stays null until JSON or setList fills it.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

import java.util.List;

/**
 * Chat list page (chat/chat/list).
 */
public class ChatMessageResult implements IKeepSource {

    @JSONField(name = "list")
    private List<ChatMessage> list;

    public List<ChatMessage> getList() {
        return list;
    }

    public void setList(List<ChatMessage> list) {
        this.list = list;
    }
}

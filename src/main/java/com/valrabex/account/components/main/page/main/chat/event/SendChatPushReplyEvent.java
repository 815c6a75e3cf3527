/*
 * Holds four strings (group id, reply id, reply text and id) behind plain getter and setter pairs,
 * each null until set. It carries the same four fields as the multiple-reply event, without its
 * scene type, friend id or rId.
 */
package com.valrabex.account.components.main.page.main.chat.event;

import com.ex.android.config.IKeepSource;

/**
 * A push message clicked: the chat tab answers it through chat/chat/addPushChat.
 */
public class SendChatPushReplyEvent implements IKeepSource {

    private String groupId;
    private String replyId;
    private String replyText;
    private String id;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

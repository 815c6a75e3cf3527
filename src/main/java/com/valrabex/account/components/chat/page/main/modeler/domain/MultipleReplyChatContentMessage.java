/*
 * Models one reply entry of a chat message that fastjson fills from JSON, with each annotated
 * field bound to a snake_case key such as content_id, next_msg_id or reply_id. A selection flag is
 * carried alongside for client-side use. Implementing Serializable lets instances be written with
 * standard Java serialization.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

import java.io.Serializable;

public class MultipleReplyChatContentMessage implements IKeepSource, Serializable{
    @JSONField(name = "content_id")
    private int contentId;
    /**
     * Bound to the group_id key, even though the Java field and its accessors are spelled
     * grouptId.
     */
    @JSONField(name = "group_id")
    private int grouptId;
    @JSONField(name = "next_msg_id")
    private int nextMsgId;
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "reply_id")
    private int replyId;

    private boolean isSelectTag;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getGrouptId() {
        return grouptId;
    }

    public void setGrouptId(int grouptId) {
        this.grouptId = grouptId;
    }

    public int getNextMsgId() {
        return nextMsgId;
    }

    public void setNextMsgId(int nextMsgId) {
        this.nextMsgId = nextMsgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public boolean isSelectTag() {
        return isSelectTag;
    }

    public void setSelectTag(boolean selectTag) {
        this.isSelectTag = selectTag;
    }

    @Override
    public String toString() {
        // Lists only five fields, leaving replyId and the selection flag out of the text.
        return "MultipleReplyChatContentMessage{" +
            "contentId=" + contentId +
            ", grouptId=" + grouptId +
            ", nextMsgId=" + nextMsgId +
            ", type=" + type +
            ", content='" + content + '\'' +
            '}';
    }
}

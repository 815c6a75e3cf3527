/*
 * Carries a reply in an active chat as plain String fields: the login record, the chosen reply
 * option, the flow, the friend and the replied message. No setter checks its value, so any text,
 * including null, is stored as given.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.ex.android.config.IKeepSource;

import java.io.Serializable;

/**
 * Active chat request (chat/chat/addActiveChat); sumRecord is "1" on first login, "0" after, "-1"
 * when logged out.
 */
public class AddActiveChatParams implements IKeepSource, Serializable {

    /**
     * 登录状态记录
     */
    private String sumRecord;

    /**
     * 回复选项id
     */
    private String replyId;

    /**
     * 回复选项文字
     */
    private String replyText;

    /**
     * 流水id
     */
    private String groupId;

    /**
     * 好友id
     */
    private String friendId;

    /**
     * 被回复消息id
     */
    private String id;

    //-------------------------------------------auto gen start-------------------------------------------

    public String getSumRecord() {
        return sumRecord;
    }

    public void setSumRecord(String sumRecord) {
        // The value is not checked against "1", "0" or "-1"; any other text is stored unchanged.
        this.sumRecord = sumRecord;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        // Keep replyId and replyText in step, since they describe the same chosen option.
        this.replyId = replyId;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // id refers to the message being replied to, not to this request.
        this.id = id;
    }

    //-------------------------------------------auto gen end-------------------------------------------
}

/*
 * Holds seven string values behind plain getter and setter pairs, with no validation, defaults or
 * derived values, so every field stays null until its setter runs. It implements IKeepSource, the
 * same marker the other event and push beans here carry.
 */
package com.valrabex.account.components.main.page.main.chat.event;

import com.ex.android.config.IKeepSource;

/**
 * An option picked in the multiple-reply dialog, for the robot message id it answers; sceneType
 * picks the endpoint.
 */
public class SendChatMultipleReplyEvent implements IKeepSource {

    private String sceneType;
    private String groupId;
    private String replyId;
    private String replyText;
    private String id;
    private String friendId;
    /**
     * The accessors for this field are getrId and setrId, keeping the lowercase r after get and
     * set.
     */
    private String rId;

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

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

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }
}

/*
 * Carries a reply to a pushed message: the chosen reply option, the flow, the star and robot role
 * ids, and the replied message id. Unlike the other chat requests, it has no friendId. All fields
 * are Strings stored without checks.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.ex.android.config.IKeepSource;

import java.io.Serializable;

/**
 * Push reply request (chat/chat/addPushChat).
 */
public class AddPushChatParams implements IKeepSource, Serializable {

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
     * 星座id
     */
    private String starId;

    /**
     * 机器人角色id
     */
    private String robotRoleId;

    /**
     * 被回复消息id
     */
    private String id;

    //-------------------------------------------auto gen start-------------------------------------------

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        // starId is stored as text and not validated.
        this.starId = starId;
    }

    public String getRobotRoleId() {
        return robotRoleId;
    }

    public void setRobotRoleId(String robotRoleId) {
        // robotRoleId is independent of starId; neither is derived from the other.
        this.robotRoleId = robotRoleId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // id refers to the pushed message being answered.
        this.id = id;
    }

    //-------------------------------------------auto gen end-------------------------------------------
}

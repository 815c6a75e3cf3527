/*
 * Holds the body of one chat message, with fastjson mapping each field from a snake_case JSON key.
 * The type field selects how content is shown: ChatMessage tests it against "1", "2" and "3" for
 * text, image and link. The setters for type and content route input through TextUtil.filterNull,
 * while the other setters and the eight-argument constructor store values unchanged.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.ex.sdk.java.utils.text.TextUtil;

/**
 * 机器人，用户，结束态消息体实体
 */
public class ChatContentMessage implements IKeepSource {

    /**
     * content类型（1：文本，2：图片，3：链接）
     */
    @JSONField(name = "type")
    private String type;

    /**
     * 该广播类型
     */
    @JSONField(name = "tips_type")
    private int tipsType;

    /**
     * 消息内容，用于内容展示
     */
    @JSONField(name = "content")
    private String content;

    /**
     * 宽
     */
    @JSONField(name = "width")
    private String width;

    /**
     * 高
     */
    @JSONField(name = "height")
    private String height;

    /**
     * 机器人头像
     */
    @JSONField(name = "star_img_id")
    private String starImageId;

    /**
     * 用户头像
     */
    @JSONField(name = "user_img_id")
    private String userImageId;

    /**
     * 跳转类型
     */
    @JSONField(name = "action_type")
    private String actionType;

    /**
     * 跳转参数信息
     */
    @JSONField(name = "action_params")
    private ChatLinkParamsMessage actionParams;

    /**
     * Sets every field except tipsType, which stays 0; type and content are stored as passed,
     * without the TextUtil.filterNull step that setType and setContent apply.
     */
    public ChatContentMessage(String type, String content, String width, String height, String starImageId, String userImageId, String actionType, ChatLinkParamsMessage actionParams) {
        this.type = type;
        this.content = content;
        this.width = width;
        this.height = height;
        this.starImageId = starImageId;
        this.userImageId = userImageId;
        this.actionType = actionType;
        this.actionParams = actionParams;
    }

    /**
     * Leaves all references null and tipsType 0; values then arrive through the setters, so type
     * and content take the filtered path.
     */
    public ChatContentMessage() {
    }

//-------------------------------------------auto gen start-------------------------------------------

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // Any value set here passes TextUtil.filterNull before it is kept; ChatMessage later
        // compares the result with equalsIgnoreCase.
        this.type = TextUtil.filterNull(type);
    }

    public int getTipsType() {
        return tipsType;
    }

    /**
     * Primitive int, so a missing tips_type leaves it at 0 rather than null.
     */
    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = TextUtil.filterNull(content);
    }

    public String getWidth() {
        return width;
    }

    /**
     * Width and height are kept as strings, so any numeric use must parse them and handle null or
     * non-numeric text.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getStarImageId() {
        return starImageId;
    }

    public void setStarImageId(String starImageId) {
        this.starImageId = starImageId;
    }

    public String getUserImageId() {
        return userImageId;
    }

    public void setUserImageId(String userImageId) {
        this.userImageId = userImageId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public ChatLinkParamsMessage getActionParams() {
        return actionParams;
    }

    public void setActionParams(ChatLinkParamsMessage actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public String toString() {
        return "ChatContentMessage{" +
                "type='" + type + '\'' +
                ", tipsType=" + tipsType +
                ", content='" + content + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", starImageId='" + starImageId + '\'' +
                ", userImageId='" + userImageId + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionParams=" + actionParams +
                '}';
    }

//-------------------------------------------auto gen end-------------------------------------------
}

/*
 * Carries the result of adding a chat message as fastjson maps it from JSON keys: robot and user
 * message lists, multi-reply bubbles, an end-state message, a toast title and an action type. The
 * chatTips and msgId properties have no JSONField name, so they bind under their own property
 * names rather than a snake_case key. Getters hand back the stored list references themselves, and
 * any field absent from the payload stays null.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

import java.util.List;

/**
 * 机器人消息返回的实体
 */
public class AddChatMessageResult implements IKeepSource {

    /**
     * The two values action_type may hold; they are strings, so compare them with equals, and a
     * null actionType matches neither.
     */
    public static final String ACTION_TYPE_ACTIVE = "1";    // 激活聊天气泡
    public static final String ACTION_TYPE_REPLY = "2";     // 多组合回复气泡

    /**
     * 机器人返回的消息体
     */
    @JSONField(name = "robot_msg")
    private List<ChatMessage> robotMsg;

    /**
     * 用户消息体
     */
    @JSONField(name = "user_msg")
    private List<ChatMessage> userMsg;

    /**
     * 气泡回复
     */
    @JSONField(name = "reply_msg")
    private List<MultipleReplyChatContentMessage> replyMsg;

    /**
     * 结束态消息体
     */
    @JSONField(name = "tips_msg")
    private ChatContentMessage tipsMsg;

    /**
     * 气泡结束态消息体
     */
    private List<ChatMessage> chatTips;

    /**
     * 消息id
     */
    private String msgId;

    /**
     * 气泡提示标题
     */
    @JSONField(name = "toast")
    private String messageTips;

    /**
     * 1: 激活  2：多组合回复
     */
    @JSONField(name = "action_type")
    private String actionType;

    //-------------------------------------------auto gen start-------------------------------------------

    public List<ChatMessage> getRobotMsg() {
        return robotMsg;
    }

    public void setRobotMsg(List<ChatMessage> robotMsg) {
        this.robotMsg = robotMsg;
    }

    public List<ChatMessage> getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(List<ChatMessage> userMsg) {
        this.userMsg = userMsg;
    }

    public List<MultipleReplyChatContentMessage> getReplyMsg() {
        return replyMsg;
    }

    public void setReplyMsg(List<MultipleReplyChatContentMessage> replyMsg) {
        this.replyMsg = replyMsg;
    }

    public ChatContentMessage getTipsMsg() {
        return tipsMsg;
    }

    public void setTipsMsg(ChatContentMessage tipsMsg) {
        this.tipsMsg = tipsMsg;
    }

    /**
     * Reads the value bound from the JSON key toast, not a key named after this property.
     */
    public String getMessageTips() {
        return messageTips;
    }

    public void setMessageTips(String messageTips) {
        this.messageTips = messageTips;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    //-------------------------------------------auto gen end-------------------------------------------

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Holds end-state bubble messages as ChatMessage items, separate from tipsMsg, which is a
     * single ChatContentMessage.
     */
    public List<ChatMessage> getChatTips() {
        return chatTips;
    }

    public void setChatTips(List<ChatMessage> chatTips) {
        this.chatTips = chatTips;
    }

}

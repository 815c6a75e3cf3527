/*
 * Holds one broadcast tip for the chat; a ChatMessage counts as a tip record whenever it holds one
 * of these. None of the fields carry JSONField names, so any JSON binding goes by property names.
 * Only setTipsContent passes its input through TextUtil.filterNull; the other setters store values
 * as given, and tipsType is not checked against the *_CODE constants, so any int is kept.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.ex.android.config.IKeepSource;
import com.ex.sdk.java.utils.text.TextUtil;

/**
 * 聊天广播消息实体
 */
public class ChatTipsMessage implements IKeepSource {

    /**
     * Plain ints with no enum behind them; the default tipsType of 0 matches none of these six
     * codes.
     */
    public static final int NOTIFY_TYPE_CODE = 1; // 温馨提示
    public static final int DATE_TIME_TYPE_CODE = 2;
    public static final int TRAIN_TYPE_CODE = 3;
    public static final int SHAKE_TYPE_CODE = 4;
    public static final int HYPER_LINK_TYPE_CODE = 5; // 通用文本+超链接
    public static final int FRIEND_GROUP_CHANGED_CODE = 6;  // 好友分组变更

    /**
     * 该广播类型，取值见上方的 *_CODE 常量
     */
    private int tipsType;

    /**
     * 该消息实体是否被隐藏
     */
    private boolean hidden = false;

    /**
     * 广播详情
     */
    private String tipsContent;

    /**
     * 广播时间
     */
    private long tipsTime;

    /**
     * 广播链接拓展（需要链接类广播时使用）
     */
    private ChatContentMessage chatContentMessage;

    /**
     * 广播文本链接跳转
     */
    private ChatLinkParamsMessage actionParams;

    /**
     * 是否是“加入本组提示”广播消息
     */
    private boolean isAddGroupTips;


    //-------------------------------------------auto gen start-------------------------------------------

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    /**
     * Starts false from the field initializer and changes only through setHidden.
     */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = TextUtil.filterNull(tipsContent);
    }

    public long getTipsTime() {
        return tipsTime;
    }

    /**
     * A long with no unit fixed in this class; it stays 0 until set.
     */
    public void setTipsTime(long tipsTime) {
        this.tipsTime = tipsTime;
    }

    public ChatContentMessage getChatContentMessage() {
        return chatContentMessage;
    }

    public void setChatContentMessage(ChatContentMessage chatContentMessage) {
        this.chatContentMessage = chatContentMessage;
    }

    public ChatLinkParamsMessage getActionParams() {
        return actionParams;
    }

    public void setActionParams(ChatLinkParamsMessage actionParams) {
        this.actionParams = actionParams;
    }

    public boolean isAddGroupTips() {
        return isAddGroupTips;
    }

    public void setAddGroupTips(boolean addGroupTips) {
        isAddGroupTips = addGroupTips;
    }

    @Override
    public String toString() {
        return "ChatTipsMessage{" +
                "tipsType=" + tipsType +
                ", tipsContent='" + tipsContent + '\'' +
                ", tipsTime=" + tipsTime +
                ", chatContentMessage=" + chatContentMessage +
                ", actionParams=" + actionParams +
                '}';
    }

    //-------------------------------------------auto gen end-------------------------------------------
}

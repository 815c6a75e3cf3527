package com.valrabex.account.components.chat.page.main.modeler.impl;

import android.view.View;

import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;

/**
 * Chat list item click callbacks.
 */
public interface ChatListClickListener {

    /**
     * 机器人 链接消息点击回调
     */
    void onRobotLinkContentClick(ChatMessage message, int position);


    //////////User//////////


    void onUserHeadClick(ChatMessage message, int position);

    /**
     * 用户 链接消息点击回调
     */
    void onUserLinkContentClick(ChatMessage message, int position);

    /**
     * 用户 文字内容点击 消息点击回调
     */
    void onUserTextContentClick(ChatMessage message, int position);

    /**
     * 用户 图片消息点击
     */
    void onUserImageContentClick(ChatMessage message, int position);

    /**
     * 用户 发送消息失败重试
     */
    void onUserSendErrorRetryClick(ChatMessage message, int position);


    //////////Robot//////////


    void onRobotHeadClick(ChatMessage message, int position);

    /**
     * 超链接内容点击
     */
    void onHyperLinkMessageClick(ChatContentMessage contentMessage);

    /**
     * 机器人 图片消息点击
     */
    void onRobotImageContentClick(ChatMessage message, int position);

    /**
     * 机器人 文字消息内容点击
     */
    void onRobotTextContentClick(ChatMessage message, int position);

    /**
     * 机器人 发送消息失败重试
     */
    void onRobotSendErrorRetryClick(ChatMessage message, int position);


    /**
     * 消息长按
     */
    void onRobotChatMessageLongClick(View paramView, ChatMessage message, int position);

    /**
     * 消息回复
     */
    void onRobotChatMessageReply(ChatMessage message, int position);

    /**
     * 消息内容 点击 跳转消息通知
     */
    void onNotifyMessageClick();


    /**
     * 消息内容 点击 跳转训练
     */
    void onTrainMessageClick();
}

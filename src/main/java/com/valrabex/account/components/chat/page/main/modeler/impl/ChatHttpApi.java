/*
 * Holds the relative request paths for listing chats, adding each kind of chat reply, deleting a
 * message, and the robot and star image lookups, as string constants.
 */
package com.valrabex.account.components.chat.page.main.modeler.impl;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants; each
 * path has no host and no leading slash.
 */
public interface ChatHttpApi {

    /**
     * 获取所有聊天
     */
    String URL_CHAT_ALL_LIST_API = "chat/chat/list";

    /**
     * 增加账单聊天回复
     */
    String URL_CHAT_ADD_BILL_REPLY_API = "chat/chat/addBillChat";


    /**
     * 增加批量账单聊天回复
     */
    String URL_CHAT_ADD_BILL_BATCH_API = "chat/chat/addBillBatchChat";

    /**
     * 增加活动聊天回复
     */
    String URL_CHAT_ADD_ACTIVE_REPLY_API = "chat/chat/addActiveChat";

    /**
     * 增加自定义聊天回复
     */
    String URL_CHAT_ADD_CUSTOKM_REPLY_API = "chat/chat/addCustomChat";

    /**
     * 增加经期聊天回复
     */
    String URL_CHAT_ADD_MENSES_REPLY_API = "chat/chat/addMensesChat";

    /**
     * 增加摇一摇聊天回复
     */
    String URL_CHAT_ADD_SHAKE_REPLY_API = "chat/chat/addShakeChat";

    /**
     * 增加推送聊天回复
     */
    String URL_CHAT_PUSH_MESSAGE_REPLY_API = "chat/chat/addPushChat";

    /**
     * 删除消息
     */
    String URL_CHAT_DELETE_MESSAGE_API = "chat/chat/deleteChat";

    /**
     * 主界面获取机器人信息
     */
    String URL_MAIN_ROBOT_INFO_API = "robot/robot/getMyRobot";

    /**
     * 机器人 获取星座图片
     */
    String URL_STAR_GET_IMAGE_SOURECE_API = "star/star/getStarImgSrc";


}

/*
 * Holds the fixed codes that chat items use for send state, sender kind, content kind, scene and
 * record status.
 */
package com.valrabex.account.components.chat.page.main.constant;

/**
 * 类型常量定义
 *
 */
public class ChatConstants
{

    /**
     * Send states are ints, unlike the string codes below, so they compare with == rather than
     * equals.
     */
    public static final int CHAT_ITEM_SENDING = 100;
    public static final int CHAT_ITEM_SEND_ERROR = 101;
    public static final int CHAT_ITEM_SEND_SUCCESS = 102;

    //发送消息的类型：1 逐逐 2 用户
    public static final String CHAT_ROBOT_TYPE = "1";
    public static final String CHAT_USER_TYPE = "2";

    //聊天类型：1 文本 2 图片 3 链接
    public static final String CONTENT_TEXT_TYPE = "1";
    public static final String CONTENT_IMAGE_TYPE = "2";
    public static final String CONTENT_LINKE_TYPE = "3";



    //场景定义
    public static final String SCENE_MENSES_TYPE = "20";
    /**
     * Scene codes are strings, so a scene must be matched with equals, not by numeric range.
     */
    public static final String SCENE_BILL_TYPE = "10";
    public static final String SCENE_DORON_TYPE = "30";
    public static final String SCENE_ACTIVE_TYPE = "31";
    public static final String SCENE_SHAKE_TYPE = "32";
    public static final String SCENE_CUSTOM_TYPE = "33";
    public static final String SCENE_PUSH_TYPE = "40";
    public static final String SCENE_BILL_BATCH_TYPE = "50";


    public static final String SUM_RECORD_RIGISTER = "1";
    public static final String SUM_RECORD_NOMAL = "0";
    public static final String SUM_RECORD_LOGIN_OUT = "-1";
}

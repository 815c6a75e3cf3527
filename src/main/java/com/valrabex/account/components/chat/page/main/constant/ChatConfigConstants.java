package com.valrabex.account.components.chat.page.main.constant;

/**
 * 类型常量定义
 *
 */
public class ChatConfigConstants {
    //聊天背景图
    public final static String CHAT_LIST_BG_NOMAL_PATH_CONSTANTS = "https://file.app-assets.example/nuannuan/chat-bg-0.png";
}

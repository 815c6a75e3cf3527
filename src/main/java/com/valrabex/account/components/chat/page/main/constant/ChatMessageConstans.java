/*
 * Process-wide mutable boolean flags, each starting false, kept in static fields so any code can
 * read or reset them.
 */
package com.valrabex.account.components.chat.page.main.constant;

/**
 * 类型常量定义
 *
 */
public class ChatMessageConstans {


    public static boolean IS_CHAT_BILL_ADDED = false;

    public static boolean IS_CHAT_TIAOJIAO_TIPS_ADDED = false;

    public static boolean IS_CHAT_SHAKE_TIPS_ADDED = false;
}

/*
 * Holds the custom reply's text and picture path in mutable static fields shared across the
 * process.
 */
package com.valrabex.account.components.chat.page.main.constant;

import com.ex.android.config.IKeepSource;

/**
 * 类型常量定义
 *
 */
public class ChatCustomReplyConstans implements IKeepSource {
    public static String CHAT_CUSTOM_REPLY_TEXT;
    public static String CHAT_CUSTOM_REPLY_PIC_PATH;
}

/*
 * Holds one push-reply event in a mutable static field that is null until set, so readers must
 * handle null.
 */
package com.valrabex.account.components.chat.page.main.constant;

import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.main.page.main.chat.event.SendChatPushReplyEvent;

/**
 * 类型常量定义
 *
 */
public class ChatPushReplyConstans implements IKeepSource {

    public static SendChatPushReplyEvent SEND_CHAT_PUSH_REPLY = null;
}

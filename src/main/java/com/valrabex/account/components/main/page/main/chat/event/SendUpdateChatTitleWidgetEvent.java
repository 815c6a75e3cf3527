package com.valrabex.account.components.main.page.main.chat.event;

/**
 * des: 更新Chat头部联系人信息
 */
public class SendUpdateChatTitleWidgetEvent {
}

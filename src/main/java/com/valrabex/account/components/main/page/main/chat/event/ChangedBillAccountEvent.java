/*
 * Mutable holder filled through setters. The receiver picks billIdList or message by activeType,
 * so a sender must set the type together with the matching list; the other list stays null unless
 * set.
 */
package com.valrabex.account.components.main.page.main.chat.event;

import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;

import java.util.List;

/**
 * 账单变更事件: activeType 100 删除 billIdList 的用户消息, 200 用 message 替换
 */
public class ChangedBillAccountEvent {

    private int activeType;

    /**
     * Bill ids as strings, used to find the user messages to delete.
     */
    private List<String> billIdList;

    private List<ChatMessage> message;

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public List<String> getBillIdList() {
        return billIdList;
    }

    public void setBillIdList(List<String> billIdList) {
        this.billIdList = billIdList;
    }

    public List<ChatMessage> getMessage() {
        return message;
    }

    public void setMessage(List<ChatMessage> message) {
        this.message = message;
    }
}

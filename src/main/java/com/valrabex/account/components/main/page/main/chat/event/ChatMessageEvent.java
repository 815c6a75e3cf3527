/*
 * Carries a list of chat messages and four menses values in one mutable holder: a status, a cycle
 * day and a day difference as strings, and a date as epoch milliseconds. Each field is only stored
 * and returned through its plain setter and getter, with nothing computed or checked.
 */
package com.valrabex.account.components.main.page.main.chat.event;

import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;

import java.util.List;

public class ChatMessageEvent implements IKeepSource {

    /**
     * The setter stores the caller's list reference itself, so a null list stays null.
     */
    private List<ChatMessage> chatMessages;

    private String mensesStatus;
    private String mensesCyclerDay;
    private String mensesDiffDays;
    /**
     * Primitive, so it reads 0 until set.
     */
    private long mensesDateTimeMillis;

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(List<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public String getMensesStatus() {
        return mensesStatus;
    }

    public void setMensesStatus(String mensesStatus) {
        this.mensesStatus = mensesStatus;
    }

    public String getMensesCyclerDay() {
        return mensesCyclerDay;
    }

    public void setMensesCyclerDay(String mensesCyclerDay) {
        this.mensesCyclerDay = mensesCyclerDay;
    }

    public String getMensesDiffDays() {
        return mensesDiffDays;
    }

    public void setMensesDiffDays(String mensesDiffDays) {
        this.mensesDiffDays = mensesDiffDays;
    }

    public long getMensesDateTimeMillis() {
        return mensesDateTimeMillis;
    }

    public void setMensesDateTimeMillis(long mensesDateTimeMillis) {
        this.mensesDateTimeMillis = mensesDateTimeMillis;
    }
}

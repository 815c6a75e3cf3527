/*
 * Carries one start or end mark of a menses period as fastjson reads it from JSON: an id, a date
 * in seconds and a status value (1 for start, 2 for end per the field note). NoteMensesStatus
 * turns the seconds into milliseconds by appending three zeros before comparing dates.
 */
package com.valrabex.account.components.core.business.note.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

public class NoteMensesRecord implements IKeepSource {
    public static final int MENSES_STATUS_START = 1;
    public static final int MENSES_STATUS_END = 2;

    @JSONField(name = "id")
    private int id;
    @JSONField(name = "menses_date")
    private long mensesDate; //时间戳（秒）
    @JSONField(name = "menses_status")
    private int mensesStatus; //1月经开始，2月经结束

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMensesDate() {
        return mensesDate;
    }

    public void setMensesDate(long mensesDate) {
        this.mensesDate = mensesDate;
    }

    public int getMensesStatus() {
        return mensesStatus;
    }

    public void setMensesStatus(int mensesStatus) {
        this.mensesStatus = mensesStatus;
    }
}

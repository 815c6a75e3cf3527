/*
 * Holds a remark and a picture URI. NoteRemarkActivity fills it from the dialog when the user
 * confirms and posts it through EventBusUtil. Both fields stay null unless set.
 */
package com.valrabex.account.components.note.page.noteremark.event;

/**
 * 账本编辑备注字段事件
 *
 */
public class NoteRemarkUpdateEvent {

    private String picUri;
    private String remark;

    public String getPicUri() {
        return picUri;
    }

    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}

/*
 * Holds the string fields for adding a menses record. NoteHttpUtil.getNoteMensesAddParams reads
 * each getter into a request parameter with the matching snake_case name, for example mensesStat
 * becomes menses_stat. Every value is a String, and fields that are never set stay null.
 */
package com.valrabex.account.components.core.business.note.http.params;

/**
 * 添加记账经期记录参数
 */
public class NoteMensesAddParams {
    private String cateId; // 父分类id
    private String subCateId; // 子分类id
    private String mensesDate; // 开始或结束日期
    private String mensesStat; // 标示该时间点为开始还是结束
    private String mensesDay; // 经期天数
    private String deviation; // 经期周期内偏差

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getSubCateId() {
        return subCateId;
    }

    public void setSubCateId(String subCateId) {
        this.subCateId = subCateId;
    }

    public String getMensesDate() {
        return mensesDate;
    }

    public void setMensesDate(String mensesDate) {
        this.mensesDate = mensesDate;
    }

    public String getMensesStat() {
        return mensesStat;
    }

    public void setMensesStat(String mensesStat) {
        this.mensesStat = mensesStat;
    }

    public String getMensesDay() {
        return mensesDay;
    }

    public void setMensesDay(String mensesDay) {
        this.mensesDay = mensesDay;
    }

    public String getDeviation() {
        return deviation;
    }

    public void setDeviation(String deviation) {
        this.deviation = deviation;
    }
}

/*
 * Holds the request fields for a menses chat entry as plain strings: remark text, record and
 * category ids, a date and a start or end state, plus mensesDay and deviation. No setter parses or
 * checks a value, so dates and numbers stay text in whatever format the caller supplies, and unset
 * fields stay null.
 */
package com.valrabex.account.components.chat.page.main.modeler.domain;

import com.ex.android.config.IKeepSource;

import java.io.Serializable;

/**
 * 经期请求参数
 */
public class AddMensesChatParams implements IKeepSource, Serializable {

    /**
     * 文字输入备注信息
     */
    private String remarksText;

    /**
     * 流水id
     */
    private String rid;

    /**
     * 大类id
     */
    private String cateId;

    /**
     * 二级分类id
     */
    private String subCateId;

    /**
     * 日期
     */
    private String mensesDate;

    /**
     * 1:开始 2:结束
     */
    private String mensesStat;

    /**
     * Stored as text like the other fields, with no parsing or range check.
     */
    private String mensesDay;

    private String deviation;


    //-------------------------------------------auto gen start-------------------------------------------

    public String getRemarksText() {
        return remarksText;
    }

    public void setRemarksText(String remarksText) {
        this.remarksText = remarksText;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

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

    /**
     * Returns the string as set; per the field comment, 1 means start and 2 means end, and no
     * other value is rejected.
     */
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

    /**
     * deviation is stored and returned as given; nothing in this class gives it a unit or range.
     */
    public String getDeviation() {
        return deviation;
    }

    public void setDeviation(String deviation) {
        this.deviation = deviation;
    }

    //-------------------------------------------auto gen end-------------------------------------------
}

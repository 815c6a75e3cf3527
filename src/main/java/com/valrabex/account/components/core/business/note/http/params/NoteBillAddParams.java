/*
 * A mutable holder for the seven values of a new bill, each set one by one through setters. Every
 * value is kept as text, including the price and the time, and no field is checked or converted
 * here.
 */
package com.valrabex.account.components.core.business.note.http.params;

/**
 * 添加账单参数
 */
public class NoteBillAddParams {
    /**
     * payType "1" income, "2" expense; timeMillis holds the bill time in seconds; remarkPicUri is a
     * local picture until it is uploaded, then its URL.
     */
    private String payType;
    /**
     * This is the parent category id; subCateId names the child under it, as in NoteCate.
     */
    private String cateId;
    private String subCateId;
    /**
     * The price is kept as text, and no number format is enforced here.
     */
    private String price;
    private String remark;
    private String remarkPicUri;
    /**
     * Pass seconds here, not milliseconds, whatever the name says; e.g. a bill at 1500000000000 ms
     * is stored as "1500000000".
     */
    private String timeMillis;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkPicUri() {
        return remarkPicUri;
    }

    public void setRemarkPicUri(String remarkPicUri) {
        this.remarkPicUri = remarkPicUri;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }
}

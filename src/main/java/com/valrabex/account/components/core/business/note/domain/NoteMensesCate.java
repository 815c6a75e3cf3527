/*
 * Describes one menses note entry by category id, sub-category id and date, all kept as strings.
 * Each of the three static factories sets the category id to CATE_LIULIANG, CATE_TONGJING or
 * CATE_XINQING through newMensesCate. It then stores the given int sub-category as its decimal
 * text; for example newTongjing(2) yields cateId "4" and subCateId "2". No factory sets the date,
 * so it stays null until setMensesDate runs.
 */
package com.valrabex.account.components.core.business.note.domain;

public class NoteMensesCate {
    public static final String CATE_LIULIANG = "3"; //流量
    public static final String CATE_TONGJING = "4"; //痛经
    public static final String CATE_XINQING = "5"; //心情

    private String cateId;
    private String subCateId;
    private String mensesDate;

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

    //生成一个流量记录
    public static NoteMensesCate newLiuliang(int subCateId) {
        NoteMensesCate cate = newMensesCate(CATE_LIULIANG);
        cate.setSubCateId(String.valueOf(subCateId));
        return cate;
    }

    //生成一个痛经记录
    public static NoteMensesCate newTongjing(int subCateId) {
        NoteMensesCate cate = newMensesCate(CATE_TONGJING);
        cate.setSubCateId(String.valueOf(subCateId));
        return cate;
    }

    //生成一个心情记录
    public static NoteMensesCate newXinqing(int subCateId) {
        NoteMensesCate cate = newMensesCate(CATE_XINQING);
        cate.setSubCateId(String.valueOf(subCateId));
        return cate;
    }

    /**
     * Shared by the three factories, so each one only has to add its sub-category.
     */
    private static NoteMensesCate newMensesCate(String cateId) {
        NoteMensesCate cate = new NoteMensesCate();
        cate.setCateId(cateId);
        return cate;
    }

}

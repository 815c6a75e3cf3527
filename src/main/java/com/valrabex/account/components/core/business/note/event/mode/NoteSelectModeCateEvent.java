/*
 * A mutable holder for the two-level pick: the parent category's id and name, and the sub
 * category's id, name and picture. Every field starts null until its setter is called. No field is
 * checked here, so a half-filled event can be passed on.
 */
package com.valrabex.account.components.core.business.note.event.mode;

/**
 * The category picked in a select mode of note taking; sent on to the JS side as JSON.
 */
public class NoteSelectModeCateEvent {

    /**
     * These are the parent level; the three subCate fields below describe the child picked under
     * it.
     */
    private String cateId;
    private String cateName;
    private String subCateId;
    private String subCateName;
    private String subCatePic;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getSubCateId() {
        return subCateId;
    }

    public void setSubCateId(String subCateId) {
        this.subCateId = subCateId;
    }

    public String getSubCateName() {
        return subCateName;
    }

    public void setSubCateName(String subCateName) {
        this.subCateName = subCateName;
    }

    public String getSubCatePic() {
        return subCatePic;
    }

    public void setSubCatePic(String subCatePic) {
        this.subCatePic = subCatePic;
    }
}

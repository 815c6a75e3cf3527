package com.valrabex.account.components.core.business.note.domain;

import com.ex.android.config.IKeepSource;

import java.util.List;

/**
 * A bill category: a parent with its sub categories, or a starred category that names both levels
 * (cateId/cateName of the parent, subCateId/name of the child). fastjson reads it from the server's
 * categories, the bundled note_cate_release.json and the old React store; their keys ("cate_id" or
 * "cateId") both match the fields.
 */
public class NoteCate implements IKeepSource {

    private String cateId;
    private String cateName;
    private String subCateId;
    private String name;
    private String shortName;
    private String pic;
    private String color;
    private List<NoteCate> subCates;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<NoteCate> getSubCates() {
        return subCates;
    }

    public void setSubCates(List<NoteCate> subCates) {
        this.subCates = subCates;
    }
}

/*
 * Pairs a bill category type, one of the three TYPE constants, with an optional NoteCate and reads
 * the category fields through it. The type is fixed at construction, while the NoteCate is
 * attached later with setNoteCate. Until then each string getter returns an empty string and
 * getSubCates returns null.
 */
package com.valrabex.account.components.core.business.note.domain;

import java.util.List;

public class NoteBillCate {
    public static final int TYPE_INOME = 1;
    public static final int TYPE_EXPEND = 2;
    public static final int TYPE_EXPEND_STAR = 3;

    private int type;
    private NoteCate noteCate;

    public int getType() {
        return type;
    }

    public NoteBillCate(int type) {
        this.type = type;
    }

    public String getCateId() {
        return noteCate == null ? "" : noteCate.getCateId();
    }

    public String getCateName() {
        return noteCate == null ? "" : noteCate.getCateName();
    }

    public String getSubCateId() {
        return noteCate == null ? "" : noteCate.getSubCateId();
    }

    public String getName() {
        return noteCate == null ? "" : noteCate.getName();
    }

    public String getShortName() {
        return noteCate == null ? "" : noteCate.getShortName();
    }

    public String getPic() {
        return noteCate == null ? "" : noteCate.getPic();
    }

    public String getColor() {
        return noteCate == null ? "" : noteCate.getColor();
    }

    /**
     * Unlike the string getters, this falls back to null, so callers must check before iterating.
     */
    public List<NoteCate> getSubCates() {
        return noteCate == null ? null : noteCate.getSubCates();
    }

    public void setNoteCate(NoteCate noteCate) {
        this.noteCate = noteCate;
    }

}

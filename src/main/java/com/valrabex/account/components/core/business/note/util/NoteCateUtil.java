/*
 * Static helpers for NoteCate values: one builds a starred category from a parent and child pair,
 * and the other compares two categories by their category ID and sub-category ID only, ignoring
 * names, pictures and colors.
 */
package com.valrabex.account.components.core.business.note.util;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;

/**
 * Description: 分类工具类。
 */
public class NoteCateUtil {

    /**
     * Description: 根据父分类类型构造星标分类.
     *
     * @param parentCate 父分类.
     * @param childCate  子分类.
     */
    public static NoteCate newStarNoteCate(NoteBillCate parentCate, NoteCate childCate) {
        if (parentCate == null || childCate == null) return null;

        NoteCate starCate = new NoteCate();
        // Type 3 copies the child as it is, keeping the child's own cateId and subCateId. Type 2
        // uses the parent's ID and name as the category and the child's ID as the sub-category, so
        // parent P with child C gives cateId P and subCateId C. For any other type, the returned
        // NoteCate has nothing copied.
        if (parentCate.getType() == 3) {
            starCate.setCateId(childCate.getCateId());
            starCate.setCateName(childCate.getCateName());
            starCate.setSubCateId(childCate.getSubCateId());
            starCate.setName(childCate.getName());
            starCate.setPic(childCate.getPic());
            starCate.setColor(childCate.getColor());
            starCate.setShortName(childCate.getShortName());
        } else if (parentCate.getType() == 2) {
            starCate.setCateId(parentCate.getCateId());
            starCate.setCateName(parentCate.getName());
            starCate.setSubCateId(childCate.getCateId());
            starCate.setName(childCate.getName());
            starCate.setPic(childCate.getPic());
            starCate.setColor(childCate.getColor());
            starCate.setShortName(childCate.getShortName());
        }

        return starCate;
    }

    /**
     * Description: 分类是否相同，根据分类ID与子分类ID.
     *
     * @param label1 标签1.
     * @param label2 标签2.
     */
    public static boolean equals(NoteCate label1, NoteCate label2) {
        if (label1 == null || label2 == null) return false;

        String cateId1 = label1.getCateId();
        String subCateId1 = label1.getSubCateId();
        String cateId2 = label2.getCateId();
        String subCateId2 = label2.getSubCateId();

        // Each ID pair matches when both hold the same reference, which covers both being null, or
        // when TextUtil.equals reports a match. Two cates with null subCateIds therefore pass that
        // half on the == test alone.
        return (cateId1 == cateId2 || TextUtil.equals(cateId1, cateId2)) &&
                (subCateId1 == subCateId2 || TextUtil.equals(subCateId1, subCateId2));
    }
}

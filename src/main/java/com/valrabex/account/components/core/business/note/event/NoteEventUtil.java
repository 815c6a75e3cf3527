/*
 * Turns note-taking category picks into event objects and posts them through EventBusUtil, and
 * posts a bare event when a bill is committed. Each select method copies a parent category
 * (NoteBillCate) and a child category (NoteCate) into ids, names and the child's picture, so
 * listeners get both levels in one event. The income, expend and bill variants differ in event
 * class, and only the expend and bill variants remap fields when the parent type is 3.
 */
package com.valrabex.account.components.core.business.note.event;

import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.core.business.note.event.mode.NoteSelectBillModeCateEvent;
import com.valrabex.account.components.core.business.note.event.mode.NoteSelectExpendModeCateEvent;
import com.valrabex.account.components.core.business.note.event.mode.NoteSelectIncomeModeCateEvent;
import com.valrabex.account.components.core.business.note.event.taking.NoteTakingBillCommitEvent;
import com.valrabex.account.util.EventBusUtil;

public class NoteEventUtil {

    /**
     * 选择收入分类
     */
    public static void postNoteTakingSelectIncomeModeCateClick(NoteBillCate parentCate, NoteCate cate) {
        // If either category is missing, no event is posted at all, so listeners never see partial
        // data.
        if (parentCate == null || cate == null) {
            return;
        }

        // Income picks copy ids and names straight across, with no type-3 remapping.
        NoteSelectIncomeModeCateEvent event = new NoteSelectIncomeModeCateEvent();
        event.setCateId(parentCate.getCateId());
        event.setCateName(parentCate.getName());
        event.setSubCateId(cate.getCateId());
        event.setSubCateName(cate.getName());
        event.setSubCatePic(cate.getPic());
        EventBusUtil.post(event);
    }

    /**
     * 选择支出分类
     */
    public static void postNoteTakingSelectExpendModeCateClick(NoteBillCate parentCate, NoteCate cate) {
        if (parentCate == null || cate == null) {
            return;
        }

        NoteSelectExpendModeCateEvent event = new NoteSelectExpendModeCateEvent();
        String cateId = parentCate.getCateId();
        String cateName = parentCate.getName();
        String subCateId = cate.getCateId();
        String subCateName = cate.getName();
        // For parent type 3 every field comes from the child. For example, a cate with cateId "a",
        // cateName "A", subCateId "b" and name "B" yields cate a/A and sub cate b/B, whatever the
        // parent's own id and name are.
        if (parentCate.getType() == 3) { // 特殊分类通用账单类型
            cateId = cate.getCateId();
            cateName = cate.getCateName();
            subCateId = cate.getSubCateId();
            subCateName = cate.getName();
        }
        event.setCateId(cateId);
        event.setCateName(cateName);
        event.setSubCateId(subCateId);
        event.setSubCateName(subCateName);
        // The picture always comes from the child, in both branches.
        event.setSubCatePic(cate.getPic());
        EventBusUtil.post(event);
    }

    /**
     * 选择账单分类
     */
    public static void postNoteTakingSelectBillModeCateClick(NoteBillCate parentCate, NoteCate cate) {
        if (parentCate == null || cate == null) {
            return;
        }

        NoteSelectBillModeCateEvent event = new NoteSelectBillModeCateEvent();
        String cateId = parentCate.getCateId();
        String cateName = parentCate.getName();
        String subCateId = cate.getCateId();
        String subCateName = cate.getName();
        // This mirrors the expend remapping, so both event types carry the same fields for the
        // same pick.
        if (parentCate.getType() == 3) { // 特殊分类通用账单类型
            cateId = cate.getCateId();
            cateName = cate.getCateName();
            subCateId = cate.getSubCateId();
            subCateName = cate.getName();
        }
        event.setCateId(cateId);
        event.setCateName(cateName);
        event.setSubCateId(subCateId);
        event.setSubCateName(subCateName);
        event.setSubCatePic(cate.getPic());
        EventBusUtil.post(event);
    }

    /**
     * 记账已提交
     */
    public static void postNoteTakingBillCommitEvent() {
        // The event carries no data; receivers only learn that a commit happened.
        EventBusUtil.post(new NoteTakingBillCommitEvent());
    }
}

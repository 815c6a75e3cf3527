/*
 * Holds the fixed income and expense categories together with the user's own categories as one
 * object that fastjson maps through the cates and user_cates keys. The nested Cates class holds
 * the two fixed lists and has its own validity check. The outer isValid combines three checks:
 * Cates must be present, both of its lists must pass the ListUtil.isEmpty check as non-empty, and
 * userCates must also be non-empty. newEmpty returns a holder whose cates is a fresh Cates, so
 * getCates() can be dereferenced without a null check.
 */
package com.valrabex.account.components.core.business.note.manager.cacher;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.account.components.core.business.note.domain.NoteCate;

import java.util.List;

/**
 * Description: 账单分类缓存管理器。
 */
public class NoteBillFixedCatesCacher implements IKeepSource {

    @JSONField(name = "cates")
    private com.valrabex.account.components.core.business.note.manager.cacher.NoteBillFixedCatesCacher.Cates cates;
    @JSONField(name = "user_cates")
    private List<NoteCate> userCates;

    public void setCates(Cates cates) {
        this.cates = cates;
    }

    public Cates getCates() {
        return cates;
    }

    public void setUserCates(List<NoteCate> userCates) {
        this.userCates = userCates;
    }

    public List<NoteCate> getUserCates() {
        return userCates;
    }

    public boolean isValid() {
        // The null test on cates has to come first: && short-circuits, so cates.isValid() is never
        // reached when cates is null.
        return cates != null && cates.isValid() && !ListUtil.isEmpty(userCates);
    }

    public static NoteBillFixedCatesCacher newEmpty() {
        NoteBillFixedCatesCacher cacher = new NoteBillFixedCatesCacher();
        cacher.setCates(new Cates());
        return cacher;
    }

    /**
     * Description : 固定分类.
     *
     * @see #income
     * @see #expend
     */
    public static class Cates implements IKeepSource {

        @JSONField(name = "income")
        private List<NoteCate> income;
        @JSONField(name = "expend")
        private List<NoteCate> expend;

        public List<NoteCate> getIncome() {
            return income;
        }

        public void setIncome(List<NoteCate> income) {
            this.income = income;
        }

        public List<NoteCate> getExpend() {
            return expend;
        }

        public void setExpend(List<NoteCate> expend) {
            this.expend = expend;
        }

        public boolean isValid() {
            // Both fixed lists must be non-empty; one empty side makes the whole set invalid.
            return !ListUtil.isEmpty(income) && !ListUtil.isEmpty(expend);
        }
    }
}

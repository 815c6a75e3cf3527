/*
 * Response model read with fastjson. It maps the cates and user_cates keys to raw strings rather
 * than to parsed category lists.
 */
package com.valrabex.account.components.core.business.note.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * 账单分类
 */
public class NoteBillFixedCatesResult implements IKeepSource {

    @JSONField(name = "cates")
    private String cates;

    @JSONField(name = "user_cates")
    private String userCates;

    public String getCates() {
        return cates;
    }

    public void setCates(String cates) {
        this.cates = cates;
    }

    public String getUserCates() {
        return userCates;
    }

    public void setUserCates(String userCates) {
        this.userCates = userCates;
    }
}

/*
 * Response model for menses records, read with fastjson. The list key maps to NoteMensesRecord
 * objects, and getList returns null when the key is absent.
 */
package com.valrabex.account.components.core.business.note.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.core.business.note.domain.NoteMensesRecord;

import java.util.List;

/**
 * 经期信息
 */
public class NoteMensesRecordsResult implements IKeepSource {

    @JSONField(name = "list")
    private List<NoteMensesRecord> list;

    public List<NoteMensesRecord> getList() {
        return list;
    }

    public void setList(List<NoteMensesRecord> list) {
        this.list = list;
    }
}

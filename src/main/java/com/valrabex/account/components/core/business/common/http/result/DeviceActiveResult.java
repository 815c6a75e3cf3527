package com.valrabex.account.components.core.business.common.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;

/**
 * The answer of the device activation; ok is false unless the server says so.
 */
public class DeviceActiveResult implements IKeepSource {

    @JSONField(name = "ok")
    private boolean ok;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}

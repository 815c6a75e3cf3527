/*
 * Response body for the background config request; fastjson fills config from the config key, and
 * the field stays null when that key is absent.
 */
package com.valrabex.account.components.core.business.user.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.core.business.user.domain.BackgroundConfig;

/**
 * description: 背景配置返回结果。
 *
 */
public class BackgroundConfigResult implements IKeepSource {

    /**
     * 背景配置.
     */
    @JSONField(name = "config")
    private BackgroundConfig config;

    public BackgroundConfig getConfig() {
        return config;
    }

    public void setConfig(BackgroundConfig config) {
        this.config = config;
    }
}

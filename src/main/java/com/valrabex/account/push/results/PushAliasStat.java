package com.valrabex.account.push.results;

import com.ex.android.config.IKeepSource;

/**
 * The alias sent with the push register stat, written as {"device_id": ...}.
 */
public class PushAliasStat implements IKeepSource {

    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}

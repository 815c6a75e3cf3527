/*
 * Stands in for Vivo's UPSNotificationMessage (com.vivo.push.model): a notification message, called members only.
 */
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {

    private HashMap<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? null : new HashMap<>(params);
    }
}

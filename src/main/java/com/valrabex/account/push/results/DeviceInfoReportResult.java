/*
 * Result model for a device info report that carries a single ok flag, which is false until it is
 * set.
 */
package com.valrabex.account.push.results;

import com.ex.android.config.IKeepSource;

public class DeviceInfoReportResult implements IKeepSource {

    private boolean ok;


    public boolean getOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}

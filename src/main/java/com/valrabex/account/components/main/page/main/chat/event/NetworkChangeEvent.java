/*
 * Immutable event with one flag, fixed at construction: true when the device is connected after
 * the change.
 */
package com.valrabex.account.components.main.page.main.chat.event;

import com.ex.android.config.IKeepSource;

/**
 * Connectivity changed (posted by NetworkConnectChangedReceiver).
 */
public class NetworkChangeEvent implements IKeepSource {

    private final boolean connected;

    public NetworkChangeEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}

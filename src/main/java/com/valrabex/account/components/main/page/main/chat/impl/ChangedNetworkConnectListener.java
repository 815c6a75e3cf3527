/*
 * Callback contract with a single handler for NetworkChangeEvent instances, implemented by
 * whatever reacts to them.
 */
package com.valrabex.account.components.main.page.main.chat.impl;

import com.valrabex.account.components.main.page.main.chat.event.NetworkChangeEvent;

public interface ChangedNetworkConnectListener {
    void onNetworkChangeEvent(NetworkChangeEvent event);
}

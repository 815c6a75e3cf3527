package com.valrabex.account.components.main.page.main.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ex.sdk.android.utils.device.NetworkUtil;
import com.valrabex.account.components.main.page.main.chat.event.NetworkChangeEvent;
import com.valrabex.account.util.EventBusUtil;

/**
 * Registered for CONNECTIVITY_ACTION by the chat page: posts whether the network is now usable.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBusUtil.post(new NetworkChangeEvent(NetworkUtil.isNetworkEnable(context)));
    }
}

/*
 * Receives the three kinds of message the OPPO push SDK hands to a PushService subclass (app, data
 * and command messages) and passes each one straight to the base class, so only the SDK's default
 * handling runs for every message.
 */
package com.valrabex.account.push.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class OppoPushServer extends PushService {
    private static final String TAG = "OppoPushServer";

    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
    }

    @Override
    public void processMessage(Context context, SptDataMessage message) {
        super.processMessage(context, message);
    }

    @Override
    public void processMessage(Context context, CommandMessage message) {
        super.processMessage(context, message);
    }
}

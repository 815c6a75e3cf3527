/*
 * Stands in for Oppo's mcssdk PushService (com.coloros.mcssdk), the service the app extends for messages the
 * Oppo push service hands the app; the stand-in's notification clicks open an activity instead, so nothing
 * reaches it.
 */
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

    public void processMessage(Context context, AppMessage message) {
    }

    public void processMessage(Context context, SptDataMessage message) {
    }

    public void processMessage(Context context, CommandMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

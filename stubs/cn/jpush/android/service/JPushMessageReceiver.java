/*
 * Stands in for JPush's JPushMessageReceiver (cn.jpush.android.service), the callback receiver the app extends
 * without overriding anything; the stand-in sends the app's broadcasts to its own JPush receiver instead.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

/*
 * Stands in for JPush's JPushInterface (cn.jpush.android.api), called members only: init registers this install
 * with the push cloud stand-in (com.valrabex.account.backend.PushCloudStandIn), which answers a new registration
 * with the cn.jpush.android.intent.REGISTRATION broadcast, as JPush does.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import com.valrabex.account.backend.PushCloudStandIn;

public class JPushInterface {

    private static final String VENDOR = "jiguang";

    public static void init(final Context context) {
        if (PushCloudStandIn.registeredId(context, VENDOR) != null) {
            return;
        }
        PushCloudStandIn.later(() -> PushCloudStandIn.broadcast(context, new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", PushCloudStandIn.installId(context, VENDOR))));
    }

    public static void setChannel(Context context, String channel) {
    }

    /** "" until the registration has come back. */
    public static String getRegistrationID(Context context) {
        String id = PushCloudStandIn.registeredId(context, VENDOR);
        return id == null ? "" : id;
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }
}

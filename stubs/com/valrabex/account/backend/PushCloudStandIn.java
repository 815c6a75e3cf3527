/*
 * Stands in for the push vendors' clouds and phone-side push services (JPush, Xiaomi, Meizu, Vivo, Oppo, Huawei),
 * which can't be had here: it gives each install its registration id per vendor (made once, kept in the app's
 * prefs), and delivers a message to the app as that vendor's service does: a broadcast to the app's receiver,
 * a system notification whose click goes back to the receiver, or (Oppo, Huawei) a click that opens the intent
 * the message names. The vendor SDK stand-ins (stubs/cn/jpush, com/xiaomi, com/meizu, com/vivo, com/coloros,
 * com/huawei) call it; a test or a developer calls the deliver* methods as the vendor's server would.
 */
package com.valrabex.account.backend;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.net.URISyntaxException;
import java.util.Map;
import java.util.UUID;

public final class PushCloudStandIn {

    private static final String CHANNEL = "vendor_push";
    private static int sRequest;

    private PushCloudStandIn() {
    }

    /** The registration id the vendor gave this install: made on the first call, the same after. */
    public static synchronized String installId(Context context, String vendor) {
        SharedPreferences sp = context.getSharedPreferences("push_cloud_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString(vendor, null);
        if (id == null) {
            id = vendor + "_" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(vendor, id).apply();
        }
        return id;
    }

    /** The id made for this install, or null before the app registered with that vendor. */
    public static String registeredId(Context context, String vendor) {
        return context.getSharedPreferences("push_cloud_stand_in", Context.MODE_PRIVATE).getString(vendor, null);
    }

    /** Vendors answer asynchronously: the answer runs later on the main thread. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A broadcast to this app's own receivers. */
    public static void broadcast(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    public static PendingIntent broadcastOnClick(Context context, Intent intent) {
        return PendingIntent.getBroadcast(context, ++sRequest, intent.setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Posts a system notification as the vendor's push service shows it. */
    public static void notify(Context context, String title, String text, int icon, PendingIntent click) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        nm.notify(++sRequest, new NotificationCompat.Builder(context, CHANNEL).setContentTitle(title).setContentText(text)
                .setSmallIcon(icon).setAutoCancel(true).setContentIntent(click).build());
    }

    // ------------------------------------------------------------------------------- deliveries, as the vendors send

    /** JPush notification: the SDK shows it, then NOTIFICATION_RECEIVED; a click sends NOTIFICATION_OPENED. */
    public static void deliverJPushNotification(Context context, String title, String alert, String extraJson) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title).putExtra("cn.jpush.android.ALERT", alert)
                .putExtra("cn.jpush.android.EXTRA", extraJson);
        notify(context, title, alert, context.getApplicationInfo().icon, broadcastOnClick(context, new Intent(opened)));
        broadcast(context, opened.setAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
    }

    /** JPush custom (pass-through) message: MESSAGE_RECEIVED only, nothing shown. */
    public static void deliverJPushMessage(Context context, String message, String extraJson) {
        broadcast(context, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", message).putExtra("cn.jpush.android.EXTRA", extraJson));
    }

    /** Xiaomi notification: MESSAGE_ARRIVED, the system notification, its click as RECEIVE_MESSAGE. */
    public static void deliverMiNotification(Context context, String title, String description, String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        Intent clicked = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("mipush_payload", message)
                .putExtra("mipush_notified", true);
        notify(context, title, description, context.getApplicationInfo().icon, broadcastOnClick(context, clicked));
        broadcast(context, new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").putExtra("mipush_payload", message));
    }

    /** Meizu notification message: the app's MzPushMessageReceiver shows it (the SDK builds it in the app). */
    public static void deliverMeizuNotification(Context context, String title, String content, String selfDefineContent) {
        broadcast(context, new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("method", "notification_arrived")
                .putExtra("message", new MzPushMessage(title, content, selfDefineContent)));
    }

    /** Vivo notification: shown by the system; the click reaches the app's OpenClientPushMessageReceiver. */
    public static void deliverVivoNotification(Context context, String title, String content, Map<String, String> params) {
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.setParams(params);
        notify(context, title, content, context.getApplicationInfo().icon, broadcastOnClick(context,
                new Intent("com.vivo.pushclient.action.RECEIVE").putExtra("message", message)));
    }

    /** Oppo / Huawei notification: shown by the system; the click opens the intent the message names (intent: URI). */
    public static void deliverNotificationOpening(Context context, String title, String content, String intentUri)
            throws URISyntaxException {
        Intent open = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notify(context, title, content, context.getApplicationInfo().icon, PendingIntent.getActivity(context, ++sRequest,
                open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}

/*
 * Shows a custom push message as a system notification. onStartCommand picks a sound type, derives
 * a channel id and name from it, and on Android O and later sets up that channel and enters the
 * foreground. A background thread then fetches the message image, and the main thread builds and
 * posts the notification with click and delete broadcasts aimed at CustomNotificationBroadcast,
 * then stops the service for that start id. The channel id and name live in fields that
 * onStartCommand writes and that setupNotificationChannel and showNotification read later.
 */
package com.valrabex.account.push.custom.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.push.custom.utils.CustomNotificationUtils;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushTransmissionUtils;

import java.util.List;
import java.util.Random;

/**
 * Function: 自定义推送通知的通道配置与展示
 */
public class CustomNotificationService extends Service {

    private static final String TAG = CustomNotificationService.class.getName();

    /**
     * Each start sets this before setupNotificationChannel or showNotification reads it; it stays
     * empty until a start with an intent arrives.
     */
    private String NOTIFICATION_CHANNEL = "";
    private String NOTIFICATION_CHANNEL_NAME = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gets the default return value, and no notification is shown.
        if (null == intent) {
            return super.onStartCommand(intent, flags, startId);
        }
        try {
            // The message travels as a Serializable extra under the same key that the broadcast
            // receiver reads.
            BasePushMessage basePushMessage = (BasePushMessage) intent.getSerializableExtra(CustomNotificationBroadcast.EXTRA_KEY_MSG);

            NOTIFICATION_CHANNEL = "";
            NOTIFICATION_CHANNEL_NAME = "";

            String logSoundType = "NoVoice";
            String logSoundTypeName = "无声音";
            // The checks run in the same order here, in showNotification and in
            // setupNotificationChannel, so a message flagged for more than one voice resolves to
            // the first match everywhere, with system voice winning.
            if (basePushMessage != null) {
                if (basePushMessage.isSystemVoice()) {
                    logSoundType = "SystemVioce";
                    logSoundTypeName = "系统声音";
                } else if (basePushMessage.isCustomVoice()) {
                    logSoundType = "CustomVioce";
                    logSoundTypeName = "红包提示通知";
                } else if (basePushMessage.isCustiomVoiceType3()) {
                    logSoundType = "CustomDefaultVioce";
                    logSoundTypeName = "自定义声音提示通知";
                } else {
                    logSoundType = "NoVoice";
                    logSoundTypeName = "无声音";
                }
            } else {
                logSoundType = "NoVoice";
                logSoundTypeName = "无声音";
            }

            // For example, a system-voice message gives the id com.valrabex.account_SystemVioce. Keep
            // the spelling, because existing channels are matched by this id.
            NOTIFICATION_CHANNEL = String.format("%s_%s", "com.valrabex.account", logSoundType);
            // The channel name is what system settings show to the user, one entry per sound type.
            NOTIFICATION_CHANNEL_NAME = String.format("%s_%s", "暖暖日记", logSoundTypeName);

            // On O and later a service started for the foreground must call startForeground
            // promptly. So a placeholder with empty text is posted under id 1 on the same channel,
            // which is set up for the message's sound type first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //前台服务通知
                setupNotificationChannel(basePushMessage);
                Notification builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                        .setContentTitle("")
                        .setContentText("").build();
                // Id 1 is fixed, so repeated starts update the same foreground notification
                // instead of stacking new ones.
                startForeground(1, builder);
            }

            // Loading and display run asynchronously, so this returns before the notification is
            // shown; the service stops itself once it is shown.
            downloadLargeIcon(basePushMessage, startId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused with null.
        return null;
    }

    private void downloadLargeIcon(final BasePushMessage basePushMessage, final int startId) {
        // Without a message no thread starts and nothing is posted.
        if (basePushMessage == null) {
            return;
        }
        // Fetching runs off the main thread. An empty URL skips the fetch, and a null bitmap later
        // makes showNotification use the launcher icon.
        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!TextUtil.isEmpty(basePushMessage.getImageUrl())) {
                    bitmap = CustomNotificationUtils.getImageInputStream(basePushMessage.getImageUrl());
                }
                postHandlerShowNotification(basePushMessage, bitmap, startId);
            }
        });

        loadThread.start();
    }

    private void postHandlerShowNotification(final BasePushMessage basePushMessage, final Bitmap bitmap, final int startId) {
        // Posting to the main looper runs showNotification and stopSelf on the main thread, in
        // sequence with later onStartCommand calls.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showNotification(basePushMessage, bitmap);
                // stopSelf(startId) stops the service only if no later start has arrived, so a
                // message still loading keeps it running.
                stopSelf(startId);
            }
        });
    }

    private void showNotification(BasePushMessage basePushMessage, Bitmap bitmap) {
        if (basePushMessage == null) {
            return;
        }

        try {
            // 统计送达
            PushExStatUtil.processStatPushMsgDelivetyEvent(basePushMessage, "1");

            // 统计显示
            if (PushTransmissionUtils.isNotificationsEnabled()) {
                PushExStatUtil.processStatPushMsgViewEvent(basePushMessage, "1");
            }

            // A fresh random id for each notification makes successive messages stack instead of
            // replacing each other.
            int notifyId = new Random(System.nanoTime()).nextInt();
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL);
            // PRIORITY_MAX takes effect below O; on O and later the channel's importance governs
            // instead. Auto-cancel removes the notification once it is tapped.
            builder.setPriority(Notification.PRIORITY_MAX)
                    .setContentTitle(basePushMessage.getTitle())
                    .setContentText(basePushMessage.getDescription())
                    .setTicker(basePushMessage.getDescription())
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon);

            Bitmap bitmapDefaultLargeIcon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
            // A fetched image becomes the large icon; otherwise the app launcher icon stands in.
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            } else {
                builder.setLargeIcon(bitmapDefaultLargeIcon);
            }

            // These sound and vibration settings take effect below O, where channels do not exist.
            // The resource URIs match those in setupNotificationChannel, so both paths play the
            // same sound.
            if (basePushMessage.isSystemVoice()) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                // new long[2] is the pattern {0, 0}: zero wait and zero vibration.
                builder.setVibrate(new long[2]);
            } else if (basePushMessage.isCustomVoice()) {
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131689475"));
                builder.setVibrate(new long[2]);
            } else if (basePushMessage.isCustiomVoiceType3()) {
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131689476"));
                builder.setVibrate(new long[2]);
            } else {
                builder.setSound(null);
                // new long[1] is {0}, a single zero wait, so nothing vibrates.
                builder.setVibrate(new long[1]);
                builder.setDefaults(8);
            }

            Notification notification = builder.build();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel check runs again for each notification. A channel that already
                // exists keeps the settings it was created with, because
                // isCreateNotificationChannel then returns false.
                setupNotificationChannel(basePushMessage);
                builder.setChannelId(NOTIFICATION_CHANNEL);
            }

            // Both intents carry the message back to CustomNotificationBroadcast and are assigned
            // to the built Notification's fields directly.
            final PendingIntent clickPendingIntent = getClickPendingIntent(this, basePushMessage);
            notification.deleteIntent = getDismissPendingIntent(this, basePushMessage);
            notification.contentIntent = clickPendingIntent;
            notificationManager.notify(notifyId, notification);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 获取点击的pendingIntent
     *
     * @param context
     * @param basePushMessage
     * @return
     */
    public PendingIntent getClickPendingIntent(Context context, BasePushMessage basePushMessage) {
        // 点击的intent
        Intent clickIntent = new Intent();
        clickIntent.setClass(context, CustomNotificationBroadcast.class);
        clickIntent.putExtra(CustomNotificationBroadcast.EXTRA_KEY_MSG, basePushMessage);
        clickIntent.putExtra(CustomNotificationBroadcast.EXTRA_KEY_ACTION, CustomNotificationBroadcast.ACTION_CLICK);

        // PendingIntents match when their intents are equal, extras ignored, and their request
        // codes are equal, and FLAG_CANCEL_CURRENT cancels a match. The time-based code, cut to
        // its low 32 bits by the int cast, keeps each notification's click intent separate from
        // earlier ones.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context,
                (int) System.currentTimeMillis(),
                clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        return clickPendingIntent;
    }

    /**
     * 获取删除的pendingIntent
     *
     * @param context
     * @param basePushMessage
     * @return
     */
    public PendingIntent getDismissPendingIntent(Context context, BasePushMessage basePushMessage) {
        // 删除的intent
        Intent dismissIntent = new Intent();
        dismissIntent.setClass(context, CustomNotificationBroadcast.class);
        dismissIntent.putExtra(CustomNotificationBroadcast.EXTRA_KEY_MSG, basePushMessage);
        dismissIntent.putExtra(CustomNotificationBroadcast.EXTRA_KEY_ACTION, CustomNotificationBroadcast.ACTION_DISMISS);

        // The +1 keeps this code apart from the click code, which showNotification creates just
        // before this, usually in the same millisecond.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context,
                (int) (System.currentTimeMillis() + 1),
                dismissIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        return deletePendingIntent;
    }

    /**
     * 配置通道
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.O)
    private void setupNotificationChannel(BasePushMessage basePushMessage) {

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        int importance = NotificationManager.IMPORTANCE_MAX;
        // The channel is built and configured on every call but registered only when
        // isCreateNotificationChannel allows it.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, NOTIFICATION_CHANNEL_NAME, importance);

        // With a null message the channel keeps the default settings of a new NotificationChannel.
        if (basePushMessage != null) {
            if (basePushMessage.isSystemVoice()) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.enableVibration(true);// 设置是否应在已通知的情况下使该通道振动
                // The pattern {100, 200, 300} means wait 100 ms, vibrate 200 ms, then wait 300 ms.
                channel.setVibrationPattern(new long[]{100, 200, 300}); // 设置振动模式
                channel.enableLights(false);
            } else if (basePushMessage.isCustomVoice()) {
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131689475");
                channel.setSound(uri, null);
                channel.enableVibration(true);// 设置是否应在已通知的情况下使该通道振动
                channel.setVibrationPattern(new long[]{100, 200, 300}); // 设置振动模式
                channel.enableLights(false);
            } else if (basePushMessage.isCustiomVoiceType3()) {
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131689476");
                channel.setSound(uri, null);
                channel.enableVibration(true);// 设置是否应在已通知的情况下使该通道振动
                channel.setVibrationPattern(new long[]{100, 200, 300}); // 设置振动模式
                channel.enableLights(false);
            } else {
                channel.setSound(null, null);
                channel.enableVibration(false);// 设置是否应在已通知的情况下使该通道振动
                // A single zero entry gives no vibration at all.
                channel.setVibrationPattern(new long[]{0}); // 设置振动模式
                channel.enableLights(false);
            }
        }

        if (isCreateNotificationChannel(manager, NOTIFICATION_CHANNEL)) {
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * 是否创建新的通道
     *
     * @param notificationManager
     * @param notifyChannelId
     * @return true: 创建新的通道; false:不创建新的通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static boolean isCreateNotificationChannel(NotificationManager notificationManager, String notifyChannelId) {

        // Returns true only when no channel exists or none has the requested id; a channel with a
        // null id also makes this return false.
        List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
        if (ListUtil.isEmpty(channelList)) {
            return true;
        }

        for (NotificationChannel item : channelList) {
            if (null == item.getId() || item.getId().equals(notifyChannelId)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断该channelId通道里是否有通知数量,没有则删除此通道
     *
     * @param notificationManager
     * @param notifyChannelId     已存在的通知channelId
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void deleteNoNumberNotification(NotificationManager notificationManager, String notifyChannelId) {
        // Cleanup applies only once the app has six or more channels. Then every channel other
        // than the given one that has no active notification is deleted. For example, seven
        // channels, made of the kept one plus six others of which two are showing notifications,
        // leads to four deletions.
        List<NotificationChannel> list = notificationManager.getNotificationChannels();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        if (list.size() < 6) {
            return;
        }
        for (NotificationChannel notificationChannel : list) {
            if (null == notificationChannel.getId() || notificationChannel.getId().equals(notifyChannelId)) {
                continue;
            }
            // A count of -1 for an empty id is not zero, so such a channel is never deleted.
            int num = getNotificationNumbers(notificationManager, notificationChannel.getId());
            if (num == 0) {
                notificationManager.deleteNotificationChannel(notificationChannel.getId());
            }
        }
    }

    /**
     * 获取通道id中的消息数量
     *
     * @param notificationManager
     * @param channelId
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static int getNotificationNumbers(NotificationManager notificationManager, String channelId) {
        // -1 marks invalid input, which a caller checking for zero leaves alone.
        if (null == notificationManager || TextUtils.isEmpty(channelId)) {
            return -1;
        }

        int num = 0;
        // These are the notifications this app is currently showing; each one whose channel id
        // matches is counted.
        StatusBarNotification[] sbns = notificationManager.getActiveNotifications();
        for (StatusBarNotification statusBarNotification : sbns) {
            Notification notification = statusBarNotification.getNotification();
            if (null != notification && channelId.equals(notification.getChannelId())) {
                num++;
            }
        }

        return num;
    }
}

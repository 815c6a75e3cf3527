/*
 * Schedules a one-shot delayed task that puts a random count on the launcher icon badge, but only
 * while today's badge count is below a limit from online config. The task then records the new
 * per-day count in CommonPrefs and posts an app_redpoint statistics event. The static mTimer holds
 * the pending executor: each start cancels the earlier one, and the task cancels its own executor
 * after it runs. A second path builds a silent notification that carries the badge count, storing
 * the NotificationManager in a static field that setupNotificationChannel and
 * cencelNotificationOfMIUI use afterwards.
 */
package com.valrabex.account.components.grow.strategy.redpoint.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.android.utils.device.OsInfoUtil;
import com.valrabex.account.R;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.core.prefs.CommonPrefs;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

public class RedPointDelayTimeUtils
{
    private static final String TAG = RedPointDelayTimeUtils.class.getName();
    private static ScheduledExecutorService mTimer;

    /**
     * 开始桌面角标延时任务
     */
    public static void startRedPointDelayTimeTask(long delayTime)
    {
        // A negative delay or a limit already reached schedules nothing and leaves any pending
        // task in place.
        if (!isLauncherAddRedPoint() || delayTime < 0)
        {
            return;
        }
        // Cancelling first keeps one executor, so a second start replaces the earlier pending
        // badge.
        cancelRedPointDelayTimeTask();
        mTimer = new ScheduledThreadPoolExecutor(2);
        mTimer.schedule(() ->
        {
            setLauncherRedPointRandomCount();
            // The task shuts down its own executor after it runs. Its work is already done at this
            // point, so shutdownNow() interrupts nothing that still needs to run.
            cancelRedPointDelayTimeTask();
        }, delayTime, TimeUnit.MILLISECONDS);
    }

    /**
     * 销毁桌面角标延时任务
     */
    public static void cancelRedPointDelayTimeTask()
    {
        if (mTimer != null)
        {
            synchronized (RedPointDelayTimeUtils.class)
            {
                if (mTimer != null)
                {
                    if (!mTimer.isShutdown())
                        mTimer.shutdownNow();
                    mTimer = null;
                }
            }
        }
    }

    /**
     * 获取随机数,设置桌面角标
     */
    private static void setLauncherRedPointRandomCount()
    {
        // nextInt(10) gives 0 to 9, so the badge count is always between 2 and 11.
        int rand = new Random().nextInt(10) + 2;

        // Xiaomi devices are skipped here. The count and event are recorded only when
        // ShortcutBadger reports that it applied the badge.
        if (!OsInfoUtil.isXiaoMiBrand() && ShortcutBadger.applyCount(NuanApp.getContext(), rand))
        {
            try
            {
                //存储角标数据
                CommonPrefs commonPrefs = CommonPrefs.get();
                // When isCurDayLauncherAddRedpointSame() is false, counting restarts from 0, so
                // the first badge then stores 1, and the date saved next is today as yyyyMMdd.
                int curCount = commonPrefs.isCurDayLauncherAddRedpointSame() ? commonPrefs.getCurDayAddRedpointCount() : 0;
                commonPrefs.saveCurDayAddRedpointCount(++ curCount);
                commonPrefs.saveLauncherAddRedpointTime(CalendarUtil.formatyyyyMMdd(System.currentTimeMillis()));

                //统计
                handleStatRedPointEvent(rand);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private static void handleStatRedPointEvent(int redPointCount)
    {
        // A count below 1 posts no event. The caller always passes at least 2.
        if(redPointCount <= 0)
        {
            return;
        }

        StatAgent.newBasic().setEventName("app_redpoint").putExtendAttr("redpoint", redPointCount).post();
    }

    /**
     * 是否需要添加角标
     */
    private static boolean isLauncherAddRedPoint()
    {
        try
        {
            CommonPrefs commonPrefs = CommonPrefs.get();
            // Uses the same per-day rule as the badge task. Example: with a limit of 3 and 3
            // badges stored today, this returns false and nothing is scheduled.
            int currentAddRedpointCount = commonPrefs.isCurDayLauncherAddRedpointSame() ? commonPrefs.getCurDayAddRedpointCount() : 0;

            return NuanApp.getOnlineConfigManager().getRedPointNum() > currentAddRedpointCount;
        }
        catch (Exception e)//防止在线参数异常
        {
            e.printStackTrace();
            return false;
        }
    }

    private static NotificationManager mNotificationManager = null;

    private static final String NOTIFICATION_CHANNEL = "com.valrabex.account";
    private static final int mNotificationId = 0;

    @TargetApi(17)
    private static boolean applyBadgeOfMIUICount(final Context context, int badger) {
        // A null context or a negative count returns false. Any failure while building or posting
        // is only printed, and true is still returned.
        if (context != null && badger >= 0) {
            try {
                mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager == null) {
                    return false;
                }
                Notification.Builder builder = new Notification.Builder(context)
                        .setSmallIcon(NuanApp.getContext().getApplicationInfo().icon)
                        .setAutoCancel(true)
                        .setDefaults(8)
                        .setVibrate(new long[]{0L})
                        .setSound(null);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    builder.setShowWhen(false);
                }

                RemoteViews mContentView = new RemoteViews(context.getPackageName(), R.layout.notification_transparent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setCustomContentView(mContentView);
                } else {
                    builder.setContent(mContentView);
                }

                PendingIntent activity = PendingIntent.getBroadcast(NuanApp.getContext(), 1, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setContentIntent(activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // setupNotificationChannel uses mNotificationManager, which is assigned above,
                    // so this call must follow that assignment.
                    setupNotificationChannel();
                    builder.setChannelId(NOTIFICATION_CHANNEL);
                }
                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // ShortcutBadger attaches the count to the notification, so this must run before
                // notify() posts it.
                ShortcutBadger.applyNotification(context, notification, badger);
                mNotificationManager.notify(mNotificationId, notification);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public static void cencelNotificationOfMIUI()
    {
        // Removes the notification with mNotificationId and drops the stored manager, so repeat
        // calls do nothing until another notification is posted.
        if(OsInfoUtil.isXiaoMiBrand() && mNotificationManager != null)
        {
            mNotificationManager.cancel(mNotificationId);
            mNotificationManager = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void setupNotificationChannel() {
        // Lights, vibration and sound are turned off so the badge notification stays silent.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, "暖暖日记", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        mNotificationManager.createNotificationChannel(channel);
    }
}

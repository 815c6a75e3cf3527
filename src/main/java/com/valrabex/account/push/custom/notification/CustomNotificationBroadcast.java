/*
 * Receives the broadcasts a custom push notification fires when it is clicked or deleted, and
 * reads the message and action extras from them. On a click it hands the message to PushUtils for
 * navigation and records an open statistic. Every other action, a missing one included, does
 * nothing.
 */
package com.valrabex.account.push.custom.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushUtils;

/**
 * Function: 自定义推送消息点击\删除处理类
 */
public class CustomNotificationBroadcast extends BroadcastReceiver {

    private static final String TAG = CustomNotificationBroadcast.class.getName();

    public static final String EXTRA_KEY_MSG = "customMsg";
    public static final String EXTRA_KEY_ACTION = "action";

    /**
     * CustomNotificationService puts these values into its click and delete PendingIntents.
     */
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;

    // 意图中 不存在动作
    public static final int EXTRA_ACTION_NOT_EXIST = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra yields null, while an extra of another type makes the cast throw,
            // which the catch below absorbs.
            BasePushMessage basePushMessage = (BasePushMessage) intent.getSerializableExtra(EXTRA_KEY_MSG);
            int action = intent.getIntExtra(EXTRA_KEY_ACTION, EXTRA_ACTION_NOT_EXIST);

            switch (action) {
                case ACTION_CLICK:
                    processUmengPushMessage(context, basePushMessage);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理推送消息点击
     *
     * @param context
     * @param basePushMessage
     */
    private void processUmengPushMessage(Context context, BasePushMessage basePushMessage) {
        // A null message skips both the navigation and the statistic.
        if (context == null || basePushMessage == null) {
            return;
        }

        // 处理跳转统一入口
        PushUtils.processMessageClick(context, basePushMessage);
        // 统计打开通知
        PushExStatUtil.processStatPushMsgClickEvent(basePushMessage, "1");
    }
}

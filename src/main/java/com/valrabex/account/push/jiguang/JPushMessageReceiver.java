/*
 * Receives JPush broadcasts and routes each one by its action. A registration id is stored as the
 * JPush token and reported. A displayed notification or a custom message is parsed; it may be
 * intercepted into a dialog, or shown as a floating tip when system notifications are off. A
 * notification click or open runs the shared click handling and sends a click stat. Message bodies
 * come from the bundle's extra JSON, whose "key_message" string goes to PushUtils.getPushMessage.
 * Once a notification or custom broadcast passes its early checks, the launcher badge is set to 1.
 */
package com.valrabex.account.push.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.custom.notification.CustomNotificationService;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushTransmissionUtils;
import com.valrabex.account.push.util.PushUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "com.valrabex.account.push.jiguang.JPushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Without extras no action can be handled, so the broadcast is dropped.
        if (bundle == null) {
            return;
        }

        // Action names are compared ignoring case, and any other action is ignored.
        if ("cn.jpush.android.intent.REGISTRATION".equalsIgnoreCase(action)) {
            getToken(bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equalsIgnoreCase(action)) {
            onNotificationMessage(context, bundle);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equalsIgnoreCase(action)) {
            onCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION".equalsIgnoreCase(action)) {
            onNotificationClickMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equalsIgnoreCase(action)) {
            onNotificationOpenMessage(context, bundle);
        }
    }

    /**
     * 获取token
     */
    private void getToken(String regId) {
        // An empty registration id leaves the stored token unchanged and sends no stat.
        if (!TextUtil.isEmpty(regId)) {
            JPushUtils.setToken(regId);
            JPushUtils.executeJPushRegisterStatEvent();
        }
    }

    /**
    * 通知消息(系统通知展示，默认的通知展示方式)
    */
    private void onNotificationMessage(Context context, Bundle bundle) {

        if (bundle == null) {
            return;
        }

        // A missing or unparsable extra gives null. That skips every stat and display step, but
        // the badge below is still set.
        BasePushMessage pushMessage = getBasePushMessage(bundle.getString("cn.jpush.android.EXTRA"));

        if (pushMessage != null) {

            // 上报jpush推送到达的事件
            PushExStatUtil.processStatPushMsgDelivetyEvent(pushMessage, "1");

            boolean isNotificationEnabled = PushTransmissionUtils.isNotificationsEnabled();
            if (isNotificationEnabled) {
                // 上报jpush推送展示的事件
                PushExStatUtil.processStatPushMsgViewEvent(pushMessage, "1");
            }

            // 推送消息统一拦截
            if (PushTransmissionUtils.isInterceptNoticationMessage(pushMessage)) {
                PushTransmissionUtils.showPushNoticeTipsMessageDialog(context, pushMessage);
            } else {

                // When the message is not intercepted, a floating tip is shown only if system
                // notifications are disabled. An intercepted message gets the dialog whatever the
                // setting.
                if (!isNotificationEnabled) {
                    PushTransmissionUtils.showPushNoticeTipsSuspensionWindow(context, pushMessage);
                }
            }
        }

        // 设置应用程序图标右上角未读数
        ShortcutBadger.applyCount(context, 1);
    }

    /**
     * 自定义消息(透传消息)
     */
    private void onCustomMessage(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }

        String extra = bundle.getString("cn.jpush.android.EXTRA");

        // An empty extra returns before the badge is set, unlike onNotificationMessage.
        if (TextUtil.isEmpty(extra)) {
            return;
        }

        BasePushMessage pushMessage = getBasePushMessage(extra);

        if (pushMessage != null) {

            // No delivery or view stat is sent for custom messages; only the display choice
            // depends on the notification setting.
            boolean isNotificationEnabled = PushTransmissionUtils.isNotificationsEnabled();
            // 推送消息统一拦截
            if (PushTransmissionUtils.isInterceptNoticationMessage(pushMessage)) {
                PushTransmissionUtils.showPushNoticeTipsMessageDialog(context, pushMessage);
            } else {
                // With notifications disabled the floating tip is shown. With them enabled, the
                // app builds its own notification through CustomNotificationService.
                if (!isNotificationEnabled) {
                    // 展示悬浮通知
                    PushTransmissionUtils.showPushNoticeTipsSuspensionWindow(context, pushMessage);
                } else {
                    // 展示自定义推送消息
                    showPushCustomNotifcationMessage(context, pushMessage);
                }
            }
        }
        // 设置应用程序图标右上角未读数
        ShortcutBadger.applyCount(context, 1);
    }

    /**
     * 展示推送自定义消息
     */
    private void showPushCustomNotifcationMessage(Context context, BasePushMessage pushMessage) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, CustomNotificationService.class);
            intent.putExtra("customMsg", pushMessage);
            // Only a SecurityException from starting the service is caught and printed.
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }



    /**
    * 点击通知消息意图动作
    * @see #onNotificationMessage(Context, Bundle)
    */
    private void onNotificationClickMessage(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }

        String extra = bundle.getString("cn.jpush.android.EXTRA");
        // Click and open actions both go through processJPushMessage, so each one sends a click
        // stat.
        processJPushMessage(context, extra);
    }

    /**
     * 用户打开通知的意图动作
     */
    private void onNotificationOpenMessage(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }

        String extra = bundle.getString("cn.jpush.android.EXTRA");
        processJPushMessage(context, extra);
    }



    private void processJPushMessage(Context context, String extra) {
        if (context == null || TextUtil.isEmpty(extra)) {
            return;
        }

        BasePushMessage pushMessage = getBasePushMessage(extra);

        if (pushMessage != null) {
            PushUtils.processMessageClick(context, pushMessage);
            // 推送点击
            PushExStatUtil.processStatPushMsgClickEvent(pushMessage, "1");

        }
    }

    /**
     * 封装推送消息数据对象
     */
    private BasePushMessage getBasePushMessage(String extra) {

        // Returns null for an empty extra, invalid JSON or a missing "key_message", because
        // getString throws JSONException for a missing key and the exception is dropped.
        if (TextUtil.isEmpty(extra)) {
            return null;
        }

        BasePushMessage pushMessage = null;

        try {
            JSONObject jsonObject = new JSONObject(extra);
            // For an extra such as {"key_message":"abc"}, msg is "abc", which is then parsed into
            // the push message.
            String msg = jsonObject.getString("key_message");

            pushMessage = PushUtils.getPushMessage(msg);
        } catch (JSONException e) {}

        return pushMessage;
    }
}

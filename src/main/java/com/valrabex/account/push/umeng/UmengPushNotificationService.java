/*
 * Receives incoming push messages from the agent, which is given this class in
 * UmengPushClient.register. onMessage reads the raw JSON from the body extra and parses it into a
 * BasePushMessage through UmengPushUtils. If PushTransmissionUtils says to intercept the message,
 * a dialog is shown. Otherwise a custom notification service is started when notifications are
 * enabled, or a floating tip window is shown when they are not. After any non-empty body the app
 * icon badge is set.
 */
package com.valrabex.account.push.umeng;

import android.content.Context;
import android.content.Intent;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.custom.notification.CustomNotificationService;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.util.PushTransmissionUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengPushNotificationService extends UmengMessageService {

    private static final String TAG = UmengPushNotificationService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        if (intent == null) return;
        String notice = intent.getStringExtra("body");
        if (TextUtil.isEmpty(notice)) return;
        // Null when the body is not valid JSON or has no extra map; that null still goes to the
        // PushTransmissionUtils checks.
        BasePushMessage basePushMessage = getBasePushMessage(notice);
        if (PushTransmissionUtils.isInterceptNoticationMessage(basePushMessage)) {
            PushTransmissionUtils.showPushNoticeTipsMessageDialog(context, basePushMessage);
        } else {
            if (PushTransmissionUtils.isNotificationsEnabled()) {
                // Passes the raw string, not the parsed message, so the JSON is parsed a second
                // time there.
                showPushCustomNotifcationMessage(context, notice);
            } else {
                PushTransmissionUtils.showPushNoticeTipsSuspensionWindow(context, basePushMessage);
            }
        }
        // Sets the badge to a fixed count of 1 rather than adding to it, so several messages still
        // show 1.
        ShortcutBadger.applyCount(context, 1);
    }


    /**
     * 自定义消息通知
     *
     * @param message 消息
     */
    private void showPushCustomNotifcationMessage(Context context, final String message) {
        if (message == null || context == null) return;
        try {
            UMessage uMessage = new UMessage(new JSONObject(message));
            // The message is recorded as dismissed through UTrack, with clearing of previous
            // messages turned on, before the custom notification is started.
            UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(uMessage);
            BasePushMessage basePushMessage = UmengPushUtils.getBasePushMessage(uMessage);
            if (basePushMessage != null) {
                Intent intent = new Intent();
                intent.setClass(context, CustomNotificationService.class);
                // Putting BasePushMessage into an Intent extra requires it to be Serializable or
                // Parcelable.
                intent.putExtra("customMsg", basePushMessage);
                context.startService(intent);
            }
        } catch (Exception e) {
            // Any parse or start failure is printed, and no notification is started.
            e.printStackTrace();
        }
    }

    private BasePushMessage getBasePushMessage(String msg) {
        // Blank input returns null without parsing.
        if (TextUtil.isTrimEmpty(msg)) return null;
        BasePushMessage basePushMessage = null;
        try {
            UMessage message = new UMessage(new JSONObject(msg));
            basePushMessage = UmengPushUtils.getBasePushMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return basePushMessage;
    }
}

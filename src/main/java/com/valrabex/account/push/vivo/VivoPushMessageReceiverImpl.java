/*
 * Handles taps on vivo notifications. The SDK calls onNotificationMessageClicked, which reads a
 * JSON string from the message params, parses it into a BasePushMessage, opens its target and
 * records a click stat. Registration id callbacks do nothing here.
 */
package com.valrabex.account.push.vivo;

import android.content.Context;

import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.util.PushUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo推送处理通知消息点击接收器
 *
 */
public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    private static final String TAG = "VivoPushMessageReceiverImpl";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        processVivoPushMessage(context, msg);
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
    }

    /**
     * 处理vivo的推送消息跳转.
     *
     * @param mContext 上下文
     * @param msg      msg
     */
    private void processVivoPushMessage(Context mContext, UPSNotificationMessage msg) {
        if (mContext == null || msg == null || msg.getParams() == null) {
            return;
        }

        try {
            // If the "key_message" value is not a String the cast throws, and the catch below
            // swallows that along with any parsing or click-handling error.
            String msgJson = (String) msg.getParams().get("key_message");
            BasePushMessage pushMsg = PushUtils.getPushMessage(msgJson);
            // The click stat is recorded only after processMessageClick returns without throwing.
            if (pushMsg != null) {
                PushUtils.processMessageClick(mContext, pushMsg);

                // 推送点击统计
                VivoPushUtils.processVivoPushStatClickEvent(pushMsg);
            }
        } catch (Exception ignore) {

        }
    }
}

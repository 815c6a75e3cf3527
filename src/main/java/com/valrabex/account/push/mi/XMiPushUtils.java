/*
 * Static helpers for Xiaomi push. getXMiPushMessage parses the SDK message's JSON content into an
 * XMiPushMessage. processMessageArrived records delivery and view stats, picks a tips dialog or a
 * suspension window, and sets the badge. processMiPushClicked records the click stat and then
 * hands the message to PushUtils. processCommandCallback acts only on a successful register, for
 * which it reports the register stat. Device-info uploads, used as a retry, send the SDK's current
 * regId with the channel values "1" and "xiaomi".
 */
package com.valrabex.account.push.mi;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.results.XMiPushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushHttpUtils;
import com.valrabex.account.push.util.PushTransmissionUtils;
import com.valrabex.account.push.util.PushUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 小米推送工具类
 */
public final class XMiPushUtils {
    private static final String TAG = XMiPushUtils.class.getSimpleName();
    private static boolean DEBUG;

    public static void setDebug(boolean debug) {
        XMiPushUtils.DEBUG = debug;
    }

    /**
     * MiPushPermissionAct also calls this again after a permission is granted.
     */
    public static void initializeMiPush(Context context) {
        if (context != null) {
            XMiPushClient.getInstance().initContext(context).register();
        }
    }

    public static void processMessageArrived(Context context, XMiPushMessage message) {
        if (context == null || message == null) {
            return;
        }
        // Read once so that the view stat and the window decision below rely on the same value.
        boolean isOpenNotify = PushTransmissionUtils.isNotificationsEnabled();
        handleSatMiPushMsgDelivetyEvent(message);
        if (isOpenNotify) {
            handleStatMiPushMsgViewEvent(message);
        }
        // An intercepted message always gets the dialog; otherwise the suspension window appears
        // only when notifications are disabled.
        if (PushTransmissionUtils.isInterceptNoticationMessage(message)) {
            PushTransmissionUtils.showPushNoticeTipsMessageDialog(context, message);
        } else if (!isOpenNotify) {
            PushTransmissionUtils.showPushNoticeTipsSuspensionWindow(context, message);
        }


        // Sets the badge to a fixed 1 on every arrival.
        ShortcutBadger.applyCount(context, 1);
    }

    public static void processMiPushClicked(Context context, BasePushMessage message) {
        // The stat is recorded before the click is handled; a null message skips only the stat.
        handleStatMiPushMsgClickEvent(message);
        PushUtils.processMessageClick(context, message);
    }

    public static void processCommandCallback(Context context, MiPushCommandMessage message) {
        if (context == null || message == null) {
            return;
        }

        final String command = message.getCommand();
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            // A result code of 0 is the only case reported; the alias and topic branches below
            // take no action.
            if (message.getResultCode() == 0) {
                handleStatMiPushMsgRegisterEvent(MiPushClient.getRegId(context));
            }
        } else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)
                || MiPushClient.COMMAND_UNSET_ALIAS.equals(command)) {
        } else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
        } else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
        }
    }

    /**
     * 设备信息注册 接口对接小米注册成功后，一旦失败，则补偿操作
     */
    public static void performUploadDeviceInfoIfFailed(Context context) {
        uploadDeviceInfo(context);
    }

    private static void uploadDeviceInfo(Context context) {
        // The regId is read from the SDK at call time rather than cached, so it is empty until
        // registration has succeeded.
        PushHttpUtils.uploadPushRegisterDeviceInfo(MiPushClient.getRegId(context), "1", "xiaomi");
    }

    public static void handleStatMiPushMsgRegisterEvent(String regId) {
        // An empty regId is dropped instead of being reported.
        if (TextUtil.isEmpty(regId)) {
            return;
        }
        PushExStatUtil.processStatPushRegisterEvent(regId, "xiaomi");
    }

    public static void handleSatMiPushMsgDelivetyEvent(BasePushMessage message) {
        if (message == null) {
            return;
        }
        PushExStatUtil.processStatPushMsgDelivetyEvent(message, "1");
    }

    public static void handleStatMiPushMsgViewEvent(BasePushMessage message) {
        if (message == null) {
            return;
        }
        PushExStatUtil.processStatPushMsgViewEvent(message, "1");
    }

    public static void handleStatMiPushMsgClickEvent(BasePushMessage message) {
        if (message == null) {
            return;
        }
        PushExStatUtil.processStatPushMsgClickEvent(message, "1");
    }

    /**
     * 小米推送格式转换
     */
    public static XMiPushMessage getXMiPushMessage(MiPushMessage message) {
        if (message == null || TextUtils.isEmpty(message.getContent())) {
            return null;
        }

        try {
            // fastjson maps the JSON content onto XMiPushMessage; any parse exception is swallowed
            // and null is returned.
            XMiPushMessage jzydMiPushMessage = JSON.parseObject(message.getContent(), XMiPushMessage.class);
            if (jzydMiPushMessage != null) {
                // Keeps the raw SDK message on the parsed result.
                jzydMiPushMessage.setOriginalMessage(message);
                // Falls back to url, so a payload such as {"url":"x"} still ends up with schema
                // "x".
                if (TextUtil.isEmpty(jzydMiPushMessage.getSchema())) {
                    jzydMiPushMessage.setSchema(jzydMiPushMessage.getUrl());
                }
            }
            return jzydMiPushMessage;
        } catch (Exception e) {
        }
        return null;
    }

}

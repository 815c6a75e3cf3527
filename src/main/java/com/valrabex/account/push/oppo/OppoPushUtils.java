/*
 * Wraps the OPPO push SDK for registering, unregistering and support checks, and turns its
 * register results and message payloads into app-level actions. initOppoPush starts registration
 * with a listener that holds a main-thread handler. processOnRegister, given a register result,
 * stores the id in static state and posts a registration stat, or asks the SDK for the id again on
 * failure. uploadDeviceInfo sends that stored id, so it carries a real id only after a successful
 * registration has run. Message content is parsed from JSON into OPushMessage, and clicks are
 * reported through PushExStatUtil.
 */
package com.valrabex.account.push.oppo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.results.OPushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushHttpUtils;

/**
 * oppo推送工具类
 *
 */

public class OppoPushUtils {

    private static boolean DEBUG;
    /**
     * Register id from the last successful registration, shared by the static methods here. It
     * stays null until processOnRegister sees result code 0, and a later success overwrites it.
     */
    private static String mRegId;

    public static void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    public static void initOppoPush(Context context) {
        // Devices without OPPO push support return before any SDK call, so no listener or handler
        // is created for them.
        if (!PushManager.isSupportPush(context)) {
            return;
        }
        try {
            PushManager.getInstance().register(context, "OPPO_APP_KEY_PLACEHOLDER", "OPPO_APP_SECRET_PLACEHOLDER",
                    new OppPushRegisterListener(context, new Handler(Looper.getMainLooper())));
        } catch (Exception ignored) {
        }
    }

    public static void stopOppoPush() {
        try {
            PushManager.getInstance().unRegister();
        } catch (Exception ignored) {
        }
    }

    public static boolean isSupportOppoPush(Context context) {
        try {
            boolean pushSupported = PushManager.isSupportPush(context);
            return pushSupported;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void processOnRegister(Context context, Handler handler, int resultCode, String registerId) {
        // A missing context, handler or register id drops the result completely, so neither the
        // success path nor the retry path runs.
        if (context == null || handler == null || TextUtils.isEmpty(registerId)) {
            return;
        }
        if (resultCode == 0) {
            mRegId = registerId;
            handleOppoPushMsgRegisterEvent(registerId);
        } else {
            // registration failed: ask the SDK for the register id again
            handler.post(() -> PushManager.getInstance().getRegister());
        }
    }

    public static void performUploadDeviceInfoIfFailed(Context context) {
        uploadDeviceInfo(context);
    }

    public static void uploadDeviceInfo(Context context) {
        PushHttpUtils.uploadPushRegisterDeviceInfo(mRegId, "2", "oppo");
    }

    /***
     * 处理oppo推送_regid注册事件统计
     */
    public static void handleOppoPushMsgRegisterEvent(String regId) {
        if (TextUtil.isTrimEmpty(regId)) {
            return;
        }

        PushExStatUtil.processStatPushRegisterEvent(regId, "oppo");
    }

    /***
     *  处理Oppo推送消息点击
     */
    public static void handleOppoPushMsgClickEvent(BasePushMessage pushMessage) {
        if (pushMessage != null) {
            PushExStatUtil.processStatPushMsgClickEvent(pushMessage, "1");
        }
    }


    public static OPushMessage getOPushMessage(AppMessage message) {
        // Returns null for a null message, for empty content, or for content that fastjson cannot
        // parse. On success, the source AppMessage is attached to the parsed model before it is
        // returned.
        if (message == null || TextUtils.isEmpty(message.getContent())) {
            return null;
        }
        try {
            OPushMessage OPushMessage = JSON.parseObject(message.getContent(), OPushMessage.class);
            if (OPushMessage != null) {
                OPushMessage.setOriginalMessage(message);
            }
            return OPushMessage;
        } catch (Exception ignored) {
        }
        return null;
    }


    public static void processMessage(Context context, AppMessage message) {
        if (context == null || message == null) {
            return;
        }
    }

    public static void processMessage(Context context, SptDataMessage message) {
    }
}

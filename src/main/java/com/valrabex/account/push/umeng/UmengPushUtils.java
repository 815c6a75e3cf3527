/*
 * Static entry points around the UmengPushClient singleton. initializeUmengPush chains
 * initContext, setListener and register in the order the client needs. The other helpers read the
 * stored token for the server upload and stat event. They can also turn a UMessage into a
 * BasePushMessage using the key_message entry of its extra map.
 */
package com.valrabex.account.push.umeng;

import android.content.Context;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushHttpUtils;
import com.valrabex.account.push.util.PushUtils;
import com.umeng.message.entity.UMessage;

public class UmengPushUtils {

    /**
     * 初始化友盟推送
     */
    public static void initializeUmengPush(Context context) {
        if (context != null) {
            UmengPushClient.getInstance().initContext(context).setListener(new UmengPushClientCallback())
                    .register();
        }
    }

    /**
     * 上传Umeng Device信息失败时重新上传
     */
    public static void performUmengUploadDeviceInfoIfFailed() {
        // Only repeats the upload; it does not check whether an earlier upload failed.
        uploadUmengPushRegisterDeviceInfo();
    }

    /**
     * 给服务器发送设备注册信息
     */
    public static void uploadUmengPushRegisterDeviceInfo() {
        // Sends whatever token the client holds at call time, even before registration has
        // succeeded.
        PushHttpUtils.uploadPushRegisterDeviceInfo(getRegId(), "5", "umeng");
    }

    /**
     * Push USER SDK 统计 统计推送注册
     */
    public static void executeUmengPushRegisterStatEvent() {
        String regId = getRegId();
        // A blank token, as before the first successful registration, skips the stat event.
        if (TextUtil.isTrimEmpty(regId)) return;
        PushExStatUtil.processStatPushRegisterEvent(regId, "umeng");
    }

    /**
     * 获取推送RegId
     */
    public static String getRegId() {
        return UmengPushClient.getInstance().getRegId();
    }

    /**
     * 获取消息类型
     */
    public static BasePushMessage getBasePushMessage(UMessage uMessage) {
        // Returns null when the message or its extra is null; otherwise the key_message value,
        // which may be null, goes to PushUtils.getPushMessage.
        if (!isStatUmengPushViewAndDelivety(uMessage)) return null;
        return PushUtils.getPushMessage(uMessage.extra.get("key_message"));
    }

    /**
     * 判断友盟消息及其extra是否存在
     */
    private static boolean isStatUmengPushViewAndDelivety(UMessage uMessage) {
        if (uMessage == null || uMessage.extra == null) return false;
        return true;
    }
}

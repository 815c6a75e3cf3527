/*
 * Static helpers around vivo push. Initialization wires VivoPushClient with a context, then a
 * VivoPushClientCallback, then a register call, in that order. The other helpers read the SDK
 * regId to upload device info or record stat events tagged "vivo".
 */
package com.valrabex.account.push.vivo;

import android.content.Context;

import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushHttpUtils;
import com.vivo.push.PushClient;

public class VivoPushUtils {

    /**
     * vivo push 初始化
     *
     */
    public static void initializeVivoPush(Context pContext) {
        if (pContext == null) {
            return;
        }

        // initContext must come first, or register returns without contacting the SDK; the
        // listener is set before register so the result has somewhere to go.
        VivoPushClient.getInstance()
                .initContext(pContext)
                .setListener(new VivoPushClientCallback())
                .register();
    }

    /**
     * 重复上传一次推送注册的设备信息
     *
     * @param pContext
     */
    public static void performVivoUploadDeviceInfoIfFailed(Context pContext) {
        // Performs one more upload unconditionally; deciding whether an earlier upload failed is
        // left to the caller.
        uploadVivoPushRegisterDeviceInfo(pContext);
    }

    /**
     * 上传设备信息
     *
     * @param pContext
     */
    public static void uploadVivoPushRegisterDeviceInfo(Context pContext) {
        PushHttpUtils.uploadPushRegisterDeviceInfo(getRegId(pContext), "3", "vivo");
    }

    /**
     * 统计 push注册 事件
     *
     * @param pContext
     */
    public static void executeVivoPushRegisterStatEvent(Context pContext) {
        PushExStatUtil.processStatPushRegisterEvent(getRegId(pContext), "vivo");
    }

    /**
     * 统计 订阅推送点击 事件
     */
    public static void processVivoPushStatClickEvent(BasePushMessage pBasePushMessage) {
        PushExStatUtil.processStatPushMsgClickEvent(pBasePushMessage, "1");
    }

    /**
     * 获取设备regId
     *
     * @param pContext
     */
    public static String getRegId(Context pContext) {
        // A null context gives an empty regId instead of calling the SDK, so the upload and stat
        // helpers still run.
        return pContext == null ? "" : PushClient.getInstance(pContext).getRegId();
    }
}

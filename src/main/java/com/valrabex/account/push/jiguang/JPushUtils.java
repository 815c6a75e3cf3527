/*
 * Static entry points for JPush. initializeJPush wires the client, its callback and registration
 * in one chain. A token, taken from setToken or else from the client, feeds the device info upload
 * and the register stat.
 */
package com.valrabex.account.push.jiguang;

import android.content.Context;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushHttpUtils;

public class JPushUtils {

    private static String mToken;

    public static void initializeJPush(Context context) {
        if (context != null) {
            // register depends on the context and callback set by the two calls before it.
            JPushClient.getInstance()
                    .initContext(context)
                    .setListener(new JPushClientCallback())
                    .register();
        }
    }

    public static void performJPushUploadDeviceInfoIfFailed() {
        uploadJPushRegisterDeviceInfo();
    }

    public static void uploadJPushRegisterDeviceInfo() {
        String token = getToken();
        // The token is sent even when it is null or blank; only the stat path checks it.
        PushHttpUtils.uploadPushRegisterDeviceInfo(token, "8", "jiguang");
    }

    public static void executeJPushRegisterStatEvent() {
        String token = getToken();
        // A null or blank token skips the stat.
        if (TextUtil.isTrimEmpty(token)) {
            return;
        }

        // 监控极光推送
        PushExStatUtil.processStatPushRegisterEvent(token, "jiguang");
    }

    public static void setToken(String token) {
        JPushUtils.mToken = token;
    }

    private static String getToken() {
        // The token from the registration broadcast takes priority. If it is blank, the id
        // JPushClient read in register is used, which is null if register has not stored one yet.
        return TextUtil.isTrimEmpty(mToken) ? JPushClient.getInstance().getToken() : mToken;
    }
}

/*
 * Static entry points for Huawei push. initializeHuaweiPush wires the client, its callback and
 * registration in one chain, and the stored token feeds both the device info upload and the
 * register stat.
 */
package com.valrabex.account.push.huawei;

import android.content.Context;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushHttpUtils;

public class HuaweiPushUtils {

    private static String mToken;

    public static void initializeHuaweiPush(Context context) {
        if (context != null) {
            // The order of calls matters, because register reads the context and callback set by
            // the two calls before it.
            HuaweiPushClient.getInstance()
                    .initContext(context)
                    .setListener(new HuaweiPushClientCallback())
                    .register();
        }
    }

    public static void performHuaweiUploadDeviceInfoIfFailed() {
        // This uploads again every time; nothing here checks whether an earlier upload failed.
        uploadHuaweiPushRegisterDeviceInfo();
    }

    public static void uploadHuaweiPushRegisterDeviceInfo() {
        String token = getToken();
        // Unlike the stat method, this passes a null or blank token on without checking it.
        PushHttpUtils.uploadPushRegisterDeviceInfo(token, "6", "huawei");
    }

    public static void executeHuaweiPushRegisterStatEvent() {
        String token = getToken();
        if (TextUtil.isTrimEmpty(token)) {
            return;
        }

        // 监控华为推送
        PushExStatUtil.processStatPushRegisterEvent(token, "huawei");
    }

    public static void setToken(String token) {
        HuaweiPushUtils.mToken = token;
    }

    public static String getToken() {
        return HuaweiPushUtils.mToken;
    }

}

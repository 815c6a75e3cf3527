/*
 * Static helpers for Meizu push. They start registration through MeizuPushClient and keep the last
 * non-blank register id, so the device-info upload can be retried later. Uploads go out with the
 * channel values "7" and "meizu", and register stats are reported as "meizu".
 */
package com.valrabex.account.push.meizu;

import android.content.Context;

import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.push.stat.PushExStatUtil;
import com.valrabex.account.push.util.PushHttpUtils;

/**
 * meizu 推送相关
 */
public class MeizuPushUtils {

    /**
     * Stays null until a non-blank register id arrives; the retry upload passes whatever is
     * stored.
     */
    private static String mRegId;

    public static void initializeMeizuPush(Context context) {
        if (context != null) {
            MeizuPushClient.getInstance().initContext(context).register();
        }
    }

    public static void performMeizuUploadDeviceInfoIfFailed() {
        uploadMeizuPushRegisterDeviceInfo(mRegId);
    }

    public static void uploadMeizuPushRegisterDeviceInfo(String registerId) {
        PushHttpUtils.uploadPushRegisterDeviceInfo(registerId, "7", "meizu");
    }

    public static void executeMeizuPushRegisterStatEvent(String registerId) {
        // Blank ids are not stored, so an earlier good id survives, but they are still passed to
        // the stat call below.
        if (!TextUtil.isTrimEmpty(registerId)) {
            MeizuPushUtils.mRegId = registerId;
        }
        PushExStatUtil.processStatPushRegisterEvent(registerId, "meizu");
    }
}

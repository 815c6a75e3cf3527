/*
 * Decides, for each brand push channel, whether this device should use it. PushUtils runs these
 * checks in a fixed order to choose which channel to initialize and which failed upload to retry.
 */
package com.valrabex.account.push.util;

import android.content.Context;

import com.ex.sdk.android.utils.device.OsInfoUtil;
import com.valrabex.account.push.oppo.OppoPushUtils;
import com.valrabex.account.push.vivo.VivoPushClient;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

public class PushDeviceUtils {

    /**
     * A brand match alone is not enough here: the channel client must also report support, so a
     * device of that brand without the service returns false.
     */
    public static boolean isInitializedOppoPush(Context context) {
        return OsInfoUtil.isOppoBrand() && OppoPushUtils.isSupportOppoPush(context);
    }

    public static boolean isInitializedVivoPush(Context context) {
        return OsInfoUtil.isVivoBrand() && VivoPushClient.isSupport(context);
    }

    public static boolean isInitalizedMiPush() {
        return OsInfoUtil.isXiaoMiBrand();
    }

    /**
     * Unlike the other brand checks, this one needs a Context, because its test comes from the
     * channel SDK's own utility rather than OsInfoUtil.
     */
    public static boolean isInitalizedMeizuPush(Context context) {
        return MzSystemUtils.isBrandMeizu(context);
    }

    public static boolean isInitalizedHuaweiPush() {
        return OsInfoUtil.isHuaWei();
    }
}

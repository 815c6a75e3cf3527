/*
 * Stands in for Meizu's MzSystemUtils (com.meizu.cloud.pushsdk.util), called members only: a Meizu device is one
 * whose brand or maker says so.
 */
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

public class MzSystemUtils {

    public static boolean isBrandMeizu(Context context) {
        return "meizu".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

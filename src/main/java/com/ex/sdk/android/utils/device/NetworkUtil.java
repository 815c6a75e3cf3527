/*
 * Reports connectivity from the active network: a connected network counts as enabled. Any
 * failure, such as a missing service or a permission error, counts as disabled.
 */
package com.ex.sdk.android.utils.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用
 */
public class NetworkUtil {

    public static boolean isNetworkEnable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, info stays null and the result is false.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkDisable(Context context) {
        return !isNetworkEnable(context);
    }
}

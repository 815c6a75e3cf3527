/*
 * Reads device identifiers and always hands back a String. Each lookup runs inside a try block and
 * passes through nonNull, so a null value or any exception ends as an empty string. The telephony
 * readers share telephony() to fetch TelephonyManager.
 */
package com.ex.sdk.android.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识; 没有权限或读取失败时返回 ""
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class IdentityUtil {

    public static String getAndroidId(Context context) {
        try {
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        try {
            // If TelephonyManager is null, this call throws NullPointerException, which the catch
            // turns into an empty string.
            return nonNull(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        try {
            // getImei(slot) exists only from API 26 (Android O), so older systems get an empty
            // string without the call being made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return "";
            return nonNull(telephony(context).getImei(0));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI2(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return "";
            // Slot index 1 is the second SIM slot. On a device without it, the call may throw or
            // return null, and both cases end as an empty string.
            return nonNull(telephony(context).getImei(1));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            return nonNull(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}

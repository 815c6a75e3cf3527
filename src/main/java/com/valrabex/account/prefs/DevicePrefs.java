/*
 * Caches device identifiers (a device id, two IMEIs and an IMSI) in the "prefs_device" preferences
 * file. The constructor fills any missing values from IdentityUtil. The getters read the cached
 * value and fall back to a live IdentityUtil lookup only when it is empty. The object is a lazily
 * built singleton, and releaseInstance drops it so the next getInstance builds a new one and
 * repeats the fetch. A separate test device id is stored only when a caller saves one.
 */
package com.valrabex.account.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ex.android.prefs.ExSharedPrefs;
import com.ex.sdk.android.utils.context.ContextUtil;
import com.ex.sdk.android.utils.device.IdentityUtil;
import com.ex.sdk.java.utils.text.TextUtil;

/**
 * Device信息存储类。
 */
public class DevicePrefs
{
    private static DevicePrefs sInstance;

    private Context mContext;
    private ExSharedPrefs mExSharedPrefs;

    private final String KEY_DEVICE_ID = "device_id";
    private final String KEY_IMEI = "imei";
    private final String KEY_IMEI2 = "imei2";
    private final String KEY_IMSI = "imsi";
    private final String KEY_TEST_DEVICE_ID = "test_device_id";

    private DevicePrefs(Context context)
    {
        // The application context is kept for the IdentityUtil lookups so the singleton does not
        // hold on to the caller's context.
        mContext = ContextUtil.getApplicationContext(context);
        mExSharedPrefs = new ExSharedPrefs(context, "prefs_device");

        init();
    }

    private void init()
    {
        // A value trimmed to one character or fewer counts as missing, so a stored " 0 " (trimmed
        // length 1) is fetched again. The IMSI is refetched only when it is empty, so a
        // whitespace-only IMSI is kept.
        boolean needFetchDeviceId = TextUtil.trimLength(mExSharedPrefs.getString(KEY_DEVICE_ID, "")) <= 1;
        boolean needFetchIMEI = TextUtil.trimLength(mExSharedPrefs.getString(KEY_IMEI, "")) <= 1;
        boolean needFetchIMEI2 = TextUtil.trimLength(mExSharedPrefs.getString(KEY_IMEI2, "")) <= 1;
        boolean needFetchIMSI = TextUtil.isEmpty(mExSharedPrefs.getString(KEY_IMSI, ""));

        // The editor exists only when some value must be fetched, so nothing is committed when all
        // four are already cached.
        SharedPreferences.Editor editor = null;
        if (needFetchDeviceId || needFetchIMEI || needFetchIMEI2 || needFetchIMSI)
        {
            editor = mExSharedPrefs.editor();
        }

        if (needFetchDeviceId)
        {
            String deviceId = IdentityUtil.getDeviceId(mContext);
            // The editor is non-null here because needFetchDeviceId alone makes the guard above
            // true. The same holds for the other three puts.
            editor.putString(KEY_DEVICE_ID, deviceId);
        }

        if (needFetchIMEI)
        {
            String imei = IdentityUtil.getIMEI(mContext);
            editor.putString(KEY_IMEI, imei);
        }

        if (needFetchIMEI2)
        {
            String imei2 = IdentityUtil.getIMEI2(mContext);
            editor.putString(KEY_IMEI2, imei2);
        }

        if (needFetchIMSI)
        {
            String imsi = IdentityUtil.getIMSI(mContext);
            editor.putString(KEY_IMSI, imsi);
        }

        if (editor != null)
        {
            // All fetched values are written together in one synchronous commit.
            editor.commit();
        }
    }

    public static DevicePrefs getInstance(Context context)
    {
        if (sInstance == null)
        {
            // Only the first caller's context is used. Later calls return the same instance
            // whatever context they pass.
            sInstance = new DevicePrefs(context);
        }

        return sInstance;
    }

    public static void releaseInstance()
    {
        sInstance = null;
    }

    public String getDeviceId()
    {
        String deviceId = mExSharedPrefs.getString(KEY_DEVICE_ID, "");

        // The getters test only for an empty string, so a cached one-character value is returned
        // as is. A live result is not written back to preferences.
        if (TextUtil.isEmpty(deviceId))
        {
            deviceId = IdentityUtil.getDeviceId(mContext);
        }

        return deviceId;
    }

    public String getImei()
    {
        String imei = mExSharedPrefs.getString(KEY_IMEI, "");

        if (TextUtil.isEmpty(imei))
        {
            imei = IdentityUtil.getIMEI(mContext);
        }

        return imei;
    }

    public String getImei2()
    {
        String imei2 = mExSharedPrefs.getString(KEY_IMEI2, "");

        if (TextUtil.isEmpty(imei2))
        {
            imei2 = IdentityUtil.getIMEI2(mContext);
        }

        return imei2;
    }

    public String getImsi()
    {
        String imsi = mExSharedPrefs.getString(KEY_IMSI, "");

        if (TextUtil.isEmpty(imsi))
        {
            imsi = IdentityUtil.getIMSI(mContext);
        }

        return imsi;
    }

    public void saveTestDeviceId(String deviceId)
    {
        // A null id is stored as "".
        mExSharedPrefs.putString(KEY_TEST_DEVICE_ID, TextUtil.filterNull(deviceId));
    }

    public String getTestDeviceId()
    {
        // Returns "" until saveTestDeviceId has been called.
        return mExSharedPrefs.getString(KEY_TEST_DEVICE_ID, "");
    }
}

package com.valrabex.account.components.core.manager.deviceid;

import android.content.Context;

import com.ex.sdk.android.utils.context.ContextUtil;
import com.valrabex.account.prefs.DevicePrefs;

/**
 * The device ids as DeviceIdManager names them; they are kept by DevicePrefs.
 */
public class DeviceIdPrefs {

    private Context mContext;

    public DeviceIdPrefs(Context context) {
        mContext = ContextUtil.getApplicationContext(context);
    }

    private DevicePrefs prefs() {
        return DevicePrefs.getInstance(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public String getDeviceId() {
        return prefs().getDeviceId();
    }

    public String getImei() {
        return prefs().getImei();
    }

    public String getImei2() {
        return prefs().getImei2();
    }

    public String getImsi() {
        return prefs().getImsi();
    }

    public String getLocalTestDeviceId() {
        return prefs().getTestDeviceId();
    }

    public void saveLocalTestDeviceId(String testDeviceId) {
        prefs().saveTestDeviceId(testDeviceId);
    }

    /**
     * Reads the device again (e.g. once the phone-state permission is granted): a new DevicePrefs
     * fetches and stores every id that is still missing.
     */
    public void syncFromDevice() {
        DevicePrefs.releaseInstance();
        prefs();
    }

    public String getAllDeviceInfoString() {
        return "device_id=" + getDeviceId() + ", imei=" + getImei() + ", imei2=" + getImei2()
                + ", imsi=" + getImsi() + ", test_device_id=" + getLocalTestDeviceId();
    }
}

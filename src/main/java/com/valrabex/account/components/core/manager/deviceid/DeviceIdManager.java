/*
 * Lazily created singleton that serves device identifiers kept in DeviceIdPrefs and runs the
 * READ_PHONE_STATE permission request. After every outcome it refreshes the prefs from the device
 * and notifies registered observers. init must be called before the first get, because get builds
 * the instance from sContext. Calling init after the instance exists does not change that
 * instance.
 */
package com.valrabex.account.components.core.manager.deviceid;

import android.content.Context;
import android.database.Observable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.ex.sdk.android.expermissions.ExEasyPermissions;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;

import java.util.Collections;
import java.util.List;

/**
 * 终端id管理器
 */
public class DeviceIdManager extends Observable<DeviceIdManager.DeviceIdStateChangeObserver> {

    private static final String TAG = "DeviceIdManager";
    /**
     * Request code passed to the permission builder to identify this request.
     */
    private static final int RC_READ_PHONE_STATE_PERM = 123;

    /**
     * 终端id观察者
     */
    public interface DeviceIdStateChangeObserver {
        /**
         * Receives the permission result that was passed to dispatchChange.
         */
        void onDeviceIdStateChanged(boolean hasDeviceStateGranted);
    }

    private static DeviceIdManager sInstance;
    /**
     * Read only once, when get first creates the instance.
     */
    private static Context sContext;
    private DeviceIdPrefs mDevicePrefs;

    private DeviceIdManager(Context context) {
        mDevicePrefs = new DeviceIdPrefs(context);
    }

    /**
     * 注册器类必须先初始化
     */
    public static void init(Context context) {
        sContext = context;
    }

    /**
     * 单例
     */
    public static DeviceIdManager get() {
        // Double-checked locking, so that concurrent first calls create only one instance.
        if (sInstance == null) {
            synchronized (DeviceIdManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceIdManager(sContext);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取设备号
     */
    public String getDeviceId() {
        // Returns the stored ID only. The local test device ID is not substituted here.
        String deviceId = mDevicePrefs.getDeviceId();
        return deviceId;
    }

    /**
     * 根据设备id，判断设备是否有相关权限
     */
    private boolean hasDeviceId() {
        // A non-empty stored device ID is treated as proof that the phone-state permission was
        // already obtained.
        return !TextUtil.isEmpty(mDevicePrefs.getDeviceId());
    }

    /**
     * 获取设备imei值
     */
    public String getIMEI() {
        return mDevicePrefs.getImei();
    }

    /**
     * 获取设备imei2值
     */
    public String getIMEI2() {
        return mDevicePrefs.getImei2();
    }

    /**
     * 获取设备imsi值
     */
    public String getIMSI() {
        return mDevicePrefs.getImsi();
    }

    /**
     * 获取测试设备号，如果本地有测试设备号，则优先取测试设备号
     */
    private String getTestDeviceId(String deviceId) {
        String localTestDeviceId = mDevicePrefs.getLocalTestDeviceId();
        if (TextUtil.isEmpty(localTestDeviceId)) {
            return deviceId;
        }
        return localTestDeviceId;
    }

    /**
     * 保存测试设备号
     */
    public void saveLocalTestDeviceId(String testDeviceId) {
        mDevicePrefs.saveLocalTestDeviceId(testDeviceId);
    }

    /**
     * 获取本地测试设备号
     */
    public String getLocalTestDeviceId() {
        return mDevicePrefs.getLocalTestDeviceId();
    }

    /**
     * 是否当前需要终端权限请求
     */
    public boolean needDeviceIdPermission() {
        // A request is needed if either the stored ID is empty or the permission is not currently
        // held.
        return !hasDeviceId() || !hasPhoneStatePermission();
    }

    /**
     * 是否已经获取读取设备信息的权限
     */
    private boolean hasPhoneStatePermission() {
        return ExEasyPermissions.hasPermissions(mDevicePrefs.getContext(),
                android.Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 请求权限
     *
     * @throws IllegalStateException
     */
    public void requestPhoneStatePermission(@NonNull FragmentActivity activity,
                                            final ExEasyPermissions.ExPermissionCallbacks callbacks) throws IllegalStateException {
        try {
            final ExEasyPermissions.ExPermissionCallbacks exCallbacks = getExPermissionCallbacks(callbacks);
            // With a stored ID, no dialog is shown. The wrapped callbacks report success with
            // request code 0 and isGranted true, so prefs still sync and observers still fire.
            if (hasDeviceId()) {
                exCallbacks.onAleadyHasOrAllPermissionsGranted(0, Collections.singletonList
                        (android.Manifest.permission.READ_PHONE_STATE), true);
                return;
            }

            // Shows a rationale before asking. If the user chose "never ask again", it shows an
            // app-settings dialog instead.
            new ExEasyPermissions.RequestBuilder()
                    .with(activity)
                    .rationale(activity.getString(R.string.permission_read_phone_state))
                    .appSettingRationale(activity.getString(R.string.permission_read_phone_permanently))
                    .showCloseButton(false)
                    .requestCode(RC_READ_PHONE_STATE_PERM)
                    .permission(android.Manifest.permission.READ_PHONE_STATE)
                    .showAppSettingsDialogWhenNeverAskAgain(true)
                    .permissionCallbacks(exCallbacks)
                    .request();
        } catch (Exception e) {
            // Before the error is rethrown, observers are still notified with the real current
            // permission state, after the prefs are refreshed.
            onPhoneStatePermissionsGranted(hasPhoneStatePermission());

            if (LogUtil.isOutput()) {
                e.printStackTrace();
            }
            throw new IllegalStateException("ExEasyPermissions ERROR!!! , msg : " + e.getMessage());
        }
    }

    private DeviceIdPermissionCallback getExPermissionCallbacks(
            final ExEasyPermissions.ExPermissionCallbacks callbacks) {
        // Wraps the caller's callbacks so that every outcome also syncs the prefs and notifies
        // observers.
        return new DeviceIdPermissionCallback(callbacks) {

            @Override
            public void onAleadyHasOrAllPermissionsGranted(int requestCode, @NonNull List<String> perms,
                                                           boolean isGranted) {
                // On success, the local sync and notification run before the superclass handler.
                onPhoneStatePermissionsGranted(isGranted);

                super.onAleadyHasOrAllPermissionsGranted(requestCode, perms, isGranted);
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                super.onPermissionsDenied(requestCode, perms);

                // On denial, the superclass handler runs first, and observers are then told false.
                onPhoneStatePermissionsGranted(false);
            }
        };
    }

    private void onPhoneStatePermissionsGranted(boolean isGranted) {
        // The sync comes before dispatching, so observers that read getDeviceId or getIMEI in
        // their callback see the refreshed values.
        syncDeviceInfoToPrefs();
        dispatchChange(isGranted);

        if (LogUtil.isOutput()) {
            LogUtil.d(TAG, "DeviceIdManager requestPhoneStatePermission onAleadyHasOrAllPermissionsGranted" +
                    " data : " + getDeviceInfoString());
        }
    }

    /**
     * 重新请求设备信息
     */
    private void syncDeviceInfoToPrefs() {
        if (mDevicePrefs != null) {
            mDevicePrefs.syncFromDevice();
        }
    }

    /**
     * 分发设备状态变化
     */
    private void dispatchChange(boolean isPhoneStateGranted) {
        // Observers are called while the observer list's lock is held, so registration from
        // another thread waits until dispatch finishes.
        synchronized (mObservers) {
            for (DeviceIdStateChangeObserver observer : mObservers) {
                observer.onDeviceIdStateChanged(isPhoneStateGranted);
            }
        }
    }

    @Override
    public void registerObserver(DeviceIdStateChangeObserver observer) {
        try {
            // Observable rejects a null observer and one that is already registered by throwing.
            // Those exceptions are swallowed here, so such calls are silently ignored.
            super.registerObserver(observer);
        } catch (Exception e) {
        }
    }

    /**
     * 获取设备信息
     */
    public String getDeviceInfoString() {
        // Used for debug logging after permission changes. Values that are not set print as null
        // inside the quotes.
        return "DeviceIdManager{"
                + "DEVICE_ID='" + getDeviceId()
                + '\''
                + ", IMEI='" + getIMEI()
                + '\''
                + ", IMEI2='" + getIMEI2()
                + '\''
                + ", IMSI='" + getIMSI()
                + '\''
                + ", device prefs info = " + mDevicePrefs.getAllDeviceInfoString()
                + '}';
    }

}

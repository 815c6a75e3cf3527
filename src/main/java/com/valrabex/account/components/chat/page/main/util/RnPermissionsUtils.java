/*
 * Asks a FragmentActivity for write and read external-storage permissions through the
 * ExEasyPermissions request builder. The rationale and app-settings texts come from string
 * resources, and a close button is shown. The granted, denied and already-granted callbacks are
 * empty, so the caller gets no result back. The three dialog-stat hooks only delegate to the
 * superclass. Any exception is swallowed, so a failed request stays silent.
 */
package com.valrabex.account.components.chat.page.main.util;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.ex.sdk.android.expermissions.ExEasyPermissions;
import com.valrabex.account.R;

import java.util.List;

public class RnPermissionsUtils {

    /**
     * Request code for external storage permissions.
     */
    private static final int RC_EXTERNAL_STORAGE_PERM = 10005; 

    public static void requestExternalStoragePermission(FragmentActivity fragmentActivity) {
        // Without an activity there is nothing to request from, so the call returns quietly.
        if (fragmentActivity == null) {
            return;
        }
        // Any exception from building the request or from request() is caught and ignored below.
        try {
            new ExEasyPermissions
                    .RequestBuilder()
                    .with(fragmentActivity)
                    .requestCode(RC_EXTERNAL_STORAGE_PERM)
                    .rationale(fragmentActivity.getString(R.string.permission_external_storage))
                    .appSettingRationale(fragmentActivity.getString(R.string.permission_external_storage_permanently))
                    .showCloseButton(true)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permissionCallbacks(new ExEasyPermissions.ExPermissionCallbacks() {

                        // Empty, so granting access triggers no follow-up work here.
                        @Override
                        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

                        }

                        // Empty, so a refusal is not reported to the caller.
                        @Override
                        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

                        }

                        @Override
                        public void onAleadyHasOrAllPermissionsGranted(int requestCode, @NonNull List<String> perms, boolean allGranted) {


                        }

                        // These overrides only call super, so they behave as if they were not
                        // overridden.
                        @Override
                        public void onAlertSystemPermissionDialogStat(int requestCode, @NonNull List<String> permissions) {
                            super.onAlertSystemPermissionDialogStat(requestCode, permissions);
                        }

                        @Override
                        public void onAlertRationaleDialogStat(int requestCode, @NonNull List<String> permissions) {
                            super.onAlertRationaleDialogStat(requestCode, permissions);
                        }

                        @Override
                        public void onAlertAppSettingsDialogStat(int requestCode, @NonNull List<String> permissions) {
                            super.onAlertAppSettingsDialogStat(requestCode, permissions);
                        }

                    }).request();
        } catch (Exception e) {
        }
    }

}

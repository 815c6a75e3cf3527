package com.ex.sdk.android.expermissions.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.ex.sdk.android.expermissions.core.helper.PermissionHelper;

import java.util.List;

/**
 * Runtime permission checks and the callback types of a permission request.
 */
public class EasyPermissions {

    /**
     * Receives the granted and the denied part of a request's result.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /**
     * Hears which button of the rationale dialog was chosen.
     */
    public interface RationaleCallbacks {

        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    /**
     * True when the context holds every one of perms; always true below Android M, where
     * permissions are granted at install.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one of the denied permissions was denied with "never ask again", so only
     * the app's settings can grant it now.
     */
    public static boolean somePermissionPermanentlyDenied(@NonNull Fragment host, @NonNull List<String> deniedPermissions) {
        return PermissionHelper.newInstance(host).somePermissionPermanentlyDenied(deniedPermissions);
    }
}

/*
 * Wraps an optional delegate and passes each of the three permission callbacks on with the same
 * arguments. With no delegate, every callback does nothing, so callers that need no results still
 * get a working callback object.
 */
package com.valrabex.account.components.core.manager.deviceid;

import android.support.annotation.NonNull;

import com.ex.sdk.android.expermissions.ExEasyPermissions;

import java.util.List;

/**
 * Passes the phone-state permission results on to the caller's callbacks, which may be null.
 */
public class DeviceIdPermissionCallback extends ExEasyPermissions.ExPermissionCallbacks {

    /**
     * Set once in the constructor; each callback checks it before forwarding.
     */
    private ExEasyPermissions.ExPermissionCallbacks mDelegate;

    public DeviceIdPermissionCallback(ExEasyPermissions.ExPermissionCallbacks delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (mDelegate != null) {
            mDelegate.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (mDelegate != null) {
            mDelegate.onPermissionsDenied(requestCode, perms);
        }
    }

    /**
     * Passes isGranted through exactly as it was given, without reading or changing it.
     */
    @Override
    public void onAleadyHasOrAllPermissionsGranted(int requestCode, @NonNull List<String> perms, boolean isGranted) {
        if (mDelegate != null) {
            mDelegate.onAleadyHasOrAllPermissionsGranted(requestCode, perms, isGranted);
        }
    }
}

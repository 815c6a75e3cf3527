/*
 * Gives splash permission callbacks a base that ignores the grant, denial and already-granted
 * results, while the three dialog-stat hooks pass through to the library superclass. Subclasses
 * override only the results they need.
 */
package com.valrabex.account.components.main.page.splash.presenter;

import android.support.annotation.NonNull;

import com.ex.sdk.android.expermissions.ExEasyPermissions;

import java.util.List;

public abstract class SplashPhoneStatePermissionCallback extends ExEasyPermissions.ExPermissionCallbacks {

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onAlertSystemPermissionDialogStat(int requestCode, @NonNull List<String> perms) {

        super.onAlertSystemPermissionDialogStat(requestCode, perms);
    }

    @Override
    public void onAlertRationaleDialogStat(int requestCode, @NonNull List<String> perms) {

        super.onAlertRationaleDialogStat(requestCode, perms);
    }

    @Override
    public void onAlertAppSettingsDialogStat(int requestCode, @NonNull List<String> perms) {

        super.onAlertAppSettingsDialogStat(requestCode, perms);
    }

    /**
     * Empty, so a subclass that must continue once permissions are held has to override this. The
     * immediately flag is not used here.
     */
    @Override
    public void onAleadyHasOrAllPermissionsGranted(int requestCode, @NonNull List<String> perms, boolean immediately) {

    }
}

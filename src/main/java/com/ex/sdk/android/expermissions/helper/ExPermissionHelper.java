/*
 * Adds notifications to both request paths of PermissionHelper. When the host is an
 * ExPermissionFragment, it is told before the system dialog or the rationale dialog appears, and
 * then the base class does the work.
 */
package com.ex.sdk.android.expermissions.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.core.helper.PermissionHelper;
import com.ex.sdk.android.expermissions.ui.ExPermissionFragment;

/**
 * PermissionHelper that tells an ExPermissionFragment host when the system dialog or the rationale
 * dialog comes up.
 */
public class ExPermissionHelper extends PermissionHelper {

    /**
     * Private, so the factories keep the host an Activity or a support Fragment as the base class
     * expects.
     */
    private ExPermissionHelper(Object host) {
        super(host);
    }

    public static ExPermissionHelper newInstance(Activity host) {
        return new ExPermissionHelper(host);
    }

    public static ExPermissionHelper newInstance(Fragment host) {
        return new ExPermissionHelper(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        if (getHost() instanceof ExPermissionFragment) {
            ((ExPermissionFragment) getHost()).onAlertSystemPermissionDialog(requestCode, perms);
        }
        super.directRequestPermissions(requestCode, perms);
    }

    @Override
    protected void showRequestPermissionRationale(ExRationaleDialogConfig config) {
        // Must run before super, because super stores config in the dialog's arguments and the
        // fragment sets the close-button flag on it first.
        if (getHost() instanceof ExPermissionFragment) {
            ((ExPermissionFragment) getHost()).onAlertRationaleDialog(config);
        }
        super.showRequestPermissionRationale(config);
    }
}

/*
 * Positive-button listener for a rationale dialog. Every click, whether from a dialog button or a
 * view, is treated as acceptance: it notifies the rationale callback and then asks the captured
 * host to request the configured permissions through ExPermissionHelper.
 */
package com.ex.sdk.android.expermissions.ui.rationale.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.core.EasyPermissions;
import com.ex.sdk.android.expermissions.core.RationaleDialogFragment;
import com.ex.sdk.android.expermissions.helper.ExPermissionHelper;
import com.ex.sdk.android.expermissions.ui.rationale.ExRationaleDialogFragmentCompat;

public final class ExRationaleDialogPositiveClickListener extends ExBaseRationaleDialogClickListener {

    public ExRationaleDialogPositiveClickListener(ExRationaleDialogFragmentCompat dialog, ExRationaleDialogConfig config, EasyPermissions.PermissionCallbacks callbacks, EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        super(dialog, config, callbacks, rationaleCallbacks);
    }

    ExRationaleDialogPositiveClickListener(RationaleDialogFragment dialog, ExRationaleDialogConfig config, EasyPermissions.PermissionCallbacks callbacks, EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        super(dialog, config, callbacks, rationaleCallbacks);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rationalPositiveClick();
    }

    @Override
    public void onClick(View v) {
        rationalPositiveClick();
    }

    private void rationalPositiveClick() {
        int nextRequestCode = mConfig.requestCode;
        String[] permissionArr = mConfig.permissions;
        if (mRationaleCallbacks != null) {
            // Runs before the request, and before the host type check that may throw.
            mRationaleCallbacks.onRationaleAccepted(nextRequestCode);
        }
        // Support Fragment is tested first, so a host nested in a fragment makes the request from
        // that fragment rather than from its activity.
        if (mHost instanceof Fragment) {
            ExPermissionHelper.newInstance((Fragment) mHost).directRequestPermissions(nextRequestCode, permissionArr);
        } else if (mHost instanceof Activity) {
            ExPermissionHelper.newInstance((Activity) mHost).directRequestPermissions(nextRequestCode, permissionArr);
        } else {
            // Thrown when the host is neither type, which includes a null host when the dialog had
            // no activity at construction.
            throw new RuntimeException("Host must be an Activity or Fragment!");
        }
    }
}

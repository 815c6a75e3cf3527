/*
 * One listener handles both outcomes of a rationale dialog. On acceptance it runs the rationale
 * callback and then, through PermissionHelper, asks the host to request the permissions directly.
 * Any other button reports the rationale as denied and then reports the permissions themselves as
 * denied.
 */
package com.ex.sdk.android.expermissions.ui.rationale.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.core.EasyPermissions;
import com.ex.sdk.android.expermissions.core.RationaleDialogFragment;
import com.ex.sdk.android.expermissions.core.helper.PermissionHelper;
import com.ex.sdk.android.expermissions.ui.rationale.ExRationaleDialogFragmentCompat;

public final class ExDefaultRationaleDialogClickListener extends ExBaseRationaleDialogClickListener {

    public ExDefaultRationaleDialogClickListener(ExRationaleDialogFragmentCompat dialog, ExRationaleDialogConfig config, EasyPermissions.PermissionCallbacks callbacks, EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        super(dialog, config, callbacks, rationaleCallbacks);
    }

    ExDefaultRationaleDialogClickListener(RationaleDialogFragment dialog, ExRationaleDialogConfig config, EasyPermissions.PermissionCallbacks callbacks, EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        super(dialog, config, callbacks, rationaleCallbacks);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rationalDefaultClick(which);
    }

    @Override
    public void onClick(View v) {
        // A view click carries no button id, so it passes -1 and is always treated as acceptance.
        rationalDefaultClick(-1);
    }

    private void rationalDefaultClick(int which) {
        int nextRequestCode = mConfig.requestCode;
        // -1 is DialogInterface.BUTTON_POSITIVE; any other value, for example BUTTON_NEGATIVE (-2)
        // or BUTTON_NEUTRAL (-3), falls to the denied branch.
        if (which == -1) {
            String[] permissionArr = mConfig.permissions;
            if (mRationaleCallbacks != null) {
                // The accepted callback fires before the request, and before the host check below
                // that may throw.
                mRationaleCallbacks.onRationaleAccepted(nextRequestCode);
            }
            if (mHost instanceof Fragment) {
                PermissionHelper.newInstance((Fragment) mHost).directRequestPermissions(nextRequestCode, permissionArr);
            } else if (mHost instanceof Activity) {
                PermissionHelper.newInstance((Activity) mHost).directRequestPermissions(nextRequestCode, permissionArr);
            } else {
                // Reached when the host is neither a support Fragment nor an Activity, including a
                // null host from a dialog that had no activity.
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
        } else {
            if (mRationaleCallbacks != null) {
                mRationaleCallbacks.onRationaleDenied(nextRequestCode);
            }
            // Unlike the negative-only listener, denial here also delivers onPermissionsDenied for
            // all configured permissions.
            notifyPermissionDenied();
        }
    }
}

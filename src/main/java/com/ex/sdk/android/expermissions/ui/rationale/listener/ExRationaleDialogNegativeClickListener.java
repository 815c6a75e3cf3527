/*
 * Negative-button listener for a rationale dialog: both click paths read the request code from the
 * config and report only onRationaleDenied, with no permission request and no onPermissionsDenied
 * call.
 */
package com.ex.sdk.android.expermissions.ui.rationale.listener;

import android.content.DialogInterface;
import android.view.View;

import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.core.EasyPermissions;
import com.ex.sdk.android.expermissions.core.RationaleDialogFragment;
import com.ex.sdk.android.expermissions.ui.rationale.ExRationaleDialogFragmentCompat;

public final class ExRationaleDialogNegativeClickListener extends ExBaseRationaleDialogClickListener {

    public ExRationaleDialogNegativeClickListener(ExRationaleDialogFragmentCompat dialog, ExRationaleDialogConfig config, EasyPermissions.PermissionCallbacks callbacks, EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        super(dialog, config, callbacks, rationaleCallbacks);
    }

    ExRationaleDialogNegativeClickListener(RationaleDialogFragment dialog, ExRationaleDialogConfig config, EasyPermissions.PermissionCallbacks callbacks, EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        super(dialog, config, callbacks, rationaleCallbacks);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int nextRequestCode = mConfig.requestCode;
        if (mRationaleCallbacks != null) {
            mRationaleCallbacks.onRationaleDenied(nextRequestCode);
        }
    }

    @Override
    public void onClick(View v) {
        // Same result as the dialog path; a missing RationaleCallbacks makes the click do nothing
        // at all.
        int nextRequestCode = mConfig.requestCode;
        if (mRationaleCallbacks != null) {
            mRationaleCallbacks.onRationaleDenied(nextRequestCode);
        }
    }
}

/*
 * Base for rationale-dialog click listeners: at construction it captures the host that will
 * receive the permission request, the dialog config and two optional callback sets, which
 * subclasses read when a button is clicked. Implementing both the DialogInterface and the View
 * click interfaces lets one listener serve either a dialog button or a plain view.
 */
package com.ex.sdk.android.expermissions.ui.rationale.listener;

import android.content.DialogInterface;
import android.view.View;

import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.core.EasyPermissions;
import com.ex.sdk.android.expermissions.core.RationaleDialogFragment;
import com.ex.sdk.android.expermissions.ui.rationale.ExRationaleDialogFragmentCompat;

import java.util.Arrays;

public abstract class ExBaseRationaleDialogClickListener
        implements DialogInterface.OnClickListener, View.OnClickListener {

    protected ExRationaleDialogConfig mConfig;
    /**
     * The parent fragment when the dialog is nested in one, otherwise the activity; subclasses
     * accept only a support Fragment or an Activity here.
     */
    protected Object mHost;
    protected EasyPermissions.PermissionCallbacks mCallbacks;
    protected EasyPermissions.RationaleCallbacks mRationaleCallbacks;

    protected ExBaseRationaleDialogClickListener(ExRationaleDialogFragmentCompat dialog,
                                                 ExRationaleDialogConfig config,
                                                 EasyPermissions.PermissionCallbacks callbacks,
                                                 EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        mHost = dialog.getParentFragment() != null ?
                dialog.getParentFragment() : dialog.getActivity();
        mConfig = config;
        mCallbacks = callbacks;
        mRationaleCallbacks = rationaleCallbacks;
    }

    protected ExBaseRationaleDialogClickListener(RationaleDialogFragment dialog,
                                                 ExRationaleDialogConfig config,
                                                 EasyPermissions.PermissionCallbacks callbacks,
                                                 EasyPermissions.RationaleCallbacks rationaleCallbacks) {
        // This variant never looks at a parent fragment, so the host is always the dialog's
        // activity.
        mHost = dialog.getActivity();
        mConfig = config;
        mCallbacks = callbacks;
        mRationaleCallbacks = rationaleCallbacks;
    }

    /**
     * Reports every configured permission as denied under the config's request code. It is skipped
     * when no PermissionCallbacks was supplied, but mConfig must be non-null.
     */
    protected void notifyPermissionDenied() {
        if (mCallbacks != null) {
            mCallbacks.onPermissionsDenied(mConfig.requestCode, Arrays.asList(mConfig.permissions));
        }
    }

}

/*
 * Carries an ExRationaleDialogConfig in its arguments and finds its callback targets when
 * attached. It builds its dialog through the ExEasyPermissionsEnv, with positive and negative
 * listeners that receive this fragment, the config and both callbacks. Because the config lives in
 * the arguments, the fragment can rebuild the same dialog after the system recreates it.
 */
package com.ex.sdk.android.expermissions.ui.rationale;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialogFragment;

import com.ex.sdk.android.expermissions.ExEasyPermissions;
import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.core.EasyPermissions;
import com.ex.sdk.android.expermissions.ui.rationale.listener.ExRationaleDialogNegativeClickListener;
import com.ex.sdk.android.expermissions.ui.rationale.listener.ExRationaleDialogPositiveClickListener;

/**
 * Rationale dialog on the support library: the dialog comes from the ExEasyPermissionsEnv, its
 * callbacks are the parent fragment's (else the activity's).
 */
public class ExRationaleDialogFragmentCompat extends AppCompatDialogFragment {

    public static final String TAG = "ExRationaleDialogFragmentCompat";
    private static final String KEY_CONFIG = "config";

    private EasyPermissions.PermissionCallbacks mPermissionCallbacks;
    private EasyPermissions.RationaleCallbacks mRationaleCallbacks;

    public static ExRationaleDialogFragmentCompat newInstance(ExRationaleDialogConfig config) {
        ExRationaleDialogFragmentCompat fragment = new ExRationaleDialogFragmentCompat();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment wins over the activity, which matches PermissionHelper placing this
        // dialog in a Fragment host's child manager. A host that implements neither interface
        // leaves both fields null.
        Object host = getParentFragment() != null ? getParentFragment() : context;
        if (host instanceof EasyPermissions.PermissionCallbacks) {
            mPermissionCallbacks = (EasyPermissions.PermissionCallbacks) host;
        }
        if (host instanceof EasyPermissions.RationaleCallbacks) {
            mRationaleCallbacks = (EasyPermissions.RationaleCallbacks) host;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The user has to pick a button.
        setCancelable(false);
        ExRationaleDialogConfig config = (ExRationaleDialogConfig) getArguments().getSerializable(KEY_CONFIG);
        // onAttach runs before onCreateDialog, so the listeners receive the callbacks found there,
        // which may be null.
        return ExEasyPermissions.getExEasyPermissionsEnv().createRationaleDialog(getContext(), config,
                config.rationaleMsg,
                new ExRationaleDialogPositiveClickListener(this, config, mPermissionCallbacks, mRationaleCallbacks),
                new ExRationaleDialogNegativeClickListener(this, config, mPermissionCallbacks, mRationaleCallbacks));
    }
}

/*
 * Lets the app supply the two alert dialogs of the permission flow.
 * ExRationaleDialogFragmentCompat and ExAppSettingsDialog call it and display whatever it returns.
 */
package com.ex.sdk.android.expermissions.env;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.ui.appsettings.ExAppSettingsDialog;
import com.ex.sdk.android.expermissions.ui.rationale.listener.ExBaseRationaleDialogClickListener;

/**
 * The app's dialogs for the permission flow, set through ExEasyPermissions.init.
 */
public interface ExEasyPermissionsEnv {

    /**
     * The rationale fragment builds yesListener and noListener from config. The returned dialog
     * becomes that fragment's dialog, which cannot be cancelled.
     */
    AlertDialog createRationaleDialog(Context context, ExRationaleDialogConfig config, String msg,
                                      ExBaseRationaleDialogClickListener yesListener,
                                      ExBaseRationaleDialogClickListener noListener);

    /**
     * ExAppSettingsDialog passes itself both as config and as yesListener, whose onClick opens the
     * app's details settings. It passes null as noListener.
     */
    AlertDialog createAppSettingsDialog(Context context, ExAppSettingsDialog config, String title,
                                        String rationaleMsg, boolean showCloseButton,
                                        DialogInterface.OnClickListener yesListener,
                                        DialogInterface.OnClickListener noListener);
}

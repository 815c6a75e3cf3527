package com.ex.sdk.android.expermissions.ui.appsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ex.sdk.android.expermissions.ExEasyPermissions;

/**
 * Asks the user to grant a permanently denied permission in the app's details settings; the
 * dialog comes from the ExEasyPermissionsEnv, its positive button opens the settings page.
 */
public class ExAppSettingsDialog implements DialogInterface.OnClickListener {

    private final Context mContext;
    private final String mTitle;
    private final String mRationale;
    private final boolean mShowCloseButton;

    public ExAppSettingsDialog(Context context, String title, String rationale, boolean showCloseButton) {
        mContext = context;
        mTitle = title;
        mRationale = rationale;
        mShowCloseButton = showCloseButton;
    }

    public void show() {
        ExEasyPermissions.getExEasyPermissionsEnv().createAppSettingsDialog(mContext, this, mTitle,
                mRationale, mShowCloseButton, this, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", mContext.getPackageName(), null));
        mContext.startActivity(intent);
    }
}

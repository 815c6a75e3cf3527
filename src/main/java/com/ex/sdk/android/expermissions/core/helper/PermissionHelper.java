/*
 * Routes each permission call to the API of the wrapped Activity or support Fragment.
 * requestPermissions either shows the rationale dialog or asks the system directly, and both that
 * choice and somePermissionPermanentlyDenied rest on one per-host rationale check. Subclasses can
 * override directRequestPermissions and showRequestPermissionRationale to observe each path.
 */
package com.ex.sdk.android.expermissions.core.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.ui.rationale.ExRationaleDialogFragmentCompat;

import java.util.List;

/**
 * Asks for permissions on behalf of an Activity or a support Fragment host.
 */
public class PermissionHelper {

    private final Object mHost;

    /**
     * Takes Object so one field serves both host kinds. The public factories limit it to Activity
     * or support Fragment, and every instanceof branch below relies on that.
     */
    protected PermissionHelper(Object host) {
        mHost = host;
    }

    public static PermissionHelper newInstance(Activity host) {
        return new PermissionHelper(host);
    }

    public static PermissionHelper newInstance(Fragment host) {
        return new PermissionHelper(host);
    }

    /**
     * Shows the rationale dialog first when there is a rationale and the user already denied one
     * of perms once; otherwise asks the system at once.
     */
    public void requestPermissions(String rationale, String positiveButton, String negativeButton,
                                   int theme, int requestCode, String... perms) {
        // The dialog needs a support fragment manager, so a plain Activity host goes straight to
        // the system even when a rationale is given.
        if (!TextUtils.isEmpty(rationale) && shouldShowRationale(perms)
                && (mHost instanceof Fragment || mHost instanceof FragmentActivity)) {
            showRequestPermissionRationale(new ExRationaleDialogConfig(positiveButton, negativeButton,
                    rationale, theme, requestCode, perms));
        } else {
            directRequestPermissions(requestCode, perms);
        }
    }

    public void directRequestPermissions(int requestCode, String... perms) {
        if (mHost instanceof Fragment) {
            ((Fragment) mHost).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) mHost, perms, requestCode);
        }
    }

    protected void showRequestPermissionRationale(ExRationaleDialogConfig config) {
        // A Fragment host gets the dialog in its child manager, so ExRationaleDialogFragmentCompat
        // sees that fragment as its parent and takes its callbacks from it.
        FragmentManager fm = mHost instanceof Fragment ? ((Fragment) mHost).getChildFragmentManager()
                : ((FragmentActivity) mHost).getSupportFragmentManager();
        ExRationaleDialogFragmentCompat.newInstance(config).show(fm, ExRationaleDialogFragmentCompat.TAG);
    }

    public boolean somePermissionPermanentlyDenied(List<String> perms) {
        for (String perm : perms) {
            // After a denial, a permission for which no rationale is wanted any more was denied
            // with never ask again. One such permission returns true, and an empty list returns
            // false.
            if (!shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private boolean shouldShowRationale(String... perms) {
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private boolean shouldShowRequestPermissionRationale(String perm) {
        if (mHost instanceof Fragment) {
            return ((Fragment) mHost).shouldShowRequestPermissionRationale(perm);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) mHost, perm);
    }

    public Object getHost() {
        return mHost;
    }

    public Context getContext() {
        return mHost instanceof Fragment ? ((Fragment) mHost).getContext() : (Activity) mHost;
    }
}

/*
 * A headless fragment kept under one tag that acts as the host of each request. It forwards the
 * system's result and each dialog event to the callbacks of the RequestBuilder set last. The
 * expected order is injectIfNeededIn, then get, then setRequestBuilder, then the request. Results
 * arrive in onRequestPermissionsResult, which passes this fragment to ExEasyPermissions as the
 * receiver of the granted, denied, intercept and all-granted calls. With no builder set, every
 * event is dropped and the intercept returns false.
 */
package com.ex.sdk.android.expermissions.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ex.sdk.android.expermissions.ExEasyPermissions;
import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.core.EasyPermissions;
import com.ex.sdk.android.expermissions.ui.appsettings.ExAppSettingsDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Headless fragment that makes the requests of one activity and hands their outcome to the
 * callbacks of the current ExEasyPermissions.RequestBuilder.
 */
public class ExPermissionFragment extends Fragment
        implements ExEasyPermissions.ExIPermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * The single key used both to add the fragment and to look it up.
     */
    private static final String TAG = "ExPermissionFragment";

    private ExEasyPermissions.RequestBuilder mRequestBuilder;

    /**
     * The fragment attached to activity, or null.
     */
    public static ExPermissionFragment get(FragmentActivity activity) {
        return (ExPermissionFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /**
     * Attaches the fragment at once, so get() finds it right after this call.
     */
    public static void injectIfNeededIn(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Checked first so repeated calls leave just one fragment under TAG.
        if (fm.findFragmentByTag(TAG) == null) {
            fm.beginTransaction().add(new ExPermissionFragment(), TAG).commitNow();
        }
    }

    public void setRequestBuilder(ExEasyPermissions.RequestBuilder requestBuilder) {
        mRequestBuilder = requestBuilder;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw arrays to ExEasyPermissions with this fragment as the callback target, so
        // the split result comes back through the methods below.
        ExEasyPermissions.onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults, true, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        ExEasyPermissions.ExPermissionCallbacks callbacks = getCallbacks();
        if (callbacks != null) {
            callbacks.onPermissionsGranted(requestCode, perms);
        }
    }

    /**
     * With showAppSettingsDialogWhenNeverAskAgain, a permission denied for good brings up the
     * settings dialog before the denial is reported.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ExEasyPermissions.ExPermissionCallbacks callbacks = getCallbacks();
        // The settings dialog needs a builder for its title, text and close button. The stat
        // callback fires only when that dialog was shown, and the denial is reported afterwards in
        // either case.
        if (mRequestBuilder != null && mRequestBuilder.isShowAppSettingsDialogWhenNeverAskAgain()
                && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new ExAppSettingsDialog(getActivity(), mRequestBuilder.getTitle(),
                    mRequestBuilder.getAppSettingRationale(), mRequestBuilder.getShowCloseButton()).show();
            if (callbacks != null) {
                callbacks.onAlertAppSettingsDialogStat(requestCode, perms);
            }
        }
        if (callbacks != null) {
            callbacks.onPermissionsDenied(requestCode, perms);
        }
    }

    @Override
    public boolean onAllPermissionsDeniedIntercept(int requestCode, @NonNull List<String> list) {
        ExEasyPermissions.ExPermissionCallbacks callbacks = getCallbacks();
        // With no callbacks nothing intercepts, so this returns false.
        return callbacks != null && callbacks.onAllPermissionsDeniedIntercept(requestCode, list);
    }

    @Override
    public void onAleadyHasOrAllPermissionsGranted(int requestCode, @NonNull List<String> list, boolean hasPermissions) {
        ExEasyPermissions.ExPermissionCallbacks callbacks = getCallbacks();
        if (callbacks != null) {
            callbacks.onAleadyHasOrAllPermissionsGranted(requestCode, list, hasPermissions);
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Rationale events go to the builder's separate rationale callbacks, not to the permission
        // callbacks.
        if (mRequestBuilder != null && mRequestBuilder.getExRationaleCallbacks() != null) {
            mRequestBuilder.getExRationaleCallbacks().onRationaleAccepted(requestCode);
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        if (mRequestBuilder != null && mRequestBuilder.getExRationaleCallbacks() != null) {
            mRequestBuilder.getExRationaleCallbacks().onRationaleDenied(requestCode);
        }
    }

    /**
     * The system permission dialog is about to come up.
     */
    public void onAlertSystemPermissionDialog(int requestCode, String[] perms) {
        ExEasyPermissions.ExPermissionCallbacks callbacks = getCallbacks();
        if (callbacks != null) {
            callbacks.onAlertSystemPermissionDialogStat(requestCode, Arrays.asList(perms));
        }
    }

    /**
     * The rationale dialog of config is about to come up; it takes the builder's close button.
     */
    public void onAlertRationaleDialog(ExRationaleDialogConfig config) {
        if (mRequestBuilder != null) {
            // Written into config before the helper stores it in the dialog's arguments, so the
            // rationale dialog gets the builder's flag. Without a builder the flag keeps its
            // default of false.
            config.isShowCloseButton = mRequestBuilder.getShowCloseButton();
        }
        ExEasyPermissions.ExPermissionCallbacks callbacks = getCallbacks();
        if (callbacks != null) {
            callbacks.onAlertRationaleDialogStat(config.requestCode, Arrays.asList(config.permissions));
        }
    }

    /**
     * Null when no builder is set or the builder holds no callbacks, and every forwarder checks
     * for that.
     */
    private ExEasyPermissions.ExPermissionCallbacks getCallbacks() {
        return mRequestBuilder == null ? null : mRequestBuilder.getExPermissionCallbacks();
    }
}

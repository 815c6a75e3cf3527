/*
 * Builder collects the helper, request code, permissions and optional rationale of one request.
 * Building reads the button labels from the platform's ok and cancel strings through the helper's
 * context, and getTheme always returns -1.
 */
package com.ex.sdk.android.expermissions.request;

import com.ex.sdk.android.expermissions.core.helper.PermissionHelper;
import com.ex.sdk.android.expermissions.helper.ExPermissionHelper;
import com.ex.sdk.android.expermissions.ui.ExPermissionFragment;

/**
 * One permission request made through an ExPermissionFragment; the rationale buttons read "OK"
 * and "Cancel" in the device's language.
 */
public class ExPermissionRequest {

    private final PermissionHelper mHelper;
    private final String[] mPerms;
    private final int mRequestCode;
    private final String mRationale;
    private final String mPositiveButtonText;
    private final String mNegativeButtonText;

    private ExPermissionRequest(Builder builder) {
        mHelper = builder.mHelper;
        mPerms = builder.mPerms;
        mRequestCode = builder.mRequestCode;
        mRationale = builder.mRationale;
        // build() needs the ExPermissionFragment attached, since a detached support Fragment
        // returns null from getContext().
        mPositiveButtonText = mHelper.getContext().getString(android.R.string.ok);
        mNegativeButtonText = mHelper.getContext().getString(android.R.string.cancel);
    }

    public PermissionHelper getHelper() {
        return mHelper;
    }

    public String[] getPerms() {
        return mPerms;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String getRationale() {
        return mRationale;
    }

    public String getPositiveButtonText() {
        return mPositiveButtonText;
    }

    public String getNegativeButtonText() {
        return mNegativeButtonText;
    }

    /**
     * -1: the dialog's default theme.
     */
    public int getTheme() {
        return -1;
    }

    public static final class Builder {

        private final PermissionHelper mHelper;
        private final int mRequestCode;
        private final String[] mPerms;
        private String mRationale;

        public Builder(ExPermissionFragment fragment, int requestCode, String... perms) {
            // Always an ExPermissionHelper, so both request paths notify the fragment.
            mHelper = ExPermissionHelper.newInstance(fragment);
            mRequestCode = requestCode;
            mPerms = perms;
        }

        /**
         * Optional. When it is left null or empty, PermissionHelper skips the rationale dialog and
         * asks the system directly.
         */
        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public ExPermissionRequest build() {
            return new ExPermissionRequest(this);
        }
    }
}

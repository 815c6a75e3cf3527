/*
 * Abstract dialog base that only forwards both constructors, with or without a theme resource, to
 * ExDialog.
 */
package com.valrabex.account.components.core.app.dialog;

import android.content.Context;

import com.ex.android.app.dialog.ExDialog;

public abstract class NuanBaseDialog extends ExDialog {
    public NuanBaseDialog(Context context) {
        super(context);
    }

    public NuanBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

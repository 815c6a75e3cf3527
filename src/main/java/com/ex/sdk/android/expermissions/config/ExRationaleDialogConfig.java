package com.ex.sdk.android.expermissions.config;

import java.io.Serializable;

/**
 * What the rationale dialog shows and what its buttons ask for; kept in the dialog fragment's
 * arguments.
 */
public class ExRationaleDialogConfig implements Serializable {

    public String positiveButton;
    public String negativeButton;
    public String rationaleMsg;
    public int theme;
    public int requestCode;
    public String[] permissions;
    public boolean isShowCloseButton;

    public ExRationaleDialogConfig(String positiveButton, String negativeButton, String rationaleMsg,
                                   int theme, int requestCode, String[] permissions) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rationaleMsg = rationaleMsg;
        this.theme = theme;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }
}

// Stand-in for the GDT ad SDK's error object (com.qq.e.comm.util.AdError): code and message of a failed ad.
package com.qq.e.comm.util;

public class AdError {

    /** GDT's code for "no ad to serve"; the stand-ins never have one. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

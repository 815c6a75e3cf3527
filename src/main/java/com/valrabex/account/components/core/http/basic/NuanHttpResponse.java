/*
 * An immutable holder for the parsed envelope. isSuccess compares the status code with
 * STATUS_SUCCESS, so every other code fails; e.g. 1 gives true, while 0 or -1 gives false.
 */
package com.valrabex.account.components.core.http.basic;

/**
 * The server's response envelope: {"status_code": 1, "msg": "...", "data": ...}; status code 1 is success.
 */
public class NuanHttpResponse<T> {

    public static final int STATUS_SUCCESS = 1;

    private final int mStatusCode;
    private final String mMsg;
    private final T mData;

    public NuanHttpResponse(int statusCode, String msg, T data) {
        this.mStatusCode = statusCode;
        this.mMsg = msg;
        this.mData = data;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public T getData() {
        return mData;
    }

    public boolean isSuccess() {
        return mStatusCode == STATUS_SUCCESS;
    }
}

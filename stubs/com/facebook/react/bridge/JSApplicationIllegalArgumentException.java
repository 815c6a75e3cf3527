// Stand-in for React Native's JSApplicationIllegalArgumentException: a JS call's argument can't be used.
package com.facebook.react.bridge;

public class JSApplicationIllegalArgumentException extends RuntimeException {

    public JSApplicationIllegalArgumentException(String detailMessage) {
        super(detailMessage);
    }
}

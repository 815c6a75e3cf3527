/*
 * Default IInvalidData implementation that returns a fixed message with no text.
 */
package com.ex.android.architecture.mvp2.data;

public class ExInvalidData implements IInvalidData {

    @Override
    public String getMessage() {
        return "";
    }
}

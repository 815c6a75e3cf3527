/*
 * Read-only view of an error: a numeric code, a message and the underlying throwable.
 */
package com.ex.android.architecture.mvp2.exception;

public interface IException {

    int getCode();

    String getMessage();

    Throwable getThrowable();

}

/*
 * Throwable that carries an int error code next to the message and exposes both, plus the cause,
 * through IException, which is how ITaskCallback.onTaskFailure receives failures.
 */
package com.ex.android.architecture.mvp2.exception;

/**
 * 通用异常错误
 */

public class ExThrowable extends Throwable implements IException {

    public static final int TOKEN_INVALID = 1;

    private static final int UNKNOW = -1;

    private int mCode;

    public ExThrowable(String message) {
        super(message);
        this.mCode = UNKNOW;
    }

    /**
     * The cause-only and message-plus-cause constructors leave mCode at the int default 0, not
     * UNKNOW (-1), so call setCode when a code matters.
     */
    public ExThrowable(Throwable cause) {
        super(cause);
    }

    public ExThrowable(int code, String message) {
        super(message);
        this.mCode = code;
    }

    public ExThrowable(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    @Override
    public Throwable getThrowable() {
        return getCause();
    }

    public void setCode(int code) {
        this.mCode = code;
    }
}

/*
 * Declares disposal of a running task and a check on whether disposal already happened.
 */
package com.ex.android.architecture.mvp2.data.rx;

public interface ITaskDisposable {

    public void dispose();

    public boolean isDisposed();

}

/*
 * Declares a single cancel operation; TaskBuilder and TaskGroupBuilder implement it.
 */
package com.ex.android.architecture.mvp2.data;

public interface ICancelable {

    public void cancel();

}

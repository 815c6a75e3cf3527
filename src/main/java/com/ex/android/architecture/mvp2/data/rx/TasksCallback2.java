/*
 * Callback receiving two typed results together in onCompelte, plus a start signal and an
 * IException failure.
 */
package com.ex.android.architecture.mvp2.data.rx;

import com.ex.android.architecture.mvp2.exception.IException;

public interface TasksCallback2<D1, D2> {

    public void onCompelte(D1 d1, D2 d2);

    public void onTaskPre();

    public void onTaskFailure(IException e);

}

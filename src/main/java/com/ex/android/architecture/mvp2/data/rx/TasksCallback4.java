/*
 * Callback that hands four typed results together to onCompelte, alongside a start signal and an
 * IException failure.
 */
package com.ex.android.architecture.mvp2.data.rx;

import com.ex.android.architecture.mvp2.exception.IException;

public interface TasksCallback4<D1, D2, D3, D4> {

    public void onCompelte(D1 d1, D2 d2, D3 d3, D4 d4);

    public void onTaskPre();

    public void onTaskFailure(IException e);

}

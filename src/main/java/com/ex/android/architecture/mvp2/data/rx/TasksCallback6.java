/*
 * Callback delivering six typed results together through onCompelte, with a start signal and a
 * failure reported as an IException.
 */
package com.ex.android.architecture.mvp2.data.rx;

import com.ex.android.architecture.mvp2.exception.IException;

public interface TasksCallback6<D1, D2, D3, D4, D5, D6> {

    public void onCompelte(D1 d1, D2 d2, D3 d3, D4 d4, D5 d5, D6 d6);

    public void onTaskPre();

    public void onTaskFailure(IException e);

}

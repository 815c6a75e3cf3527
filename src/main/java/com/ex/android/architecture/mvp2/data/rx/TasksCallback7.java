/*
 * Callback that receives seven typed results at once in onCompelte, together with a start signal
 * and a failure reported as an IException.
 */
package com.ex.android.architecture.mvp2.data.rx;

import com.ex.android.architecture.mvp2.exception.IException;

public interface TasksCallback7<D1, D2, D3, D4, D5, D6, D7> {

    public void onCompelte(D1 d1, D2 d2, D3 d3, D4 d4, D5 d5, D6 d6, D7 d7);

    public void onTaskPre();

    public void onTaskFailure(IException e);

}

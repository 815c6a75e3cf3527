/*
 * Declares the loading contract a modeler fulfils for three refresh kinds (pull, page and more).
 * Each load takes paging params and reports through a task callback that wraps a typed result,
 * each load has its own cancel, and release is offered besides.
 */
package com.ex.android.architecture.mvp.intfc.modeler;

import com.ex.android.architecture.mvp.intfc.transport.callback.IExMvpTaskCallback;
import com.ex.android.architecture.mvp.intfc.transport.param.IExMvpRefreshParams;
import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpResult;

public interface IExMvpModeler
        <REFRESH_PARAM extends IExMvpRefreshParams, REFRESH_DATA> {

    /**
     * The outcome reaches the caller only through the callback, because the method returns
     * nothing.
     */
    public void loadPullRefreshData(
            REFRESH_PARAM params,
            IExMvpTaskCallback<IExMvpResult<REFRESH_DATA>> callback);

    public void loadPageRefreshData(
            REFRESH_PARAM params,
            IExMvpTaskCallback<IExMvpResult<REFRESH_DATA>> callback);

    public void loadMoreRefreshData(
            REFRESH_PARAM params,
            IExMvpTaskCallback<IExMvpResult<REFRESH_DATA>> callback);

    public void cancelPullRefreshData();

    public void cancelPageRefreshData();

    public void cancelMoreRefreshData();

    public void release();
}

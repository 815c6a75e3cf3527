/*
 * Declares the view side of the refresh cycle. The viewer is handed its presenter. For each of
 * pull, page and more refresh it then gets a start notification, followed by a result or a failure
 * call that carries the typed result. It also reports whether it is finishing and exposes the page
 * size, the current page number and the loading page number.
 */
package com.ex.android.architecture.mvp.intfc.viewer;

import com.ex.android.architecture.mvp.intfc.presenter.IExMvpPresenter;
import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpResult;

public interface IExMvpViewer
        <PRESENTER extends IExMvpPresenter, REFRESH_DATA> {

    public boolean isFinishing();

    public void setPresenter(PRESENTER presenter);

    public void onPullRefreshPre();

    public void onPageRefreshPre();

    public void onMoreRefreshPre();

    public void onPullRefreshResult(IExMvpResult<REFRESH_DATA> result);

    public void onPageRefreshResult(IExMvpResult<REFRESH_DATA> result);

    public void onMoreRefreshResult(IExMvpResult<REFRESH_DATA> result);

    public void onPullRefreshFailure(IExMvpResult<REFRESH_DATA> result);

    public void onPageRefreshFailure(IExMvpResult<REFRESH_DATA> result);

    public void onMoreRefreshFailure(IExMvpResult<REFRESH_DATA> result);

    public int getPageTurningSize();

    public int getPageTurningCurrentNum();

    public int getPageTurningLoadingNum();
}

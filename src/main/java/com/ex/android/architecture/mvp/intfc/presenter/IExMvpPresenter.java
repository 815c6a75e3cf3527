/*
 * Declares what a presenter offers its viewer: access to that viewer, attach and detach
 * notifications, and parameterless start and cancel calls for pull, page and more refreshes.
 */
package com.ex.android.architecture.mvp.intfc.presenter;

import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewer;

public interface IExMvpPresenter<VIEWER extends IExMvpViewer> {

    public VIEWER getViewer();

    public void onAttachedToViewer();

    public void onDetachedFromViewer();

    public void loadPullRefreshData();

    public void loadPageRefreshData();

    public void loadMoreRefreshData();

    public void cancelPullRefreshData();

    public void cancelPageRefreshData();

    public void cancelMoreRefreshData();

}

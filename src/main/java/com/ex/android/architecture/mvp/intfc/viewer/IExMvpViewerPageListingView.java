/*
 * Declares a paginated list widget a viewer can drive. Refresh gestures go out through a Listener.
 * The caller toggles pull and load-more, sets the page-turning state, size, start number and
 * strict mode, pushes data with a total size and stops the refresh indicators.
 */
package com.ex.android.architecture.mvp.intfc.viewer;

import android.view.View;

import java.util.List;

public interface IExMvpViewerPageListingView {

    /**
     * Callback registered through setListener for pull-refresh and load-more requests.
     */
    public interface Listener {

        public void onPullRefresh();

        public boolean onMoreRefresh(boolean force);

    }

    public void setListener(Listener listener);

    public boolean isPullRefreshing();

    public boolean isMoreRefreshing();

    public void performPullRefresh();

    public void setPullRefreshEnable(boolean enable);

    public void setMoreRefreshEnable(boolean enable);

    public void setPageTurningClearState();

    public void setPageTurningNextState();

    public void setPageTurningStartState();

    public void setPageTurningCompleteState();

    public void setPageTurningStrictMode(boolean enable);

    public void setPageTurningStartNum(int num);

    public void setPageTurningSize(int size);

    /**
     * get base view object, may be AdapterView ....
     *
     * @return view object
     */
    public View getContentView();

    /**
     * Both notify methods take the list plus a separate totalSize, and the raw List type lets any
     * element type through.
     */
    public void notifyResetDataSetChanged(List listData, int totalSize);

    public void notifyMoreDataSetChanged(List listData, int totalSize);

    public void stopPullRefresh();

    public void stopMoreRefresh();

    public void stopMoreRefreshFailure();

    public boolean hasData();

    public int getPageTurningSize();

    public int getPageTurningCurrentNum();

    public int getPageTurningLoadingNum();

}

/*
 * Pull-to-refresh task callback created by the presenter's loadPullRefreshData. It forwards onPre,
 * onResult and onFailure to the viewer's onPullRefreshPre, onPullRefreshResult and
 * onPullRefreshFailure, passing the result unchanged. Each event is skipped when checkViewer
 * reports the viewer null or finishing.
 */
package com.ex.android.architecture.mvp.impl.transport.callback;

import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpResult;
import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewer;

/**
 * @Description 通用 下拉刷新 操作的 Callback 实现
 */
public class ExMvpPullRefreshTaskCallback<DATA> extends ExMvpBaseRefreshTaskCallback<DATA> {

    // 重写/回调区
    public ExMvpPullRefreshTaskCallback(IExMvpViewer<?, DATA> viewer) {
        super(viewer);
    }

    @Override
    public void onPre() {
        if (checkViewer()) {
            getViewer().onPullRefreshPre();
        }
    }

    @Override
    public void onResult(IExMvpResult<DATA> result) {
        if (checkViewer()) {
            getViewer().onPullRefreshResult(result);
        }
    }

    @Override
    public void onFailure(IExMvpResult<DATA> result) {
        if (checkViewer()) {
            getViewer().onPullRefreshFailure(result);
        }
    }
}

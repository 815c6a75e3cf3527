/*
 * Load-more task callback created by the presenter's loadMoreRefreshData. It forwards onPre,
 * onResult and onFailure to the viewer's onMoreRefreshPre, onMoreRefreshResult and
 * onMoreRefreshFailure, passing the result unchanged. Each event is dropped when checkViewer
 * fails, that is, when the viewer is null or finishing.
 */
package com.ex.android.architecture.mvp.impl.transport.callback;

import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpResult;
import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewer;

/**
 * @Description 通用 加载更多 操作的 Callback 实现
 */
public class ExMvpMoreRefreshTaskCallback<DATA> extends ExMvpBaseRefreshTaskCallback<DATA> {

    // 重写/回调区
    public ExMvpMoreRefreshTaskCallback(IExMvpViewer<?, DATA> viewer) {
        super(viewer);
    }

    @Override
    public void onPre() {
        if (checkViewer()) {
            getViewer().onMoreRefreshPre();
        }
    }

    @Override
    public void onResult(IExMvpResult<DATA> result) {
        if (checkViewer()) {
            getViewer().onMoreRefreshResult(result);
        }
    }

    @Override
    public void onFailure(IExMvpResult<DATA> result) {
        if (checkViewer()) {
            getViewer().onMoreRefreshFailure(result);
        }
    }
}

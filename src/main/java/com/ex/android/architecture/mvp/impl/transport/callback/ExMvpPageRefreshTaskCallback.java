/*
 * Page-refresh task callback created by the presenter's loadPageRefreshData. It maps onPre,
 * onResult and onFailure onto the viewer's onPageRefreshPre, onPageRefreshResult and
 * onPageRefreshFailure, passing the result unchanged. It silently drops each event when the viewer
 * is null or already finishing.
 */
package com.ex.android.architecture.mvp.impl.transport.callback;

import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpResult;
import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewer;

/**
 * @Description 对 onPre - onResult - onFailure() 的通用实现
 */
public class ExMvpPageRefreshTaskCallback<DATA> extends ExMvpBaseRefreshTaskCallback<DATA> {

    // 重写/回调区
    public ExMvpPageRefreshTaskCallback(IExMvpViewer<?, DATA> viewer) {
        super(viewer);
    }

    @Override
    public void onPre() {
        if (checkViewer()) {
            getViewer().onPageRefreshPre();
        }
    }

    @Override
    public void onResult(IExMvpResult<DATA> result) {
        if (checkViewer()) {
            getViewer().onPageRefreshResult(result);
        }
    }

    @Override
    public void onFailure(IExMvpResult<DATA> result) {
        if (checkViewer()) {
            getViewer().onPageRefreshFailure(result);
        }
    }
}

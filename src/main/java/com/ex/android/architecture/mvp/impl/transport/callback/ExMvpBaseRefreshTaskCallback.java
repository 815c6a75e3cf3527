/*
 * Shared base for the refresh callbacks. It keeps the viewer given at construction and provides
 * checkViewer, which each subclass calls before forwarding an event, so that nothing reaches a
 * null viewer or one whose isFinishing returns true.
 */
package com.ex.android.architecture.mvp.impl.transport.callback;

import com.ex.android.architecture.mvp.intfc.transport.callback.IExMvpTaskCallback;
import com.ex.android.architecture.mvp.intfc.transport.result.IExMvpResult;
import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewer;

/**
 * @Description 刷新操作 Callback 的基类，持有 Viewer 并检查其是否可用
 */
public abstract class ExMvpBaseRefreshTaskCallback<DATA> implements IExMvpTaskCallback<IExMvpResult<DATA>> {
    
    // 普通字段区
    
    private IExMvpViewer<?, DATA> mViewer;
    
    public ExMvpBaseRefreshTaskCallback(IExMvpViewer<?, DATA> viewer) {
        this.mViewer = viewer;
    }
    
    
    protected IExMvpViewer<?, DATA> getViewer() {
        return mViewer;
    }
    
    protected boolean checkViewer() {
        return mViewer != null && !mViewer.isFinishing();
    }
}

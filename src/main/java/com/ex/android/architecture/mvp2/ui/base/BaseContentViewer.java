/*
 * Root of the viewer hierarchy: it stores the context and listener given at construction and
 * declares the refresh, load-more and data callbacks that each subclass implements. Both fields
 * are private and have no getters, so a subclass that needs them keeps its own copy.
 */
package com.ex.android.architecture.mvp2.ui.base;

import android.content.Context;

import com.ex.android.architecture.mvp2.intfc.viewer.IViewerDelegation;
import com.ex.android.architecture.mvp2.ui.intfc.IBaseContentViewer;

/**
 * 单页显示的视图查看器
 *
 * @param <DATA>
 */
public abstract class BaseContentViewer<DATA> {
    private Context mContext;
    private IBaseContentViewer mBaseContentViewer;

    public BaseContentViewer(Context context, IBaseContentViewer mBaseContentViewer) {
        mContext = context;
        this.mBaseContentViewer = mBaseContentViewer;
    }

    abstract public void pullRefreshFinish();
    abstract public void switchLoadMore();
    abstract public void switchLoadMoreFailure();

    /**
     * Each call receives the delegation itself rather than the data, and the implementation reads
     * the data from it.
     */
    abstract public void invalidate(IViewerDelegation<DATA> viewerDelegation);
    abstract public void invalidateMoreData(IViewerDelegation<DATA> viewerDelegation);

}

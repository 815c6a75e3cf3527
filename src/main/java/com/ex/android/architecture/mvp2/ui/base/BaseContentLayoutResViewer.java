/*
 * Content viewer that only stores a layout resource id and returns it from getLayoutResId; it
 * inflates nothing itself.
 */
package com.ex.android.architecture.mvp2.ui.base;

import android.content.Context;

import com.ex.android.architecture.mvp2.intfc.viewer.IViewerDelegation;
import com.ex.android.architecture.mvp2.ui.intfc.IBaseContentViewer;

/**
 * 内容视图查看器，监听器：{@link IBaseContentViewer}， 数据：DATA
 *
 * @param <DATA>
 */
public class BaseContentLayoutResViewer<DATA> extends BaseContentViewer<DATA>{
    private int mLayoutResId;

    public BaseContentLayoutResViewer(Context context, int layoutResId, IBaseContentViewer mBaseContentViewer) {
        super(context, mBaseContentViewer);
        this.mLayoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    /**
     * All five viewer callbacks are empty, so refresh, load-more and data updates sent to this
     * class have no effect unless a subclass overrides them.
     */
    @Override
    public void pullRefreshFinish() {

    }

    @Override
    public void switchLoadMore() {

    }

    @Override
    public void switchLoadMoreFailure() {

    }

    @Override
    public void invalidate(IViewerDelegation<DATA> viewerDelegation) {

    }

    @Override
    public void invalidateMoreData(IViewerDelegation<DATA> viewerDelegation) {

    }
}

/*
 * Base presenter that holds a viewer and an optional modeler, and turns each page, pull and
 * load-more request into a modeler call. Each load builds fresh params through the subclass's
 * createRefreshParam and stamps them with the page number and size read from the viewer. It also
 * wraps the viewer in the matching task callback, so that results come back to the viewer's
 * handlers for that kind of refresh. Cancel calls go straight to the modeler. Attach sets the
 * active flag, and detach clears it and releases the modeler. With no modeler, every load and
 * cancel does nothing.
 */
package com.ex.android.architecture.mvp.impl.presenter;

import android.util.Log;

import com.ex.android.architecture.mvp.impl.constants.ExMvpConstants;
import com.ex.android.architecture.mvp.impl.transport.callback.ExMvpMoreRefreshTaskCallback;
import com.ex.android.architecture.mvp.impl.transport.callback.ExMvpPageRefreshTaskCallback;
import com.ex.android.architecture.mvp.impl.transport.callback.ExMvpPullRefreshTaskCallback;
import com.ex.android.architecture.mvp.intfc.modeler.IExMvpModeler;
import com.ex.android.architecture.mvp.intfc.presenter.IExMvpPresenter;
import com.ex.android.architecture.mvp.intfc.transport.param.IExMvpRefreshParams;
import com.ex.android.architecture.mvp.intfc.viewer.IExMvpViewer;

/**
 * @Description MVP 实现的 Presenter 基类
 */
public abstract class ExMvpPresenter<
        VIEWER extends IExMvpViewer,
        MODELER extends IExMvpModeler<REFRESH_PARAM, REFRESH_DATA>,
        REFRESH_PARAM extends IExMvpRefreshParams,
        REFRESH_DATA>
        implements IExMvpPresenter<VIEWER> {

    // 普通字段区
    private VIEWER mViewer;
    private MODELER mModeler;
    /**
     * Starts false, becomes true in onAttachedToViewer and goes back to false in
     * onDetachedFromViewer.
     */
    private boolean mIsActiving;

    /**
     * With this constructor mModeler stays null, so every load and cancel method below is a no-op.
     */
    public ExMvpPresenter(VIEWER viewer) {
        this.mViewer = viewer;
    }

    public ExMvpPresenter(VIEWER viewer, MODELER modeler) {
        this(viewer);
        this.mModeler = modeler;
    }


    // 重写/回调区
    @Override
    public VIEWER getViewer() {
        return mViewer;
    }

    @Override
    public void onAttachedToViewer() {
        mIsActiving = true;
    }

    @Override
    public void onDetachedFromViewer() {
        mIsActiving = false;
        // The modeler reference is kept after release, so a load issued after detach still reaches
        // the released modeler.
        releaseModeler();
    }

    // public 方法区
    public boolean isActiving() {
        return mIsActiving;
    }


    // region MVP：Modeler 相关操作
    private void releaseModeler() {
        if (mModeler != null) {
            mModeler.release();
        }
    }

    protected MODELER getModeler() {
        return mModeler;
    }

    @Override
    public void loadPageRefreshData() {
        // Params are built before the callback is created, so the page number is read from the
        // viewer at the moment of the request.
        if (mModeler != null) {
            mModeler.loadPageRefreshData(
                    onCreateRefreshParam(),
                    new ExMvpPageRefreshTaskCallback<>(getViewer()));
        }
    }

    @Override
    public void cancelPageRefreshData() {
        if (mModeler != null) {
            mModeler.cancelPageRefreshData();
        }
    }

    @Override
    public void loadPullRefreshData() {
        if (mModeler != null) {
            mModeler.loadPullRefreshData(
                    onCreateRefreshParam(),
                    new ExMvpPullRefreshTaskCallback<>(getViewer()));
        }
    }

    @Override
    public void cancelPullRefreshData() {
        if (mModeler != null) {
            mModeler.cancelPullRefreshData();
        }
    }

    @Override
    public void loadMoreRefreshData() {
        if (mModeler != null) {
            mModeler.loadMoreRefreshData(
                    onCreateRefreshParam(),
                    new ExMvpMoreRefreshTaskCallback<>(getViewer()));
        }
    }

    @Override
    public void cancelMoreRefreshData() {
        if (mModeler != null) {
            mModeler.cancelMoreRefreshData();
        }
    }
    // endregion

    // region MVP：Param 参数相关操作
    protected abstract REFRESH_PARAM createRefreshParam();

    /**
     * Example: if the viewer reports loading page 3 and page size 20, the returned param carries
     * pageNum 3 and pageSize 20. A null param from createRefreshParam is passed to the modeler as
     * null, and a null viewer leaves the param unstamped.
     */
    private REFRESH_PARAM onCreateRefreshParam() {
        REFRESH_PARAM refreshParam = createRefreshParam();

        final VIEWER viewer = getViewer();
        if (refreshParam != null && viewer != null) {
            // 设置加载的页码
            refreshParam.setPageNum(viewer.getPageTurningLoadingNum());
            // 设置每页的数据量
            refreshParam.setPageSize(viewer.getPageTurningSize());
        }

        return refreshParam;
    }
    // endregion


    // region 调试日志
    private void logD(String msg) {
        Log.d(
                ExMvpConstants.PRESENTER_TAG,
                String.format("%s %s", simpleTag(), msg));
    }
    
    /**
     * Uses the runtime class, so a subclass reports its own simple name rather than
     * ExMvpPresenter.
     */
    public String simpleTag() {
        return this.getClass().getSimpleName();
    }
    // endregion

}

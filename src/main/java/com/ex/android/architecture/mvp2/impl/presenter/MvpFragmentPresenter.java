/*
 * Presenter base for fragment viewers that follows the same flow as MvpActivityPresenter: abstract
 * tagged loaders do the requests, and the IModelerDelegation callbacks update a DataPagination and
 * drive the viewer. Pull success resets paging to the start, more success advances the current
 * page, and loadMoreToEnd walks to the next DataPage and requests again. Unlike the activity
 * presenter, the pagination always starts from a plain DataPage with no subclass hook. Params
 * stored by loadPageData are the ones loadMoreToEnd sends.
 */
package com.ex.android.architecture.mvp2.impl.presenter;

import com.ex.android.architecture.mvp2.impl.viewer.MvpFragmentViewer;
import com.ex.android.architecture.mvp2.impl.viewer.MvpLoadViewerDelegation;
import com.ex.android.architecture.mvp2.impl.viewer.MvpMoreViewerDelegation;
import com.ex.android.architecture.mvp2.impl.viewer.MvpPullViewerDelegation;
import com.ex.android.architecture.mvp2.intfc.modeler.IModeler;
import com.ex.android.architecture.mvp2.intfc.modeler.IModelerDelegation;
import com.ex.android.architecture.mvp2.intfc.presenter.IPresenter;

import java.util.ArrayList;

public abstract class MvpFragmentPresenter<VIEWER extends MvpFragmentViewer, PARAMS, MODELER extends IModeler>
        implements IPresenter<MvpFragmentViewer, PARAMS>,IModelerDelegation {

    /**
     * Tags identifying the three request kinds; cancelByTag uses the PULL and MORE ones to abort a
     * running pull or more request.
     */
    protected static final String TAG_PAGE_DATA= "PAGE";
    protected static final String TAG_PULL_DATA = "PULL";
    protected static final String TAG_MORE_DATA = "MORE";

    private VIEWER mViewer;

    private MODELER mModeler;

    /**
     * Set only by loadPageData; loadMoreToEnd sends it, so it is null if no full load has
     * happened.
     */
    private PARAMS mParams;

    private DataPagination mPagination;

    public MvpFragmentPresenter(VIEWER viewer) {
        init(viewer, null);
    }

    public MvpFragmentPresenter(VIEWER viewer, MODELER modeler) {
        init(viewer, modeler);
    }

    private void init(VIEWER viewer, MODELER modeler) {
        this.mViewer = viewer;
        this.mModeler = modeler;
        initDataPagination();
    }

    /**
     * Always a fresh default DataPage, so the chain here is whatever a default DataPage links to.
     */
    private void initDataPagination() {
        DataPage dataPage = new DataPage();
        mPagination = new DataPagination(dataPage);
    }

    /**
     * 获取IViewer实现对象
     */
    public MvpFragmentViewer getViewer() {
        return mViewer;
    }

    /**
     * 获取MODELER实现对象
     */
    public MODELER getModeler() {
        return mModeler;
    }

    private void releaseModeler() {
        if (mModeler != null) {
            mModeler.release();
        }
    }

    /**
     * 加载页面数据
     */
    @Override
    public final void loadPageData(PARAMS params) {
        this.mParams = params;
        loadPageData(TAG_PAGE_DATA, params);
    }

    @Override
    public final void pullPageData(PARAMS params) {
        pullPageData(TAG_PULL_DATA, params);
    }

    @Override
    public final void loadMorePageData(PARAMS params) {
        // The group counter passed here is 0 until loadMoreToEnd raises it, and a pull sets it
        // back to 0.
        loadMorePageData(TAG_MORE_DATA,params,mPagination.getPageGroup());
    }

    /**
     * 加载页面数据
     *
     * @param httpTag
     * @param params
     */
    protected abstract void loadPageData(String httpTag,PARAMS params);

    protected abstract void pullPageData(String httpTag,PARAMS params);

    protected abstract void loadMorePageData(String httpTag,PARAMS params,int pageGroup);

    @Override
    public void release() {
        releaseModeler();
    }

    @Override
    public void abortPullDelegation() {
        if (getModeler() != null) {
            getModeler().cancelByTag(TAG_PULL_DATA);
        }
    }

    @Override
    public void abortMoreDelegation() {
        if (getModeler() != null) {
            getModeler().cancelByTag(TAG_MORE_DATA);
        }
    }

    @Override
    public void onDelegationPre() {
        if (getViewer() != null) {
            getViewer().switchLoading();
        }
    }

    @Override
    public void onDelegationFailure() {
        if (getViewer() != null) {
            getViewer().switchFailure(null);
        }
    }

    @Override
    public void onInvalidDate() {
        if (getViewer() != null) {
            getViewer().switchEmpty(null);
        }
    }

    @Override
    public void loadMoreFailure() {
        if (getViewer() != null) {
            getViewer().switchLoadMoreFailure();
        }
    }

    @Override
    public void pullRefreshFailure() {
        if (getViewer() != null) {
            getViewer().switchPullRefreshFinish();
        }

    }

    @Override
    public <DATA> void onLoadDelegationComplete(final DATA data) {
           // Shares notifyDataChange with the pull path; the load wrapper marks this as a
           // first-load result.
           getViewer().notifyDataChange(new MvpLoadViewerDelegation<DATA>(data));
    }

    @Override
    public <DATA> void onPullDelegationComplete(final DATA data) {
        // Both resets come before the viewer is notified, so any more request it triggers starts
        // from the first page and group 0.
        mPagination.resetToStart();
        mPagination.resetPageGroup();
        getViewer().notifyDataChange(new MvpPullViewerDelegation<DATA>(data));
        getViewer().switchPullRefreshFinish();
    }

    @Override
    public <DATA> void onMoreDelegationComplete(final DATA data) {
        // Bumps the current page counter first, so getNextPage now yields the page after the one
        // just shown.
        mPagination.increaseCurPage();
        getViewer().notifyMoreDataChange(new MvpMoreViewerDelegation<DATA>(data));
    }

    @Override
    public void loadMoreToEnd() {
        // With a next DataPage, moves to it (counter reset), raises the group, for example 1 to 2,
        // and loads more with the stored params; at the end of the chain it reports an empty list
        // as more data.
        if (mPagination.moveToNextPage()) {
            mPagination.increaseGroupPage();
            loadMorePageData(TAG_MORE_DATA, mParams, mPagination.getPageGroup());
        } else {
            getViewer().notifyMoreDataChange(new MvpMoreViewerDelegation(new ArrayList()));
        }
    }

    private void stopViewerPullRefresh() {
        if (getViewer() != null) {
            getViewer().performPullRefresh();
        }
    }

    public void stopViewerMoreRefresh() {
        if (getViewer() != null) {
            getViewer().stopMoreRefresh();
        }
    }

    /**
     * Taken from the start DataPage regardless of where the current pointer is.
     */
    protected int getStartPage() {
        return mPagination.getStartSize();
    }

    protected int getPageSize() {
        return mPagination.getPageSize();
    }

    /**
     * Current page counter plus one; a counter of 0 yields 1.
     */
    protected int getNextPage() {
        return mPagination.getCurPage() + 1;
    }

}

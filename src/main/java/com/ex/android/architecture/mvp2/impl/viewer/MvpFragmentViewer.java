/*
 * Base fragment for the view layer of an MVP page. During activity-created setup it creates or
 * keeps a presenter, then builds a ViewerBuilder whose content viewer becomes the fragment's
 * content. It also turns the two serializable bundle arguments into PARAMS. Load, pull-refresh and
 * load-more requests pass mParams to the presenter. Presenter callbacks go either to the
 * fragment's page-state switches or to the content viewer held by mViewerBuilder. Several methods
 * use mPresenter and mViewerBuilder without null checks, so they expect that setup to have run
 * first.
 */
package com.ex.android.architecture.mvp2.impl.viewer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.ex.android.app.page.container.tiper.IPageTipBuilder;
import com.ex.android.app.page.fragment.ExFragment;
import com.ex.android.architecture.mvp2.data.IInvalidData;
import com.ex.android.architecture.mvp2.exception.ExThrowable;
import com.ex.android.architecture.mvp2.intfc.presenter.IPresenter;
import com.ex.android.architecture.mvp2.intfc.viewer.IViewer;
import com.ex.android.architecture.mvp2.intfc.viewer.IViewerDelegation;
import com.ex.android.architecture.mvp2.ui.base.BaseContentFragmentViewer;
import com.ex.android.architecture.mvp2.ui.base.BaseContentLayoutResViewer;
import com.ex.android.architecture.mvp2.ui.base.BaseContentViewViewer;
import com.ex.android.architecture.mvp2.ui.base.BaseContentViewer;
import com.ex.android.architecture.mvp2.ui.intfc.IBaseContentViewer;
import com.ex.sdk.android.utils.toast.ToastUtil;

import java.io.Serializable;

/**
 * describe 基于fragment的mvp模式v层实现基类
 */
@SuppressWarnings("unchecked")
public abstract class MvpFragmentViewer<PRESENTER extends IPresenter<? extends MvpFragmentViewer, PARAMS>, PARAMS, DATA> extends ExFragment implements IViewer<PRESENTER, DATA>, IBaseContentViewer {

    /**
     * Set only through attachPresenter; if a presenter is attached before setup, createPresenter
     * is not called.
     */
    protected PRESENTER mPresenter;
    private PARAMS mParams;
    /**
     * Assigned once in initViewerBuild; the load-more, pull-finish and data-change methods throw
     * NullPointerException if called before that.
     */
    private ViewerBuilder mViewerBuilder;

    @Override
    protected void onActivityCreatedInitPre() {
        // The presenter is attached before createViewerBuilder runs, so a subclass building its
        // content viewer can already reach mPresenter.
        onCreatePresenter();
        initViewerBuild();
    }

    @Override
    protected void onActivityCreatedInitData() {
        // The keys must match those written by newInstance; getArguments() is null for a fragment
        // created without arguments, which throws here, and a missing key passes null to
        // initParams.
        mParams = initParams(getArguments().getSerializable("initObj"), getArguments().getSerializable("pageParams"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard covers a fragment whose view is destroyed before setup created a presenter.
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    private void onCreatePresenter() {
        if (mPresenter == null) {
            attachPresenter(createPresenter());
        }
    }

    @Override
    public void attachPresenter(PRESENTER presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void attachWindow() {

    }

    @Override
    public void dettachWindow() {

    }

    /**
     * 实例化fragment
     */
    public static <D, P extends IPresenter<MvpFragmentViewer, T>, T extends Serializable, V extends Serializable, C extends MvpFragmentViewer<P, T, D>> C newInstance(Context context, T initObj, V pageParams, Class<? super C> clazz) {
        // Fragment.instantiate builds the class named by clazz through its public no-argument
        // constructor and attaches this bundle, so the values come back in
        // onActivityCreatedInitData; the cast to C is unchecked.
        Bundle bundle = new Bundle();
        bundle.putSerializable("initObj", initObj);
        bundle.putSerializable("pageParams", pageParams);
        Fragment fragment = Fragment.instantiate(context, clazz.getName(), bundle);
        return (C) fragment;
    }

    /**
     * 初始化参数
     */
    protected abstract PARAMS initParams(Object obj, Object pageParams);

    @Override
    public void switchLoading() {
        switchPageLoading();
    }

    @Override
    public void switchContent() {
        switchPageContent();
    }

    /**
     * The throwable is not inspected; every failure shows the same failure page.
     */
    @Override
    public void switchFailure(ExThrowable throwable) {
        switchPageFailure();
    }

    @Override
    public void stopMoreRefresh() {

    }

    /**
     * invalidData is ignored; every empty result shows the same empty page.
     */
    @Override
    public void switchEmpty(IInvalidData invalidData) {
        switchPageEmpty();
    }

    @Override
    public void switchLoadMore() {
        mViewerBuilder.getBaseContentViewer().switchLoadMore();
    }

    @Override
    public void switchLoadMoreFailure() {
        mViewerBuilder.getBaseContentViewer().switchLoadMoreFailure();
    }

    @Override
    public void notifyDataChange(IViewerDelegation<DATA> delegation) {
        // The content viewer gets the new data before the page switches to content, so the content
        // appears already filled.
        mViewerBuilder.getBaseContentViewer().invalidate(delegation);
        switchPageContent();
    }

    @Override
    public void notifyMoreDataChange(IViewerDelegation<DATA> delegation) {
        // Unlike notifyDataChange, appended data leaves the page state as it is.
        mViewerBuilder.getBaseContentViewer().invalidateMoreData(delegation);
    }

    @Override
    public void showToast(String str) {
        ToastUtil.show(getActivity(), str);
    }

    /**
     * 创建presenter层
     */
    protected abstract PRESENTER createPresenter();

    /**
     * 出现异常标界面后，触发重新请求数据
     */
    @Override
    protected void onPageFailureTiperClick() {
        // Retrying reuses the same mParams built at setup.
        performLoadPage();
    }

    /**
     * 启动加载界面数据
     */
    public void performLoadPage() {
        // Loading is shown before the request, so a state switch that the presenter triggers
        // during the call replaces it rather than being replaced.
        switchPageLoading();
        mPresenter.loadPageData(mParams);
    }

    /**
     * 启动下拉刷新数据
     */
    @Override
    public void performPullRefresh() {
        // No loading page is shown here, unlike performLoadPage, because the content stays visible
        // during a pull.
        mPresenter.pullPageData(mParams);
    }

    @Override
    public void switchPullRefreshFinish() {
        mViewerBuilder.getBaseContentViewer().pullRefreshFinish();
    }

    /**
     * 启动加载更多数据
     */
    @Override
    public void performLoadMore(boolean isUseQuickLoad) {
        // isUseQuickLoad is not passed on; every call makes the same presenter request.
        mPresenter.loadMorePageData(mParams);
    }

    /**
     * 创建ViewerBuilder
     */
    protected abstract ViewerBuilder createViewerBuilder();

    /**
     * 初始化ViewerBuilder
     */
    private void initViewerBuild() {
        mViewerBuilder = createViewerBuilder();
        setBaseContentViewer(mViewerBuilder.getBaseContentViewer());
        if (mViewerBuilder.getPageTipBuilder() != null) {
            // Only a non-null tip builder is installed; otherwise setPageTipBuilder is never
            // called.
            setPageTipBuilder(mViewerBuilder.getPageTipBuilder());
        }
    }

    /**
     * 设置内容展示接口
     */
    private void setBaseContentViewer(@NonNull BaseContentViewer baseContentViewer) {
        // The viewer's subtype picks how the content is set: an embedded fragment, a view with its
        // params, or a layout resource. A null viewer or any other subtype sets no content.
        if (baseContentViewer instanceof BaseContentFragmentViewer) {
            BaseContentFragmentViewer baseContentFragmentViewer = (BaseContentFragmentViewer) baseContentViewer;
            setContentFragment(baseContentFragmentViewer.getContentFragment());
        } else if (baseContentViewer instanceof BaseContentViewViewer) {
            BaseContentViewViewer baseContentView = (BaseContentViewViewer) baseContentViewer;
            setContentView(baseContentView.getContentView(), baseContentView.getParams());
        } else if (baseContentViewer instanceof BaseContentLayoutResViewer) {
            setContentView(((BaseContentLayoutResViewer) baseContentViewer).getLayoutResId());
        }
    }

    /**
     * A non-static inner class, so it must be created from a viewer instance. Its setters return
     * this for chaining, and its getters are visible only within this package.
     */
    public class ViewerBuilder {

        private BaseContentViewer<DATA> mBaseContentViewer;
        private IPageTipBuilder mPageTipBuilder;

        BaseContentViewer<DATA> getBaseContentViewer() {
            return mBaseContentViewer;
        }

        public ViewerBuilder setBaseContentViewer(BaseContentViewer<DATA> baseContentViewer) {
            mBaseContentViewer = baseContentViewer;
            return this;
        }

        IPageTipBuilder getPageTipBuilder() {
            return mPageTipBuilder;
        }

        public ViewerBuilder setPageTipBuilder(IPageTipBuilder pageTipBuilder) {
            mPageTipBuilder = pageTipBuilder;
            return this;
        }
    }

    @Override
    protected void onActivityCreatedInitTitle() {

    }

    @Override
    protected void onActivityCreatedInitContent() {

    }

    @Override
    protected void onActivityCreatedInitCompleted() {

    }
}

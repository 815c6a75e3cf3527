/*
 * Base activity that owns a presenter and a content viewer and turns presenter callbacks into page
 * states. The presenter is created in onCreateInitPre, while onCreateInitData reads two
 * Serializable intent extras, builds the content through the subclass ViewerBuilder and lets the
 * subclass turn the extras into the PARAMS sent with every load, pull and more request. Content is
 * placed by the content viewer's type as a fragment, a view or a layout resource. startActivity
 * and initIntent build the intent that carries those two extras under the shared keys.
 */
package com.ex.android.architecture.mvp2.impl.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.ex.android.app.page.activity.ExActivity;
import com.ex.android.app.page.container.tiper.IPageTipBuilder;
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

public abstract class MvpActivityViewer<PRESENTER extends IPresenter, PARAMS, DATA>
        extends ExActivity
        implements IViewer<PRESENTER, DATA>, IBaseContentViewer {


    /**
     * Intent extra keys; initIntent writes both and onCreateInitData reads both, so the two sides
     * must use the same constants.
     */
    protected static final String PARAMS_INIT_OBJ = "initObj";
    protected static final String PARAMS_PAGE_PARAMS = "pageParams";

    private PRESENTER mPresenter;

    /**
     * Built by createViewDelegate from the intent extras and passed unchanged to every presenter
     * request.
     */
    private PARAMS mViewParams;

    private ViewerBuilder mViewerBuilder;

    @Override
    protected void onCreateInitPre() {
        onCreatePresenter();
    }

    @CallSuper
    @Override
    protected void onCreateInitData() {
        // Either extra may be missing from the intent, in which case createViewDelegate receives
        // null for it.
        Serializable initObj = getIntent().getSerializableExtra(PARAMS_INIT_OBJ);
        Serializable pageParams = getIntent().getSerializableExtra(PARAMS_PAGE_PARAMS);


        // The builder has to exist before anything reaches mViewerBuilder, such as
        // notifyDataChange, switchLoadMore or switchPullRefreshFinish.
        initViewerBuild();
        mViewParams = createViewDelegate(initObj, pageParams);
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because createPresenter or attachPresenter can leave the presenter null.
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    /**
     * These overrides are final, so subclasses cannot change how content gets placed;
     * setBaseContentViewer goes through them.
     */
    @Override
    @CallSuper
    protected final void setContentFragment(@Nullable Fragment mFragment) {
        super.setContentFragment(mFragment);
    }

    @Override
    @CallSuper
    public final void setContentView(@Nullable View view) {
        super.setContentView(view);
    }

    @Override
    @CallSuper
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    @CallSuper
    public final void setContentView(@Nullable View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    /**
     * 创建Presenter
     */
    private void onCreatePresenter() {
        // Creates one only when none is attached, so a presenter set earlier through
        // attachPresenter is kept.
        if (mPresenter == null) {
            attachPresenter(createPresenter());
        }
    }

    protected abstract PRESENTER createPresenter();

    public void attachPresenter(PRESENTER presenter) {
        this.mPresenter = presenter;
    }

    protected abstract PARAMS createViewDelegate(Object initObj, Object pageParams);

    /**
     * 处理切换载入中 状态
     */
    public void switchLoading() {
        switchPageLoading();
    }

    /**
     * 处理切换非载入中 状态
     */
    public void switchContent() {
        switchPageContent();
    }

    /**
     * 处理切换载入错误 状态
     */
    @Override
    public void switchFailure(ExThrowable exThrowable) {
        switchPageFailure();
    }

    /**
     * 处理切换 内容为空
     */
    @Override

    public void switchEmpty(IInvalidData invalidData) {
        switchPageEmpty();
    }

    /**
     * 切换上拉刷新中
     */
    @Override
    public void switchLoadMore() {
        mViewerBuilder.getBaseContentViewer().switchLoadMore();
    }

    /**
     * 切换上拉刷新失败
     */
    @Override
    public void switchLoadMoreFailure() {
        mViewerBuilder.getBaseContentViewer().switchLoadMoreFailure();
    }

    /**
     * 停止上拉刷新状态
     */
    @Override
    public void stopMoreRefresh() {

    }

    @Override
    public void notifyDataChange(IViewerDelegation<DATA> dataIViewerDelegation) {
        // Hands the wrapped result to the content viewer, then switches the page from loading or
        // failure to content.
        mViewerBuilder.getBaseContentViewer().invalidate(dataIViewerDelegation);
        switchPageContent();
    }

    @Override
    public void notifyMoreDataChange(IViewerDelegation<DATA> dataIViewerDelegation) {
        // Unlike notifyDataChange, this does not switch the page state, so a more result leaves
        // the shown state as it is.
        mViewerBuilder.getBaseContentViewer().invalidateMoreData(dataIViewerDelegation);
    }


    @Override
    protected void onPageFailureTiperClick() {
        // Tapping the failure tip retries the full load, which switches to loading first.
        performLoadPage();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getApplicationContext(), msg);
    }

    @CallSuper
    @Override
    public void attachWindow() {

    }

    @CallSuper
    @Override
    public void dettachWindow() {
        // Releasing the presenter releases its modeler in turn.
        mPresenter.release();
    }

    /**
     * Switches to loading first, then starts a full load with the stored params; the presenter
     * keeps those params for later chained more requests.
     */
    public void performLoadPage() {
        switchPageLoading();
        mPresenter.loadPageData(mViewParams);
    }

    @Override
    public void performPullRefresh() {
        mPresenter.pullPageData(mViewParams);
    }

    @Override
    public void switchPullRefreshFinish() {
        mViewerBuilder.getBaseContentViewer().pullRefreshFinish();
    }

    @Override
    public void performLoadMore(boolean haveLoad) {
        // Requests more data with the same params used for the full load.
        mPresenter.loadMorePageData(mViewParams);
    }


    /**
     * Places the content viewer's content and installs the page tip builder only when the builder
     * supplies one.
     */
    private void initViewerBuild() {
        mViewerBuilder = createViewerBuilder();
        setBaseContentViewer(mViewerBuilder.getBaseContentViewer());
        if (mViewerBuilder.getPageTipBuilder() != null) {
            setPageTipBuilder(mViewerBuilder.getPageTipBuilder());
        }
    }

    private void setBaseContentViewer(@NonNull BaseContentViewer baseContentViewer) {
        // Checked in this order; a content viewer of none of these three types places no content
        // at all.
        if (baseContentViewer instanceof BaseContentFragmentViewer) {
            setContentFragment(((BaseContentFragmentViewer) baseContentViewer).getContentFragment());

        } else if (baseContentViewer instanceof BaseContentViewViewer) {
            setContentView(((BaseContentViewViewer) baseContentViewer).getContentView(),
                    ((BaseContentViewViewer) baseContentViewer).getParams()
            );
        } else if (baseContentViewer instanceof BaseContentLayoutResViewer) {
            setContentView(((BaseContentLayoutResViewer) baseContentViewer).getLayoutResId());
        }
    }

    protected abstract ViewerBuilder createViewerBuilder();

    /**
     * Chainable holder that the subclass fills in createViewerBuilder. The content viewer has to
     * be set, since initViewerBuild and the switch and notify methods call into it. The tip
     * builder may stay null. As an inner class it needs an instance of the activity to be created.
     */
    public class ViewerBuilder {
        private BaseContentViewer mBaseContentViewer;
        private IPageTipBuilder mPageTipBuilder;

        public BaseContentViewer getBaseContentViewer() {
            return mBaseContentViewer;
        }

        public ViewerBuilder setBaseContentViewer(BaseContentViewer baseContentViewer) {
            this.mBaseContentViewer = baseContentViewer;
            return this;
        }

        public IPageTipBuilder getPageTipBuilder() {
            return mPageTipBuilder;
        }

        public ViewerBuilder setPageTipBuilder(IPageTipBuilder pageTipBuilder) {
            this.mPageTipBuilder = pageTipBuilder;
            return this;
        }
    }

    /**
     * Starts cls for a result with the two extras under the shared keys, so the started viewer's
     * onCreateInitData can read them back.
     */
    public static <T extends Serializable, V extends Serializable> void startActivity(
            Activity context, T initObj, V pageParams, int requestCode, Class cls
    ) {
        Intent intent = initIntent(context, initObj, pageParams, cls);
        context.startActivityForResult(intent, requestCode);
    }

    protected static Intent initIntent(Context context, Serializable initObj, Serializable pageParams, Class cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra(PARAMS_INIT_OBJ, initObj);
        intent.putExtra(PARAMS_PAGE_PARAMS, pageParams);
        return intent;
    }
}

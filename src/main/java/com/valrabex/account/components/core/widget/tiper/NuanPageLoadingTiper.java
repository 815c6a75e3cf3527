/*
 * Shows the loading state of a page container by wrapping a NuanPageLoadingView and passing show
 * and hide straight through to it. The context saved in onCreateView is needed for dp conversion
 * in onCreateViewLayoutParams, so the layout params must be requested after the view is created.
 */
package com.valrabex.account.components.core.widget.tiper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ex.android.app.page.container.tiper.PageBaseTiper;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.valrabex.account.components.core.widget.view.loading.NuanPageLoadingView;

public class NuanPageLoadingTiper extends PageBaseTiper {

    private Context mContext;
    private NuanPageLoadingView mLoadingView;

    public NuanPageLoadingTiper() {

    }

    @Override
    public View onCreateView(Context context) {
        // Kept only so onCreateViewLayoutParams can convert dp, and it is null until this method
        // runs.
        mContext = context;
        mLoadingView = new NuanPageLoadingView(context);
        return mLoadingView;
    }

    @Override
    public FrameLayout.LayoutParams onCreateViewLayoutParams() {

        // A fixed 38dp by 8dp box centered in the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimensUtil.dip2px(mContext, 38), DimensUtil.dip2px(mContext, 8));
        params.gravity = Gravity.CENTER;

        return params;
    }

    @Override
    public void show() {

        // The loading view exists only after onCreateView, so show and hide do nothing before
        // that.
        if (mLoadingView != null) {
            mLoadingView.show();
        }
    }

    @Override
    public void hide() {

        if (mLoadingView != null) {
            mLoadingView.hide();
        }
    }

    /**
     * No text or drawables are held here, so there is nothing to clear on removal.
     */
    @Override
    public void onViewRemoved() {

    }
}

package com.ex.android.widget.controller.base;

import android.app.Activity;
import android.view.View;

import com.ex.sdk.android.utils.view.ViewUtil;

/**
 * Controller of one part of a page's view tree: it keeps the page and the part's content view, and
 * lets the subclass find its child views in onConstructorInitView.
 */
public abstract class ViewPartWidget {

    private Activity mActivity;
    private View mContentView;

    public ViewPartWidget(Activity activity, View contentView, Object... params) {
        mActivity = activity;
        mContentView = contentView;
        onConstructorInitView(activity, contentView, params);
    }

    protected abstract void onConstructorInitView(Activity activity, View contentView, Object... params);

    public View getContentView() {
        return mContentView;
    }

    protected void setContentView(View contentView) {
        mContentView = contentView;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isActivityFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }

    public void gone() {
        ViewUtil.gone(mContentView);
    }
}

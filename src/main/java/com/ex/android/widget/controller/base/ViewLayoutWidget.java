/*
 * Base for widgets that inflate or build their own view instead of getting one from the page. The
 * final onConstructorInitView stores whatever onConstructorCreateView returns as the content view.
 */
package com.ex.android.widget.controller.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A widget that creates its own content view in onConstructorCreateView.
 */
public abstract class ViewLayoutWidget extends ViewPartWidget {

    public ViewLayoutWidget(Activity activity) {
        super(activity, null);
    }

    @Override
    protected final void onConstructorInitView(Activity activity, View contentView, Object... params) {
        // This runs inside the superclass constructor, before the subclass's field initialisers
        // and constructor body. Fields used in onConstructorCreateView are therefore still at
        // their default values.
        setContentView(onConstructorCreateView(activity, null, params));
    }

    protected abstract View onConstructorCreateView(Activity activity, ViewGroup parentView, Object... params);
}

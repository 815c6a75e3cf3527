/*
 * Contract for a tip view: it creates its own view and layout params, accepts a click listener,
 * can be shown or hidden, and is told when its view is removed.
 */
package com.ex.android.app.page.container.tiper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 用于Tip View 的模版
 */
public interface IPageTiper {

    View onCreateView(Context context);

    FrameLayout.LayoutParams onCreateViewLayoutParams();

    void setOnClickListener(View.OnClickListener listener);

    void onViewRemoved();

    void hide();

    void show();

}

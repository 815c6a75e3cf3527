/*
 * Base tiper that holds a single click listener and lets subclasses forward clicks to it, leaving
 * view creation, showing and hiding to them.
 */
package com.ex.android.app.page.container.tiper;

import android.view.View;

public abstract class PageBaseTiper implements IPageTiper {

    private View.OnClickListener mClickListener;

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Does nothing while no listener is set, so subclasses can call it on every click.
     */
    protected void callbackClickListener(View view) {
        if (mClickListener != null) {
            mClickListener.onClick(view);
        }
    }

}

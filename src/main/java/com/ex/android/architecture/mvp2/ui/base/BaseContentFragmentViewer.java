/*
 * Viewer whose content is a support Fragment held by reference; it gives the base no listener, and
 * the fragment stays null until setContentFragment is called.
 */
package com.ex.android.architecture.mvp2.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public abstract class BaseContentFragmentViewer extends BaseContentViewer {
    private Fragment mContentFragment;

    public BaseContentFragmentViewer(Context context) {
        super(context, null);
    }

    public Fragment getContentFragment() {
        return mContentFragment;
    }

    public void setContentFragment(Fragment mContentFragment) {
        this.mContentFragment = mContentFragment;
    }
}

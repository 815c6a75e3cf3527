/*
 * Shows a page-loading placeholder whose background is a frame animation: show() starts the
 * animation before making the view visible, and hide() hides the view before stopping the
 * animation and clearing the background. Because hide() drops the background, each later show()
 * loads a fresh copy of the core_anim_page_loading drawable.
 */
package com.valrabex.account.components.core.widget.view.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ex.sdk.android.utils.view.ViewUtil;
import com.valrabex.account.R;

/**
 * 页面加载等待view
 *
 */
public class NuanPageLoadingView extends View
{
    public NuanPageLoadingView(Context context)
    {
        super(context);
    }

    public NuanPageLoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void show()
    {
        startAnimDrawable();
        ViewUtil.show(this);
    }

    public void hide()
    {
        ViewUtil.hide(this);
        stopAnimDrawable();
    }

    private void startAnimDrawable()
    {
        // The cast requires the background to be null or an AnimationDrawable. A null background
        // means nothing has been loaded since construction or since the last hide().
        AnimationDrawable frameAnimation = (AnimationDrawable)getBackground();
        if (frameAnimation == null)
        {
            frameAnimation = (AnimationDrawable)getContext().getResources().getDrawable(R.drawable.core_anim_page_loading);
            ViewUtil.setBackground(this, frameAnimation);
            frameAnimation.start();
        }

        else if (!frameAnimation.isRunning())
        {
            frameAnimation.start();
        }
    }

    private void stopAnimDrawable()
    {
        AnimationDrawable frameAnimation = (AnimationDrawable)getBackground();
        if (frameAnimation != null)
        {
            if (frameAnimation.isRunning())
            {
                frameAnimation.stop();
            }
        }
        ViewUtil.setBackground(this, null);
    }
}

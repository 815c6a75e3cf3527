/*
 * Replaces the standard toast view with white text on a rounded, translucent black panel, built
 * from the application context. Static makeText cancels the toast it made last, builds a new one
 * and stores it in a static field, so showing a new message removes the previous one. release only
 * forgets that reference. show discards exceptions thrown by the framework.
 */
package com.valrabex.account.components.core.widget.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.view.VglpUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

public class NuanToast extends Toast {

    /**
     * Holds the last toast made by makeText and is shared by all callers. It is used only to
     * cancel that toast when the next one is made.
     */
    private static NuanToast mToast;
    private NuanTextView mTvText;

    private NuanToast() {
        // The toast and its view both use the context from NuanApp, so makeText needs no context
        // from the caller.
        super(NuanApp.getContext());
        initContentView(NuanApp.getContext());
    }

    private void initContentView(Context context) {
        try {
            mTvText = new NuanTextView(context);
            mTvText.setTextColor(0xFFFFFFFF);
            mTvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mTvText.setGravity(Gravity.CENTER);

            FrameLayout flRoot = new FrameLayout(context);
            // The panel has an 8dp corner radius, and 0xB2000000 is black with alpha 0xB2, which
            // is 178 out of 255.
            ViewUtil.setViewBackground(flRoot, getDrawable(DimensUtil.dip2px(context, 8), 0xB2000000));

            FrameLayout.LayoutParams flLpTv = VglpUtil.getFllpWW();
            // The margins give 20dp of side padding and 12dp above and below the text inside the
            // panel.
            flLpTv.leftMargin = DimensUtil.dip2px(context, 20);
            flLpTv.rightMargin = DimensUtil.dip2px(context, 20);
            flLpTv.topMargin = DimensUtil.dip2px(context, 12);
            flLpTv.bottomMargin = DimensUtil.dip2px(context, 12);
            flRoot.addView(mTvText, flLpTv);

            setView(flRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setText(CharSequence s) {
        mTvText.setText(s);
    }

    @Override
    public void setText(int resId) {
        mTvText.setText(resId);
    }

    public void setTextSize(int unit, int size) {
        mTvText.setTextSize(unit, size);
    }

    public void setTextColor(int color) {
        mTvText.setTextColor(color);
    }

    /**
     * The radius is in pixels, so callers convert from dp first, as initContentView does with 8dp.
     */
    public static GradientDrawable getDrawable(int radius, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static NuanToast makeText(CharSequence text) {
        // Cancelling the previous toast stops messages from queuing one after another.
        if (mToast != null) {
            mToast.cancel();
        }

        mToast = new NuanToast();
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setText(text);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        return mToast;
    }

    public static NuanToast makeText(CharSequence text, int gravity, int top) {
        if (mToast != null) {
            mToast.cancel();
        }

        mToast = new NuanToast();
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setText(text);
        // The x offset is always 0. For example, makeText(text, Gravity.TOP, 200) places the toast
        // 200 pixels below the top.
        mToast.setGravity(gravity, 0, top);
        return mToast;
    }

    public static void release() {
        // Does not cancel a toast already on screen, and the next makeText can no longer cancel it
        // either.
        mToast = null;
    }

    @Override
    public void show() {
        // Any exception from the framework is discarded, so a toast that fails to show gives no
        // error.
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}

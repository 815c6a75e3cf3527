/*
 * Supplies the empty-state tip for a page container as a centered grey text view that starts
 * invisible. Its text is filled in only when show runs, and hide or view removal wipes both the
 * text and any compound drawables. Clicks on it are consumed without any action.
 */
package com.valrabex.account.components.core.widget.tiper;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ex.android.app.page.container.tiper.PageBaseTiper;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

public class NuanPageEmptyTiper extends PageBaseTiper implements View.OnClickListener {

    private NuanTextView mTv;

    public NuanPageEmptyTiper() {

    }

    @Override
    public View onCreateView(Context context) {
        // The style is 13dp drawable padding, grey 0xFF999999 text at 14dp, and horizontally
        // centered lines.
        mTv = new NuanTextView(context);
        mTv.setCompoundDrawablePadding(DimensUtil.dip2px(context, 13));
        mTv.setTextColor(0xFF999999);
        mTv.setGravity(Gravity.CENTER_HORIZONTAL);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Stays invisible until show, so the view is laid out but not seen before the container
        // asks for it.
        mTv.setVisibility(View.INVISIBLE);
        mTv.setOnClickListener(this);
        return mTv;
    }

    @Override
    public FrameLayout.LayoutParams onCreateViewLayoutParams() {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        return params;
    }

    @Override
    public void show() {
        ViewUtil.show(mTv);
        // The text is set only here, so the view shows nothing until the first show call.
        fill();
    }

    @Override
    public void hide() {
        ViewUtil.hide(mTv);
        clear();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onViewRemoved() {
        clear();
    }

    private void fill() {
        // mTv stays null until onCreateView runs, so fill and clear are harmless before the view
        // exists.
        if (mTv != null) {
            mTv.setText("暂无数据");
        }
    }

    private void clear() {
        if (mTv != null) {
            mTv.setText("");
            // Clearing also drops any compound drawables, so a drawable set elsewhere does not
            // survive a hide or a removal.
            mTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}

/*
 * Supplies the failure tip for a page container as a centered grey text view that starts
 * invisible. show fills in a message asking the user to tap to retry, and hide or view removal
 * wipes the text and any compound drawables. Taps are forwarded through the inherited click
 * callback so the container can retry.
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

public class NuanPageFailureTiper extends PageBaseTiper implements View.OnClickListener {

    private NuanTextView mTv;

    public NuanPageFailureTiper() {

    }

    @Override
    public View onCreateView(Context context) {
        // The style matches the empty tip: 13dp drawable padding, grey 0xFF999999 text at 14dp,
        // and horizontally centered lines.
        mTv = new NuanTextView(context);
        mTv.setCompoundDrawablePadding(DimensUtil.dip2px(context, 13));
        mTv.setTextColor(0xFF999999);
        mTv.setGravity(Gravity.CENTER_HORIZONTAL);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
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
        // The view is made visible first and then given its message, so the text appears only
        // while the tip is shown.
        fill();
    }

    @Override
    public void hide() {
        ViewUtil.hide(mTv);
        clear();
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped view to whatever click listener the base tiper holds, which is how a
        // retry is triggered.
        callbackClickListener(v);
    }

    @Override
    public void onViewRemoved() {
        clear();
    }

    private void fill() {
        // Guards against show being called before onCreateView has created mTv.
        if (mTv != null) {
            mTv.setText("数据获取失败，点击重试");
        }
    }

    private void clear() {
        if (mTv != null) {
            mTv.setText("");
            // Also removes compound drawables, so each show starts from plain text.
            mTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}

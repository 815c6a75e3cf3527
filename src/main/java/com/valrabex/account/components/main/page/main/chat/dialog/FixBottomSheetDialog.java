/*
 * Extends the support bottom sheet dialog so that, when shown, the sheet opens at a caller-given
 * peek height and is pinned to the top centre of its coordinator parent. Either setContentView
 * overload remembers the content view, and onStart uses it to reach the sheet container and adjust
 * it. A height of zero, or no content view set, leaves the default behaviour in place.
 */
package com.valrabex.account.components.main.page.main.chat.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 修复Bottom模式下，底部不能被填充问题
 */
public class FixBottomSheetDialog extends BottomSheetDialog {

    private int mHeight;//填充高度
    private View mContentView;

    public FixBottomSheetDialog(@NonNull Context context, int height, @StyleRes int theme) {
        super(context, theme);
        mHeight = height;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fixHeight();
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        mContentView = contentView;
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
        mContentView = contentView;
    }

    private void fixHeight() {
        if (mContentView == null || mHeight == 0) {
            return;
        }
        // The content view's parent is the sheet container that carries the BottomSheetBehavior,
        // so from() must be given that parent and not the content view.
        View viewGroup = (View) (mContentView.getParent());
        BottomSheetBehavior from = BottomSheetBehavior.from(viewGroup);
        from.setPeekHeight(mHeight);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)viewGroup.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        viewGroup.setLayoutParams(layoutParams);
    }

}

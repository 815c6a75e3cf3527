/*
 * Builds a permission rationale dialog with a message, a confirm label and an optional cancel
 * icon, and makes the confirm button pulse while the dialog lives. One shared instance holds the
 * current confirm view in mTvConfirm, which both animators scale. A short scale-up runs first, and
 * its end, seen through this class's AnimatorListener, starts an endless reversing loop. Button
 * clicks call the supplied listeners, dismiss the dialog and stop the animators.
 */
package com.valrabex.account.permission;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.sdk.android.expermissions.ui.rationale.listener.ExBaseRationaleDialogClickListener;
import com.valrabex.account.R;

/**
 * Function: 权限详细提示弹窗
 *
 */

public class PermissionsDialogManager implements Animator.AnimatorListener {

    private static final int DEFAULT_ANIMATE_DURATION = 500;
    private static final float DEFAULT_VIEW_SCALE_UP = 1.05f;
    private static final float DEFAULT_VIEW_SCALE_DOWN = 0.9f;
    /**
     * The scale-up goes from 1.0 to 1.05 over 250 ms, half of 500. The repeat then swings from
     * 1.05 down to 0.9 and back, 500 ms each way.
     */
    private ValueAnimator animScaleUp = ValueAnimator.ofFloat(1.f, DEFAULT_VIEW_SCALE_UP)
            .setDuration(DEFAULT_ANIMATE_DURATION / 2);
    private ValueAnimator animScaleRepeat = ValueAnimator.ofFloat(DEFAULT_VIEW_SCALE_UP, DEFAULT_VIEW_SCALE_DOWN)
            .setDuration(DEFAULT_ANIMATE_DURATION);
    private TextView mTvConfirm;

    /**
     * The holder class defers creating the instance until the first getInstance, through class
     * loading.
     */
    private static class PermissionDialogHolder {
        public final static PermissionsDialogManager instance = new PermissionsDialogManager();
    }

    public static PermissionsDialogManager getInstance() {
        return PermissionDialogHolder.instance;
    }


    public AlertDialog getAlertDialog(Context mActivity, String message, boolean showCancel,
                                      ExBaseRationaleDialogClickListener confimlistener,
                                      ExBaseRationaleDialogClickListener canceListener, DialogInterface.OnClickListener onConfirmClickListener,
                                      DialogInterface.OnClickListener onCancelClickListener,
                                      String confirmMsg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity,R.style.permission_theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ImageView ivCancel = null;
        View contentview = inflater.inflate(R.layout.dialog_perissions_rationale, null);
        TextView tvDesc = contentview.findViewById(R.id.tvDesc);
        // Each call replaces the shared view, so the animators scale the button of the most
        // recently built dialog.
        mTvConfirm = contentview.findViewById(R.id.tvConfirm);

        // Without showCancel the icon is never looked up, so no cancel click handler is set.
        if (showCancel) {
            ivCancel = contentview.findViewById(R.id.ivCancel);
            ivCancel.setVisibility(View.VISIBLE);
        }
        tvDesc.setText(message);
        mTvConfirm.setText(confirmMsg);
        builder.setView(contentview);
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnDismissListener(dialog -> {
            // State is cleared only if no newer dialog has replaced mTvConfirm, so dismissing an
            // older dialog leaves the newer one's button and animation alone.
            if (mTvConfirm == contentview.findViewById(R.id.tvConfirm)) {
                cancelAnimation();
                mTvConfirm = null;
            }
        });
        if (ivCancel != null)
        ivCancel.setOnClickListener(v -> {
            if (alertDialog != null) {
                if (canceListener != null) {
                    canceListener.onClick(v);
                }
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                }
                alertDialog.dismiss();
                cancelAnimation();
            }
        });

        mTvConfirm.setOnClickListener(v -> {
            if (alertDialog != null) {
                if (confimlistener != null) {
                    confimlistener.onClick(v);
                }
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                }
                alertDialog.dismiss();
                cancelAnimation();
            }
        });

        // The animation starts as soon as the dialog is built, before it is shown.
        startBreathAnimation();

        return alertDialog;
    }

    private void startBreathAnimation() {
        boolean hasAnimation = animScaleUp != null;
        if (hasAnimation) {
            // Clearing listeners first keeps repeated dialogs from stacking duplicate callbacks on
            // the shared animator.
            animScaleUp.removeAllListeners();
            animScaleUp.removeAllUpdateListeners();
            animScaleUp.addListener(this);
            animScaleUp.addUpdateListener(animation -> {
                performAnimation(animation);
            });
            animScaleUp.setInterpolator(new DecelerateInterpolator());
            animScaleUp.start();
        }
    }

    private void startRepeatAnimation() {
        boolean hasAnimation = animScaleRepeat != null;
        if (hasAnimation) {
            animScaleRepeat.removeAllUpdateListeners();
            animScaleRepeat.addUpdateListener(animation -> {
                performAnimation(animation);
            });
            animScaleRepeat.setInterpolator(new DecelerateInterpolator());
            // REVERSE with INFINITE repeats makes the scale swing between 1.05 and 0.9 until
            // cancelled.
            animScaleRepeat.setRepeatMode(ValueAnimator.REVERSE);
            animScaleRepeat.setRepeatCount(ValueAnimator.INFINITE);
            animScaleRepeat.start();
        }
    }

    private void performAnimation(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        mTvConfirm.setScaleX(progress);
        mTvConfirm.setScaleY(progress);
    }

    private void cancelAnimation() {
        // Order matters: cancelling a running scale-up also reports an end, which starts the
        // repeat loop, and cancelling animScaleRepeat afterwards stops it.
        if (animScaleUp != null)
            animScaleUp.cancel();
        if (animScaleRepeat != null)
            animScaleRepeat.cancel();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Fires after the scale-up finishes or is cancelled, handing off to the endless loop.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        startRepeatAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}

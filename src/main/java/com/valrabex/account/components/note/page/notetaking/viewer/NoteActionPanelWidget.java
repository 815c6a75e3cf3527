/*
 * Slides a panel vertically by animating its translationY. Show moves it from its own height to 0,
 * dismiss moves it from 0 to its height, and the listener is told when a dismiss ends.
 * mIsAnimatorShow makes repeated show or dismiss calls no-ops, and each start first drops pending
 * runnables and any running animator. If the view is not laid out yet (height 0), the animation is
 * posted to run later, and the posted runnables skip it when the activity is finishing.
 */
package com.valrabex.account.components.note.page.notetaking.viewer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.ex.android.widget.controller.base.ViewPartWidget;

public class NoteActionPanelWidget extends ViewPartWidget implements ValueAnimator.AnimatorUpdateListener {

    public interface Listener {

        void onActionPanelDismissAnimatorEnd();
    }

    private ValueAnimator mAnimator;
    /**
     * Duration in milliseconds; a new value only affects animators created afterwards.
     */
    private int mAnimatorDuration = 230;
    private Listener mListener;
    private boolean mIsAnimatorShow;
    private Runnable mShowAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isActivityFinishing()) {
                showAnimation();
            }
        }
    };
    private Runnable mDismissAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isActivityFinishing()) {
                dismissAnimation();
            }
        }
    };

    protected NoteActionPanelWidget(Activity activity, View contentView) {
        super(activity, contentView);
    }

    @Override
    protected void onConstructorInitView(Activity activity, View contentView, Object... params) {

    }

    public void setAnimationDuration(int animatorDuration) {
        mAnimatorDuration = animatorDuration;
    }

    public void setDismissAnimatorListener(Listener l) {
        mListener = l;
    }

    public void startShowAnimation() {
        if (mIsAnimatorShow) {
            return;
        }
        cancelAnimatorIfNeed();
        if (getContentView().getHeight() > 0) {
            showAnimation();
        } else {
            getContentView().post(mShowAnimationRunnable);
        }
        // Set at once even when the animation is only posted, so a dismiss right after still
        // counts the panel as shown and cancels the pending show.
        mIsAnimatorShow = true;
    }

    public void startDismissAnimation() {
        if (!mIsAnimatorShow) {
            return;
        }
        cancelAnimatorIfNeed();
        if (getContentView().getHeight() > 0) {
            dismissAnimation();
        } else {
            getContentView().post(mDismissAnimationRunnable);
        }
        mIsAnimatorShow = false;
    }

    private void showAnimation() {
        mAnimator = new ValueAnimator();
        // Starts from the full height, so a show that cancels a half-finished dismiss jumps back
        // to fully offset before sliding in.
        mAnimator.setFloatValues(getContentView().getHeight(), 0);
        mAnimator.setDuration(mAnimatorDuration);
        mAnimator.addUpdateListener(this);
        mAnimator.start();
    }

    public void dismissAnimation() {
        mAnimator = new ValueAnimator();
        mAnimator.setFloatValues(0, getContentView().getHeight());
        mAnimator.setDuration(mAnimatorDuration);
        mAnimator.addUpdateListener(this);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onActionPanelDismissAnimatorEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.start();
    }

    /**
     * Removing both runnables keeps a deferred animation from starting after the opposite call has
     * taken over.
     */
    private void cancelAnimatorIfNeed() {
        getContentView().removeCallbacks(mShowAnimationRunnable);
        getContentView().removeCallbacks(mDismissAnimationRunnable);
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (getContentView() == null) {
            return;
        }
        // The animated value is a Float because both animators use setFloatValues.
        getContentView().setTranslationY((float) animation.getAnimatedValue());
    }
}

package com.valrabex.account.components.main.page.main.chat.view;

import android.animation.Animator;

/**
 * Animator listener doing nothing, so subclasses override only the callbacks they need.
 */
public class BaseAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

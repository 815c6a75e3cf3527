/*
 * Gives an image view a "breathing" pulse that follows window visibility. When breath support is
 * on and the window becomes visible, the view first eases from its current scale back to 1 in 100
 * ms. If that step is not cancelled, an endless reversing scale loop between the max and min
 * scales follows. Each animator writes mCurrentScale and the view's X/Y scale through the same
 * update listener. Only one animator lives in mScaleAnim at a time, because every start first
 * aborts the previous one.
 */
package com.valrabex.account.components.main.page.main.chat.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class NuanBreathImageView extends AppCompatImageView {

    /**
     * Last scale applied to the view, so a new animation can start from where the previous one
     * stopped.
     */
    private float mCurrentScale = 1;
    private ValueAnimator mScaleAnim;

    private boolean mIsSupportBreath;
    /**
     * Set when the ease-back animator is cancelled, so its end callback does not start breathing.
     */
    private boolean mActionUpAnimCancel;
    private long mDuration = 850;       // 动画时长
    private float mMaxScale = 1.02f;    // 放大倍数
    private float mMinScale = 0.90f;    // 缩小倍数

    public NuanBreathImageView(Context context) {
        super(context);
    }

    public NuanBreathImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NuanBreathImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBreathSupport(boolean isSupportBreath) {
        this.mIsSupportBreath = isSupportBreath;
    }

    public void setAnimDuration(long duration) {
        this.mDuration = duration;
    }

    /**
     * Only affects the next breathing loop; the values are not checked, and the loop simply runs
     * from maxScale to minScale.
     */
    public void setAnimScaleFloat(float maxScale, float minScale) {
        this.mMaxScale = maxScale;
        this.mMinScale = minScale;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Without breath support, visibility changes never start or stop any animation.
        if (!mIsSupportBreath) {
            return;
        }
        if (visibility == View.VISIBLE) {
            startActionScaleAnim();
        } else {
            abortScaleAnimIfRunning();
        }
    }

    /**
     * Does not check mIsSupportBreath, so a direct call starts the sequence regardless.
     */
    public void startActionScaleAnim() {
        abortScaleAnimIfRunning();

        mScaleAnim = new ValueAnimator();
        // Example: if breathing stopped at 0.93, this runs 0.93 to 1 in 100 ms instead of snapping
        // back.
        mScaleAnim.setFloatValues(mCurrentScale, 1);
        mScaleAnim.setDuration(100);
        mScaleAnim.setInterpolator(new LinearInterpolator());
        mScaleAnim.addUpdateListener(getScaleAnimUpdateListener());
        mScaleAnim.addListener(getScaleAnimListener());
        mScaleAnim.start();
    }

    private void startAutoScaleAnim() {
        abortScaleAnimIfRunning();

        mScaleAnim = new ValueAnimator();
        // With the defaults, the loop goes 1.02 to 0.90 over 850 ms, then 0.90 back to 1.02, and
        // repeats indefinitely.
        mScaleAnim.setFloatValues(mMaxScale, mMinScale);
        mScaleAnim.setDuration(mDuration);
        mScaleAnim.setInterpolator(new DecelerateInterpolator());
        mScaleAnim.addUpdateListener(getScaleAnimUpdateListener());
        mScaleAnim.setRepeatMode(ValueAnimator.REVERSE);
        mScaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        mScaleAnim.start();
    }

    private Animator.AnimatorListener getScaleAnimListener() {
        return new BaseAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel() also calls onAnimationEnd, which reads this flag.
                mActionUpAnimCancel = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mActionUpAnimCancel) {
                    startAutoScaleAnim();
                }
                // Reset so the next normal end of the ease-back step starts breathing again.
                mActionUpAnimCancel = false;
            }
        };
    }

    private ValueAnimator.AnimatorUpdateListener getScaleAnimUpdateListener() {
        return animation -> {
            mCurrentScale = (float) animation.getAnimatedValue();
            setScaleX(mCurrentScale);
            setScaleY(mCurrentScale);
        };
    }

    public void abortScaleAnimIfRunning() {
        abortAnimIfRunning(mScaleAnim);
        // Dropping the reference makes every start build a fresh animator with the current
        // settings.
        mScaleAnim = null;
    }

    private void abortAnimIfRunning(ValueAnimator valueAnimator) {
        if (valueAnimator == null) {
            return;
        }
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }
}

/*
 * Gives a clickable view press feedback by shrinking it to 85% around its centre on touch down and
 * scaling it back on up or any other non-move action. Both animations are built on the first touch
 * and reused after that.
 */
package com.valrabex.account.components.core.widget.view.help;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewClickScaleListener implements View.OnTouchListener {

    private Animation mDownAnim;
    private Animation mUpAnim;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Views that are not clickable get no animation, and the event passes on.
        if (!v.isClickable()) {
            return false;
        }
        if (mDownAnim == null && mUpAnim == null) {
            initClickAnim();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.startAnimation(mDownAnim);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                v.startAnimation(mUpAnim);
                break;
            // Other actions, such as ACTION_CANCEL, also restore full size, so the view is not
            // left shrunk.
            default:
                v.startAnimation(mUpAnim);
                break;
        }
        // Not consumed, so the view still receives its click.
        return false;
    }

    private void initClickAnim() {
        float value = 0.85f;
        mDownAnim = new ScaleAnimation(1, value, 1, value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mDownAnim.setDuration(100L);
        // Fill-after holds the shrunk size until the up animation replaces it.
        mDownAnim.setFillAfter(true);

        mUpAnim = new ScaleAnimation(value, 1, value, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mUpAnim.setDuration(100L);
        mUpAnim.setFillAfter(true);
    }
}

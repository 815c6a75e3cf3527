/*
 * Shows a guide overlay with an avatar, a nickname and a message, inflated from the ViewStub given
 * as content view, which the inflated layout then replaces. Its background image is sized square
 * to the screen width. startShowAnimation and startDismissAnimation fade the inflated layout's
 * alpha between 0 and 1, and mIsAnimatorShow makes repeated calls no-ops.
 */
package com.valrabex.account.components.note.page.notetaking.viewer;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.android.widget.controller.base.ViewPartWidget;
import com.ex.sdk.android.utils.device.DisplayUtil;
import com.valrabex.account.R;

public class NoteGuideWidget extends ViewPartWidget implements ValueAnimator.AnimatorUpdateListener {

    private FrescoImageView mFivAvatar;
    private TextView mTvNickName;
    private TextView mTvMsg;
    private FrameLayout mFlGuideDiv;

    private ValueAnimator mAnimator;
    private int mAnimatorDuration = 230;
    private boolean mIsAnimatorShow;

    protected NoteGuideWidget(Activity activity, View contentView) {
        super(activity, contentView);
    }

    @Override
    protected void onConstructorInitView(Activity activity, View contentView, Object... params) {
        // The content view must be a ViewStub whose layout root is a FrameLayout, or the casts
        // throw. setContentView below makes later getContentView calls return the inflated layout,
        // so the fade applies to that layout.
        mFlGuideDiv = (FrameLayout) ((ViewStub) contentView).inflate();
        mFivAvatar = (FrescoImageView) mFlGuideDiv.findViewById(R.id.fivAvatar);
        mTvNickName = (TextView) mFlGuideDiv.findViewById(R.id.tvNickName);
        mTvMsg = (TextView) mFlGuideDiv.findViewById(R.id.tvMsg);
        resetGuideBackground(mFlGuideDiv);
        setContentView(mFlGuideDiv);
    }

    // 根据屏幕宽度设置引导图大小
    private void resetGuideBackground(View guideLayout) {
        View ivGuideBg = mFlGuideDiv.findViewById(R.id.ivGuideBg);
        ViewGroup.LayoutParams layoutParams = ivGuideBg.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(guideLayout.getContext());
        // Height copies width, so on a screen 1080 pixels wide the background is 1080 by 1080.
        layoutParams.height = layoutParams.width;
    }

    public void setMessage(String msg) {
        mTvMsg.setText(msg);
    }

    public void setRobotAttrs(String nickName, String avatarUri) {
        mTvNickName.setText(nickName);
        mFivAvatar.setImageUriByLp(avatarUri);
    }

    public void setAnimatorDuration(int mAnimatorDuration) {
        this.mAnimatorDuration = mAnimatorDuration;
    }

    public void startShowAnimation() {
        if (mIsAnimatorShow) {
            return;
        }
        cancelAnimatorIfNeed();
        // Unlike NoteActionPanelWidget, there is no wait for layout, since alpha does not depend
        // on size.
        mAnimator = new ValueAnimator();
        // Always starts from 0, so a show that interrupts a fade-out at alpha 0.4 first jumps to
        // 0.
        mAnimator.setFloatValues(0, 1);
        mAnimator.setDuration(mAnimatorDuration);
        mAnimator.addUpdateListener(this);
        mAnimator.start();
        mIsAnimatorShow = true;
    }

    public void startDismissAnimation() {
        if (!mIsAnimatorShow) {
            return;
        }
        cancelAnimatorIfNeed();
        mAnimator = new ValueAnimator();
        mAnimator.setFloatValues(1, 0);
        mAnimator.setDuration(mAnimatorDuration);
        mAnimator.addUpdateListener(this);
        mAnimator.start();
        mIsAnimatorShow = false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (getContentView() == null) {
            return;
        }
        getContentView().setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * Only a running animator is cancelled; a finished one is left for the next start to replace.
     */
    private void cancelAnimatorIfNeed() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}

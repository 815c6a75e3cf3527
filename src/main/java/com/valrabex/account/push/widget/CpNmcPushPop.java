/*
 * Shows a push message as a card in a system overlay window that slides down from above the
 * screen, stays about four seconds and slides back up. The constructor builds each pop and adds it
 * to the WindowManager; showPushMsg then fills the card, starts the slide-in and schedules the
 * auto-hide on a Handler. One ValueAnimator at a time drives the window's y offset through
 * onAnimationUpdate. When the hide animation ends, the view is removed and, if the card was
 * tapped, the tap is forwarded to the caller's listener. A sound plays only when the overlay
 * permission check passes.
 */
package com.valrabex.account.push.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.view.StatusBarUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.app.NuanApp;

import java.lang.reflect.Method;

public class CpNmcPushPop implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Slide distance in pixels: 80dp plus the status bar height, so at -DISTANCE the card sits
     * fully above the top edge; for example, if 80dp gives 240 and the status bar is 72, it is
     * 312.
     */
    private final int     DISTANCE;
    private final int     SOUND_GOLD_COIN_TYPE_CODE = 2;
    private final int     SOUND_CUSTOM_TYPE_CODE = 3;
    /**
     * True from the start of slide-in until the hide animation starts; onClick checks it so a
     * second tap does not restart the hide.
     */
    private       boolean mShowing;
    PopView       mPopView;
    /**
     * Bound to the looper of the constructing thread; the auto-hide runnable and the view removal
     * both run through it.
     */
    Handler       mHandler = new Handler();
    WindowManager mWm;
    private WindowManager.LayoutParams mWmlp;
    private ValueAnimator mVa;
    /**
     * Set by any tap, even one after hiding has begun; read only when the hide animation ends, to
     * decide whether to call mClickLisn.
     */
    boolean mPopClicked;


    View.OnClickListener mClickLisn;

    /**
     * Builds the pop from the application context; if construction fails, nothing is shown and the
     * listener is never called.
     */
    public static void showPop(Context pContext, String pTitle, String pDesc, String pPicUrl, int pSoundType,
                               View.OnClickListener pClickLisn) {
        CpNmcPushPop atpPop = CpNmcPushPop.makePop(NuanApp.getContext());
        if (atpPop != null) {
            atpPop.setOnClickListener(pClickLisn);
            atpPop.showPushMsg(pTitle, pDesc, pPicUrl, pSoundType);
        }

    }

    /**
     * Any Throwable during construction, such as addView failing without overlay permission or a
     * Handler created on a thread with no Looper, yields null instead of propagating.
     */
    public static CpNmcPushPop makePop(Context pContext) {
        try {
            return new CpNmcPushPop(pContext);
        } catch (Throwable e) {
            return null;
        }
    }

    private CpNmcPushPop(Context pContext) {
        mWm = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
        DISTANCE = DimensUtil.dip2px(pContext, 80) + StatusBarUtil.getStatusBarHeight(pContext);
        initPopView(pContext);
    }

    private void initPopView(Context pContext) {
        mPopView = new PopView(pContext);
        mPopView.setOnClickListener(this);
        mWmlp = getContentWindowParams();
        // The window is attached at y 0; the first animation frame moves it to -DISTANCE.
        mWm.addView(mPopView, mWmlp);
    }

    public void setOnClickListener(View.OnClickListener pClickLisn) {
        mClickLisn = pClickLisn;
    }

    public void showPushMsg(String pTitle, String pDesc, String pPicUrl, int pSoundType) {
        mPopView.invalidate(pTitle, pDesc, pPicUrl);
        // The auto-hide below is scheduled from the start of this 400 ms slide-in, so the card
        // stays fully shown for about 3.6 s.
        startShowAnimation();

        //定时关闭
        mHandler.postDelayed(mAutoHideRunnable, 4000);

        // Sound depends on the overlay app-op check, not on whether the window was added.
        boolean isAppSuspensionOpen = isAppSuspensionWindowOpen(NuanApp.getContext());
        if (isAppSuspensionOpen) {
            onMediaPlayerSound(pSoundType);
        }
    }

    private void onMediaPlayerSound(int pSoundType) {
        MediaPlayer mp = null;
        // Type 2 and type 3 pick a sound resource; any other value, or a failed create that
        // returns null, plays nothing. Each player releases itself on completion.
        if (pSoundType == SOUND_GOLD_COIN_TYPE_CODE) {
            mp = MediaPlayer.create(NuanApp.getContext(), R.raw.sound_push);
        } else if (pSoundType == SOUND_CUSTOM_TYPE_CODE) {
            mp = MediaPlayer.create(NuanApp.getContext(), R.raw.sound_push_v3);
        }

        if (mp != null) {
            mp.setLooping(false);
            mp.setOnCompletionListener(player -> player.release());
            mp.start();
        }

    }

    /**
     * Calls AppOpsManager.checkOp by reflection for this package and the calling uid; true only
     * for MODE_ALLOWED, and any reflection or cast failure counts as not allowed.
     */
    public static boolean isAppSuspensionWindowOpen(Context context) {
        if (context == null) {
            return false;
        }

        try {
            Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (systemService == null) {
                return false;
            }
            Class clazz = systemService.getClass();
            Method checkOp = clazz.getMethod("checkOp", int.class, int.class, String.class);
            if (checkOp == null) {
                return false;
            }

            // 24 即 OP_SYSTEM_ALERT_WINDOW
            Object invoke = checkOp.invoke(systemService, 24, Binder.getCallingUid(), context.getPackageName());
            return (Integer) invoke == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Scheduled with a 4000 ms delay by showPushMsg and removed by onClick, so a tap hides the
     * card at once and no second hide follows.
     */
    private Runnable mAutoHideRunnable = () -> startHideAnimation();

    /**
     * Moves y from -DISTANCE to 0 over 400 ms, each frame applied by onAnimationUpdate; mVa is
     * replaced so abortAnimIfRunning can cancel it.
     */
    private void startShowAnimation() {
        mVa = new ValueAnimator();
        mVa.setIntValues(-DISTANCE, 0);
        mVa.setDuration(400);
        mVa.addUpdateListener(this);
        mVa.start();
        mShowing = true;
    }

    /**
     * Moves y from 0 to -DISTANCE over 400 ms; mShowing is cleared as soon as the animation
     * starts, not when it finishes.
     */
    private void startHideAnimation() {
        mVa = new ValueAnimator();
        mVa.setIntValues(0, -DISTANCE);
        mVa.setDuration(400);
        mVa.addUpdateListener(this);
        mVa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Posted to mHandler; the tap is forwarded only after removal, with the
                // now-detached view as the argument.
                mHandler.post(() -> {
                    mWm.removeView(mPopView);
                    if (mPopClicked && mClickLisn != null) {
                        mClickLisn.onClick(mPopView);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mVa.start();
        mShowing = false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int y = (int) animation.getAnimatedValue();
        if (mWmlp != null) {
            mWmlp.y = y;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            if (mPopView != null && mPopView.isAttachedToWindow()) {
                mWm.updateViewLayout(mPopView, mWmlp);
            }
        } else {
            if (mPopView != null) {
                mWm.updateViewLayout(mPopView, mWmlp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mShowing) {
            mHandler.removeCallbacks(mAutoHideRunnable);

            abortAnimIfRunning();
            startHideAnimation();
        }
        mPopClicked = true;
    }

    private void abortAnimIfRunning() {
        if(mVa != null && mVa.isRunning()){
            mVa.cancel();
        }
    }

    /**
     * Uses TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT below it. Not focusable, so
     * keys and focus stay with the app underneath. LAYOUT_NO_LIMITS lets a negative y place the
     * card above the screen edge. Full width, wrap height and a top-left anchor mean y alone
     * controls the slide.
     */
    private WindowManager.LayoutParams getContentWindowParams() {
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmlp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmlp.format = PixelFormat.TRANSPARENT;
        wmlp.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        wmlp.gravity = Gravity.LEFT | Gravity.TOP;
        wmlp.x = 0;
        wmlp.y = 0;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return wmlp;
    }

    /**
     * Card with 5dp elevation, 10dp corners and an opaque white background (-1 is 0xFFFFFFFF); it
     * holds an image and two texts inflated from bu_push_notification.
     */
    final static class PopView extends CardView {

        private FrescoImageView mFrescoImageView;
        private TextView        mTvTitle;
        private TextView        mTvDesc;

        public PopView(Context pContext) {
            super(pContext);
            initFrameView();
            initContentView(pContext);
        }

        private void initFrameView() {
            setMaxCardElevation(DimensUtil.dip2px(getContext(), 5));
            setCardElevation(DimensUtil.dip2px(getContext(), 5));
            setRadius(DimensUtil.dip2px(getContext(), 10));
            setCardBackgroundColor(-1);
        }

        private void initContentView(Context pContext) {
            View contentView = inflate(pContext, R.layout.bu_push_notification, this);
            mFrescoImageView = contentView.findViewById(R.id.aivLogo);
            mTvTitle = contentView.findViewById(R.id.tvTitle);
            mTvDesc = contentView.findViewById(R.id.tvDesc);
        }

        /**
         * A null title or description goes through filterNull; an empty picture url falls back to
         * the launcher icon.
         */
        public void invalidate(String pTitle, String pDesc, String pPicUrl) {
            mTvTitle.setText(TextUtil.filterNull(pTitle));
            mTvDesc.setText(TextUtil.filterNull(pDesc));
            if (!TextUtil.isEmpty(pPicUrl)) {
                mFrescoImageView.setImageUriByLp(pPicUrl);
            } else {
                mFrescoImageView.setImageResIdByLp(R.mipmap.ic_launcher);
            }

        }
    }
}

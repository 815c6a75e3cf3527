/*
 * Installs the edge swipe by moving decor views: register either wraps the content or adds an edge
 * strip, and unregister undoes it. register returns early if already registered. Set haveScroll
 * before register, because unregister reads the current flag to decide which layout to undo.
 */
package com.ex.sdk.android.slideback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ex.sdk.android.slideback.impl.SlideBackCallBack;

/**
 * 左边缘右滑返回: 从屏幕左边缘按下并向右滑过一段距离后松手, 回调 callBack(未设置时 finish)。
 * haveScroll 为 true 时内容放进 SlideBackInterceptLayout, 只截取边缘的按下, 其余滑动仍交给内部 View;
 * 否则在左边缘盖一条透明的触摸条。
 */
public class SlideBackManager implements View.OnTouchListener {

    private static final float EDGE_DP = 20;
    private static final float BACK_DISTANCE_DP = 80;

    private final Activity mActivity;
    private final float mEdge;
    private final float mBackDistance;
    private boolean mHaveScroll;
    private SlideBackCallBack mCallBack;
    private View mTouchView;
    private float mDownX = -1;

    public SlideBackManager(Activity activity) {
        mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        // Scaled from dp by density; at density 3 the edge is 60 px and the back distance is 240
        // px.
        mEdge = EDGE_DP * density;
        mBackDistance = BACK_DISTANCE_DP * density;
    }

    public SlideBackManager haveScroll(boolean haveScroll) {
        mHaveScroll = haveScroll;
        return this;
    }

    public SlideBackManager callBack(SlideBackCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public void register() {
        if (mTouchView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (mHaveScroll) {
            SlideBackInterceptLayout layout = new SlideBackInterceptLayout(mActivity);
            layout.setSideSlideLength(mEdge);
            // The decor's first child is the content. It moves into the wrapper, which takes index
            // 0 where the content was.
            View content = decor.getChildAt(0);
            decor.removeView(content);
            layout.addView(content);
            decor.addView(layout, 0);
            mTouchView = layout;
        } else {
            mTouchView = new View(mActivity);
            // Added last, so the strip lies above the content and gets touches in the left band
            // first.
            decor.addView(mTouchView, new FrameLayout.LayoutParams((int) mEdge, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mTouchView.setOnTouchListener(this);
    }

    public void unregister() {
        if (mTouchView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mTouchView.setOnTouchListener(null);
        decor.removeView(mTouchView);
        if (mHaveScroll) {
            View content = ((ViewGroup) mTouchView).getChildAt(0);
            ((ViewGroup) mTouchView).removeView(content);
            decor.addView(content, 0);
        }
        mTouchView = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the edge stores -1, which marks no gesture for the rest of the
                // sequence.
                mDownX = event.getRawX() <= mEdge ? event.getRawX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Uses raw screen x. For example, at density 2 a down at 30 px and an up at 200 px
                // travel 170 px, which passes the 160 px needed.
                if (mDownX >= 0 && event.getRawX() - mDownX >= mBackDistance) {
                    mDownX = -1;
                    if (mCallBack != null) {
                        mCallBack.onSlideBack();
                    } else {
                        mActivity.finish();
                    }
                    return true;
                }
                mDownX = -1;
                return false;
            case MotionEvent.ACTION_CANCEL:
                mDownX = -1;
                return false;
            default:
                break;
        }
        // Moves are claimed only while an edge gesture is in progress, so other touches pass on.
        return mDownX >= 0;
    }
}

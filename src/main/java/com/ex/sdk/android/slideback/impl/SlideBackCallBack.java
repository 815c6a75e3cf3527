/*
 * Hook that SlideBackManager calls instead of finishing the activity when a swipe back completes.
 */
package com.ex.sdk.android.slideback.impl;

/**
 * 左滑返回触发时回调
 */
public interface SlideBackCallBack {
    void onSlideBack();
}

package com.ex.sdk.android.sqkbad.core;

/**
 * 自有广告的View被三方SDK跟踪事件时触发的回调事件
 */
public interface SqkbOutAdTrackingListener {

    /**
     * 三方SDK跟踪到ADView被点击
     */
    void onAdClicked();
}

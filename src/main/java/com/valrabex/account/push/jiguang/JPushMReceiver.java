package com.valrabex.account.push.jiguang;

/**
 * 极光推送 SDK 的自定义接收器
 */
public class JPushMReceiver extends cn.jpush.android.service.JPushMessageReceiver {


}

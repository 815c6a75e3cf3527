/*
 * Holds shared push string keys; KEY_CUSTOM_MSG has the same value as
 * CustomNotificationBroadcast.EXTRA_KEY_MSG.
 */
package com.valrabex.account.push.constant;

/**
 * Function: 推送常量类
 */
public class PushConstant {
    public static final String KEY_CUSTOM_MSG = "customMsg";

    public static final String KEY_UMENG_MSG = "UmengMsg";
    public static final String KEY_LOCAL_PUSH = "local";
    public static final String KEY_MESSAGE = "key_message";
}

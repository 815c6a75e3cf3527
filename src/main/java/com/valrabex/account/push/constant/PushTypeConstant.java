/*
 * Defines the names of the push channels and the numeric string codes for the third-party push
 * types, where each PUSH_X_CHANNEL name pairs with the PUSH_TYPE_X code that has the same suffix.
 */
package com.valrabex.account.push.constant;

/**
 * Function: 推送类型常量池
 */
public class PushTypeConstant {

    // 推送通道标志
    public static final String PUSH_UMENG_CHANNEL = "umeng";
    public static final String PUSH_VIVO_CHANNEL = "vivo";
    public static final String PUSH_MIUI_CHANNEL = "xiaomi";
    public static final String PUSH_OPPO_CHANNEL = "oppo";
    public static final String PUSH_HUAWEI_CHANNEL = "huawei";
    public static final String PUSH_MEIZU_CHANNEL = "meizu";
    public static final String PUSH_JIGUANG_CHANNEL = "jiguang";

    // 三方推送类型
    public static final String PUSH_TYPE_UMENG = "5";
    /**
     * The codes are strings, so they must be compared with equals and not as numbers.
     */
    public static final String PUSH_TYPE_VIVO = "3";
    public static final String PUSH_TYPE_MIUI = "1";
    public static final String PUSH_TYPE_OPPO = "2";
    public static final String PUSH_TYPE_HUAWEI = "6";
    public static final String PUSH_TYPE_MEIZU = "7";
    public static final String PUSH_TYPE_JIGUANG = "8";
}

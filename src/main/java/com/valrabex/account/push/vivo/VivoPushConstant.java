/*
 * Named integer error codes for vivo push failures: unsupported system, failed initialization and
 * too-frequent requests.
 */
package com.valrabex.account.push.vivo;

public class VivoPushConstant {

    // 系统不支持推送的错误码
    public static final int SYSTEM_SUPPORT_ERROR_CODE = 101;

    // 初始化推送错误码
    public static final int INITIALIZE_PUSH_ERROR_CODE = 102;

    // 请求推送太过频繁的错误码
    public static final int REQUEST_PUSH_TOO_MUCH_ERROR_CODE = 103;

}

/*
 * Returns the MD5 digest of a byte array, or of a UTF-8 encoded string, as hex text from
 * ToHexUtils. If the MD5 algorithm is not available, it logs a warning and returns "".
 */
package com.ex.sdk.java.sign;

import com.ex.sdk.java.decimal.ToHexUtils;
import com.ex.sdk.java.logger.ExJavaLogger;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具类
 */

public class MD5Utils {
    private static final String TAG = "MD5Utils";

    public static final String DEFAULT_CHARSET_NAME = "UTF-8";
    public static final Charset DEFAULT_CHARSET = Charset.forName(DEFAULT_CHARSET_NAME);

    public static String computeMD5(String str) {
        // UTF-8 is used instead of the platform default, so the same text always gives the same
        // digest; a null string throws NullPointerException.
        return computeMD5(str.getBytes(DEFAULT_CHARSET));
    }

    public static String computeMD5(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] hashData = digest.digest();
            return ToHexUtils.toHexString(hashData, true);
        } catch (NoSuchAlgorithmException e) {
            ExJavaLogger.w(TAG, e.getMessage());
        }
        return "";
    }
}

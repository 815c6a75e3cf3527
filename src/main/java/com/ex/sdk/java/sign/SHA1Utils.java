/*
 * Returns the SHA-1 digest of a byte array, or of a UTF-8 encoded string, as hex text from
 * ToHexUtils. If the algorithm is not available, it logs a warning and returns "".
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

public class SHA1Utils {
    private static final String TAG = "SHA1Utils";

    public static final String DEFAULT_CHARSET_NAME = "UTF-8";
    public static final Charset DEFAULT_CHARSET = Charset.forName(DEFAULT_CHARSET_NAME);

    public static String computeSHA1(String str) {
        return computeSHA1(str.getBytes(DEFAULT_CHARSET));
    }

    public static String computeSHA1(byte[] data) {
        try {
            // JCA algorithm names ignore case, so "sha-1" selects the standard SHA-1 digest.
            MessageDigest digest = MessageDigest.getInstance("sha-1");
            digest.update(data);
            byte[] hashData = digest.digest();
            return ToHexUtils.toHexString(hashData);
        } catch (NoSuchAlgorithmException e) {
            ExJavaLogger.w(TAG, e.getMessage());
        }
        return "";
    }
}

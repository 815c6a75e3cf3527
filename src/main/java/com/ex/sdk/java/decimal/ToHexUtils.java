/*
 * Encodes each byte as two hex digits, high nibble first, in lower or upper case.
 */
package com.ex.sdk.java.decimal;

/**
 * 字节数组转十六进制文本
 */
public class ToHexUtils {

    private static final char[] LOWER = "0123456789abcdef".toCharArray();
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] data) {
        return toHexString(data, false);
    }

    public static String toHexString(byte[] data, boolean upperCase) {
        char[] digits = upperCase ? UPPER : LOWER;
        // A null array throws NullPointerException here.
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The & 0x0f mask removes the sign bits the shift brings in: byte -1 gives (b >> 4) =
            // -1, masked to 15, so "ff".
            sb.append(digits[(b >> 4) & 0x0f]).append(digits[b & 0x0f]);
        }
        return sb.toString();
    }
}

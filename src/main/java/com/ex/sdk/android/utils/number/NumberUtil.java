/*
 * Parses numbers from text, trimming spaces first and catching every exception. A null text
 * (NullPointerException from trim) and a bad format both give the default.
 */
package com.ex.sdk.android.utils.number;

/**
 * 数字解析, 文本为 null 或格式不对时返回默认值
 */
public class NumberUtil {

    public static int parseInt(String text, int defValue) {
        try {
            // Out-of-range values also fall back: "2147483648" exceeds int, so defValue is
            // returned.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long parseLong(String text, long defValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static float parseFloat(String text, float defValue) {
        try {
            // Float and double parsing also accept forms such as "1e3" and "NaN".
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double parseDouble(String text, double defValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}

/*
 * Static string helpers that accept null: null is read as the empty string for length, trimming
 * and conversion, while equality and containment return false for null input. splitText builds on
 * isEmpty, filterNull and isTrimEmpty.
 */
package com.ex.sdk.java.utils.text;

import java.util.ArrayList;

/**
 * 文本工具类，用于管理一些字符串的查找、检查、转换等
 */
public class TextUtil {
    public static final String TEXT_NULL = "null";
    public static final String TEXT_EMPTY = "";
    public static final String TEXT_ZERO = "0";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, empty or whitespace-only text, since trim maps null to the empty string.
     */
    public static boolean isTrimEmpty(String text) {
        return trimLength(text) == 0;
    }

    public static boolean isZero(String text) {
        return TEXT_ZERO.equals(text);
    }

    public static boolean equals(CharSequence first, CharSequence obj) {
        // Both null also yields false.
        if (first == null || obj == null) {
            return false;
        }
        return first.equals(obj);
    }

    public static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    public static int trimLength(String text) {
        return trim(text).length();
    }

    public static String filterNull(String text) {
        return text == null ? TEXT_EMPTY : text;
    }

    public static String toString(CharSequence text) {
        return text == null ? TEXT_EMPTY : text.toString();
    }

    public static String trim(String text) {
        return text == null ? TEXT_EMPTY : text.trim();
    }

    /**
     * 判断是否包含指定的文字
     */
    public static boolean contains(String srcStr, String endStr) {
        if (isEmpty(srcStr) || isEmpty(endStr)) {
            return false;
        }
        return srcStr.contains(endStr);
    }

    /**
     * 文字切割函数
     */
    public static ArrayList<String> splitText(String text, String splitTag, boolean ignoreNull) {
        ArrayList<String> array = new ArrayList<>();
        if (isEmpty(text)) {
            return array;
        }
        // splitTag is a regular expression. A null tag becomes the empty string, which splits the
        // text into single characters, and String.split drops trailing empty pieces.
        String[] tmpArray = text.split(TextUtil.filterNull(splitTag));
        if (tmpArray == null || tmpArray.length == 0) {
            return array;
        }
        for (int i = 0; i < tmpArray.length; i++) {
            String tmpText = tmpArray[i];
            // Whitespace-only pieces are dropped, but kept pieces are not trimmed: "a, ,b" split
            // on "," gives [a, b], or [a, " ", b] without ignoreNull.
            if (ignoreNull) {
                if (!TextUtil.isTrimEmpty(tmpText)) {
                    array.add(tmpText);
                }
            } else {
                array.add(tmpText);
            }
        }
        return array;
    }
}

/*
 * Null-tolerant helpers for arrays: a null array counts as length 0, so a lookup out of range
 * returns null instead of throwing.
 */
package com.ex.sdk.java.utils.collection;

/**
 * Array工具类
 */

public class ArrayUtil {
    /**
     * 数组是否为空
     */
    public static <T> boolean isEmpty(T[] array) {
        return length(array) == 0;
    }

    /**
     * 返回数组的长度
     *
     * @return 数组的长度
     */
    public static <T> int length(T[] array) {
        return array == null ? 0 : array.length;
    }

    public static <T> T getItem(T[] list, int index) {
        if (checkIndex(list, index)) {
            return list[index];
        }
        return null;
    }

    public static <T> boolean checkIndex(T[] list, int index) {
        return index >= 0 && index < length(list);
    }

    public static void checkOffsetAndCount(int arrayLength, int offset, int count) {
        // (offset | count) is negative if either value is negative. Writing arrayLength - offset <
        // count avoids the overflow that offset + count could cause. For example, length 10,
        // offset 8 and count 3 give 2 < 3, so the method throws.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(
                    "arrayLength : " + arrayLength
                            + ", offset : " + offset
                            + ", count : " + count);
        }
    }
}

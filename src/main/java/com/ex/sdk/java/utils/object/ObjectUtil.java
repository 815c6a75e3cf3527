/*
 * Static null checks and a null-rejecting equality test, all built on the single-object isNull.
 */
package com.ex.sdk.java.utils.object;

import com.ex.sdk.java.utils.collection.ArrayUtil;

public class ObjectUtil {
    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNull(Object... obj) {
        if (ArrayUtil.isEmpty(obj)) {
            return true;
        }
        for (int i = 0; i < obj.length; i++) {
            if (isNull(obj[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    public static boolean isNotNull(Object... obj) {
        // Resolves to the varargs isNull, so this is true only for a non-empty array with no null
        // element.
        return !isNull(obj);
    }

    public static boolean equals(Object first, Object target) {
        // Two nulls also give false.
        if (isNull(first) || isNull(target)) {
            return false;
        }
        return first.equals(target);
    }
}

/*
 * Treats a null map and an empty map alike as empty.
 */
package com.ex.sdk.java.utils.collection;

import java.util.Map;

/**
 * Map工具类
 */
public class MapUtil {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}

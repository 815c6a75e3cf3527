/*
 * Builds a signing string of "key=value" pairs joined by "&", in key order, and skips null values.
 * A map that is not a SortedMap is first copied into a TreeMap ordered by String.compareTo. A
 * SortedMap keeps its own order, because the TreeMap copy takes over its comparator. For example,
 * {b=2, a=1, c=null} gives "a=1&b=2".
 */
package com.ex.sdk.java.sign;

import java.util.Comparator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 签名工具类
 */

public class CommonSignUtils {
    public static StringBuilder createToSignContent(Map<String, Object> map) {
        if (map instanceof SortedMap) {
            return createToSignContentSortedMap((SortedMap<String, Object>) map);
        }
        Comparator<String> comparator = new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        };

        // A null key makes the comparator throw NullPointerException during putAll.
        SortedMap<String, Object> sorted = new TreeMap<>(comparator);
        sorted.putAll(map);
        return createToSignContentSortedMap(sorted);
    }

    public static StringBuilder createToSignContentSortedMap(SortedMap<String, Object> sorted) {
        SortedMap<String, Object> ordered = new TreeMap<>(sorted);

        StringBuilder result = new StringBuilder();
        if (ordered.size() > 0) {
            for (String key : ordered.keySet()) {
                Object value = sorted.get(key);
                if (value == null) {
                    continue;
                }

                result.append(key);
                result.append("=");
                result.append(value);
                result.append("&");
            }
            // 去掉末尾的 "&"
            if (result.length() > 0) {
                // Removes the trailing "&"; if every value is null, the result stays empty.
                result.delete(result.length() - 1, result.length());
            }
        }
        return result;
    }
}

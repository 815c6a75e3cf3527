/*
 * Helpers for reading React Native ReadableMap values on the Java side: typed getters that fall
 * back to a default, a text conversion of a map, route lookups built from those two, and a
 * flattening into a string map. Numbers are normalized through formatNumber so whole values print
 * without a fraction.
 */
package com.valrabex.account.components.core.react.util;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: ReadableMapUtil</p>
 * <p>Description: RN Map参数处理工具类 </p>
 */
public class ReadableMapUtil {

    public static int getInt(ReadableMap map, String key) {
        if (map != null) {
            // Both the key and its type must match; a number sent as the string "5" yields 0 here,
            // and the sibling getters fall back to "", false and null the same way.
            if (map.hasKey(key) && map.getType(key) == ReadableType.Number) {
                return map.getInt(key);
            }
        }
        return 0;
    }

    public static String getString(ReadableMap map, String key) {
        if (map != null) {
            if (map.hasKey(key) && map.getType(key) == ReadableType.String) {
                return map.getString(key);
            }
        }
        return "";
    }

    public static boolean getBoolean(ReadableMap map, String key) {
        if (map != null) {
            if (map.hasKey(key) && map.getType(key) == ReadableType.Boolean) {
                return map.getBoolean(key);
            }
        }
        return false;
    }

    public static ReadableMap getMap(ReadableMap map, String key) {
        if (map != null) {
            if (map.hasKey(key) && map.getType(key) == ReadableType.Map) {
                return map.getMap(key);
            }
        }
        return null;
    }

    /**
     * 保留{}
     * {"nodeType":"system","business":"mine","category":"systemSetting","action":"instanceMainSetting","label":"系统设置"}
     */
    public static String toJson(ReadableMap paramsMap) {
        if (paramsMap == null) {
            return "";
        }
        // The text comes from the map's toString: the prefix is cut and the last character
        // dropped, leaving the inner braces so the result reads as a JSON object.
        String string = paramsMap.toString();
        string = string.replace("{ NativeMap: ", "");
        return string.substring(0, string.length() - 1);
    }

    /**
     * The route is the string under "component" and its parameters the map under "params"; a
     * missing or non-map "params" gives toJson(null), the empty string.
     */
    public static String getRouteName(ReadableMap paramsMap) {
        return getString(paramsMap, "component");
    }

    public static String getRouteJsonParams(ReadableMap paramsMap) {
        return toJson(getMap(paramsMap, "params"));
    }

    public static Map<String, String> toMap(ReadableMap paramsMap) {
        Map<String, String> map = new HashMap<>();
        if (paramsMap == null) {
            return map;
        }
        ReadableMapKeySetIterator iterator = paramsMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // Null-typed entries match no branch and are left out; arrays and nested maps are
            // stored as their toString text.
            if (ReadableType.Array == paramsMap.getType(key)) {
                map.put(key, paramsMap.getArray(key).toString());
            } else if (ReadableType.Boolean == paramsMap.getType(key)) {
                map.put(key, String.valueOf(paramsMap.getBoolean(key)));
            } else if (ReadableType.Number == paramsMap.getType(key)) {
                // Read with getDouble; whole numbers are written without a fraction: 2.5 stays
                // "2.5", 3 is "3".
                map.put(key, formatNumber(paramsMap.getDouble(key)));
            } else if (ReadableType.String == paramsMap.getType(key)) {
                map.put(key, paramsMap.getString(key));
            } else if (ReadableType.Map == paramsMap.getType(key)) {
                map.put(key, paramsMap.getMap(key).toString());
            }
        }

        return map;
    }

    /**
     * A whole number without a fraction ("3"), any other as Double.toString gives it ("2.5").
     */
    public static String formatNumber(double d) {
        // Infinity is excluded since BigDecimal cannot hold it, and NaN fails the equality, so
        // both go to String.valueOf; toPlainString turns 1e20 into "100000000000000000000" rather
        // than "1.0E20".
        if (!Double.isInfinite(d) && d == Math.rint(d)) {
            return new BigDecimal(d).toPlainString();
        }
        return String.valueOf(d);
    }
}

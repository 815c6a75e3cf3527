package com.valrabex.account.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson in the forms the app uses: text that doesn't parse gives null, never an exception.
 */
public class JsonUtil {

    public static String toString(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The list returned is a mutable ArrayList; empty or bad text gives null.
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}

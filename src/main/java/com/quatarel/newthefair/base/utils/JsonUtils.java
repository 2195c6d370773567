/*
 * Wraps fastjson parsing and serialization so that any failure, including any Throwable, is logged
 * under this class's simple name and swallowed. Callers get a fallback value instead of an
 * exception.
 */
package com.quatarel.newthefair.base.utils;

import com.alibaba.fastjson.JSON;

import java.util.LinkedList;
import java.util.List;

public class JsonUtils {

    private static final String TAG = JsonUtils.class.getSimpleName();

    public static <T> T parseJson(String json, Class<T> clazz) {
        T obj = null;
        try {
            obj = JSON.parseObject(json, clazz);
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // Stays null when parsing throws, so callers must check for null.
        return obj;
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        List<T> result = null;
        try {
            result = JSON.parseArray(json, clazz);
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return result;
    }

    public static <T> LinkedList<T> parseLinkedList(String json, Class<T> clazz) {
        // Because this list exists before parsing, a failed parse returns an empty list, unlike
        // the null returned by parseArray.
        LinkedList<T> result=new LinkedList<T>();
        try {
            result.addAll(JSON.parseArray(json,clazz));
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return result;
    }

    public static <T> String toJson(T obj) {
        String result = null;
        try {
            result = JSON.toJSONString(obj);
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // Null if serialization throws.
        return result;
    }
}

/*
 * Treats text as empty when only whitespace remains, so a blank string counts as empty, while NULL
 * in capitals does not, because the null check is case-sensitive.
 */
package com.quatarel.newthefair.base.utils;

/**
 * 描述：
 * 字符串工具
 */
public class StringUtils {

    /**
     * 是否为空：null、空白字符串或 "null"（String.valueOf 取到的空值）
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0 || "null".equals(input);
    }
}

/*
 * Turns JSON text into an instance of the given class using one shared Gson. Every failure comes
 * back as null instead of an exception.
 */
package com.dorriren.util;

import com.google.gson.Gson;

/**
 * JSON 转实体
 */
public class DataPaser {

    /**
     * A single instance is reused for every call; Gson instances are safe to share between
     * threads.
     */
    private static final Gson gson = new Gson();

    /**
     * 解析失败或内容为空时返回 null
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        // Gson returns null for empty input. Malformed JSON or a type mismatch is printed and
        // swallowed, so callers see the same null for bad input as for missing input.
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

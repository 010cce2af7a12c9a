/*
 * Thin wrappers over fastjson that turn an object into JSON text, JSON text into one bean, and a
 * JSON array into a list of beans.
 */
package com.ixbevia.water.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class FastJsonUtil {

    public static String convertObjectToJSON(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}

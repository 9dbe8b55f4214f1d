/*
 * Serializes a map to a JSON string with fastjson's default settings.
 */
package com.ixnolix.p005.app.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Map转json字符串（日志用）
 */
public class MapToJsonUtil {

    public static String toJsonStr(Map<String, ?> map) {
        return JSON.toJSONString(map);
    }
}

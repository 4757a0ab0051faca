/*
 * Static helper that parses a JSON object string into an instance of a given class with fastjson.
 */
package com.drabetro.ctmediacloud.util;

import com.alibaba.fastjson.JSON;

public class FastJsonTools {

    /**
     * Returns null for a null json; malformed json throws, callers catch.
     */
    public static <T> T createJsonBean(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        return JSON.parseObject(json, cls);
    }
}

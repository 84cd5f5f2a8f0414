package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the host app's JSON object: fastjson's JSONObject, whose toJSONString() and
 * toString() write it back as JSON.
 */
public class JDJSONObject extends JSONObject {

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /**
     * The object under the key, or null when the key is absent or holds no object.
     */
    @SuppressWarnings("unchecked")
    public JDJSONObject optJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        if (value instanceof JSONObject) {
            return new JDJSONObject(((JSONObject) value).getInnerMap());
        }
        if (value instanceof Map) {
            return new JDJSONObject((Map<String, Object>) value);
        }
        return null;
    }
}

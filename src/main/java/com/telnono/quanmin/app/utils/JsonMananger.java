package com.telnono.quanmin.app.utils;

import com.alibaba.fastjson.JSON;

/**
 * Turns beans (and lists of them) into the JSON text that requests carry.
 */
public class JsonMananger {

    public static String beanToJson(Object bean) {
        return JSON.toJSONString(bean);
    }
}

/*
 * Copies the device and app fields of a RequestEntity into a new parameter map under short keys
 * such as "osv" and "appv"; buildParams is a second name for build.
 */
package com.sdk.searchsdk.utils;

import com.sdk.searchsdk.request.RequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带的公共参数
 */
public class ParamsBuilder {

    public static Map<String, Object> build(RequestEntity entity) {
        // Each call makes a fresh map, so a caller can add its own parameters without touching any
        // other request's map.
        Map<String, Object> params = new HashMap<>();
        params.put("os", entity.os);
        params.put("osv", entity.osVersion);
        params.put("brand", entity.brand);
        params.put("model", entity.model);
        params.put("pkg", entity.packageName);
        params.put("appv", entity.appVersion);
        params.put("location", entity.location);
        params.put("ts", entity.timestamp);
        return params;
    }

    public static Map<String, Object> buildParams(RequestEntity entity) {
        return build(entity);
    }
}

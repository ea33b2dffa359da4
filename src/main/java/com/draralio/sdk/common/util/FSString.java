/*
 * Turns string maps into query-style text; passing a map through sortMapByKey first makes the
 * joined text follow ascending key order.
 */
package com.draralio.sdk.common.util;

import java.util.Map;
import java.util.TreeMap;

public class FSString {

    /**
     * Joins the entries as "k1=v1&k2=v2", in the map's own order.
     */
    public static String Map2String(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Null keys or values appear as the text "null".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // A new TreeMap copy ordered by String comparison; a null key throws NullPointerException.
        return new TreeMap<>(map);
    }
}

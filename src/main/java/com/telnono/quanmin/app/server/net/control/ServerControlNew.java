package com.telnono.quanmin.app.server.net.control;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.Map;

/**
 * A ServerControl whose parameters come as a map; a list (the behaviour reports' entries) goes as
 * its JSON array, the form FunctionManage.userOperLog sends itself.
 */
public class ServerControlNew extends ServerControl {

    public ServerControlNew(int method, String url) {
        super(method, url);
    }

    public ServerControlNew(int method, String url, Map<String, ?> map) {
        super(method, url);
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                params.put(entry.getKey(), value == null ? "" : value instanceof Collection ? new Gson().toJson(value) : String.valueOf(value));
            }
        }
    }
}

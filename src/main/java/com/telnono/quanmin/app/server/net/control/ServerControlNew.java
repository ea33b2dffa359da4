package com.telnono.quanmin.app.server.net.control;

import java.util.Map;

/**
 * A ServerControl whose parameters come as a map.
 */
public class ServerControlNew extends ServerControl {

    public ServerControlNew(int method, String url) {
        super(method, url);
    }

    public ServerControlNew(int method, String url, Map<String, ?> map) {
        super(method, url);
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
    }
}

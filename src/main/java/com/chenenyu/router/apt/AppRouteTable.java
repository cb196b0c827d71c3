package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.velmerex.tagazine.view.MainActivity;

import java.util.Map;

public class AppRouteTable implements RouteTable {
    public AppRouteTable() {
    }

    /**
     * The route name is the key; putting an existing key replaces its class.
     */
    public void handle(Map<String, Class<?>> map) {
        map.put("HomePage", MainActivity.class);
    }
}

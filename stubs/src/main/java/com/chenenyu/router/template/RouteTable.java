// Stand-in for chenenyu Router's com.chenenyu.router.template.RouteTable (library not served by any registry).
package com.chenenyu.router.template;

import java.util.Map;

/** A module's route table (route name -> Activity/Fragment class), as the apt step writes it. */
public interface RouteTable {
    void handle(Map<String, Class<?>> map);
}

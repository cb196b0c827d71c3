package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.velmerex.dynamic.view.ApplyingListActivity;
import com.velmerex.dynamic.view.FoundFriendActivity;
import com.velmerex.dynamic.view.SearchTagIdActivity;

import java.util.Map;

public class DynamicRouteTable implements RouteTable {
    public DynamicRouteTable() {
    }

    /**
     * Keys are exact route names; Map.put overwrites a key that is already present, so each name
     * must stay unique.
     */
    public void handle(Map<String, Class<?>> map) {
        map.put("FoundFriend", FoundFriendActivity.class);
        map.put("ApplyingList", ApplyingListActivity.class);
        map.put("SearchTagId", SearchTagIdActivity.class);
    }
}

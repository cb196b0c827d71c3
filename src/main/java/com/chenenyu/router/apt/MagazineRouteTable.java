package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.velmerex.magazine.view.GalleryActivity;
import com.velmerex.magazine.view.GalleryDetailActivity;
import com.velmerex.magazine.view.TagazineActivity;
import com.velmerex.magazine.view.WebViewActivity;

import java.util.Map;

public class MagazineRouteTable implements RouteTable {
    public MagazineRouteTable() {
    }

    /**
     * Keys drop the Activity suffix; Gallery and GalleryDetail are two separate keys.
     */
    public void handle(Map<String, Class<?>> map) {
        map.put("WebView", WebViewActivity.class);
        map.put("Tagazine", TagazineActivity.class);
        map.put("Gallery", GalleryActivity.class);
        map.put("GalleryDetail", GalleryDetailActivity.class);
    }
}

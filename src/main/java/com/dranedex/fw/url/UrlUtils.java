/*
 * Finds one query parameter by scanning the text after the first question mark.
 */
package com.dranedex.fw.url;

/**
 * url 参数解析
 */
public class UrlUtils {

    /**
     * 取 url 查询串中 name 的值（不解码）；没有该参数时返回 null
     */
    public static String getParameter(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // For a?x=1&y#z, x gives 1, y gives an empty string, and z gives null because the fragment
        // is cut off; the first matching key wins.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : pair.substring(eq + 1);
            }
        }
        return null;
    }
}

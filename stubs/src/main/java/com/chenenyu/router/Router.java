// Stand-in for chenenyu Router's com.chenenyu.router.Router (library not served by any registry).
package com.chenenyu.router;

import android.net.Uri;

import com.chenenyu.router.template.ParamInjector;
import com.chenenyu.router.template.RouteTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point. On first use it loads the route tables com.chenenyu.router.apt.<Module>RouteTable of
 * the app's modules (absent ones are skipped); a route is named directly or by a URL whose path,
 * last path segment or host is a route name.
 */
public class Router {
    static final String TAG = "Router";
    private static final String[] MODULES = {"App", "Dynamic", "Explore", "Login", "Magazine", "Message", "Mine", "Publish"};
    private static Map<String, Class<?>> routes;

    public static IRouter build(String path) {
        return new RealRouter(path);
    }

    public static void injectParams(Object obj) {
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            ParamInjector injector;
            try {
                injector = (ParamInjector) Class.forName(c.getName() + "$$Router$$ParamInjector", true,
                        c.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            injector.inject(obj);
            return;
        }
    }

    static synchronized Map<String, Class<?>> routes() {
        if (routes == null) {
            Map<String, Class<?>> map = new HashMap<>();
            for (String module : MODULES) {
                try {
                    ((RouteTable) Class.forName("com.chenenyu.router.apt." + module + "RouteTable")
                            .newInstance()).handle(map);
                } catch (ClassNotFoundException e) {
                    // this module has no routes in the build
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            routes = map;
        }
        return routes;
    }

    /** The target class of a route name or URL, or null. */
    static Class<?> resolve(String path) {
        if (path == null) {
            return null;
        }
        Map<String, Class<?>> map = routes();
        Class<?> target = map.get(path);
        if (target != null) {
            return target;
        }
        Uri uri = Uri.parse(path);
        String uriPath = uri.getPath();
        if (uriPath != null) {
            target = map.get(uriPath.replaceAll("^/+|/+$", ""));
            List<String> segments = uri.getPathSegments();
            if (target == null && !segments.isEmpty()) {
                target = map.get(segments.get(segments.size() - 1));
            }
        }
        if (target == null && uri.getHost() != null) {
            target = map.get(uri.getHost());
        }
        return target;
    }
}

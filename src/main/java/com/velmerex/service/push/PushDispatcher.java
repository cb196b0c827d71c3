/*
 * Turns an opened push notification into navigation. dispatchNotification chooses an action from
 * the tag's mt value, and openPage builds a router call from a URL's path and query parameters.
 */
package com.velmerex.service.push;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.chenenyu.router.IRouter;
import com.chenenyu.router.Router;
import com.velmerex.base.app.BaseApp;
import com.velmerex.service.push.model.MsgNotification;
import com.velmerex.service.route.RouteProxy;

public class PushDispatcher {

    public static void dispatchNotification(Context context, MsgNotification notification) {
        // A notification without a tag has nothing to route on, so it is ignored.
        if (notification == null || notification.tag == null) {
            return;
        }
        switch (notification.tag.getMt()) {
            case "page":
                // BaseApp.alive selects the path: if it is false the home screen opens with the
                // URL, otherwise openPage routes to the page straight away.
                if (!BaseApp.alive) {
                    // 未存活
                    RouteProxy.openHomeWithUrl(context, notification.tag.getUrl());
                } else {
                    // 已存活
                    openPage(context, notification.tag.getUrl());
                }
                break;
            case "kick":
                // 被踢下线
                break;
            case "web":
                // new Handler() binds to the calling thread's Looper, so the web view opens on
                // that thread one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RouteProxy.openWebView(context, notification.tag.getUrl());
                    }
                }, 1000);
            // Any mt value not named above opens the home screen with an empty URL.
            default:
                RouteProxy.openHomeWithUrl(context, "");
                break;
        }

    }


    public static void openPage(Context context, String routeUrl) {
        if (routeUrl == null)
            return;
        Uri uri = Uri.parse(routeUrl);
        String path = uri.getPath();
        if (path.equals("notification")) {
            RouteProxy.openHomeAtPosition(context, 4);
        } else {
            IRouter iRouter = Router.build(path);
            for (String key : uri.getQueryParameterNames()) {
                iRouter.with(key, uri.getQueryParameter(key));
            }
            iRouter.go(context);
        }
    }
}

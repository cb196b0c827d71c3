package com.velmerex.tagazine;

import android.app.Activity;

import com.velmerex.login.view.LoginActivity;
import com.velmerex.login.view.SplashActivity;
import com.velmerex.tagazine.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see the README): launches the app in Robolectric from its manifest's
 * Application and launcher activity against the stand-in server, once signed out and once signed
 * in, and prints the screen it reached and what that screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHarness app = new AppHarness().start();
        try {
            System.out.println("stand-in server on 127.0.0.1:" + app.server.port());
            show(AppHarness.follow(launch(), LoginActivity.class, 5000));

            long me = app.server.addUser("13800000000", "me");
            long friend = app.server.addUser("13900000000", "friend");
            app.server.call(app.server.login(me), "PUT", "/follow/apply/" + friend, null);
            app.server.addMoment(friend, "{\"type\":1,\"feeling\":\"Hello from a friend\"}");
            app.signIn(me, "me", app.server.login(me));
            MainActivity home = AppHarness.follow(launch(), MainActivity.class, 5000);
            AppHarness.waitUntil(() -> AppHarness.visibleText(home).contains("Hello from a friend"), 5000);
            show(home);
        } finally {
            app.stop();
        }
    }

    private static Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void show(Activity screen) {
        System.out.println("== reached " + screen.getClass().getSimpleName() + ", showing:");
        System.out.println(AppHarness.visibleText(screen));
    }
}

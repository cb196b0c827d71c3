/*
 * Checks where SplashActivity sends a fresh start, each test with its own harness server started
 * in setUp and stopped in tearDown: with no stored user it opens LoginActivity; with a user signed
 * in on a server-issued token it opens MainActivity, whose follow feed must come to show the
 * followed friend's moment; with a made-up token it opens LoginActivity and the stored user is
 * erased.
 */
package com.velmerex.tagazine;

import android.support.v4.app.Fragment;

import com.velmerex.data.local.SharePreference;
import com.velmerex.base.app.BaseApp;
import com.velmerex.login.view.LoginActivity;
import com.velmerex.login.view.SplashActivity;
import com.velmerex.tagazine.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHarness app = new AppHarness();

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, since it sets the server port the app reads.
        app.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void withoutAStoredUserSplashLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.follow(splash, LoginActivity.class, 5000);
    }

    @Test
    public void anAcceptedSessionLeadsHomeWhereTheFollowFeedListsTheServersMoments() {
        long me = app.server.addUser("13800000001", "me");
        long friend = app.server.addUser("13800000002", "friend");
        // me follows friend through the server's API, so the friend's moment belongs in me's feed.
        app.server.call(app.server.login(me), "PUT", "/follow/apply/" + friend, null);
        app.server.addMoment(friend, "{\"type\":1,\"feeling\":\"hello from friend\"}");
        app.signIn(me, "me", app.server.login(me));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity home = AppHarness.follow(splash, MainActivity.class, 5000);
        AppHarness.waitUntil(() -> AppHarness.visibleText(home).contains("hello from friend"), 5000);
    }

    @Test
    public void aRefusedSessionLeadsToLoginAndClearsTheStoredUser() {
        long me = app.server.addUser("13800000003", "me");
        // The cookie holds a token the server never issued, so its session check should refuse it.
        app.signIn(me, "me", "expired-token");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.follow(splash, LoginActivity.class, 5000);
        assertNull(new SharePreference(BaseApp.getContext()).getUserInfo());
    }
}

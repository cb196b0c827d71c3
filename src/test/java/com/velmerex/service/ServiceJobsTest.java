/*
 * Runs the whole app's login, push, session and feed-reporting jobs under Robolectric, with the
 * server reached through the harness and JPushInterface called directly to deliver and open
 * notifications. Tests sign in through the splash, login and verification screens or through the
 * home helper. They then trigger pushes, tab clicks or scrolling and check which activity starts
 * next, which dialogs appear, and how often the server saw a given request. Server hit counts are
 * the probe for background work, so several tests wait for a count and then idle the main looper
 * or sleep before checking that no further calls were made.
 */
package com.velmerex.service;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.local.SharePreference;
import com.velmerex.explore.view.FeedFragment;
import com.velmerex.explore.view.TextDetailActivity;
import com.velmerex.login.R;
import com.velmerex.login.view.LoginActivity;
import com.velmerex.login.view.SplashActivity;
import com.velmerex.login.view.VerificationActivity;
import com.velmerex.login.view.WelcomeActivity;
import com.velmerex.magazine.view.WebViewActivity;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.tagazine.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service jobs run in the joined app against the stand-in server and the JPush stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * Push extras whose tag mt is kicked; sent twice in the kicked-push test.
     */
    private static final String KICKED = "{\"tag\":{\"mt\":\"kicked\"}}";
    private final AppHarness app = new AppHarness();
    /**
     * Application context used by the JPush calls, the broadcast checks and the shadowed system
     * services.
     */
    private final Context context = BaseApp.getContext();

    @Before
    public void setUp() throws Exception {
        app.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aPushToTheDeviceBoundAtSignInOpensTheScreenItsUrlNames() {
        long me = app.server.addUser("13900000001", "me");
        // The moment id comes back as a string and goes into the pushed URL.
        String moment = app.server.addMoment(me, "{\"type\":1,\"feeling\":\"pushed moment\"}");
        // On a device that is not signed in, the splash leads to the login screen.
        LoginActivity login = AppHarness.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13900000001");
        login.findViewById(R.id.iv_login).performClick();
        VerificationActivity verification = AppHarness.follow(login, VerificationActivity.class, 5000);
        int[] boxes = {R.id.edit_verification_1, R.id.edit_verification_2, R.id.edit_verification_3, R.id.edit_verification_4};
        // Types the first four characters of the code the server sent, one per box; the home
        // screen is expected to start once the boxes are filled.
        for (int i = 0; i < 4; i++) {
            ((EditText) verification.findViewById(boxes[i])).setText(app.server.lastCode("13900000001").substring(i, i + 1));
        }
        started(MainActivity.class);
        // Signing in ties this device's JPush registration id to the user, so pushes for the user
        // reach it.
        AppHarness.waitUntil(() -> JPushInterface.getRegistrationID(context).equals(app.server.deviceToken(me)), 5000);

        // The opened push must then launch MainActivity with the URL in the intent, instead of
        // routing inside a running screen.
        BaseApp.alive = false; // the home screen is not running
        int id = JPushInterface.deliver(context, app.server.deviceToken(me), "新动态",
                "{\"tag\":{\"mt\":\"page\",\"url\":\"TextDetail?momentId=" + moment + "\"}}");
        // The push becomes exactly one notification.
        assertEquals(1, shadowOf(notificationManager()).size());
        JPushInterface.open(context, id);
        Intent home = started(MainActivity.class);
        assertEquals("TextDetail?momentId=" + moment, home.getStringExtra("jumpUrl"));
        AppHarness.bindPublishService();
        // MainActivity built from that intent follows jumpUrl to the moment's detail screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        TextDetailActivity detail = AppHarness.follow(main, TextDetailActivity.class, 5000);
        AppHarness.waitUntil(() -> AppHarness.visibleText(detail).contains("pushed moment"), 5000);
    }

    @Test
    public void openedPushesRouteByKindAndAReceivedNoticeAnnouncesItself() {
        MainActivity main = home(app.server.addUser("13900000002", "me"));
        String device = JPushInterface.getRegistrationID(context);
        // A page push for notification broadcasts the income action as soon as it is received,
        // before any tap.
        JPushInterface.deliver(context, device, "通知", "{\"tag\":{\"mt\":\"page\",\"url\":\"notification\"}}");
        AppHarness.waitUntil(() -> shadowOf((Application) context).getBroadcastIntents().stream()
                .anyMatch(i -> "com.velmerex.tagazine.notification.income".equals(i.getAction())), 5000);
        JPushInterface.open(context, JPushInterface.deliver(context, device, "通知", "{\"tag\":{\"mt\":\"page\",\"url\":\"notification\"}}"));
        // Opening that kind of push starts home on tab position 4.
        assertEquals(4, started(MainActivity.class).getIntExtra("position", -1));

        JPushInterface.open(context, JPushInterface.deliver(context, device, "网页", "{\"tag\":{\"mt\":\"web\",\"url\":\"http://localhost/p/x.html\"}}"));
        // A web push starts home with an empty jumpUrl and opens the page only after the looper
        // has run for a second.
        assertEquals("", started(MainActivity.class).getStringExtra("jumpUrl"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("http://localhost/p/x.html", started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void aLostSessionShowsOneDialogThenClearsTheUserAndLeadsToWelcome() {
        long me = app.server.addUser("13900000003", "me");
        MainActivity main = home(me);
        app.server.kick(me);
        main.onTabClick(0); // re-selecting the tab refreshes the feed: HTTP 401
        // Lets the 401 response reach the main thread and bring up the dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog()).contains("你的帐号已在其他设备登录"), 5000);
        // A second 401 while the dialog is still up must not add another, so exactly one dialog is
        // ever shown.
        main.onTabClick(0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Confirming clears the stored user and starts the welcome screen.
        assertTrue(AppHarness.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertNull(new SharePreference(context).getUserInfo());
        started(WelcomeActivity.class);
    }

    @Test
    public void aKickedPushChecksTheSessionOnceAndOnlyALostOneEndsIt() {
        long me = app.server.addUser("13900000004", "me");
        home(me);
        // Baseline of the session checks made while reaching home.
        int checks = app.server.hits("GET /user/current");
        String device = JPushInterface.getRegistrationID(context);
        JPushInterface.deliver(context, device, "下线", KICKED);
        // A kicked push causes exactly one session check; while the session is still valid,
        // nothing follows: no dialog and no notification.
        AppHarness.waitUntil(() -> app.server.hits("GET /user/current") == checks + 1, 5000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, shadowOf(notificationManager()).size());

        // Once the server drops the session, the same push finds it gone: checks rise by two
        // across both pushes and the lost-session dialog appears.
        app.server.kick(me);
        JPushInterface.deliver(context, device, "下线", KICKED);
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        assertEquals(checks + 2, app.server.hits("GET /user/current"));
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("你的帐号已在其他设备登录"));
    }

    @Test
    public void theChoicestBadgeAsksTheServerOnlyAfterThirtySecondsWithoutACount() {
        long me = app.server.addUser("13900000005", "me");
        long stranger = app.server.addUser("13900000006", "stranger");
        // A chosen moment exists before home opens, so the tab has something to show; the one
        // added after the tab loads is the update to be counted.
        app.server.choose(app.server.addMoment(stranger, "{\"type\":1,\"feeling\":\"chosen one\"}"));
        MainActivity main = home(me);
        long start = System.currentTimeMillis();
        main.onTabClick(1);
        AppHarness.waitUntil(() -> AppHarness.visibleText(main).contains("chosen one"), 5000);
        app.server.choose(app.server.addMoment(stranger, "{\"type\":1,\"feeling\":\"chosen later\"}"));

        // The badge can only come from the count request, which must not go out until 30 s after
        // the tab opened, so the wait allows 40 s.
        AppHarness.waitUntil(() -> AppHarness.visibleText(main).contains("1 条更新"), 40000);
        assertTrue(System.currentTimeMillis() - start >= 30000);
        assertEquals(1, app.server.hits("GET /home/newChoicestCount"));
        // Runs pending main-thread work before the extra three seconds.
        ShadowLooper.idleMainLooper();
        sleep(3000); // three more ticks within the wait that the delivered count started
        // No further count request once a count has been delivered.
        assertEquals(1, app.server.hits("GET /home/newChoicestCount"));
    }

    @Test
    public void theFollowFeedReportsSeenMomentsAtTenAndOnRefresh() {
        long me = app.server.addUser("13900000007", "me");
        long friend = app.server.addUser("13900000008", "friend");
        app.server.call(app.server.login(me), "PUT", "/follow/apply/" + friend, null);
        // Twelve moments, two more than the batch of ten that triggers a report.
        for (int i = 0; i < 12; i++) {
            app.server.addMoment(friend, "{\"type\":1,\"feeling\":\"m" + i + "\"}");
        }
        MainActivity main = home(me);
        AppHarness.waitUntil(() -> AppHarness.visibleText(main).contains("m11"), 5000);
        // The follow feed is the fragment tagged tab0, and its list is scrolled one row at a time.
        RecyclerView list = ((FeedFragment) main.getSupportFragmentManager().findFragmentByTag("tab0")).getView()
                .findViewById(com.velmerex.uiview.R.id.list_view);
        // Loading the feed reports nothing.
        assertEquals(0, app.server.hits("POST /moment/browseWithSource"));
        for (int i = 0; i < 12; i++) {
            // Each row is scrolled into view, then the looper is idled and the thread pauses
            // briefly so the row is recorded as seen.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            sleep(100);
        }
        // ten records go out at once, the ones seen after them with the refresh
        AppHarness.waitUntil(() -> app.server.hits("POST /moment/browseWithSource") == 1, 5000);
        // The server-side sum rose by exactly ten, the size of the first batch.
        assertEquals(10, browseCounts(me));
        // Clicking tab 0 again refreshes the feed, which sends the rows seen after the batch, so
        // the sum passes ten.
        main.onTabClick(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHarness.waitUntil(() -> app.server.hits("POST /moment/browseWithSource") == 2, 5000);
        assertTrue(browseCounts(me) > 10);
    }

    // ---- helpers

    private MainActivity home(long userId) {
        // Signs in without the login screens; the splash then leads straight to home.
        app.signIn(userId);
        return AppHarness.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class, 5000);
    }

    /** The browse counts of the user's follow feed, as the server holds them (reading the feed counts none). */
    private int browseCounts(long userId) {
        // Sums browseCount over the "l" array of the first 20 feed moments, fetched as that user
        // through the harness.
        int sum = 0;
        for (com.google.gson.JsonElement moment : new JsonParser().parse(app.data(app.server.login(userId),
                "/home/feed?offset=0&size=20")).getAsJsonObject().getAsJsonArray("l")) {
            sum += moment.getAsJsonObject().get("browseCount").getAsInt();
        }
        return sum;
    }

    private Intent started(Class<?> expected) {
        // Next activity started from the application, checked to be of the expected class.
        return AppHarness.next((Application) context, expected);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(Dialog dialog) {
        // All the visible text in the dialog's window.
        return AppHarness.visibleText(dialog.getWindow().getDecorView());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of silently cutting the wait short.
            throw new AssertionError(e);
        }
    }
}

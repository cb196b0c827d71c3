/*
 * Robolectric tests cover the Mine module's settings screens and check each choice against what
 * the harness's local server stores, read back with a test-only token through get and setting.
 * setUp starts the harness, adds two users, signs the app in as the first and logs in separately
 * for the test's reads. Screens are reached from a built SettingActivity through tap, which clicks
 * a row and follows the activity it starts, and switches are flipped through their inner switch
 * button. Some tests stop the server first to check that failed saves are undone and that offline
 * checks still work.
 */
package com.velmerex.mine.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.velmerex.base.app.BaseApp;
import com.velmerex.mine.R;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.uiview.SwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.velmerex.tagazine.AppHarness.click;
import static com.velmerex.tagazine.AppHarness.follow;
import static com.velmerex.tagazine.AppHarness.image;
import static com.velmerex.tagazine.AppHarness.visibleText;
import static com.velmerex.tagazine.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Privacy, find-me, private messages, blacklist, notices, feedback, about, someone's page. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsJobsTest {
    /**
     * Time limit in milliseconds passed to every waitUntil and follow in this class.
     */
    private static final long WAIT = 15000;
    private final AppHarness app = new AppHarness();
    /**
     * friend is the second user, the one who gets followed, blocked and reported in these tests.
     */
    private long me, friend;
    /**
     * Token from a separate server login for me, used only by get for the test's own reads.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        app.start();
        me = app.server.addUser("13800000001", "me");
        friend = app.server.addUser("13800000002", "friend");
        app.signIn(me);
        token = app.server.login(me);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JsonObject get(String path) {
        // Every read goes through the test token, so it shows the server's state and not the
        // app's.
        return new JsonParser().parse(app.data(token, path)).getAsJsonObject();
    }

    private boolean setting(String key) {
        // A missing key makes get(key) return null, and the following call then throws instead of
        // returning false.
        return get("/user/settings").get(key).getAsBoolean();
    }

    /** Settings, as the Mine tab's more menu opens it. */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static <T extends Activity> T tap(Activity from, int id, Class<T> next) {
        // Clicks the view with this id, then returns the activity of class next that the click
        // started, within the WAIT limit.
        from.findViewById(id).performClick();
        return follow(from, next, WAIT);
    }

    private static SwitchView switchOf(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static void toggle(Activity screen, int id) {
        // Flips the button inside the SwitchView, the control that a user's tap changes.
        switchOf(screen, id).getSwitchButton().toggle();
    }

    private static void clickInDialog(String text) {
        // Retried within WAIT because the dialog or its item may not be shown yet.
        waitUntil(() -> click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text), WAIT);
    }

    /** The screenshot button's album choice, answered by the system picker with picked. */
    private static void pickFromAlbum(ComplaintActivity feedback, Uri picked) {
        // Permission is granted first so the album option goes straight to the picker.
        shadowOf((Application) BaseApp.getContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        feedback.findViewById(R.id.img_pic_complaint).performClick();
        clickInDialog("从相册中选取");
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick intent is answered with OK and the given URI, as the system picker would answer
        // it.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private FriendHomeActivity friendHome(long userId) {
        // The page reads the user to show from the userId extra.
        Intent intent = new Intent(BaseApp.getContext(), FriendHomeActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(FriendHomeActivity.class, intent).setup().get();
    }

    /** The follow / unblock button of someone's page. */
    private static String action(FriendHomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_action)).getText().toString();
    }

    @Test
    public void privateAccountIsSavedAndTurningItOffAsksFirst() {
        PrivacyActivity privacy = tap(settings(), R.id.item_privacy, PrivacyActivity.class);
        // Turning the private account on saves without asking.
        toggle(privacy, R.id.switch_privacy_account);
        waitUntil(() -> setting("privateAccount"), WAIT);

        toggle(privacy, R.id.switch_privacy_account);
        // The left button cancels, so the switch stays on and the server value stays true.
        ShadowDialog.getLatestDialog().findViewById(com.dranedex.business.R.id.btnLeft).performClick();
        assertTrue(switchOf(privacy, R.id.switch_privacy_account).getSwitchButton().isChecked());
        assertTrue(setting("privateAccount"));
        toggle(privacy, R.id.switch_privacy_account);
        // The right button confirms, and only then is privateAccount saved as false.
        ShadowDialog.getLatestDialog().findViewById(com.dranedex.business.R.id.btnRight).performClick();
        waitUntil(() -> !setting("privateAccount"), WAIT);
    }

    @Test
    public void howOthersFindMeIsSavedPerSwitch() {
        PrivacyActivity privacy = tap(settings(), R.id.item_privacy, PrivacyActivity.class);
        FindWayActivity findWay = tap(privacy, R.id.item_find_way, FindWayActivity.class);
        // Finding me by phone starts on, and each switch saves only its own key, so findMeByQRCode
        // stays true.
        assertTrue(switchOf(findWay, R.id.switch_phone).getSwitchButton().isChecked());
        toggle(findWay, R.id.switch_phone);
        waitUntil(() -> !setting("findMeByPhone"), WAIT);
        toggle(findWay, R.id.switch_tag_id);
        waitUntil(() -> !setting("findMeByTagId"), WAIT);
        assertTrue(setting("findMeByQRCode"));
    }

    @Test
    public void whoCanMessageMeIsSavedAndShownOnPrivacy() {
        PrivacyActivity privacy = tap(settings(), R.id.item_privacy, PrivacyActivity.class);
        assertTrue(visibleText(privacy).contains("所有人"));
        PrivateMsgReceiveSettingActivity chat = tap(privacy, R.id.item_chat, PrivateMsgReceiveSettingActivity.class);
        chat.findViewById(R.id.item_follows).performClick();
        // The follows-only choice is saved as messageSetting 2.
        waitUntil(() -> get("/user/settings").get("messageSetting").getAsInt() == 2, WAIT);
        // A new PrivacyActivity is built on each poll, so the label comes from a fresh load and
        // not from the screen opened earlier.
        waitUntil(() -> visibleText(Robolectric.buildActivity(PrivacyActivity.class).setup().get()).contains("我关注的人"), WAIT);
    }

    @Test
    public void blacklistListsBlockedUsersAndUnblockingOnTheirPageRemovesTheRow() {
        // The block is made through the server directly, so the list has to load it.
        app.server.call(token, "PUT", "/blacklist/add/" + friend, null);
        PrivacyActivity privacy = tap(settings(), R.id.item_privacy, PrivacyActivity.class);
        BlackListActivity blackList = tap(privacy, R.id.item_black_list, BlackListActivity.class);
        waitUntil(() -> visibleText(blackList).contains("friend"), WAIT);

        click(blackList.getWindow().getDecorView(), "friend");
        Intent open = shadowOf(blackList).getNextStartedActivity();
        // The row opens the blocked user's page by userId.
        assertEquals(friend, open.getLongExtra("userId", 0));
        FriendHomeActivity home = Robolectric.buildActivity(FriendHomeActivity.class, open).setup().get();
        waitUntil(() -> action(home).equals("移出黑名单"), WAIT);
        home.findViewById(R.id.ll_action).performClick();
        // Unblocking on the page empties the server's blacklist.
        waitUntil(() -> get("/blacklist").getAsJsonArray("l").size() == 0, WAIT);

        waitUntil(() -> shadowOf(home).getResultIntent() != null, WAIT);
        // The page's result is handed back to the blacklist by hand, and only then does the row go
        // away.
        shadowOf(blackList).receiveResult(open, Activity.RESULT_OK, shadowOf(home).getResultIntent());
        waitUntil(() -> !visibleText(blackList).contains("friend"), WAIT);
    }

    @Test
    public void eachNoticeSwitchIsSaved() {
        NoticeSettingActivity notice = tap(settings(), R.id.item_msg, NoticeSettingActivity.class);
        toggle(notice, R.id.switch_praise);
        waitUntil(() -> !setting("enableLikeNotice"), WAIT);
        toggle(notice, R.id.switch_official);
        // Turning off the official notice switch saves enableTagNotice false and leaves IM
        // notifications on.
        waitUntil(() -> !setting("enableTagNotice") && imNotifies(), WAIT);
        toggle(notice, R.id.switch_interactive_all);
        // The interactive master switch turns off user and message notices and IM notifications,
        // and hides the per-type layout.
        waitUntil(() -> !setting("enableUserNotice") && !setting("enableMessageNotice") && !imNotifies(), WAIT);
        assertEquals(View.GONE, notice.findViewById(R.id.layout_interactive).getVisibility());
        // Comment notices are left as they were by the master switch.
        assertTrue(setting("enableCommentNotice"));
        toggle(notice, R.id.switch_notice_all);
        // The notice master switch opens the system notification settings instead of saving a
        // value.
        assertTrue(shadowOf(notice).getNextStartedActivity().getAction().contains("NOTIFICATION_SETTINGS"));
        // a finger on the back arrow's centre goes back (nothing of the page lies over the title bar)
        AppHarness.tap(notice.findViewById(com.velmerex.uiview.R.id.img_back));
        assertTrue(notice.isFinishing());
    }

    private static int status(String url) {
        try {
            // Returns the HTTP status code of a plain connection, so the test can check that a URL
            // is really served.
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError so the test fails with its cause.
            throw new AssertionError(e);
        }
    }

    /** Whether the IM shows notifications for new messages. */
    private static boolean imNotifies() {
        try {
            // Reads the IM client's private static flag by reflection; getBoolean(null) works
            // because the field is static.
            Field field = NIMClient.class.getDeclaredField("notificationEnabled");
            field.setAccessible(true);
            return field.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of passing quietly.
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedbackWithAScreenshotIsUploadedAndSent() throws Exception {
        ComplaintActivity feedback = tap(settings(), R.id.item_feedback, ComplaintActivity.class);
        ((EditText) feedback.findViewById(R.id.et_complaint)).setText("卡顿了");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("wx123");
        // The counter shows three characters of the 4000 allowed.
        waitUntil(() -> "3/4000".contentEquals(((TextView) feedback.findViewById(R.id.text_length)).getText()), WAIT);

        pickFromAlbum(feedback, Uri.fromFile(new File(image("shot.png", 40, 40))));
        // The delete icon shows only once a screenshot is attached.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_delete).getVisibility());

        feedback.findViewById(R.id.tv_submit).performClick();
        // Submitting stores exactly one feedback entry, with its text, contact and uploaded image
        // key.
        waitUntil(() -> get("/feedback").getAsJsonArray("l").size() == 1, WAIT);
        JsonObject sent = get("/feedback").getAsJsonArray("l").get(0).getAsJsonObject();
        assertEquals("卡顿了", sent.get("content").getAsString());
        assertEquals("wx123", sent.get("contact").getAsString());
        // The stored image key must be served from the server's /img/ path with status 200.
        assertEquals(200, status("http://127.0.0.1:" + app.server.port() + "/img/" + sent.get("img").getAsString()));
        waitUntil(feedback::isFinishing, WAIT);
    }

    @Test
    public void aboutShowsTheVersionAndOpensMarketWeiboAndPolicies() {
        AboutActivity about = tap(settings(), R.id.item_about, AboutActivity.class);
        // The about screen must show the version text.
        assertTrue(visibleText(about).contains("1.0"));
        about.findViewById(R.id.item_rate).performClick();
        // The rate row opens a market link built from the app's own package name.
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.layout_weibo).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("sinaweibo://userinfo"));

        TextView protocol = about.findViewById(R.id.tv_protocol1);
        // The protocol text carries clickable spans, and the first two open the agreement and
        // privacy pages in that order.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        String[] pages = {"/p/policies/agreement/index.html", "/p/policies/privacy/index.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(protocol);
            // Each page is passed to the started activity as the url extra, and both must answer
            // 200.
            String url = shadowOf(about).getNextStartedActivity().getStringExtra("url");
            assertTrue(url, url.endsWith(pages[i]));
            assertEquals(200, status(url));
        }
    }

    @Test
    public void someonesPageShowsThemTheirMomentsAndFollowsMessagesBlocksReports() {
        // A text moment added through the server should show on the friend's page.
        app.server.addMoment(friend, "{\"type\":1,\"feeling\":\"friend was here\"}");
        FriendHomeActivity home = friendHome(friend);
        waitUntil(() -> visibleText(home).contains("friend was here") && action(home).equals("关注"), WAIT);

        home.findViewById(R.id.ll_action).performClick();
        // Following sets followState to 3 on the server and returns result type 3 to the caller.
        waitUntil(() -> get("/user/" + friend).get("followState").getAsInt() == 3, WAIT);
        waitUntil(() -> shadowOf(home).getResultIntent() != null, WAIT);
        assertEquals(3, shadowOf(home).getResultIntent().getIntExtra("type", 0));
        // The fan count rises to 1 on screen without reloading the page.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_fans_numbers)).getText().toString());
        waitUntil(() -> action(home).equals("已关注"), WAIT);
        home.findViewById(R.id.ll_action).performClick();
        // A second click unfollows, which returns result type 4 and puts followState back to 1.
        waitUntil(() -> shadowOf(home).getResultIntent().getIntExtra("type", 0) == 4, WAIT);
        assertEquals(1, get("/user/" + friend).get("followState").getAsInt());

        home.findViewById(R.id.iv_send_msg).performClick();
        // The message button opens the chat room screen.
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("MessageRoomActivity"));

        home.findViewById(R.id.iv_more).performClick();
        clickInDialog("举报");
        clickInDialog("ta骚扰我");
        // Reporting through the more menu ends in the thank-you toast.
        waitUntil(() -> "感谢举报，我们会尽快核实并处理".equals(ShadowToast.getTextOfLatestToast()), WAIT);

        home.findViewById(R.id.iv_more).performClick();
        clickInDialog("拉黑");
        // Blocking adds one blacklist entry and turns the action into unblock, while followState
        // stays 1.
        waitUntil(() -> get("/blacklist").getAsJsonArray("l").size() == 1, WAIT);
        waitUntil(() -> action(home).equals("移出黑名单"), WAIT);
        assertEquals(1, get("/user/" + friend).get("followState").getAsInt());
    }

    @Test
    public void aFailedSaveTurnsTheSwitchBack() {
        FindWayActivity findWay = Robolectric.buildActivity(FindWayActivity.class).setup().get();
        NoticeSettingActivity notice = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        app.stop();
        // Both activities were built while the server was up; with it stopped, each flip fails to
        // save.
        toggle(findWay, R.id.switch_phone);
        toggle(notice, R.id.switch_comment);
        // Both switches start on, so ending checked again means each failed save was undone.
        waitUntil(() -> switchOf(findWay, R.id.switch_phone).getSwitchButton().isChecked()
                && switchOf(notice, R.id.switch_comment).getSwitchButton().isChecked(), WAIT);
    }

    @Test
    public void feedbackNeedsTextAndKeepsToFourThousandCharacters() {
        ComplaintActivity feedback = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.et_complaint);
        // Spaces alone count as zero characters and leave submit disabled.
        text.setText("   ");
        waitUntil(() -> "0/4000".contentEquals(((TextView) feedback.findViewById(R.id.text_length)).getText()), WAIT);
        assertFalse(feedback.findViewById(R.id.tv_submit).isEnabled());
        text.setText(new String(new char[4100]).replace('\0', 'x'));
        // 4100 characters are cut to the 4000 limit, and submit then becomes enabled.
        waitUntil(() -> text.length() == 4000, WAIT);
        assertTrue(feedback.findViewById(R.id.tv_submit).isEnabled());
        // Tapping the account name copies it to the clipboard.
        feedback.findViewById(R.id.wechat_name).performClick();
        assertEquals("acme_official", feedback.getSystemService(android.content.ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());

        // a picked item that can't be read as a file gives no screenshot
        pickFromAlbum(feedback, Uri.parse("content://media/external/images/media/404"));
        // With no screenshot attached the delete icon stays hidden.
        assertEquals(View.GONE, feedback.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void followingAPrivateAccountAppliesAndABlockShowsTheServersMessage() {
        long secret = app.server.addUser("13800000003", "secret");
        // The secret user turns their account private through their own login.
        app.server.call(app.server.login(secret), "PUT", "/user/settings", "{\"privateAccount\":true}");
        FriendHomeActivity home = friendHome(secret);
        waitUntil(() -> action(home).equals("关注"), WAIT);
        home.findViewById(R.id.ll_action).performClick();
        // Following a private account only applies, which shows the applied label and returns
        // result type 2.
        waitUntil(() -> action(home).equals("已申请"), WAIT);
        assertEquals(2, shadowOf(home).getResultIntent().getIntExtra("type", 0));

        // friend blocks me through their own login, so my page for friend still offers to follow.
        app.server.call(app.server.login(friend), "PUT", "/blacklist/add/" + me, null);
        FriendHomeActivity blocked = friendHome(friend);
        waitUntil(() -> action(blocked).equals("关注"), WAIT);
        blocked.findViewById(R.id.ll_action).performClick();
        // Following a user who blocked me shows the server's message as a toast.
        waitUntil(() -> "你们之间存在拉黑关系，无法关注".equals(ShadowToast.getTextOfLatestToast()), WAIT);
    }
}

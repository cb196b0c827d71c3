/*
 * End-to-end Robolectric tests of the notifications tab, the follow-request list, the find-friends
 * hub, phone-book matching and tag-id search, driven through the real activities against the
 * server AppHarness starts. setUp creates the main user and keeps its token, so get and
 * makeMePrivate call the server as that user. Each test seeds other users and their actions
 * through app.server.call, then drives the UI by visible text and checks both the screen and the
 * server's state. The h2000dp qualifier gives a tall screen, so more rows are laid out at once.
 */
package com.velmerex.dynamic.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.velmerex.base.app.BaseApp;
import com.velmerex.dynamic.R;
import com.velmerex.explore.view.TextDetailActivity;
import com.velmerex.login.view.SplashActivity;
import com.velmerex.message.view.MessageListActivity;
import com.velmerex.mine.view.FriendHomeActivity;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.tagazine.view.MainActivity;
import com.velmerex.tagazine.view.TabHostView;
import com.velmerex.uiview.CustomSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Stream;

import static com.velmerex.tagazine.AppHarness.next;
import static com.velmerex.tagazine.AppHarness.row;
import static com.velmerex.tagazine.AppHarness.text;
import static com.velmerex.tagazine.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the notifications tab and the find-friends screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DynamicJobsTest {
    private final AppHarness app = new AppHarness();
    /**
     * The main user's id and login token, both set afresh in setUp before each test.
     */
    private long me;
    private String token;

    @Before
    public void setUp() throws Exception {
        app.start();
        me = app.server.addUser("13800000001", "me");
        token = app.server.login(me);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void notificationsTabListsTheServersNotificationsAndOpensWhatTheyAreAbout() {
        // The fan follows, likes and comments on the main user's moment, which yields three
        // notifications of different kinds.
        long fan = app.server.addUser("13800000002", "fan");
        String moment = app.server.addMoment(me, "{\"type\":1,\"feeling\":\"my words\"}");
        String fanToken = app.server.login(fan);
        app.server.call(fanToken, "PUT", "/follow/apply/" + me, null);
        app.server.call(fanToken, "PUT", "/moment/like/" + moment, null);
        app.server.call(fanToken, "POST", "/moment/comment", "{\"momentId\":\"" + moment + "\",\"content\":\"nice words\",\"type\":1}");

        MainActivity home = notificationsTab();
        // Waiting for the comment notification shows the list has loaded. The other two and the
        // group header are then checked in one text snapshot.
        waitFor(home, "fan 评论了: nice words");
        String shown = AppHarness.visibleText(home);
        assertTrue(shown, shown.contains("新 New!") && shown.contains("fan 赞了你的动态。") && shown.contains("fan 成为了你的粉丝。"));
        // Opening the tab marks them read on the server.
        AppHarness.waitUntil(() -> !get("/notification?offset=0&size=20").contains("\"read\":false"), 5000);

        // Each row opens its subject: the like opens the moment's detail with its id, and the
        // follow opens the fan's profile with the fan's user id.
        row(home, "赞了你的动态").performClick();
        Intent detail = next(home, TextDetailActivity.class);
        assertEquals(moment, detail.getStringExtra("momentId"));
        row(home, "成为了你的粉丝").performClick();
        assertEquals(fan, next(home, FriendHomeActivity.class).getLongExtra("userId", 0));
        // The new fan's row follows back.
        row(home, "成为了你的粉丝").findViewById(R.id.tv_action).performClick();
        // Following back is confirmed first on the server's idol list and then by the row's button
        // text.
        AppHarness.waitUntil(() -> get("/follow/myIdols?offset=0&size=20").contains("\"fan\""), 5000);
        waitFor(home, "已关注");
        // Deleting the group's first notification hands its header to the next.
        View first = row(home, "New!");
        String gone = Stream.of("nice words", "赞了你的动态", "成为了你的粉丝")
                .filter(AppHarness.visibleText(first)::contains).findFirst().get();
        // A long press opens a popup window. Its delete action is reached through the shadow
        // application's latest popup window.
        first.performLongClick();
        shadowOf((Application) BaseApp.getContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_delete).performClick();
        AppHarness.waitUntil(() -> !AppHarness.visibleText(home).contains(gone), 5000);
        // After the delete, the group header text is still on screen, now carried by the next row.
        assertTrue(AppHarness.visibleText(home).contains("新 New!"));

        ((View) text(home, "私信").getParent()).performClick();
        // Clicking the parent row of that entry starts MessageListActivity.
        next(home, MessageListActivity.class);
    }

    @Test
    public void followRequestsAreListedAndAgreedOrIgnored() {
        // The account is made private first, so the two follow applications below wait for
        // approval instead of taking effect.
        makeMePrivate();
        long ann = app.server.addUser("13800000003", "ann");
        long bob = app.server.addUser("13800000004", "bob");
        app.server.call(app.server.login(ann), "PUT", "/follow/apply/" + me, null);
        app.server.call(app.server.login(bob), "PUT", "/follow/apply/" + me, null);

        MainActivity home = notificationsTab();
        // The entry shows the count 2. Clicking its parent row opens the request list.
        waitFor(home, "关注请求\n2");
        ((View) text(home, "关注请求").getParent()).performClick();
        ApplyingListActivity requests = AppHarness.follow(home, ApplyingListActivity.class, 5000);
        waitFor(requests, "共2个请求");

        // ann is agreed and bob is ignored. Afterwards the pending list's t field reads 0, ann is
        // among the fans and bob is not.
        row(requests, "ann").findViewById(R.id.tv_agree).performClick();
        row(requests, "bob").findViewById(R.id.tv_ignore).performClick();
        waitFor(requests, "已通过");
        waitFor(requests, "已忽略");
        assertTrue(get("/follow/applyingList?offset=0&size=20").contains("\"t\":0"));
        assertTrue(get("/follow/myFans?offset=0&size=20").contains("\"ann\""));
        assertFalse(get("/follow/myFans?offset=0&size=20").contains("\"bob\""));
        row(requests, "ann").performClick();
        assertEquals(ann, next(requests, FriendHomeActivity.class).getLongExtra("userId", 0));

        // Back on the tab the handled requests leave the badge.
        assertEquals(Activity.RESULT_OK, shadowOf(requests).getResultCode());
        // The request screen set RESULT_OK, which is handed back to home by hand. After that the
        // entry no longer shows the count of 2.
        shadowOf(home).receiveResult(requests.getIntent(), Activity.RESULT_OK, null);
        AppHarness.waitUntil(() -> text(home, "关注请求") != null && !AppHarness.visibleText(home).contains("关注请求\n2"), 5000);
    }

    @Test
    public void findFriendsHubOpensFromAnEmptyTabWithItsSections() {
        // With no notifications the tab shows its empty text, and the find-friends entry is still
        // there to click.
        MainActivity home = notificationsTab();
        waitFor(home, "还没有新的通知");
        ((View) text(home, "发现好友").getParent()).performClick();
        FoundFriendActivity hub = AppHarness.follow(home, FoundFriendActivity.class, 5000);
        waitFor(hub, "推荐");
        assertTrue(AppHarness.visibleText(hub).contains("通讯录"));

        // Tapping the phone-book title moves the hub's pager to page 1. The search entry then
        // opens the tag-id search.
        text(hub, "通讯录").performClick();
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.view_pager)).getCurrentItem());
        hub.findViewById(R.id.layout_search_entry).performClick();
        next(hub, SearchTagIdActivity.class);
    }

    @Test
    public void recommendedUsersAreFollowedUnfollowedIgnoredAndOpened() {
        // Two new users appear among the recommendations; waiting for yolanda shows that the list
        // has loaded.
        long xavier = app.server.addUser("13800000005", "xavier");
        app.server.addUser("13800000006", "yolanda");
        FoundFriendActivity hub = hub();
        waitFor(hub, "yolanda");

        // The same button toggles. The first tap follows, which is checked on the server and by
        // the button text, and the second tap unfollows.
        row(hub, "xavier").findViewById(R.id.tv_action).performClick();
        AppHarness.waitUntil(() -> get("/follow/myIdols?offset=0&size=20").contains("\"xavier\""), 5000);
        waitFor(hub, "已关注");
        row(hub, "xavier").findViewById(R.id.tv_action).performClick();
        AppHarness.waitUntil(() -> !get("/follow/myIdols?offset=0&size=20").contains("\"xavier\""), 5000);

        // Ignore removes the row, and the server's recommendation list no longer includes that
        // user.
        row(hub, "yolanda").findViewById(R.id.iv_ignore).performClick();
        AppHarness.waitUntil(() -> !AppHarness.visibleText(hub).contains("yolanda"), 5000);
        assertFalse(get("/recommend").contains("yolanda"));

        // The profile follows and hands the new state back to the row.
        row(hub, "xavier").performClick();
        Intent open = next(hub, FriendHomeActivity.class);
        assertEquals(xavier, open.getLongExtra("userId", 0));
        // The started intent is built into a real profile. Its follow action sets a result, which
        // is handed back to the hub by hand, and the row then shows followed.
        FriendHomeActivity profile = Robolectric.buildActivity(FriendHomeActivity.class, open).setup().get();
        AppHarness.waitUntil(() -> AppHarness.visibleText(profile).contains("xavier"), 5000);
        profile.findViewById(com.velmerex.mine.R.id.ll_action).performClick();
        AppHarness.waitUntil(() -> shadowOf(profile).getResultIntent() != null, 5000);
        shadowOf(hub).receiveResult(open, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        waitFor(hub, "已关注");
    }

    @Test
    public void phoneBookContactsAreUploadedAndTheirAccountsListed() {
        app.server.addUser("13800000007", "zoe");
        // The permission is granted and a provider is registered that answers every contacts query
        // with these two rows. The numbers carry spaces, dashes and a country code.
        shadowOf((Application) BaseApp.getContext()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER});
        contacts.addRow(new Object[]{"Zoe Z", "+86 138-0000-0007"});
        contacts.addRow(new Object[]{"Nobody", "139 9999 9999"});
        // Only query matters here; the other required overrides return neutral values.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return contacts; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });

        FoundFriendActivity hub = hub();
        text(hub, "通讯录").performClick();
        // The first pinyin lookup of the letter index builds ICU's transliterator: slow once.
        waitFor(hub, "手机联系人：Zoe Z", 30000);
        // zoe's number matches an account and is listed under the letter Z. The unmatched number
        // still reaches the server's phone book, reduced to its 11 digits.
        assertTrue(AppHarness.visibleText(hub).contains("Z\nzoe"));
        assertTrue(get("/phonebook").contains("13999999999"));

        // Following from the contact row adds zoe to the main user's idols on the server.
        row(hub, "手机联系人：Zoe Z").findViewById(R.id.tv_action).performClick();
        AppHarness.waitUntil(() -> get("/follow/myIdols?offset=0&size=20").contains("\"zoe\""), 5000);
    }

    @Test
    public void aTagIdOfAtMostTenDigitsOpensItsUserOrShowsNoSuchUser() {
        long zoe = app.server.addUser("13800000008", "zoe");
        // The tag id is read from the server's user data rather than assumed.
        String tagId = new JsonParser().parse(get("/user/" + zoe)).getAsJsonObject()
                .getAsJsonObject("data").get("tagId").getAsString();
        app.signIn(me);
        SearchTagIdActivity search = Robolectric.buildActivity(SearchTagIdActivity.class).setup().get();
        TextView edit = ((CustomSearchView) search.findViewById(R.id.search_view)).getEditText();

        // Twelve typed digits are cut to the first ten by the input field.
        edit.setText("123456789012");
        assertEquals("1234567890", edit.getText().toString());
        edit.setText(tagId);
        search.findViewById(R.id.layout_search).performClick();
        assertEquals(zoe, next(search, FriendHomeActivity.class).getLongExtra("userId", 0));

        // An unknown tag id shows the no-such-user message and starts no activity.
        edit.setText("99999");
        search.findViewById(R.id.layout_search).performClick();
        waitFor(search, "该用户不存在");
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void withoutTheContactsPermissionOrWithAWithdrawnRequestTheScreensSaySo() {
        // Without the contacts permission the phone-book page shows the permission view.
        FoundFriendActivity hub = hub();
        // No READ_CONTACTS grant in this test, so the phone-book page shows its permission view.
        text(hub, "通讯录").performClick();
        waitFor(hub, "需要开启通讯录权限才能继续使用");

        // A request withdrawn meanwhile: the server's message shows.
        makeMePrivate();
        long ann = app.server.addUser("13800000009", "ann");
        String annToken = app.server.login(ann);
        app.server.call(annToken, "PUT", "/follow/apply/" + me, null);
        ApplyingListActivity requests = Robolectric.buildActivity(ApplyingListActivity.class).setup().get();
        waitFor(requests, "ann");
        // ann withdraws after the list has loaded, so agreeing afterwards toasts the server's
        // already-handled message.
        app.server.call(annToken, "PUT", "/follow/cancel/" + me, null);
        row(requests, "ann").findViewById(R.id.tv_agree).performClick();
        AppHarness.waitUntil(() -> "该请求已处理".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void followingAPrivateAccountFromRecommendationsSendsARequest() {
        long kim = app.server.addUser("13800000010", "kim");
        String kimToken = app.server.login(kim);
        // kim is private, so following from the recommendations becomes an application. The button
        // shows the applied text, and kim's pending list contains me.
        app.server.call(kimToken, "PUT", "/user/settings", "{\"privateAccount\":true}");
        FoundFriendActivity hub = hub();
        waitFor(hub, "kim");
        row(hub, "kim").findViewById(R.id.tv_action).performClick();
        waitFor(hub, "已申请");
        assertTrue(app.server.call(kimToken, "GET", "/follow/applyingList?offset=0&size=20", null).contains("\"me\""));
    }

    // ---- helpers

    private MainActivity notificationsTab() {
        // Signs in, then starts from the splash screen, which forwards to MainActivity. The fifth
        // tab (index 4) is the notifications tab.
        app.signIn(me);
        MainActivity home = AppHarness.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class, 5000);
        ((TabHostView) home.findViewById(com.velmerex.tagazine.R.id.tab_host)).getChildAt(4).performClick();
        return home;
    }

    private FoundFriendActivity hub() {
        // Signs in before building the hub, so the hub's first requests carry the session.
        app.signIn(me);
        return Robolectric.buildActivity(FoundFriendActivity.class).setup().get();
    }

    private void makeMePrivate() {
        // Changes the setting with the main user's own token from setUp.
        app.server.call(token, "PUT", "/user/settings", "{\"privateAccount\":true}");
    }

    private String get(String path) {
        return app.server.call(token, "GET", path, null);
    }
}

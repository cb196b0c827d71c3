/*
 * Drives the private-message features through real activities under Robolectric, with the IM SDK
 * client and NimServer answering in-process. setUp starts the harness and makes two users, and
 * most tests then call home(). It runs SplashActivity through to MainActivity and waits until the
 * IM holds the user's own profile, after which the test opens the conversation list, a chat room
 * or its settings. Incoming messages are pushed through NimServer and the main looper idled so
 * callbacks land. Stored history is read back from MsgService to check what went out. The Config
 * qualifier runs every test on a 2000dp-tall screen, so more rows are laid out at once.
 */
package com.velmerex.message.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.login.view.SplashActivity;
import com.velmerex.message.R;
import com.velmerex.message.adapter.MessageTextMeViewHolder;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.mine.view.FriendHomeActivity;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.tagazine.view.MainActivity;
import com.velmerex.tagazine.view.TabHostView;
import com.velmerex.uiview.SwitchView;
import com.velmerex.uiview.base.BaseRefreshListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.velmerex.tagazine.AppHarness.next;
import static com.velmerex.tagazine.AppHarness.row;
import static com.velmerex.tagazine.AppHarness.text;
import static com.velmerex.tagazine.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM sign-in, conversations, chat and chat settings against the stand-in server and IM. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageJobsTest {
    /**
     * A new instance per test, so server and IM data start empty each time.
     */
    private final AppHarness app = new AppHarness();
    /**
     * me is the account signed in on the phone; ann is the other side of most chats.
     */
    private long me, ann;
    /**
     * Server token for me, used for direct API calls such as adding to the blacklist and reading
     * it back.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        app.start();
        me = app.server.addUser("13800000001", "me");
        ann = app.server.addUser("13800000002", "ann");
        // Only gets a token; the app itself is signed in by home() or app.signIn.
        token = app.server.login(me);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void homeSignsInToTheImWithTheServersToken() {
        home();
        // The IM has my name only after signing in with the server's token, which checks both the
        // sign-in and the profile sync.
        assertEquals("me", NIMClient.getService(UserService.class).getUserInfo(String.valueOf(me)).getName());
    }

    @Test
    public void imSignInRetriesEachSecondWhileSignedInUntilTheServerAnswers() throws Exception {
        // Kept so the server can come back on the port the app already points at.
        int port = app.server.port();
        app.signIn(me);
        app.server.stop();
        // With the server down, MainActivity's IM sign-in cannot get a token and keeps retrying.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tick(3);
        // Signed out meanwhile: the retries stop (a retry would sign in to IM with no user).
        ((UserRepository) ReflectionHelpers.getField(home, "userRepository")).dataUtils.logout(false);
        app.server.start(port);
        tick(3);
        // Three seconds with the server back would allow several retries, so still being signed
        // out shows they stopped.
        assertFalse(imSignedIn());

        app.signIn(me);
        app.server.stop();
        // Second round: signed in again with the server down, a fresh MainActivity starts
        // retrying.
        Robolectric.buildActivity(MainActivity.class).setup();
        tick(3);
        assertFalse(imSignedIn());
        app.server.start(port);
        // Ticks one second at a time, for at most 50 seconds of looper time, until a retry reaches
        // the restarted server.
        for (int i = 0; i < 50 && !imSignedIn(); i++) {
            tick(1);
        }
        assertTrue(imSignedIn());
    }

    @Test
    public void conversationListShowsRecentChatsExceptBlockedOnesAndOpensOrDeletesThem() {
        long bob = app.server.addUser("13800000003", "bob");
        long carl = app.server.addUser("13800000004", "carl");
        MainActivity home = home();
        receive(ann, "hi from ann");
        receive(ann, "are you there");
        // The one-second gap makes the later messages newer than ann's, so the list order is
        // fixed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        receive(bob, "hi from bob");
        receive(carl, "hi from carl");
        // Muting bob should show the mute icon and a dot instead of an unread count.
        NIMClient.getService(FriendService.class).setMessageNotify(String.valueOf(bob), false);
        // Blocking carl on the server must hide his chat from the list.
        app.server.call(token, "PUT", "/blacklist/add/" + carl, null);

        ((TabHostView) home.findViewById(com.velmerex.tagazine.R.id.tab_host)).getChildAt(4).performClick();
        // Tab 4 holds the 私信 entry; the test waits for its text, then clicks the text's parent
        // row.
        AppHarness.waitUntil(() -> text(home, "私信") != null, 5000);
        ((View) text(home, "私信").getParent()).performClick();
        MessageListActivity list = AppHarness.follow(home, MessageListActivity.class, 5000);
        waitFor(list, "are you there");
        waitFor(list, "hi from bob");
        assertFalse(AppHarness.visibleText(list).contains("carl"));
        View annRow = row(list, "ann");
        // ann's two unread messages show as a count of 2.
        assertEquals("2", ((TextView) annRow.findViewById(R.id.tv_unread_count)).getText().toString());
        assertEquals(View.GONE, annRow.findViewById(R.id.iv_mute).getVisibility());
        View bobRow = row(list, "bob");
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.iv_mute).getVisibility());
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.unread_icon).getVisibility());
        assertEquals(View.GONE, bobRow.findViewById(R.id.tv_unread_count).getVisibility());

        annRow.performClick();
        // The chat intent carries the user id as a string.
        assertEquals(String.valueOf(ann), next(list, MessageRoomActivity.class).getStringExtra("userId"));

        bobRow.performLongClick();
        // The long-click opens a popup window, which the shadow application records as the latest
        // one.
        TextView delete = shadowOf((android.app.Application) BaseApp.getContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_delete);
        assertEquals("删除私信记录", delete.getText().toString());
        // ann writes again while the popup is open, and her chat moves above bob's
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        receive(ann, "still there?");
        waitFor(list, "still there?");
        // The assertions below check that bob's history is emptied and all three of ann's messages
        // remain after her row moved.
        delete.performClick();
        AppHarness.waitUntil(() -> !AppHarness.visibleText(list).contains("hi from bob"), 5000);
        assertTrue(history(bob).isEmpty());
        assertEquals(3, history(ann).size());
    }

    @Test
    public void chatShowsTheUsersNameAndHistorySendsTextAndOpensImages() {
        home();
        receive(ann, "hello me");
        MessageRoomActivity room = room(ann);
        waitFor(room, "ann");
        waitFor(room, "hello me");
        // Her messages came by the IM server: as I never answered, the chat says how many she may send.
        waitFor(room, "若无回复，对方最多能发3条私信给你");

        EditText input = room.findViewById(R.id.edt_message);
        TextView send = room.findViewById(R.id.tv_send);
        // Whitespace-only text keeps send invisible and the click sends nothing: the stored count
        // of 2 below is hello me and hi ann.
        input.setText("   ");
        assertEquals(View.INVISIBLE, send.getVisibility());
        send.performClick();
        input.setText("hi ann");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        waitFor(room, "hi ann");
        // Sending clears the input.
        assertEquals("", input.getText().toString());
        List<IMMessage> stored = history(ann);
        // Oldest first, so index 1 is the message just sent.
        assertEquals(2, stored.size());
        assertEquals("hi ann", stored.get(1).getContent());
        assertEquals(MsgDirectionEnum.Out, stored.get(1).getDirect());

        // A photo from ann opens in the image viewer; her avatar opens her profile.
        NimServer.sendImage(String.valueOf(ann), String.valueOf(me), "chat/pic.jpg");
        // The photo is the third row, after the two texts; waiting for iv_photo to be shown
        // ensures it is bound before the click.
        AppHarness.waitUntil(() -> rows(room).getChildCount() > 2 && shown(rows(room).getChildAt(2).findViewById(R.id.iv_photo)), 5000);
        View photoRow = rows(room).getChildAt(2);
        Fragment chat = room.getSupportFragmentManager().findFragmentById(R.id.message_bubble_list_fragment);
        photoRow.findViewById(R.id.iv_photo).performClick();
        // The viewer goes into the chat fragment's child fragment manager under the tag ViewImage,
        // not the activity's.
        AppHarness.waitUntil(() -> chat.getChildFragmentManager().findFragmentByTag("ViewImage") != null, 5000);
        Fragment viewer = chat.getChildFragmentManager().findFragmentByTag("ViewImage");
        assertTrue(viewer instanceof DialogFragment);
        // fileList holds one URL, the path through getImageUrl, so the list's toString is that URL
        // in brackets.
        assertEquals("[" + ConfigManager.get().getImageUrl("chat/pic.jpg") + "]", viewer.getArguments().getSerializable("fileList").toString());
        photoRow.findViewById(R.id.profile).performClick();
        assertEquals(ann, next(room, FriendHomeActivity.class).getLongExtra("userId", 0));
    }

    @Test
    public void aMessageSentHoursAfterTheLastOneShowsItsTime() {
        home();
        // A local empty message stamped three hours ago gives the chat a previous message to
        // compare times with.
        NIMClient.getService(MsgService.class).saveMessageToLocal(MessageBuilder.createEmptyMessage(String.valueOf(ann),
                SessionTypeEnum.P2P, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3)), false);
        MessageRoomActivity room = room(ann);
        AppHarness.waitUntil(() -> rows(room).getChildCount() > 0, 5000);
        say(room, "hours later");
        waitFor(room, "hours later");
        // After a three-hour gap, the new row shows its time.
        assertEquals(View.VISIBLE, row(room, "hours later").findViewById(R.id.tv_message_time).getVisibility());
    }

    @Test
    public void olderMessagesLoadedAboveShowOnTheirSendersSide() {
        home();
        // Five outgoing messages stored first, then twenty incoming; the refresh below must add
        // exactly those five above.
        for (int i = 1; i <= 5; i++) {
            NIMClient.getService(MsgService.class).saveMessageToLocal(MessageBuilder.createTextMessage(String.valueOf(ann),
                    SessionTypeEnum.P2P, "mine " + i), false);
        }
        for (int i = 1; i <= 20; i++) {
            receive(ann, "hers " + i);
        }
        MessageRoomActivity room = room(ann);
        waitFor(room, "hers 20");
        RecyclerView rows = rows(room);
        int shown = rows.getAdapter().getItemCount();
        // pulled down, the chat loads the older page above
        ((BaseRefreshListFragment<?>) room.getSupportFragmentManager().findFragmentById(R.id.message_bubble_list_fragment)).onRefresh();
        AppHarness.waitUntil(() -> rows.getAdapter().getItemCount() == shown + 5, 5000);
        // Scrolls to the top so the older rows are laid out and can be found by their text.
        rows.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        for (int i = 1; i <= 5; i++) {
            // Old outgoing messages must still bind to the holder for my own side.
            assertTrue(rows.getChildViewHolder(row(room, "mine " + i)) instanceof MessageTextMeViewHolder);
        }
    }

    @Test
    public void aMessageSentReachesTheOtherAccountsConversationsAndChat() {
        MainActivity home = home();
        MessageRoomActivity room = room(ann);
        waitFor(room, "ann");
        say(room, "hi ann");
        waitFor(room, "hi ann");

        // I sign out as the settings screen does; ann signs in on this phone.
        ((UserRepository) ReflectionHelpers.getField(home, "userRepository")).dataUtils.logout(false);
        // The IM is signed out too, so ann's sign-in replaces me in the SDK.
        NIMClient.getService(AuthService.class).logout();
        app.signIn(ann);
        AppHarness.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class, 5000);
        // ann's history with me holds the one message once the IM delivers it.
        AppHarness.waitUntil(() -> history(me).size() == 1, 5000);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitFor(list, "hi ann");
        View meRow = row(list, "me");
        // An unread count of 1 on ann's side.
        assertEquals("1", ((TextView) meRow.findViewById(R.id.tv_unread_count)).getText().toString());
        meRow.performClick();
        // The shadow only records the started intent, so the room is built from it here.
        waitFor(Robolectric.buildActivity(MessageRoomActivity.class, next(list, MessageRoomActivity.class)).setup().get(), "hi ann");
    }

    @Test
    public void onceTheOtherSideBlocksMeMyMessageFailsWithTheRefusedTipUntilUnblockedAndResent() {
        home();
        String annToken = app.server.login(ann);
        // ann blocks me through the server before the chat opens.
        app.server.call(annToken, "PUT", "/blacklist/add/" + me, null);
        MessageRoomActivity room = room(ann);
        waitFor(room, "ann");
        say(room, "hi ann");
        // The send is refused with this tip, and the message row gets a resend button.
        waitFor(room, "由于对方的设置，你不能发送消息");
        View mine = row(room, "hi ann");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_resend).getVisibility());

        app.server.call(annToken, "PUT", "/blacklist/remove/" + me, null);
        // After unblocking, resend clears the tip and hides the button.
        mine.findViewById(R.id.iv_resend).performClick();
        AppHarness.waitUntil(() -> !AppHarness.visibleText(room).contains("由于对方的设置"), 5000);
        assertFalse(shown(row(room, "hi ann").findViewById(R.id.iv_resend)));
    }

    @Test
    public void withoutAReplyOnlyThreeMessagesGoOutAndTheSystemRoomIsReadOnly() {
        home();
        MessageRoomActivity room = room(ann);
        waitFor(room, "ann");
        // Four sends in a row: only three go out, and the limit notes appear instead of the
        // fourth.
        for (int i = 1; i <= 4; i++) {
            say(room, "msg " + i);
        }
        waitFor(room, "对方回复你之前，可发送3条消息");
        waitFor(room, "对方回复你之后，可继续发送消息");
        assertFalse(AppHarness.visibleText(room).contains("msg 4"));
        // sent skips messages with a local extension, so the limit notes are not counted.
        assertEquals(3, sent(ann));

        // Reopened, the chat counts the messages already sent; a reply lifts the limit.
        room = room(ann);
        waitFor(room, "msg 3");
        say(room, "msg 5");
        // Still three: the reopened chat counted the sent messages from history and held msg 5
        // back.
        assertEquals(3, sent(ann));
        receive(ann, "ok, go on");
        waitFor(room, "ok, go on");
        say(room, "msg 6");
        waitFor(room, "msg 6");
        // After ann's reply, msg 6 goes out, making four.
        assertEquals(4, sent(ann));
        room = room(ann);
        waitFor(room, "ok, go on");
        say(room, "msg 7");
        // A chat reopened after a reply keeps allowing sends, making five.
        assertEquals(5, sent(ann));

        // The room for 5827 has no input bar or settings icon, and its sender avatar starts
        // nothing.
        receive(5827, "welcome notice");
        MessageRoomActivity system = room(5827);
        waitFor(system, "welcome notice");
        assertEquals(View.GONE, system.findViewById(R.id.bottomInputLayout).getVisibility());
        assertFalse(shown(system.findViewById(com.velmerex.uiview.R.id.right_img_btn)));
        rows(system).getChildAt(0).findViewById(R.id.profile).performClick();
        assertNull(shadowOf(system).getNextStartedActivity());
    }

    @Test
    public void chatSettingsMuteBlockUnblockAndReport() {
        home();
        // The controller is kept to pause and resume the room later, as coming back from settings
        // does.
        ActivityController<MessageRoomActivity> screen = Robolectric.buildActivity(MessageRoomActivity.class, roomIntent(ann)).setup();
        MessageRoomActivity room = screen.get();
        waitFor(room, "ann");
        room.findViewById(com.velmerex.uiview.R.id.right_img_btn).performClick();
        MessageRoomSettingActivity settings = AppHarness.follow(room, MessageRoomSettingActivity.class, 5000);
        waitFor(settings, "拉黑");

        ((SwitchView) settings.findViewById(R.id.switch_mute)).getSwitchButton().performClick();
        // The mute switch writes to the IM: notifications for ann are turned off.
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify(String.valueOf(ann)));
        screen.pause().resume(); // back in the chat
        // On resume the room shows the mute icon in its title.
        assertEquals(View.VISIBLE, room.findViewById(com.velmerex.uiview.R.id.imgRightTitle).getVisibility());

        settings.findViewById(R.id.item_block).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog warns that blocking also clears following.
        assertTrue(AppHarness.visibleText(confirm.getWindow().getDecorView()).contains("拉黑的同时会清除关注"));
        text(confirm.getWindow().getDecorView(), "确定拉黑").performClick();
        waitFor(settings, "移出黑名单");
        // Blocking is kept both on the server, whose blacklist JSON now names ann, and in the IM
        // blacklist.
        assertTrue(app.data(token, "/blacklist").contains("\"ann\""));
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList(String.valueOf(ann)));

        // The same item now unblocks without a confirm, and both lists drop ann.
        settings.findViewById(R.id.item_block).performClick();
        AppHarness.waitUntil(() -> !AppHarness.visibleText(settings).contains("移出黑名单"), 5000);
        assertFalse(app.data(token, "/blacklist").contains("\"ann\""));
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList(String.valueOf(ann)));

        settings.findViewById(R.id.item_report).performClick();
        AppHarness.waitUntil(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ta骚扰我") != null, 5000);
        // The reason is clicked through its row, found from the text view.
        row(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ta骚扰我")).performClick();
        AppHarness.waitUntil(() -> "感谢举报，我们会尽快核实并处理".equals(ShadowToast.getTextOfLatestToast()), 5000);
        String complaints = app.server.complaints();
        // The server records the reason, ann's id as a string and type 2; the whole text is the
        // failure message.
        assertTrue(complaints, complaints.contains("\"cause\":\"ta骚扰我\"") && complaints.contains("\"targetId\":\"" + ann + "\"")
                && complaints.contains("\"type\":2"));
    }

    @Test
    public void blockingSomeoneTheServerDoesNotKnowShowsItsMessage() {
        home();
        // User 999 is unknown to the server, so the block fails with its 用户不存在 message and the IM
        // blacklist stays unchanged.
        MessageRoomSettingActivity settings = Robolectric.buildActivity(MessageRoomSettingActivity.class,
                new Intent(BaseApp.getContext(), MessageRoomSettingActivity.class).putExtra("userId", "999")).setup().get();
        settings.findViewById(R.id.item_block).performClick();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定拉黑").performClick();
        AppHarness.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(AppHarness.visibleText(settings).contains("拉黑"));
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList("999"));
    }

    // ---- helpers

    /** Signed in, the app started from its launcher: home is up and the IM signed in. */
    private MainActivity home() {
        // Signing in before SplashActivity makes it go on to MainActivity.
        app.signIn(me);
        MainActivity home = AppHarness.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class, 5000);
        // MainActivity signs in to the IM; waiting here lets each test begin with the IM ready.
        AppHarness.waitUntil(this::imSignedIn, 5000);
        return home;
    }

    /** The IM keeps the signed-in account's own profile once signed in. */
    private boolean imSignedIn() {
        // null until the IM sign-in has synced my profile.
        return NIMClient.getService(UserService.class).getUserInfo(String.valueOf(me)) != null;
    }

    /** Lets the given seconds pass on the main looper's clock, network answers included. */
    private static void tick(int seconds) throws InterruptedException {
        // Five steps per second: each sleeps 40 ms so network threads can answer, then moves the
        // looper clock 200 ms; tick(3) runs 15 steps.
        for (int i = 0; i < seconds * 5; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    private MessageRoomActivity room(long userId) {
        // setup takes the chat to resumed, so it starts loading at once.
        return Robolectric.buildActivity(MessageRoomActivity.class, roomIntent(userId)).setup().get();
    }

    /** As RouteProxy.openMessageRoom starts the chat. */
    private static Intent roomIntent(long userId) {
        // The user id goes as a String extra, as the settings screen intent also does.
        return new Intent(BaseApp.getContext(), MessageRoomActivity.class).putExtra("userId", String.valueOf(userId));
    }

    private static void say(MessageRoomActivity room, String text) {
        ((EditText) room.findViewById(R.id.edt_message)).setText(text);
        room.findViewById(R.id.tv_send).performClick();
        // Idles the main looper so the send and its callbacks run before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** A message from the other side, sent to me through the IM server. */
    private void receive(long from, String text) {
        // The IM keys accounts by string, so ids are converted.
        NimServer.sendText(String.valueOf(from), String.valueOf(me), text);
        ShadowLooper.idleMainLooper();
    }

    /** The IM's stored messages with the user, oldest first. */
    private static List<IMMessage> history(long userId) {
        List<IMMessage> out = new ArrayList<>();
        // An empty anchor message at time 0 with QUERY_OLD asks for up to 100 of the stored
        // messages with the user; the callback fills out.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(String.valueOf(userId), SessionTypeEnum.P2P, 0),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable e) {
                out.addAll(result);
            }
        });
        // The callback may arrive on the main looper, so it is idled before out is returned.
        ShadowLooper.idleMainLooper();
        return out;
    }

    /** How many messages I really sent the user (the limit warnings are kept apart). */
    private static int sent(long userId) {
        int n = 0;
        for (IMMessage msg : history(userId)) {
            // Limit notes are stored as outgoing messages with a local extension; only those
            // without one count.
            if (msg.getDirect() == MsgDirectionEnum.Out && msg.getLocalExtension() == null) n++;
        }
        return n;
    }

    private static boolean shown(View view) {
        // A view missing from the layout counts as not shown.
        return view != null && view.isShown();
    }

    private static RecyclerView rows(Activity screen) {
        // The first RecyclerView found depth-first in the window, or null.
        return find(screen.getWindow().getDecorView(), RecyclerView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The root itself is checked first, then children in order, so the first match in layout
        // order is returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * End-to-end tests of the explore screens (follow feed, chosen feed, square, detail pages, topics,
 * follow lists and favourites), driven through MainActivity and the routes the app opens. setUp
 * creates three users, signs in the first, and has it follow friend, so friend's moments fill the
 * follow feed. Tests seed data through app.server and drive views by their visible text with card,
 * clickRow and find. They confirm each effect by reading the server back through get, detail and
 * followState. Waits the app's pollers keep are cut short by resetting their time fields through
 * reflection.
 */
package com.velmerex.explore.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.model.req.ShareMoment;
import com.velmerex.explore.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.tagazine.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.velmerex.tagazine.AppHarness.find;
import static com.velmerex.tagazine.AppHarness.row;
import static com.velmerex.tagazine.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The explore jobs, but the topic filter and banner that nothing in the app opens, run through
 * the app as joined: the real Application and DI graph against the stand-in server, from the home
 * tabs or the routes the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreJobsTest {
    private final AppHarness app = new AppHarness();
    /**
     * me follows friend from setUp; nobody follows stranger at the start.
     */
    private long me, friend, stranger;
    private String myToken;

    @Before
    public void setUp() throws Exception {
        app.start();
        me = app.server.addUser("13800000001", "me");
        friend = app.server.addUser("13800000002", "friend");
        stranger = app.server.addUser("13800000003", "stranger");
        myToken = app.server.login(me);
        // Makes me follow friend before every test, so friend's moments reach the follow feed.
        call("PUT", "/follow/apply/" + friend);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void followFeedPagesWithTheCursorBadgesNewMomentsAndRefreshes() throws Exception {
        // Creates 21 moments, m00 to m20, which is one more than a page of 20. The first load
        // shows m20 down to m01, and m00 needs a second page.
        for (int i = 0; i <= 20; i++) {
            moment(friend, String.format("m%02d", i));
        }
        MainActivity home = home();
        FeedFragment feed = tab(home, 0);
        waitFor(home, "m20");
        // Posted after the first load, so it is newer than the ts the refresh recorded.
        moment(friend, "late one");
        // Scrolling to the end asks for the next page from offset 20 with the refresh's ts.
        RecyclerView list = list(feed);
        // The row count of the first page, including any rows that are not moments, kept to
        // compare after paging.
        int rows = list.getAdapter().getItemCount();
        list.scrollToPosition(rows - 1);
        AppHarness.waitUntil(() -> AppHarness.visibleText(list).contains("m00"), 5000);
        // Only m00 came: the cursor keeps "late one" from shifting the page.
        assertEquals(rows + 1, list.getAdapter().getItemCount());
        // The poller counts what came after ts (its 30 s wait is skipped here).
        setField(feed.refreshNewFeedCountRepo, "lastFeedTime", 0L);
        // The badge counts the one late moment. Tapping it refreshes the list to include that
        // moment and clears the badge.
        waitFor(home, "1 条更新");
        find(home.getWindow().getDecorView(), "1 条更新").performClick();
        AppHarness.waitUntil(() -> AppHarness.visibleText(list).contains("late one"), 5000);
        assertFalse(AppHarness.visibleText(home).contains("条更新"));
    }

    @Test
    public void choicestFeedListsChosenMomentsWithAFollowButtonAndItsOwnBadge() throws Exception {
        // Only moments passed to choose appear in the chosen feed. stranger is not followed, so
        // the card's follow button is visible.
        app.server.choose(moment(stranger, "chosen one"));
        moment(stranger, "not chosen");
        MainActivity home = home();
        tapTab(home, 1);
        FeedFragment choicest = tab(home, 1);
        waitFor(home, "chosen one");
        View card = card(list(choicest), "chosen one");
        assertEquals(View.VISIBLE, card.findViewById(R.id.apply).getVisibility());
        assertFalse(AppHarness.visibleText(list(choicest)).contains("not chosen"));
        app.server.choose(moment(stranger, "chosen later"));
        // Resetting lastRecommendTime makes the chosen feed's poller count now, and it finds the
        // one moment chosen after the load.
        setField(choicest.refreshNewFeedCountRepo, "lastRecommendTime", 0L);
        waitFor(home, "1 条更新");
    }

    @Test
    public void cardActionsReachTheServer() {
        String id = moment(stranger, "act on me");
        app.server.choose(id);
        MainActivity home = home();
        tapTab(home, 1);
        FeedFragment choicest = tab(home, 1);
        waitFor(home, "act on me");
        View card = card(list(choicest), "act on me");
        // A double tap on the moment body likes it; the heart is tapped afterwards to unlike.
        doubleTap(card.findViewById(R.id.base_moment));
        AppHarness.waitUntil(() -> detail(id).get("liked").getAsBoolean(), 5000);
        // The card takes the server's state back (count 1) before the heart is tapped again.
        AppHarness.waitUntil(() -> "1".contentEquals(((TextView) card.findViewById(R.id.tv_like_count)).getText()), 5000);
        // Advances the main looper by one second, so the heart tap comes well after the double
        // tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        card.findViewById(R.id.iv_like).performClick();
        AppHarness.waitUntil(() -> !detail(id).get("liked").getAsBoolean(), 5000);
        card.findViewById(R.id.apply).performClick();
        AppHarness.waitUntil(() -> followState(stranger) == 3, 5000);
        // The card is found again by its text before each later action, so the click goes to the
        // row currently showing that moment.
        card(list(choicest), "act on me").findViewById(R.id.iv_more).performClick();
        // The more button opens a dialog; its collect row is clicked by text and checked on the
        // server's collect flag.
        clickRow(ShadowDialog.getLatestDialog(), "收藏");
        AppHarness.waitUntil(() -> detail(id).get("collect").getAsBoolean(), 5000);
        card(list(choicest), "act on me").findViewById(R.id.iv_comment).performClick();
        // The comment button starts TextDetailActivity with the moment's id. The intent is only
        // inspected here; the activity is not built.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TextDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("momentId"));
    }

    @Test
    public void recommendedUsersRowFollowsAppliesAndIgnores() {
        // A chosen moment gives the chosen feed content. shy is made private and stranger stays
        // public, and both appear in the recommended-users row.
        app.server.choose(moment(stranger, "a chosen moment"));
        long shy = app.server.addUser("13800000004", "shy");
        app.server.call(app.server.login(shy), "PUT", "/user/settings", "{\"privateAccount\":true}");
        MainActivity home = home();
        tapTab(home, 1);
        RecyclerView list = list(tab(home, 1));
        AppHarness.waitUntil(() -> AppHarness.visibleText(list).contains("热门用户"), 5000);
        // card is applied twice: first to find the users row in the list, then to find the user's
        // item inside that row.
        card(card(list, "热门用户"), "shy").findViewById(R.id.tv_action).performClick();
        // The two follows end in different followState values on the server: 2 for the private
        // shy, with the applied text on screen, and 3 for stranger.
        AppHarness.waitUntil(() -> followState(shy) == 2, 5000);
        AppHarness.waitUntil(() -> AppHarness.visibleText(list).contains("已申请"), 5000);
        card(card(list, "热门用户"), "stranger").findViewById(R.id.tv_action).performClick();
        AppHarness.waitUntil(() -> followState(stranger) == 3, 5000);
        app.server.addUser("13800000005", "other");
        ((FeedFragment) tab(home, 1)).onRefresh();
        AppHarness.waitUntil(() -> AppHarness.visibleText(list).contains("other"), 5000);
        card(card(list, "热门用户"), "other").findViewById(R.id.iv_ignore).performClick();
        AppHarness.waitUntil(() -> !AppHarness.visibleText(list).contains("other"), 5000);
        // After ignore, the server's grouped recommendations leave that user out.
        assertFalse(get("/recommend/group").contains("\"other\""));
    }

    @Test
    public void squareShowsCategoriesAndAWaterfallPerCategory() {
        moment(stranger, "a text moment");
        // A picture moment whose file is stored on the server under its key, so the image has
        // something to load.
        String pic = app.server.addMoment(stranger, "{\"type\":3,\"feeling\":\"a picture\",\"pics\":[{\"key\":\"p.png\",\"wide\":10,\"high\":10}]}");
        app.server.putFile("p.png", new byte[]{1});
        MainActivity home = home();
        tapTab(home, 2);
        // The square fragment is found by its tab tag, tab2, the same scheme tab() uses for the
        // feeds.
        SquareFragment square = (SquareFragment) home.getSupportFragmentManager().findFragmentByTag("tab2");
        waitFor(home, "a text moment");
        // The category list shows the category names. Clicking the picture category switches the
        // waterfall to picture moments.
        assertTrue(AppHarness.visibleText(home).contains("文字\n图片"));
        clickRow(square.getView().findViewById(R.id.rcv_category), "图片");
        waitFor(home, "a picture");
        View grid = square.getView();
        card(grid, "a picture").findViewById(R.id.iv_like).performClick();
        AppHarness.waitUntil(() -> detail(pic).get("liked").getAsBoolean(), 5000);
        card(grid, "a picture").performClick();
        // A grid card opens its detail for a result, so the intent is taken from
        // getNextStartedActivityForResult.
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void detailShowsTheMomentItsCommentsAndTakesCommentsAndReplies() {
        // friend posts and comments first; me then opens the detail from the follow feed's comment
        // button.
        String id = moment(friend, "look at me");
        app.server.call(app.server.login(friend), "POST", "/moment/comment",
                "{\"momentId\":\"" + id + "\",\"content\":\"first words\",\"type\":1}");
        MainActivity home = home();
        waitFor(home, "look at me");
        card(list(tab(home, 0)), "look at me").findViewById(R.id.iv_comment).performClick();
        TextDetailActivity detail = follow(home, TextDetailActivity.class);
        waitFor(detail, "first words");
        assertTrue(AppHarness.visibleText(detail).contains("评论 1"));
        // A comment is sent through the edit box and the send button, then checked both on the
        // server and on screen.
        send(detail, "nice one");
        AppHarness.waitUntil(() -> get("/moment/comments?momentId=" + id).contains("nice one"), 5000);
        waitFor(detail, "nice one");
        // Tapping a comment replies to it.
        clickRow(detail.findViewById(R.id.bottom_frame_layout), "first words");
        // With a comment chosen as target, the text is stored as a reply: it shows under the root
        // comments, and the stored comment names friend as replyUser.
        send(detail, "a reply");
        AppHarness.waitUntil(() -> get("/moment/lzlRootComments?momentId=" + id).contains("a reply"), 5000);
        assertTrue(get("/moment/comments?momentId=" + id).contains("\"replyUser\":{\"id\":" + friend));
        // The like tab lists who liked it.
        app.server.call(app.server.login(stranger), "PUT", "/moment/like/" + id, null);
        // The like tab's label still reads 0 because the like was added on the server after the
        // page loaded. Opening the tab fetches the list that shows stranger.
        find(detail.getWindow().getDecorView(), "赞 0").performClick();
        waitFor(detail, "stranger");
    }

    @Test
    public void topicPageShowsTheBannerItsMomentsAndPostsIntoTheTopic() {
        // One moment inside the topic and one outside it, so the topic page can be shown to hold
        // only the first.
        String topic = app.server.addTopic("cats", "all about cats");
        app.server.addMoment(friend, "{\"type\":1,\"feeling\":\"my cat\",\"topicId\":\"" + topic + "\"}");
        moment(friend, "no topic");
        MainActivity home = home();
        waitFor(home, "my cat");
        card(list(tab(home, 0)), "my cat").findViewById(R.id.topic_view).performClick();
        // The started intent is built into a TopicActivity by hand, and the controller is kept so
        // newIntent can be delivered later.
        ActivityController<TopicActivity> opened = Robolectric.buildActivity(TopicActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        TopicActivity page = opened.get();
        waitFor(page, "my cat");
        String shown = AppHarness.visibleText(page);
        assertTrue(shown, shown.contains("cats"));
        assertFalse(shown.contains("no topic"));
        page.findViewById(R.id.topic_post).performClick();
        AppHarness.waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("Publish") != null, 5000);
        // Posting from the topic page records the topic as current before the publish fragment
        // opens.
        assertEquals(topic, com.velmerex.publish.topic.TopicHolder.getCurrent().id);
        // The publish screen hands its task back to this page (PublishTextActivity.publishText),
        // which uploads it and shows the new moment.
        PublishTask task = new PublishTask();
        task.uuid = "task-1";
        task.shareMoment = new ShareMoment();
        task.shareMoment.type = 1;
        task.shareMoment.feeling = "posted here";
        task.shareMoment.topicId = topic;
        // RouteProxy starts TopicActivity again with the task. Because the target's launch mode is
        // single task, the intent is delivered to the open page, which opened.newIntent does here.
        RouteProxy.openTopicWithPublishTask(page, task);
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activityInfo(back).launchMode);
        opened.newIntent(back);
        waitFor(page, "posted here");
        assertTrue(get("/topic/moments?topicId=" + topic).contains("posted here"));
    }

    @Test
    public void allTopicsPageFromAPushLinkListsTopicsPaged() {
        // Creates 21 topics plus one more below, enough that the list has to page.
        for (int i = 0; i <= 20; i++) {
            app.server.addTopic(String.format("topic %02d", i), "");
        }
        app.server.addMoment(stranger, "{\"type\":1,\"feeling\":\"in a topic\",\"topicId\":\"" + app.server.addTopic("dogs", "") + "\"}");
        // A push link arrives as the jumpUrl extra on MainActivity, which then opens
        // RTTopicListActivity.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("jumpUrl", "RTTopicList");
        app.signIn(me, "me", myToken);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RTTopicListActivity all = follow(home, RTTopicListActivity.class);
        waitFor(all, "in a topic");
        all.findViewById(com.velmerex.uiview.R.id.right_img_btn).performClick();
        TopicListActivity topics = follow(all, TopicListActivity.class);
        waitFor(topics, "topic 20");
        RecyclerView list = topics.findViewById(R.id.list_view);
        int rows = list.getAdapter().getItemCount();
        list.scrollToPosition(rows - 1);
        // Scrolling to the end adds two rows; the list then scrolls to the new last row to reach
        // the oldest topic.
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == rows + 2, 5000);
        list.scrollToPosition(rows + 1);
        AppHarness.waitUntil(() -> AppHarness.visibleText(list).contains("topic 00"), 5000);
        card(list, "topic 00").performClick();
        assertEquals(TopicActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followFansAndMutualListsOfMineAndOfAnotherUser() {
        // fan and friend both follow me, and me already follows friend from setUp, so friend is
        // mutual.
        long fan = app.server.addUser("13800000004", "fan");
        app.server.call(app.server.login(fan), "PUT", "/follow/apply/" + me, null);
        app.server.call(app.server.login(friend), "PUT", "/follow/apply/" + me, null);
        app.signIn(me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing null opens my own lists, here on page 1, where the fans are.
        RouteProxy.openIdolList(home, null, 1);
        IdolListActivity lists = follow(home, IdolListActivity.class);
        waitFor(lists, "fan");
        assertTrue(AppHarness.visibleText(lists), AppHarness.visibleText(lists).contains("2\n粉丝"));
        // Following the fan back from the fans page raises the server's followState to 3.
        card(list(lists, 1), "fan").findViewById(R.id.tv_action).performClick();
        AppHarness.waitUntil(() -> followState(fan) == 3, 5000);
        lists.findViewById(R.id.strip_mutual).performClick();
        AppHarness.waitUntil(() -> AppHarness.visibleText(list(lists, 2)).contains("friend"), 5000);
        lists.findViewById(R.id.strip_idols).performClick();
        AppHarness.waitUntil(() -> find(list(lists, 0), "friend") != null, 5000);
        // Unfollowing friend from the idols page drops the server's followState to 1.
        card(list(lists, 0), "friend").findViewById(R.id.tv_action).performClick();
        AppHarness.waitUntil(() -> followState(friend) == 1, 5000);
        // Another user's lists.
        com.velmerex.data.model.Friend other = new com.velmerex.data.model.Friend();
        other.id = friend;
        other.nickname = "friend";
        // Passing a Friend opens that user's lists instead, where the mutual tab is hidden.
        RouteProxy.openIdolList(home, other, 0);
        IdolListActivity theirs = follow(home, IdolListActivity.class);
        waitFor(theirs, "me");
        assertEquals(View.GONE, theirs.findViewById(R.id.strip_mutual).getVisibility());
    }

    @Test
    public void myFavouritesListTheCollectedMomentsAndCanUncollect() {
        String id = moment(stranger, "worth keeping");
        moment(stranger, "not kept");
        // Only one of the two moments is collected, directly on the server, so only it shows in
        // favourites.
        call("PUT", "/moment/collect/" + id);
        MainActivity home = home();
        RouteProxy.openMyFavorite(home);
        MyFavoriteActivity favourites = follow(home, MyFavoriteActivity.class);
        waitFor(favourites, "worth keeping");
        assertFalse(AppHarness.visibleText(favourites).contains("not kept"));
        RecyclerView list = favourites.findViewById(R.id.list_view);
        card(list, "worth keeping").findViewById(R.id.iv_more).performClick();
        clickRow(ShadowDialog.getLatestDialog(), "取消收藏");
        AppHarness.waitUntil(() -> !detail(id).get("collect").getAsBoolean(), 5000);
    }

    // ---- rules and error paths the jobs rest on

    /** Mood moments (type 2) are left out: MoodView measures with blanked colour strings. */
    @Test
    public void everyMomentTypeShowsInTheFeedAndInItsDetailPage() {
        // Both media files exist on the server, so the image and video cards can load them.
        app.server.putFile("p.png", new byte[]{1});
        app.server.putFile("v.mp4", new byte[]{1});
        String[] bodies = {"{\"type\":1,\"feeling\":\"plain text\"}",
                "{\"type\":3,\"feeling\":\"a photo\",\"pics\":[{\"key\":\"p.png\",\"wide\":10,\"high\":10}]}",
                "{\"type\":4,\"feeling\":\"a clip\",\"video\":{\"key\":\"v.mp4\",\"wide\":10,\"high\":10}}",
                "{\"type\":5,\"feeling\":\"a song\",\"songId\":\"s1001\"}",
                "{\"type\":6,\"feeling\":\"a film\",\"movieId\":\"m2001\"}"};
        // For the song and film moments, the expected text is a title rather than the feeling; for
        // the other types it is the feeling itself.
        String[] shows = {"plain text", "a photo", "a clip", "夏夜晚风", "远山"};
        int[] types = {1, 3, 4, 5, 6};
        Class<?>[] pages = {TextDetailActivity.class, ImageDetailActivity.class,
                VideoDetailActivity.class, MusicDetailActivity.class, MovieDetailActivity.class};
        String[] ids = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            ids[i] = app.server.addMoment(friend, bodies[i]);
        }
        MainActivity home = home();
        FeedFragment feed = tab(home, 0);
        waitFor(home, "远山");
        RecyclerView list = list(feed);
        StringBuilder all = new StringBuilder();
        // Rows are scrolled into view one at a time and their text is joined, since visibleText
        // only covers rows that are laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            all.append(AppHarness.visibleText(list));
        }
        for (int i = 0; i < types.length; i++) {
            assertTrue(shows[i] + " in " + all, all.toString().contains(shows[i]));
            // Each type is opened through the route, which must pick the matching detail activity
            // from the pages array.
            RouteProxy.openMomentDetailForResult(feed, ids[i], types[i], null, 100);
            Activity page = follow(home, pages[i].asSubclass(Activity.class));
            waitFor(page, shows[i]);
        }
    }

    @Test
    public void withTheServerDownTheFollowFeedStillShowsItsCache() {
        moment(friend, "cached words");
        MainActivity first = home();
        waitFor(first, "cached words");
        // The server is stopped before a second MainActivity is built, so its feed can only come
        // from the cache the first one filled.
        app.stop();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(again, "cached words");
    }

    @Test
    public void theMoreSheetDeletesOwnMomentsEverywhereAndHidesOrReportsOthers() {
        // My moment is also chosen, so it shows on both tabs, and deleting it on the follow tab
        // must remove it from the chosen tab too.
        String mine = moment(me, "my own words");
        app.server.choose(mine);
        String theirs = moment(friend, "their words");
        MainActivity home = home();
        tapTab(home, 1);
        RecyclerView chosen = list(tab(home, 1));
        AppHarness.waitUntil(() -> AppHarness.visibleText(chosen).contains("my own words"), 5000);
        tapTab(home, 0);
        RecyclerView list = list(tab(home, 0));
        waitFor(home, "their words");
        card(list, "my own words").findViewById(R.id.iv_more).performClick();
        clickRow(ShadowDialog.getLatestDialog(), "删除");
        // btnRight confirms the delete dialog. Afterwards the server answers code -201 for that
        // moment.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        AppHarness.waitUntil(() -> !AppHarness.visibleText(list).contains("my own words"), 5000);
        assertTrue(get("/moment/plus/" + mine).contains("\"code\":-201"));
        card(list, "their words").findViewById(R.id.iv_more).performClick();
        // Report opens a second dialog of reasons; picking one toasts the thanks message.
        clickRow(ShadowDialog.getLatestDialog(), "举报");
        clickRow(ShadowDialog.getLatestDialog(), "涉黄警告");
        AppHarness.waitUntil(() -> "感谢举报，我们会尽快核实并处理".equals(ShadowToast.getTextOfLatestToast()), 5000);
        card(list, "their words").findViewById(R.id.iv_more).performClick();
        // Hide removes the moment from the list and from the server's home feed.
        clickRow(ShadowDialog.getLatestDialog(), "隐藏这条状态");
        AppHarness.waitUntil(() -> !AppHarness.visibleText(list).contains("their words"), 5000);
        assertFalse(get("/home/feed").contains(theirs));
        // The deleted moment has left the other tab too.
        tapTab(home, 1);
        AppHarness.waitUntil(() -> !AppHarness.visibleText(chosen).contains("my own words"), 5000);
    }

    @Test
    public void aMomentDeletedOnTheDetailOpenedByItsCommentButtonLeavesTheFeed() {
        moment(me, "gone by comments");
        MainActivity home = home();
        RecyclerView list = list(tab(home, 0));
        waitFor(home, "gone by comments");
        // The detail is opened from the comment button. The delete there finishes it, its result
        // is handed back to home by hand, and the feed then drops the moment.
        card(list, "gone by comments").findViewById(R.id.iv_comment).performClick();
        TextDetailActivity detail = follow(home, TextDetailActivity.class);
        waitFor(detail, "gone by comments");
        detail.findViewById(R.id.iv_more).performClick();
        clickRow(ShadowDialog.getLatestDialog(), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        AppHarness.waitUntil(detail::isFinishing, 5000);
        shadowOf(home).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppHarness.waitUntil(() -> !AppHarness.visibleText(list).contains("gone by comments"), 5000);
    }

    @Test
    public void aDeletedOrForbiddenMomentShowsTheServersMessage() {
        String gone = moment(friend, "soon gone");
        app.server.call(app.server.login(friend), "DELETE", "/moment/" + gone, null);
        // openDetail builds the activity directly, so sign-in happens here rather than through
        // home().
        app.signIn(me, "me", myToken);
        waitFor(openDetail(gone), "该动态已被删除");
        // stranger is made private and me does not follow stranger, so the detail of stranger's
        // moment shows the no-permission message.
        app.server.call(app.server.login(stranger), "PUT", "/user/settings", "{\"privateAccount\":true}");
        waitFor(openDetail(moment(stranger, "private words")), "你没有权限查看该动态");
    }

    @Test
    public void anActionOnAMomentDeletedMeanwhileToastsTheServersMessage() {
        String id = moment(friend, "short lived");
        MainActivity home = home();
        waitFor(home, "short lived");
        // The moment is deleted after its card is shown, so the like reaches a missing moment and
        // the server's message is toasted.
        app.server.call(app.server.login(friend), "DELETE", "/moment/" + id, null);
        card(list(tab(home, 0)), "short lived").findViewById(R.id.iv_like).performClick();
        AppHarness.waitUntil(() -> "该动态已被删除".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void theDetailLikesAndDeletesTheOwnMomentAndHandsItsIdBack() {
        String id = moment(me, "mine to delete");
        app.signIn(me, "me", myToken);
        TextDetailActivity detail = openDetail(id);
        waitFor(detail, "mine to delete");
        detail.findViewById(R.id.iv_like).performClick();
        AppHarness.waitUntil(() -> detail(id).get("liked").getAsBoolean(), 5000);
        // the screen has taken the like's answer too, so its result can't replace the delete's
        AppHarness.waitUntil(() -> shadowOf(detail).getResultIntent() != null, 5000);
        detail.findViewById(R.id.iv_more).performClick();
        clickRow(ShadowDialog.getLatestDialog(), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        AppHarness.waitUntil(detail::isFinishing, 5000);
        // The result carries the deleted moment's id under momentId.
        assertEquals(id, shadowOf(detail).getResultIntent().getStringExtra("momentId"));
        assertTrue(get("/moment/plus/" + id).contains("\"code\":-201"));
    }

    @Test
    public void ownCommentsCanBeDeletedFromTheDetail() {
        String id = moment(friend, "comment here");
        // me comments on friend's moment, so that comment row offers delete.
        call("POST", "/moment/comment", "{\"momentId\":\"" + id + "\",\"content\":\"oops\",\"type\":1}");
        app.signIn(me, "me", myToken);
        TextDetailActivity detail = openDetail(id);
        waitFor(detail, "oops");
        // card finds the comment row inside the detail's bottom list.
        View row = card(detail.findViewById(R.id.bottom_frame_layout), "oops");
        row.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        AppHarness.waitUntil(() -> !get("/moment/comments?momentId=" + id).contains("oops"), 5000);
        AppHarness.waitUntil(() -> !AppHarness.visibleText(detail).contains("oops"), 5000);
    }

    // ---- helpers

    private MainActivity home() {
        // Signs in with an explicit name and token before building MainActivity, so the screen
        // loads as me.
        app.signIn(me, "me", myToken);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds TextDetailActivity directly with the moment id; callers must sign in first.
     */
    private TextDetailActivity openDetail(String id) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TextDetailActivity.class)
                .putExtra("momentId", id);
        return Robolectric.buildActivity(TextDetailActivity.class, intent).setup().get();
    }

    private String moment(long user, String text) {
        // Adds a type 1 text moment and returns its server id. The text goes into the JSON
        // unescaped, so callers pass plain words without quotes.
        return app.server.addMoment(user, "{\"type\":1,\"feeling\":\"" + text + "\"}");
    }

    private String call(String method, String path) {
        return call(method, path, null);
    }

    /**
     * Every call goes out with my token from setUp.
     */
    private String call(String method, String path, String body) {
        return app.server.call(myToken, method, path, body);
    }

    private String get(String path) {
        return call("GET", path);
    }

    private JsonObject detail(String id) {
        // The data object of the moment as the server returns it, read for its liked and collect
        // flags.
        return new JsonParser().parse(get("/moment/plus/" + id)).getAsJsonObject().getAsJsonObject("data");
    }

    private int followState(long user) {
        // The user's followState as the server reports it to me.
        return new JsonParser().parse(get("/user/" + user)).getAsJsonObject().getAsJsonObject("data").get("followState").getAsInt();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        return AppHarness.follow(from, type, 5000);
    }

    /**
     * Reads the manifest entry of the intent's target; if no such activity is declared, the test
     * fails.
     */
    private static ActivityInfo activityInfo(Intent intent) {
        try {
            return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void tapTab(MainActivity home, int index) {
        ((ViewGroup) home.findViewById(com.velmerex.tagazine.R.id.tab_host)).getChildAt(index).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainActivity home, int index) {
        // MainActivity tags its tab fragments tab0, tab1 and so on. The cast is unchecked, so the
        // caller's expected type must match.
        return (T) home.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private static RecyclerView list(Fragment fragment) {
        // The feed fragments and the idol pages all keep their list under list_view.
        return fragment.getView().findViewById(R.id.list_view);
    }

    /** The list of the idol screen's page. */
    private static RecyclerView list(IdolListActivity lists, int page) {
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by their type argument, which is matched against the page
            // index.
            if (f instanceof IdolListFragment && f.getArguments().getInt("type") == page) {
                return list(f);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** The row of a list (a direct child of a RecyclerView) that shows the text. */
    private static View card(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in\n" + AppHarness.visibleText(root));
        }
        // row climbs from the matched view up to its list row.
        return row(view);
    }

    private static void clickRow(View root, String text) {
        // Waits up to 5000 ms for the text first, as dialogs and lists fill asynchronously.
        AppHarness.waitUntil(() -> find(root, text) != null, 5000);
        card(root, text).performClick();
    }

    private static void clickRow(Dialog dialog, String text) {
        clickRow(dialog.getWindow().getDecorView(), text);
    }

    private static void send(Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.edt_comment)).setText(text);
        detail.findViewById(R.id.tv_send).performClick();
    }

    private static void doubleTap(View view) {
        // Two down-up pairs at the same spot and nearly the same time, so a gesture detector sees
        // a double tap.
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField searches only the object's own class, so the field must be declared
        // there and not inherited.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}

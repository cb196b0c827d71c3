/*
 * Drives the publish flow's picker and viewer screens end to end under Robolectric. Each test
 * builds a screen, waits for server-backed lists to appear in its visible text, taps rows by their
 * text and checks what the screen passes on. Every test starts the harness with one signed-in user
 * and an empty topic holder, and stops it afterward. Results between screens are handed over by
 * the test: it reads the child's result code and intent from its shadow and passes them to the
 * parent's receiveResult. Helpers grant location and simulate a fix, type a search keyword past
 * the debounce, tap a row, and check the description screen a picker starts.
 */
package com.velmerex.publish.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chenenyu.router.Router;
import com.velmerex.base.app.BaseApp;
import com.velmerex.base.location.Address;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.local.VideoTask;
import com.velmerex.data.model.MarkUser;
import com.velmerex.data.model.Movie;
import com.velmerex.data.model.Music;
import com.velmerex.publish.AddMusicLinkActivity;
import com.velmerex.publish.R;
import com.velmerex.publish.topic.TopicHolder;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.uiview.CustomSearchView;
import com.velmerex.uiview.mark.MarkView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.wysaid.view.VideoPlayerGLSurfaceView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.velmerex.tagazine.AppHarness.find;
import static com.velmerex.tagazine.AppHarness.image;
import static com.velmerex.tagazine.AppHarness.png;
import static com.velmerex.tagazine.AppHarness.row;
import static com.velmerex.tagazine.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers and viewers of the publish flow, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PublishPickersJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own harness.
     */
    private final AppHarness app = new AppHarness();
    /**
     * Server id of the signed-in user, set in setUp; tests that act on the server as this user log
     * in with it.
     */
    private long me;

    @Before
    public void setUp() throws Exception {
        // Starts first, so the server is up for the user and login calls that follow.
        app.start();
        me = app.server.addUser("13800000001", "me");
        // Signs the app in with the token the server issues for this user, so screens that call
        // the server act as this user.
        app.signIn(me, "me", app.server.login(me));
        // TopicHolder is reached through static methods, so a topic chosen in one test would
        // otherwise still be current in the next.
        TopicHolder.clear();
    }

    @After
    public void tearDown() {
        // Undoes start() so the next test begins from a fresh harness.
        app.stop();
    }

    @Test
    public void aTopicIsChosenFromTheServersTopicsOrBySearch() {
        // Two topics; the list check below expects the later-added one first, with a 0 line
        // between the two.
        app.server.addTopic("旅行", "去远方");
        app.server.addTopic("美食", "吃");
        // setup() runs create, start and resume, so the screen is laid out and its rows can be
        // clicked.
        PublishTextActivity text = Robolectric.buildActivity(PublishTextActivity.class).setup().get();
        text.findViewById(R.id.item_topic).performClick();
        // The topic row opens the topic picker, and the test carries on there.
        SelectTopicActivity topics = AppHarness.follow(text, SelectTopicActivity.class, 5000);
        AppHarness.waitUntil(() -> AppHarness.visibleText(topics).contains("#美食#\n0\n#旅行#"), 5000);

        search(topics, "美");
        // The (?s) flag lets [^旅]* cross line breaks, so the whole visible text must hold #美食# and
        // no 旅 anywhere: the search has dropped the other topic.
        AppHarness.waitUntil(() -> AppHarness.visibleText(topics).matches("(?s)[^旅]*#美食#[^旅]*"), 5000);
        tapRow(topics, "#美食#");
        // Choosing a topic finishes the picker and stores the choice in TopicHolder rather than in
        // a result intent.
        assertTrue(topics.isFinishing());
        assertEquals("美食", TopicHolder.getCurrent().title);
    }

    @Test
    public void aPlaceIsChosenNearbyOrBySearch() {
        // Grants the permission and sets a fix before the picker starts, so it can list places
        // near that fix straight away.
        locateAt(39.9060, 116.3980);
        PublishTextActivity text = Robolectric.buildActivity(PublishTextActivity.class).setup().get();
        text.findViewById(R.id.item_address).performClick();
        ChooseLocationActivity places = AppHarness.follow(text, ChooseLocationActivity.class, 5000);
        AppHarness.waitUntil(() -> AppHarness.visibleText(places).contains("故宫博物院"), 5000);
        // The list opens with its title, the no-location row, the city, and then places; the place
        // searched for later is not among the nearby ones.
        assertTrue(AppHarness.visibleText(places).startsWith("选择位置\n不显示位置\n北京市\n天安门广场"));
        assertFalse(AppHarness.visibleText(places).contains("外滩"));
        tapRow(places, "故宫博物院");
        // The shadow records the picker's result, and the test hands it to the text screen; the
        // chosen place then shows there.
        shadowOf(text).receiveResult(shadowOf(text).getNextStartedActivityForResult().intent,
                shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertTrue(AppHarness.visibleText(text).contains("故宫博物院"));

        places.findViewById(com.velmerex.uiview.R.id.search_layout).performClick();
        SearchAddressActivity search = AppHarness.follow(places, SearchAddressActivity.class, 5000);
        ((CustomSearchView) search.findViewById(com.velmerex.uiview.R.id.search_view)).getEditText().setText("外滩");
        // Same 400 ms advance as search(), needed here because this search box is typed into
        // directly instead of through that helper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppHarness.waitUntil(() -> AppHarness.visibleText(search).contains("中山东一路"), 5000);
        tapRow(search, "外滩");
        // A result from the address search also makes the location picker finish, returning the
        // searched address under "address".
        shadowOf(places).receiveResult(shadowOf(places).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(places.isFinishing());
        assertEquals("上海市", ((Address) shadowOf(places).getResultIntent().getSerializableExtra("address")).city);
    }

    @Test
    public void aSongIsSharedFromRecommendationsSearchOrAPastedLink() {
        SearchMusicActivity songs = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        AppHarness.waitUntil(() -> AppHarness.visibleText(songs).contains("夏夜晚风\n林木\n海边的信"), 5000);
        tapRow(songs, "海边的信");
        // Tapping a song opens the description screen with type 5 and the song under "music"; mid
        // s1002 belongs to the tapped row.
        assertEquals("s1002", ((Music) description(songs, 5).getSerializableExtra("music")).mid);
        songs.findViewById(R.id.layout_add_link).performClick();
        AddMusicLinkActivity link = AppHarness.follow(songs, AddMusicLinkActivity.class, 5000);
        ((EditText) link.findViewById(R.id.edt_link)).setText("https://music.example.com/song/s1001?from=share");
        link.findViewById(com.velmerex.uiview.R.id.right_title_text_btn).performClick();
        // The link is resolved in the background, so the test waits for the next screen before
        // inspecting it.
        AppHarness.waitUntil(() -> shadowOf(link).peekNextStartedActivity() != null, 5000);
        assertEquals("夏夜晚风", ((Music) description(link, 5).getSerializableExtra("music")).name);

        // Back on the song screen, which stays usable while the link screen was open.
        search(songs, "灯火");
        // As in the topic test, no 海 anywhere means the recommendations have been replaced by the
        // search result.
        AppHarness.waitUntil(() -> AppHarness.visibleText(songs).matches("(?s)[^海]*城市灯火[^海]*"), 5000);
        tapRow(songs, "城市灯火");
        assertEquals("s1003", ((Music) description(songs, 5).getSerializableExtra("music")).mid);
    }

    @Test
    public void aMovieIsSharedFromRecommendationsOrSearch() {
        SearchMovieActivity movies = Robolectric.buildActivity(SearchMovieActivity.class).setup().get();
        AppHarness.waitUntil(() -> AppHarness.visibleText(movies).contains("远山\n2016 陈一\n星际旅人"), 5000);
        tapRow(movies, "星际旅人");
        // Movies open the same description screen, but with type 6 and the movie under "movie".
        assertEquals("m2002", ((Movie) description(movies, 6).getSerializableExtra("movie")).extId);

        search(movies, "小城");
        AppHarness.waitUntil(() -> AppHarness.visibleText(movies).matches("(?s)[^星]*小城故事[^星]*"), 5000);
        tapRow(movies, "小城故事");
        assertEquals("m2003", ((Movie) description(movies, 6).getSerializableExtra("movie")).extId);
    }

    @Test
    public void peopleAreTaggedOnAPhotoFromFansAndIdolsAndRememberedAsRecent() throws Exception {
        long friend = app.server.addUser("13800000002", "friend");
        // Making me follow friend puts friend among the people offered for tagging.
        app.server.call(app.server.login(me), "PUT", "/follow/apply/" + friend, null);
        // fileList holds the paths of the photos to tag; here it is a single 80 by 60 image.
        Intent intent = new Intent(BaseApp.getContext(), MarkUserActivity.class)
                .putExtra("fileList", new ArrayList<>(Arrays.asList(image("a.png", 80, 60))));
        MarkUserActivity mark = Robolectric.buildActivity(MarkUserActivity.class, intent).setup().get();
        // The pager's first child is the MarkView of the only photo.
        MarkView photo = (MarkView) ((ViewPager) mark.findViewById(R.id.mark_pager)).getChildAt(0);
        tap(photo.findViewById(R.id.iv_photo));
        ChooseMarkUserActivity choose = AppHarness.follow(mark, ChooseMarkUserActivity.class, 5000);

        search(choose, "fri");
        AppHarness.waitUntil(() -> AppHarness.visibleText(choose).contains("friend"), 5000);
        tapRow(choose, "friend");
        // The tag picker's result is handed back to the tagging screen by the test.
        shadowOf(mark).receiveResult(shadowOf(mark).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The title button finishes tagging; markUser is a list of tagged users per photo, so
        // [0][0] is the first user on the first photo.
        mark.findViewById(com.velmerex.uiview.R.id.right_title_text_btn).performClick();
        ArrayList<ArrayList<MarkUser>> marks = (ArrayList<ArrayList<MarkUser>>) shadowOf(mark).getResultIntent().getSerializableExtra("markUser");
        assertEquals(Long.valueOf(friend), marks.get(0).get(0).userId);

        // A new picker with no search typed shows friend again, because the earlier choice is kept
        // as recent.
        ChooseMarkUserActivity again = Robolectric.buildActivity(ChooseMarkUserActivity.class).setup().get();
        AppHarness.waitUntil(() -> AppHarness.visibleText(again).contains("friend"), 5000);
    }

    @Test
    public void imagesAndAVideoAreViewedFullScreen() throws Exception {
        // Two images, one landscape and one portrait, served at the paths the image URLs below are
        // built from.
        app.server.putFile("m/x/1.png", png(40, 30));
        app.server.putFile("m/x/2.png", png(30, 40));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(ConfigManager.get().getImageUrl("m/x/1.png"),
                ConfigManager.get().getImageUrl("m/x/2.png")));
        // The viewer is built by name through the router and shown as a dialog inside a plain host
        // activity.
        DialogFragment images = (DialogFragment) Router.build("ViewImage").with("fileList", urls).getFragment(host);
        images.show(host.getSupportFragmentManager(), "ViewImage");
        // Idling the main looper runs the show transaction, so the dialog exists before it is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = images.getDialog().findViewById(R.id.pager);
        // Waits for both pages and the first image's drawable, allowing 10 s for the download and
        // decode.
        AppHarness.waitUntil(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null, 10000);
        // With two images the page indicator is shown.
        assertEquals(View.VISIBLE, images.getDialog().findViewById(R.id.page_indicator).getVisibility());
        tap(pager);
        // A tap dismisses the viewer, after which getDialog returns null.
        AppHarness.waitUntil(() -> images.getDialog() == null, 5000);

        VideoTask task = new VideoTask();
        task.path = image("clip.mp4", 8, 8);
        task.dstSize = new int[]{720, 720};
        // The media player is shadowed, so the file only needs the media info registered here:
        // 3000 ms long, prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, Uri.fromFile(new File(task.path))),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        DialogFragment video = (DialogFragment) Router.build("ViewVideo").with("videoTask", task).getFragment(host);
        video.show(host.getSupportFragmentManager(), "ViewVideo");
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayerGLSurfaceView player = video.getView().findViewById(R.id.videoGLSurfaceView);
        // Playback must actually start before the close is tested, or the later null check would
        // prove nothing.
        AppHarness.waitUntil(() -> player.getPlayer() != null && player.getPlayer().isPlaying(), 5000);
        video.getView().performClick();
        AppHarness.waitUntil(() -> video.getDialog() == null, 5000);
        // Closing the viewer releases the player along with it, leaving getPlayer null.
        assertNull(player.getPlayer());
    }

    @Test
    public void rulesOfThePickers() {
        // "no topic" clears the chosen topic
        app.server.addTopic("旅行", "去远方");
        // A topic is already current, so the no-topic row must clear it.
        com.velmerex.data.model.Topic chosen = new com.velmerex.data.model.Topic();
        chosen.id = "1";
        chosen.title = "old";
        TopicHolder.setCurrent(chosen);
        SelectTopicActivity topics = Robolectric.buildActivity(SelectTopicActivity.class).setup().get();
        AppHarness.waitUntil(() -> AppHarness.visibleText(topics).contains("#旅行#"), 5000);
        tapRow(topics, "不参与任何话题");
        assertNull(TopicHolder.getCurrent());

        // a link the server cannot read shows its message
        AddMusicLinkActivity link = Robolectric.buildActivity(AddMusicLinkActivity.class).setup().get();
        ((EditText) link.findViewById(R.id.edt_link)).setText("https://example.com/nothing");
        link.findViewById(com.velmerex.uiview.R.id.right_title_text_btn).performClick();
        // The server's message arrives as a toast, and no next screen is started.
        AppHarness.waitUntil(() -> "无法识别该链接".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(shadowOf(link).peekNextStartedActivity());

        // without the location permission the picker asks for it; granted later, it lists the places
        ActivityController<ChooseLocationActivity> places = Robolectric.buildActivity(ChooseLocationActivity.class,
                new Intent().putExtra("address", (Address) null)).setup();
        // With no permission granted, setup makes the picker ask for it; the shadow records that
        // request.
        ShadowActivity.PermissionsRequest asked = shadowOf(places.get()).getLastRequestedPermission();
        // The test answers the request as denied, since the shadow only records it.
        places.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(AppHarness.visibleText(places.get()).contains("需要开启位置权限才能继续使用\n去开启"));
        locateAt(31.2400, 121.4900);
        // After the permission is granted, pausing and resuming makes the picker check again and
        // load places for the new fix.
        places.pause().resume();
        AppHarness.waitUntil(() -> AppHarness.visibleText(places.get()).contains("东方明珠"), 5000);
    }

    /**
     * Checks that the next started activity is the description screen with the expected type,
     * where a missing extra reads as 0 and fails; returns its intent for the caller's checks.
     */
    private static Intent description(Activity from, int type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AddDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("type", 0));
        return next;
    }

    private static void locateAt(double lat, double lng) {
        // Granted on the application shadow, where the app's permission checks look.
        shadowOf((Application) BaseApp.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The shadow LocationManager sets this fix as the last known location and passes it to
        // registered listeners.
        shadowOf((LocationManager) BaseApp.getContext().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * Shared by every screen whose search bar comes from the uiview module's search_layout and
     * search_view ids.
     */
    private static void search(Activity screen, String keyword) {
        screen.findViewById(com.velmerex.uiview.R.id.search_layout).performClick();
        ((CustomSearchView) screen.findViewById(com.velmerex.uiview.R.id.search_view)).getEditText().setText(keyword);
        // typing settles after the 300 ms debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity screen, String text) {
        // Searches the whole window, from the decor view down, for a view showing the text.
        View view = find(screen.getWindow().getDecorView(), text);
        // Fails with the missing text named, instead of a NullPointerException on the next line.
        if (view == null) throw new AssertionError("no row shows " + text);
        // The click goes to the view that row() returns for the matched text view, not to the text
        // view itself.
        row(view).performClick();
    }
}

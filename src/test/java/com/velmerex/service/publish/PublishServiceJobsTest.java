/*
 * Drives the app end to end under Robolectric: each test starts an AppHarness with its local
 * server, registers and signs in one user, then exercises PublishService either through the home
 * screen or through FileUploadRepo directly. Publish tasks reach MainActivity inside the intent
 * that RouteProxy builds. Results are checked three ways: the status bar's visible text, the
 * moments the server returns for the signed-in user through mine(), and the bytes the server holds
 * under each uploaded key. PublishTaskStore must be empty after a success and must still hold the
 * task after a failure.
 */
package com.velmerex.service.publish;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.dranedex.fw.cache.CacheUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.db.store.PublishTaskStore;
import com.velmerex.data.local.IDUtils;
import com.velmerex.data.local.ImageTask;
import com.velmerex.data.local.PublishStatus;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.local.VideoTask;
import com.velmerex.data.model.UploadStatus;
import com.velmerex.data.model.req.ShareMoment;
import com.velmerex.explore.view.VideoDetailActivity;
import com.velmerex.service.Resources;
import com.velmerex.service.repo.FileUploadRepo;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.wysaid.view.VideoPlayerGLSurfaceView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.velmerex.tagazine.AppHarness.click;
import static com.velmerex.tagazine.AppHarness.image;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PublishService publishing in the background, with the publish-status bar of the home page, and
 * FileUploadRepo with its progress dialog, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishServiceJobsTest {
    /**
     * One harness per test instance; JUnit creates a new instance for each test, so setUp and
     * tearDown always pair with this object.
     */
    private final AppHarness app = new AppHarness();
    /**
     * Session token from setUp; mine() uses it to query the server as the signed-in user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        app.start();
        // Registers the user, logs in to get the token, and signs the app in with the same id,
        // name and token, so app requests and mine() act on one account.
        long me = app.server.addUser("13800000001", "me");
        token = app.server.login(me);
        app.signIn(me, "me", token);
    }

    @After
    public void tearDown() {
        // Runs after every test, including the failed-publish test, which stops the server and
        // restarts it on its old port.
        app.stop();
    }

    @Test
    public void aPhotoMomentIsUploadedAndSharedInTheBackgroundWithItsStatusShown() throws Exception {
        // Two images with different sizes, 60x40 and 30x50, so the width of the first and the
        // height of the second can be told apart in the stored moment.
        String a = image("a.png", 60, 40), b = image("b.png", 30, 50);
        PublishTask task = photoTask("a day out", a, b);
        // Marks only the first image to be saved after publishing; the later checks that a.png
        // disappears and that exactly one .jpeg lands in the save dir depend on this flag.
        task.imageTaskList.get(0).needSave = true;
        MainActivity home = home(task);
        List<UploadStatus> shown = new ArrayList<>();
        // Records every UploadStatus that the home screen's status view model emits;
        // observeForever needs no lifecycle owner.
        ViewModelProviders.of(home).get(PublishStatusViewModel.class).uploadStatus.observeForever(shown::add);

        AppHarness.waitUntil(() -> AppHarness.visibleText(home).contains("发布成功\n查看\n分享"), 10000);
        // The second-to-last emission is the last progress update before the success status, so it
        // must still be PUBLISHING, at 100.
        assertEquals(PublishStatus.PUBLISHING, shown.get(shown.size() - 2).publishStatus);
        assertEquals(100, shown.get(shown.size() - 2).progress);
        JsonObject moment = mine().get(0).getAsJsonObject();
        assertEquals("a day out", moment.get("feeling").getAsString());
        JsonArray pics = moment.getAsJsonArray("pics");
        // wide of picture 0 must be a.png's 60, and high of picture 1 must be b.png's 50, which
        // proves the order and the dimensions were kept.
        assertEquals(60, pics.get(0).getAsJsonObject().get("wide").getAsInt());
        assertEquals(50, pics.get(1).getAsJsonObject().get("high").getAsInt());
        // The bytes the server stored under the second key must equal b.png's file bytes exactly.
        assertArrayEquals(Files.readAllBytes(new File(b).toPath()), app.served(pics.get(1).getAsJsonObject().get("key").getAsString()));
        assertTrue(PublishTaskStore.createDBService().loadAllTask().isEmpty());
        // the photo taken for this moment goes to the gallery
        AppHarness.waitUntil(() -> !new File(a).exists(), 5000);
        // After the source png is gone, the save dir holds exactly one file, and its name ends in
        // .jpeg.
        assertEquals(1, CacheUtils.getSaveDir(home).list().length);
        assertTrue(CacheUtils.getSaveDir(home).list()[0].endsWith(".jpeg"));

        // Clicking the action label must open the image detail screen for the new moment's id; the
        // class is compared by its name string.
        assertTrue(click(home.getWindow().getDecorView(), "查看"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("com.velmerex.explore.view.ImageDetailActivity", detail.getComponent().getClassName());
        assertEquals(moment.get("id").getAsString(), detail.getStringExtra("momentId"));
    }

    @Test
    public void aFailedPublishIsKeptShownAndRetriedFromTheStatusBar() throws Exception {
        // Home is built while the server is still up, so it can first load the empty feed before
        // the publish fails.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        AppHarness.waitUntil(() -> AppHarness.visibleText(home.get()).contains("还没有任何内容"), 5000);
        // Remembers the port so the server can come back at the address the app already uses.
        int port = app.server.port();
        app.server.stop();
        PublishTask task = new PublishTask();
        task.uuid = IDUtils.getUUID32();
        task.shareMoment = new ShareMoment();
        // Type 4 with a videoTask, against type 3 with an imageTaskList in photoTask, makes this a
        // video moment.
        task.shareMoment.type = 4;
        task.shareMoment.feeling = "later";
        task.videoTask = new VideoTask();
        // The clip is written by the same image() helper; the test only ever compares its bytes.
        task.videoTask.path = image("clip.mp4", 8, 8);
        // dstSize is 720x1280; the stored video's high must come back as 1280.
        task.videoTask.dstSize = new int[]{720, 1280};
        // Delivers the task to the home screen that is already running, through onNewIntent,
        // rather than building a new activity.
        home.newIntent(publishIntent(task));
        AppHarness.waitUntil(() -> AppHarness.visibleText(home.get()).contains("发布失败\n重试"), 10000);
        // The failed task stays in the store, and that stored task is what the next start offers
        // again.
        assertEquals(1, PublishTaskStore.createDBService().loadAllTask().size());

        // on the next start the stored task is offered again
        app.server.start(port);
        // A fresh MainActivity reads the stored task on startup and shows it with a retry label.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.waitUntil(() -> AppHarness.visibleText(again).contains("发布未完成\n重试"), 5000);
        assertTrue(click(again.getWindow().getDecorView(), "重试"));
        AppHarness.waitUntil(() -> AppHarness.visibleText(again).contains("发布成功"), 10000);
        JsonObject video = mine().get(0).getAsJsonObject().getAsJsonObject("video");
        assertEquals(1280, video.get("high").getAsInt());
        assertArrayEquals(Files.readAllBytes(new File(task.videoTask.path).toPath()), app.served(video.get("key").getAsString()));
        assertTrue(PublishTaskStore.createDBService().loadAllTask().isEmpty());

        // The detail page downloads the clip and a tap plays that copy full screen
        String key = video.get("key").getAsString();
        // The detail page's download target: the cache's Video dir plus the last path segment of
        // the key.
        File copy = new File(CacheUtils.getCacheDir(BaseApp.getContext(), "Video"), new File(key).getName());
        // Registers the copy's URI with ShadowMediaPlayer as 3000 ms long, so the shadow player
        // can prepare and play that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(again, Uri.fromFile(copy)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Router.build("VideoDetail").with("momentId", mine().get(0).getAsJsonObject().get("id").getAsString()).go(again);
        VideoDetailActivity detail = AppHarness.follow(again, VideoDetailActivity.class, 5000);
        AppHarness.waitUntil(() -> copy.exists() && AppHarness.visibleText(detail).contains("later"), 5000);
        AppHarness.tap(detail.findViewById(com.velmerex.explore.R.id.base_moment));
        // Tapping the moment adds a DialogFragment tagged ViewVideo; the full-screen player lives
        // in its view.
        View full = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ViewVideo")).getView();
        VideoPlayerGLSurfaceView player = full.findViewById(com.velmerex.publish.R.id.videoGLSurfaceView);
        AppHarness.waitUntil(() -> player.getPlayer() != null && player.getPlayer().isPlaying(), 5000);
    }

    @Test
    public void filesAreUploadedInOrderWithAProgressDialogThatCanCancel() throws Exception {
        // Takes the repo from a created PublishService, so the test uses the instance the service
        // itself builds.
        FileUploadRepo repo = Robolectric.buildService(PublishService.class).create().get().fileUploadRepo;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String a = image("a.png", 10, 10), b = image("b.png", 20, 20);
        Recorder done = new Recorder();
        // Uploads a and b with the arguments 1 and 2; the dialog shows "1/2张" right away, matching
        // those two numbers.
        repo.upload(screen, Arrays.asList(a, b), 1, 2, done);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1/2张", ((TextView) dialog.findViewById(Resources.IdResources.tv_progress)).getText().toString());
        // keys is set only by onComplete, so this waits for the whole batch to finish.
        AppHarness.waitUntil(() -> done.keys != null, 10000);
        assertFalse(dialog.isShowing());
        // Keys start with u/ and come back in list order: keys[0] holds a's bytes and keys[1]
        // holds b's.
        assertTrue(done.keys.get(0).startsWith("u/"));
        assertArrayEquals(Files.readAllBytes(new File(a).toPath()), app.served(done.keys.get(0)));
        assertArrayEquals(Files.readAllBytes(new File(b).toPath()), app.served(done.keys.get(1)));
        assertEquals(100, done.percent);

        // With the server down the upload fails: onError fires, the dialog closes and onComplete
        // never runs, so keys stays null.
        app.server.stop();
        Recorder failed = new Recorder();
        repo.upload(screen, Arrays.asList(a), 1, 2, failed);
        AppHarness.waitUntil(() -> failed.error != null, 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(failed.keys);

        Recorder cancelled = new Recorder();
        repo.upload(screen, Arrays.asList(a), 1, 2, cancelled);
        // btnRight on the progress dialog cancels; onCancel is checked right after the click, so
        // it must run synchronously.
        ShadowDialog.getLatestDialog().findViewById(com.dranedex.business.R.id.btnRight).performClick();
        assertTrue(cancelled.cancelled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Listener that records what each callback delivered; its fields stay null, false or 0 until
     * their callback runs.
     */
    private static class Recorder implements FileUploadRepo.OnUploadListener {
        List<String> keys;
        String error;
        boolean cancelled;
        int percent;

        public void onProgress(int percent) { this.percent = percent; }
        public void onNext(int count) { }
        /**
         * Copies the result list so the recorded keys don't depend on the list the repo passed.
         */
        public void onComplete(List<String> result) { keys = new ArrayList<>(result); }
        public void onError(String error) { this.error = error; }
        public void onCancel() { cancelled = true; }
    }

    /**
     * Asks the server for the signed-in user's moments at offset 0, size 20, and returns the
     * data.l array; the tests read index 0 as the moment just published.
     */
    private JsonArray mine() {
        return new JsonParser().parse(app.server.call(token, "GET", "/moment/mine?offset=0&size=20", null))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("l");
    }

    /** The screen PublishText/AddDescription hand the task to, as they open it. */
    private static MainActivity home(PublishTask task) {
        return Robolectric.buildActivity(MainActivity.class, publishIntent(task)).setup().get();
    }

    private static Intent publishIntent(PublishTask task) {
        // RouteProxy starts the home screen from a throwaway activity; the recorded intent is
        // captured rather than followed, so callers can either launch it or deliver it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteProxy.openHomeWithPublishTask(from, task);
        return shadowOf(from).getNextStartedActivity();
    }

    private static PublishTask photoTask(String feeling, String... paths) {
        PublishTask task = new PublishTask();
        task.uuid = IDUtils.getUUID32();
        task.shareMoment = new ShareMoment();
        task.shareMoment.type = 3;
        task.shareMoment.feeling = feeling;
        task.imageTaskList = new ArrayList<>();
        // Every image is added with false as its second argument; tests that need needSave set it
        // afterwards, and the cover is always the first path.
        for (String path : paths) task.imageTaskList.add(new ImageTask(path, false));
        task.cover = paths[0];
        return task;
    }
}

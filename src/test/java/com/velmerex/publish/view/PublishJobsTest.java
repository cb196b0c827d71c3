/*
 * Drives each publish screen from the home page's "+" tab through to the PublishTask it hands back
 * home, checking what the screens send, refuse or show. setUp starts the app harness with a
 * signed-in user, installs MediaStoreProvider under the "media" authority and grants storage
 * access, so every album test reads only rows that the media helper inserted. Screens are reached
 * either from the sheet, through Router routes (open) or through RouteProxy, and are followed with
 * AppHarness. Results from child screens are delivered by hand with receiveResult. The until
 * helper advances the main looper so layout and delayed work can run between checks.
 */
package com.velmerex.publish.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.velmerex.base.app.BaseApp;
import com.velmerex.base.location.Address;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.ImageTask;
import com.velmerex.data.local.PhotoSelector;
import com.velmerex.data.local.PublishTask;
import com.velmerex.data.model.Movie;
import com.velmerex.data.model.Music;
import com.velmerex.data.model.Topic;
import com.velmerex.publish.R;
import com.velmerex.publish.topic.TopicHolder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.tagazine.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish jobs from the "+" tab on: each screen against the stand-in server and the device
 * stand-ins (MediaStore rows and files, Robolectric's camera), up to the PublishTask handed home.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {
    private final AppHarness app = new AppHarness();
    private String token;

    @Before
    public void setUp() throws Exception {
        app.start();
        long me = app.server.addUser("13900000001", "me");
        // The login token is kept in the field because the text-post test later queries the
        // server's list of its own moments with it.
        app.signIn(me, "me", token = app.server.login(me));
        // Registered under the same authority as the platform MediaStore, so the app's album
        // queries reach this provider and see only the rows the test inserted.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Storage access is granted up front so the album loads its grid; the permission test
        // revokes it to take the other branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The current topic is held statically and two tests set it, so it is cleared to keep one
        // test's topic out of the next.
        TopicHolder.clear();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void plusTabOpensTheSheetWhoseButtonsOpenEachPublishScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays: the button at index i must start the screen at
        // index i.
        int[] buttons = {R.id.img_pub_text, R.id.img_pub_photo, R.id.img_pub_movie, R.id.img_pub_music};
        Class<?>[] screens = {PublishTextActivity.class, PublishPhotoActivity.class, SearchMovieActivity.class, SearchMusicActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // sheet() clicks the "+" tab again on each pass, because every button click dismisses
            // the sheet.
            sheet(home).findViewById(buttons[i]).performClick();
            // The started activity is read only after the "Publish" fragment is gone, so the test
            // checks that the sheet closes before the next screen is taken.
            AppHarness.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("Publish") == null, 3000);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Cancel is checked last: it closes the sheet and must start nothing, so the queue of
        // started activities is empty afterwards.
        sheet(home).findViewById(R.id.img_cancel).performClick();
        AppHarness.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("Publish") == null, 3000);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aTextPostWithPlaceAndTopicPassesTheWordCheckAndGoesHome() {
        String topicId = app.server.addTopic("旅行", "去远方");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        sheet(home).findViewById(R.id.img_pub_text).performClick();
        ActivityController<PublishTextActivity> screen = next(home, PublishTextActivity.class);
        PublishTextActivity text = screen.get();
        // The publish button stays disabled while the mood text is empty.
        assertTrue(!rightText(text).isEnabled());
        ((EditText) text.findViewById(R.id.et_mood)).setText("  今天天气很好  ");
        assertTrue(rightText(text).isEnabled());

        text.findViewById(R.id.item_address).performClick();
        // The address row opens ChooseLocationActivity; pickPlace answers it with a place named by
        // the test.
        pickPlace(text, "西湖");
        text.findViewById(R.id.item_topic).performClick();
        // The topic screen is only checked as started, not answered. Its choice is simulated by
        // setting TopicHolder and cycling the screen through pause and resume, so the screen must
        // read the holder when it resumes.
        assertEquals(SelectTopicActivity.class.getName(), shadowOf(text).getNextStartedActivity().getComponent().getClassName());
        Topic topic = new Topic();
        topic.id = topicId;
        topic.title = "旅行";
        TopicHolder.setCurrent(topic);
        screen.pause().resume();
        assertTrue(AppHarness.visibleText(text).contains("旅行"));
        assertTrue(AppHarness.visibleText(text).contains("西湖"));

        rightText(text).performClick();
        Intent handed = handedHome(text);
        PublishTask task = taskOf(handed);
        // Type 1 is the text moment; the other tests pin mood to 2, photos to 3, video to 4, song
        // to 5 and movie to 6.
        assertEquals(1, task.shareMoment.type);
        assertEquals("今天天气很好", task.shareMoment.feeling);
        assertEquals(topicId, task.shareMoment.topicId);
        assertEquals("西湖", task.shareMoment.position.name);
        // Building the home page with the handed intent lets it submit the task. The next wait
        // passes only once the server lists the moment among the user's own.
        MainActivity published = Robolectric.buildActivity(MainActivity.class, handed).setup().get();
        AppHarness.waitUntil(() -> app.server.call(token, "GET", "/moment/mine", null).contains("今天天气很好"), 5000);
        // the share sheet takes no text moment: its status row offers viewing alone
        AppHarness.waitUntil(() -> AppHarness.visibleText(published).contains("发布成功\n查看"), 5000);
        assertFalse(AppHarness.visibleText(published).contains("分享"));
    }

    @Test
    public void aMoodPostPicksAnEmojiOfTheServersListAndGoesHome() {
        // The mood screen has no button on the sheet, so it is opened by its route.
        PublishMoodActivity mood = open("PublishMood", PublishMoodActivity.class);
        RecyclerView page = waitForList(mood, R.id.mood_pager);
        ((EditText) mood.findViewById(R.id.et_mood)).setText("开心");
        // Text alone does not enable publishing; an emoji must be picked as well.
        assertTrue(!rightText(mood).isEnabled());
        click(page, 1);
        rightText(mood).performClick();
        PublishTask task = taskOf(handedHome(mood));
        assertEquals(2, task.shareMoment.type);
        assertEquals("开心", task.shareMoment.feeling);
        // The second item on the page is clicked, and its emoji URL from the server's list becomes
        // both the moment's emoji and the task's cover.
        assertTrue(task.shareMoment.emoji.contains("cfg/emoji/1.png"));
        assertEquals(task.shareMoment.emoji, task.cover);
    }

    @Test
    public void theAlbumShowsMediaStorePhotosByFolderAndNextCropsThemForTheFilter() throws Exception {
        // DATE_ADDED values of 300, 200 and 100 put a.jpg, b.jpg and s.jpg at grid positions 0, 1
        // and 2. The picks below and picked.get(1) rely on newest-first order.
        media(false, "Camera", "a.jpg", 300, 0);
        media(false, "Camera", "b.jpg", 200, 0);
        String shot = media(false, "Screenshots", "s.jpg", 100, 0);
        PublishPhotoActivity album = fromSheet(R.id.img_pub_photo, PublishPhotoActivity.class);
        RecyclerView grid = grid(album, 3);
        assertTrue(!rightText(album).isEnabled());
        // Picking positions 0 and 2 selects a.jpg and s.jpg, which enables the next button.
        click(grid, 0);
        click(grid, 2);
        assertTrue(rightText(album).isEnabled());

        // Tapping the title opens the folder picker. It lists three entries here, and the third is
        // Screenshots.
        album.findViewById(com.velmerex.uiview.R.id.title).performClick();
        FolderSelectActivity folders = AppHarness.follow(album, FolderSelectActivity.class, 3000);
        RecyclerView list = folders.findViewById(R.id.rcv_folder);
        assertEquals(3, list.getAdapter().getItemCount());
        click(list, 2);
        // Robolectric does not pass a result between activities built separately, so the folder
        // screen's result code and intent are delivered to the album by hand.
        shadowOf(album).receiveResult(folders.getIntent(), shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        // Once the folder is switched, the grid shows only the single Screenshots photo.
        until(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Screenshots", ((TextView) album.findViewById(com.velmerex.uiview.R.id.title)).getText().toString());

        rightText(album).performClick();
        PhotoFilterActivity filter = AppHarness.follow(album, PhotoFilterActivity.class, 5000);
        List<PhotoSelector> picked = filter.photoRepository.getSelectedPhotos();
        // Both picks survive the folder switch. The second, s.jpg, keeps its own file path as its
        // crop path.
        assertEquals(2, picked.size());
        assertEquals(shot, picked.get(1).cropPath);
    }

    @Test
    @Config(shadows = {CameraSensor.class, JpegFrame.class})
    public void theCameraTakesASquarePhotoForTheFilterAndAHeldClipForTheVideoFilter() {
        // Recording needs the microphone as well as the camera, so both are granted before the
        // screen starts its camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // Registers camera "0" with the characteristics the capture code reads, and resets the
        // static preview flag.
        camera();
        PublishPhotoActivity screen = open("PublishPhoto", PublishPhotoActivity.class);
        screen.findViewById(R.id.menu_take).performClick();
        TextureView preview = screen.findViewById(R.id.texture_view_camera2);
        SurfaceTexture surface = new SurfaceTexture(false);
        // A TextureView is never given a surface under Robolectric, so the test attaches one and
        // calls the listener itself at 1080x1920. This is what lets the screen open its camera
        // session.
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1080, 1920);
        // The preview has started once CameraSensor sees a repeating request.
        until(() -> CameraSensor.previewing);

        screen.findViewById(R.id.iv_capture).performClick();
        PhotoFilterActivity filter = AppHarness.follow(screen, PhotoFilterActivity.class, 5000);
        Bitmap photo = DataUtils.getWaitProcessBitmap();
        // JpegFrame returns a 640x480 JPEG, and the photo waiting for the filter is 480x480: a
        // square of the shorter side.
        assertEquals(480, photo.getWidth());
        assertEquals(480, photo.getHeight());
        filter.findViewById(R.id.topic_right_img_btn).performClick();
        // Going on from the filter with this single captured photo gives the description screen
        // exactly one image task.
        assertEquals(1, AppHarness.follow(filter, AddDescriptionActivity.class, 5000).imageTasks.size());

        screen.findViewById(R.id.menu_record).performClick();
        View button = screen.findViewById(R.id.iv_capture);
        // The flag is cleared so that the next wait only passes on the repeating request made once
        // recording starts, not on the earlier preview.
        CameraSensor.previewing = false;
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        until(() -> CameraSensor.previewing);
        // The hold is measured on the wall clock, about 2.1 seconds past now. until keeps
        // advancing the main looper meanwhile so the screen's timers run during the press.
        long held = System.currentTimeMillis() + 2100;
        until(() -> System.currentTimeMillis() > held);
        // Releasing the button ends the clip. The video filter receives an .mp4 path and a width
        // of 1200.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent clip = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoFilterActivity.class.getName(), clip.getComponent().getClassName());
        assertTrue(clip.getStringExtra("file").endsWith(".mp4"));
        assertEquals(1200, clip.getIntArrayExtra("size")[0]);
    }

    @Test
    public void filtersAddAndDeletePhotosThenNextRendersThemForTheDescription() throws Exception {
        PhotoFilterActivity filter = filterFromAlbum(3);
        // The filter list's first child is the row of filter items, and a real filter exists only
        // once that row has more than one child.
        ViewGroup filters = (ViewGroup) ((ViewGroup) filter.findViewById(R.id.rcv_filter)).getChildAt(0);
        until(() -> filters.getChildCount() > 1);
        // Index 1 is picked so that a filter other than the first one is applied.
        filters.getChildAt(1).performClick();

        RecyclerView strip = (RecyclerView) filter.findViewById(R.id.photo_add_delete_view).findViewById(R.id.rcv_photos);
        // The strip shows the three picked photos plus one more item, so its count is 4.
        until(() -> strip.getAdapter().getItemCount() == 4);
        // The long click on the first photo makes the delete button available on the second.
        item(strip, 0).itemView.performLongClick();
        item(strip, 1).itemView.findViewById(R.id.iv_delete).performClick();
        // Deleting one of the three photos leaves two in the repository.
        assertEquals(2, filter.photoRepository.getSelectedPhotos().size());

        // With two photos left, position 2 is the strip's extra item, which opens the multi-photo
        // picker.
        click(strip, 2);
        MultiPhotoSelectActivity more = AppHarness.follow(filter, MultiPhotoSelectActivity.class, 3000);
        RecyclerView grid = grid(more, 3);
        click(grid, 1);
        rightText(more).performClick();
        until(() -> more.isFinishing());
        // As with the folder picker, the picker's result is handed back to the filter by hand once
        // the picker is finishing.
        shadowOf(filter).receiveResult(more.getIntent(), shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // Adding one photo brings the strip back to 3 photos plus the extra item, for a count of
        // 4.
        until(() -> strip.getAdapter().getItemCount() == 4);

        filter.findViewById(R.id.topic_right_img_btn).performClick();
        AddDescriptionActivity describe = AppHarness.follow(filter, AddDescriptionActivity.class, 8000);
        assertEquals(3, describe.contentType);
        assertEquals(3, describe.imageTasks.size());
        // Only the photo the filter was applied to needs saving; the others are passed on as they
        // were.
        assertTrue(describe.imageTasks.get(0).needSave);
        assertTrue(!describe.imageTasks.get(1).needSave);
        // the filtered photo is saved upright, at the size of the photos left as they were
        BitmapFactory.Options filtered = bounds(describe.imageTasks.get(0).filePath), kept = bounds(describe.imageTasks.get(1).filePath);
        assertEquals(kept.outWidth + "x" + kept.outHeight, filtered.outWidth + "x" + filtered.outHeight);
        assertEquals(3, filter.photoRepository.getSelectedPhotos().size());
    }

    @Test
    public void aDescribedPhotoPostWithAPlaceGoesHomeWithItsImagesAndCover() throws Exception {
        PhotoFilterActivity filter = filterFromAlbum(2);
        filter.findViewById(R.id.topic_right_img_btn).performClick();
        AddDescriptionActivity describe = AppHarness.follow(filter, AddDescriptionActivity.class, 8000);
        // The count label shows the number of image tasks handed from the filter, here 2.
        assertEquals("2", ((TextView) describe.findViewById(R.id.tv_count)).getText().toString());
        EditText description = describe.findViewById(R.id.et_desc);
        // A string of 1001 'x' characters is made by replacing the NUL characters of an empty char
        // array. The field keeps 1000, so it caps input at 1000 characters.
        description.setText(new String(new char[1001]).replace('\0', 'x'));
        assertEquals(1000, description.length());
        description.setText(" 周末的海边 ");
        describe.findViewById(R.id.item_address).performClick();
        pickPlace(describe, "海边");

        rightText(describe).performClick();
        PublishTask task = taskOf(handedHome(describe));
        assertEquals(3, task.shareMoment.type);
        assertEquals("周末的海边", task.shareMoment.feeling);
        assertEquals("海边", task.shareMoment.position.name);
        assertEquals(2, task.imageTaskList.size());
        // The cover is the first image's file, and is compared with endsWith because the cover may
        // carry a prefix before the path.
        assertTrue(task.cover.endsWith(task.imageTaskList.get(0).filePath));
    }

    @Test
    public void aSongOrMovieDescriptionCarriesItsIdAndCoverAndOpensItsPage() {
        Music song = new Music();
        song.mid = "s1001";
        song.source = 1;
        song.name = "夏夜晚风";
        song.singers = Collections.singletonList("林木");
        song.extCover = "http://localhost/img/cfg/song/s1001.png";
        // RouteProxy starts the screen from the application context. app() only supplies an
        // activity for AppHarness.follow to look from.
        RouteProxy.openAddMusicDescription(BaseApp.getContext(), song);
        AddDescriptionActivity describe = AppHarness.follow(app(), AddDescriptionActivity.class, 3000);
        ((ViewGroup) describe.findViewById(R.id.et_desc).getParent()).getChildAt(1).performClick();
        assertTrue(shadowOf(describe).getNextStartedActivity().getStringExtra("url").endsWith("/p/music/index.html?id=s1001"));
        rightText(describe).performClick();
        PublishTask task = taskOf(handedHome(describe));
        assertEquals(5, task.shareMoment.type);
        assertEquals("s1001", task.shareMoment.songId);
        assertEquals(1, task.shareMoment.songSource);
        // For songs and movies the cover is the item's extCover, not a local file.
        assertEquals(song.extCover, task.cover);

        Movie movie = new Movie();
        movie.extId = "m2001";
        movie.title = "远山";
        movie.directors = Collections.singletonList("陈一");
        movie.extCover = "http://localhost/img/cfg/movie/m2001.png";
        RouteProxy.openAddMovieDescription(BaseApp.getContext(), movie);
        describe = AppHarness.follow(app(), AddDescriptionActivity.class, 3000);
        rightText(describe).performClick();
        task = taskOf(handedHome(describe));
        assertEquals(6, task.shareMoment.type);
        assertEquals("m2001", task.shareMoment.movieId);
        assertEquals(movie.extCover, task.cover);
    }

    @Test
    public void aCroppedFilteredVideoGoesOnToTheDescriptionWithItsCover() throws Exception {
        String video = media(true, "Camera", "v.mp4", 100, 8000);
        // Robolectric's MediaMetadataRetriever knows only the metadata registered for a path. The
        // screen is given a 1920x1080 video with no rotation.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // 1200 by 1200 is the size passed to the video filter, the same width the recording test
        // gets from the camera screen.
        RouteProxy.openVideoFilter(BaseApp.getContext(), video, 1200, 1200);
        VideoFilterActivity trim = AppHarness.follow(app(), VideoFilterActivity.class, 3000);
        ViewGroup filters = (ViewGroup) ((ViewGroup) trim.findViewById(R.id.rcv_filter)).getChildAt(0);
        until(() -> filters.getChildCount() > 1);
        filters.getChildAt(1).performClick();

        trim.findViewById(R.id.topic_right_img_btn).performClick();
        // Going on from the video filter finishes its export before starting the next screen, so
        // the test waits for the start before following it.
        until(() -> shadowOf(trim).peekNextStartedActivity() != null);
        AddDescriptionActivity describe = AppHarness.follow(trim, AddDescriptionActivity.class, 8000);
        assertEquals(4, describe.contentType);
        assertTrue(!describe.videoTask.filterConfig.isEmpty());
        // The filtered video is written to a new path; the next line checks that it has the same
        // byte length as the source file.
        assertTrue(!describe.videoTask.path.equals(video));
        assertEquals(new File(video).length(), new File(describe.videoTask.path).length());
        // The cover is produced after the screen opens, so publishing waits for it; the task's
        // cover then ends with that path.
        until(() -> describe.videoTask.cover != null);
        rightText(describe).performClick();
        PublishTask task = taskOf(handedHome(describe));
        assertEquals(4, task.shareMoment.type);
        assertEquals(describe.videoTask.path, task.videoTask.path);
        assertTrue(task.cover.endsWith(describe.videoTask.cover));
    }

    @Test
    public void theAlbumTakesAtMostTenPhotosOrOneVideoUnderSixteenSeconds() throws Exception {
        // The clip lasting 16000 ms is refused, while the one at 15999 ms is accepted, which fixes
        // the limit at under 16 seconds. DATE_ADDED 500 and 400 place them at grid positions 0 and
        // 1.
        media(true, "Camera", "long.mp4", 500, 16000);
        String video = media(true, "Camera", "short.mp4", 400, 15999);
        for (int i = 0; i < 11; i++) {
            // Eleven photos with DATE_ADDED from 300 down to 290 fill positions 2 to 12, for 13
            // items in all.
            media(false, "Camera", i + ".jpg", 300 - i, 0);
        }
        PublishPhotoActivity album = open("PublishPhoto", PublishPhotoActivity.class);
        RecyclerView grid = grid(album, 13);
        TextView message = album.findViewById(R.id.tv_toast);
        click(grid, 0);
        // The refusal is shown in the screen's own tv_toast view, not as a system Toast.
        assertEquals("视频不能大于15秒", message.getText().toString());
        click(grid, 1);
        Intent trim = shadowOf(album).getNextStartedActivity();
        assertEquals(video, trim.getStringExtra("file"));
        // The accepted video opens the filter straight away, with the 640 width taken from its
        // MediaStore row.
        assertEquals(640, trim.getIntArrayExtra("size")[0]);
        for (int i = 2; i < 13; i++) {
            click(grid, i);
        }
        // Eleven photo clicks go past the limit of ten, so the last click is refused with the
        // photo-limit message.
        assertEquals("图片最多支持10张！", message.getText().toString());
        click(grid, 1);
        // With photos picked, clicking the accepted video again starts nothing.
        assertNull(shadowOf(album).getNextStartedActivity());
    }

    @Test
    public void textAndDescriptionRefuseSensitiveWordsWithTheirMessage() throws Exception {
        PublishTextActivity text = open("PublishText", PublishTextActivity.class);
        ((EditText) text.findViewById(R.id.et_mood)).setText("这里有赌博");
        rightText(text).performClick();
        AppHarness.waitUntil(() -> "内容非法，请修改后再提交".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(shadowOf(text).getNextStartedActivity());

        ArrayList<ImageTask> images = new ArrayList<>();
        // A description screen needs at least one image task, so a single unsaved photo is built
        // from a fresh MediaStore entry.
        images.add(new ImageTask(media(false, "Camera", "a.jpg", 1, 0), false));
        RouteProxy.openAddImageDescription(BaseApp.getContext(), images);
        AddDescriptionActivity describe = AppHarness.follow(app(), AddDescriptionActivity.class, 3000);
        ((EditText) describe.findViewById(R.id.et_desc)).setText("出售毒品");
        rightText(describe).performClick();
        // The description screen has its own refusal message, distinct from the text screen's.
        AppHarness.waitUntil(() -> "描述内有违规字符，请修改后提交".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(shadowOf(describe).getNextStartedActivity());
    }

    @Test
    public void aPostInAFixedTopicGoesToItsTopicPage() {
        Topic topic = new Topic();
        topic.id = app.server.addTopic("旅行", "去远方");
        topic.title = "旅行";
        // With jump false the topic is fixed: the topic row is disabled, and publishing goes to
        // the topic's page instead of home, carrying the task with the topic id.
        topic.jump = false;
        TopicHolder.setCurrent(topic);
        PublishTextActivity text = open("PublishText", PublishTextActivity.class);
        assertTrue(!text.findViewById(R.id.item_topic).isEnabled());
        ((EditText) text.findViewById(R.id.et_mood)).setText("在话题里");
        rightText(text).performClick();
        Intent next = AppHarness.next(text, com.velmerex.explore.view.TopicActivity.class);
        assertEquals(topic.id, ((PublishTask) next.getSerializableExtra("publishTask")).shareMoment.topicId);
    }

    @Test
    public void theMoodPageFallsBackToTheCachedEmojisWhenTheServerFails() {
        PublishMoodActivity first = open("PublishMood", PublishMoodActivity.class);
        // The first open loads the emoji list from the server, which is what the second open later
        // reads back from its cache.
        waitForList(first, R.id.mood_pager);
        // Stopping the harness takes the server down, so the second open has to fall back to the
        // cached list.
        app.stop();
        PublishMoodActivity offline = open("PublishMood", PublishMoodActivity.class);
        RecyclerView page = waitForList(offline, R.id.mood_pager);
        // The fallback page shows the 4 emojis cached from the first load.
        assertEquals(4, page.getAdapter().getItemCount());
    }

    @Test
    public void withoutStorageAccessTheAlbumShowsThePermissionView() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishPhotoActivity album = open("PublishPhoto", PublishPhotoActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(album).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The denial is delivered to the screen directly, as Robolectric does not answer
        // permission requests itself.
        album.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, album.findViewById(R.id.permission_view).getVisibility());
        // Without the permission the photo grid is never created, only the permission view.
        assertNull(album.findViewById(R.id.rcv_photos));
    }

    // ---- helpers

    private static Activity app() {
        // The activity is built but never created; it is used only as the origin passed to
        // AppHarness.follow.
        return Robolectric.buildActivity(Activity.class).get();
    }

    /** A back camera whose sensor is turned 90 degrees, with 1080p preview and 640x480 stills. */
    private static void camera() {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // The first entry is the 1920x1080 output and the second the 640x480 output; no durations
        // are given for either.
        StreamConfiguration[] outputs = {new StreamConfiguration(0x22, 1920, 1080, false), new StreamConfiguration(0x21, 640, 480, false)};
        StreamConfigurationDuration[] none = {};
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(outputs, none, none,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        CameraManager manager = (CameraManager) BaseApp.getContext().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera);
        // The flag is static and outlives a test, so it is reset each time a camera is set up.
        CameraSensor.previewing = false;
    }

    /** The camera device: a capture fills its target surfaces, and a preview runs once requested. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class CameraSensor extends ShadowCameraCaptureSessionImpl {
        /**
         * Volatile because the wait loops read it while the camera code sets it from its own
         * calls.
         */
        static volatile boolean previewing;

        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // The returned 1 serves as the sequence id of the repeating request.
            previewing = true;
            return 1;
        }

        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            for (Surface target : request.getTargets()) {
                // Posting an empty canvas to each target gives it a frame, which is how a still
                // reaches the ImageReader that JpegFrame reads from.
                target.unlockCanvasAndPost(target.lockCanvas(null));
            }
            return 1;
        }
    }

    /** A still frame as the camera hands it over: one plane of JPEG bytes (640x480). */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class JpegFrame extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() throws IOException {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // A blank 640x480 image is encoded, so the capture path gets real JPEG bytes to decode
            // and crop.
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
            ByteBuffer bytes = ByteBuffer.wrap(jpeg.toByteArray());
            return new Image.Plane[]{new Image.Plane() {
                @Override
                public int getRowStride() {
                    // A JPEG plane is a single packed byte buffer, so neither stride is used; both
                    // are 0.
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return bytes;
                }
            }};
        }
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled in; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** Picks the first n photos of a fresh album (seeded with three) and goes on to the filter. */
    private PhotoFilterActivity filterFromAlbum(int n) throws Exception {
        // DATE_ADDED 300, 299 and 298 put i.jpg at grid position i, so the first n clicks pick the
        // first n files.
        for (int i = 0; i < 3; i++) {
            media(false, "Camera", i + ".jpg", 300 - i, 0);
        }
        PublishPhotoActivity album = open("PublishPhoto", PublishPhotoActivity.class);
        RecyclerView grid = grid(album, 3);
        for (int i = 0; i < n; i++) {
            click(grid, i);
        }
        rightText(album).performClick();
        // The album's next button takes the picks on to the photo filter.
        return AppHarness.follow(album, PhotoFilterActivity.class, 5000);
    }

    /** Puts a file into a folder of shared storage and its row into the MediaStore. */
    private String media(boolean video, String folder, String name, long added, int durationMs) throws Exception {
        File dir = new File(BaseApp.getContext().getExternalFilesDir(null), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // Every file, video or not, holds the bytes of a 400x300 JPEG. The video test compares
        // file lengths against this file.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.DATE_ADDED, added);
        if (video) {
            row.put(MediaStore.Video.VideoColumns.DURATION, durationMs);
            // Video rows carry a 640x360 size; that 640 is the width the album passes on to the
            // video filter.
            row.put(MediaStore.MediaColumns.WIDTH, 640);
            row.put(MediaStore.MediaColumns.HEIGHT, 360);
        }
        mediaStore.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The returned path is what tests compare with crop paths, extras and metadata keys.
        return file.getPath();
    }

    /**
     * Set in setUp; media() inserts rows through it.
     */
    private MediaStoreProvider mediaStore;

    /** The device's MediaStore: rows inserted by the test, returned in insertion order. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows are kept per URI path, so images and videos sit in separate tables.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored: every row of the table is returned
            // in insertion order. A non-null projection is required, and a column missing from a
            // row comes back null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : table(uri)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = table(uri);
            // Ids count from 1 in insertion order within each table: 1, 2, 3 and so on.
            values.put(MediaStore.MediaColumns._ID, rows.size() + 1);
            rows.add(values);
            // rows.size() after the add equals the id just stored, so the returned URI ends with
            // the row's id.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        private List<ContentValues> table(Uri uri) {
            List<ContentValues> rows = tables.get(uri.getPath());
            if (rows == null) {
                // An unknown path gets an empty table, so a query before any insert returns an
                // empty cursor.
                tables.put(uri.getPath(), rows = new ArrayList<>());
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the main looper with its clock going, so views are laid out and delayed work runs. */
    private static void until(BooleanSupplier condition) {
        AppHarness.waitUntil(() -> {
            // Each poll moves the looper on by 16 ms, so posted and delayed work runs between
            // checks, with 8000 ms as the time limit.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, 8000);
    }

    /** The album grid once it shows n media. */
    private static RecyclerView grid(Activity activity, int n) {
        until(() -> {
            RecyclerView grid = activity.findViewById(R.id.rcv_photos);
            // The grid is looked up again on each poll because it may be created only after the
            // permission check and the MediaStore load.
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == n;
        });
        return activity.findViewById(R.id.rcv_photos);
    }

    private static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        // A holder exists only once the list has laid out that position, so the wait is needed
        // before clicking.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void click(RecyclerView list, int position) {
        item(list, position).itemView.performClick();
        // Runs the work a click posts, such as adapter updates, before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    private static View sheet(MainActivity home) {
        ViewGroup tabs = home.findViewById(com.velmerex.tagazine.R.id.tab_host);
        // Child 3 of the tab host is the "+" tab, which shows the publish sheet as the "Publish"
        // fragment.
        tabs.getChildAt(3).performClick();
        AppHarness.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("Publish") != null, 3000);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Publish");
        // A dialog fragment gets its view after being added, so the second wait is needed before
        // its buttons can be found.
        AppHarness.waitUntil(() -> sheet.getView() != null, 3000);
        return sheet.getView();
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The controller is returned, not the activity, so a caller can pause and resume the
        // screen.
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Answers the place picker that the screen has opened with a place of that name. */
    private static void pickPlace(Activity screen, String name) {
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseLocationActivity.class.getName(), pick.getComponent().getClassName());
        Address place = new Address();
        place.name = name;
        // The place is returned under the "address" extra with RESULT_OK.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", place));
    }

    private <T extends Activity> T fromSheet(int button, Class<T> screen) {
        // Each call builds a new home page, so the sheet starts from a fresh state.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        sheet(home).findViewById(button).performClick();
        return AppHarness.follow(home, screen, 3000);
    }

    /** Opens a screen through its route, as the app's RouteProxy does. */
    private static <T extends Activity> T open(String route, Class<T> screen) {
        Router.build(route).go(BaseApp.getContext());
        // Router starts the screen from the application context, so the started intent is read
        // from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static View rightText(Activity activity) {
        // The title bar's right text button is the publish or next action on each screen.
        return activity.findViewById(com.velmerex.uiview.R.id.right_title_text_btn);
    }

    private static RecyclerView waitForList(Activity activity, int pagerId) {
        ViewPager pager = activity.findViewById(pagerId);
        until(() -> pager.getChildCount() > 0);
        // The last child of the pager is taken as the page to check.
        RecyclerView list = (RecyclerView) pager.getChildAt(pager.getChildCount() - 1);
        // Waiting for position 1 to be bound means the page shows at least two items, so it has
        // loaded.
        item(list, 1);
        return list;
    }

    /** The intent by which the screen hands its task to the home page (which submits it to PublishService). */
    private static Intent handedHome(Activity from) {
        return AppHarness.next(from, MainActivity.class);
    }

    private static PublishTask taskOf(Intent intent) {
        PublishTask task = (PublishTask) intent.getSerializableExtra("publishTask");
        // Each handed task must carry a uuid.
        assertNotNull(task.uuid);
        return task;
    }
}

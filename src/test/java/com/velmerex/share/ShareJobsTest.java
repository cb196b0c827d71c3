/*
 * Tests the share flow across the share sheet, the ShareActivity bridge and ShareUtils under
 * Robolectric, with AppHarness serving moments, articles and files. A detail or article screen
 * opens a DialogFragment sheet tagged "tag". Tapping one of its grid items makes the host start
 * ShareActivity, which in turn starts the platform app's intent for a result. Robolectric does not
 * run those started activities, so platformAnswers builds the bridge from the recorded intent,
 * feeds it a scripted answer and checks that it finishes. ShareDispatcher.content is static, so
 * tearDown clears it between tests.
 */
package com.velmerex.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chenenyu.router.Router;
import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.socialmodule.ShareActivity;
import com.dranedex.socialmodule.ShareDispatcher;
import com.dranedex.socialmodule.ShareUtils;
import com.dranedex.socialmodule.share.ShareCallback;
import com.dranedex.socialmodule.share.ShareContent;
import com.dranedex.socialmodule.share.ShareHandler;
import com.sun.net.httpserver.HttpServer;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.explore.view.ImageDetailActivity;
import com.velmerex.explore.view.VideoDetailActivity;
import com.velmerex.magazine.view.TagazineActivity;
import com.velmerex.magazine.view.WebViewActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.velmerex.tagazine.AppHarness.follow;
import static com.velmerex.tagazine.AppHarness.visibleText;
import static com.velmerex.tagazine.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheets and the bridge hand the content to the platform apps, which answer through the host. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private final AppHarness app = new AppHarness();
    /**
     * Id of the user who owns the moments and the article that the tests share.
     */
    private long me;

    @Before
    public void setUp() throws Exception {
        app.start();
        me = app.server.addUser("13800000501", "me");
    }

    @After
    public void tearDown() {
        // The static content would otherwise carry over into the next test.
        ShareDispatcher.content = null;
        app.stop();
    }

    /** The share sheet the screen shows under the tag "tag", once its grid is up. */
    public static DialogFragment sheet(FragmentManager manager) {
        // One-slot array, so the lambda can hand back the fragment it found.
        DialogFragment[] sheet = new DialogFragment[1];
        // Waits until the fragment exists, has a view and its RecyclerView has laid out position
        // 0, so that item clicks find a view holder.
        waitUntil(() -> (sheet[0] = (DialogFragment) manager.findFragmentByTag("tag")) != null && sheet[0].getView() != null
                && ((RecyclerView) sheet[0].getView().findViewById(R.id.rcv_share)).findViewHolderForAdapterPosition(0) != null, 5000);
        return sheet[0];
    }

    /** Taps the sheet's item at position; the platform app shares it. Returns the share it got. */
    public static Intent tap(Activity host, DialogFragment sheet, int position) {
        // Default answer: the platform app reports success with no message.
        return tap(host, sheet, position, answer(ShareHandler.RESULT_SUCCESS, null));
    }

    public static Intent tap(Activity host, DialogFragment sheet, int position, Intent answer) {
        ((RecyclerView) sheet.getView().findViewById(R.id.rcv_share)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return platformAnswers(host, answer);
    }

    /** What the platform app hands back: shared, cancelled, or failed with a message. */
    public static Intent answer(int result, String message) {
        // Extras keyed by ShareHandler's constants; the message may be null.
        return new Intent().putExtra(ShareHandler.EXTRA_RESULT, result).putExtra(ShareHandler.EXTRA_MESSAGE, message);
    }

    /**
     * The bridge that host opened starts the platform app for a result; the host leaves the bridge for
     * the app, brings the app's answer back to it and resumes it, and the bridge closes. Returns the share.
     */
    public static Intent platformAnswers(Activity host, Intent answer) {
        ActivityController<ShareActivity> bridge = bridge(host);
        // The intent the bridge started for a result is the share handed to the platform app.
        Intent share = shadowOf(bridge.get()).getNextStartedActivityForResult().intent;
        // The same intent must also be the next started activity, so the bridge started exactly
        // that one.
        assertEquals(share, shadowOf(bridge.get()).getNextStartedActivity());
        // Pause, deliver the result, then resume: this mimics leaving for the other app and coming
        // back, after which the bridge must be finishing.
        bridge.pause();
        shadowOf(bridge.get()).receiveResult(share, Activity.RESULT_OK, answer);
        bridge.resume();
        assertTrue(bridge.get().isFinishing());
        return share;
    }

    private static ActivityController<ShareActivity> bridge(Activity host) {
        Intent[] opened = new Intent[1];
        // Polls the host for its next started activity, which must be ShareActivity; the bridge is
        // then set up with that same intent.
        waitUntil(() -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null, 5000);
        assertEquals(ShareActivity.class.getName(), opened[0].getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, opened[0]).setup();
    }

    private <T extends Activity> T ownMoment(String json, Class<T> screen) {
        // Stores the moment as the user's own, signs in, then routes from home to the screen's
        // simple name minus Activity, so ImageDetailActivity routes to ImageDetail.
        String id = app.server.addMoment(me, json);
        app.signIn(me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Router.build(screen.getSimpleName().replace("Activity", "")).with("momentId", id).go(home);
        T detail = follow(home, screen, 5000);
        // The right button becomes shown once the detail has loaded; clicking it opens the share
        // sheet.
        waitUntil(() -> detail.findViewById(com.velmerex.uiview.R.id.right_img_btn).isShown(), 5000);
        detail.findViewById(com.velmerex.uiview.R.id.right_img_btn).performClick();
        return detail;
    }

    private static FragmentManager fragments(Activity screen) {
        // Assumes every screen passed in is a support FragmentActivity.
        return ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager();
    }

    @Test
    public void anImageMomentIsDrawnAsACardSharedAsThatPictureAndSaved() throws Exception {
        app.server.putFile("m/sea.png", AppHarness.png(40, 30));
        ImageDetailActivity detail = ownMoment("{\"type\":3,\"feeling\":\"海边的早晨\",\"pics\":[{\"key\":\"m/sea.png\",\"width\":40,\"height\":30}]}",
                ImageDetailActivity.class);
        DialogFragment sheet = sheet(fragments(detail));
        View card = sheet.getView().findViewById(R.id.id_image_share);
        // The card carries the moment's feeling and "by." followed by the user name me.
        assertTrue(visibleText(card).contains("海边的早晨") && visibleText(card).contains("by.me"));

        Intent shared = tap(detail, sheet, 0);
        assertEquals("WX", shared.getStringExtra("share_platform"));
        Bitmap sent = BitmapFactory.decodeFile(shared.getStringExtra("share_image_path"));
        // The image that is sent has the card's exact width and height, so the card itself is
        // rendered as the picture.
        assertEquals(card.getWidth(), sent.getWidth());
        assertEquals(card.getHeight(), sent.getHeight());
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 3000);

        File gallery = CacheUtils.getSaveDir(BaseApp.getContext());
        // list() returns null when the dir does not exist yet, which counts as 0 files.
        int saved = gallery.list() == null ? 0 : gallery.list().length;
        sheet.getView().findViewById(R.id.layout_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving adds exactly one file to the gallery dir.
        assertEquals(saved + 1, gallery.list().length);
    }

    @Test
    public void aVideoMomentSharesItsPageOrOnWeiboItsLink() throws Exception {
        // Sixteen zero bytes are enough, since only the share intent is checked.
        app.server.putFile("v/clip.mp4", new byte[16]);
        VideoDetailActivity detail = ownMoment("{\"type\":4,\"feeling\":\"跑步\",\"video\":{\"key\":\"v/clip.mp4\",\"wide\":16,\"high\":9}}",
                VideoDetailActivity.class);
        DialogFragment sheet = sheet(fragments(detail));
        // Prefix of the moment's share page URL; the video share's url must start with it.
        String page = ConfigManager.get().getResourceUrl("/p/share/moment/index.html?id=");

        Intent wx = tap(detail, sheet, 1);
        assertEquals("来 tag.记录真实生活", wx.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("来自我的 tag.", wx.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(wx.getStringExtra("share_url").startsWith(page));
        assertTrue(new File(wx.getStringExtra("share_image_path")).length() > 0);
        // Position 4 puts the link inside the text, after the fixed prefix, and sets no share_url
        // extra.
        Intent weibo = tap(detail, sheet, 4);
        assertEquals("#来自我的 tag.#" + wx.getStringExtra("share_url"), weibo.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(weibo.getStringExtra("share_url"));
    }

    @Test
    public void aVideoWhoseDownloadBreaksOffIsNotSavedNorKept() throws Exception {
        // a host that promises 1000 bytes of the clip and sends 10
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Declares a length of 1000 but writes 10 bytes before closing, so the client sees the
        // body end early.
        host.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[10]);
            exchange.close();
        });
        host.start();
        try {
            // An absolute http URL as the video key makes the app download from this local host
            // instead of the harness.
            String key = "http://127.0.0.1:" + host.getAddress().getPort() + "/cut.mp4";
            VideoDetailActivity detail = ownMoment("{\"type\":4,\"feeling\":\"跑步\",\"video\":{\"key\":\"" + key
                    + "\",\"wide\":16,\"high\":9}}", VideoDetailActivity.class);
            sheet(fragments(detail)).getView().findViewById(R.id.layout_save).performClick();
            waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
            // The partial download must not stay in the detail screen's cache dir.
            assertFalse(new File(CacheUtils.getCacheDir(detail), "cut.mp4").exists());
        } finally {
            // Stops the host without delay, even when an assertion failed.
            host.stop(0);
        }
    }

    @Test
    public void theArticleSheetSendsEachPlatformTheArticleAndCancelOrCloseShareNothing() {
        // The article is dated one minute back.
        long article = app.server.addArticle(me, "一篇文章", "正文", System.currentTimeMillis() - 60000);
        app.signIn(me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(BaseApp.getContext(), MainActivity.class).putExtra("jumpUrl", "Tagazine")).setup().get();
        TagazineActivity magazine = follow(home, TagazineActivity.class, 5000);
        waitUntil(() -> visibleText(magazine).contains("一篇文章"), 5000);
        magazine.findViewById(com.velmerex.magazine.R.id.layout_article).performClick();
        WebViewActivity page = follow(magazine, WebViewActivity.class, 5000);
        String url = ConfigManager.get().getResourceUrl("/p/tagazine/article/index.html?id=" + article);
        List<String> platforms = new ArrayList<>();
        // Seven rounds: i from 0 to 4 taps each platform item in order, i 5 presses cancel and i 6
        // the close icon; every round must end with the sheet removed.
        for (int i = 0; i < 7; i++) {
            page.findViewById(com.velmerex.uiview.R.id.right_img_btn).performClick();
            DialogFragment sheet = sheet(page.getSupportFragmentManager());
            if (i < 5) {
                Intent shared = tap(page, sheet, i);
                // Records each share's platform extra and target package, in tap order.
                platforms.add(shared.getStringExtra("share_platform") + " " + shared.getPackage());
                assertEquals("一篇文章", shared.getStringExtra(Intent.EXTRA_SUBJECT));
                assertEquals(url, shared.getStringExtra("share_url"));
            } else {
                sheet.getView().findViewById(i == 5 ? R.id.btn_cancel : R.id.iv_close).performClick();
            }
            waitUntil(() -> !sheet.isAdded(), 3000);
        }
        // Exactly five entries: rounds 5 and 6 added nothing.
        assertEquals(Arrays.asList("WX com.tencent.mm", "WX_TIMELINE com.tencent.mm", "QQ com.tencent.mobileqq",
                "QZONE com.tencent.mobileqq", "WEIBO com.sina.weibo"), platforms);
        // Nothing further was started: cancel and close shared nothing, and platformAnswers
        // already consumed each tap's launch.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theBridgeReportsEachAnswerOnceClosesWithNothingPendingAndTheDispatcherHandsItsContentOver() {
        app.signIn(me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        // Records one outcome per callback, in the order they arrive.
        ShareCallback record = new ShareCallback() {
            public void onSuccess() {
                outcomes.add("shared");
            }

            public void onError(Exception e) {
                outcomes.add(e.getMessage());
            }

            public void onCancel() {
                outcomes.add("cancelled");
            }
        };
        // Three shares answered as cancel, error and success; the error answer carries a null
        // message yet is reported with a fixed text.
        ShareUtils.shareText(home, ShareUtils.SharePlatform.WEIBO, "一段话", record);
        Intent text = platformAnswers(home, answer(ShareHandler.RESULT_CANCEL, null));
        ShareUtils.share(home, ShareUtils.SharePlatform.QQ, "标题", "描述", "http://example.org/", null, 0, record);
        platformAnswers(home, answer(ShareHandler.RESULT_ERROR, null));
        ShareUtils.shareImage(home, ShareUtils.SharePlatform.WX, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0, record);
        Intent image = platformAnswers(home, answer(ShareHandler.RESULT_SUCCESS, null));
        // A platform app that isn't installed can't be started: the share fails and the bridge closes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareUtils.shareText(home, ShareUtils.SharePlatform.QQ, "一段话", record);
        // The bridge finishes by itself, without platformAnswers feeding it an answer.
        assertTrue(bridge(home).get().isFinishing());
        // One outcome per answer, in order; both failures carry the same text.
        assertEquals(Arrays.asList("cancelled", "分享失败", "shared", "分享失败"), outcomes);
        assertEquals("com.sina.weibo", text.getPackage());
        assertEquals("image/*", image.getType());
        // Restores the default so later activity starts are not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Opened with 1 or 3 and no dispatcher content, the bridge finishes at once.
        assertTrue(Robolectric.buildActivity(ShareActivity.class, ShareActivity.createIntent(home, 1)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ShareActivity.class, ShareActivity.createIntent(home, 3)).setup().get().isFinishing());
        ShareDispatcher.content = new ShareContent(ShareUtils.SharePlatform.QZONE);
        ShareDispatcher.content.title = "分发的标题";
        // With content set, the bridge opened with 3 shares that content, and its title becomes
        // the share's subject.
        home.startActivity(ShareActivity.createIntent(home, 3));
        Intent dispatched = platformAnswers(home, answer(ShareHandler.RESULT_SUCCESS, null));
        assertEquals("分发的标题", dispatched.getStringExtra(Intent.EXTRA_SUBJECT));
        // The dispatched share added nothing to record's outcomes, so the count stays at four.
        assertEquals(4, outcomes.size());
    }
}

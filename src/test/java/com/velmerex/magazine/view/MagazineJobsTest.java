/*
 * Drives the magazine screens end to end under Robolectric. Each test seeds articles or an issue
 * on the harness server and signs in. It then starts MainActivity and follows the started activity
 * into the magazine list, an issue's detail or the article web page. Lists are checked through
 * their visible text, and rows are found by the Article stored as their view tag. Shares go
 * through the title bar icon and the ShareJobsTest sheet helpers, which return the Intent handed
 * to the chosen platform. setUp starts the harness before the server takes users, and tearDown
 * stops it.
 */
package com.velmerex.magazine.view;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.GsonDelegate;
import com.velmerex.data.model.Article;
import com.velmerex.magazine.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.tagazine.AppHarness;
import com.velmerex.tagazine.view.MainActivity;
import com.velmerex.share.ShareJobsTest;
import com.velmerex.uiview.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.velmerex.tagazine.AppHarness.follow;
import static com.velmerex.tagazine.AppHarness.visibleText;
import static com.velmerex.tagazine.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The magazine jobs against the stand-in server; shares reach the platform apps, which answer through the host. */
@RunWith(RobolectricTestRunner.class)
public class MagazineJobsTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own harness and
     * server data.
     */
    private final AppHarness app = new AppHarness();
    /**
     * Id of the one user made in setUp; every article and issue in these tests is written by it.
     */
    private long me;
    /**
     * Read once per instance, so all article times below are offsets from the same moment, e.g.
     * now - 8 * 86400000L is exactly eight days back.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        app.start();
        // The harness has to be started first, since the server is only up after app.start.
        me = app.server.addUser("13800000301", "作者");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private MainActivity home(Intent intent) {
        // Signs in before the activity is built so MainActivity starts as the signed-in author;
        // setup() takes it through create, start and resume.
        app.signIn(me);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The list row whose tagged article has this title. */
    private static View articleView(Activity screen, String title) {
        View[] found = new View[1];
        // The one-element array lets the lambda store the match, since a lambda can only capture
        // effectively final locals; the search is retried while the list is still loading.
        waitUntil(() -> (found[0] = find(screen.getWindow().getDecorView(), title)) != null, 5000);
        return found[0];
    }

    private static View find(View view, String title) {
        // Depth-first: the view itself is checked before its children, which are visited in order,
        // so the first match in layout order wins and null comes back when nothing matches.
        if (view.getTag() instanceof Article && title.equals(((Article) view.getTag()).title)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View hit = find(((android.view.ViewGroup) view).getChildAt(i), title);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the title bar's share icon, then the sheet's item at position: the share runs and the sheet closes. */
    private static Intent shareVia(BaseActivity screen, int position) {
        // The sheet only exists after the share icon is clicked, so ShareJobsTest.sheet must come
        // after this click.
        screen.findViewById(com.velmerex.uiview.R.id.right_img_btn).performClick();
        DialogFragment sheet = ShareJobsTest.sheet(screen.getSupportFragmentManager());
        Intent shared = ShareJobsTest.tap(screen, sheet, position);
        // Waits for the sheet to be dismissed so a later shareVia call finds a freshly opened
        // sheet rather than this one.
        waitUntil(() -> !sheet.isAdded(), 3000);
        return shared;
    }

    @Test
    public void thisWeeksMagazineFromAPushLinkListsTheDaysRefreshesAndOpensArticlesAndTheGallery() {
        // One minute, eight days and two days back: the eight-day-old article must stay out of
        // this week's list while the other two show.
        app.server.addArticle(me, "今天的文章", "正文", now - 60000);
        app.server.addArticle(me, "上周的文章", "正文", now - 8 * 86400000L);
        long older = app.server.addArticle(me, "前天的文章", "正文", now - 2 * 86400000L);
        // The jumpUrl extra Tagazine makes MainActivity start TagazineActivity, which follow waits
        // for.
        MainActivity home = home(new Intent(BaseApp.getContext(), MainActivity.class).putExtra("jumpUrl", "Tagazine"));
        TagazineActivity magazine = follow(home, TagazineActivity.class, 5000);
        waitUntil(() -> visibleText(magazine).contains("今天的文章") && visibleText(magazine).contains("前天的文章"), 5000);
        assertFalse(visibleText(magazine).contains("上周的文章"));

        // Added after the first load, so it can only appear through the pull-to-refresh below.
        app.server.addArticle(me, "刚发布的文章", "正文", now - 1000);
        View pull = magazine.findViewById(R.id.pullLayout);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag at x=100: down at y=10, moves to 300 and 400, up at 400, all with one
        // timestamp, pulling the layout far enough to refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        waitUntil(() -> visibleText(magazine).contains("刚发布的文章"), 5000);
        // The refreshed list must still hold the two-day-old article as well as the new one.
        assertTrue(visibleText(magazine).contains("前天的文章"));

        articleView(magazine, "前天的文章").performClick();
        // getNextStartedActivity removes the intent it returns, so the gallery check below reads
        // the next one.
        Intent article = shadowOf(magazine).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("/p/tagazine/article/index.html?id=" + older));
        assertTrue(article.getBooleanExtra("showShare", false));

        magazine.findViewById(R.id.img_gallery).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(magazine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneIssueListsItsDaysOpensAnArticleAndSharesTheIssue() {
        // The issue spans seven days starting twenty days back; the three articles in its first
        // two days fall inside, the one dated now falls outside.
        long begin = now - 20 * 86400000L;
        app.server.addArticle(me, "第一天", "正文", begin + 3600000);
        app.server.addArticle(me, "同一天的另一篇", "正文", begin + 7200000);
        long second = app.server.addArticle(me, "第二天", "正文", begin + 86400000L + 3600000);
        app.server.addArticle(me, "下一期的文章", "正文", now);
        // Takes the issue number with its start and end times and returns the id used by the
        // detail route and share URLs.
        long issue = app.server.addPeriodical("12", begin, begin + 7 * 86400000L);
        MainActivity home = home(new Intent(BaseApp.getContext(), MainActivity.class));
        RouteProxy.openGalleryDetail(home, issue, "Vol.12");
        GalleryDetailActivity detail = follow(home, GalleryDetailActivity.class, 5000);
        waitUntil(() -> visibleText(detail).contains("第一天") && visibleText(detail).contains("第二天"), 5000);
        assertTrue(visibleText(detail).contains("同一天的另一篇"));
        assertTrue(visibleText(detail).contains("Vol.12"));
        assertFalse(visibleText(detail).contains("下一期的文章"));

        articleView(detail, "第二天").performClick();
        Intent article = shadowOf(detail).getNextStartedActivity();
        assertTrue(article.getStringExtra("url").endsWith("/p/tagazine/article/index.html?id=" + second));

        // Sheet position 1 yields the WX_TIMELINE platform; position 4 below yields the text share
        // whose EXTRA_TEXT is checked.
        Intent shared = shareVia(detail, 1);
        assertEquals("WX_TIMELINE", shared.getStringExtra("share_platform"));
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals("tagazine 态格志 Vol.12", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(ConfigManager.get().getResourceUrl("/p/tagazine/periodical/index.html?id=" + issue), shared.getStringExtra("share_url"));
        assertTrue(shared.getStringExtra("share_image_url").endsWith("/img/cfg/periodical/" + issue + ".png"));

        Intent weibo = shareVia(detail, 4);
        // The text share carries the hashtag, the issue title and the same share_url as the first
        // share.
        assertEquals("#tagazine# 态格志 Vol.12，点击查看: " + shared.getStringExtra("share_url"), weibo.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anIssueThatFailedToLoadOffersNothingToShare() {
        MainActivity home = home(new Intent(BaseApp.getContext(), MainActivity.class));
        RouteProxy.openGalleryDetail(home, 999, "Vol.99");
        GalleryDetailActivity detail = follow(home, GalleryDetailActivity.class, 5000);
        // The server has no issue 999, so the test waits for that single GET before idling the
        // looper to let the failed load reach the screen.
        waitUntil(() -> app.server.hits("GET /tag/periodical/999") == 1, 5000);
        ShadowLooper.idleMainLooper();
        detail.findViewById(com.velmerex.uiview.R.id.right_img_btn).performClick();
        ShadowLooper.idleMainLooper();
        // No fragment tagged tag means no share sheet opened for an issue that never loaded.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("tag"));
    }

    @Test
    public void theWebPageScreenLoadsTheArticleFromThePageHostShowsItsAuthorAndSharesIt() throws Exception {
        long id = app.server.addArticle(me, "一篇文章", "文章正文", now - 60000);
        MainActivity home = home(new Intent(BaseApp.getContext(), MainActivity.class));
        // Reads the last seven days as the author and parses the first article of the first day,
        // the only one added, to pass along as the article extra.
        String days = app.data(app.server.login(me), "/tag/last7Days");
        Article article = new GsonDelegate().fromJson(new JsonParser().parse(days).getAsJsonObject().getAsJsonArray("l")
                .get(0).getAsJsonObject().getAsJsonArray("articles").get(0).toString(), Article.class);
        String url = ConfigManager.get().getResourceUrl("/p/tagazine/article/index.html?id=" + id);
        RouteProxy.openArticle(home, url, true, article);
        WebViewActivity page = follow(home, WebViewActivity.class, 5000);
        // a configuration change recreates the page, restoring its views' state
        Robolectric.buildActivity(WebViewActivity.class, page.getIntent()).setup().recreate();

        WebView web = page.findViewById(R.id.web_view);
        // The web view must load exactly the resource URL passed to openArticle.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Reads the page from the server directly; the \A delimiter makes Scanner return the whole
        // stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("文章正文"));
        }
        // false means the web view loads the article URL itself instead of handing it elsewhere.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "一篇文章");
        View share = page.findViewById(com.velmerex.uiview.R.id.right_img_btn);
        // The share icon stays hidden until onPageFinished is delivered.
        assertFalse(share.isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(share.isShown());
        assertTrue(visibleText(page).contains("一篇文章"));
        assertTrue(visibleText(page).contains("作者"));

        page.findViewById(R.id.layout_author).performClick();
        Intent author = shadowOf(page).getNextStartedActivity();
        // 0 is only the default for a missing extra; the author's id must be passed.
        assertEquals(me, author.getLongExtra("userId", 0));

        Intent shared = shareVia(page, 3);
        assertEquals("QZONE", shared.getStringExtra("share_platform"));
        assertEquals("一篇文章", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(url, shared.getStringExtra("share_url"));
        // An article share uses its cover through getImageUrl, unlike the issue share, which uses
        // the periodical image path.
        assertEquals(ConfigManager.get().getImageUrl(article.cover), shared.getStringExtra("share_image_url"));

        page.findViewById(com.velmerex.uiview.R.id.right_img_btn).performClick();
        // Position 2 is tapped with a canned error result, whose message the page must show as a
        // toast.
        ShareJobsTest.tap(page, ShareJobsTest.sheet(page.getSupportFragmentManager()), 2,
                ShareJobsTest.answer(com.dranedex.socialmodule.share.ShareHandler.RESULT_ERROR, "QQ 未登录"));
        waitUntil(() -> "QQ 未登录".equals(ShadowToast.getTextOfLatestToast()), 3000);
    }
}

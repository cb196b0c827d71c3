package com.velmerex.tagazine;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velmerex.base.app.BaseApp;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.GsonDelegate;
import com.velmerex.data.core.cookie.PublicCookieGenerator;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.UserConfig;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.publish.PublishService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Cookie;
import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server on a free loopback port: the server setting points
 * ConfigManager at it, a user can be signed in as the app itself stores one, and screens are
 * followed as the app opens them.
 */
public class AppHarness {
    public final ApiServer server = new ApiServer();

    public AppHarness start() throws Exception {
        server.start(0);
        System.setProperty(ConfigManager.PORT_PROPERTY, String.valueOf(server.port()));
        // FileProvider keeps the app directories of the first test that shared a file: forget them.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                android.support.v4.content.FileProvider.class, "sCache")).clear();
        // Each test's clock starts again: forget the previous test's last let-through tap.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dranedex.fw.click.ClickUtils.class, "lastClickTime", 0L);
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** Stores the user and its session cookie as a finished sign-in leaves them. */
    public UserDetail signIn(long userId, String nickname, String token) {
        UserDetail user = new UserDetail();
        user.id = userId;
        user.nickname = nickname;
        return signIn(user, null, token);
    }

    /** Signs in as a finished sign-in leaves it: the server's own profile and settings are stored too. */
    public UserDetail signIn(long userId) {
        String token = server.login(userId);
        GsonDelegate gson = new GsonDelegate();
        return signIn(gson.fromJson(data(token, "/user/" + userId), UserDetail.class),
                gson.fromJson(data(token, "/user/settings"), UserConfig.class), token);
    }

    /** The envelope's data of a GET made as the holder of token. */
    public String data(String token, String path) {
        return new com.google.gson.JsonParser().parse(server.call(token, "GET", path, null)).getAsJsonObject().get("data").toString();
    }

    private UserDetail signIn(UserDetail user, UserConfig config, String token) {
        SharePreference preference = new SharePreference(BaseApp.getContext());
        GsonDelegate gson = new GsonDelegate();
        new SpfCookiePersistenceImpl(preference, new PublicCookieGenerator(gson, preference), gson)
                .saveAll(Collections.singletonList(new Cookie.Builder().name("token").value(token)
                        .hostOnlyDomain(ConfigManager.get().getServerDomain()).path("/").build()));
        new DataUtils(preference).setUser(user);
        if (config != null) {
            new DataUtils(preference).setUserConfig(config);
        }
        bindPublishService();
        return user;
    }

    /** Robolectric starts no service on bindService: brings PublishService up as Android would. */
    public static void bindPublishService() {
        android.content.Intent intent = new android.content.Intent(BaseApp.getContext(), PublishService.class);
        shadowOf((android.app.Application) BaseApp.getContext()).setComponentNameAndServiceForBindService(
                intent.getComponent(), Robolectric.buildService(PublishService.class, intent).create().get().onBind(intent));
    }

    /** Runs the main looper until the condition holds; background work goes on meanwhile. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start the next screen and brings that screen up. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected, long timeoutMs) {
        return Robolectric.buildActivity(expected, next(from, expected, timeoutMs)).setup().get();
    }

    /** Waits for the activity (or the application) to start the next screen, expected; its intent. */
    public static Intent next(ContextWrapper from, Class<?> expected) {
        return next(from, expected, 5000);
    }

    private static Intent next(ContextWrapper from, Class<?> expected, long timeoutMs) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("opened " + next[0].getComponent().getClassName());
        }
        return next[0];
    }

    /** Waits until the screen shows the text. */
    public static void waitFor(Activity screen, String shown) {
        waitFor(screen, shown, 5000);
    }

    public static void waitFor(Activity screen, String shown, long timeoutMs) {
        try {
            waitUntil(() -> visibleText(screen).contains(shown), timeoutMs);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + shown + "\" in:\n" + visibleText(screen));
        }
    }

    /** The texts the screen shows, in layout order. */
    public static String visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    /** The texts a part of a screen (e.g. one fragment's view) shows, in layout order. */
    public static String visibleText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text sized to no width that layout gave none shows nothing (the title bar's back word, which
        // takes the back button's width, when the back button is gone).
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && !(view.getLayoutParams() != null && view.getLayoutParams().width == 0 && view.isLaidOut() && view.getWidth() == 0)) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown text view (no edit field) whose text is text, or null. */
    public static TextView find(View root, String text) {
        return search(root, view -> !(view instanceof EditText) && text.contentEquals(view.getText()));
    }

    /** The shown text view whose text contains part, or null. */
    public static TextView text(View root, String part) {
        return search(root, view -> view.getText().toString().contains(part));
    }

    public static TextView text(Activity screen, String part) {
        return text(screen.getWindow().getDecorView(), part);
    }

    private static TextView search(View view, Predicate<TextView> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && match.test((TextView) view)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = search(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row that shows the given text. */
    public static View row(Activity screen, String part) {
        View view = text(screen, part);
        if (view == null) {
            throw new AssertionError("no row with " + part);
        }
        return row(view);
    }

    /** Clicks the clickable view around the text root shows (the text itself or a parent); false if none shows it. */
    public static boolean click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            return false;
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return true;
    }

    /**
     * A finger's tap on the centre of the view's shown part, handed to its window as a touch (so
     * whatever is drawn over that point takes it), then half a second passes (past a double-tap wait).
     */
    public static void tap(View view) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A blank PNG of that size. */
    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Writes a blank PNG of that size into the app's cache folder; its path. */
    public static String image(String name, int width, int height) throws IOException {
        File file = new File(BaseApp.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(width, height));
        }
        return file.getPath();
    }

    /** The bytes the server serves for a stored file's key, as the app's image loads fetch them. */
    public byte[] served(String key) throws IOException {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/img/" + key).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}

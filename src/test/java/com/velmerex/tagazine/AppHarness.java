package com.velmerex.tagazine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.Collections;
import java.util.function.BooleanSupplier;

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
        android.content.Intent[] next = new android.content.Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("opened " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, next[0]).setup().get();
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
}

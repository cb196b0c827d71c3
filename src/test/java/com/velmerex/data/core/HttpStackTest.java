/*
 * Tests the HTTP stack as HttpModule wires it. A JDK HttpServer on a free local port answers every
 * path with the status and body the test last set, and ConfigManager's port property points the
 * app at that server. callCurrent builds a fresh cookie jar, Retrofit client and UserApi for each
 * call, runs the current request through RxResultHandler.handleResult1, and returns the first
 * error or null. The cookie test builds two jars over the same preferences to check persistence
 * and per-host scoping.
 */
package com.velmerex.data.core;

import com.sun.net.httpserver.HttpServer;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.base.ServerThrowable;
import com.velmerex.data.core.cookie.PersistentCookieJar;
import com.velmerex.data.local.SharePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import retrofit2.adapter.rxjava.HttpException;
import rx.observers.TestSubscriber;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {
    private HttpServer server;
    private int status;
    private String body;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the operating system choose a free port, which is read back below for the
        // port property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves all paths. Status and body are read when the request arrives, so
        // callCurrent must set both fields before it issues the call.
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Set in setUp, so every HttpModule the tests build targets this server's port.
        System.setProperty(ConfigManager.PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Throwable callCurrent(int status, String body) {
        this.status = status;
        this.body = body;
        HttpModule module = new HttpModule();
        PersistentCookieJar jar = module.provideCookieJar(module.provideCookiePersistence(
                module.provideSharePreference(BaseApp.getContext()), module.provideGsonDelegate()));
        UserApi api = module.provideServiceManager(module.provideRetrofit(module.provideBaseUrl(),
                module.provideHttpClient(jar))).provideApi(UserApi.class);
        TestSubscriber<Long> subscriber = new TestSubscriber<>();
        api.current().compose(RxResultHandler.<Long>handleResult1()).subscribe(subscriber);
        // Blocks until the request completes or fails. Only the first error is returned, and a
        // success gives null.
        subscriber.awaitTerminalEvent();
        return subscriber.getOnErrorEvents().isEmpty() ? null : subscriber.getOnErrorEvents().get(0);
    }

    @Test
    public void envelopeErrorsBecomeServerThrowableAndOthersPassThrough() {
        // A 200 response whose envelope code is not 0 becomes a ServerThrowable carrying that code
        // and message, here -3 and "expired".
        Throwable serverError = callCurrent(200, "{\"code\":-3,\"msg\":\"expired\"}");
        assertTrue(serverError instanceof ServerThrowable);
        assertEquals(-3, ((ServerThrowable) serverError).getCode());
        assertEquals("expired", serverError.getMessage());

        // A non-2xx status reaches the subscriber as Retrofit's HttpException with the status
        // kept, not as a ServerThrowable.
        Throwable unauthorized = callCurrent(401, "{}");
        assertTrue(unauthorized instanceof HttpException);
        assertEquals(401, ((HttpException) unauthorized).code());

        // A body that is not JSON fails while parsing, and that error passes through as neither of
        // the two types above.
        Throwable parse = callCurrent(200, "<html>down</html>");
        assertNotNull(parse);
        assertFalse(parse instanceof ServerThrowable || parse instanceof HttpException);

        // Code 0 with data 7 is the success case, so no error event is produced.
        assertNull(callCurrent(200, "{\"code\":0,\"msg\":\"ok\",\"data\":7}"));
    }

    @Test
    public void cookiesAreKeptOnlyForTheServerHostAndSurviveARestart() {
        HttpModule module = new HttpModule();
        HttpUrl own = HttpUrl.parse(ConfigManager.get().getServerUrl() + "user/login");
        HttpUrl other = HttpUrl.parse("http://elsewhere.test/user/login");
        PersistentCookieJar jar = module.provideCookieJar(module.provideCookiePersistence(
                new SharePreference(BaseApp.getContext()), module.provideGsonDelegate()));
        // Two cookies with the same name are saved: one for the configured server host and one for
        // another host.
        jar.saveFromResponse(own, Collections.singletonList(Cookie.parse(own, "token=abc; Path=/")));
        jar.saveFromResponse(other, Collections.singletonList(Cookie.parse(other, "token=evil; Path=/")));

        // A second jar over a new SharePreference models an app restart, because it can only see
        // what the first jar persisted.
        PersistentCookieJar restarted = module.provideCookieJar(module.provideCookiePersistence(
                new SharePreference(BaseApp.getContext()), module.provideGsonDelegate()));
        List<String> sent = new ArrayList<>();
        for (Cookie cookie : restarted.loadForRequest(own)) {
            sent.add(cookie.name() + "=" + cookie.value());
        }
        // The server's cookie survives the restart and is sent. The other host's cookie reaches
        // neither the server nor its own host.
        assertTrue(sent.contains("token=abc"));
        assertFalse(sent.contains("token=evil"));
        assertTrue(restarted.loadForRequest(other).isEmpty());
    }
}

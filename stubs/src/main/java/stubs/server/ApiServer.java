// Stands in for the app's backend: a local REST server speaking the contract the app's Retrofit
// interfaces (com.velmerex.data.api) expect, plus uploads (/upload/<key>), images (/img/<key>) and
// the H5 pages (/p/...). Envelope {"code":0,"msg":...,"data":...}; session = cookie "token";
// HTTP 401 when a call needs a user and the session is not valid. All state is in memory (Store).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.netease.nimlib.sdk.NimServer;

import stubs.server.Store.ApiError;
import stubs.server.Store.Comment;
import stubs.server.Store.Moment;
import stubs.server.Store.Note;
import stubs.server.Store.User;

import static stubs.server.Store.m;
import static stubs.server.Store.str;

public class ApiServer {

    private static final long VERIFIED_FOR = 30 * 60 * 1000L;

    /** One request as the handlers see it. */
    static final class Req {
        String method, path, body, host, token;
        final Map<String, String> q = new HashMap<>();
        final List<String> v = new ArrayList<>();
        final List<String> setCookies = new ArrayList<>();
        User me;
        JsonObject json;

        String q(String key) {
            return q.get(key);
        }

        long l(String key, long def) {
            String s = q.get(key);
            return s == null || s.isEmpty() ? def : Long.parseLong(s);
        }

        JsonObject json() {
            if (json == null) {
                JsonElement e = body == null || body.isEmpty() ? null : new JsonParser().parse(body);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        String b(String key) {
            return str(json(), key);
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Store s = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;

    public ApiServer() {
        routes();
        NimServer.reset(); // a new backend comes with its own, empty IM
    }

    // ---- lifecycle

    /** Listens on 127.0.0.1; port 0 picks a free port (see port()). */
    public synchronized ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    // ---- seeding and inspection for tests and the start command

    /** Registers a user directly; returns its id. */
    public long addUser(String phone, String nickname) {
        synchronized (s) {
            if (s.byPhone(phone) != null) throw new IllegalArgumentException("phone taken: " + phone);
            User u = s.newUser(phone, nickname);
            u.p.addProperty("gender", 1); // as registration always sets one
            nim(u);
            return u.id;
        }
    }

    /** Opens a session for the user; returns the value of the "token" cookie. */
    public String login(long userId) {
        synchronized (s) {
            return newSession(s.user(userId));
        }
    }

    /** The last verification code "sent" to the phone, or null. */
    public String lastCode(String phone) {
        synchronized (s) {
            return s.codes.get(phone);
        }
    }

    /** The push registration id the user's app bound last (POST /user/deviceToken), or null. */
    public String deviceToken(long userId) {
        synchronized (s) {
            return s.user(userId).deviceToken;
        }
    }

    /** Runs one API call as the holder of token (may be null) and returns the JSON envelope, as over HTTP. */
    public String call(String token, String method, String pathAndQuery, String jsonBody) {
        Req r = new Req();
        r.method = method;
        int qm = pathAndQuery.indexOf('?');
        r.path = qm < 0 ? pathAndQuery : pathAndQuery.substring(0, qm);
        parseQuery(qm < 0 ? null : pathAndQuery.substring(qm + 1), r.q);
        r.body = jsonBody;
        r.token = token;
        r.host = "localhost:" + (http == null ? 80 : port());
        return dispatch(r)[1];
    }

    /** Publishes a moment for the user from a ShareMoment JSON body; returns the moment id. */
    public String addMoment(long userId, String shareMomentJson) {
        String token = login(userId);
        JsonObject res = new JsonParser().parse(call(token, "POST", "/moment/share", shareMomentJson)).getAsJsonObject();
        if (res.get("code").getAsInt() != 0) throw new IllegalArgumentException(res.get("msg").getAsString());
        return res.getAsJsonObject("data").get("id").getAsString();
    }

    /** Marks a moment as chosen (choicest feed). */
    public void choose(String momentId) {
        synchronized (s) {
            s.moments.get(momentId).chosen = true;
        }
    }

    public String addTopic(String title, String subtitle) {
        synchronized (s) {
            Store.Topic t = new Store.Topic();
            t.id = String.valueOf(s.nextId());
            t.title = title;
            t.subtitle = subtitle;
            t.begin = s.now();
            t.bannerImg = s.image("cfg/topic/" + t.id + ".png");
            s.topics.put(t.id, t);
            return t.id;
        }
    }

    /** Magazine article by authorId published at time (ms); returns its id. */
    public long addArticle(long authorId, String title, String content, long time) {
        synchronized (s) {
            Store.Article a = new Store.Article();
            a.id = s.nextId();
            a.authorId = authorId;
            a.title = title;
            a.content = content;
            a.summary = content.length() > 40 ? content.substring(0, 40) : content;
            a.time = time;
            a.cover = s.image("cfg/article/" + a.id + ".png");
            s.articles.put(a.id, a);
            return a.id;
        }
    }

    /** Magazine issue covering the articles published from begin to end (ms); returns its id. */
    public long addPeriodical(String number, long begin, long end) {
        synchronized (s) {
            Store.Periodical p = new Store.Periodical();
            p.id = s.nextId();
            p.number = number;
            p.begin = begin;
            p.end = end;
            p.cover = s.image("cfg/periodical/" + p.id + ".png");
            s.periodicals.put(p.id, p);
            return p.id;
        }
    }

    /** From now on the app must present one of these invite codes (InviteCodeApi.need() = true). */
    public void requireInviteCode(String... codes) {
        synchronized (s) {
            s.inviteNeeded = true;
            Collections.addAll(s.inviteCodes, codes);
        }
    }

    /** The complaints received (POST /complaint), as a JSON array. */
    public String complaints() {
        synchronized (s) {
            return s.complaints.toString();
        }
    }

    /** Ends every session of the user, as a sign-in on another device does. */
    public void kick(long userId) {
        synchronized (s) {
            s.sessions.values().removeIf(id -> id == userId);
        }
    }

    /** How many calls "METHOD /path" has answered. */
    public int hits(String route) {
        synchronized (s) {
            return s.hits.getOrDefault(route, 0);
        }
    }

    /** Stores a file as if uploaded, served at /img/key. */
    public void putFile(String key, byte[] bytes) {
        synchronized (s) {
            s.files.put(key, bytes);
        }
    }

    // ---- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath(), method = ex.getRequestMethod();
            Map<String, String> query = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), query);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/upload/") && method.equals("PUT")) {
                String key = decode(path.substring(8));
                boolean ok;
                synchronized (s) {
                    // The sig must equal the one that getUploadObjectSignUrl gave out for this
                    // key, and it is removed once used, so each upload URL works for exactly one
                    // PUT and has no expiry. OSS, whose signed upload URLs these imitate, accepts
                    // a signed URL repeatedly until its expiry time.
                    ok = query.get("sig") != null && query.get("sig").equals(s.uploadSigs.get(key));
                    if (ok) {
                        s.uploadSigs.remove(key);
                        s.files.put(key, body);
                    }
                }
                send(ex, ok ? 200 : 403, "text/plain", new byte[0]);
            } else if (path.startsWith("/img/") && method.equals("GET")) {
                String key = decode(path.substring(5));
                byte[] bytes;
                synchronized (s) {
                    bytes = s.files.get(key);
                }
                String process = query.get("x-oss-process");
                // For a video/snapshot process, OSS returns a frame taken from the stored video.
                // Here any existing file gets the same image built by Store.solid, whatever the
                // file holds, and a missing file falls through to the 404 below.
                if (bytes != null && process != null && process.startsWith("video/snapshot")) {
                    send(ex, 200, "image/jpeg", Store.solid(0x455A64, "jpg"));
                } else {
                    // Any other x-oss-process value, such as an image resize, is ignored and the
                    // stored bytes are sent unchanged, where OSS would send the processed image.
                    send(ex, bytes == null ? 404 : 200, bytes == null ? "text/plain" : type(key), bytes == null ? new byte[0] : bytes);
                }
            } else if (path.startsWith("/p/") && method.equals("GET")) {
                String html;
                synchronized (s) {
                    html = page(path, query);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
            } else {
                Req r = new Req();
                r.method = method;
                r.path = path;
                r.q.putAll(query);
                r.body = new String(body, StandardCharsets.UTF_8);
                r.host = ex.getRequestHeaders().getFirst("Host");
                r.token = token(ex.getRequestHeaders().get("Cookie"));
                String[] res = dispatch(r);
                for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
                send(ex, Integer.parseInt(res[0]), "application/json; charset=utf-8", res[1].getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** {HTTP status, envelope JSON}. */
    private String[] dispatch(Req r) {
        synchronized (s) {
            s.hits.merge(r.method + " " + r.path, 1, Integer::sum);
            for (Route route : routes) {
                Matcher matcher;
                if (!route.method.equals(r.method) || !(matcher = route.pattern.matcher(r.path)).matches()) continue;
                for (int i = 1; i <= matcher.groupCount(); i++) r.v.add(decode(matcher.group(i)));
                Long uid = r.token == null ? null : s.sessions.get(r.token);
                r.me = uid == null ? null : s.users.get(uid);
                try {
                    if (route.auth && r.me == null) throw new ApiError(401, "登录已失效，请重新登录");
                    return new String[]{"200", envelope(0, "ok", route.handler.handle(r))};
                } catch (ApiError e) {
                    return new String[]{e.code == 401 ? "401" : "200", envelope(e.code, e.getMessage(), null)};
                } catch (RuntimeException e) {
                    return new String[]{"400", envelope(-1, "请求有误: " + e, null)};
                }
            }
            return new String[]{"404", envelope(404, "not found: " + r.method + " " + r.path, null)};
        }
    }

    private String envelope(int code, String msg, Object data) {
        return gson.toJson(m("code", code, "msg", msg, "data", data));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(pair, "");
            }
        }
    }

    /** The session: cookie "token", else the token inside the app's "pub" cookie. */
    private static String token(List<String> headers) {
        if (headers == null) return null;
        String pub = null;
        for (String header : headers) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq < 0) continue;
                String name = part.substring(0, eq).trim(), value = part.substring(eq + 1).trim();
                if (name.equals("token") && !value.isEmpty()) return value;
                if (name.equals("pub")) pub = value;
            }
        }
        try {
            String t = pub == null ? null : str(new JsonParser().parse(URLDecoder.decode(pub, "UTF-8")), "token");
            return t == null || t.isEmpty() ? null : t;
        } catch (RuntimeException | UnsupportedEncodingException e) {
            return null;
        }
    }

    private static String type(String key) {
        String k = key.toLowerCase();
        return k.endsWith(".png") ? "image/png" : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg"
                : k.endsWith(".gif") ? "image/gif" : k.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    private String newSession(User u) {
        String token = hex(16);
        s.sessions.put(token, u.id);
        return token;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- routing helpers

    /** "METHOD /path/{}" needing a signed-in user; {} is one path segment, handed over in r.v. */
    private void on(String route, Handler h) {
        add(route, true, h);
    }

    /** Same, open without a session (r.me is still set when there is one). */
    private void open(String route, Handler h) {
        add(route, false, h);
    }

    private void add(String route, boolean auth, Handler h) {
        String[] parts = route.split(" ");
        routes.add(new Route(parts[0], Pattern.compile(parts[1].replace("{}", "([^/]+)")), auth, h));
    }

    private static ApiError err(int code, String msg) {
        return new ApiError(code, msg);
    }

    /**
     * PageResult {l, t, o, ts} of items sorted for display. A ts/timestamp cursor from an earlier page
     * leaves out items made after it, so offsets stay stable; the first page hands out a new cursor.
     */
    private <T> Map<String, Object> page(Req r, List<T> items, ToLongFunction<T> time, Function<T, Object> view) {
        String ts = r.q("ts") != null ? r.q("ts") : r.q("timestamp");
        long cut = ts == null || !ts.matches("\\d+") ? Long.MAX_VALUE : Long.parseLong(ts);
        if (ts == null) ts = String.valueOf(s.now());
        List<T> kept = new ArrayList<>();
        for (T item : items) if (time.applyAsLong(item) <= cut) kept.add(item);
        int offset = (int) Math.min(kept.size(), Math.max(0, r.l("offset", 0)));
        int size = (int) r.l("size", 20);
        List<Object> list = new ArrayList<>();
        for (T item : kept.subList(offset, Math.min(kept.size(), offset + size))) list.add(view.apply(item));
        return m("l", list, "t", kept.size(), "o", offset + list.size(), "ts", ts);
    }

    private static Map<String, Object> collection(List<?> list) {
        return m("l", list);
    }

    private List<Object> users(List<Long> ids, User me) {
        List<Object> list = new ArrayList<>();
        for (Long id : ids) list.add(s.user(s.users.get(id), me));
        return list;
    }

    private Map<String, Object> momentPage(Req r, List<Moment> list) {
        return page(r, list, x -> x.time, x -> s.moment(x, r.me, true));
    }

    private List<Moment> followFeed(User me) {
        Map<Long, Long> idols = Store.of(s.follows, me.id);
        return s.list(me, true, x -> x.userId == me.id || idols.containsKey(x.userId));
    }

    private long cursor(Req r) {
        String ts = r.q("timestamp") != null ? r.q("timestamp") : r.q("ts");
        return ts == null || !ts.matches("\\d+") ? Long.MAX_VALUE : Long.parseLong(ts);
    }

    private List<Long> byNickname(List<Long> ids, String key) {
        if (key == null || key.isEmpty()) return ids;
        return ids.stream().filter(id -> String.valueOf(s.users.get(id).s("nickname")).contains(key)).collect(Collectors.toList());
    }

    private void follow(User fan, User idol) {
        Store.of(s.requests, fan.id).remove(idol.id);
        Store.of(s.follows, fan.id).put(idol.id, s.now());
    }

    // ---- endpoints

    private void routes() {
        // sign in, registration, account
        open("POST /verifyCode", r -> {
            String phone = r.b("phone");
            if (phone == null || phone.isEmpty()) throw err(-1, "请输入手机号");
            String code = String.format("%04d", random.nextInt(10000));
            s.codes.put(phone, code);
            return m("verifyCode", code);
        });
        open("POST /user/login", r -> {
            String phone = r.b("phone"), code = r.b("credential");
            if (phone == null || code == null || !code.equals(s.codes.get(phone))) throw err(-103, "验证码错误");
            s.codes.remove(phone);
            User u = s.byPhone(phone);
            if (u == null) {
                s.verified.put(phone, s.now());
                throw err(-104, "该手机号还未注册");
            }
            return signIn(r, u);
        });
        open("POST /user/register", r -> {
            String phone = r.b("phone"), nickname = r.b("nickname");
            if (phone == null || s.byPhone(phone) != null) throw err(-106, "该手机号已注册");
            Long checked = s.verified.get(phone);
            if (checked == null || s.now() - checked > VERIFIED_FOR) throw err(-105, "请先验证手机号");
            if (nickname == null || nickname.trim().isEmpty()) throw err(-1, "请输入昵称");
            s.verified.remove(phone);
            User u = s.newUser(phone, nickname);
            u.p.addProperty("gender", r.json().has("gender") ? r.json().get("gender").getAsInt() : 0);
            for (String k : new String[]{"profileImg", "countryCode"}) if (r.b(k) != null) u.p.addProperty(k, r.b(k));
            nim(u);
            return signIn(r, u);
        });
        open("GET /user/current", r -> {
            if (r.me == null && r.token != null) throw err(-100, "登录已失效"); // a session that ended (kicked, logged out)
            return r.me == null ? null : r.me.id;
        });
        on("POST /user/logout", r -> {
            s.sessions.remove(r.token);
            r.setCookies.add("token=; Path=/; Max-Age=0");
            return null;
        });
        on("GET /user/settings", r -> r.me.config);
        on("PUT /user/settings", r -> {
            boolean wasPrivate = r.me.on("privateAccount");
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                if (!e.getValue().isJsonNull() && r.me.config.has(e.getKey())) r.me.config.add(e.getKey(), e.getValue());
            }
            if (wasPrivate && !r.me.on("privateAccount")) {
                for (Long id : s.applicants(r.me.id).keySet()) follow(s.users.get(id), r.me);
            }
            return null;
        });
        on("PUT /user", r -> {
            for (String k : new String[]{"nickname", "signature", "profileImg", "bgImg", "birthday", "province", "city"}) {
                if (r.b(k) != null) r.me.p.addProperty(k, r.b(k));
            }
            nim(r.me);
            return null;
        });
        on("POST /user/deviceToken", r -> {
            r.me.deviceToken = r.b("registrationId");
            return null;
        });
        on("GET /user/nimToken", r -> {
            if (r.me.nimToken == null) r.me.nimToken = hex(16);
            nim(r.me);
            return r.me.nimToken;
        });
        on("PUT /user/preferCategories", r -> {
            r.me.preferCategories = r.json().get("categories");
            return null;
        });
        on("GET /user/tagId/{}", r -> {
            for (User u : s.users.values()) {
                if (u.tagId.equals(r.v.get(0)) && (u == r.me || u.on("findMeByTagId"))) return s.detail(u, r.me);
            }
            return null;
        });
        on("PUT /user/likeCover/{}", r -> {
            s.notify(s.user(Long.parseLong(r.v.get(0))).id, 8, r.me, null, 0, null);
            return null;
        });
        on("GET /user/{}", r -> s.detail(s.user(Long.parseLong(r.v.get(0))), r.me));

        open("GET /inviteCode/need", r -> s.inviteNeeded);
        open("POST /inviteCode/verify/{}", r -> {
            if (!s.inviteCodes.contains(r.v.get(0).trim())) throw err(-301, "邀请码无效");
            return true;
        });

        // follows
        on("PUT /follow/apply/{}", r -> {
            User idol = s.user(Long.parseLong(r.v.get(0)));
            if (idol == r.me) throw err(-1, "不能关注自己");
            if (s.blocked(r.me.id, idol.id)) throw err(-401, "你们之间存在拉黑关系，无法关注");
            if (Store.edge(s.follows, r.me.id, idol.id)) return true;
            if (idol.on("privateAccount")) {
                Store.of(s.requests, r.me.id).put(idol.id, s.now());
                return false;
            }
            follow(r.me, idol);
            s.notify(idol.id, 2, r.me, null, 0, null);
            return true;
        });
        on("PUT /follow/cancel/{}", r -> {
            long id = Long.parseLong(r.v.get(0));
            Store.of(s.follows, r.me.id).remove(id);
            Store.of(s.requests, r.me.id).remove(id);
            return null;
        });
        on("PUT /follow/agree/{}", r -> {
            User fan = s.user(Long.parseLong(r.v.get(0)));
            if (!Store.edge(s.requests, fan.id, r.me.id)) throw err(-1, "该请求已处理");
            follow(fan, r.me);
            s.notify(fan.id, 3, r.me, null, 0, null);
            return null;
        });
        on("PUT /follow/refuse/{}", r -> {
            Store.of(s.requests, Long.parseLong(r.v.get(0))).remove(r.me.id);
            return null;
        });
        on("PUT /follow/removeFans/{}", r -> {
            Store.of(s.follows, Long.parseLong(r.v.get(0))).remove(r.me.id);
            return null;
        });
        on("GET /follow/applyingList", r -> {
            Map<Long, Long> map = s.applicants(r.me.id);
            return page(r, Store.newest(map), map::get, id -> s.user(s.users.get(id), r.me));
        });
        on("GET /follow/fans", r -> {
            Map<Long, Long> map = s.fans(s.user(r.l("userId", 0)).id);
            return page(r, Store.newest(map), map::get, id -> s.user(s.users.get(id), r.me));
        });
        on("GET /follow/idols", r -> {
            Map<Long, Long> map = Store.of(s.follows, s.user(r.l("userId", 0)).id);
            return page(r, Store.newest(map), map::get, id -> s.user(s.users.get(id), r.me));
        });
        on("GET /follow/myFans", r -> {
            Map<Long, Long> map = s.fans(r.me.id);
            return page(r, byNickname(Store.newest(map), r.q("key")), map::get, id -> s.user(s.users.get(id), r.me));
        });
        on("GET /follow/myIdols", r -> {
            Map<Long, Long> map = Store.of(s.follows, r.me.id);
            return page(r, byNickname(Store.newest(map), r.q("key")), map::get, id -> s.user(s.users.get(id), r.me));
        });
        on("GET /follow/mutualFollowList", r -> {
            Map<Long, Long> fans = s.fans(r.me.id);
            List<Long> ids = Store.newest(Store.of(s.follows, r.me.id));
            ids.removeIf(id -> !fans.containsKey(id));
            return collection(users(byNickname(ids, r.q("key")), r.me));
        });
        on("GET /follow/searchFansAndIdols", r -> {
            Set<Long> ids = new LinkedHashSet<>(Store.newest(Store.of(s.follows, r.me.id)));
            ids.addAll(Store.newest(s.fans(r.me.id)));
            return collection(users(byNickname(new ArrayList<>(ids), r.q("key")), r.me));
        });

        // blacklist
        on("GET /blacklist", r -> collection(users(Store.newest(Store.of(s.blacks, r.me.id)), r.me)));
        on("PUT /blacklist/add/{}", r -> {
            User other = s.user(Long.parseLong(r.v.get(0)));
            Store.of(s.blacks, r.me.id).put(other.id, s.now());
            NimServer.setBlack(String.valueOf(r.me.id), String.valueOf(other.id), true);
            for (Map<Long, Map<Long, Long>> rel : Arrays.asList(s.follows, s.requests)) {
                Store.of(rel, r.me.id).remove(other.id);
                Store.of(rel, other.id).remove(r.me.id);
            }
            return null;
        });
        on("PUT /blacklist/remove/{}", r -> {
            Store.of(s.blacks, r.me.id).remove(Long.parseLong(r.v.get(0)));
            NimServer.setBlack(String.valueOf(r.me.id), r.v.get(0), false);
            return null;
        });

        // feeds
        on("GET /home/feed", r -> momentPage(r, followFeed(r.me)));
        on("GET /home/choicest", r -> momentPage(r, s.list(r.me, true, x -> x.chosen)));
        on("GET /home/newFeedCount", r -> {
            long cut = cursor(r);
            return cut == Long.MAX_VALUE ? 0 : (int) followFeed(r.me).stream().filter(x -> x.time > cut && x.userId != r.me.id).count();
        });
        on("GET /home/newChoicestCount", r -> {
            long cut = cursor(r);
            return cut == Long.MAX_VALUE ? 0 : s.list(r.me, true, x -> x.chosen && x.time > cut && x.userId != r.me.id).size();
        });
        on("PUT /home/ignoreMoment", r -> {
            Store.of(s.ignoredMoments, r.me.id).put(s.visibleMoment(r.q("momentId"), r.me).id, s.now());
            return null;
        });

        // moments
        on("POST /moment/share", this::share);
        on("GET /moment/category/{}", r -> {
            List<Integer> types = s.categoryTypes.get(r.v.get(0));
            if (types == null) throw err(-1, "分类不存在");
            return momentPage(r, s.list(r.me, true, x -> types.contains(x.type)));
        });
        on("GET /moment/userMomentList", r -> {
            User u = s.user(r.l("userId", 0));
            return momentPage(r, s.canSee(r.me, u.id) ? s.list(r.me, false, x -> x.userId == u.id) : new ArrayList<>());
        });
        on("GET /moment/mine", r -> momentPage(r, s.list(r.me, false, x -> x.userId == r.me.id)));
        on("GET /moment/myCollect", r -> {
            Map<String, Long> map = Store.of(s.collects, r.me.id);
            List<Moment> list = new ArrayList<>();
            for (String id : Store.newest(map)) {
                Moment x = s.moments.get(id);
                if (!x.deleted && s.canSee(r.me, x.userId)) list.add(x);
            }
            return page(r, list, x -> map.get(x.id), x -> s.moment(x, r.me, true));
        });
        on("DELETE /moment/{}", r -> {
            Moment x = s.visibleMoment(r.v.get(0), r.me);
            if (x.userId != r.me.id) throw err(-203, "只能删除自己的动态");
            x.deleted = true;
            return null;
        });
        on("PUT /moment/collect/cancel/{}", r -> {
            Store.of(s.collects, r.me.id).remove(r.v.get(0));
            return null;
        });
        on("PUT /moment/collect/{}", r -> {
            Store.of(s.collects, r.me.id).put(s.visibleMoment(r.v.get(0), r.me).id, s.now());
            return null;
        });
        on("PUT /moment/like/cancel/{}", r -> {
            Moment x = s.visibleMoment(r.v.get(0), r.me);
            x.likes.remove(r.me.id);
            s.notes.removeIf(n -> n.type == 4 && n.triggerId == r.me.id && x.id.equals(n.momentId));
            return null;
        });
        on("PUT /moment/like/{}", r -> {
            Moment x = s.visibleMoment(r.v.get(0), r.me);
            if (x.likes.put(r.me.id, s.now()) == null) s.notify(x.userId, 4, r.me, x.id, 0, null);
            return null;
        });
        on("GET /moment/plus/{}", r -> {
            Moment x = s.visibleMoment(r.v.get(0), r.me);
            x.browseCount++;
            return s.moment(x, r.me, true);
        });
        on("GET /moment/{}/similarMoment", r -> {
            Moment x = s.visibleMoment(r.v.get(0), r.me);
            List<Moment> list = s.list(r.me, true, y -> y.type == x.type && y.userId != x.userId);
            return list.isEmpty() ? null : s.moment(list.get(0), r.me, true);
        });
        on("GET /moment/weekly", r -> {
            Map<String, List<Moment>> weeks = new LinkedHashMap<>();
            Calendar c = Calendar.getInstance();
            for (Moment x : s.list(r.me, false, x -> x.userId == r.me.id)) {
                c.setTimeInMillis(x.time);
                weeks.computeIfAbsent(c.get(Calendar.YEAR) + "-" + c.get(Calendar.WEEK_OF_YEAR), k -> new ArrayList<>()).add(x);
            }
            return page(r, new ArrayList<>(weeks.values()), w -> w.get(0).time, w -> {
                c.setTimeInMillis(w.get(0).time);
                List<Object> simple = new ArrayList<>();
                for (Moment x : w) simple.add(m("id", x.id, "cover", Store.cover(x), "type", x.type, "createTime", Store.iso(x.time)));
                return m("year", c.get(Calendar.YEAR), "month", c.get(Calendar.MONTH) + 1, "week", c.get(Calendar.WEEK_OF_YEAR),
                        "userId", r.me.id, "moments", simple);
            });
        });
        on("GET /moment/monthly", r -> {
            int type = (int) r.l("type", 0);
            Map<String, List<Object>> months = new LinkedHashMap<>();
            Calendar c = Calendar.getInstance();
            for (Moment x : s.list(r.me, false, x -> x.userId == r.me.id
                    && (x.type == type || type == 1 && x.type == 2 || type == 3 && x.type == 4))) {
                c.setTimeInMillis(x.time);
                months.computeIfAbsent(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1), k -> new ArrayList<>())
                        .add(s.moment(x, r.me, false));
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : months.entrySet()) {
                String[] ym = e.getKey().split("-");
                list.add(m("year", Integer.parseInt(ym[0]), "month", Integer.parseInt(ym[1]), "moments", e.getValue()));
            }
            return collection(list);
        });
        on("POST /moment/comment", r -> {
            Moment x = s.visibleMoment(r.b("momentId"), r.me);
            String content = r.b("content");
            if (content == null || content.trim().isEmpty()) throw err(-1, "评论内容不能为空");
            Comment c = new Comment();
            c.id = ++s.commentIds;
            c.momentId = x.id;
            c.userId = r.me.id;
            c.content = content;
            c.time = s.now();
            Comment parent = null;
            if ("2".equals(r.b("type")) && r.b("replyComment") != null) {
                parent = s.comments.get(Integer.parseInt(r.b("replyComment").replaceAll("\\.0$", "")));
                if (parent == null || !parent.momentId.equals(x.id)) throw err(-1, "该评论已被删除");
                c.replyCommentId = parent.id;
                c.rootCommentId = parent.rootCommentId != 0 ? parent.rootCommentId : parent.id;
                c.replyUserId = parent.userId;
            }
            s.comments.put(c.id, c);
            if (parent != null) s.notify(parent.userId, 6, r.me, x.id, c.id, content);
            if (parent == null || parent.userId != x.userId) s.notify(x.userId, 5, r.me, x.id, c.id, content);
            return s.comment(c, r.me, false);
        });
        on("PUT /moment/comment/delete/{}", r -> {
            Comment c = s.comments.get(Integer.parseInt(r.v.get(0)));
            if (c == null) throw err(-1, "该评论已被删除");
            if (c.userId != r.me.id && s.moments.get(c.momentId).userId != r.me.id) throw err(-203, "无权删除该评论");
            s.comments.values().removeIf(x -> x.id == c.id || x.rootCommentId == c.id);
            return null;
        });
        on("GET /moment/comments", r -> page(r, s.commentsOf(s.visibleMoment(r.q("momentId"), r.me).id, c -> true),
                c -> c.time, c -> s.comment(c, r.me, false)));
        on("GET /moment/lzlRootComments", r -> page(r, s.commentsOf(s.visibleMoment(r.q("momentId"), r.me).id,
                c -> c.rootCommentId == 0), c -> c.time, c -> s.comment(c, r.me, true)));
        on("GET /moment/lzlSubComments", r -> {
            Comment root = s.comments.get((int) r.l("rootCommentId", 0));
            if (root == null) throw err(-1, "该评论已被删除");
            List<Comment> subs = s.commentsOf(s.visibleMoment(root.momentId, r.me).id, c -> c.rootCommentId == root.id);
            Collections.reverse(subs);
            return page(r, subs, c -> c.time, c -> s.comment(c, r.me, false));
        });
        on("GET /moment/likeUsers", r -> {
            Moment x = s.visibleMoment(r.q("momentId"), r.me);
            return page(r, Store.newest(x.likes), x.likes::get, id -> s.user(s.users.get(id), r.me));
        });
        on("POST /moment/browseWithSource", r -> {
            JsonElement list = r.json().get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    Moment x = s.moments.get(str(e, "momentId"));
                    if (x != null && !x.deleted) x.browseCount++;
                }
            }
            return null;
        });

        // topics and magazine
        open("GET /topic/moments", r -> {
            String topicId = r.q("topicId");
            if (topicId != null && !s.topics.containsKey(topicId)) throw err(-1, "话题不存在");
            return momentPage(r, s.list(r.me, true, x -> x.topicId != null && (topicId == null || topicId.equals(x.topicId))));
        });
        open("GET /topic/search", r -> {
            String key = r.q("keyword");
            List<Store.Topic> list = new ArrayList<>();
            for (Store.Topic t : s.topics.values()) if (key == null || t.title.contains(key)) list.add(0, t);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            long now = System.currentTimeMillis();
            return page(r, list, t -> t.begin, t -> m("id", t.id, "title", t.title, "subtitle", t.subtitle,
                    "beginTime", day.format(new Date(t.begin)), "endTime", t.end == 0 ? null : day.format(new Date(t.end)),
                    "status", t.end == 0 || t.end > now ? 1 : 2, "pop", s.pop(t), "bannerImg", t.bannerImg));
        });
        open("GET /topic/top", r -> {
            List<Store.Topic> list = new ArrayList<>(s.topics.values());
            list.sort((a, b) -> s.pop(b) - s.pop(a));
            return collection(list.subList(0, (int) Math.min(list.size(), r.l("num", 10))).stream()
                    .map(s::topic).collect(Collectors.toList()));
        });
        open("GET /tag/last7Days", r -> {
            long now = System.currentTimeMillis();
            return collection(s.days(Store.dayStart(now) - 6 * 86400000L, now, r.me));
        });
        open("GET /tag/periodicals", r -> {
            List<Store.Periodical> list = new ArrayList<>(s.periodicals.values());
            list.sort((a, b) -> Long.compare(b.begin, a.begin));
            return page(r, list, p -> 0, s::periodical);
        });
        open("GET /tag/periodical/{}", r -> {
            Store.Periodical p = s.periodicals.get(Long.parseLong(r.v.get(0)));
            if (p == null) throw err(-1, "该期杂志不存在");
            Map<String, Object> v = s.periodical(p);
            v.put("dailyArticles", s.days(p.begin, p.end, r.me));
            return v;
        });

        // notifications
        on("GET /notification", r -> {
            List<Note> list = new ArrayList<>();
            for (Note n : s.notes) if (n.userId == r.me.id) list.add(0, n);
            return page(r, list, n -> n.time, n -> s.note(n, r.me));
        });
        on("DELETE /notification/{}", r -> {
            s.notes.removeIf(n -> n.userId == r.me.id && n.id.equals(r.v.get(0)));
            return null;
        });
        on("GET /notification/unreadCount", r -> {
            int[] count = new int[9];
            for (Note n : s.notes) if (n.userId == r.me.id && !n.read) count[n.type]++;
            // followCount: pending follow requests, the badge of the notifications tab's request entry.
            return m("likeCount", count[4] + count[8], "commentCount", count[5] + count[6] + count[7],
                    "followCount", s.applicants(r.me.id).size(), "messageCount", 0);
        });
        on("GET /notification/readAll", r -> {
            for (Note n : s.notes) if (n.userId == r.me.id) n.read = true;
            return null;
        });

        // finding people
        on("GET /recommend/group", r -> {
            List<User> candidates = candidates(r.me);
            List<User> popular = new ArrayList<>(candidates);
            popular.sort((a, b) -> s.fans(b.id).size() - s.fans(a.id).size());
            List<Object> hot = new ArrayList<>(), known = new ArrayList<>();
            for (User u : popular.subList(0, Math.min(10, popular.size()))) {
                hot.add(s.recommendUser(u, r.me, s.fans(u.id).size() + " 位粉丝"));
            }
            for (User u : mayKnow(r.me, candidates)) known.add(s.recommendUser(u, r.me, "你关注的人也关注了TA"));
            return collection(Arrays.asList(m("name", "热门用户", "users", hot), m("name", "你可能认识", "users", known)));
        });
        on("GET /recommend", r -> {
            List<User> candidates = candidates(r.me);
            Set<User> picked = new LinkedHashSet<>(mayKnow(r.me, candidates));
            List<Object> list = new ArrayList<>();
            for (User u : picked) list.add(s.recommendUser(u, r.me, "你关注的人也关注了TA"));
            for (User u : candidates) if (!picked.contains(u) && list.size() < 30) list.add(s.recommendUser(u, r.me, "新朋友"));
            return collection(list);
        });
        on("GET /recommend/phoneBookFriends", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject c : r.me.contacts) {
                User u = s.byPhone(phone(str(c, "phone")));
                if (u != null && u != r.me && u.on("findMeByPhone") && !s.blocked(r.me.id, u.id)
                        && !Store.of(s.ignoredUsers, r.me.id).containsKey(u.id)) {
                    list.add(s.recommendUser(u, r.me, "手机联系人：" + str(c, "name")));
                }
            }
            return collection(list);
        });
        on("POST /recommend/ignore/{}", r -> {
            Store.of(s.ignoredUsers, r.me.id).put(Long.parseLong(r.v.get(0)), s.now());
            return null;
        });
        on("POST /phonebook", r -> {
            r.me.contacts.clear();
            for (String k : new String[]{"contacts", "list", "l"}) {
                JsonElement list = r.json().get(k);
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) if (e.isJsonObject()) r.me.contacts.add(e.getAsJsonObject());
                }
            }
            return null;
        });
        on("GET /phonebook", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject c : r.me.contacts) {
                User u = s.byPhone(phone(str(c, "phone")));
                boolean found = u != null && u.on("findMeByPhone") && !s.blocked(r.me.id, u.id);
                list.add(m("id", (long) list.size() + 1, "name", str(c, "name"), "phone", str(c, "phone"),
                        "countryCode", str(c, "countryCode"), "userId", found ? u.id : null,
                        "friendId", found ? String.valueOf(u.id) : null, "nickname", found ? u.p.get("nickname") : null,
                        "profileImg", found ? u.p.get("profileImg") : null, "o", found ? s.followState(r.me, u) : 0));
            }
            return collection(list);
        });

        // config, regions, catalogues, risk, uploads
        open("GET /config/categories", r -> collection(s.categories));
        open("GET /config/backgroundImgs", r -> collection(s.backgrounds));
        open("GET /config/emojis", r -> collection(s.emojis));
        open("GET /address/list", r -> collection(s.regions));
        open("GET /song/search", r -> page(r, search(s.songs, r.q("keyword"), "name", "albumName", "singers"), x -> 0, x -> x));
        open("GET /song/recommend", r -> collection(s.songs));
        open("POST /song/getByLink", r -> {
            String link = r.b("link");
            for (Map<String, Object> song : s.songs) if (link != null && link.contains((String) song.get("mid"))) return song;
            throw err(-1, "无法识别该链接");
        });
        open("GET /movie/search", r -> page(r, search(s.movies, r.q("keyword"), "title", "directors", "category"), x -> 0, x -> x));
        open("GET /movie/recommend", r -> collection(s.movies));
        open("GET /risk/isContainsSensitiveWord", r -> {
            String text = r.q("text") == null ? "" : r.q("text");
            try {
                if (text.matches(".*%[0-9A-Fa-f]{2}.*")) text = URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
            for (String w : Store.SENSITIVE) if (text.contains(w)) return true;
            return false;
        });
        open("GET /file/oss/getUploadObjectSignUrl", r -> {
            int quantity = (int) r.l("quantity", 1);
            if (quantity < 1 || quantity > 20) throw err(-1, "文件数量有误");
            boolean video = r.l("fileType", 1) == 2;
            String dir = (r.l("module", 1) != 1 ? "u/" : video ? "momentVideo/" : "m/") + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/";
            String ext = video ? ".mp4" : ".jpg";
            List<Object> tokens = new ArrayList<>();
            for (int i = 0; i < quantity; i++) {
                String key = dir + hex(8) + ext, sig = hex(8);
                s.uploadSigs.put(key, sig);
                tokens.add(m("key", key, "url", "http://" + r.host + "/upload/" + key + "?sig=" + sig));
            }
            return collection(tokens);
        });

        // feedback and reports
        on("POST /feedback", r -> {
            if (r.b("content") == null || r.b("content").trim().isEmpty()) throw err(-1, "请填写反馈内容");
            s.feedbacks.add(m("id", s.nextId(), "userId", r.me.id, "content", r.b("content"), "contact", r.b("contact"),
                    "img", r.b("img"), "status", 0, "createTime", Store.iso(s.now())));
            return null;
        });
        on("GET /feedback", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : s.feedbacks) if (r.me.id == (Long) f.get("userId")) list.add(0, f);
            return collection(list);
        });
        on("GET /feedback/{}", r -> {
            for (Map<String, Object> f : s.feedbacks) {
                if (r.me.id == (Long) f.get("userId") && f.get("id").toString().equals(r.v.get(0))) return f;
            }
            throw err(-1, "反馈不存在");
        });
        on("POST /complaint", r -> {
            JsonObject c = r.json();
            c.addProperty("userId", r.me.id);
            c.addProperty("createTime", Store.iso(s.now()));
            s.complaints.add(c);
            return null;
        });
    }

    /** Mirrors the user into the IM as a real backend does: account = user id, its IM token, nickname and avatar. */
    private static void nim(User u) {
        NimServer.account(String.valueOf(u.id), u.nimToken, u.s("nickname"), u.s("profileImg"));
    }

    private Object signIn(Req r, User u) {
        r.me = u;
        r.setCookies.add("token=" + newSession(u) + "; Path=/");
        return s.detail(u, u);
    }

    private Object share(Req r) {
        JsonObject b = r.json();
        Moment x = new Moment();
        x.type = b.has("type") ? b.get("type").getAsInt() : 0;
        x.feeling = r.b("feeling");
        x.emoji = r.b("emoji");
        x.video = b.get("video");
        x.position = b.get("position");
        x.pics = b.get("pics");
        if (x.type < 1 || x.type > 6) throw err(-1, "不支持的动态类型");
        if (x.type == 5 && (x.song = find(s.songs, "mid", r.b("songId"))) == null) throw err(-1, "歌曲不存在");
        if (x.type == 6 && (x.movie = find(s.movies, "extId", r.b("movieId"))) == null) throw err(-1, "电影不存在");
        if (r.b("topicId") != null && !r.b("topicId").isEmpty()) {
            if (!s.topics.containsKey(r.b("topicId"))) throw err(-1, "话题不存在");
            x.topicId = r.b("topicId");
        }
        x.id = String.valueOf(s.nextId());
        x.userId = r.me.id;
        x.time = s.now();
        Set<Long> tagged = new LinkedHashSet<>();
        if (x.pics != null && x.pics.isJsonArray()) {
            for (JsonElement pic : x.pics.getAsJsonArray()) {
                JsonElement marks = pic.isJsonObject() ? pic.getAsJsonObject().get("marks") : null;
                if (marks == null || !marks.isJsonArray()) continue;
                for (JsonElement mark : marks.getAsJsonArray()) {
                    User u = str(mark, "userId") == null ? null : s.users.get((long) Double.parseDouble(str(mark, "userId")));
                    if (u == null) continue;
                    mark.getAsJsonObject().add("nickname", u.p.get("nickname"));
                    mark.getAsJsonObject().add("profileImg", u.p.get("profileImg"));
                    tagged.add(u.id);
                }
            }
        }
        s.moments.put(x.id, x);
        for (Long id : tagged) s.notify(id, 7, r.me, x.id, 0, null);
        return s.moment(x, r.me, true);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> item : list) if (item.get(key).equals(value)) return item;
        return null;
    }

    private static List<Map<String, Object>> search(List<Map<String, Object>> list, String keyword, String... fields) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : list) {
            for (String f : fields) {
                if (keyword == null || String.valueOf(item.get(f)).contains(keyword)) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    /** Users me might follow: not me, not followed or applied to, no block either way, not ignored. */
    private List<User> candidates(User me) {
        List<User> list = new ArrayList<>();
        Map<Long, Long> ignored = Store.of(s.ignoredUsers, me.id);
        for (User u : s.users.values()) {
            if (u != me && s.followState(me, u) == 1 && !s.blocked(me.id, u.id) && !ignored.containsKey(u.id)) list.add(u);
        }
        Collections.reverse(list);
        return list;
    }

    /** Candidates followed by people me follows, most such links first (at most 10). */
    private List<User> mayKnow(User me, List<User> candidates) {
        Map<User, Integer> links = new HashMap<>();
        for (Long idol : Store.of(s.follows, me.id).keySet()) {
            for (User u : candidates) if (Store.edge(s.follows, idol, u.id)) links.merge(u, 1, Integer::sum);
        }
        List<User> list = new ArrayList<>(links.keySet());
        list.sort((a, b) -> links.get(b) - links.get(a));
        return list.subList(0, Math.min(10, list.size()));
    }

    /** Phone book numbers: digits only, without a leading +86. */
    private static String phone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("\\D", "");
        return digits.length() == 13 && digits.startsWith("86") ? digits.substring(2) : digits;
    }

    // ---- H5 pages

    private String page(String path, Map<String, String> q) {
        String id = q.get("id") == null ? "" : q.get("id");
        StringBuilder body = new StringBuilder();
        String title;
        switch (path) {
            case "/p/policies/agreement/index.html":
                title = "用户协议";
                body.append("<p>使用本应用即表示你同意本协议。</p>");
                break;
            case "/p/policies/privacy/index.html":
                title = "隐私政策";
                body.append("<p>我们仅为提供服务收集必要的信息。</p>");
                break;
            case "/p/share/moment/index.html": {
                Moment x = s.moments.get(id);
                if (x == null || x.deleted || !s.canSee(null, x.userId)) return null;
                title = s.users.get(x.userId).s("nickname") + "的动态";
                if (x.feeling != null) body.append("<p>").append(esc(x.feeling)).append("</p>");
                if (Store.cover(x) != null) body.append("<img src=\"/img/").append(esc(Store.cover(x))).append("\">");
                break;
            }
            case "/p/share/user/index.html": {
                User u = s.users.values().stream().filter(x -> x.tagId.equals(id)).findFirst().orElse(null);
                if (u == null) return null;
                title = u.s("nickname");
                body.append("<p>").append(esc(u.s("signature") == null ? "" : u.s("signature"))).append("</p>");
                break;
            }
            case "/p/tagazine/article/index.html": {
                Store.Article a = id.matches("\\d+") ? s.articles.get(Long.parseLong(id)) : null;
                if (a == null) return null;
                title = a.title;
                body.append("<img src=\"/img/").append(esc(a.cover)).append("\"><p>").append(esc(a.content)).append("</p>");
                break;
            }
            case "/p/tagazine/periodical/index.html": {
                Store.Periodical p = id.matches("\\d+") ? s.periodicals.get(Long.parseLong(id)) : null;
                if (p == null) return null;
                title = "Vol." + p.number;
                for (Store.Article a : s.articles.values()) {
                    if (a.time >= p.begin && a.time <= p.end) {
                        body.append("<p><a href=\"/p/tagazine/article/index.html?id=").append(a.id).append("\">")
                                .append(esc(a.title)).append("</a></p>");
                    }
                }
                break;
            }
            case "/p/music/index.html":
            case "/p/movie/index.html": {
                boolean music = path.contains("music");
                Map<String, Object> item = find(music ? s.songs : s.movies, music ? "mid" : "extId", id);
                if (item == null) return null;
                title = (String) item.get(music ? "name" : "title");
                body.append("<img src=\"/img/").append(esc((String) item.get("extCover"))).append("\">");
                break;
            }
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

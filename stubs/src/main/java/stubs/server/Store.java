// Stands in for the app's backend: the in-memory data of the stand-in REST server (ApiServer) and
// the JSON views the app reads (field names as in com.velmerex.data.model).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Store {

    /** A server error: code and msg go into the envelope; code 401 is sent as HTTP 401. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        long id, createTime;
        String phone, tagId, deviceToken, nimToken;
        /** Profile fields by JSON name: nickname, profileImg, gender, bgImg, countryCode, city, province, birthday, signature. */
        final JsonObject p = new JsonObject();
        /** UserConfig by JSON name. */
        final JsonObject config = new JsonObject();
        JsonElement preferCategories;
        final List<JsonObject> contacts = new ArrayList<>();

        String s(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        boolean on(String key) {
            JsonElement e = config.get(key);
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        }
    }

    static final class Moment {
        String id, feeling, emoji, topicId;
        long userId, time;
        int type, browseCount;
        JsonElement video, position, pics;
        Map<String, Object> song, movie;
        boolean chosen, deleted;
        final Map<Long, Long> likes = new LinkedHashMap<>();
    }

    static final class Comment {
        int id, replyCommentId, rootCommentId;
        String momentId, content;
        long userId, time;
        Long replyUserId;
    }

    static final class Note {
        String id, momentId, content;
        long userId, triggerId, time, commentId;
        int type;
        boolean read;
    }

    static final class Topic {
        String id, title, subtitle, bannerImg;
        long begin, end;
    }

    static final class Article {
        long id, authorId, time;
        String title, cover, summary, content;
    }

    static final class Periodical {
        long id, begin, end;
        String number, cover;
    }

    static final String[] SENSITIVE = {"赌博", "毒品", "诈骗", "敏感词"};
    private static final int[] COLORS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFD54F, 0xBA68C8, 0x4DB6AC, 0xFF8A65, 0x90A4AE};

    private long ids = 10000, clock;
    int commentIds;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    /** Calls answered per "METHOD /path". */
    final Map<String, Integer> hits = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    /** Phones whose code was right but that have no account yet (login answered -104): phone -> time. */
    final Map<String, Long> verified = new HashMap<>();
    final Map<String, Moment> moments = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    /** user -> (other user -> time): follows, pending follow requests, blocked users, ignored recommendations. */
    final Map<Long, Map<Long, Long>> follows = new HashMap<>(), requests = new HashMap<>(), blacks = new HashMap<>(),
            ignoredUsers = new HashMap<>();
    /** user -> (moment id -> time). */
    final Map<Long, Map<String, Long>> collects = new HashMap<>(), ignoredMoments = new HashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<Long, Article> articles = new LinkedHashMap<>();
    final Map<Long, Periodical> periodicals = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> uploadSigs = new HashMap<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<JsonObject> complaints = new ArrayList<>();
    boolean inviteNeeded;
    final Set<String> inviteCodes = new HashSet<>();

    final List<Map<String, Object>> regions = new ArrayList<>(), emojis = new ArrayList<>(),
            categories = new ArrayList<>(), songs = new ArrayList<>(), movies = new ArrayList<>();
    final Map<String, List<Integer>> categoryTypes = new LinkedHashMap<>();
    final List<String> backgrounds = new ArrayList<>();

    Store() {
        String[][] tree = {{"北京", "北京"}, {"上海", "上海"}, {"广东", "广州", "深圳", "珠海"},
                {"浙江", "杭州", "宁波"}, {"四川", "成都", "绵阳"}, {"其他国家", "美国", "日本", "英国"}};
        for (String[] row : tree) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (int i = 1; i < row.length; i++) children.add(m("name", row[i]));
            regions.add(m("name", row[0], "children", children));
        }
        String[] moods = {"开心", "难过", "生气", "平静"};
        for (int i = 0; i < moods.length; i++) emojis.add(m("name", moods[i], "path", image("cfg/emoji/" + i + ".png")));
        String[] cats = {"文字", "图片", "视频", "音乐", "电影"};
        int[][] catTypes = {{1, 2}, {3}, {4}, {5}, {6}};
        for (int i = 0; i < cats.length; i++) {
            categories.add(m("name", cats[i], "img", image("cfg/category/" + i + ".png")));
            List<Integer> types = new ArrayList<>();
            for (int t : catTypes[i]) types.add(t);
            categoryTypes.put(cats[i], types);
        }
        for (int i = 0; i < 3; i++) backgrounds.add(image("cfg/bg/" + i + ".png"));
        String[][] songData = {{"s1001", "夏夜晚风", "林木", "晚风"}, {"s1002", "海边的信", "苏青", "远方"}, {"s1003", "城市灯火", "林木", "灯火"}};
        for (String[] x : songData) {
            songs.add(m("mid", x[0], "name", x[1], "singers", Collections.singletonList(x[2]), "albumName", x[3],
                    "source", 1, "extCover", image("cfg/song/" + x[0] + ".png")));
        }
        Object[][] movieData = {{"m2001", "远山", 2016, "陈一", "剧情"}, {"m2002", "星际旅人", 2017, "王二", "科幻"},
                {"m2003", "小城故事", 2015, "陈一", "爱情"}};
        for (Object[] x : movieData) {
            movies.add(m("extId", x[0], "title", x[1], "year", x[2], "directors", Collections.singletonList(x[3]),
                    "category", x[4], "extCover", image("cfg/movie/" + x[0] + ".png")));
        }
    }

    // ---- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** String member of a JSON object, or null. */
    static String str(JsonElement o, String key) {
        JsonElement e = o != null && o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String iso(long time) {
        return time == 0 ? null : ISO8601Utils.format(new Date(time), true);
    }

    /** Strictly increasing clock, so items made in the same millisecond still have an order. */
    long now() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    long nextId() {
        return ++ids;
    }

    static <K> Map<K, Long> of(Map<Long, Map<K, Long>> map, long id) {
        return map.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    static boolean edge(Map<Long, Map<Long, Long>> map, long from, long to) {
        Map<Long, Long> m = map.get(from);
        return m != null && m.containsKey(to);
    }

    /** Keys of a key -> time map, newest first. */
    static <K> List<K> newest(Map<K, Long> map) {
        List<K> keys = new ArrayList<>(map.keySet());
        keys.sort(Comparator.comparing(map::get, Comparator.reverseOrder()));
        return keys;
    }

    /** Solid-colour image stored under key (png or jpg by its extension); returns the key. */
    String image(String key) {
        files.put(key, solid(COLORS[Math.abs(key.hashCode()) % COLORS.length], key.endsWith(".jpg") ? "jpg" : "png"));
        return key;
    }

    static byte[] solid(int rgb, String format) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- users and relations

    User newUser(String phone, String nickname) {
        User u = new User();
        u.id = nextId();
        u.createTime = now();
        u.phone = phone;
        u.tagId = String.valueOf(2000000 + u.id);
        u.p.addProperty("nickname", nickname);
        u.p.addProperty("countryCode", "+86");
        for (String k : new String[]{"findMeByPhone", "findMeByTagId", "findMeByQRCode", "enableUserNotice", "enableLikeNotice",
                "enableCommentNotice", "enableFollowNotice", "enableFansNotice", "enableMessageNotice", "enableTagNotice"}) {
            u.config.addProperty(k, true);
        }
        u.config.addProperty("privateAccount", false);
        u.config.addProperty("messageSetting", 1);
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(-1, "用户不存在");
        return u;
    }

    boolean blocked(long a, long b) {
        return edge(blacks, a, b) || edge(blacks, b, a);
    }

    /** me can see author's moments: own, or not blocked and (public or followed). */
    boolean canSee(User me, long author) {
        if (me != null && me.id == author) return true;
        if (me != null && blocked(me.id, author)) return false;
        return !users.get(author).on("privateAccount") || me != null && edge(follows, me.id, author);
    }

    int followState(User from, User to) {
        if (from == null || to == null) return 1;
        return edge(follows, from.id, to.id) ? 3 : edge(requests, from.id, to.id) ? 2 : 1;
    }

    /** fans of id: follower -> time. */
    Map<Long, Long> fans(long id) {
        Map<Long, Long> fans = new LinkedHashMap<>();
        for (Map.Entry<Long, Map<Long, Long>> e : follows.entrySet()) {
            Long t = e.getValue().get(id);
            if (t != null) fans.put(e.getKey(), t);
        }
        return fans;
    }

    /** People who applied to follow id: applicant -> time. */
    Map<Long, Long> applicants(long id) {
        Map<Long, Long> map = new LinkedHashMap<>();
        for (Map.Entry<Long, Map<Long, Long>> e : requests.entrySet()) {
            Long t = e.getValue().get(id);
            if (t != null) map.put(e.getKey(), t);
        }
        return map;
    }

    void notify(long to, int type, User trigger, String momentId, long commentId, String content) {
        if (to == trigger.id || blocked(to, trigger.id)) return;
        Note n = new Note();
        n.id = String.valueOf(nextId());
        n.userId = to;
        n.type = type;
        n.triggerId = trigger.id;
        n.momentId = momentId;
        n.commentId = commentId;
        n.content = content;
        n.time = now();
        notes.add(n);
    }

    // ---- moments

    Moment visibleMoment(String id, User me) {
        Moment x = id == null ? null : moments.get(id);
        if (x == null || x.deleted) throw new ApiError(-201, "该动态已被删除");
        if (!canSee(me, x.userId)) throw new ApiError(-202, "你没有权限查看该动态");
        return x;
    }

    /** Visible moments passing the filter, newest first; hidden ones ("ignoreMoment") left out when skipIgnored. */
    List<Moment> list(User me, boolean skipIgnored, Predicate<Moment> filter) {
        Map<String, Long> ignored = me == null || !skipIgnored ? Collections.<String, Long>emptyMap() : of(ignoredMoments, me.id);
        List<Moment> list = new ArrayList<>();
        for (Moment x : moments.values()) {
            if (!x.deleted && !ignored.containsKey(x.id) && canSee(me, x.userId) && filter.test(x)) list.add(x);
        }
        Collections.reverse(list);
        return list;
    }

    List<Comment> commentsOf(String momentId, Predicate<Comment> filter) {
        List<Comment> list = comments.values().stream().filter(c -> c.momentId.equals(momentId) && filter.test(c))
                .collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    static String cover(Moment x) {
        switch (x.type) {
            case 2: return x.emoji;
            case 3: return x.pics != null && x.pics.isJsonArray() && x.pics.getAsJsonArray().size() > 0
                    ? x.pics.getAsJsonArray().get(0).getAsJsonObject().get("key").getAsString() : null;
            case 4: return str(x.video, "key");
            case 5: return (String) x.song.get("extCover");
            case 6: return (String) x.movie.get("extCover");
            default: return null;
        }
    }

    int pop(Topic t) {
        int pop = 0;
        for (Moment x : moments.values()) if (!x.deleted && t.id.equals(x.topicId)) pop += 1 + x.likes.size();
        return pop;
    }

    // ---- views (JSON objects as the app's models)

    Map<String, Object> user(User u, User me) {
        return m("id", u.id, "nickname", u.p.get("nickname"), "profileImg", u.p.get("profileImg"), "gender", u.p.get("gender"),
                "followState", followState(me, u), "followedState", followState(u, me));
    }

    /** UserDetail / Friend. */
    Map<String, Object> detail(User u, User me) {
        Map<String, Object> v = user(u, me);
        for (Map.Entry<String, JsonElement> e : u.p.entrySet()) v.put(e.getKey(), e.getValue());
        Map<Long, Long> idols = of(follows, u.id), fans = fans(u.id);
        int mutual = 0;
        for (Long id : idols.keySet()) if (fans.containsKey(id)) mutual++;
        Set<String> places = new HashSet<>();
        for (Moment x : moments.values()) {
            if (!x.deleted && x.userId == u.id && str(x.position, "city") != null) places.add(str(x.position, "city"));
        }
        v.put("tagId", u.tagId);
        v.put("createTime", iso(u.createTime));
        v.put("phone", me != null && me.id == u.id ? u.phone : null);
        v.put("fansCount", fans.size());
        v.put("idolCount", idols.size());
        v.put("mutualFollowCount", mutual);
        v.put("footprint", places.size());
        v.put("black", me != null && edge(blacks, me.id, u.id));
        v.put("privateAccount", u.on("privateAccount"));
        return v;
    }

    Map<String, Object> topic(Topic t) {
        return t == null ? null : m("id", t.id, "title", t.title, "beginTime", iso(t.begin), "pop", pop(t), "bannerImg", t.bannerImg);
    }

    /** Moment, or MomentDetail when full. */
    Map<String, Object> moment(Moment x, User me, boolean full) {
        Map<String, Object> v = m("id", x.id, "userId", x.userId, "type", x.type, "feeling", x.feeling, "emoji", x.emoji,
                "song", x.song, "video", x.video, "movie", x.movie, "pics", x.pics, "topic", topic(topics.get(x.topicId)),
                "position", x.position, "createTime", iso(x.time), "collect", me != null && of(collects, me.id).containsKey(x.id),
                "sameCity", me != null && me.s("city") != null && me.s("city").equals(str(x.position, "city")),
                "chosen", x.chosen);
        if (full) {
            List<Comment> all = commentsOf(x.id, c -> true);
            List<Object> latest = new ArrayList<>(), likers = new ArrayList<>();
            for (Comment c : all.subList(0, Math.min(2, all.size()))) latest.add(comment(c, me, false));
            for (Long id : newest(x.likes)) if (likers.size() < 10) likers.add(user(users.get(id), me));
            v.put("user", user(users.get(x.userId), me));
            v.put("browseCount", x.browseCount);
            v.put("likeCount", x.likes.size());
            v.put("liked", me != null && x.likes.containsKey(me.id));
            v.put("comments", latest);
            v.put("likeUsers", likers);
            v.put("commentCount", all.size());
        }
        return v;
    }

    Map<String, Object> comment(Comment c, User me, boolean withSubs) {
        Map<String, Object> v = m("id", c.id, "momentId", c.momentId, "user", user(users.get(c.userId), me),
                "replyUser", c.replyUserId == null ? null : user(users.get(c.replyUserId), me), "content", c.content,
                "createTime", iso(c.time), "replyCommentId", c.replyCommentId, "rootCommentId", c.rootCommentId);
        if (withSubs) {
            List<Comment> subs = commentsOf(c.momentId, s -> s.rootCommentId == c.id);
            Collections.reverse(subs);
            List<Object> first = new ArrayList<>();
            for (Comment s : subs.subList(0, Math.min(3, subs.size()))) first.add(comment(s, me, false));
            v.put("subComments", first);
            v.put("subCommentCount", subs.size());
        }
        return v;
    }

    Map<String, Object> note(Note n, User me) {
        Moment x = n.momentId == null ? null : moments.get(n.momentId);
        return m("id", n.id, "userId", n.userId, "type", n.type, "triggerUser", user(users.get(n.triggerId), me),
                "momentId", n.momentId, "likeInfo", n.type == 4 ? m("momentId", n.momentId) : null,
                "commentInfo", n.commentId == 0 ? null : m("commentId", n.commentId, "momentId", n.momentId, "content", n.content),
                "moment", x == null || x.deleted ? null : moment(x, me, false), "read", n.read, "createTime", iso(n.time));
    }

    Map<String, Object> recommendUser(User u, User me, String reason) {
        List<String> pics = new ArrayList<>();
        for (Moment x : list(me, false, x -> x.userId == u.id && x.type == 3)) if (pics.size() < 3) pics.add(cover(x));
        return m("id", u.id, "userId", u.id, "nickname", u.p.get("nickname"), "profileImg", u.p.get("profileImg"),
                "followState", followState(me, u), "reason", reason, "pics", pics, "createTime", iso(u.createTime),
                "updateTime", iso(u.createTime));
    }

    Map<String, Object> article(Article a, int type, User me) {
        return m("id", a.id, "type", type, "title", a.title, "source", 1, "cover", a.cover, "summary", a.summary,
                "content", a.content, "author", users.containsKey(a.authorId) ? user(users.get(a.authorId), me) : null);
    }

    /** DailyArticles of the articles published in [from, to], newest day first; a day's newest article is its header (type 1), the others are normal (type 2). */
    List<Object> days(long from, long to, User me) {
        Map<Long, List<Object>> byDay = new LinkedHashMap<>();
        List<Article> list = new ArrayList<>(articles.values());
        list.sort(Comparator.comparingLong((Article a) -> a.time).reversed());
        for (Article a : list) {
            if (a.time >= from && a.time <= to) {
                List<Object> day = byDay.computeIfAbsent(dayStart(a.time), k -> new ArrayList<>());
                day.add(article(a, day.isEmpty() ? 1 : 2, me));
            }
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<Long, List<Object>> e : byDay.entrySet()) days.add(m("articles", e.getValue(), "publishDate", iso(e.getKey())));
        return days;
    }

    Map<String, Object> periodical(Periodical p) {
        return m("id", p.id, "number", p.number, "cover", p.cover, "beginDate", iso(p.begin), "endDate", iso(p.end));
    }
}

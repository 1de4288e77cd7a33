// Stand-in for the app's backend and outside hosts: the in-memory state, seeded from seed.json,
// and the JSON views of it (field names = the app's model field names).
package stormserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    // NotificationType, NotificationStatus, FollowStatus, SubscribeStatus values
    static final int COMMENT_MY_POST = 1, LIKE_MY_POST = 2, FOLLOW = 3;
    static final int UNREAD = 0, READ = 1;
    static final int NORMAL = 1, FOLLOWING = 2;
    static final int PLACEHOLDER_W = 320, PLACEHOLDER_H = 180;

    static class User {
        long id;
        String email = "", password = "", fullname = "", profile = "", image = "", deviceToken = "", token;
        int loginType = 1, deviceType = 1;
        long totalTime, createDate;
    }

    static class Category {
        long id;
        String name = "";
    }

    static class Posting {
        long id, authorId, categoryId, lessonId, creteDate, minutesAgo;
        int type, duration, premium;
        float ratio = -1;
        String name = "", title = "", content = "", image = "", video = "", sound = "", link = "", example = "",
                explain = "", note = "", hashTag = "";
        JsonElement listQuestion, listVocabulary;
        boolean deleted;
        Map<Long, Integer> votes = new HashMap<>();
    }

    static class Comment {
        long id, postingId, authorId, creteDate, minutesAgo;
        String comment = "";
        boolean deleted;
        Map<Long, Integer> votes = new HashMap<>();
    }

    static class Lesson {
        long id, ownerId, categoryId, creteDate, minutesAgo;
        String name = "", description = "", image = "", hashTag = "";
        boolean deleted;
        Set<Long> subscribers = new LinkedHashSet<>();
    }

    static class Notif {
        long id, ownerId, targetId, modifyDate;
        int type, status;
        List<Long> actors = new ArrayList<>();
    }

    static class Phrase {
        long id;
        String word = "", thirdPartyId = "", inputLanguage = "", outputLanguage = "", inputWord = "", outputWord = "",
                inputPhrase = "", outputPhrase = "", inputHighLight = "", outputHighLight = "";
    }

    static class Translator {
        String projectId = "", secretKey = "", message = "";
        int type, checked;
    }

    static class Img {
        long id;
        String ext;
        byte[] data;
        int width, height;
    }

    /** The shape of seed.json. */
    static class Seed {
        String version, countryCode;
        Map<String, String> settings = new LinkedHashMap<>();
        List<JsonObject> apps = new ArrayList<>();
        Map<String, String> dbFiles = new LinkedHashMap<>();
        Map<String, String> zips = new LinkedHashMap<>();
        List<Category> categories = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<long[]> follows = new ArrayList<>();
        List<Lesson> lessons = new ArrayList<>();
        List<long[]> subscriptions = new ArrayList<>();
        List<Posting> postings = new ArrayList<>();
        List<long[]> votes = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Phrase> phrases = new ArrayList<>();
        List<String[]> glossary = new ArrayList<>();
        List<String[]> examples = new ArrayList<>();
        List<Translator> translators = new ArrayList<>();
    }

    final Seed seed;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<Long, Category> categories = new LinkedHashMap<>();
    final Map<Long, Map<Long, Integer>> follows = new HashMap<>();
    final Map<Long, Posting> postings = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Lesson> lessons = new LinkedHashMap<>();
    final List<Notif> notifs = new ArrayList<>();
    final List<Phrase> phrases = new ArrayList<>();
    final List<String[]> glossary = new ArrayList<>();
    final List<String[]> examples = new ArrayList<>();
    final Map<Long, Img> images = new LinkedHashMap<>();
    long nextUser = 100000, nextPosting = 1, nextComment = 1, nextLesson = 1, nextNotif = 1, nextImage = 1, nextPhrase = 1;
    private final SecureRandom random = new SecureRandom();

    Store(File dir) throws Exception {
        try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "seed.json")), StandardCharsets.UTF_8)) {
            seed = StandInServer.GSON.fromJson(r, Seed.class);
        }
        long now = System.currentTimeMillis();
        for (Category c : seed.categories) {
            categories.put(c.id, c);
        }
        for (User u : seed.users) {
            u.password = md5(u.password);
            u.email = u.email.toLowerCase();
            u.createDate = now;
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (long[] f : seed.follows) {
            follow(f[0], f[1], FOLLOWING, now);
        }
        for (Lesson l : seed.lessons) {
            l.creteDate = now - l.minutesAgo * 60000L;
            lessons.put(l.id, l);
            nextLesson = Math.max(nextLesson, l.id + 1);
        }
        for (long[] s : seed.subscriptions) {
            lessons.get(s[0]).subscribers.add(s[1]);
        }
        for (Posting p : seed.postings) {
            p.creteDate = now - p.minutesAgo * 60000L;
            if (!p.image.isEmpty() && p.image.startsWith("ext/")) {
                p.ratio = (float) PLACEHOLDER_W / PLACEHOLDER_H;
            }
            postings.put(p.id, p);
            nextPosting = Math.max(nextPosting, p.id + 1);
        }
        for (long[] v : seed.votes) {
            vote(postings.get(v[0]), v[1], (int) v[2], now);
        }
        for (Comment c : seed.comments) {
            c.creteDate = now - c.minutesAgo * 60000L;
            comments.put(c.id, c);
            nextComment = Math.max(nextComment, c.id + 1);
            notify(postings.get(c.postingId).authorId, COMMENT_MY_POST, c.postingId, c.authorId, c.creteDate);
        }
        for (Phrase p : seed.phrases) {
            p.id = nextPhrase++;
            phrases.add(p);
        }
        glossary.addAll(seed.glossary);
        examples.addAll(seed.examples);
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder();
        for (byte x : d) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        u.token = s.toString();
        tokens.put(u.token, u.id);
        return u.token;
    }

    User byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    // ---- follows and notifications ----

    int followStatus(long userId, long targetId) {
        Map<Long, Integer> m = follows.get(userId);
        Integer s = m == null ? null : m.get(targetId);
        return s == null ? NORMAL : s;
    }

    /** Sets the follow state; a new FOLLOWING notifies the target. */
    void follow(long userId, long targetId, int status, long now) {
        int before = followStatus(userId, targetId);
        if (status == NORMAL) {
            Map<Long, Integer> m = follows.get(userId);
            if (m != null) {
                m.remove(targetId);
            }
        } else {
            follows.computeIfAbsent(userId, k -> new HashMap<>()).put(targetId, status);
        }
        if (status == FOLLOWING && before != FOLLOWING) {
            notify(targetId, FOLLOW, userId, userId, now);
        }
    }

    int countFollowers(long id) {
        int n = 0;
        for (Map<Long, Integer> m : follows.values()) {
            Integer s = m.get(id);
            if (s != null && s == FOLLOWING) {
                n++;
            }
        }
        return n;
    }

    int countFollowing(long id) {
        int n = 0;
        Map<Long, Integer> m = follows.get(id);
        if (m != null) {
            for (int s : m.values()) {
                if (s == FOLLOWING) {
                    n++;
                }
            }
        }
        return n;
    }

    /** One row per (owner, type, target); a new action moves its actor to the front and marks it unread. */
    void notify(long ownerId, int type, long targetId, long actorId, long now) {
        if (ownerId == actorId) {
            return;
        }
        Notif n = null;
        for (Notif x : notifs) {
            if (x.ownerId == ownerId && x.type == type && x.targetId == targetId) {
                n = x;
            }
        }
        if (n == null) {
            n = new Notif();
            n.id = nextNotif++;
            n.ownerId = ownerId;
            n.type = type;
            n.targetId = targetId;
            notifs.add(n);
        }
        n.actors.remove(actorId);
        n.actors.add(0, actorId);
        n.status = UNREAD;
        n.modifyDate = now;
    }

    int badge(long userId) {
        int n = 0;
        for (Notif x : notifs) {
            if (x.ownerId == userId && x.status == UNREAD) {
                n++;
            }
        }
        return n;
    }

    // ---- votes ----

    /** The vote a like transition (LikeStatus 1..6) leads to: +1, 0 or -1. */
    static int voteOf(int transition) {
        switch (transition) {
            case 1: case 6: return 1;
            case 3: case 5: return -1;
            default: return 0;
        }
    }

    /** The LikeStatus shown for a stored vote: LIKE 1, DISLIKE 3 or NORMAL 0. */
    static int likeStatusOf(Integer vote) {
        return vote == null || vote == 0 ? 0 : vote > 0 ? 1 : 3;
    }

    void vote(Posting p, long userId, int vote, long now) {
        Integer before = p.votes.get(userId);
        if (vote == 0) {
            p.votes.remove(userId);
        } else {
            p.votes.put(userId, vote);
        }
        if (vote == 1 && (before == null || before != 1)) {
            notify(p.authorId, LIKE_MY_POST, p.id, userId, now);
        }
    }

    static int sum(Map<Long, Integer> votes) {
        int n = 0;
        for (int v : votes.values()) {
            n += v;
        }
        return n;
    }

    int commentCount(long postingId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (!c.deleted && c.postingId == postingId) {
                n++;
            }
        }
        return n;
    }

    int postingCount(long lessonId) {
        int n = 0;
        for (Posting p : postings.values()) {
            if (!p.deleted && p.lessonId == lessonId) {
                n++;
            }
        }
        return n;
    }

    // ---- JSON views ----

    static String url(String base, String s) {
        if (s == null || s.isEmpty() || s.startsWith("http")) {
            return s == null ? "" : s;
        }
        return base + s;
    }

    static String profileUrl(String base, String p) {
        if (p == null || p.isEmpty() || p.startsWith("http")) {
            return p == null ? "" : p;
        }
        return p.contains("/") ? base + p : base + "ext/images.app.example/profile/" + p;
    }

    Map<String, Object> user(User u, User caller, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean self = caller != null && caller.id == u.id;
        m.put("id", u.id);
        m.put("fullname", u.fullname);
        m.put("email", self ? u.email : "");
        m.put("profile", profileUrl(base, u.profile));
        m.put("image", url(base, u.image));
        m.put("loginType", u.loginType);
        m.put("deviceType", u.deviceType);
        m.put("deviceToken", self ? u.deviceToken : "");
        m.put("follower", countFollowers(u.id));
        m.put("following", countFollowing(u.id));
        m.put("followerStatus", caller == null || self ? NORMAL : followStatus(caller.id, u.id));
        m.put("level", 1 + u.totalTime / 3600);
        m.put("totalTime", u.totalTime);
        m.put("userType", 0);
        if (self) {
            m.put("token", u.token == null ? "" : u.token);
        }
        return m;
    }

    Map<String, Object> userById(long id, User caller, String base) {
        User u = users.get(id);
        if (u == null) {
            u = new User();
            u.id = id;
        }
        return user(u, caller, base);
    }

    Map<String, Object> category(long id) {
        Category c = categories.get(id);
        if (c == null) {
            c = categories.get(0L);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c == null ? 0 : c.id);
        m.put("name", c == null ? "" : c.name);
        return m;
    }

    Map<String, Object> posting(Posting p, User caller, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("type", p.type);
        m.put("name", p.name);
        m.put("title", p.title);
        m.put("content", p.content);
        m.put("image", url(base, p.image));
        m.put("video", url(base, p.video));
        m.put("sound", url(base, p.sound));
        m.put("link", url(base, p.link));
        m.put("example", p.example);
        m.put("explain", p.explain);
        m.put("note", p.note);
        m.put("hashTag", p.hashTag);
        m.put("creteDate", p.creteDate);
        m.put("duration", p.duration);
        m.put("likeCount", sum(p.votes));
        m.put("likeStatus", caller == null ? 0 : likeStatusOf(p.votes.get(caller.id)));
        m.put("commentCount", commentCount(p.id));
        m.put("premium", p.premium);
        m.put("ratio", p.ratio);
        m.put("itemUser", userById(p.authorId, caller, base));
        m.put("itemCategory", category(p.categoryId));
        m.put("listQuestion", p.listQuestion == null || p.listQuestion.isJsonNull() ? new ArrayList<>() : p.listQuestion);
        m.put("listVocabulary", vocabulary(p, base));
        m.put("lessonId", p.lessonId);
        return m;
    }

    private Object vocabulary(Posting p, String base) {
        List<Object> out = new ArrayList<>();
        if (p.listVocabulary != null && p.listVocabulary.isJsonArray()) {
            for (JsonElement e : p.listVocabulary.getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                for (String k : new String[]{"image", "sound"}) {
                    if (v.has(k)) {
                        v.addProperty(k, url(base, v.get(k).getAsString()));
                    }
                }
                if (!v.has("creteDate")) {
                    v.addProperty("creteDate", p.creteDate);
                }
                out.add(v);
            }
        }
        return out;
    }

    Map<String, Object> comment(Comment c, User caller, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("postingId", c.postingId);
        m.put("comment", c.comment);
        m.put("creteDate", c.creteDate);
        m.put("likeCount", sum(c.votes));
        m.put("likeStatus", caller == null ? 0 : likeStatusOf(c.votes.get(caller.id)));
        m.put("itemUser", userById(c.authorId, caller, base));
        return m;
    }

    Map<String, Object> lesson(Lesson l, User caller, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("name", l.name);
        m.put("description", l.description);
        m.put("image", url(base, l.image));
        m.put("creteDate", l.creteDate);
        m.put("postingCount", postingCount(l.id));
        m.put("subscribeStatus", caller != null && l.subscribers.contains(caller.id) ? FOLLOWING : NORMAL);
        m.put("subscript", l.subscribers.size());
        m.put("itemUser", userById(l.ownerId, caller, base));
        m.put("itemCategory", category(l.categoryId));
        return m;
    }

    Map<String, Object> notification(Notif n, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n.actors.size() && i < 4; i++) {
            User a = users.get(n.actors.get(i));
            names.add(a == null ? "" : a.fullname);
        }
        User latest = users.get(n.actors.get(0));
        Posting p = n.type == FOLLOW ? null : postings.get(n.targetId);
        m.put("id", n.id);
        m.put("userId", n.actors.get(0));
        m.put("targetActionId", n.targetId);
        m.put("type", n.type);
        m.put("status", n.status);
        m.put("title", String.join(", ", names));
        m.put("subTitle", p == null ? "" : p.title);
        m.put("image", latest == null ? "" : profileUrl(base, latest.profile));
        m.put("numberAction", n.actors.size());
        m.put("modifyDate", n.modifyDate);
        return m;
    }

    Map<String, Object> phrase(Phrase p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("thirdPartyId", p.thirdPartyId);
        m.put("inputLanguage", p.inputLanguage);
        m.put("outputLanguage", p.outputLanguage);
        m.put("inputWord", p.inputWord);
        m.put("outputWord", p.outputWord);
        m.put("inputPhrase", p.inputPhrase);
        m.put("outputPhrase", p.outputPhrase);
        m.put("inputHighLight", p.inputHighLight);
        m.put("outputHighLight", p.outputHighLight);
        return m;
    }
}

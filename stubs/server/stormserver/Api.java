// Stand-in for the app's backend: every Retrofit path of network/**/*Service.java, answered from
// the in-memory Store. Reads without a known auth_token are anonymous; writes answer HTTP 401.
package stormserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stormserver.StandInServer.Call;
import stormserver.Store.Comment;
import stormserver.Store.Img;
import stormserver.Store.Lesson;
import stormserver.Store.Notif;
import stormserver.Store.Phrase;
import stormserver.Store.Posting;
import stormserver.Store.User;

final class Api {
    static final int USER_SUGGESTION = 1, LESSON_SUGGESTION = 2;

    private final Store s;

    Api(Store store) {
        this.s = store;
    }

    /** Thrown to answer with an HTTP error status. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    void handle(Call c) throws Exception {
        if (c.path.equals("translate/feed")) {
            Map<String, String> q = c.params();
            List<Object> segments;
            synchronized (s) {
                segments = Translation.feed(s, q.get("sl"), q.get("tl"), q.get("q") == null ? "" : q.get("q"));
            }
            List<Object> outer = new ArrayList<>();
            outer.add(segments);
            c.json(200, outer);
            return;
        }
        if (c.path.equals("image/uploadImage")) {
            upload(c);
            return;
        }
        JsonObject b;
        String text = c.bodyText().trim();
        try {
            JsonElement e = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            b = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            c.error(400, "Invalid data");
            return;
        }
        Object data;
        try {
            synchronized (s) {
                User me = s.byToken(c.header("auth_token"));
                data = route(c, c.path, b, me, c.base());
            }
        } catch (Fail f) {
            c.error(f.status, f.getMessage());
            return;
        }
        if (data != NO_REPLY) {
            c.ok(data);
        }
    }

    private static final Object NO_REPLY = new Object();

    private Object route(Call c, String path, JsonObject b, User me, String base) throws Exception {
        long now = System.currentTimeMillis();
        switch (path) {
            // ---- user ----
            case "user/registerV1": {
                String email = str(b, "email").trim().toLowerCase(Locale.ROOT), password = str(b, "password");
                if (email.isEmpty() || password.isEmpty()) {
                    c.code(1002, "Invalid data");
                    return NO_REPLY;
                }
                for (User u : s.users.values()) {
                    if (u.email.equals(email)) {
                        c.code(1003, "Email already exists");
                        return NO_REPLY;
                    }
                }
                User u = new User();
                u.id = s.nextUser++;
                u.email = email;
                u.password = password.toLowerCase(Locale.ROOT);
                u.fullname = str(b, "fullname");
                u.profile = str(b, "profile");
                u.loginType = num(b, "loginType");
                u.deviceType = num(b, "deviceType");
                u.deviceToken = str(b, "deviceToken");
                u.createDate = now;
                s.users.put(u.id, u);
                s.newToken(u);
                return s.user(u, u, base);
            }
            case "user/login": {
                String email = str(b, "email").trim().toLowerCase(Locale.ROOT);
                for (User u : s.users.values()) {
                    if (u.email.equals(email) && u.password.equalsIgnoreCase(str(b, "password"))) {
                        if (b.has("deviceToken")) {
                            u.deviceToken = str(b, "deviceToken");
                        }
                        if (u.token == null) {
                            s.newToken(u);
                        }
                        return s.user(u, u, base);
                    }
                }
                c.code(1004, "Wrong email or password");
                return NO_REPLY;
            }
            case "user/getUserDetail": {
                User u = s.users.get(lng(b, "id"));
                if (u == null) {
                    throw new Fail(404, "Not found");
                }
                return s.user(u, me, base);
            }
            case "user/getListSuggestionUserV1": {
                List<User> list = new ArrayList<>();
                if (num(b, "type") == LESSON_SUGGESTION) {
                    Map<Long, Integer> subs = new LinkedHashMap<>();
                    for (Lesson l : s.lessons.values()) {
                        if (!l.deleted) {
                            subs.merge(l.ownerId, l.subscribers.size(), Integer::sum);
                        }
                    }
                    for (long id : subs.keySet()) {
                        list.add(s.users.get(id));
                    }
                    list.sort(Comparator.comparingInt((User u) -> -subs.get(u.id)).thenComparingLong(u -> u.id));
                } else {
                    for (User u : s.users.values()) {
                        if (me == null || (u.id != me.id && s.followStatus(me.id, u.id) != Store.FOLLOWING)) {
                            list.add(u);
                        }
                    }
                    list.sort(Comparator.comparingInt((User u) -> -s.countFollowers(u.id)).thenComparingLong(u -> u.id));
                }
                return map(page(list, b), u -> s.user(u, me, base));
            }
            case "user/followV1": {
                User u = need(me);
                if (lng(b, "userId") != u.id) {
                    throw new Fail(401, "Unauthorized");
                }
                long target = lng(b, "targetId");
                if (!s.users.containsKey(target)) {
                    throw new Fail(404, "Not found");
                }
                int status = num(b, "status");
                s.follow(u.id, target, status == Store.FOLLOWING || status == 3 ? status : Store.NORMAL, now);
                return "";
            }
            // ---- posting ----
            case "posting/getListPostingV2":
                return map(page(postings(b, p -> true), b), p -> s.posting(p, me, base));
            case "posting/getListPostingByUserIdV1":
                if (longs(b, "listUserId").isEmpty()) {
                    return new ArrayList<>();
                }
                return map(page(postings(b, p -> true), b), p -> s.posting(p, me, base));
            case "posting/getListPostingByLesson": {
                long lessonId = lng(b, "lessonId");
                return map(page(postings(b, p -> p.lessonId == lessonId), b), p -> s.posting(p, me, base));
            }
            case "posting/getListRelatedHashTag": {
                String tag = str(b, "hashTag").trim();
                boolean mention = tag.startsWith("@");
                String word = tag.replaceFirst("^[#@]+", "");
                Pattern w = Pattern.compile("(?<![\\p{L}\\p{N}_])" + Pattern.quote(word) + "(?![\\p{L}\\p{N}_])",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                return map(page(postings(b, p -> !word.isEmpty() && (w.matcher(p.hashTag).find()
                        || w.matcher(p.title).find() || w.matcher(p.content).find()
                        || (mention && s.users.containsKey(p.authorId) && s.users.get(p.authorId).fullname.equalsIgnoreCase(word)))), b),
                        p -> s.posting(p, me, base));
            }
            case "posting/getPostingDetailV1":
                return s.posting(livePosting(lng(b, "id")), me, base);
            case "posting/insertPosting": {
                User u = need(me);
                Posting p = new Posting();
                JsonObject author = obj(b, "itemUser");
                p.authorId = author != null && s.users.containsKey(lng(author, "id")) ? lng(author, "id") : u.id;
                p.id = s.nextPosting++;
                p.creteDate = now;
                p.premium = num(b, "premium");
                p.lessonId = lng(b, "lessonId");
                if (p.lessonId != 0 && !s.lessons.containsKey(p.lessonId)) {
                    p.lessonId = 0;
                }
                fill(p, b, base);
                s.postings.put(p.id, p);
                return "";
            }
            case "posting/editPosting": {
                Posting p = ownPosting(b, need(me));
                fill(p, b, base);
                return s.posting(p, me, base);
            }
            case "posting/deletePosting": {
                Posting p = ownPosting(b, need(me));
                p.deleted = true;
                return s.posting(p, me, base);
            }
            case "posting/likePostingV1": {
                User u = need(me);
                Posting p = livePosting(lng(b, "postingId"));
                s.vote(p, u.id, Store.voteOf(num(b, "likeStatus")), now);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("postingId", p.id);
                m.put("likeStatus", Store.likeStatusOf(p.votes.get(u.id)));
                return m;
            }
            // ---- comment ----
            case "comment/getListComment": {
                long postingId = lng(b, "postingId"), last = lng(b, "lastCommentId");
                List<Comment> list = new ArrayList<>();
                for (Comment x : s.comments.values()) {
                    if (!x.deleted && x.postingId == postingId && ("2".equals(str(b, "sort")) || last <= 0 || x.id < last)) {
                        list.add(x);
                    }
                }
                list.sort(Comparator.comparingLong((Comment x) -> -x.id));
                if ("2".equals(str(b, "sort"))) {
                    list.sort(Comparator.comparingInt((Comment x) -> -Store.sum(x.votes)).thenComparingLong(x -> -x.id));
                    list = page(list, b);
                } else {
                    list = page(list, 0, num(b, "limit"));
                }
                return map(list, x -> s.comment(x, me, base));
            }
            case "comment/insertCommentV1": {
                User u = need(me);
                Posting p = livePosting(lng(b, "postingId"));
                Comment x = new Comment();
                x.id = s.nextComment++;
                x.postingId = p.id;
                x.authorId = u.id;
                x.comment = str(b, "comment");
                x.creteDate = now;
                s.comments.put(x.id, x);
                s.notify(p.authorId, Store.COMMENT_MY_POST, p.id, u.id, now);
                return s.comment(x, me, base);
            }
            case "comment/editComment": {
                Comment x = liveComment(lng(b, "id"));
                if (x.authorId != need(me).id) {
                    throw new Fail(403, "Forbidden");
                }
                x.comment = str(b, "comment");
                return s.comment(x, me, base);
            }
            case "comment/deleteComment": {
                Comment x = liveComment(lng(b, "id"));
                User u = need(me);
                Posting p = s.postings.get(x.postingId);
                if (x.authorId != u.id && (p == null || p.authorId != u.id)) {
                    throw new Fail(403, "Forbidden");
                }
                x.deleted = true;
                return s.comment(x, me, base);
            }
            case "comment/likeComment": {
                User u = need(me);
                Comment x = liveComment(lng(b, "commentId"));
                int v = Store.voteOf(num(b, "likeStatus"));
                if (v == 0) {
                    x.votes.remove(u.id);
                } else {
                    x.votes.put(u.id, v);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("commentId", x.id);
                m.put("likeStatus", Store.likeStatusOf(x.votes.get(u.id)));
                return m;
            }
            // ---- notification ----
            case "notification/getListNotification": {
                User u = need(me);
                List<Notif> list = new ArrayList<>();
                for (Notif n : s.notifs) {
                    if (n.ownerId == u.id) {
                        list.add(n);
                    }
                }
                list.sort(Comparator.comparingLong((Notif n) -> -n.modifyDate).thenComparingLong(n -> -n.id));
                return map(page(list, b), n -> s.notification(n, base));
            }
            case "notification/readNotification":
            case "notification/readAllNotification": {
                User u = need(me);
                boolean all = path.endsWith("readAllNotification");
                for (Notif n : s.notifs) {
                    if (n.ownerId == u.id && (all || n.id == lng(b, "id"))) {
                        n.status = Store.READ;
                    }
                }
                return "";
            }
            // ---- appsetting ----
            case "appsetting/getAppSetting": {
                User u = need(me);
                if (b.has("deviceToken")) {
                    u.deviceToken = str(b, "deviceToken");
                }
                u.totalTime = Math.max(u.totalTime, lng(b, "totalTime"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("badge", s.badge(u.id));
                m.put("itemUser", s.user(u, u, base));
                return m;
            }
            // ---- lesson ----
            case "lesson/getListLessons":
                return map(page(lessons(b, l -> true, true), b), l -> s.lesson(l, me, base));
            case "lesson/getListLessonsByUserId": {
                long owner = lng(b, "userId");
                return map(page(lessons(b, l -> l.ownerId == owner, false), b), l -> s.lesson(l, me, base));
            }
            case "lesson/getListSuggestLessons": {
                List<Lesson> list = lessons(b, l -> me == null || !l.subscribers.contains(me.id), false);
                list.sort(Comparator.comparingInt((Lesson l) -> -l.subscribers.size()).thenComparingLong(l -> -l.id));
                return map(page(list, b), l -> s.lesson(l, me, base));
            }
            case "lesson/searchLesson":
            case "lesson/getListRelatedHashTag": {
                boolean tags = path.endsWith("HashTag");
                String k = str(b, "hashTag").trim().replaceFirst(tags ? "^#+" : "^$", "").toLowerCase(Locale.ROOT);
                return map(page(lessons(b, l -> !k.isEmpty() && (l.name.toLowerCase(Locale.ROOT).contains(k)
                        || l.description.toLowerCase(Locale.ROOT).contains(k)
                        || (tags && l.hashTag.toLowerCase(Locale.ROOT).contains(k))), false), b), l -> s.lesson(l, me, base));
            }
            case "lesson/getLessonDetail":
                return s.lesson(liveLesson(lng(b, "id")), me, base);
            case "lesson/insertLesson": {
                User u = need(me);
                Lesson l = new Lesson();
                l.id = s.nextLesson++;
                l.ownerId = u.id;
                l.creteDate = now;
                fill(l, b);
                s.lessons.put(l.id, l);
                return s.lesson(l, me, base);
            }
            case "lesson/editLesson": {
                Lesson l = ownLesson(b, need(me));
                fill(l, b);
                return s.lesson(l, me, base);
            }
            case "lesson/deleteLesson": {
                Lesson l = ownLesson(b, need(me));
                l.deleted = true;
                return "";
            }
            case "lesson/subscribe": {
                User u = need(me);
                Lesson l = liveLesson(lng(b, "targetId"));
                if (num(b, "status") == Store.FOLLOWING) {
                    l.subscribers.add(u.id);
                } else {
                    l.subscribers.remove(u.id);
                }
                return "";
            }
            // ---- phrase and translate ----
            case "phrase/getListPhraseByWord": {
                String word = str(b, "word").trim(), in = str(b, "inputLanguage"), out = str(b, "outputLanguage");
                List<Phrase> list = new ArrayList<>();
                for (Phrase p : s.phrases) {
                    if (p.inputLanguage.equalsIgnoreCase(in) && p.outputLanguage.equalsIgnoreCase(out)
                            && (p.word.equalsIgnoreCase(word) || p.inputWord.equalsIgnoreCase(word) || p.outputWord.equalsIgnoreCase(word))) {
                        list.add(p);
                    }
                }
                return map(page(list, b), s::phrase);
            }
            case "phrase/insertListPhrase": {
                String word = str(b, "word").trim().toLowerCase(Locale.ROOT), in = str(b, "inputLanguage"), out = str(b, "outputLanguage");
                JsonArray list = b.has("listPhrase") && b.get("listPhrase").isJsonArray() ? b.getAsJsonArray("listPhrase") : new JsonArray();
                for (JsonElement e : list) {
                    Phrase p = StandInServer.GSON.fromJson(e, Phrase.class);
                    p.word = word;
                    p.inputLanguage = in;
                    p.outputLanguage = out;
                    p.thirdPartyId = nz(p.thirdPartyId);
                    p.inputPhrase = nz(p.inputPhrase);
                    p.outputPhrase = nz(p.outputPhrase);
                    boolean dup = false;
                    for (Phrase x : s.phrases) {
                        dup |= x.inputLanguage.equals(in) && x.outputLanguage.equals(out)
                                && ((!p.thirdPartyId.isEmpty() && x.thirdPartyId.equals(p.thirdPartyId))
                                || (x.inputPhrase.equals(p.inputPhrase) && x.outputPhrase.equals(p.outputPhrase)));
                    }
                    if (dup) {
                        continue;
                    }
                    p.inputWord = nz(p.inputWord);
                    p.outputWord = nz(p.outputWord);
                    p.inputHighLight = nz(p.inputHighLight);
                    p.outputHighLight = nz(p.outputHighLight);
                    p.id = s.nextPhrase++;
                    s.phrases.add(p);
                    if (!p.inputHighLight.isEmpty() && !p.outputHighLight.isEmpty()
                            && Translation.lookup(s, in, out, p.inputHighLight) == null) {
                        s.glossary.add(new String[]{in, out, p.inputHighLight, p.outputHighLight});
                    }
                }
                return "";
            }
            case "translate/getListTranslate": {
                List<Object> list = new ArrayList<>();
                for (Store.Translator t : s.seed.translators) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("projectId", t.projectId);
                    m.put("secretKey", t.secretKey);
                    m.put("message", t.message.replace("{base}", base));
                    m.put("type", t.type);
                    m.put("checked", t.checked);
                    list.add(m);
                }
                return list;
            }
            default:
                throw new Fail(404, "Not found");
        }
    }

    // ---- image upload and serving ----

    private void upload(Call c) throws Exception {
        synchronized (s) {
            if (s.byToken(c.header("auth_token")) == null) {
                c.error(401, "Unauthorized");
                return;
            }
        }
        String type = c.header("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!m.find()) {
            c.error(400, "Invalid data");
            return;
        }
        byte[] body = c.body();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + m.group(1);
        Img img = null;
        for (int i = text.indexOf(delim); i >= 0; ) {
            int next = text.indexOf("\r\n" + delim, i + delim.length());
            int head = text.indexOf("\r\n\r\n", i);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = text.substring(i, head);
            if (headers.contains("name=\"picture\"")) {
                Matcher f = Pattern.compile("filename=\"[^\"]*?(?:\\.([A-Za-z0-9]+))?\"").matcher(headers);
                img = new Img();
                img.ext = f.find() && f.group(1) != null ? f.group(1).toLowerCase(Locale.ROOT) : "png";
                img.data = java.util.Arrays.copyOfRange(body, head + 4, next);
            }
            i = next + 2;
        }
        BufferedImage bi = img == null ? null : ImageIO.read(new ByteArrayInputStream(img.data));
        if (bi == null) {
            c.error(400, "Invalid data");
            return;
        }
        img.width = bi.getWidth();
        img.height = bi.getHeight();
        Map<String, Object> r = new LinkedHashMap<>();
        synchronized (s) {
            img.id = s.nextImage++;
            s.images.put(img.id, img);
        }
        r.put("id", img.id);
        r.put("url", c.base() + "files/images/" + img.id + "." + img.ext);
        r.put("width", img.width);
        r.put("height", img.height);
        c.ok(r);
    }

    void image(Call c) throws Exception {
        Img img;
        synchronized (s) {
            Matcher m = Pattern.compile("(\\d+)\\.\\w+").matcher(c.path);
            img = m.matches() ? s.images.get(Long.parseLong(m.group(1))) : null;
        }
        if (img == null) {
            c.error(404, "Not found");
        } else {
            c.send(200, "image/" + (img.ext.equals("jpg") ? "jpeg" : img.ext), img.data);
        }
    }

    // ---- helpers ----

    private static User need(User me) {
        if (me == null) {
            throw new Fail(401, "Unauthorized");
        }
        return me;
    }

    private Posting livePosting(long id) {
        Posting p = s.postings.get(id);
        if (p == null || p.deleted) {
            throw new Fail(404, "Not found");
        }
        return p;
    }

    private Posting ownPosting(JsonObject b, User u) {
        Posting p = livePosting(lng(b, "id"));
        if (p.authorId != u.id) {
            throw new Fail(403, "Forbidden");
        }
        return p;
    }

    private Comment liveComment(long id) {
        Comment x = s.comments.get(id);
        if (x == null || x.deleted) {
            throw new Fail(404, "Not found");
        }
        return x;
    }

    private Lesson liveLesson(long id) {
        Lesson l = s.lessons.get(id);
        if (l == null || l.deleted) {
            throw new Fail(404, "Not found");
        }
        return l;
    }

    private Lesson ownLesson(JsonObject b, User u) {
        Lesson l = liveLesson(lng(b, "id"));
        if (l.ownerId != u.id) {
            throw new Fail(403, "Forbidden");
        }
        return l;
    }

    /** Live postings filtered by listType, listUserId and the extra test, sorted by (creteDate, id). */
    private List<Posting> postings(JsonObject b, Predicate<Posting> test) {
        List<Long> types = longs(b, "listType"), users = longs(b, "listUserId");
        List<Posting> list = new ArrayList<>();
        for (Posting p : s.postings.values()) {
            if (!p.deleted && (types.isEmpty() || types.contains((long) p.type))
                    && (users.isEmpty() || users.contains(p.authorId)) && test.test(p)) {
                list.add(p);
            }
        }
        Comparator<Posting> cmp = Comparator.comparingLong((Posting p) -> p.creteDate).thenComparingLong(p -> p.id);
        list.sort("ASC".equalsIgnoreCase(str(b, "sort")) ? cmp : cmp.reversed());
        return list;
    }

    private List<Lesson> lessons(JsonObject b, Predicate<Lesson> test, boolean userFilter) {
        List<Long> users = userFilter ? longs(b, "listUserId") : new ArrayList<>();
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : s.lessons.values()) {
            if (!l.deleted && (users.isEmpty() || users.contains(l.ownerId)) && test.test(l)) {
                list.add(l);
            }
        }
        Comparator<Lesson> cmp = Comparator.comparingLong((Lesson l) -> l.creteDate).thenComparingLong(l -> l.id);
        list.sort("ASC".equalsIgnoreCase(str(b, "sort")) ? cmp : cmp.reversed());
        return list;
    }

    private void fill(Posting p, JsonObject b, String base) {
        p.type = num(b, "type");
        p.name = str(b, "name");
        p.title = str(b, "title");
        p.content = str(b, "content");
        p.image = str(b, "image");
        p.video = str(b, "video");
        p.sound = str(b, "sound");
        p.link = str(b, "link");
        p.example = str(b, "example");
        p.explain = str(b, "explain");
        p.note = str(b, "note");
        p.hashTag = str(b, "hashTag");
        p.duration = num(b, "duration");
        JsonObject cat = obj(b, "itemCategory");
        p.categoryId = cat == null ? 0 : lng(cat, "id");
        p.listQuestion = b.has("listQuestion") && b.get("listQuestion").isJsonArray() ? b.get("listQuestion") : new JsonArray();
        p.listVocabulary = b.has("listVocabulary") && b.get("listVocabulary").isJsonArray() ? b.get("listVocabulary") : new JsonArray();
        p.ratio = -1;
        Matcher m = Pattern.compile(Pattern.quote(base) + "files/images/(\\d+)\\.").matcher(p.image);
        if (m.lookingAt() && s.images.containsKey(Long.parseLong(m.group(1)))) {
            Img img = s.images.get(Long.parseLong(m.group(1)));
            p.ratio = (float) img.width / img.height;
        } else if (p.image.startsWith(base + "ext/")) {
            p.ratio = (float) Store.PLACEHOLDER_W / Store.PLACEHOLDER_H;
        }
    }

    private static void fill(Lesson l, JsonObject b) {
        l.name = str(b, "name");
        l.description = str(b, "description");
        l.image = str(b, "image");
        JsonObject cat = obj(b, "itemCategory");
        l.categoryId = cat == null ? 0 : lng(cat, "id");
    }

    private static <T> List<T> page(List<T> list, JsonObject b) {
        return page(list, num(b, "offset"), num(b, "limit"));
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        offset = Math.max(0, offset);
        limit = limit <= 0 ? 20 : Math.min(limit, 100);
        return offset >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + limit)));
    }

    private static <T> List<Object> map(List<T> list, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : list) {
            out.add(f.apply(t));
        }
        return out;
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String k) {
        try {
            return Long.parseLong(str(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String k) {
        return (int) lng(o, k);
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<Long> longs(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsLong());
            }
        }
        return out;
    }
}

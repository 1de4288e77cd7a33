// Stand-in for the outside hosts the app calls, reached as /ext/<host><path>: the settings and
// suggestion files, the IP lookup, the three database zips, the form-POST translator, the
// example-sentence page, and plain placeholder images (PNG) and sounds (a short WAV tone).
package stormserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stormserver.StandInServer.Call;
import stormserver.Store.Lesson;
import stormserver.Store.Posting;

/**
 * Routes each /ext request by host and path, checked in a fixed order: seed-mapped database zips
 * first, then the IP lookup, settings and suggestion JSON, the translator form POST and the
 * example page. After those, any image path gets a generated PNG cached per host and path, any
 * audio path gets the same WAV tone, other .html or slash-ended paths get a generic page, and
 * everything else is a 404. Every image is sent as image/png and every sound as audio/wav,
 * whatever file extension was asked for.
 */
final class Ext {
    private final Store s;
    private final Map<String, byte[]> zips;
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final byte[] tone = tone();

    Ext(Store store, Map<String, byte[]> zips) {
        this.s = store;
        this.zips = zips;
    }

    void handle(Call c) throws Exception {
        int slash = c.path.indexOf('/');
        String host = (slash < 0 ? c.path : c.path.substring(0, slash)).toLowerCase(Locale.ROOT);
        String rest = slash < 0 ? "" : c.path.substring(slash);
        String lower = rest.toLowerCase(Locale.ROOT);
        String base = c.base();
        String zip = s.seed.zips.get(host + rest);
        if (zip != null && zips.containsKey(zip)) {
            c.send(200, "application/zip", zips.get(zip));
        } else if (host.equals("ip-api.com") && rest.startsWith("/json")) {
            // Unlike ip-api.com's /json reply, which also carries fields such as country, region,
            // city, lat, lon, timezone and isp, this reply gives only status, query and the seed's
            // fixed countryCode, whatever the caller's address.
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "success");
            m.put("query", c.remoteAddress());
            m.put("countryCode", s.seed.countryCode);
            c.json(200, m);
        } else if (lower.startsWith("/appsetting/") && lower.endsWith(".txt")) {
            c.json(200, settings(base));
        } else if (lower.endsWith("/suggest.txt")) {
            synchronized (s) {
                c.json(200, suggest(base));
            }
        } else if (host.equals("translate.yandex.net") && rest.equals("/api/v1.5/tr.json/translate")) {
            yandex(c);
        } else if (host.equals("glosbe.com") && rest.split("/").length == 4 && !rest.startsWith("/images/")) {
            String[] p = rest.split("/");
            String page;
            synchronized (s) {
                page = Translation.examplePage(s, base, p[1], p[2], URLDecoder.decode(p[3].replace("+", "%2B"), "UTF-8"));
            }
            c.send(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (lower.matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
            c.send(200, "image/png", pictures.computeIfAbsent(host + rest, k -> picture(k, k.contains("/profile/"))));
        } else if (lower.matches(".*\\.(mp3|wav|ogg|m4a)")) {
            c.send(200, "audio/wav", tone);
        } else if (lower.endsWith(".html") || lower.endsWith("/")) {
            String t = Translation.esc(host + rest);
            c.send(200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
                    + "</title></head><body><h1>" + t + "</h1><p>Stand-in page.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            c.error(404, "Not found");
        }
    }

    /** settings.txt: status, data (every key the app reads, as strings) and app. */
    private Map<String, Object> settings(String base) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", s.seed.version);
        for (Map.Entry<String, String> e : s.seed.settings.entrySet()) {
            data.put(e.getKey(), e.getValue().replace("{base}", base));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "200");
        m.put("data", data);
        m.put("app", s.seed.apps);
        return m;
    }

    /** suggest.txt: one group per lesson with postings: {id, name, image, user, posting[ASC]}. */
    private Map<String, Object> suggest(String base) {
        List<Object> groups = new ArrayList<>();
        List<Lesson> lessons = new ArrayList<>(s.lessons.values());
        lessons.sort(Comparator.comparingLong((Lesson l) -> -l.subscribers.size()).thenComparingLong(l -> l.id));
        for (Lesson l : lessons) {
            if (l.deleted) {
                continue;
            }
            List<Posting> list = new ArrayList<>();
            for (Posting p : s.postings.values()) {
                if (!p.deleted && p.lessonId == l.id) {
                    list.add(p);
                }
            }
            if (list.isEmpty()) {
                continue;
            }
            list.sort(Comparator.comparingLong((Posting p) -> p.creteDate).thenComparingLong(p -> p.id));
            List<Object> postings = new ArrayList<>();
            for (Posting p : list) {
                postings.add(s.posting(p, null, base));
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", l.id);
            g.put("name", l.name);
            g.put("image", Store.url(base, l.image));
            g.put("user", s.userById(l.ownerId, null, base));
            g.put("posting", postings);
            groups.add(g);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 200);
        m.put("data", groups);
        return m;
    }

    /** Form POST lang=<src>-<dst>, key, text -> {"code":200,"lang":..,"text":[..]}; an unknown key is 403. */
    private void yandex(Call c) throws Exception {
        Map<String, String> p = c.params();
        boolean known = false;
        for (Store.Translator t : s.seed.translators) {
            known |= !t.secretKey.isEmpty() && t.secretKey.equals(p.get("key"));
        }
        if (!known) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", 401);
            m.put("message", "API key is invalid");
            c.json(403, m);
            return;
        }
        String lang = p.get("lang") == null ? "en-en" : p.get("lang");
        String[] pair = lang.split("-", 2);
        List<String> text = new ArrayList<>();
        synchronized (s) {
            text.add(Translation.translate(s, pair[0], pair.length > 1 ? pair[1] : pair[0], p.get("text") == null ? "" : p.get("text")));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("lang", lang);
        m.put("text", text);
        c.json(200, m);
    }

    /** A plain PNG: a colour taken from the path; profile pictures are a circle. */
    private static byte[] picture(String key, boolean profile) {
        int w = profile ? 96 : Store.PLACEHOLDER_W, h = profile ? 96 : Store.PLACEHOLDER_H;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        Color color = Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        g.setColor(color);
        if (profile) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h);
            g.setColor(color.darker());
            g.fillOval(w / 2 - 30, h / 2 - 30, 60, 60);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 0.4 s of a 440 Hz tone, 8 kHz 8-bit mono PCM WAV. */
    private static byte[] tone() {
        int n = 3200;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + n, 4);
        for (char ch : "WAVEfmt ".toCharArray()) {
            out.write(ch);
        }
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        for (char ch : "data".toCharArray()) {
            out.write(ch);
        }
        le(out, n, 4);
        for (int i = 0; i < n; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }
}

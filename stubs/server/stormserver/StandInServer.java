// Stand-in for the app's backend and for every outside host the app calls (not part of the app).
// One loopback HTTP server: /api/<retrofit path> is the backend, /ext/<host><path> the outside
// hosts, /files/images/<id>.<ext> the uploaded pictures. State lives in memory, seeded at start
// from seed.json and the three SQL files beside this package.
// Alone (from the repository root; port as the argument, default 8089):
//   G=$(ls ~/.m2/repository/com/google/code/gson/gson/2.8.9/*.jar)
//   S=$(ls ~/.m2/repository/org/xerial/sqlite-jdbc/3.46.1.3/*.jar)
//   javac --release 8 -cp $G -d /tmp/standin stubs/server/stormserver/*.java
//   java -cp /tmp/standin:$G:$S stormserver.StandInServer 8089
// In-process: StandInServer.start(0) (a free port), getBaseUrl() for storm.server, stop().
package stormserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    final Api api;
    final Ext ext;

    private StandInServer(int port, File dir) throws Exception {
        store = new Store(dir);
        api = new Api(store);
        ext = new Ext(store, ContentDbs.build(dir, store.seed));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port), seeded from stubs/server. */
    public static StandInServer start(int port) {
        String dir = System.getProperty("storm.server.dir", "stubs/server");
        return start(port, new File(dir));
    }

    public static StandInServer start(int port, File dir) {
        try {
            return new StandInServer(port, dir);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for the app's storm.server property, e.g. http://127.0.0.1:8089/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer s = start(port);
        System.out.println("stand-in server at " + s.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/api/")) {
                api.handle(new Call(ex, path.substring(5)));
            } else if (path.startsWith("/ext/")) {
                ext.handle(new Call(ex, path.substring(5)));
            } else if (path.startsWith("/files/images/")) {
                api.image(new Call(ex, path.substring(14)));
            } else {
                new Call(ex, path).error(404, "Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                new Call(ex, "").error(500, "Internal server error");
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** One request: its rest path, body, caller address and reply helpers. */
    static final class Call {
        final HttpExchange ex;
        final String path;
        private byte[] body;

        Call(HttpExchange ex, String path) {
            this.ex = ex;
            this.path = path;
        }

        String method() {
            return ex.getRequestMethod();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The base URL as the caller reached it, ending in "/". */
        String base() {
            String host = header("Host");
            return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
        }

        String remoteAddress() {
            return ex.getRemoteAddress().getAddress().getHostAddress();
        }

        byte[] body() throws IOException {
            if (body == null) {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
            return body;
        }

        String bodyText() throws IOException {
            return new String(body(), StandardCharsets.UTF_8);
        }

        /** Query parameters plus, for a form POST, the form fields. */
        Map<String, String> params() throws IOException {
            Map<String, String> m = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), m);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(bodyText(), m);
            }
            return m;
        }

        private static void parseForm(String s, Map<String, String> m) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        void send(int status, String contentType, byte[] data) throws IOException {
            ex.getResponseHeaders().set("Content-Type", contentType);
            if ("HEAD".equals(method())) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                ex.sendResponseHeaders(status, -1);
                return;
            }
            ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.flush();
        }

        void json(int status, Object value) throws IOException {
            send(status, "application/json; charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        /** {"code":200,"message":"OK","data":...} */
        void ok(Object data) throws IOException {
            json(200, envelope(200, "OK", data));
        }

        /** A business error in the body of an HTTP 200 (register/login). */
        void code(int code, String message) throws IOException {
            json(200, envelope(code, message, null));
        }

        void error(int status, String message) throws IOException {
            json(status, envelope(status, message, null));
        }

        static Map<String, Object> envelope(int code, String message, Object data) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("message", message);
            m.put("data", data);
            return m;
        }
    }
}

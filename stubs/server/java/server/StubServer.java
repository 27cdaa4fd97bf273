package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's own backend server, which can't be had. It answers the paths of http/*Service.java
 * on 127.0.0.1 from the in-memory State (seeded from seed.json), with the envelopes the app's callers read,
 * and serves static/<name> from the class path (stubs/server/data/static). Test code, not part of the app.
 * Run alone: java -cp <classes>:stubs/server/data:<gson.jar> server.StubServer [port, default 8080]
 */
public class StubServer {
    public interface Route { Object answer(Req q) throws Exception; }

    /** One request: form or query parameters, uploaded files, and the user its `token` header names (or null). */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public State st;
        public State.User user;

        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private static StubServer instance;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    public final String base;
    private State state;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = State.load(base);
        AccountRoutes.add(this);
        HomeRoutes.add(this);
        MoneyRoutes.add(this);
        EventRoutes.add(this);
        MobileRoutes.add(this);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in once per JVM on a free port and points the app at it (syy.base_url). */
    public static synchronized StubServer startOnce() {
        if (instance == null) {
            try {
                instance = new StubServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("syy.base_url", instance.base);
        }
        return instance;
    }

    public synchronized State state() { return state; }

    /** Back to the seed data (a new State: read state() again afterwards). */
    public synchronized void reset() { state = State.load(base); }

    void route(String path, Route r) { routes.put(path, r); }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub] listening on " + s.base + " (demo account demo@example.com / demo1234)");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            if (path.startsWith("static/")) {
                String name = path.substring(7);
                out = name.startsWith("upload/") ? state().uploads.get(name.substring(7)) : resource(name);
                type = Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream");
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Route r = routes.get(path);
                Object res;
                if (r == null) {
                    status = 404;
                    res = fail(404, "no such path: " + path);
                } else {
                    Req q = parse(ex);
                    synchronized (this) {
                        q.st = state;
                        q.user = state.byToken(ex.getRequestHeaders().getFirst("token"));
                        // only the account flows and banners/version can do without a logged-in user
                        boolean open = path.startsWith("platform/user/") || path.startsWith("platform/banner/");
                        res = q.user == null && !open ? m("code", 1007, "msg", "登录已失效，请重新登录", "message", "登录已失效，请重新登录") : r.answer(q);
                    }
                }
                out = State.GSON.toJson(res).getBytes(UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = State.GSON.toJson(fail(500, String.valueOf(e))).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(q, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        else form(q, new String(body, UTF_8));
        return q;
    }

    private static void form(Req q, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.params.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: parts with a filename go to files, the others to params. */
    private static void multipart(Req q, byte[] body, String boundary) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) { // one char per byte
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = part.substring(0, i);
            byte[] content = part.substring(i + 4, Math.max(i + 4, part.length() - 2)).getBytes(ISO_8859_1);
            Matcher name = NAME.matcher(head), file = FILE.matcher(head);
            if (file.find()) q.files.put(file.group(1), content);
            else if (name.find()) q.params.put(name.group(1), new String(content, UTF_8));
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/static/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    // --- envelopes ---
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** platform/, user/, trade/ success */
    static Map<String, Object> ok(String msg, Object data) { return m("code", 1001, "msg", msg, "data", data); }

    static Map<String, Object> fail(String msg) { return fail(1002, msg); }

    static Map<String, Object> fail(int code, String msg) { return m("code", code, "msg", msg); }

    /** the old mobile/*.htm paths: code 0 = success, text in `message` */
    static Map<String, Object> mobile(int code, String message, Object data) { return m("code", code, "message", message, "data", data); }

    /** One page of a list: `page` from 1, 10 a page (the size every list of the app asks for). */
    static <T> List<T> page(List<T> list, Req q) {
        int page = q.p("page").matches("[1-9]\\d{0,8}") ? Integer.parseInt(q.p("page")) : 1;
        int from = (int) Math.min(list.size(), (page - 1) * 10L);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 10)));
    }
}

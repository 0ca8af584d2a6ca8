// Stands in for the app's backend (dispatch, API, file and upload hosts): an in-memory HTTP server on
// 127.0.0.1 seeded from server/seed.json; every path answers HTTP 200 with the envelope
// {"result","errcode","message","description","data"} computed from the state and the request.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class StubServer {
    public interface H { Object on(Req r) throws Exception; }

    /** A failure answered as the envelope's result code with a message. */
    public static class Fail extends RuntimeException {
        final int code;
        public Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A non-JSON answer (file bytes, a page). */
    public static class Raw {
        final byte[] bytes; final String type;
        /** A file's name, sent as Content-Disposition (the app takes a download's name and type from it). */
        String name;
        Raw(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    static final int NO_TOKEN = 4, BAD_TOKEN = 1006, BAD_PARAM = 1001, DENIED = 1003, NOT_FOUND = 1004, BAD_LOGIN = 1005;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class Route {
        String method; String[] segs; boolean open; H h; int lits;
    }

    private final List<Route> routes = new ArrayList<>();
    final Store db;
    private HttpServer http;
    private String url;

    private StubServer() {
        db = new Store(StubServer.class.getResourceAsStream("/server/seed.json"));
        AuthHandler.routes(this);
        UserHandler.routes(this);
        ConfigHandler.routes(this);
        SchoolHandler.routes(this);
        NoticeHandler.routes(this);
        ClassZoneHandler.routes(this);
        LeaveHandler.routes(this);
        AttendHandler.routes(this);
        AlbumHandler.routes(this);
        FileHandler.routes(this);
        HomeHandler.routes(this);
        ChatHandler.routes(this);
        PushHandler.routes(this);
        PayHandler.routes(this);
        LessonHandler.routes(this);
        ClassRingHandler.routes(this);
        OldHandler.routes(this);
    }

    /** Starts a server with fresh seeded state on a free port of 127.0.0.1. */
    public static StubServer start() {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        // started from a daemon thread so that its dispatcher thread is a daemon too and never keeps the JVM alive
        Thread starter = new Thread(s.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        s.url = "http://127.0.0.1:" + s.http.getAddress().getPort();
        ChatHandler.imDirectory(s);
        log("started at " + s.url);
        return s;
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:40123 */
    public String url() { return url; }

    /** The SMS code last sent to a phone, as its owner reads it; null when none is pending. */
    public String smsTo(String phone) {
        synchronized (db) { return db.codes.get(phone); }
    }

    static void log(String s) { System.out.println("[server] " + s); }

    /** A route that needs the token. */
    void on(String method, String path, H h) { add(method, path, h, false); }

    /** A route open without a token. */
    void open(String method, String path, H h) { add(method, path, h, true); }

    private void add(String method, String path, H h, boolean open) {
        Route r = new Route();
        r.method = method; r.segs = split(path); r.h = h; r.open = open;
        for (String s : r.segs) if (!s.startsWith("{")) r.lits++;
        routes.add(r);
    }

    private static String[] split(String path) {
        String p = path.trim();
        while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        return p.equals("/") || p.isEmpty() ? new String[0] : p.substring(1).split("/", -1);
    }

    private void handle(HttpExchange ex) throws IOException {
        Object out = null;
        int code = 0; String msg = "";
        try {
            String method = ex.getRequestMethod().equals("HEAD") ? "GET" : ex.getRequestMethod();
            String[] segs = split(ex.getRequestURI().getRawPath());
            for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), "UTF-8");
            Route best = null;
            for (Route r : routes) {
                if (!r.method.equals(method) || r.segs.length != segs.length || (best != null && best.lits >= r.lits)) continue;
                boolean ok = true;
                for (int i = 0; i < segs.length && ok; i++) ok = r.segs[i].startsWith("{") || r.segs[i].equals(segs[i]);
                if (ok) best = r;
            }
            if (best == null) throw new Fail(NOT_FOUND, "接口不存在: " + method + " " + ex.getRequestURI().getPath());
            Req req = new Req(this, ex);
            for (int i = 0; i < segs.length; i++)
                if (best.segs[i].startsWith("{")) req.vars.put(best.segs[i].substring(1, best.segs[i].length() - 1), segs[i]);
            synchronized (db) {
                if (!best.open) req.auth();
                out = best.h.on(req);
            }
        } catch (Fail f) {
            code = f.code; msg = f.getMessage();
        } catch (Exception e) {
            code = 1; msg = "服务器错误: " + e;
            e.printStackTrace();
        }
        if (out instanceof Raw) {
            String name = ((Raw) out).name;
            if (name != null) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + URLEncoder.encode(name, "UTF-8") + "\"");
            send(ex, ((Raw) out).bytes, ((Raw) out).type);
            return;
        }
        JsonObject env = envelope(code, msg, out);
        if (code != 0) log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " " + msg);
        send(ex, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("result", code);
        env.addProperty("errcode", code);
        env.addProperty("message", msg);
        env.addProperty("description", msg);
        env.add("data", GSON.toJsonTree(data));
        return env;
    }

    /** An envelope with an extra top-level field beside data, as a raw answer. */
    static Raw withTop(Object data, String key, Object value) {
        JsonObject env = envelope(0, "", data);
        env.add(key, GSON.toJsonTree(value));
        return new Raw(GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** A success whose description carries a text, for callers that act only on a non-empty one. */
    static Raw described(Object data, String description) {
        JsonObject env = envelope(0, "", data);
        env.addProperty("description", description);
        return new Raw(GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : body.length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        ex.close();
    }

    static JsonElement tree(Object o) { return GSON.toJsonTree(o); }
}

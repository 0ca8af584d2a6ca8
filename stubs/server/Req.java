// Part of the backend stand-in (see StubServer): one request with its path variables, query,
// body (JSON, form or multipart fields) and the signed-in user.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Req {
    final StubServer srv;
    final Store db;
    final String method;
    final Map<String, String> vars = new HashMap<>();
    final Map<String, String> query = new HashMap<>();
    JsonObject body = new JsonObject();
    JsonElement rawBody;
    String fileName, fileType;
    byte[] file;
    JsonObject me;
    private final HttpExchange ex;

    Req(StubServer srv, HttpExchange ex) throws IOException {
        this.srv = srv; this.db = srv.db; this.ex = ex;
        method = ex.getRequestMethod();
        form(ex.getRequestURI().getRawQuery(), query);
        byte[] in = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(in, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        else if (type.contains("x-www-form-urlencoded")) {
            Map<String, String> m = new HashMap<>();
            form(new String(in, StandardCharsets.UTF_8), m);
            m.forEach(body::addProperty);
        } else if (in.length > 0) {
            rawBody = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            if (rawBody.isJsonObject()) body = rawBody.getAsJsonObject();
        }
    }

    /** Checks the token (header or query "accesstoken") and sets the user. */
    void auth() {
        String t = ex.getRequestHeaders().getFirst("accesstoken");
        if (t == null || t.isEmpty()) t = query.get("accesstoken");
        if (t == null || t.isEmpty()) throw new StubServer.Fail(StubServer.NO_TOKEN, "请先登录");
        Long uid = db.session(t);
        if (uid == null) throw new StubServer.Fail(StubServer.BAD_TOKEN, "登录已失效，请重新登录");
        me = db.get("users", "userid", uid);
    }

    long uid() { return me == null ? 0 : me.get("userid").getAsLong(); }

    String var(String k) { return vars.get(k); }

    long v(String k) {
        try { return Long.parseLong(vars.get(k)); } catch (NumberFormatException e) { throw bad(k); }
    }

    /** A parameter from the body, else the query; null when absent. */
    String s(String k) {
        JsonElement e = body.get(k);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return query.get(k);
    }

    String s(String k, String def) { String v = s(k); return v == null ? def : v; }

    long l(String k, long def) {
        String v = s(k);
        if (v == null || v.isEmpty()) return def;
        try { return (long) Double.parseDouble(v); } catch (NumberFormatException e) { throw bad(k); }
    }

    long l(String k) { long v = l(k, Long.MIN_VALUE); if (v == Long.MIN_VALUE) throw bad(k); return v; }

    boolean b(String k) { String v = s(k); return "true".equals(v) || "1".equals(v); }

    JsonElement j(String k) { JsonElement e = body.get(k); return e == null ? com.google.gson.JsonNull.INSTANCE : e; }

    /** Page index (0-based) from page/pagenum/pageNum. */
    int page() { return (int) l("page", l("pagenum", l("pageNum", 0))); }

    int size() { return (int) l("size", l("pagesize", l("pageSize", 20))); }

    /** A seeded path such as "/pages/x" made absolute on this server. */
    String abs(String p) { return p != null && p.startsWith("/") ? srv.url() + p : p; }

    static StubServer.Fail bad(String k) { return new StubServer.Fail(StubServer.BAD_PARAM, "参数错误: " + k); }

    /** Checks that a path's school id is one of the user's schools and returns that school. */
    JsonObject school(String var) { return school(v(var)); }

    /** The user's school of that id. */
    JsonObject school(long sid) {
        return SchoolHandler.schoolsOf(db, uid()).stream().filter(x -> J.l(x, "id") == sid).findFirst()
                .orElseThrow(() -> new StubServer.Fail(StubServer.NOT_FOUND, "学校不存在"));
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        try {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i < 0) into.put(URLDecoder.decode(kv, "UTF-8"), "");
                else into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw bad("query");
        }
    }

    private void multipart(byte[] in, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int pos = indexOf(in, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < in.length && in[start] == '-' && in[start + 1] == '-') break;
            start += 2;
            int next = indexOf(in, delim, start);
            if (next < 0) break;
            int hEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String head = new String(in, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(in, hEnd + 4, next - 2);
            String name = attr(head, "name"), fn = attr(head, "filename");
            if (fn != null) {
                file = data; fileName = fn;
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:")) fileType = line.substring(13).trim();
            } else if (name != null) body.addProperty(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        int i = head.indexOf(" " + a + "=\"");
        if (i < 0) i = head.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        int s = i + a.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

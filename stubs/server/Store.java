// Part of the backend stand-in (see StubServer): the in-memory state, read from the seed file, plus
// uploaded files, sessions, login nonces and issued SMS codes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the server state as one JSON tree parsed from the seed, whose base64 "files" entries are
 * decoded into the files map. The constructor turns numeric time fields in objects of top-level
 * arrays from days before now into epoch milliseconds, and a numeric "date" into a yyyy-MM-dd day.
 * Records are found by a linear scan of a named array; sessions map a random token to a user id
 * and an expiry 30 days ahead.
 */
class Store {
    static final long DAY = 24L * 3600 * 1000;
    final JsonObject root;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Map<String, String> nonces = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JsonObject> signed = new HashMap<>();
    private final Map<String, long[]> sessions = new HashMap<>();
    private long seq = 100000;

    Store(InputStream seed) {
        root = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : root.getAsJsonObject("files").entrySet())
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        // seeded times are offsets in days before now
        long now = now();
        for (Map.Entry<String, JsonElement> e : root.entrySet())
            if (e.getValue().isJsonArray()) for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject()) days(x.getAsJsonObject(), now);
    }

    /** Seeded times are written as days before now; "date" becomes a day (yyyy-MM-dd). */
    private static void days(JsonObject o, long now) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            boolean num = v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber();
            if (num && k.equals("date")) e.setValue(StubServer.tree(LocalDate.now().minusDays(v.getAsLong()).toString()));
            else if (num && (k.endsWith("time") || k.endsWith("date") || k.equals("created") || k.equals("modified")))
                e.setValue(StubServer.tree(now - (long) (v.getAsDouble() * DAY)));
            else if (k.equals("reads")) for (Map.Entry<String, JsonElement> x : v.getAsJsonObject().entrySet())
                x.setValue(StubServer.tree(now - (long) (x.getValue().getAsDouble() * DAY)));
            else if (v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) if (x.isJsonObject()) days(x.getAsJsonObject(), now);
        }
    }

    long now() { return System.currentTimeMillis(); }

    long id() { return ++seq; }

    JsonObject school() { return root.getAsJsonObject("school"); }

    JsonObject obj(String k) { return root.getAsJsonObject(k); }

    JsonArray a(String k) { return J.arr(root, k); }

    List<JsonObject> all(String k) { return J.list(a(k)); }

    JsonObject find(String coll, String key, long id) {
        for (JsonElement e : a(coll)) if (J.l(e.getAsJsonObject(), key) == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject get(String coll, String key, long id) {
        JsonObject o = find(coll, key, id);
        if (o == null) throw new StubServer.Fail(StubServer.NOT_FOUND, "记录不存在");
        return o;
    }

    JsonObject remove(String coll, String key, long id) {
        JsonObject o = get(coll, key, id);
        a(coll).remove(o);
        return o;
    }

    JsonObject add(String coll, JsonObject o) { a(coll).add(o); return o; }

    JsonObject user(String name) {
        for (JsonObject u : all("users"))
            if (name != null && (name.equals(J.s(u, "username")) || name.equals(J.s(u, "mobilephone")))) return u;
        return null;
    }

    String login(long userid) {
        String t = UUID.randomUUID().toString().replace("-", "");
        sessions.put(t, new long[]{userid, now() + 30 * DAY});
        return t;
    }

    long expires(String token) { return sessions.get(token)[1]; }

    Long session(String token) {
        long[] s = sessions.get(token);
        return s == null || s[1] < now() ? null : s[0];
    }

    void logout(String token) { sessions.remove(token); }

    void logoutAll(long userid) { sessions.values().removeIf(s -> s[0] == userid); }

    /** Stores bytes under a new key and returns it. */
    String putFile(String name, byte[] data, String type) {
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = "f" + id() + ext;
        files.put(key, data);
        fileTypes.put(key, type);
        return key;
    }
}

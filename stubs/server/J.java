// Part of the backend stand-in (see StubServer): JSON helpers for building answers from the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class J {
    private J() {}

    /** An object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], StubServer.tree(kv[i + 1]));
        return o;
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The array under k, created when absent. */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** The object under k, created when absent. */
    static JsonObject obj(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        if (size <= 0) return l;
        int from = Math.max(page, 0) * size;
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static boolean has(JsonArray a, long v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsLong() == v) return true;
        return false;
    }

    /** Ids from a JSON array (numbers, strings or objects with key), or a text such as "1,2" / "[1, 2]". */
    static List<Long> ids(JsonElement e, String key) {
        List<Long> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) { if (x.getAsJsonObject().has(key)) out.add(l(x.getAsJsonObject(), key)); }
                else if (!x.getAsString().isEmpty()) out.add(x.getAsLong());
            }
            return out;
        }
        for (String p : e.getAsString().replaceAll("[\\[\\]\" ]", "").split(","))
            if (!p.isEmpty()) out.add(Long.parseLong(p));
        return out;
    }

    /** A copy of the named fields of src. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    static JsonArray arrOf(List<?> l) {
        JsonArray a = new JsonArray();
        for (Object x : l) a.add(StubServer.tree(x));
        return a;
    }
}

// Part of the backend stand-in (see StubServer): push switches per user, unread summary, and
// device registration/binding.
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

final class PushHandler {
    private PushHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("GET", "/push/enable/pager_summary", r -> { JsonObject o = switches(db, r); return StubServer.withTop(o, "payload", o); });
        s.on("PUT", "/push/enable/update_enabled", r -> {
            String type = r.s("pushtype", "");
            if (!J.obj(db.root, "pushtypes").has(type)) throw Req.bad("pushtype");
            switches(db, r).addProperty(type, r.b("enabled"));
            return J.o("message", "已保存");
        });
        s.on("GET", "/push/status/count_unread_summary", r -> {
            Map<String, Integer> m = new TreeMap<>();
            m.put("notice", (int) db.all("notices").stream().filter(n -> NoticeHandler.recipients(db, n).contains(r.uid())
                    && !J.obj(n, "reads").has(String.valueOf(r.uid()))).count());
            m.put("leave", (int) db.all("leaves").stream().filter(l -> J.l(l, "status") == 0 && !J.b(l, "readed")).count());
            return m;
        });
        s.on("PUT", "/devices/renew", r -> {
            String dev = r.s("devcode", "");
            if (dev.isEmpty()) throw Req.bad("devcode");
            JsonObject d = J.obj(J.obj(db.root, "devices"), dev);
            r.body.entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
            return true;
        });
        s.on("PUT", "/devices/bound", r -> {
            String dev = r.s("devcode", "");
            if (dev.isEmpty()) throw Req.bad("devcode");
            JsonObject d = J.obj(J.obj(db.root, "devices"), dev);
            d.addProperty("userid", r.uid());
            d.addProperty("apptype", r.s("apptype", ""));
            d.addProperty("clienttype", r.s("clienttype", ""));
            return true;
        });
    }

    /** The user's push switches, starting from the defaults. */
    private static JsonObject switches(Store db, Req r) {
        JsonObject all = J.obj(db.root, "pushSettings");
        String k = String.valueOf(r.uid());
        if (!all.has(k)) all.add(k, J.obj(db.root, "pushtypes").deepCopy());
        return all.getAsJsonObject(k);
    }
}

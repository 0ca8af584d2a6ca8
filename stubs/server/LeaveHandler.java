// Part of the backend stand-in (see StubServer): students' leave requests (list, details, audit),
// for both the current and the older version's screens.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.Fail;

final class LeaveHandler {
    private LeaveHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("GET", "/nsm/leaves/students", r -> {
            List<JsonObject> l = db.all("leaves").stream().filter(x -> mine(db, r, x)).collect(Collectors.toList());
            l.sort((a, b) -> Long.compare(J.l(b, "createtime"), J.l(a, "createtime")));
            return J.o("totalcnt", l.size(), "items", J.page(l, r.page(), r.size()).stream().map(x -> view(db, x)).collect(Collectors.toList()));
        });
        s.on("GET", "/nsm/leaves/{id}", r -> {
            JsonObject x = leave(db, r);
            x.addProperty("readed", true);
            return view(db, x);
        });
        s.on("POST", "/nsm/leaves/{id}/audit", r -> {
            JsonObject x = leave(db, r);
            long st = r.l("status");
            if (st != 1 && st != 2) throw Req.bad("status");
            if (J.l(x, "status") != 0) throw new Fail(StubServer.BAD_PARAM, "该请假已处理");
            x.addProperty("status", st);
            x.addProperty("statusmsg", r.s("statusmsg", ""));
            x.addProperty("auditor", r.uid());
            x.addProperty("audittime", db.now());
            return J.o("message", st == 1 ? "已批准" : "已拒绝");
        });
    }

    private static boolean mine(Store db, Req r, JsonObject x) {
        JsonObject st = db.find("students", "studentid", J.l(x, "studentid"));
        return st != null && (J.b(r.me, "admin") || J.has(J.arr(r.me, "classes"), J.l(st, "classid")));
    }

    private static JsonObject leave(Store db, Req r) {
        JsonObject x = db.get("leaves", "id", r.v("id"));
        if (!mine(db, r, x)) throw new Fail(StubServer.DENIED, "不是本班学生的请假");
        return x;
    }

    private static JsonObject view(Store db, JsonObject x) {
        JsonObject o = J.pick(x, "id", "studentid", "leavetype", "disease", "reason", "starttime", "endtime", "createtime", "status", "statusmsg", "relation", "readed");
        JsonObject st = db.get("students", "studentid", J.l(x, "studentid"));
        JsonObject c = db.find("classes", "classid", J.l(st, "classid"));
        o.addProperty("name", J.s(st, "realname"));
        o.addProperty("headfile", J.s(st, "headfile"));
        o.addProperty("clsname", c == null ? "" : J.s(c, "classname"));
        return o;
    }
}

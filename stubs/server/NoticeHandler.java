// Part of the backend stand-in (see StubServer): notices (send, lists, details, read receipts,
// readers, resend, delete), recipient counts and SMS types; also the older version's notice paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static server.StubServer.Fail;

final class NoticeHandler {
    private NoticeHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        String N = "/nsm/schools/{sid}/notices";
        s.on("GET", N + "/all", r -> {
            r.school("sid");
            boolean sent = r.b("bysender");
            // the older screens ask with viewtype=student: the notices to the students of the teacher's classes
            boolean byClass = "student".equals(r.s("viewtype", ""));
            Set<Long> mine = new LinkedHashSet<>();
            if (byClass) SchoolHandler.myClasses(db, r.me).forEach(c -> SchoolHandler.students(db, J.l(c, "classid")).forEach(x -> mine.add(J.l(x, "studentid"))));
            List<JsonObject> l = db.all("notices").stream().filter(n -> byClass ? J.ids(n.get("recvstudentids"), "").stream().anyMatch(mine::contains)
                    : sent ? J.l(n, "senderuserid") == r.uid() : recipients(db, n).contains(r.uid()))
                    .filter(n -> r.s("type", "").isEmpty() || J.s(n, "noticetype").equals(r.s("type"))).collect(Collectors.toList());
            return list(db, r, l);
        });
        s.on("GET", N, r -> {
            r.school("sid");
            List<JsonObject> l = db.all("notices").stream().filter(n -> J.l(n, "senderuserid") == r.uid())
                    .filter(n -> r.s("type", "").isEmpty() || J.s(n, "noticetype").equals(r.s("type"))).collect(Collectors.toList());
            return list(db, r, l);
        });
        s.on("GET", "/nsm/users/{uid}/notices", r -> {
            List<JsonObject> l = db.all("notices").stream().filter(n -> recipients(db, n).contains(r.uid()))
                    .filter(n -> r.s("type", "").isEmpty() || J.s(n, "noticetype").equals(r.s("type"))).collect(Collectors.toList());
            return list(db, r, l);
        });
        s.on("GET", N + "/personnel", r -> {
            r.school("sid");
            List<Long> st = J.ids(StubServer.tree(r.s("recvstudentids", "")), "studentid"), ts = J.ids(StubServer.tree(r.s("recvteacheruids", "")), "userid");
            long parents = st.stream().mapToLong(id -> J.arr(db.get("students", "studentid", id), "parents").size()).sum();
            long sms = J.l(db.school(), "smsbalance");
            return J.o("personnel", J.o("childNum", st.size(), "parentNum", parents, "teacherNum", ts.size()), "enough", sms >= parents + ts.size());
        });
        s.on("GET", N + "/{nid}", r -> { r.school("sid"); return view(db, r, visible(db, r, r.v("nid"))); });
        s.on("GET", N + "/{nid}/unreads", r -> {
            r.school("sid");
            JsonObject n = visible(db, r, r.v("nid"));
            boolean read = r.b("isread");
            JsonObject reads = J.obj(n, "reads");
            List<JsonObject> users = new ArrayList<>();
            for (long sid : J.ids(n.get("recvstudentids"), "")) {
                JsonObject st = db.find("students", "studentid", sid);
                if (st == null) continue;
                List<JsonObject> ps = J.list(J.arr(st, "parents"));
                boolean any = ps.stream().anyMatch(p -> reads.has(String.valueOf(J.l(p, "userid"))));
                if (any != read) continue;
                JsonObject u = J.o("displayname", J.s(st, "realname"), "headfile", J.s(st, "headfile"));
                for (int i = 0; i < ps.size() && i < 2; i++) {
                    JsonObject pu = db.get("users", "userid", J.l(ps.get(i), "userid"));
                    u.addProperty(i == 0 ? "userid" : "user2id", J.l(pu, "userid"));
                    u.addProperty(i == 0 ? "phone" : "user2phone", J.s(pu, "mobilephone"));
                }
                users.add(u);
            }
            for (long tid : J.ids(n.get("recvteacheruids"), "")) {
                JsonObject t = db.find("users", "userid", tid);
                if (t != null && reads.has(String.valueOf(tid)) == read)
                    users.add(J.o("displayname", J.s(t, "realname"), "headfile", J.s(t, "headfile"), "userid", tid, "phone", J.s(t, "mobilephone")));
            }
            return J.o("totalcnt", users.size(), "users", users);
        });
        s.on("POST", "/nsm/users/{uid}/notices/{nid}/receipts", r -> {
            if (r.v("uid") != r.uid()) throw new Fail(StubServer.DENIED, "只能回执自己的通知");
            JsonObject n = db.get("notices", "noticeid", r.v("nid"));
            // the older class list posts a receipt for any notice a teacher opens there: one who is no recipient reads nothing
            if (!recipients(db, n).contains(r.uid())) return J.o("message", "已读");
            JsonObject reads = J.obj(n, "reads");
            if (!reads.has(String.valueOf(r.uid()))) reads.addProperty(String.valueOf(r.uid()), r.l("readtime", db.now()));
            return J.o("message", "已读");
        });
        s.on("PUT", N + "/{nid}", r -> {
            r.school("sid");
            JsonObject n = db.get("notices", "noticeid", r.v("nid"));
            if (J.l(n, "senderuserid") != r.uid() && !J.b(r.me, "admin")) throw new Fail(StubServer.DENIED, "只能删除自己发送的通知");
            db.a("notices").remove(n);
            return StubServer.described(J.o("message", "通知已删除"), "通知已删除");
        });
        s.on("POST", N + "/{nid}/resends", r -> {
            r.school("sid");
            JsonObject n = db.get("notices", "noticeid", r.v("nid"));
            if (J.l(n, "senderuserid") != r.uid()) throw new Fail(StubServer.DENIED, "只能提醒自己发送的通知");
            Set<Long> to = r.body.has("users") ? new LinkedHashSet<>(J.ids(r.j("users"), "userid")) : recipients(db, n);
            to.removeIf(u -> !recipients(db, n).contains(u) || J.obj(n, "reads").has(String.valueOf(u)));
            J.arr(n, "resends").add(J.o("time", db.now(), "users", to));
            StubServer.log("notice " + J.l(n, "noticeid") + " reminded to " + to);
            return J.o("message", "已提醒" + to.size() + "人");
        });
        s.on("POST", N, r -> {
            r.school("sid");
            String title = r.s("title", "");
            if (title.trim().isEmpty()) throw Req.bad("title");
            JsonObject n = J.o("noticeid", db.id(), "senderuserid", r.uid(), "title", title, "contents", r.s("contents", ""),
                    "noticetype", r.s("noticetype", "normal"), "format", r.s("format", "text"), "createtime", db.now(), "sms", r.b("isSendSMS"),
                    "reads", new JsonObject());
            List<Long> st = J.ids(r.j("recvstudentids"), "studentid"), ts = J.ids(r.j("recvteacheruids"), "userid");
            long gid = r.l("recvgroupid", 0);
            if (gid > 0) {
                JsonObject c = db.all("classes").stream().filter(x -> J.l(x, "groupid") == gid).findFirst().orElseThrow(() -> new Fail(StubServer.NOT_FOUND, "班级不存在"));
                n.addProperty("recvgroupid", gid);
                SchoolHandler.students(db, J.l(c, "classid")).forEach(x -> st.add(J.l(x, "studentid")));
            }
            for (long id : st) db.get("students", "studentid", id);
            for (long id : ts) SchoolHandler.teacherRec(db, id);
            if (st.isEmpty() && ts.isEmpty()) throw new Fail(StubServer.BAD_PARAM, "请选择接收人");
            n.addProperty("readertype", r.s("readertype", ts.isEmpty() ? "parent" : st.isEmpty() ? "teacher" : "teacherparent"));
            n.add("recvstudentids", J.arrOf(st));
            n.add("recvteacheruids", J.arrOf(ts));
            n.add("photos", names(r.j("photos"), "filename"));
            n.add("videos", names(r.j("videos"), "videoname"));
            n.add("files", r.j("files").isJsonArray() ? r.j("files") : new JsonArray());
            n.add("coursewares", J.arrOf(J.ids(r.j("coursewares"), "coursewareid")));
            db.add("notices", n);
            if (r.b("isSendSMS")) StubServer.log("notice " + J.l(n, "noticeid") + " sent by SMS to " + recipients(db, n));
            return J.o("message", "通知已发送");
        });
        s.on("GET", "/nsm/{sid}/smstype", r -> { r.school("sid"); return J.o("items", db.a("smstypes")); });
    }

    /** User ids a notice goes to: the teachers named, and the parents of the students named. */
    static Set<Long> recipients(Store db, JsonObject n) {
        Set<Long> out = new LinkedHashSet<>(J.ids(n.get("recvteacheruids"), ""));
        for (long sid : J.ids(n.get("recvstudentids"), "")) {
            JsonObject st = db.find("students", "studentid", sid);
            if (st != null) J.list(J.arr(st, "parents")).forEach(p -> out.add(J.l(p, "userid")));
        }
        return out;
    }

    private static JsonObject visible(Store db, Req r, long nid) {
        JsonObject n = db.get("notices", "noticeid", nid);
        if (J.l(n, "senderuserid") != r.uid() && !recipients(db, n).contains(r.uid()) && !J.b(r.me, "admin"))
            throw new Fail(StubServer.DENIED, "无权查看该通知");
        return n;
    }

    private static JsonObject list(Store db, Req r, List<JsonObject> l) {
        l.sort((a, b) -> Long.compare(J.l(b, "createtime"), J.l(a, "createtime")));
        return J.o("totalcnt", l.size(), "notices", J.page(l, r.page(), r.size()).stream().map(n -> view(db, r, n)).collect(Collectors.toList()));
    }

    static JsonObject view(Store db, Req r, JsonObject n) {
        JsonObject o = J.pick(n, "noticeid", "title", "noticetype", "senderuserid", "createtime", "contents", "format", "readertype", "recvgroupid", "files");
        JsonObject sender = db.find("users", "userid", J.l(n, "senderuserid"));
        o.addProperty("senderdisplayname", sender == null ? "" : J.s(sender, "realname"));
        o.addProperty("from", sender == null ? "" : J.s(sender, "realname"));
        o.addProperty("createTime", J.l(n, "createtime"));
        o.addProperty("infoId", J.l(n, "noticeid"));
        Set<Long> to = recipients(db, n);
        JsonObject reads = J.obj(n, "reads");
        long read = to.stream().filter(u -> reads.has(String.valueOf(u))).count();
        o.addProperty("recvusercnt", to.size());
        o.addProperty("readusercnt", read);
        o.addProperty("unreadusercnt", to.size() - read);
        o.addProperty("isallow", J.l(n, "senderuserid") == r.uid());
        o.addProperty("isread", reads.has(String.valueOf(r.uid())));
        o.addProperty("readtime", J.l(reads, String.valueOf(r.uid())));
        JsonObject c = J.l(n, "recvgroupid") > 0 ? db.all("classes").stream().filter(x -> J.l(x, "groupid") == J.l(n, "recvgroupid")).findFirst().orElse(null) : null;
        o.addProperty("recvgroupname", c != null ? J.s(c, "classname") : J.ids(n.get("recvteacheruids"), "").isEmpty() ? "家长" : "教师");
        JsonArray photos = new JsonArray(), videos = new JsonArray();
        long pid = J.l(n, "noticeid") * 100;
        for (JsonElement p : J.arr(n, "photos")) photos.add(J.o("photoid", ++pid, "filename", p.getAsString(), "thumbfile", p.getAsString(), "isVideo", false));
        for (JsonElement v : J.arr(n, "videos")) videos.add(J.o("photoid", ++pid, "videoname", v.getAsString(), "transvideoname", v.getAsString(), "isVideo", true));
        o.add("photos", photos);
        o.add("videos", videos);
        o.add("coursewares", J.arrOf(J.ids(n.get("coursewares"), "").stream().map(id -> db.find("coursewares", "coursewareid", id))
                .filter(x -> x != null).collect(Collectors.toList())));
        return o;
    }

    /** File names from a list of strings or of objects (key preferred, else their first text value). */
    static JsonArray names(JsonElement e, String key) {
        JsonArray out = new JsonArray();
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement x : e.getAsJsonArray()) {
            if (x.isJsonPrimitive()) { out.add(x.getAsString()); continue; }
            JsonObject o = x.getAsJsonObject();
            String v = J.s(o, key);
            if (v.isEmpty()) for (Map.Entry<String, JsonElement> f : o.entrySet())
                if (f.getValue().isJsonPrimitive() && !f.getValue().getAsString().isEmpty()) { v = f.getValue().getAsString(); break; }
            if (!v.isEmpty()) out.add(v);
        }
        return out;
    }
}

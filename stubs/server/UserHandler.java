// Part of the backend stand-in (see StubServer): the signed-in user's profile, children, face
// files, profile menu, feedback and account cancellation; user lookup by IM id.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.Fail;

final class UserHandler {
    private UserHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("GET", "/account/users/{uid}", r -> {
            JsonObject u = db.get("users", "userid", r.v("uid"));
            JsonObject o = J.pick(u, "userid", "username", "realname", "nickname", "gender", "headfile", "facefile", "signfile",
                    "mobilephone", "usertype", "credits", "pyshortname");
            o.addProperty("displayname", J.s(u, "nickname").isEmpty() ? J.s(u, "realname") : J.s(u, "nickname"));
            o.addProperty("rolename", String.join("、", SchoolHandler.roleNames(db, u)));
            o.addProperty("usertype", AuthHandler.userType(db, u));
            return o;
        });
        s.on("POST", "/account/users/{uid}", r -> {
            if (r.v("uid") != r.uid()) throw new Fail(StubServer.DENIED, "只能修改自己的资料");
            String[][] keys = {{"nickname", "nickname"}, {"signfile", "signfile"}, {"iconfile", "headfile"}, {"facefile", "facefile"}};
            for (String[] k : keys) if (r.s(k[0]) != null) r.me.addProperty(k[1], r.s(k[0]));
            return J.o("message", "已保存");
        });
        s.on("GET", "/nsm/users/{uid}/babys", r -> babies(db, db.get("users", "userid", r.v("uid")), 0));
        s.on("GET", "/nsm/users/{uid}/babys/{bid}", r -> babies(db, db.get("users", "userid", r.v("uid")), r.v("bid")));
        s.on("POST", "/nsm/users/{uid}/babys/{bid}", r -> {
            JsonObject st = child(db, r.me, r.v("bid"));
            for (String k : new String[]{"facefile", "headfile"}) if (r.s(k) != null) st.addProperty(k, file(db, r.s(k)));
            return J.o("message", "已保存");
        });
        s.on("GET", "/nsm/babys/{bid}/parents", r -> {
            JsonObject st = db.get("students", "studentid", r.v("bid"));
            List<JsonObject> ps = J.list(J.arr(st, "parents")).stream().map(p -> SchoolHandler.parent(db, p)).collect(Collectors.toList());
            return J.o("totalcnt", ps.size(), "parents", ps);
        });
        s.on("GET", "/nsm/users/{uid}/person/all", r -> {
            JsonObject u = db.get("users", "userid", r.v("uid"));
            List<JsonObject> kids = SchoolHandler.children(db, J.l(u, "userid"));
            List<JsonObject> parents = kids.stream().flatMap(k -> J.list(J.arr(k, "parents")).stream()).map(p -> J.l(p, "userid"))
                    .filter(id -> id != J.l(u, "userid")).distinct().map(id -> discern(db.get("users", "userid", id), "userid", "realname")).collect(Collectors.toList());
            return J.o("myself", discern(u, "userid", "realname"), "parents", parents,
                    "babys", kids.stream().map(k -> discern(k, "studentid", "realname")).collect(Collectors.toList()));
        });
        s.on("GET", "/nsm/feature/school/{sid}/mine/menu", r -> {
            r.school("sid");
            return J.o("list", db.all("profilemenus").stream().map(m -> {
                JsonObject c = m.deepCopy();
                c.addProperty("url", r.abs(J.s(m, "url")) + "?type=" + r.s("type", "") + "&id=" + r.s("id", ""));
                return c;
            }).collect(Collectors.toList()));
        });
        s.on("GET", "/nsm/feature/school/{sid}/userface/url", r -> {
            r.school("sid");
            return J.o("openStatus", SchoolHandler.features(db).contains("face"), "url", r.abs("/pages/face") + "?type=" + r.s("type", "") + "&id=" + r.s("id", ""));
        });
        s.on("POST", "/nsm/schools/{sid}/modify/facefile", r -> {
            r.school("sid");
            String f = file(db, r.s("fileName"));
            long id = r.l("id");
            if (r.l("type", 1) == 2) db.get("students", "studentid", id).addProperty("facefile", f);
            else db.get("users", "userid", id).addProperty("facefile", f);
            return J.o("message", "已保存");
        });
        s.on("POST", "/app/reports/suggestions", r -> {
            String c = r.s("contents", "");
            if (c.trim().isEmpty()) throw Req.bad("contents");
            db.add("feedback", J.o("id", db.id(), "userid", r.uid(), "contents", c, "photofiles", r.s("photofiles", ""),
                    "appvercode", r.s("appvercode", ""), "ostype", r.s("ostype", ""), "createtime", db.now()));
            return J.o("message", "感谢您的反馈");
        });
        s.on("POST", "/account/users/{sid}/logoff", r -> {
            r.school("sid");
            if (db.find("logoffs", "userid", r.uid()) != null) throw new Fail(StubServer.BAD_PARAM, "已提交注销申请");
            db.add("logoffs", J.o("userid", r.uid(), "createtime", db.now(), "status", "applying"));
            return J.o("message", "注销申请已提交");
        });
        s.on("GET", "/account/users/{sid}/logoff", r -> { r.school("sid"); return db.find("logoffs", "userid", r.uid()); });
        s.on("GET", "/nsm/users/{sid}/uc/{ucid}", r -> {
            r.school("sid");
            String ucid = r.var("ucid");
            JsonObject bot = db.all("robots").stream().filter(b -> ucid.equals(J.s(b, "userucid"))).findFirst().orElse(null);
            if (bot != null) return J.o("userId", J.l(bot, "id"), "userName", J.s(bot, "name"), "iconFile", J.s(bot, "iconfile"), "robot", true,
                    "robotDesc", J.s(bot, "desc"), "teacher", false, "parent", false);
            JsonObject u = db.all("users").stream().filter(x -> ucid.equals(J.s(x, "userucid"))).findFirst()
                    .orElseThrow(() -> new Fail(StubServer.NOT_FOUND, "用户不存在"));
            boolean teacher = "teacher".equals(J.s(u, "usertype"));
            List<JsonObject> kids = SchoolHandler.children(db, J.l(u, "userid"));
            List<JsonObject> classes = teacher ? SchoolHandler.classesOf(db, u) : SchoolHandler.myClasses(db, u);
            return J.o("userId", J.l(u, "userid"), "userName", J.s(u, "realname"), "iconFile", J.s(u, "headfile"), "tel", J.s(u, "mobilephone"),
                    "className", classes.stream().map(c -> J.s(c, "classname")).collect(Collectors.joining("、")),
                    "relation", kids.isEmpty() ? "" : J.s(SchoolHandler.link(kids.get(0), J.l(u, "userid")), "relation"),
                    "roles", String.join("、", SchoolHandler.roleNames(db, u)), "teacher", teacher, "parent", !kids.isEmpty(), "robot", false,
                    "childList", kids.stream().map(k -> J.o("studentid", J.l(k, "studentid"), "studentname", J.s(k, "realname"))).collect(Collectors.toList()));
        });
    }

    static JsonObject babies(Store db, JsonObject u, long only) {
        JsonObject sc = db.school();
        List<JsonObject> out = SchoolHandler.children(db, J.l(u, "userid")).stream().filter(k -> only == 0 || J.l(k, "studentid") == only).map(k -> {
            JsonObject c = db.get("classes", "classid", J.l(k, "classid"));
            JsonObject link = SchoolHandler.link(k, J.l(u, "userid"));
            return J.o("babyid", J.l(k, "studentid"), "studentid", J.l(k, "studentid"), "babyname", J.s(k, "realname"), "babaygender", J.s(k, "gender"),
                    "headfile", J.s(k, "headfile"), "facefile", J.s(k, "facefile"), "relation", J.s(link, "relation"), "ismain", J.b(link, "ismain"),
                    "schoolid", J.l(sc, "id"), "schoolname", J.s(sc, "name"), "yywconfigid", J.l(sc, "yywconfigid"), "gradeid", J.l(c, "gradeid"),
                    "gradename", J.s(c, "gradename"), "classid", J.l(c, "classid"), "classname", J.s(c, "classname"), "groupid", J.l(c, "groupid"),
                    "checkinmedalcnt", J.l(k, "checkinmedalcnt"));
        }).collect(Collectors.toList());
        if (only != 0 && out.isEmpty()) throw new Fail(StubServer.NOT_FOUND, "孩子不存在");
        return J.o("totalcnt", out.size(), "babys", out);
    }

    private static JsonObject child(Store db, JsonObject u, long id) {
        return SchoolHandler.children(db, J.l(u, "userid")).stream().filter(k -> J.l(k, "studentid") == id).findFirst()
                .orElseThrow(() -> new Fail(StubServer.DENIED, "不是自己的孩子"));
    }

    private static JsonObject discern(JsonObject o, String idKey, String nameKey) {
        return J.o("id", J.l(o, idKey), "name", J.s(o, nameKey), "fileName", J.s(o, "facefile"));
    }

    /** An uploaded file's key, checked to exist. */
    static String file(Store db, String key) {
        if (key == null || key.isEmpty()) throw Req.bad("fileName");
        if (!db.files.containsKey(key)) throw new Fail(StubServer.BAD_PARAM, "文件不存在: " + key);
        return key;
    }
}

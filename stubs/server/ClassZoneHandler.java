// Part of the backend stand-in (see StubServer): class-zone topics (post, edit, audit, lists,
// details, read count, delete), comments, flowers, recipients, growth posters, tags and the
// school news stream.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.HashSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static server.StubServer.Fail;

final class ClassZoneHandler {
    private ClassZoneHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("POST", "/coc/v2/groups/topics", r -> {
            JsonObject t = J.o("topicid", db.id(), "userid", r.uid(), "createtime", db.now(), "readcnt", 0, "type", 1, "pagetype", 1, "typename", "班级圈");
            edit(db, r, t);
            boolean free = J.b(r.me, "admin") || !J.b(db.school(), "topicaudit");
            t.addProperty("auditstatus", free ? 1 : 0);
            db.add("topics", t);
            return J.o("topicid", J.l(t, "topicid"));
        });
        s.on("PUT", "/coc/v2/groups/topics/{tid}", r -> {
            JsonObject t = db.get("topics", "topicid", r.v("tid"));
            if (J.l(t, "userid") != r.uid()) throw new Fail(StubServer.DENIED, "只能修改自己发布的内容");
            edit(db, r, t);
            return J.o("topicid", J.l(t, "topicid"));
        });
        s.on("POST", "/coc/school/{sid}/audit/topic/{tid}", r -> {
            r.school("sid");
            SchoolHandler.admin(r);
            JsonObject t = db.get("topics", "topicid", r.v("tid"));
            long st = r.l("auditstatus");
            if (st != 1 && st != 2) throw Req.bad("auditstatus");
            t.addProperty("auditstatus", st);
            t.addProperty("auditor", J.s(r.me, "realname"));
            t.addProperty("audittime", db.now());
            return J.o("message", st == 1 ? "已通过" : "已驳回");
        });
        s.on("GET", "/coc/v2/schools/{sid}/topics", r -> {
            r.school("sid");
            long cid = r.l("classid", 0), stid = r.l("studentid", 0), audit = r.l("auditstatus", -1), ut = r.l("usertype", 0);
            // usertype: 1 posts of parents, 2 posts of teachers (the filter screen's roles)
            Stream<JsonObject> l = visible(db, r.me).stream()
                    .filter(t -> cid <= 0 || classIds(db, t).contains(cid))
                    .filter(t -> ut <= 0 || ut == (SchoolHandler.teachers(db).stream().anyMatch(u -> J.l(u, "userid") == J.l(t, "userid")) ? 2 : 1))
                    .filter(t -> audit < 0 || J.l(t, "auditstatus") == audit)
                    .filter(t -> stid <= 0 || photos(t).anyMatch(p -> J.has(J.arr(p, "students"), stid)));
            JsonObject out = page(db, r, l.collect(Collectors.toList()));
            out.addProperty("mngflag", J.b(r.me, "admin"));
            out.addProperty("faceRecognition", SchoolHandler.features(db).contains("face"));
            // the app appends a topic id to albumUrl
            out.addProperty("albumUrl", r.abs("/pages/album/"));
            if (stid > 0) {
                JsonObject st = db.get("students", "studentid", stid);
                out.add("studentInfo", SchoolHandler.studentInfo(db, st));
                out.addProperty("piccnt", count(db, stid, false));
                out.addProperty("videocnt", count(db, stid, true));
                // the app appends ?topicId=…&stuId=… itself
                out.addProperty("syncUrl", r.abs("/pages/sync"));
            }
            return out;
        });
        s.on("GET", "/coc/groups/{gid}/topics", r -> {
            long gid = r.v("gid");
            return page(db, r, visible(db, r.me).stream().filter(t -> J.ids(t.get("groups"), "").contains(gid)).collect(Collectors.toList()));
        });
        s.on("GET", "/coc/v2/schools/{sid}/news", r -> news(db, r));
        s.on("GET", "/coc/v2/schools/{sid}/topics/app", r -> news(db, r));
        s.on("GET", "/coc/v2/groups/topics/{tid}", r -> view(db, r, seen(db, r, r.v("tid"))));
        s.on("GET", "/coc/groups/{gid}/topics/{tid}", r -> view(db, r, seen(db, r, r.v("tid"))));
        s.on("DELETE", "/coc/v2/groups/topics/{tid}", r -> delete(db, r));
        s.on("DELETE", "/coc/groups/{gid}/topics/{tid}", r -> delete(db, r));
        s.on("POST", "/coc/v2/groups/topics/{tid}/read", r -> {
            JsonObject t = seen(db, r, r.v("tid"));
            t.addProperty("readcnt", J.l(t, "readcnt") + 1);
            return J.o("message", "");
        });
        s.on("GET", "/coc/topics/{tid}/comments", r -> {
            JsonArray all = J.arr(seen(db, r, r.v("tid")), "comments");
            List<JsonObject> cs = J.list(all).stream().map(c -> comment(db, c, all)).collect(Collectors.toList());
            return J.o("totalcnt", cs.size(), "comments", cs);
        });
        s.on("POST", "/coc/topics/{tid}/comments", r -> J.o("commentid", J.l(addComment(db, r, seen(db, r, r.v("tid"))), "commentid")));
        s.on("DELETE", "/coc/topics/{tid}/comments/{cid}", r -> { dropComment(db, r, seen(db, r, r.v("tid")), r.v("cid")); return J.o("message", "评论已删除"); });
        s.on("GET", "/coc/topics/{tid}/flowers", r -> flowers(db, r, seen(db, r, r.v("tid"))));
        s.on("POST", "/coc/topics/{tid}/flowers", r -> J.o("flowerid", addFlower(db, r, seen(db, r, r.v("tid")))));
        s.on("DELETE", "/coc/topics/{tid}/flowers/{fid}", r -> { dropFlower(r, seen(db, r, r.v("tid")), r.v("fid")); return J.o("message", ""); });
        s.on("GET", "/coc/v2/school/{sid}/groups", r -> {
            r.school("sid");
            boolean adm = J.b(r.me, "admin");
            // the chooser takes its first row as the "全部" row
            List<JsonObject> l = new ArrayList<>();
            l.add(J.o("classId", 0, "className", "全部", "teacherGroup", "", "studentGroup", "", "teacherCnt", 0, "studentCnt", 0, "teacherPerm", true, "studentPerm", true));
            l.addAll(SchoolHandler.myClasses(db, r.me).stream().map(c -> {
                long cid = J.l(c, "classid");
                return J.o("classId", cid, "className", J.s(c, "classname"), "teacherGroup", "t" + cid, "studentGroup", "s" + cid,
                        "teacherCnt", SchoolHandler.teachersOf(db, cid).size(), "studentCnt", SchoolHandler.students(db, cid).size(),
                        "teacherPerm", true, "studentPerm", true);
            }).collect(Collectors.toList()));
            return J.o("mngFlag", adm, "mngCnt", SchoolHandler.teachers(db).stream().filter(u -> J.b(u, "admin")).count(),
                    "teacherCnt", SchoolHandler.teachers(db).size(), "classList", l);
        });
        s.on("PUT", "/coc/v2/school/{sid}/groups/{tid}", r -> {
            r.school("sid");
            JsonObject t = db.get("topics", "topicid", r.v("tid"));
            if (J.l(t, "userid") != r.uid()) throw new Fail(StubServer.DENIED, "只能修改自己发布的内容");
            t.add("receive", J.o("onlymng", r.b("onlymng"), "checkAll", r.b("checkAll"), "cocgroups", r.j("cocgroups").isJsonArray() ? r.j("cocgroups") : new JsonArray()));
            return J.o("message", "已保存");
        });
        s.on("POST", "/growthprofile/posters/multi", r -> {
            List<Long> ids = J.ids(r.j("studentids"), "studentid");
            if (ids.isEmpty()) throw Req.bad("studentids");
            for (long id : ids) db.get("students", "studentid", id);
            db.add("posters", J.o("id", db.id(), "creatorid", r.uid(), "studentids", ids, "content", r.s("content", ""), "type", r.l("type", 0),
                    "photos", NoticeHandler.names(r.j("photos"), "filename"), "videos", NoticeHandler.names(r.j("videos"), "videoname"),
                    "recordId", r.l("recordId", 0), "recordType", r.l("recordType", 0), "createtime", db.now()));
            return StubServer.withTop(true, "payload", true);
        });
        s.on("GET", "/profile2/page/columnlist", r -> { JsonObject l = J.o("list", db.a("columns")); return StubServer.withTop(l, "payload", l); });
    }

    // ---- shared with the album and old class-ring paths ----

    /** Class ids a topic is posted to (by the classes' group ids). */
    static Set<Long> classIds(Store db, JsonObject t) {
        List<Long> gs = J.ids(t.get("groups"), "");
        return db.all("classes").stream().filter(c -> gs.contains(J.l(c, "groupid"))).map(c -> J.l(c, "classid")).collect(Collectors.toSet());
    }

    /** Topics a user may see: admins all, teachers their classes and the teachers' circle, parents approved ones of their children's classes. */
    static List<JsonObject> visible(Store db, JsonObject u) {
        boolean teacher = "teacher".equals(J.s(u, "usertype")), adm = J.b(u, "admin");
        Set<Long> mine = SchoolHandler.myClasses(db, u).stream().map(c -> J.l(c, "classid")).collect(Collectors.toSet());
        JsonObject sc = db.school();
        return db.all("topics").stream().filter(t -> {
            if (adm || J.l(t, "userid") == J.l(u, "userid")) return true;
            List<Long> gs = J.ids(t.get("groups"), "");
            if (gs.contains(J.l(sc, "wholegroupid"))) return true;
            if (teacher && gs.contains(J.l(sc, "teachergroupid"))) return true;
            return (teacher || J.l(t, "auditstatus") == 1) && classIds(db, t).stream().anyMatch(mine::contains);
        }).collect(Collectors.toList());
    }

    static JsonObject seen(Store db, Req r, long tid) {
        JsonObject t = db.get("topics", "topicid", tid);
        if (!visible(db, r.me).contains(t)) throw new Fail(StubServer.DENIED, "无权查看该内容");
        return t;
    }

    static Stream<JsonObject> photos(JsonObject t) {
        return Stream.concat(J.list(J.arr(t, "photos")).stream(), J.list(J.arr(t, "videos")).stream());
    }

    /** The topic and photo (or video) with a photo id. */
    static JsonObject[] photo(Store db, long pid) {
        for (JsonObject t : db.all("topics"))
            for (JsonObject p : photos(t).collect(Collectors.toList())) if (J.l(p, "photoid") == pid) return new JsonObject[]{t, p};
        throw new Fail(StubServer.NOT_FOUND, "照片不存在");
    }

    static long count(Store db, long stid, boolean video) {
        return db.all("topics").stream().flatMap(t -> J.list(J.arr(t, video ? "videos" : "photos")).stream()).filter(p -> J.has(J.arr(p, "students"), stid)).count();
    }

    /** A page of topics, newest first: by time and direction when time is given, else by page. */
    static JsonObject page(Store db, Req r, List<JsonObject> l) {
        l.sort((a, b) -> Long.compare(J.l(b, "createtime"), J.l(a, "createtime")));
        long time = r.l("time", 0);
        List<JsonObject> p;
        if (time > 0) {
            boolean fwd = "forward".equals(r.s("direction"));
            p = l.stream().filter(t -> fwd ? J.l(t, "createtime") > time : J.l(t, "createtime") < time).limit(r.size()).collect(Collectors.toList());
        } else p = J.page(l, r.page(), r.size());
        return J.o("totalcnt", l.size(), "topics", p.stream().map(t -> view(db, r, t)).collect(Collectors.toList()));
    }

    static JsonObject view(Store db, Req r, JsonObject t) {
        JsonObject o = J.pick(t, "topicid", "userid", "contents", "createtime", "readcnt", "typename", "type", "url", "pagetype", "auditstatus",
                "auditor", "audittime", "facerecognizing", "shareitem", "receive");
        JsonObject u = db.find("users", "userid", J.l(t, "userid"));
        o.addProperty("displayname", u == null ? "" : J.s(u, "nickname").isEmpty() ? J.s(u, "realname") : J.s(u, "nickname"));
        o.addProperty("realname", u == null ? "" : J.s(u, "realname"));
        o.addProperty("headfile", u == null ? "" : J.s(u, "headfile"));
        o.addProperty("classname", db.all("classes").stream().filter(c -> classIds(db, t).contains(J.l(c, "classid"))).map(c -> J.s(c, "classname")).collect(Collectors.joining("、")));
        o.addProperty("comments", J.arr(t, "comments").size());
        o.addProperty("flowers", J.arr(t, "flowers").size());
        long my = myFlower(t, r.uid());
        o.addProperty("myflowerid", my);
        o.addProperty("hasmyflower", my > 0);
        boolean adm = J.b(r.me, "admin");
        o.addProperty("mngflag", adm || J.l(t, "userid") == r.uid());
        o.addProperty("canaudit", adm && J.l(t, "auditstatus") == 0);
        o.add("photos", J.arrOf(J.list(J.arr(t, "photos")).stream().map(p -> media(db, p)).collect(Collectors.toList())));
        o.add("videoList", J.arrOf(J.list(J.arr(t, "videos")).stream().map(p -> media(db, p)).collect(Collectors.toList())));
        o.addProperty("studentcnt", photos(t).flatMap(p -> J.ids(p.get("students"), "").stream()).distinct().count());
        // children whose growth records hold the post (posters with this recordId)
        long used = archived(db, J.l(t, "topicid")).size();
        o.addProperty("profilecnt", used);
        o.addProperty("usedCnt", used);
        // an approved post can be shared; the app appends "?shareCode=" + shareCode to shareitem.url
        if (J.l(t, "auditstatus") == 1) {
            o.addProperty("shareCode", Long.toString(J.l(t, "topicid"), 36));
            String where = J.s(o, "classname").isEmpty() ? J.s(db.school(), "name") : J.s(o, "classname");
            o.add("shareitem", J.o("url", r.abs("/pages/classcircle"), "title", where + "的" + J.s(t, "typename"), "typedesc", J.s(t, "typename")));
        }
        o.addProperty("albumUrl", r.abs("/pages/album/"));
        o.addProperty("syncUrl", r.abs("/pages/sync"));
        return o;
    }

    /** Ids of the children on the growth posters made from a topic. */
    static List<Long> archived(Store db, long tid) {
        return db.all("posters").stream().filter(p -> J.l(p, "recordId") == tid).flatMap(p -> J.ids(p.get("studentids"), "").stream()).distinct().collect(Collectors.toList());
    }

    private static JsonObject media(Store db, JsonObject p) {
        JsonObject o = J.pick(p, "photoid", "filename", "isVideo", "videoname", "transvideoname", "picname");
        o.add("studentList", J.arrOf(J.ids(p.get("students"), "").stream().map(id -> db.find("students", "studentid", id)).filter(x -> x != null)
                .map(x -> SchoolHandler.studentInfo(db, x)).collect(Collectors.toList())));
        return o;
    }

    static JsonObject comment(Store db, JsonObject c, JsonArray all) {
        JsonObject u = db.find("users", "userid", J.l(c, "userid"));
        JsonObject o = J.pick(c, "commentid", "userid", "contents", "createtime");
        o.addProperty("displayname", u == null ? "" : J.s(u, "realname"));
        o.addProperty("realname", u == null ? "" : J.s(u, "realname"));
        o.addProperty("headfile", u == null ? "" : J.s(u, "headfile"));
        JsonObject f = J.list(all).stream().filter(x -> J.l(x, "commentid") == J.l(c, "formerid")).findFirst().orElse(null);
        if (f != null) {
            JsonObject fu = db.find("users", "userid", J.l(f, "userid"));
            o.add("former", J.o("commentid", J.l(f, "commentid"), "userid", J.l(f, "userid"), "displayname", fu == null ? "" : J.s(fu, "realname")));
        }
        return o;
    }

    static JsonObject addComment(Store db, Req r, JsonObject target) {
        String c = r.s("contents", "");
        if (c.trim().isEmpty()) throw Req.bad("contents");
        // the app sends the replied comment as commentid (formerid is its author); stored here as formerid
        long former = r.l("commentid", 0);
        if (former > 0 && J.list(J.arr(target, "comments")).stream().noneMatch(x -> J.l(x, "commentid") == former)) throw new Fail(StubServer.NOT_FOUND, "回复的评论不存在");
        JsonObject cm = J.o("commentid", db.id(), "userid", r.uid(), "contents", c, "createtime", db.now(), "formerid", former);
        J.arr(target, "comments").add(cm);
        return cm;
    }

    static void dropComment(Store db, Req r, JsonObject target, long cid) {
        JsonObject c = J.list(J.arr(target, "comments")).stream().filter(x -> J.l(x, "commentid") == cid).findFirst()
                .orElseThrow(() -> new Fail(StubServer.NOT_FOUND, "评论不存在"));
        if (J.l(c, "userid") != r.uid() && J.l(target, "userid") != r.uid() && !J.b(r.me, "admin")) throw new Fail(StubServer.DENIED, "不能删除他人的评论");
        J.arr(target, "comments").remove(c);
    }

    static long myFlower(JsonObject target, long uid) {
        return J.list(J.arr(target, "flowers")).stream().filter(f -> J.l(f, "userid") == uid).mapToLong(f -> J.l(f, "flowerid")).findFirst().orElse(0);
    }

    static long addFlower(Store db, Req r, JsonObject target) {
        if (myFlower(target, r.uid()) > 0) throw new Fail(StubServer.BAD_PARAM, "已经送过花了");
        long id = db.id();
        J.arr(target, "flowers").add(J.o("flowerid", id, "userid", r.uid(), "createtime", db.now()));
        return id;
    }

    static void dropFlower(Req r, JsonObject target, long fid) {
        JsonObject f = J.list(J.arr(target, "flowers")).stream().filter(x -> J.l(x, "flowerid") == fid && J.l(x, "userid") == r.uid()).findFirst()
                .orElseThrow(() -> new Fail(StubServer.NOT_FOUND, "送花记录不存在"));
        J.arr(target, "flowers").remove(f);
    }

    static JsonObject flowers(Store db, Req r, JsonObject target) {
        List<JsonObject> fs = J.list(J.arr(target, "flowers")).stream().map(f -> {
            JsonObject u = db.find("users", "userid", J.l(f, "userid"));
            return J.o("flowerid", J.l(f, "flowerid"), "userid", J.l(f, "userid"), "displayname", u == null ? "" : J.s(u, "realname"),
                    "headfile", u == null ? "" : J.s(u, "headfile"), "createtime", J.l(f, "createtime"));
        }).collect(Collectors.toList());
        long my = myFlower(target, r.uid());
        return J.o("totalcnt", fs.size(), "hasmyflower", my > 0, "myflowerid", my, "flowers", fs);
    }

    private static void edit(Store db, Req r, JsonObject t) {
        List<Long> groups = J.ids(r.j("groups"), "groupid");
        JsonObject sc = db.school();
        // a teacher's post names its classes only as receive.cocgroups ("t"/"s" + class id), its teachers as checkAll
        JsonObject rc = r.j("receive").isJsonObject() ? r.j("receive").getAsJsonObject() : new JsonObject();
        for (JsonElement g : J.arr(rc, "cocgroups")) {
            JsonObject c = g.getAsString().matches("[ts]\\d+") ? db.find("classes", "classid", Long.parseLong(g.getAsString().substring(1))) : null;
            if (c != null && !groups.contains(J.l(c, "groupid"))) groups.add(J.l(c, "groupid"));
        }
        if (J.b(rc, "checkAll") && !groups.contains(J.l(sc, "teachergroupid"))) groups.add(J.l(sc, "teachergroupid"));
        if (groups.isEmpty() && !J.b(rc, "onlymng")) throw new Fail(StubServer.BAD_PARAM, "请选择发布的班级");
        boolean adm = J.b(r.me, "admin");
        Set<Long> mine = SchoolHandler.myClasses(db, r.me).stream().map(c -> J.l(c, "groupid")).collect(Collectors.toSet());
        for (long g : groups)
            if (!(g == J.l(sc, "teachergroupid") || (adm && (g == J.l(sc, "wholegroupid") || db.all("classes").stream().anyMatch(c -> J.l(c, "groupid") == g))) || mine.contains(g)))
                throw new Fail(StubServer.DENIED, "不能发布到该班级");
        t.add("groups", J.arrOf(groups));
        t.addProperty("contents", r.s("contents", ""));
        Set<String> keep = new HashSet<>();
        JsonArray ps = new JsonArray(), vs = new JsonArray();
        for (JsonElement n : NoticeHandler.names(r.j("photos"), "filename")) keep(t, "photos", n.getAsString(), "filename", ps, db, keep);
        for (JsonElement n : NoticeHandler.names(r.j("videos"), "videoname")) keep(t, "videos", n.getAsString(), "videoname", vs, db, keep);
        if (ps.size() == 0 && vs.size() == 0 && J.s(t, "contents").trim().isEmpty()) throw new Fail(StubServer.BAD_PARAM, "内容不能为空");
        t.add("photos", ps);
        t.add("videos", vs);
        if (r.body.has("receive")) t.add("receive", r.j("receive"));
    }

    /** Keeps an existing photo/video entry (with its tags) of the same file, else makes a new one. */
    private static void keep(JsonObject t, String k, String name, String key, JsonArray into, Store db, Set<String> seen) {
        if (!seen.add(name)) return;
        JsonObject old = J.list(J.arr(t, k)).stream().filter(p -> J.s(p, key).equals(name)).findFirst().orElse(null);
        if (old == null) {
            old = J.o("photoid", db.id(), key, name, "students", new JsonArray(), "isVideo", k.equals("videos"));
            if (k.equals("videos")) { old.addProperty("transvideoname", name); old.addProperty("picname", name); }
        }
        into.add(old);
    }

    private static Object delete(Store db, Req r) {
        JsonObject t = db.get("topics", "topicid", r.v("tid"));
        if (J.l(t, "userid") != r.uid() && !J.b(r.me, "admin")) throw new Fail(StubServer.DENIED, "只能删除自己发布的内容");
        db.a("topics").remove(t);
        if (r.b("isDeleteDevelopArchive")) db.all("posters").stream().filter(p -> J.l(p, "recordId") == J.l(t, "topicid")).forEach(p -> db.a("posters").remove(p));
        return J.o("message", "已删除");
    }

    private static JsonObject news(Store db, Req r) {
        r.school("sid");
        long whole = J.l(db.school(), "wholegroupid");
        List<JsonObject> l = db.all("topics").stream().filter(t -> J.ids(t.get("groups"), "").contains(whole) && J.l(t, "auditstatus") == 1).collect(Collectors.toList());
        JsonObject page = page(db, r, l);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : J.list(page.getAsJsonArray("topics"))) {
            JsonObject w = J.pick(v, "topicid", "userid", "displayname", "realname", "headfile", "classname", "contents", "createtime", "typename",
                    "flowers", "myflowerid", "hasmyflower");
            JsonArray ps = v.getAsJsonArray("photos"), vs = v.getAsJsonArray("videoList");
            if (ps.size() > 0) w.add("firstPic", size(db, J.o("filename", J.s(ps.get(0).getAsJsonObject(), "filename")), "filename"));
            if (vs.size() > 0) w.add("videofile", size(db, J.pick(vs.get(0).getAsJsonObject(), "videoname", "transvideoname", "picname"), "picname"));
            out.add(w);
        }
        return J.o("totalcnt", page.get("totalcnt"), "topics", out);
    }

    /** Adds width and height read from a stored image. */
    private static JsonObject size(Store db, JsonObject o, String key) {
        int w = 0, h = 0;
        byte[] f = db.files.get(J.s(o, key));
        try {
            java.awt.image.BufferedImage img = f == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(f));
            if (img != null) { w = img.getWidth(); h = img.getHeight(); }
        } catch (Exception | LinkageError ignored) {
            // not an image
        }
        o.addProperty("width", w);
        o.addProperty("height", h);
        return o;
    }
}

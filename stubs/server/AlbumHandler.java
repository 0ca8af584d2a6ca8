// Part of the backend stand-in (see StubServer): albums (a user's posts, children tagged in
// class-zone photos and videos), tagging/untagging, face recognition (answered from the tags) and the album page.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.Fail;

final class AlbumHandler {
    private AlbumHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("GET", "/coc/v2/albums", r -> {
            long uid = r.l("userid", r.uid());
            return ClassZoneHandler.page(db, r, ClassZoneHandler.visible(db, r.me).stream().filter(t -> J.l(t, "userid") == uid).collect(Collectors.toList()));
        });
        s.on("POST", "/coc/photos/{pid}/albums", r -> {
            JsonObject p = editable(db, r, r.v("pid"));
            List<Long> ids = J.ids(r.j("studentIds"), "studentid");
            if (ids.isEmpty()) throw Req.bad("studentIds");
            for (long id : ids) {
                db.get("students", "studentid", id);
                if (!J.has(J.arr(p, "students"), id)) J.arr(p, "students").add(id);
            }
            return J.o("message", "已加入成长相册");
        });
        s.on("DELETE", "/coc/photos/{pid}/albums/{stid}", r -> {
            JsonObject p = editable(db, r, r.v("pid"));
            if (!J.arr(p, "students").remove(StubServer.tree(r.v("stid")))) throw new Fail(StubServer.NOT_FOUND, "该照片中没有这个孩子");
            return StubServer.described(J.o(), "已移出成长相册");
        });
        s.on("POST", "/coc/photos/albums/cancel", r -> {
            long stid = r.l("studentId");
            List<Long> ids = J.ids(r.j("photoids"), "photoid");
            if (ids.isEmpty()) throw Req.bad("photoids");
            for (long pid : ids) J.arr(editable(db, r, pid), "students").remove(StubServer.tree(stid));
            return StubServer.described(J.o(), "已移出成长相册");
        });
        s.on("GET", "/coc/{uid}/students", r -> {
            JsonObject u = db.get("users", "userid", r.v("uid"));
            List<JsonObject> l = "teacher".equals(J.s(u, "usertype"))
                    ? SchoolHandler.myClasses(db, u).stream().flatMap(c -> SchoolHandler.students(db, J.l(c, "classid")).stream()).collect(Collectors.toList())
                    : SchoolHandler.children(db, J.l(u, "userid"));
            return counted(db, l);
        });
        s.on("GET", "/coc/albums/{cid}/students", r -> counted(db, SchoolHandler.students(db, J.l(db.get("classes", "classid", r.v("cid")), "classid"))));
        // the children whose growth records hold the topic (「N人成长档案使用中」)
        s.on("GET", "/coc/{tid}/profile/students", r -> counted(db, ClassZoneHandler.archived(db, J.l(ClassZoneHandler.seen(db, r, r.v("tid")), "topicid")).stream()
                .map(id -> db.find("students", "studentid", id)).filter(x -> x != null).collect(Collectors.toList())));
        s.on("POST", "/coc/topic/{tid}/facerecognition", r -> {
            JsonObject t = ClassZoneHandler.seen(db, r, r.v("tid"));
            if (!SchoolHandler.features(db).contains("face")) throw new Fail(StubServer.DENIED, "学校未开通人脸识别");
            if (J.l(t, "facerecognizing") == 1) throw new Fail(StubServer.BAD_PARAM, "正在识别中");
            // no face matcher here: the children found are those tagged on the topic's photos, and it finishes at once
            return StubServer.described(J.o("message", "识别完成"), "识别到" + recognized(db, t, 0).size() + "位幼儿");
        });
        // the album page the app opens at albumUrl + topic id (+ "?stuId=" from a child's album): the children found on the photos
        s.open("GET", "/pages/album/{tid}", r -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>相册详情</title></head><body><h3>相册详情</h3>");
            for (JsonObject st : recognized(db, db.get("topics", "topicid", r.v("tid")), r.l("stuId", 0))) html.append("<p>").append(J.s(st, "realname")).append("</p>");
            return new StubServer.Raw(html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }

    /** The children tagged on a topic's photos and videos (one child only when stid is given). */
    private static List<JsonObject> recognized(Store db, JsonObject t, long stid) {
        List<Long> ids = ClassZoneHandler.photos(t).flatMap(p -> J.ids(p.get("students"), "").stream()).distinct().filter(id -> stid <= 0 || id == stid).collect(Collectors.toList());
        return ids.stream().map(id -> db.find("students", "studentid", id)).filter(x -> x != null).collect(Collectors.toList());
    }

    /** A photo or video the user may tag: in a topic they posted or, for teachers, in a class they teach. */
    private static JsonObject editable(Store db, Req r, long pid) {
        JsonObject[] tp = ClassZoneHandler.photo(db, pid);
        boolean ok = J.l(tp[0], "userid") == r.uid() || J.b(r.me, "admin")
                || ("teacher".equals(J.s(r.me, "usertype")) && ClassZoneHandler.classIds(db, tp[0]).stream().anyMatch(c -> J.has(J.arr(r.me, "classes"), c)));
        if (!ok) throw new Fail(StubServer.DENIED, "无权修改该照片");
        return tp[1];
    }

    /** Students with their photo/video counts, as CocChild/AlbumStudent lists. */
    private static JsonObject counted(Store db, List<JsonObject> l) {
        JsonObject sc = db.school();
        long pics = 0, vids = 0;
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject x : l) {
            JsonObject o = SchoolHandler.studentInfo(db, x);
            long p = ClassZoneHandler.count(db, J.l(x, "studentid"), false), v = ClassZoneHandler.count(db, J.l(x, "studentid"), true);
            o.addProperty("piccnt", p);
            o.addProperty("videocnt", v);
            o.addProperty("schoolid", J.l(sc, "id"));
            o.addProperty("schoolname", J.s(sc, "name"));
            o.addProperty("faceRecognition", SchoolHandler.features(db).contains("face"));
            o.addProperty("facefiledate", J.s(x, "facefiledate"));
            pics += p;
            vids += v;
            out.add(o);
        }
        return J.o("totalcnt", out.size(), "piccnt", pics, "videocnt", vids, "students", out);
    }
}

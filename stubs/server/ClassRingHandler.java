// Part of the backend stand-in (see StubServer): the older version's class-ring paths — single
// photos with their flowers, comments and favourites, a user's album, and the comments and
// flowers others left on the user's topics (topics themselves are shared with ClassZoneHandler).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.Fail;

final class ClassRingHandler {
    private ClassRingHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("GET", "/coc/photos/{pid}", r -> {
            JsonObject[] tp = seen(db, r);
            JsonObject t = tp[0], p = tp[1], u = db.find("users", "userid", J.l(t, "userid"));
            long fl = ClassZoneHandler.myFlower(p, r.uid());
            boolean fav = J.has(J.arr(p, "favors"), r.uid());
            return J.o("photoid", J.l(p, "photoid"), "filename", J.s(p, J.b(p, "isVideo") ? "videoname" : "filename"), "topicid", J.l(t, "topicid"),
                    "userid", J.l(t, "userid"), "displayname", u == null ? "" : J.s(u, "realname"), "headfile", u == null ? "" : J.s(u, "headfile"),
                    "createtime", J.l(t, "createtime"), "flowerscnt", J.arr(p, "flowers").size(), "commentscnt", J.arr(p, "comments").size(),
                    "myflowerid", fl, "hasmyflower", fl > 0, "myfavorid", fav ? J.l(p, "photoid") : 0, "hasmyfavor", fav);
        });
        s.on("POST", "/coc/photos/{pid}/flowers", r -> J.o("flowerid", ClassZoneHandler.addFlower(db, r, seen(db, r)[1])));
        s.on("GET", "/coc/photos/{pid}/flowers", r -> ClassZoneHandler.flowers(db, r, seen(db, r)[1]));
        s.on("DELETE", "/coc/photos/{pid}/flowers/{fid}", r -> { ClassZoneHandler.dropFlower(r, seen(db, r)[1], r.v("fid")); return J.o("message", ""); });
        s.on("GET", "/coc/photos/{pid}/comments", r -> {
            JsonObject p = seen(db, r)[1];
            List<JsonObject> cs = J.list(J.arr(p, "comments")).stream().map(c -> ClassZoneHandler.comment(db, c, J.arr(p, "comments"))).collect(Collectors.toList());
            if (!r.b("isasc")) java.util.Collections.reverse(cs);
            return J.o("totalcnt", cs.size(), "comments", J.page(cs, r.page(), r.size()));
        });
        s.on("POST", "/coc/photos/{pid}/comments", r -> J.o("commentid", J.l(ClassZoneHandler.addComment(db, r, seen(db, r)[1]), "commentid")));
        s.on("DELETE", "/coc/photos/{pid}/comments/{cid}", r -> { ClassZoneHandler.dropComment(db, r, seen(db, r)[1], r.v("cid")); return J.o("message", ""); });
        s.on("POST", "/coc/favorphotos", r -> {
            JsonObject p = ClassZoneHandler.photo(db, r.l("photoid"))[1];
            if (J.has(J.arr(p, "favors"), r.uid())) throw new Fail(StubServer.BAD_PARAM, "已经收藏过了");
            J.arr(p, "favors").add(r.uid());
            return J.o("favorid", J.l(p, "photoid"));
        });
        s.on("DELETE", "/coc/favorphotos/{pid}", r -> {
            if (!J.arr(seen(db, r)[1], "favors").remove(StubServer.tree(r.uid()))) throw new Fail(StubServer.NOT_FOUND, "没有收藏该照片");
            return J.o("message", "");
        });
        s.on("GET", "/coc/favorphotos", r -> {
            List<JsonObject> streams = new ArrayList<>();
            for (JsonObject t : ClassZoneHandler.visible(db, r.me)) {
                List<JsonObject> ps = ClassZoneHandler.photos(t).filter(p -> J.has(J.arr(p, "favors"), r.uid()))
                        .map(p -> J.o("photoid", J.l(p, "photoid"), "filename", J.s(p, J.b(p, "isVideo") ? "videoname" : "filename"))).collect(Collectors.toList());
                if (!ps.isEmpty()) streams.add(J.o("starttime", J.l(t, "createtime"), "endtime", J.l(t, "createtime"), "photos", ps));
            }
            streams.sort((a, b) -> Long.compare(J.l(b, "starttime"), J.l(a, "starttime")));
            return J.o("totalcnt", streams.size(), "streams", J.page(streams, r.page(), r.size()));
        });
        s.on("GET", "/coc/albums", r -> {
            long uid = r.l("userid", r.uid()), gid = r.l("groupid", 0);
            return ClassZoneHandler.page(db, r, ClassZoneHandler.visible(db, r.me).stream().filter(t -> J.l(t, "userid") == uid
                    && (gid == 0 || J.ids(t.get("groups"), "").contains(gid))).collect(Collectors.toList()));
        });
        s.on("GET", "/coc/topics/received/comments", r -> received(db, r, "comments"));
        s.on("GET", "/coc/topics/received/flowers", r -> received(db, r, "flowers"));
    }

    private static JsonObject[] seen(Store db, Req r) {
        JsonObject[] tp = ClassZoneHandler.photo(db, r.v("pid"));
        if (!ClassZoneHandler.visible(db, r.me).contains(tp[0])) throw new Fail(StubServer.DENIED, "无权查看该照片");
        return tp;
    }

    /** Comments or flowers others left on the user's topics, newest first. */
    private static JsonObject received(Store db, Req r, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.all("topics")) {
            if (J.l(t, "userid") != r.uid()) continue;
            JsonObject topic = ClassZoneHandler.view(db, r, t);
            for (JsonObject x : J.list(J.arr(t, kind))) {
                if (J.l(x, "userid") == r.uid()) continue;
                JsonObject u = db.find("users", "userid", J.l(x, "userid"));
                out.add(J.o("flowerid", J.l(x, kind.equals("flowers") ? "flowerid" : "commentid"), "userid", J.l(x, "userid"),
                        "displayname", u == null ? "" : J.s(u, "realname"), "headfile", u == null ? "" : J.s(u, "headfile"),
                        "createtime", J.l(x, "createtime"), "contents", J.s(x, "contents"), "topic", topic));
            }
        }
        out.sort((a, b) -> Long.compare(J.l(b, "createtime"), J.l(a, "createtime")));
        return J.o("totalcnt", out.size(), kind, J.page(out, r.page(), r.size()));
    }
}

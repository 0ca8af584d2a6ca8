// Part of the backend stand-in (see StubServer): home page menus, tab bar, business functions and
// their settings, search, sub-features, hybrid resources and UI statistics.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

final class HomeHandler {
    private HomeHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("GET", "/pagehome/schools/{sid}/webmenu", r -> {
            r.school("sid");
            List<JsonObject> l = absUrls(r, db.all("homemenus"), "weburl");
            return J.o("totalcnt", l.size(), "items", l);
        });
        s.on("GET", "/feature/business/{sid}/tabbar", r -> {
            JsonObject sc = r.school("sid");
            JsonArray tabs = sc.has("tabbar") ? J.arr(sc, "tabbar") : db.a("tabbar");
            return J.o("totalCnt", tabs.size(), "list", tabs);
        });
        s.on("GET", "/pagehome/schools/{sid}/appurl", r -> {
            r.school("sid");
            String f = r.s("subfeature", "");
            JsonObject m = db.all("homemenus").stream().filter(x -> J.s(x, "subfeature").equals(f)).findFirst().orElse(null);
            return J.o("hasfeature", m != null, "weburl", m == null ? "" : r.abs(J.s(m, "weburl")));
        });
        s.on("GET", "/nsm/feature/school/{sid}", r -> {
            r.school("sid");
            return J.o("ishas", SchoolHandler.features(db).contains(r.s("feature", "")));
        });
        s.on("GET", "/nsm/schools/{sid}/subfeatures", r -> {
            r.school("sid");
            long pt = r.l("pagetype", -1);
            String sf = r.s("sysfeature", "");
            List<JsonObject> l = absUrls(r, db.all("subfeatures"), "weburl").stream().filter(x -> (pt < 0 || J.l(x, "pagetype") == pt)
                    && (sf.isEmpty() || J.s(x, "sysfeature").equals(sf))).collect(Collectors.toList());
            return J.o("totalcnt", l.size(), "items", l);
        });
        s.on("GET", "/feature/business/ad/deploy", r -> {
            JsonObject ad = db.obj("ad").deepCopy();
            ad.addProperty("url", r.abs(J.s(ad, "url")));
            return ad;
        });
        s.on("GET", "/feature/business/{sid}", r -> {
            r.school("sid");
            List<JsonObject> gs = new ArrayList<>();
            for (JsonObject g : db.all("business")) {
                JsonObject c = J.pick(g, "id", "name");
                c.add("businessInfoList", J.arrOf(absUrls(r, items(g), "weburl").stream().filter(b -> enabled(db, b)).collect(Collectors.toList())));
                gs.add(c);
            }
            return J.o("groupList", gs, "h5version", J.s(db.obj("app"), "h5version"));
        });
        s.on("GET", "/feature/business/{sid}/config/{cid}", r -> {
            r.school("sid");
            long cid = r.v("cid");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : db.all("business")) if (cid == 0 || J.l(g, "id") == cid) l.addAll(absUrls(r, items(g), "weburl"));
            return J.o("totalCnt", l.size(), "businessList", l);
        });
        s.on("GET", "/feature/business/{sid}/setting", r -> {
            r.school("sid");
            return J.o("hasPer", J.b(r.me, "admin"), "totalCnt", db.a("functions").size(), "items", db.a("functions"));
        });
        s.on("GET", "/feature/business/{sid}/setting/{bid}", r -> { r.school("sid"); return db.get("functions", "id", r.v("bid")); });
        s.on("POST", "/feature/business/{sid}/setting/{bid}", r -> {
            r.school("sid");
            SchoolHandler.admin(r);
            JsonObject f = db.get("functions", "id", r.v("bid"));
            if (r.s("openStatus") == null) throw Req.bad("openStatus");
            f.addProperty("openStatus", r.b("openStatus"));
            return J.o("message", r.b("openStatus") ? "功能已开启" : "功能已关闭");
        });
        s.on("GET", "/feature/business/{sid}/search", r -> {
            r.school("sid");
            String q = r.s("searchWord", "");
            long only = r.l("businessId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : db.all("searchBusinesses")) {
                if (only != 0 && J.l(b, "businessId") != only) continue;
                List<JsonObject> hits = hits(db, r, J.s(b, "subFeatureEnum"), q);
                if (hits.isEmpty()) continue;
                JsonObject g = b.deepCopy();
                g.addProperty("totalResult", hits.size());
                g.add("objList", J.arrOf(J.page(hits, r.page(), r.size())));
                out.add(g);
            }
            return J.o("businessList", out);
        });
        s.on("GET", "/hybird/resources", r -> {
            List<JsonObject> l = db.all("resources").stream().map(x -> {
                JsonObject c = x.deepCopy();
                byte[] f = db.files.get(J.s(x, "filekey"));
                c.addProperty("uri", r.srv.url() + "/file/?filename=" + J.s(x, "filekey"));
                c.addProperty("size", f == null ? 0 : f.length);
                c.addProperty("hash", f == null ? "" : FileHandler.md5(f));
                return c;
            }).collect(Collectors.toList());
            JsonObject out = J.o("list", J.page(l, r.page(), r.size()));
            return StubServer.withTop(out, "payload", out);
        });
        s.open("POST", "/uistats/uistat", r -> {
            if (r.s("eventid", "").isEmpty()) throw Req.bad("eventid");
            JsonObject st = r.body.deepCopy();
            if (!st.has("dataid")) st.addProperty("dataid", String.valueOf(db.id()));
            db.add("stats", st);
            return StubServer.withTop(st, "payload", st);
        });
        s.on("GET", "/uistats/uistat", r -> J.o("list", db.a("stats"), "totalcnt", db.a("stats").size()));
    }

    static List<JsonObject> items(JsonObject g) { return J.list(J.arr(g, "businessInfoList")); }

    private static boolean enabled(Store db, JsonObject b) {
        JsonObject f = db.find("functions", "id", J.l(b, "businessId"));
        return f == null || J.b(f, "openStatus");
    }

    static List<JsonObject> absUrls(Req r, List<JsonObject> l, String key) {
        return l.stream().map(x -> {
            JsonObject c = x.deepCopy();
            if (c.has(key)) c.addProperty(key, r.abs(J.s(c, key)));
            return c;
        }).collect(Collectors.toList());
    }

    private static List<JsonObject> hits(Store db, Req r, String feature, String q) {
        List<JsonObject> l = new ArrayList<>();
        if (q.isEmpty()) return l;
        if ("COM_CONTACT_TEACHER".equals(feature)) {
            for (JsonObject u : SchoolHandler.teachers(db))
                if (J.s(u, "realname").contains(q) || J.s(u, "mobilephone").contains(q))
                    l.add(J.o("objId", J.l(u, "userid"), "objName", J.s(u, "realname"), "desc1", String.join("、", SchoolHandler.roleNames(db, u)),
                            "desc2", J.s(u, "mobilephone"), "iconFile", J.s(u, "headfile"), "iconType", 7, "userUcId", J.s(u, "userucid"), "teacher", true));
            for (JsonObject x : SchoolHandler.homeStudents(db))
                if (J.s(x, "realname").contains(q)) {
                    JsonObject c = db.find("classes", "classid", J.l(x, "classid"));
                    l.add(J.o("objId", J.l(x, "studentid"), "objName", J.s(x, "realname"), "desc1", c == null ? "" : J.s(c, "classname"),
                            "desc2", "", "iconFile", J.s(x, "headfile"), "iconType", 7, "teacher", false));
                }
        } else if ("APP_BUSINESS".equals(feature)) {
            // functions opened as web pages, by name
            for (JsonObject g : db.all("business"))
                for (JsonObject b : items(g))
                    if (J.s(b, "businessName").contains(q) && !J.s(b, "weburl").isEmpty() && enabled(db, b))
                        l.add(J.o("objId", J.l(b, "businessId"), "objName", J.s(b, "businessName"), "desc1", J.s(b, "businessDesc"),
                                "desc2", "", "iconFile", J.s(b, "icon"), "iconType", 6, "url", r.abs(J.s(b, "weburl"))));
        } else if ("MY_DOCUMENT_TEACHER".equals(feature)) {
            for (JsonObject d : db.all("documents"))
                if (J.l(d, "userid") == r.uid() && J.l(d, "filekind") == 0 && J.s(d, "filename").contains(q))
                    l.add(J.o("objId", J.l(d, "id"), "objName", J.s(d, "filename"), "objKey", J.s(d, "filekey"), "desc1", J.s(d, "filesize"),
                            "desc2", J.s(d, "filepath"), "iconType", FileHandler.kind(J.s(d, "filename")), "url", ""));
        }
        return l;
    }
}

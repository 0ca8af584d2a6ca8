// Part of the backend stand-in (see StubServer): the older version's teaching paths — textbooks
// and chapters, recommended and own lesson plans (flowers, comments, forks), coursewares, teach
// plans by day and week, and term weeks.
package server;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.StubServer.Fail;

final class LessonHandler {
    private LessonHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        String S = "/nsm/schools/{sid}";
        s.on("GET", S + "/textbooks", r -> { r.school("sid"); return J.o("books", db.all("textbooks").stream().map(b -> J.pick(b, "bookid", "bookname", "subjectname", "gradename", "bookphoto")).collect(Collectors.toList())); });
        s.on("GET", S + "/bookchapters", r -> {
            r.school("sid");
            JsonObject b = db.get("textbooks", "bookid", r.l("bookid"));
            return J.o("chapters", J.list(J.arr(b, "chapters")).stream().map(c -> {
                JsonObject o = J.pick(c, "chapterid", "chaptername");
                long cid = J.l(c, "chapterid");
                o.addProperty("lessonplanscnt", db.all("lessonplans").stream().filter(p -> J.l(p, "chapterid") == cid && rc(p)).count());
                o.addProperty("coursewarescnt", db.all("coursewares").stream().filter(w -> J.l(w, "chapterid") == cid).count());
                return o;
            }).collect(Collectors.toList()));
        });
        // recommended lesson plans
        s.on("GET", S + "/rclessonplans", r -> J.o("lessonplans", plans(db, r, p -> rc(p) && byBook(r, p))));
        s.on("GET", S + "/rclessonplans/book", r -> pagedPlans(db, r, p -> rc(p) && byBook(r, p)));
        s.on("GET", S + "/rclessonplans/teachplan", r -> {
            JsonObject tp = db.get("teachplans", "teachplanid", r.l("teachplanid"));
            return J.o("lessonplans", plans(db, r, p -> rc(p) && J.l(p, "chapterid") == J.l(tp, "chapterid")));
        });
        s.on("GET", S + "/rclessonplans/{lpid}", r -> plan(db, r, db.get("lessonplans", "lessonplanid", r.v("lpid"))));
        // own lesson plans
        s.on("GET", S + "/mylessonplans", r -> {
            long uid = r.l("userid", r.uid()), tp = r.l("teachplanid", 0);
            return pagedPlans(db, r, p -> !rc(p) && J.l(p, "authorid") == uid && (tp == 0 || J.l(p, "teachplanid") == tp));
        });
        s.on("GET", S + "/mylessonplans/{lpid}", r -> plan(db, r, db.get("lessonplans", "lessonplanid", r.v("lpid"))));
        s.on("POST", S + "/mylessonplans", r -> {
            r.school("sid");
            JsonObject src = db.get("lessonplans", "lessonplanid", r.l("rclessonplanid"));
            JsonObject tp = db.get("teachplans", "teachplanid", r.l("teachplanid"));
            if (!"fork".equals(r.s("opertype", "fork"))) throw Req.bad("opertype");
            if (db.all("lessonplans").stream().anyMatch(p -> J.l(p, "forkof") == J.l(src, "lessonplanid") && J.l(p, "authorid") == r.uid()))
                throw new Fail(StubServer.BAD_PARAM, "已经收藏过该教案");
            JsonObject mine = src.deepCopy();
            mine.addProperty("lessonplanid", db.id());
            mine.addProperty("lessonplantype", "my");
            mine.addProperty("authorid", r.uid());
            mine.addProperty("teachplanid", J.l(tp, "teachplanid"));
            mine.addProperty("forkof", J.l(src, "lessonplanid"));
            mine.addProperty("updatetime", db.now());
            mine.add("flowers", new com.google.gson.JsonArray());
            mine.add("comments", new com.google.gson.JsonArray());
            db.add("lessonplans", mine);
            return J.o("lessonplanid", J.l(mine, "lessonplanid"));
        });
        s.on("POST", S + "/lessonplans/{lpid}/flowers", r -> J.o("flowerid", ClassZoneHandler.addFlower(db, r, db.get("lessonplans", "lessonplanid", r.v("lpid")))));
        s.on("DELETE", S + "/lessonplans/{lpid}/flowers", r -> {
            JsonObject p = db.get("lessonplans", "lessonplanid", r.v("lpid"));
            long my = ClassZoneHandler.myFlower(p, r.uid());
            if (my == 0) throw new Fail(StubServer.NOT_FOUND, "还没有送过花");
            ClassZoneHandler.dropFlower(r, p, my);
            return J.o("message", "");
        });
        s.on("GET", S + "/lessonplans/{lpid}/comments", r -> {
            JsonObject p = db.get("lessonplans", "lessonplanid", r.v("lpid"));
            List<JsonObject> cs = J.list(J.arr(p, "comments")).stream().map(c -> ClassZoneHandler.comment(db, c, J.arr(p, "comments"))).collect(Collectors.toList());
            return J.o("totalcnt", cs.size(), "comments", cs);
        });
        s.on("POST", S + "/lessonplans/{lpid}/comments", r -> J.o("commentid", J.l(ClassZoneHandler.addComment(db, r, db.get("lessonplans", "lessonplanid", r.v("lpid"))), "commentid")));
        // coursewares
        s.on("GET", S + "/rccoursewares", r -> wares(db, r, w -> byBook(r, w)));
        s.on("GET", S + "/rccoursewares/book", r -> wares(db, r, w -> byBook(r, w)));
        s.on("GET", S + "/rccoursewares/search", r -> { String q = r.s("search", ""); return wares(db, r, w -> J.s(w, "warename").contains(q) || J.s(w, "chaptername").contains(q)); });
        s.on("GET", S + "/rccoursewares/today", r -> {
            List<Long> chs = teachplans(db, r).stream().filter(t -> sameDay(J.l(t, "starttime"), db.now())).map(t -> J.l(t, "chapterid")).collect(Collectors.toList());
            return wares(db, r, w -> chs.contains(J.l(w, "chapterid")));
        });
        s.on("GET", S + "/rccoursewares/nextday", r -> {
            r.school("sid");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : teachplans(db, r))
                if (sameDay(J.l(t, "starttime"), db.now() + Store.DAY))
                    db.all("coursewares").stream().filter(w -> J.l(w, "chapterid") == J.l(t, "chapterid")).forEach(w -> items.add(J.o("courseware", w, "teachplan", teachplan(db, t))));
            return J.o("totalcnt", items.size(), "coursewares", items);
        });
        // teach plans
        s.on("GET", S + "/teachplans", r -> {
            r.school("sid");
            LocalDate now = LocalDate.now();
            List<JsonObject> l = teachplans(db, r).stream().map(t -> teachplan(db, t)).collect(Collectors.toList());
            return J.o("totalcnt", l.size(), "termyear", now.getYear(), "termweek", week(db, now), "teachplans", l);
        });
        s.on("GET", S + "/teachplans/days", r -> {
            r.school("sid");
            long day = r.l("time", db.now());
            return J.o("teachplans", teachplans(db, r).stream().filter(t -> sameDay(J.l(t, "starttime"), day)).map(t -> {
                JsonObject o = teachplan(db, t);
                o.addProperty("inteachbook", J.b(t, "inteachbook"));
                return o;
            }).collect(Collectors.toList()));
        });
        s.on("POST", S + "/teachplans/{tpid}", r -> {
            r.school("sid");
            JsonObject t = db.get("teachplans", "teachplanid", r.v("tpid"));
            SchoolHandler.teaches(r.me, J.l(t, "classid"));
            long book = r.l("bookid", 0), ch = r.l("chapterid", 0);
            if (book > 0) {
                JsonObject b = db.get("textbooks", "bookid", book);
                if (ch > 0 && J.list(J.arr(b, "chapters")).stream().noneMatch(c -> J.l(c, "chapterid") == ch)) throw Req.bad("chapterid");
            }
            t.addProperty("bookid", book);
            t.addProperty("chapterid", ch);
            t.addProperty("remarks", r.s("remarks", J.s(t, "remarks")));
            t.addProperty("subjectname", r.s("subject", J.s(t, "subjectname")));
            return J.o("message", "已保存");
        });
        s.on("GET", S + "/weekteachplans", r -> {
            r.school("sid");
            JsonObject w = weekplan(db, r.l("classid", 0), r.l("year", LocalDate.now().getYear()), r.l("week", 0));
            return J.o("status", J.s(w, "status"), "teachplanweekid", J.l(w, "teachplanweekid"));
        });
        s.on("POST", S + "/weekteachplans/{wid}", r -> {
            r.school("sid");
            JsonObject w = db.get("weekplans", "teachplanweekid", r.v("wid"));
            SchoolHandler.teaches(r.me, J.l(w, "classid"));
            String st = r.s("status", "");
            if (!st.equals("active") && !st.equals("inactive")) throw Req.bad("status");
            w.addProperty("status", st);
            return J.o("message", "已保存");
        });
        s.on("GET", S + "/termweeks", r -> {
            r.school("sid");
            JsonObject sc = db.school();
            LocalDate start = LocalDate.now().minusDays(J.l(sc, "termstartdays")).with(DayOfWeek.MONDAY);
            long cid = r.l("classid", 0);
            List<JsonObject> weeks = new ArrayList<>();
            for (int i = 0; i < J.l(sc, "termweeks"); i++) {
                LocalDate mon = start.plusWeeks(i);
                long st = ms(mon), en = ms(mon.plusDays(7)) - 1;
                JsonObject w = db.all("weekplans").stream().filter(x -> J.l(x, "classid") == cid && J.l(x, "year") == mon.getYear()
                        && J.l(x, "week") == mon.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)).findFirst().orElse(null);
                weeks.add(J.o("termweek", i + 1, "yearofweek", mon.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), "starttime", st, "endtime", en,
                        "teachplanstatus", w != null && J.s(w, "status").equals("active") ? 1 : 0)); // the app reads a number
            }
            return J.o("term", J.s(sc, "term"), "year", start.getYear(), "termweeks", weeks);
        });
    }

    private static boolean rc(JsonObject p) { return "rc".equals(J.s(p, "lessonplantype")); }

    private static boolean byBook(Req r, JsonObject x) {
        long b = r.l("bookid", 0), c = r.l("chapterid", 0);
        return (b == 0 || J.l(x, "bookid") == b) && (c == 0 || J.l(x, "chapterid") == c);
    }

    private static List<JsonObject> plans(Store db, Req r, Predicate<JsonObject> f) {
        r.school("sid");
        return db.all("lessonplans").stream().filter(f).sorted((a, b) -> Long.compare(J.l(b, "updatetime"), J.l(a, "updatetime")))
                .map(p -> plan(db, r, p)).collect(Collectors.toList());
    }

    private static JsonObject pagedPlans(Store db, Req r, Predicate<JsonObject> f) {
        List<JsonObject> l = plans(db, r, f);
        return J.o("totalcnt", l.size(), "lessonplans", J.page(l, r.page(), r.size()));
    }

    private static JsonObject plan(Store db, Req r, JsonObject p) {
        JsonObject o = J.pick(p, "lessonplanid", "teachplanid", "lessonplantype", "gradename", "subject", "contents", "updatetime", "format");
        JsonObject a = db.find("users", "userid", J.l(p, "authorid"));
        JsonObject b = db.find("textbooks", "bookid", J.l(p, "bookid"));
        JsonObject ch = b == null ? null : J.list(J.arr(b, "chapters")).stream().filter(c -> J.l(c, "chapterid") == J.l(p, "chapterid")).findFirst().orElse(null);
        JsonObject tp = db.find("teachplans", "teachplanid", J.l(p, "teachplanid"));
        long my = ClassZoneHandler.myFlower(p, r.uid());
        o.addProperty("chapter", ch == null ? "" : J.s(ch, "chaptername"));
        o.addProperty("authorname", a == null ? J.s(p, "authorname") : J.s(a, "realname"));
        o.addProperty("myflowerid", my);
        o.addProperty("hasmyflower", my > 0);
        o.addProperty("hasmyfork", db.all("lessonplans").stream().anyMatch(x -> J.l(x, "forkof") == J.l(p, "lessonplanid") && J.l(x, "authorid") == r.uid()));
        o.addProperty("flowerscnt", J.arr(p, "flowers").size());
        o.addProperty("commentscnt", J.arr(p, "comments").size());
        o.addProperty("teachplantime", tp == null ? 0 : J.l(tp, "starttime"));
        return o;
    }

    private static JsonObject wares(Store db, Req r, Predicate<JsonObject> f) {
        r.school("sid");
        List<JsonObject> l = db.all("coursewares").stream().filter(f).collect(Collectors.toList());
        return J.o("totalcnt", l.size(), "coursewares", J.page(l, r.page(), r.size()));
    }

    private static List<JsonObject> teachplans(Store db, Req r) {
        long cid = r.l("classid", 0);
        return db.all("teachplans").stream().filter(t -> cid > 0 ? J.l(t, "classid") == cid : SchoolHandler.myClasses(db, r.me).stream().anyMatch(c -> J.l(c, "classid") == J.l(t, "classid")))
                .sorted((a, b) -> Long.compare(J.l(a, "starttime"), J.l(b, "starttime"))).collect(Collectors.toList());
    }

    private static JsonObject teachplan(Store db, JsonObject t) {
        JsonObject o = J.pick(t, "teachplanid", "bookid", "chapterid", "remarks", "activity", "starttime", "endtime", "subjectname");
        JsonObject b = db.find("textbooks", "bookid", J.l(t, "bookid"));
        JsonObject ch = b == null ? null : J.list(J.arr(b, "chapters")).stream().filter(c -> J.l(c, "chapterid") == J.l(t, "chapterid")).findFirst().orElse(null);
        o.addProperty("bookname", b == null ? "" : J.s(b, "bookname"));
        o.addProperty("bookphoto", b == null ? "" : J.s(b, "bookphoto"));
        o.addProperty("bookchapter", ch == null ? "" : J.s(ch, "chaptername"));
        o.addProperty("bookperiod", J.s(t, "bookperiod"));
        return o;
    }

    private static JsonObject weekplan(Store db, long cid, long year, long week) {
        return db.all("weekplans").stream().filter(x -> J.l(x, "classid") == cid && J.l(x, "year") == year && J.l(x, "week") == week).findFirst()
                .orElseGet(() -> db.add("weekplans", J.o("teachplanweekid", db.id(), "classid", cid, "year", year, "week", week, "status", "inactive")));
    }

    private static long week(Store db, LocalDate d) {
        return Math.max(1, (d.toEpochDay() - LocalDate.now().minusDays(J.l(db.school(), "termstartdays")).with(DayOfWeek.MONDAY).toEpochDay()) / 7 + 1);
    }

    private static long ms(LocalDate d) { return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    private static boolean sameDay(long a, long b) {
        return Instant.ofEpochMilli(a).atZone(ZoneId.systemDefault()).toLocalDate().equals(Instant.ofEpochMilli(b).atZone(ZoneId.systemDefault()).toLocalDate());
    }
}

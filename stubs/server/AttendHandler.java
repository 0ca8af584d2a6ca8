// Part of the backend stand-in (see StubServer): attendance cards, today's arrival/leave records,
// the home page attendance summary and daily statistics.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.Fail;

final class AttendHandler {
    private AttendHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("GET", "/nsm/attends/student/{stid}/cards", r -> {
            JsonObject st = db.get("students", "studentid", r.v("stid"));
            List<JsonObject> cards = db.all("cards").stream().filter(c -> J.l(c, "studentid") == J.l(st, "studentid")).collect(Collectors.toList());
            JsonObject sc = db.school();
            return J.o("items", cards, "totalnum", cards.size(), "applycard", J.b(sc, "applycard"), "applycardnum", J.l(sc, "applycardnum"),
                    "resprice", J.l(sc, "cardprice"), "loginphone", J.s(r.me, "mobilephone"));
        });
        // Binding is refused unless SchoolHandler.teaches accepts the caller for the student's
        // class, and that check runs before the cover number is read or any card is added.
        s.on("POST", "/nsm/attends/student/{stid}/cards/bind", r -> {
            JsonObject st = db.get("students", "studentid", r.v("stid"));
            SchoolHandler.teaches(r.me, J.l(st, "classid"));
            String no = r.s("coverno", "").trim();
            if (no.isEmpty()) throw Req.bad("coverno");
            // Cover numbers must be unique across every stored card, whatever its student or
            // status, so a lost card's number cannot be bound again to another child.
            if (db.all("cards").stream().anyMatch(c -> J.s(c, "cardcoverno").equals(no))) throw new Fail(StubServer.BAD_PARAM, "该卡已被绑定");
            // A new card starts at status 2, the state that the loss route at 306 expects.
            db.add("cards", J.o("id", db.id(), "studentid", J.l(st, "studentid"), "cardcoverno", no, "status", 2));
            return J.o("message", "绑定成功");
        });
        // The three routes share card(): loss moves status 2 to 3, unloss moves 3 back to 2, and
        // reuse passes 0 as from, so it accepts any status except 2 and sets 2.
        s.on("POST", "/nsm/attends/cards/{cid}/loss", r -> card(db, r, 2, 3, "已挂失"));
        s.on("POST", "/nsm/attends/cards/{cid}/unloss", r -> card(db, r, 3, 2, "已解除挂失"));
        s.on("POST", "/nsm/attends/cards/{cid}/reuse", r -> card(db, r, 0, 2, "已恢复使用"));
        // Today's home summary counts four things: arrivals and departures from today's attendance
        // records, approved leaves covering this moment, and suspended students (studentstatus 1).
        s.on("GET", "/pagehome/schools/{sid}/attend", r -> {
            r.school("sid");
            List<JsonObject> sts = students(db, r);
            long susp = sts.stream().filter(x -> J.l(x, "studentstatus") == 1).count();
            long in = 0, out = 0, away = 0;
            for (JsonObject x : sts) {
                JsonObject a = today(db, J.l(x, "studentid"));
                if (a != null && J.l(a, "entertime") > 0) in++;
                if (a != null && J.l(a, "leavetime") > 0) out++;
                if (onLeave(db, J.l(x, "studentid"))) away++;
            }
            // Counts distinct students among those listed who have at least one card in any
            // status, so two cards for one child count once.
            long cards = db.all("cards").stream().filter(c -> sts.stream().anyMatch(x -> J.l(x, "studentid") == J.l(c, "studentid"))).map(c -> J.l(c, "studentid")).distinct().count();
            // Not yet arrived is active minus arrived minus on leave, floored at 0. With 20
            // students, 2 suspended, 12 arrived and 3 on leave, that is 18 - 12 - 3 = 3. A child
            // who arrived and is also on leave is subtracted twice, which the floor absorbs.
            long act = sts.size() - susp;
            return J.o("hasfeature", SchoolHandler.features(db).contains("attend"), "studentsnum", sts.size(), "suspendnum", susp, "bandcardnum", cards,
                    "arriveschoolitem", J.o("arrivednum", in, "disarrivenum", Math.max(0, act - in - away), "askleavecnt", away, "suspendnum", susp),
                    "leaveschoolitem", J.o("leavednum", out, "disleavednum", Math.max(0, in - out), "askleavecnt", away, "suspendnum", susp));
        });
        s.on("GET", "/nsm/schools/{sid}/attends/students", r -> {
            r.school("sid");
            List<JsonObject> l = new ArrayList<>();
            long in = 0, out = 0;
            for (JsonObject x : students(db, r)) {
                JsonObject a = today(db, J.l(x, "studentid"));
                JsonObject info = SchoolHandler.studentInfo(db, x);
                // A time of 0 or an absent record counts as not entered or not left. Id and times
                // are sent as 0 when there is no record today.
                boolean e = a != null && J.l(a, "entertime") > 0, lv = a != null && J.l(a, "leavetime") > 0;
                if (e) in++;
                if (lv) out++;
                JsonObject o = J.o("studentid", J.l(x, "studentid"), "realname", J.s(x, "realname"), "headfile", J.s(x, "headfile"),
                        "parentphone", J.s(info, "parentphone"), "attendid", a == null ? 0 : J.l(a, "attendid"),
                        "isenter", e, "entertime", a == null ? 0 : J.l(a, "entertime"), "isleave", lv, "leavetime", a == null ? 0 : J.l(a, "leavetime"));
                // a second phone only where there is one: the call dialog offers a button for any number it is given
                if (!J.s(info, "parent2phone").isEmpty()) o.addProperty("parent2phone", J.s(info, "parent2phone"));
                l.add(o);
            }
            // Not entered and not left are the list size minus the counts, so suspended students
            // are included in them.
            return J.o("totalcnt", l.size(), "hasentercnt", in, "notentercnt", l.size() - in, "hasleavecnt", out, "notleavecnt", l.size() - out, "attends", l);
        });
        s.on("POST", "/nsm/schools/{sid}/attends/students", r -> {
            r.school("sid");
            JsonElement list = r.j("attends");
            if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) throw Req.bad("attends");
            // Items are applied one by one with no rollback, so when a later item fails its
            // student lookup or teaching check, earlier items have already been written.
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject st = db.get("students", "studentid", J.l(in, "studentid"));
                SchoolHandler.teaches(r.me, J.l(st, "classid"));
                JsonObject a = today(db, J.l(st, "studentid"));
                // The record is keyed by ISO local date, the same string today() looks for. That
                // lets a second submission on the same day update the record instead of adding
                // another.
                if (a == null) a = db.add("attends", J.o("attendid", db.id(), "studentid", J.l(st, "studentid"), "date", LocalDate.now().toString()));
                // Only positive times are copied, so sending a leave time alone keeps the earlier
                // entry time, and a 0 never clears a time.
                for (String k : new String[]{"entertime", "leavetime"}) if (J.l(in, k) > 0) a.addProperty(k, J.l(in, k));
            }
            return J.o("message", "考勤已提交");
        });
        s.on("GET", "/nsm/schools/{sid}/attends/students/daystats", r -> {
            r.school("sid");
            // With no range given, the range covers the last seven days, today included: the start
            // is now minus 6 days. Both ends become dates in the JVM's zone.
            LocalDate from = day(r.l("starttime", db.now() - 6 * Store.DAY)), to = day(r.l("endtime", db.now()));
            long cid = r.l("classid", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : SchoolHandler.myClasses(db, r.me)) {
                if (cid > 0 && J.l(c, "classid") != cid) continue;
                List<JsonObject> sts = SchoolHandler.students(db, J.l(c, "classid"));
                // Days run from the end date back to the start date inclusive, newest first,
                // giving one item per class per day.
                for (LocalDate d = to; !d.isBefore(from); d = d.minusDays(1)) {
                    String ds = d.toString();
                    long came = db.all("attends").stream().filter(a -> ds.equals(J.s(a, "date")) && J.l(a, "entertime") > 0
                            && sts.stream().anyMatch(x -> J.l(x, "studentid") == J.l(a, "studentid"))).count();
                    long susp = sts.stream().filter(x -> J.l(x, "studentstatus") == 1).count();
                    items.add(J.o("classid", J.l(c, "classid"), "classname", J.s(c, "classname"), "date", ds, "totalcnt", sts.size(),
                            "attendancecnt", came, "noattendancecnt", sts.size() - came, "leavecnt", 0, "suspendcnt", susp,
                            "attendancerate", sts.isEmpty() ? 0 : (float) came / sts.size()));
                }
            }
            // totalcnt counts every class-day item before J.page cuts the requested page out.
            return J.o("totalcnt", items.size(), "items", J.page(items, r.page(), r.size()));
        });
    }

    private static Object card(Store db, Req r, int from, int to, String msg) {
        JsonObject c = db.get("cards", "id", r.v("cid"));
        long st = J.l(c, "status");
        // from == 0 means any status but the target. Otherwise the card must be exactly at from:
        // loss on a card at status 3 fails because 3 != 2.
        if (from == 0 ? st == to : st != from) throw new Fail(StubServer.BAD_PARAM, "卡片状态不允许该操作");
        c.addProperty("status", to);
        return J.o("message", msg);
    }

    private static List<JsonObject> students(Store db, Req r) {
        // A missing or non-positive classid means every class the caller has through
        // SchoolHandler.myClasses.
        long cid = r.l("classid", 0);
        return SchoolHandler.myClasses(db, r.me).stream().filter(c -> cid <= 0 || J.l(c, "classid") == cid)
                .flatMap(c -> SchoolHandler.students(db, J.l(c, "classid")).stream()).collect(Collectors.toList());
    }

    private static JsonObject today(Store db, long stid) {
        String d = LocalDate.now().toString();
        return db.all("attends").stream().filter(a -> J.l(a, "studentid") == stid && d.equals(J.s(a, "date"))).findFirst().orElse(null);
    }

    private static boolean onLeave(Store db, long stid) {
        long now = db.now();
        // Only leaves with status 1 count, and only when now lies within starttime to endtime,
        // both ends inclusive.
        return db.all("leaves").stream().anyMatch(l -> J.l(l, "studentid") == stid && J.l(l, "status") == 1 && J.l(l, "starttime") <= now && J.l(l, "endtime") >= now);
    }

    private static LocalDate day(long ms) { return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate(); }
}

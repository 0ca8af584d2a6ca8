// Part of the backend stand-in (see StubServer): the older version's contact list (linkmen) and
// work to-do list; its other paths share the current handlers.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

final class OldHandler {
    private OldHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("GET", "/nsm/users/{uid}/linkmen", r -> {
            String q = r.s("searchname", "");
            JsonObject sc = db.school();
            List<JsonObject> classes = SchoolHandler.myClasses(db, r.me).stream().map(c -> {
                List<JsonObject> links = SchoolHandler.students(db, J.l(c, "classid")).stream().flatMap(st -> J.list(J.arr(st, "parents")).stream().map(p -> {
                    JsonObject u = db.get("users", "userid", J.l(p, "userid"));
                    return J.o("userid", J.l(u, "userid"), "username", J.s(u, "realname"), "userheader", J.s(u, "headfile"), "tel", J.s(u, "mobilephone"),
                            "usertype", "parent", "relation", J.s(p, "relation"), "studentname", J.s(st, "realname"));
                })).filter(x -> J.s(x, "username").contains(q) || J.s(x, "studentname").contains(q)).collect(Collectors.toList());
                return J.o("classid", J.l(c, "classid"), "classname", J.s(c, "classname"), "linklist", links);
            }).collect(Collectors.toList());
            List<JsonObject> teachers = SchoolHandler.teachers(db).stream().filter(u -> J.s(u, "realname").contains(q))
                    .map(u -> J.o("userid", J.l(u, "userid"), "username", J.s(u, "realname"), "userheader", J.s(u, "headfile"),
                            "tel", J.s(u, "mobilephone"), "usertype", "teacher", "relation", "", "studentname", "")).collect(Collectors.toList());
            return J.o("schoolLinkList", new JsonObject[]{J.o("schoolid", J.l(sc, "id"), "schoolname", J.s(sc, "name"), "classlist", classes, "teacherlist", teachers)});
        });
        s.on("GET", "/todo/school/{sid}/todo", r -> {
            r.school("sid");
            long st = r.l("status", 0);
            List<JsonObject> l = db.all("todos").stream().filter(t -> J.l(t, "userid") == r.uid() && J.l(t, "status") == st).map(t -> {
                JsonObject o = J.pick(t, "id", "name", "initiator", "createtime", "status");
                o.addProperty("operationurl", r.abs(J.s(t, "operationurl")));
                return o;
            }).collect(Collectors.toList());
            return J.o("totalcnt", l.size(), "items", J.page(l, r.page(), r.size()));
        });
    }
}

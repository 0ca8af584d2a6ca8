// Part of the backend stand-in (see StubServer): school, classes, students, parents, teachers,
// positions, custom groups, address book and sign-up reviews.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.Fail;

final class SchoolHandler {
    private SchoolHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        String S = "/nsm/schools/{sid}";
        s.on("GET", "/nsm/users/{uid}/schools", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sc : schoolsOf(db, r.v("uid"))) {
                JsonObject b = J.pick(sc, "name", "imgmaxsize", "schooltype", "videotime", "wholegroupid", "yywconfigid", "faceRecognition");
                b.addProperty("schoolid", J.l(sc, "id"));
                out.add(b);
            }
            return J.o("totalcnt", out.size(), "schools", out);
        });
        s.on("GET", S, r -> J.pick(r.school("sid"), "id", "name", "address", "photo", "schooltype"));
        s.on("GET", "/nsm/users/{uid}/classes", r -> J.o("classes", myClasses(db, r.me).stream().map(c -> clazz(db, c, r.me)).collect(Collectors.toList())));
        s.on("GET", S + "/classes/select", r -> {
            JsonObject sc = r.school("sid");
            List<JsonObject> cl = r.b("onlymine") ? myClasses(db, sc, r.me) : classes(db, sc);
            return J.o("selects", cl.stream().map(c -> clazz(db, c, r.me)).collect(Collectors.toList()));
        });
        s.on("GET", "/nsm/school/{sid}/classes", r -> {
            JsonObject sch = r.school("sid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : J.b(r.me, "admin") ? classes(db, sch) : myClasses(db, sch, r.me)) {
                if (r.b("isgraduated") != J.b(c, "graduated")) continue;
                JsonObject b = J.pick(c, "classid", "classname", "gradename", "groupid");
                b.addProperty("groupcnt", students(db, J.l(c, "classid")).size() + teachersOf(db, J.l(c, "classid")).size());
                b.addProperty("laoshiquan", false);
                out.add(b);
            }
            if (r.b("isteachergroup")) {
                JsonObject sc = db.school();
                out.add(J.o("classid", 0, "classname", "教师圈", "gradename", "", "groupid", J.l(sc, "wholegroupid"),
                        "groupcnt", teachers(db).size(), "laoshiquan", true));
            }
            return J.o("totalcnt", out.size(), "classes", out);
        });
        s.on("GET", S + "/classes", r -> {
            List<JsonObject> grades = new ArrayList<>();
            for (JsonObject c : classes(db, r.school("sid"))) {
                if (r.b("isgraduated") != J.b(c, "graduated")) continue;
                JsonObject g = grades.stream().filter(x -> J.s(x, "gradename").equals(J.s(c, "gradename"))).findFirst().orElse(null);
                if (g == null) grades.add(g = J.o("gradeid", J.l(c, "gradeid"), "gradename", J.s(c, "gradename"), "classes", new JsonArray()));
                JsonObject sc = J.pick(c, "classid", "classname", "displayorder", "groupid");
                List<JsonObject> st = students(db, J.l(c, "classid"));
                sc.addProperty("classstudentcnt", st.size());
                sc.addProperty("suspensioncnt", st.stream().filter(x -> J.l(x, "studentstatus") == 1).count());
                g.getAsJsonArray("classes").add(sc);
            }
            return J.o("grades", grades);
        });
        s.on("POST", S + "/classes", r -> {
            r.school("sid");
            admin(r);
            String grade = r.s("gradename"), name = r.s("classname");
            if (grade == null || grade.isEmpty() || name == null || name.isEmpty()) throw Req.bad("classname");
            long cid = r.l("classid", 0);
            JsonObject c = cid > 0 ? db.get("classes", "classid", cid) : db.add("classes", J.o("classid", db.id(), "groupid", db.id(), "graduated", false));
            JsonObject same = db.all("classes").stream().filter(x -> J.s(x, "gradename").equals(grade)).findFirst().orElse(null);
            c.addProperty("gradeid", same != null ? J.l(same, "gradeid") : db.id());
            c.addProperty("gradename", grade);
            c.addProperty("classname", name);
            c.addProperty("displayorder", r.l("displayorder", J.l(c, "displayorder")));
            JsonObject head = db.find("users", "userid", r.l("groupid", 0));
            if (head != null && !J.has(J.arr(head, "classes"), J.l(c, "classid"))) J.arr(head, "classes").add(J.l(c, "classid"));
            String text = cid > 0 ? "班级已修改" : "班级已创建";
            return StubServer.described(J.o("message", text), text);
        });
        s.on("DELETE", S + "/classes/{cid}", r -> {
            r.school("sid");
            admin(r);
            long cid = r.v("cid");
            if (!students(db, cid).isEmpty()) throw new Fail(StubServer.DENIED, "班级内还有学生，不能删除");
            db.remove("classes", "classid", cid);
            for (JsonObject u : db.all("users")) J.arr(u, "classes").remove(StubServer.tree(cid));
            return StubServer.described(J.o("message", "班级已删除"), "班级已删除");
        });
        s.on("GET", "/nsm/users/{uid}/students", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : myClasses(db, r.me))
                out.add(J.o("classinfo", clazz(db, c, r.me), "students", students(db, J.l(c, "classid")).stream()
                        .map(x -> J.pick(x, "studentid", "realname", "headfile")).collect(Collectors.toList())));
            return J.o("totalcnt", out.size(), "classes", out);
        });

        // students and parents
        s.on("GET", S + "/students/{stid}", r -> studentInfo(db, r.school("sid"), db.get("students", "studentid", r.v("stid"))));
        s.on("GET", S + "/students", r -> {
            r.school("sid");
            long cid = r.l("classid", 0);
            String name = r.s("name", "");
            return J.o("students", homeStudents(db).stream().filter(x -> (cid == 0 || J.l(x, "classid") == cid) && J.s(x, "realname").contains(name))
                    .map(x -> studentInfo(db, x)).collect(Collectors.toList()));
        });
        s.on("POST", S + "/students", r -> {
            r.school("sid");
            JsonObject st = J.o("studentid", db.id(), "parents", new JsonArray());
            editStudent(db, r, st);
            db.add("students", st);
            return J.o("studentid", J.l(st, "studentid"));
        });
        s.on("POST", S + "/students/{stid}/baseinfo", r -> { r.school("sid"); editStudent(db, r, db.get("students", "studentid", r.v("stid"))); return J.o("message", "已保存"); });
        s.on("POST", S + "/students/{stid}", r -> { r.school("sid"); editStudent(db, r, db.get("students", "studentid", r.v("stid"))); return J.o("message", "已保存"); });
        s.on("DELETE", S + "/students/{stid}", r -> {
            r.school("sid");
            JsonObject st = db.get("students", "studentid", r.v("stid"));
            teaches(r.me, J.l(st, "classid"));
            db.a("students").remove(st);
            return J.o("message", "学生已删除");
        });
        s.on("GET", S + "/students/{stid}/parents", r -> {
            r.school("sid");
            JsonObject st = db.get("students", "studentid", r.v("stid"));
            return J.o("items", J.list(J.arr(st, "parents")).stream().map(p -> parent(db, p)).collect(Collectors.toList()));
        });
        s.on("POST", S + "/students/{stid}/parents", r -> {
            r.school("sid");
            JsonObject st = db.get("students", "studentid", r.v("stid"));
            if (J.arr(st, "parents").size() >= 2) throw new Fail(StubServer.DENIED, "最多只能添加两位家长");
            link(db, st, r.s("parentname"), r.s("parentphone"), r.s("relation"), r.b("sendsms"));
            return J.o("message", "家长已添加");
        });
        s.on("POST", S + "/students/{stid}/parents/{pid}", r -> {
            r.school("sid");
            JsonObject st = db.get("students", "studentid", r.v("stid"));
            JsonObject p = link(st, r.v("pid"));
            JsonObject u = db.get("users", "userid", r.v("pid"));
            if (r.s("parentname") != null) u.addProperty("realname", r.s("parentname"));
            String phone = r.s("parentphone");
            if (phone != null && !phone.equals(J.s(u, "mobilephone"))) {
                JsonObject other = db.user(phone);
                if (other != null && other != u) throw new Fail(StubServer.BAD_PARAM, "该手机号已被使用");
                u.addProperty("mobilephone", phone);
                u.addProperty("username", phone);
            }
            if (r.s("relation") != null) p.addProperty("relation", r.s("relation"));
            if (r.s("sendsms") != null) p.addProperty("sendsms", r.b("sendsms"));
            return J.o("message", "家长已修改");
        });
        s.on("DELETE", S + "/students/{stid}/parents/{pid}", r -> {
            r.school("sid");
            JsonObject st = db.get("students", "studentid", r.v("stid"));
            J.arr(st, "parents").remove(link(st, r.v("pid")));
            return J.o("message", "家长已删除");
        });
        s.on("POST", "/nsm/users/{uid}/homeinvites", r -> {
            JsonObject st = db.get("students", "studentid", r.l("babyid"));
            if (J.list(J.arr(st, "parents")).stream().noneMatch(p -> J.l(p, "userid") == r.uid())) throw new Fail(StubServer.DENIED, "只能邀请自己孩子的家人");
            if (J.arr(st, "parents").size() >= 2) throw new Fail(StubServer.DENIED, "最多只能添加两位家长");
            link(db, st, "", r.s("invitephone"), r.s("relation"), true);
            StubServer.log("SMS invite to " + r.s("invitephone"));
            return J.o("message", "邀请已发送");
        });

        // teachers
        s.on("GET", S + "/teachers/select", r -> {
            r.school("sid");
            String q = r.s("searchName", "");
            return J.o("selects", teachers(db).stream().filter(u -> J.s(u, "realname").contains(q)).map(SchoolHandler::teacher).collect(Collectors.toList()));
        });
        s.on("GET", S + "/teachers/{tid}", r -> {
            r.school("sid");
            JsonObject u = teacherRec(db, r.v("tid"));
            JsonObject t = J.o("teacherid", J.l(u, "userid"), "name", J.s(u, "realname"), "gender", J.s(u, "gender"),
                    "phone", J.s(u, "mobilephone"), "facefile", J.s(u, "facefile"), "roles", roleNames(db, u),
                    "classes", classesOf(db, u).stream().map(c -> J.pick(c, "classid", "classname")).collect(Collectors.toList()));
            if (u.has("wechat")) t.add("wechatinfo", u.get("wechat"));
            return t;
        });
        s.on("POST", S + "/teachers", r -> {
            r.school("sid");
            admin(r);
            if (db.user(r.s("phone")) != null) throw new Fail(StubServer.BAD_PARAM, "该手机号已被使用");
            JsonObject u = db.add("users", J.o("userid", db.id(), "usertype", "teacher", "userucid", "uc" + db.id()));
            editTeacher(db, r, u);
            return J.o("message", "教师已添加");
        });
        s.on("POST", S + "/teachers/{tid}", r -> {
            r.school("sid");
            if (r.v("tid") != r.uid()) admin(r);
            JsonObject u = teacherRec(db, r.v("tid"));
            JsonObject other = db.user(r.s("phone"));
            if (other != null && other != u) throw new Fail(StubServer.BAD_PARAM, "该手机号已被使用");
            editTeacher(db, r, u);
            return J.o("message", "教师已修改");
        });
        s.on("DELETE", S + "/teachers/{tid}", r -> {
            r.school("sid");
            admin(r);
            if (r.v("tid") == r.uid()) throw new Fail(StubServer.DENIED, "不能删除自己");
            db.a("users").remove(teacherRec(db, r.v("tid")));
            db.logoutAll(r.v("tid"));
            return J.o("message", "教师已删除");
        });
        s.on("GET", S + "/roles", r -> { r.school("sid"); return J.o("roles", db.a("roles")); });
        s.on("GET", S + "/role/teacher/list", r -> {
            r.school("sid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject role : db.all("roles")) {
                List<JsonObject> ts = teachers(db).stream().filter(u -> J.has(J.arr(u, "roles"), J.l(role, "roleid"))).map(SchoolHandler::teacher).collect(Collectors.toList());
                out.add(J.o("roleId", J.l(role, "roleid"), "roleName", J.s(role, "rolename"), "cntNum", ts.size(), "teacherList", ts));
            }
            return J.o("totalCnt", out.size(), "teacherMng", J.b(r.me, "admin"), "roleList", out);
        });
        s.on("PUT", S + "/roles/{rid}", r -> {
            r.school("sid");
            admin(r);
            long rid = J.l(db.get("roles", "roleid", r.v("rid")), "roleid");
            for (long id : J.ids(r.j("addUserIds"), "userid")) {
                JsonArray roles = J.arr(teacherRec(db, id), "roles");
                if (!J.has(roles, rid)) roles.add(rid);
            }
            for (long id : J.ids(r.j("delUserIds"), "userid")) J.arr(teacherRec(db, id), "roles").remove(StubServer.tree(rid));
            return J.o("message", "职务成员已修改");
        });

        // custom groups of the signed-in teacher
        s.on("GET", S + "/mygroup", r -> { r.school("sid"); return groups(db, r); });
        s.on("POST", S + "/mygroup", r -> {
            r.school("sid");
            String name = r.s("groupName");
            if (name == null || name.trim().isEmpty()) throw Req.bad("groupName");
            long gid = r.l("groupId", 0);
            JsonObject g = gid > 0 ? mine(db, r, gid) : db.add("groups", J.o("groupId", db.id(), "owner", r.uid()));
            g.addProperty("groupName", name);
            g.add("userIds", J.arrOf(J.ids(r.j("userIds"), "userid")));
            g.add("studentIds", J.arrOf(J.ids(r.j("studentIds"), "studentid")));
            return groups(db, r);
        });
        s.on("GET", S + "/mygroup/{gid}", r -> { r.school("sid"); return group(db, mine(db, r, r.v("gid"))); });
        s.on("DELETE", S + "/mygroup/{gid}", r -> { r.school("sid"); db.a("groups").remove(mine(db, r, r.v("gid"))); return J.o("message", "分组已删除"); });

        // address book: "username" carries the name the app shows for a teacher or parent (its pickers read that field)
        s.on("GET", "/nsm/users/{uid}/addressbook", r -> {
            String q = r.s("searchname", "");
            // the school asked for (the app's current one); a further school lists its own classes and the teachers it names
            JsonObject sc = r.school(r.l("schoolid", J.l(db.school(), "id")));
            boolean home = sc == db.school(), adm = J.b(r.me, "admin");
            List<JsonObject> classes = new ArrayList<>();
            for (JsonObject c : !home || adm ? classes(db, sc) : myClasses(db, r.me)) {
                List<JsonObject> st = students(db, J.l(c, "classid")).stream().filter(x -> J.s(x, "realname").contains(q)).map(x -> {
                    JsonObject b = J.o("studentid", J.l(x, "studentid"), "studentname", J.s(x, "realname"), "iconfile", J.s(x, "headfile"),
                            "gender", J.s(x, "gender"), "age", age(J.s(x, "birthday")));
                    b.add("parents", J.arrOf(J.list(J.arr(x, "parents")).stream().map(p -> {
                        JsonObject u = db.get("users", "userid", J.l(p, "userid"));
                        return J.o("userid", J.l(u, "userid"), "realname", J.s(u, "realname"), "username", J.s(u, "realname"),
                                "iconfile", J.s(u, "headfile"), "userucid", J.s(u, "userucid"));
                    }).collect(Collectors.toList())));
                    return b;
                }).collect(Collectors.toList());
                if (q.isEmpty() || !st.isEmpty()) classes.add(J.o("classId", J.l(c, "classid"), "className", J.s(c, "classname"), "studentList", st));
            }
            List<JsonObject> ts = teachers(db).stream().filter(u -> (home || J.has(J.arr(sc, "users"), J.l(u, "userid"))) && J.s(u, "realname").contains(q))
                    .map(u -> J.o("userid", J.l(u, "userid"),
                    "realname", J.s(u, "realname"), "username", J.s(u, "realname"), "iconfile", J.s(u, "headfile"), "userucid", J.s(u, "userucid"))).collect(Collectors.toList());
            JsonObject item = J.o("schoolId", J.l(sc, "id"), "schoolName", J.s(sc, "name"), "studentMng", adm, "schoolStudentMng", adm,
                    "teacherMng", adm, "attendMng", adm, "attendFaceMng", adm, "attendFeature", features(db).contains("attend"), "open", true,
                    "classList", classes, "teacherList", ts);
            return J.o("countSchool", 1, "items", new JsonObject[]{item});
        });
        s.on("GET", "/nsm/school/{sid}/addressbook/perm", r -> {
            r.school("sid");
            boolean adm = J.b(r.me, "admin");
            return J.o("shareList", J.list(db.a("invites")).stream().map(i -> {
                JsonObject c = i.deepCopy();
                c.addProperty("inviteUrl", r.abs(J.s(i, "inviteUrl")));
                c.addProperty("inviteImage", r.srv.url() + "/file/?filename=" + J.s(i, "inviteImage"));
                return c;
            }).collect(Collectors.toList()), "addClass", adm, "addTeacher", adm, "addStudent", true, "addShare", true);
        });

        // sign-up requests (pre-sign) of parents and teachers
        s.on("GET", "/presign/parent", r -> presign(db, r, "presignParents"));
        s.on("GET", "/presign/teacher", r -> presign(db, r, "presignTeachers"));
        s.on("PUT", "/presign/parent/{id}", r -> {
            admin(r);
            JsonObject p = review(db, r, "presignParents");
            if (accepted(p)) {
                long cid = J.l(db.get("classes", "classid", r.l("studentclass", J.l(p, "studentclass"))), "classid");
                JsonObject st = J.o("studentid", db.id(), "realname", J.s(p, "studentname"), "gender", J.s(p, "studentgender"),
                        "birthday", J.s(p, "studentbirth"), "classid", cid, "studentstatus", 0, "origin", 0, "parents", new JsonArray());
                db.add("students", st);
                link(db, st, J.s(p, "usernick"), J.s(p, "usermobile"), J.s(p, "userrelation"), true);
                p.addProperty("studentid", J.l(st, "studentid"));
                p.addProperty("studentclass", cid);
            }
            return true;
        });
        s.on("PUT", "/presign/teacher/{id}", r -> {
            admin(r);
            JsonObject p = review(db, r, "presignTeachers");
            if (accepted(p)) {
                if (db.user(J.s(p, "usermobile")) != null) throw new Fail(StubServer.BAD_PARAM, "该手机号已被使用");
                List<Long> roles = new ArrayList<>();
                for (String n : r.s("userroles", "").split(","))
                    db.all("roles").stream().filter(x -> J.s(x, "rolename").equals(n.trim())).forEach(x -> roles.add(J.l(x, "roleid")));
                JsonObject u = db.add("users", J.o("userid", db.id(), "username", J.s(p, "usermobile"), "mobilephone", J.s(p, "usermobile"),
                        "realname", J.s(p, "username"), "gender", J.s(p, "usergender"), "usertype", "teacher", "userucid", "uc" + db.id(),
                        "roles", roles, "classes", J.ids(StubServer.tree(r.s("userclasses", "")), "classid")));
                p.addProperty("teacherid", J.l(u, "userid"));
            }
            return true;
        });
    }

    // ---- shared views and lookups ----

    /** The user's schools: the seeded school, then the further schools (by id) that list the user. */
    static List<JsonObject> schoolsOf(Store db, long uid) {
        List<JsonObject> l = new ArrayList<>();
        l.add(db.school());
        db.obj("schools").entrySet().stream().map(e -> e.getValue().getAsJsonObject()).filter(x -> J.has(J.arr(x, "users"), uid)).forEach(l::add);
        return l;
    }

    static List<JsonObject> teachers(Store db) {
        return db.all("users").stream().filter(u -> "teacher".equals(J.s(u, "usertype"))).collect(Collectors.toList());
    }

    static JsonObject teacherRec(Store db, long id) {
        JsonObject u = db.get("users", "userid", id);
        if (!"teacher".equals(J.s(u, "usertype"))) throw new Fail(StubServer.NOT_FOUND, "教师不存在");
        return u;
    }

    static List<JsonObject> teachersOf(Store db, long classid) {
        return teachers(db).stream().filter(u -> J.has(J.arr(u, "classes"), classid)).collect(Collectors.toList());
    }

    /** The first school's children: those in its classes (a further school's children sit in its own classes). */
    static List<JsonObject> homeStudents(Store db) {
        return db.all("students").stream().filter(x -> db.find("classes", "classid", J.l(x, "classid")) != null).collect(Collectors.toList());
    }

    static List<JsonObject> students(Store db, long classid) {
        return db.all("students").stream().filter(x -> J.l(x, "classid") == classid).collect(Collectors.toList());
    }

    static List<JsonObject> classesOf(Store db, JsonObject u) {
        return db.all("classes").stream().filter(c -> J.has(J.arr(u, "classes"), J.l(c, "classid"))).collect(Collectors.toList());
    }

    /** A school's classes: the first school's own, or those a further school's record holds. */
    static List<JsonObject> classes(Store db, JsonObject sc) {
        return sc == db.school() ? db.all("classes") : J.list(J.arr(sc, "classes"));
    }

    /** The class of that id in the given school, or null. */
    static JsonObject classIn(Store db, JsonObject sc, long classid) {
        return classes(db, sc).stream().filter(c -> J.l(c, "classid") == classid).findFirst().orElse(null);
    }

    static List<JsonObject> myClasses(Store db, JsonObject u) {
        return myClasses(db, db.school(), u);
    }

    /** The classes a user sees in a school: taught classes for a teacher, the children's classes for a parent. */
    static List<JsonObject> myClasses(Store db, JsonObject sc, JsonObject u) {
        List<Long> ids = "teacher".equals(J.s(u, "usertype")) ? J.ids(J.arr(u, "classes"), "")
                : children(db, J.l(u, "userid")).stream().map(x -> J.l(x, "classid")).collect(Collectors.toList());
        return classes(db, sc).stream().filter(c -> ids.contains(J.l(c, "classid"))).collect(Collectors.toList());
    }

    static List<JsonObject> children(Store db, long userid) {
        return db.all("students").stream().filter(x -> J.list(J.arr(x, "parents")).stream().anyMatch(p -> J.l(p, "userid") == userid)).collect(Collectors.toList());
    }

    static List<String> roleNames(Store db, JsonObject u) {
        return db.all("roles").stream().filter(x -> J.has(J.arr(u, "roles"), J.l(x, "roleid"))).map(x -> J.s(x, "rolename")).collect(Collectors.toList());
    }

    static List<String> features(Store db) {
        List<String> f = new ArrayList<>();
        J.arr(db.school(), "features").forEach(e -> f.add(e.getAsString()));
        return f;
    }

    static JsonObject clazz(Store db, JsonObject c, JsonObject u) {
        JsonObject sc = db.school();
        JsonObject o = J.pick(c, "classid", "classname", "gradeid", "gradename", "groupid");
        o.addProperty("rolename", String.join("、", roleNames(db, u)));
        o.addProperty("schoolid", J.l(sc, "id"));
        o.addProperty("schoolname", J.s(sc, "name"));
        return o;
    }

    static JsonObject teacher(JsonObject u) {
        return J.o("teacherid", J.l(u, "userid"), "teachername", J.s(u, "realname"), "userid", J.l(u, "userid"), "iconfile", J.s(u, "headfile"),
                "phone", J.s(u, "mobilephone"), "userucid", J.s(u, "userucid"), "realname", J.s(u, "realname"));
    }

    static JsonObject studentInfo(Store db, JsonObject st) {
        return studentInfo(db, db.school(), st);
    }

    static JsonObject studentInfo(Store db, JsonObject sc, JsonObject st) {
        JsonObject o = J.pick(st, "studentid", "realname", "pronuncename", "gender", "headfile", "facefile", "birthday", "origin", "classid", "studentstatus", "renewface");
        JsonObject c = classIn(db, sc, J.l(st, "classid"));
        if (c != null) for (String k : new String[]{"classname", "gradeid", "gradename"}) o.add(k, c.get(k));
        List<JsonObject> ps = J.list(J.arr(st, "parents"));
        for (int i = 0; i < ps.size() && i < 2; i++) {
            String pre = i == 0 ? "parent" : "parent2";
            JsonObject u = db.get("users", "userid", J.l(ps.get(i), "userid"));
            o.addProperty(pre + "id", J.l(u, "userid"));
            o.addProperty(pre + "userid", J.l(u, "userid"));
            o.addProperty(pre + "name", J.s(u, "realname"));
            o.addProperty(pre + "headfile", J.s(u, "headfile"));
            o.addProperty(pre + "phone", J.s(u, "mobilephone"));
            o.addProperty(i == 0 ? "relation" : "parent2relation", J.s(ps.get(i), "relation"));
            o.addProperty(i == 0 ? "sendsms" : "parent2sendsms", J.b(ps.get(i), "sendsms"));
        }
        return o;
    }

    static JsonObject parent(Store db, JsonObject link) {
        JsonObject u = db.get("users", "userid", J.l(link, "userid"));
        JsonObject o = J.o("parentuserid", J.l(u, "userid"), "parentname", J.s(u, "realname"), "parentphone", J.s(u, "mobilephone"),
                "relation", J.s(link, "relation"), "iconfile", J.s(u, "headfile"), "facefile", J.s(u, "facefile"), "ismain", J.b(link, "ismain"),
                "sendsms", J.b(link, "sendsms"), "userucid", J.s(u, "userucid"));
        if (u.has("wechat")) o.add("wechatinfo", u.get("wechat"));
        return o;
    }

    static int age(String birthday) {
        if (birthday.length() < 4) return 0;
        return java.time.Year.now().getValue() - Integer.parseInt(birthday.substring(0, 4));
    }

    static void admin(Req r) {
        if (!J.b(r.me, "admin")) throw new Fail(StubServer.DENIED, "没有管理权限");
    }

    static void teaches(JsonObject u, long classid) {
        if (!J.b(u, "admin") && !J.has(J.arr(u, "classes"), classid)) throw new Fail(StubServer.DENIED, "不是本班教师");
    }

    private static void editStudent(Store db, Req r, JsonObject st) {
        long cid = r.l("classid", J.l(st, "classid"));
        if (classIn(db, r.school("sid"), cid) == null) throw new Fail(StubServer.NOT_FOUND, "记录不存在");
        teaches(r.me, cid);
        st.addProperty("classid", cid);
        String name = r.s("studentname", J.s(st, "realname"));
        if (name.trim().isEmpty()) throw Req.bad("studentname");
        st.addProperty("realname", name);
        st.addProperty("gender", r.s("studentgender", J.s(st, "gender")));
        st.addProperty("birthday", r.s("birthday", J.s(st, "birthday")));
        st.addProperty("origin", r.l("origin", J.l(st, "origin")));
        st.addProperty("studentstatus", r.l("studentstatus", st.has("studentstatus") ? J.l(st, "studentstatus") : 0));
        String phone = r.s("parentphone");
        if (phone != null && !phone.isEmpty()) {
            JsonObject u = db.user(phone);
            JsonObject cur = J.list(J.arr(st, "parents")).stream().filter(p -> u != null && J.l(p, "userid") == J.l(u, "userid")).findFirst()
                    .orElse(J.list(J.arr(st, "parents")).stream().findFirst().orElse(null));
            if (cur != null && u != null && J.l(cur, "userid") == J.l(u, "userid")) cur.addProperty("relation", r.s("relation", J.s(cur, "relation")));
            else {
                if (cur != null) J.arr(st, "parents").remove(cur);
                link(db, st, r.s("parentname", ""), phone, r.s("relation", ""), true);
            }
        }
    }

    /** Links a parent (found by phone, else created) to a student. */
    static JsonObject link(Store db, JsonObject st, String name, String phone, String relation, boolean sms) {
        if (phone == null || phone.trim().isEmpty()) throw Req.bad("parentphone");
        JsonObject u = db.user(phone);
        if (u == null) u = db.add("users", J.o("userid", db.id(), "username", phone, "mobilephone", phone, "realname", name,
                "usertype", "parent", "userucid", "uc" + db.id()));
        long uid = J.l(u, "userid");
        if (J.list(J.arr(st, "parents")).stream().anyMatch(p -> J.l(p, "userid") == uid)) throw new Fail(StubServer.BAD_PARAM, "该家长已存在");
        JsonObject p = J.o("userid", uid, "relation", relation, "sendsms", sms, "ismain", J.arr(st, "parents").size() == 0);
        J.arr(st, "parents").add(p);
        return p;
    }

    static JsonObject link(JsonObject st, long userid) {
        return J.list(J.arr(st, "parents")).stream().filter(p -> J.l(p, "userid") == userid).findFirst()
                .orElseThrow(() -> new Fail(StubServer.NOT_FOUND, "家长不存在"));
    }

    private static void editTeacher(Store db, Req r, JsonObject u) {
        String name = r.s("name", J.s(u, "realname")), phone = r.s("phone", J.s(u, "mobilephone"));
        if (name.trim().isEmpty()) throw Req.bad("name");
        if (phone.trim().isEmpty()) throw Req.bad("phone");
        u.addProperty("realname", name);
        u.addProperty("mobilephone", phone);
        u.addProperty("username", phone);
        u.addProperty("gender", r.s("gender", J.s(u, "gender")));
        if (r.body.has("classes")) u.add("classes", J.arrOf(J.ids(r.j("classes"), "classid")));
        if (r.body.has("roles")) {
            JsonArray ids = new JsonArray();
            for (JsonObject role : db.all("roles")) {
                for (com.google.gson.JsonElement n : r.j("roles").getAsJsonArray())
                    if (n.getAsString().equals(J.s(role, "rolename"))) ids.add(J.l(role, "roleid"));
            }
            u.add("roles", ids);
        }
        if (r.b("sendsms")) StubServer.log("SMS to teacher " + phone + ": account opened");
    }

    private static JsonObject mine(Store db, Req r, long gid) {
        JsonObject g = db.get("groups", "groupId", gid);
        if (J.l(g, "owner") != r.uid()) throw new Fail(StubServer.DENIED, "不是自己的分组");
        return g;
    }

    private static JsonObject groups(Store db, Req r) {
        List<JsonObject> gs = db.all("groups").stream().filter(g -> J.l(g, "owner") == r.uid()).map(g -> group(db, g)).collect(Collectors.toList());
        return J.o("totalCnt", gs.size(), "items", gs);
    }

    private static JsonObject group(Store db, JsonObject g) {
        List<JsonObject> ts = new ArrayList<>(), st = new ArrayList<>();
        for (long id : J.ids(g.get("userIds"), "")) { JsonObject u = db.find("users", "userid", id); if (u != null) ts.add(teacher(u)); }
        for (long id : J.ids(g.get("studentIds"), "")) {
            JsonObject x = db.find("students", "studentid", id);
            if (x != null) st.add(J.o("studentid", id, "studentname", J.s(x, "realname"), "iconfile", J.s(x, "headfile")));
        }
        return J.o("groupId", J.l(g, "groupId"), "groupName", J.s(g, "groupName"), "teacherList", ts, "studentList", st);
    }

    private static Object presign(Store db, Req r, String coll) {
        List<JsonObject> all = db.all(coll);
        all.sort((a, b) -> Long.compare(J.l(b, "ctime"), J.l(a, "ctime")));
        JsonObject out = J.o("count", all.size(), "list", J.page(all, r.page(), r.size()));
        return StubServer.withTop(out, "payload", out);
    }

    private static JsonObject review(Store db, Req r, String coll) {
        JsonObject p = db.get(coll, "id", r.v("id"));
        if (!"INIT".equals(J.s(p, "presignstate"))) throw new Fail(StubServer.BAD_PARAM, "该申请已审核");
        String state = r.s("state", "");
        if (!state.equals("ACCEPT") && !state.equals("REJECT")) throw Req.bad("state");
        p.addProperty("presignstate", state);
        p.addProperty("presignmemo", r.s("memo", ""));
        p.addProperty("presigndate", db.now());
        p.addProperty("mtime", db.now());
        p.addProperty("userid", r.uid());
        return p;
    }

    private static boolean accepted(JsonObject p) { return "ACCEPT".equals(J.s(p, "presignstate")); }
}

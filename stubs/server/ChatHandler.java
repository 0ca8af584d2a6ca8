// Part of the backend stand-in (see StubServer): the chat side-APIs (friend settings, complaints,
// group announcements, robots) and the school's mute settings; messaging itself goes through the IM kit,
// whose directory (the IM stand-in, cn.wildfirechat.remote.ChatManager) holds the school's users.
package server;

import com.google.gson.JsonObject;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import static server.StubServer.Fail;

final class ChatHandler {
    private ChatHandler() {}

    /** The IM server's user directory: each seeded user under the IM id "userucid", named by the real name. */
    static void imDirectory(StubServer s) {
        for (JsonObject u : s.db.all("users")) {
            UserInfo info = new UserInfo();
            info.uid = J.s(u, "userucid");
            info.name = J.s(u, "realname");
            info.displayName = info.name;
            info.portrait = J.s(u, "headfile").isEmpty() ? "" : s.url() + "/file/?filename=" + J.s(u, "headfile") + "&thumb=1";
            info.extra = J.s(u, "usertype");
            ChatManager.Instance().putUserInfo(info);
        }
    }

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("GET", "/nsm/school/{sid}/mute", r -> { r.school("sid"); return db.school().get("mute"); });
        s.on("GET", "/feature/business/{sid}/robot", r -> { r.school("sid"); return J.o("items", db.a("robots")); });
        s.on("POST", "/wfchat/friend/setting", r -> {
            String friend = r.s("friendUid", "");
            if (friend.isEmpty()) throw Req.bad("friendUid");
            JsonObject set = J.obj(J.obj(db.root, "friendSettings"), J.s(r.me, "userucid"));
            set.addProperty(friend, r.l("status", 0));
            return StubServer.envelope(0, "", J.o("friendUid", friend, "status", r.l("status", 0)));
        });
        s.on("POST", "/wfim/complain", r -> {
            String c = r.s("content", "");
            if (c.trim().isEmpty()) throw Req.bad("content");
            db.add("complaints", J.o("id", db.id(), "userid", r.uid(), "content", c, "recordid", r.s("recordid", ""), "userucid", r.s("userucid", ""), "createtime", db.now()));
            return StubServer.withTop("投诉已提交", "payload", "投诉已提交");
        });
        s.on("GET", "/wfim/group/inform/{gid}", r -> {
            JsonObject n = J.obj(db.root, "groupNotices").has(r.var("gid")) ? J.obj(db.root, "groupNotices").getAsJsonObject(r.var("gid")) : null;
            if (n == null) throw new Fail(StubServer.NOT_FOUND, "暂无群公告");
            return StubServer.withTop(n, "payload", n);
        });
        s.on("POST", "/wfim/group/inform", r -> {
            String gid = r.s("groupid", "");
            if (gid.isEmpty()) throw Req.bad("groupid");
            J.obj(db.root, "groupNotices").add(gid, J.o("groupid", gid, "content", r.s("content", ""), "creatorid", r.s("creatorid", J.s(r.me, "userucid")),
                    "createtime", db.now()));
            return true;
        });
    }
}

// Part of the backend stand-in (see StubServer): sign-in by nonce and md5 credentials, SMS codes,
// password change/reset, sign-out; WeChat sign-in is refused.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

import static server.StubServer.Fail;

final class AuthHandler {
    private AuthHandler() {}

    /**
     * One shared generator makes both sign-in nonces and SMS codes.
     */
    private static final Random RND = new Random();

    static void routes(StubServer s) {
        Store db = s.db;
        s.open("POST", "/account/login/authorize", r -> {
            JsonObject u = known(db, r.s("username"));
            String nonce = Long.toHexString(RND.nextLong());
            // Stored under the account's own username, replacing any earlier nonce, so only the
            // latest authorize call can be used to sign in.
            db.nonces.put(J.s(u, "username"), nonce);
            return J.o("nonce", nonce);
        });
        s.open("POST", "/account/login/signin", r -> {
            JsonObject u = known(db, r.s("username"));
            // Removing the nonce makes it single use: a failed or repeated sign-in needs a new
            // authorize call.
            String nonce = db.nonces.remove(J.s(u, "username"));
            if (nonce == null) throw new Fail(StubServer.BAD_LOGIN, "请重新登录");
            // Expected credentials are md5 of "username:nonce:storedPassword". Username "a", nonce
            // "1f" and password field "p" give md5("a:1f:p"). The username is taken as sent, and
            // the comparison ignores case.
            String want = md5(r.s("username") + ":" + nonce + ":" + J.s(u, "password"));
            if (!want.equalsIgnoreCase(r.s("credentials", ""))) throw new Fail(StubServer.BAD_LOGIN, "用户名或密码错误");
            return signIn(db, u);
        });
        s.open("POST", "/sms/smscode", r -> {
            String phone = r.s("mobilephone");
            if (phone == null || phone.isEmpty()) throw Req.bad("mobilephone");
            // For the WeChat phone-binding reason the phone need not belong to an account; any
            // other reason requires a known user.
            if (!"wechatboundphone".equals(r.s("reason"))) known(db, phone);
            issue(db, phone);
            return J.o("mobilephone", phone);
        });
        s.open("POST", "/sms/verifycode", r -> {
            // check() consumes the code on success, so a code verified here can no longer be used
            // for an SMS sign-in.
            check(db, r.s("mobilephone"), r.s("code"));
            return J.o("message", "验证成功");
        });
        s.open("POST", "/account/login/smscode", r -> {
            // Phone and code arrive Base64 encoded and are decoded as UTF-8 before lookup.
            String phone = b64(r.s("mobilephone", "")), code = b64(r.s("smscode", ""));
            JsonObject u = known(db, phone);
            check(db, phone, code);
            return signIn(db, u);
        });
        s.open("POST", "/account/login/requestPasswordResetSmsCode", r -> {
            known(db, r.s("mobilephone"));
            issue(db, r.s("mobilephone"));
            return J.o("mobilephone", r.s("mobilephone"));
        });
        s.open("POST", "/account/login/verifyPasswordResetSmsCode", r -> {
            // Unlike check(), this only compares and leaves the code in place, so the reset call
            // at 468 can still use it.
            String code = db.codes.get(r.s("mobilephone"));
            if (code == null || !code.equals(r.s("smscode"))) throw new Fail(StubServer.BAD_PARAM, "验证码错误");
            return J.o("message", "验证成功");
        });
        s.open("POST", "/account/login/resetPasswordBySmsCode", r -> {
            JsonObject u = known(db, r.s("mobilephone"));
            check(db, r.s("mobilephone"), r.s("smscode"));
            // The new password is stored lowercased and all of the user's sessions end, so every
            // device must sign in again.
            u.addProperty("password", r.s("newpassword", "").toLowerCase());
            db.logoutAll(J.l(u, "userid"));
            return J.o("message", "密码已重置");
        });
        s.open("POST", "/account/login/wechat", r -> { throw new Fail(StubServer.DENIED, "暂不支持微信登录"); });
        s.open("POST", "/account/wechat/boundphone", r -> { throw new Fail(StubServer.DENIED, "暂不支持微信绑定"); });
        s.on("POST", "/account/login/signout", r -> {
            // Every session of the caller ends, not only the token that made this request.
            db.logoutAll(r.uid());
            return J.o("message", "已退出登录");
        });
        s.on("POST", "/account/login/updatePassword", r -> {
            // Old password is compared ignoring case. The new one is stored lowercased and the
            // must-change flag is cleared.
            if (!J.s(r.me, "password").equalsIgnoreCase(r.s("oldpassword", ""))) throw new Fail(StubServer.BAD_LOGIN, "原密码错误");
            String np = r.s("newpassword", "");
            if (np.isEmpty()) throw Req.bad("newpassword");
            r.me.addProperty("password", np.toLowerCase());
            r.me.addProperty("changepasswd", false);
            return J.o("message", "密码修改成功");
        });
        s.on("POST", "/account/wechat/unboundwechat", r -> {
            // Works on the userid given in the request, not on the caller.
            JsonObject u = db.get("users", "userid", r.l("userid"));
            if (!u.has("wechat")) throw new Fail(StubServer.BAD_PARAM, "该用户未绑定微信");
            u.remove("wechat");
            return StubServer.described(J.o("message", "已解除绑定"), "已解除绑定");
        });
        s.on("POST", "/account/login/qrcode/commit", r -> {
            String qr = r.s("qrCode");
            if (qr == null || qr.isEmpty()) throw Req.bad("qrCode");
            db.add("qrlogins", J.o("qrCode", qr, "userid", r.uid(), "authFlag", r.s("authFlag"), "time", db.now()));
            // Login is confirmed when authFlag is the string "1" or reads as true; any other value
            // is reported as cancelled, and either way the request is recorded.
            String m = "1".equals(r.s("authFlag")) || r.b("authFlag") ? "已确认登录" : "已取消登录";
            return StubServer.described(J.o("message", m), m);
        });
    }

    static JsonObject known(Store db, String name) {
        JsonObject u = db.user(name);
        // An account without a password field is treated as not existing.
        if (u == null || !u.has("password")) throw new Fail(StubServer.BAD_LOGIN, "用户不存在");
        return u;
    }

    static JsonObject signIn(Store db, JsonObject u) {
        long uid = J.l(u, "userid");
        String token = db.login(uid);
        JsonObject sc = db.school();
        // School info and extra are built from chosen fields of the single school. studentcnt is
        // added from SchoolHandler.homeStudents.
        JsonObject info = J.pick(sc, "id", "name", "address", "photo", "comnum", "combaudrate", "attendentertime", "attendleavetime");
        info.addProperty("studentcnt", SchoolHandler.homeStudents(db).size());
        JsonObject extra = J.pick(sc, "id", "name", "address", "siteurl", "announceurl");
        extra.addProperty("schAdmin", J.b(u, "admin"));
        extra.addProperty("schMaster", J.b(u, "master"));
        StubServer.log("signed in " + J.s(u, "username") + " token=" + token);
        return J.o("userid", uid, "accesstoken", token, "mobilephone", J.s(u, "mobilephone"), "headfile", J.s(u, "headfile"),
                "credits", J.l(u, "credits"), "nickname", J.s(u, "nickname"), "realname", J.s(u, "realname"),
                "gender", J.s(u, "gender"), "changepasswd", J.b(u, "changepasswd"), "expiretime", db.expires(token),
                "smsvalid", false, "isgroupschool", false, "groupschoolid", 0, "schoolinfo", info, "schoolextra", extra,
                "userucid", J.s(u, "userucid"), "wfimtoken", "wf" + md5(token).substring(0, 16), "usertype", userType(db, u),
                "mute", J.b(J.obj(sc, "mute"), "mute"), "tripartite", false);
    }

    /** The account type the app tells roles by: a teacher who is also a parent is "teacherparent". */
    static String userType(Store db, JsonObject u) {
        String t = J.s(u, "usertype");
        return t.equals("teacher") && !SchoolHandler.children(db, J.l(u, "userid")).isEmpty() ? "teacherparent" : t;
    }

    private static void issue(Store db, String phone) {
        // Six digits, zero-padded: 42 becomes "000042". A new code replaces the phone's previous
        // one.
        String code = String.format("%06d", RND.nextInt(1000000));
        db.codes.put(phone, code);
        StubServer.log("SMS code for " + phone + ": " + code);
    }

    private static void check(Store db, String phone, String code) {
        // A null code always fails; a matching code is removed so it works once.
        if (code == null || !code.equals(db.codes.get(phone))) throw new Fail(StubServer.BAD_PARAM, "验证码错误");
        db.codes.remove(phone);
    }

    private static String b64(String s) {
        // Input is trimmed before decoding. Malformed Base64 becomes a bad-request error instead
        // of an uncaught exception.
        try { return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8); }
        catch (IllegalArgumentException e) { throw Req.bad("base64"); }
    }

    static String md5(String s) { return FileHandler.md5(s.getBytes(StandardCharsets.UTF_8)); }
}

// Part of the backend stand-in (see StubServer): file upload/download, the direct-upload signature
// and its upload target (/oss/upload/, standing in for the object store), and the cloud disk.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.Fail;

final class FileHandler {
    private FileHandler() {}

    private static final String SECRET = Long.toHexString(new java.util.Random().nextLong());

    static void routes(StubServer s) {
        Store db = s.db;
        s.open("GET", "/file", r -> raw(db, r.s("filename")));
        s.on("GET", "/documents/download/{key}", r -> {
            String key = r.var("key");
            JsonObject d = db.all("documents").stream().filter(x -> J.s(x, "filekey").equals(key)).findFirst().orElse(null);
            if (d != null && J.l(d, "userid") != r.uid() && !J.b(d, "public")) throw new Fail(StubServer.DENIED, "无权下载该文件");
            return raw(db, key);
        });
        s.on("POST", "/file", r -> upload(db, r));
        s.on("PUT", "/file", r -> {
            long len = r.l("filelen", -1);
            if (r.file != null && len >= 0 && len != r.file.length) throw new Fail(StubServer.BAD_PARAM, "文件长度不符");
            return upload(db, r);
        });
        s.on("POST", "/file/system/upload", r -> payload(upload(db, r)));
        s.on("POST", "/documents/docupload", r -> payload(toDisk(db, r, "/")));
        s.on("POST", "/documents", r -> payload(toDisk(db, r, path(r))));
        s.on("POST", "/file/direct/getSignature", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonElement infos = r.j("fileInfo");
            if (!infos.isJsonArray() || infos.getAsJsonArray().size() == 0) throw Req.bad("fileInfo");
            for (JsonElement e : infos.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                String name = J.s(in, "fileName");
                if (name.isEmpty()) name = "file";
                long id = db.id();
                String key = "f" + id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                String dir = J.s(in, "ossFilePath").replaceAll("^/+", "") + key;
                String policy = Base64.getEncoder().encodeToString(J.o("expiration", db.now() + 3600_000L, "key", dir).toString().getBytes(StandardCharsets.UTF_8));
                JsonObject sign = J.o("host", r.srv.url() + "/oss/upload/", "policy", policy, "dir", dir, "accessId", "stub-access",
                        "callback", Base64.getEncoder().encodeToString(J.o("userid", r.uid()).toString().getBytes(StandardCharsets.UTF_8)),
                        "signature", md5((policy + ":" + SECRET).getBytes(StandardCharsets.UTF_8)), "fileId", String.valueOf(id),
                        "ossFilename", key, "fileKey", key);
                db.signed.put(dir, sign);
                out.add(sign);
            }
            return out;
        });
        s.open("POST", "/oss/upload", r -> {
            JsonObject sign = db.signed.get(r.s("key", ""));
            // Only the stored signature, policy and access id are compared with the form fields;
            // the expiration written into the policy is never checked, whereas the object store's
            // form upload refuses a request once its policy has expired.
            if (sign == null || !J.s(sign, "signature").equals(r.s("signature")) || !J.s(sign, "policy").equals(r.s("policy"))
                    || !J.s(sign, "accessId").equals(r.s("OSSAccessKeyId")))
                throw new Fail(StubServer.DENIED, "签名无效");
            if (r.file == null) throw Req.bad("file");
            db.signed.remove(r.s("key"));
            String key = J.s(sign, "fileKey");
            db.files.put(key, r.file);
            db.fileTypes.put(key, r.fileType);
            JsonObject env = StubServer.envelope(0, "", doc(Long.parseLong(J.s(sign, "fileId")), key, J.s(sign, "ossFilename")));
            env.addProperty("status", "success");
            return new StubServer.Raw(env.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
        s.on("GET", "/documents", r -> {
            String p = dirOf(path(r));
            List<JsonObject> l = db.all("documents").stream().filter(d -> J.l(d, "userid") == r.uid() && J.s(d, "filepath").equals(p))
                    .filter(d -> r.l("filetype", 0) == 0 || J.l(d, "filetype") == r.l("filetype", 0)).collect(Collectors.toList());
            Comparator<JsonObject> c = "name".equals(r.s("order")) ? Comparator.comparing(d -> J.s(d, "filename")) : Comparator.comparingLong(d -> J.l(d, "createdate"));
            l.sort(Comparator.<JsonObject>comparingLong(d -> -J.l(d, "filekind")).thenComparing("asc".equals(r.s("direction")) ? c : c.reversed()));
            return payload(J.o("list", J.page(l, r.page(), r.size()), "totalcnt", l.size()));
        });
        s.on("POST", "/documents/search", r -> {
            String q = r.s("keyword", "");
            boolean folders = "fold".equals(r.s("filekind"));
            List<JsonObject> l = db.all("documents").stream().filter(d -> J.l(d, "userid") == r.uid() && J.s(d, "filename").contains(q)
                    && (!folders || J.l(d, "filekind") == 1)).collect(Collectors.toList());
            return payload(J.o("list", J.page(l, r.page(), r.size()), "totalcnt", l.size()));
        });
        s.on("PUT", "/documents/mkdir", r -> {
            String p = path(r).replaceAll("/+$", "");
            if (p.isEmpty()) throw Req.bad("filepath");
            mkdirs(db, r.uid(), p);
            return true;
        });
        s.on("PUT", "/documents/copy/{key}", r -> {
            JsonObject d = mine(db, r, r.var("key"));
            String to = dirOf(r.s("filepath", r.s("toFilePath", J.s(d, "filepath"))));
            mkdirs(db, r.uid(), to);
            JsonObject c = d.deepCopy();
            c.addProperty("id", db.id());
            c.addProperty("filepath", to);
            c.addProperty("createdate", db.now());
            db.add("documents", c);
            return true;
        });
        s.on("POST", "/documents/types/copy", r -> {
            String name = r.s("fromFileName", "");
            if (!db.files.containsKey(name)) throw new Fail(StubServer.NOT_FOUND, "文件不存在");
            String to = dirOf(r.s("toFilePath", "/"));
            mkdirs(db, r.uid(), to);
            JsonObject n = db.all("notices").stream().flatMap(x -> J.list(J.arr(x, "files")).stream()).filter(f -> J.s(f, "filename").equals(name)
                    || J.s(f, "filekey").equals(name)).findFirst().orElse(null);
            addDoc(db, r.uid(), to, n == null ? name : J.s(n, "name").isEmpty() ? name : J.s(n, "name"), name);
            return J.o("message", "已保存到我的资源");
        });
        s.on("GET", "/imm/office/generate", r -> {
            String key = r.s("fileKey", "");
            if (!db.files.containsKey(key)) throw new Fail(StubServer.NOT_FOUND, "文件不存在");
            return J.o("message", r.srv.url() + "/documents/download/" + key);
        });
    }

    /** The answer under both data and payload, as the cloud-disk and upload callers read the payload. */
    private static Object payload(Object x) {
        return StubServer.withTop(x, "payload", x);
    }

    private static Object raw(Store db, String key) {
        byte[] f = key == null ? null : db.files.get(key);
        if (f == null) throw new Fail(StubServer.NOT_FOUND, "文件不存在");
        String t = db.fileTypes.get(key);
        if (t == null) t = URLConnection.guessContentTypeFromName(key);
        StubServer.Raw out = new StubServer.Raw(f, t == null ? "application/octet-stream" : t);
        out.name = key;
        return out;
    }

    private static JsonObject upload(Store db, Req r) {
        if (r.file == null) throw Req.bad("file");
        String key = db.putFile(r.fileName, r.file, r.fileType);
        JsonObject d = doc(db.id(), key, r.fileName);
        d.addProperty("filetype", r.l("filetype", 0));
        return d;
    }

    private static JsonObject toDisk(Store db, Req r, String dir) {
        if (r.file == null) throw Req.bad("file");
        String key = db.putFile(r.fileName, r.file, r.fileType);
        mkdirs(db, r.uid(), dirOf(dir));
        JsonObject d = addDoc(db, r.uid(), dirOf(dir), r.fileName, key);
        return doc(J.l(d, "id"), key, r.fileName);
    }

    static JsonObject doc(long id, String key, String name) {
        return J.o("id", id, "filekey", key, "filename", key, "name", name, "fileext", name != null && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
    }

    private static JsonObject addDoc(Store db, long uid, String dir, String name, String key) {
        JsonObject u = db.get("users", "userid", uid);
        byte[] f = db.files.get(key);
        return db.add("documents", J.o("id", db.id(), "userid", uid, "filename", name, "filekey", key, "filepath", dir, "filekind", 0,
                "filetype", 0, "filesize", f == null ? 0 : f.length, "createdate", db.now(), "filedate", db.now(), "holdername", J.s(u, "realname"), "relateid", 0));
    }

    /** Creates the folders of a path such as "/a/b" for a user. */
    private static void mkdirs(Store db, long uid, String path) {
        String parent = "/";
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            String p = parent;
            if (db.all("documents").stream().noneMatch(d -> J.l(d, "userid") == uid && J.l(d, "filekind") == 1 && J.s(d, "filepath").equals(p) && J.s(d, "filename").equals(part))) {
                JsonObject d = addDoc(db, uid, p, part, "");
                d.addProperty("filekind", 1);
            }
            parent = parent + part + "/";
        }
    }

    private static JsonObject mine(Store db, Req r, String key) {
        return db.all("documents").stream().filter(d -> J.l(d, "userid") == r.uid() && J.s(d, "filekey").equals(key)).findFirst()
                .orElseThrow(() -> new Fail(StubServer.NOT_FOUND, "文件不存在"));
    }

    private static String path(Req r) {
        String p = r.s("filepath", "/");
        try {
            if (r.b("encode") && p.contains("%")) p = URLDecoder.decode(p, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw Req.bad("filepath");
        }
        return p;
    }

    private static String dirOf(String p) {
        if (!p.startsWith("/")) p = "/" + p;
        return p.endsWith("/") ? p : p + "/";
    }

    /** Icon kind of a file name: 1 word, 2 excel, 3 ppt, 4 pdf, 5 other. */
    static int kind(String name) {
        String e = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        return e.startsWith("doc") ? 1 : e.startsWith("xls") ? 2 : e.startsWith("ppt") ? 3 : e.equals("pdf") ? 4 : 5;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

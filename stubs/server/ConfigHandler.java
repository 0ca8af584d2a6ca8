// Part of the backend stand-in (see StubServer): dispatch/domain URL, web version, app update,
// privacy and agreement links, and the web pages the app opens.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class ConfigHandler {
    private ConfigHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.open("GET", "/config/domainurl", r -> J.o("url", r.srv.url(), "version", J.s(db.obj("app"), "h5version")));
        s.open("GET", "/app/update/latest", r -> {
            String type = r.s("apptype", ""), os = r.s("ostype", "android");
            JsonObject v = db.all("versions").stream().filter(x -> J.s(x, "apptype").equals(type) && J.s(x, "ostype").equals(os))
                    .max((a, b) -> Long.compare(J.l(a, "appvercode"), J.l(b, "appvercode")))
                    .orElseThrow(() -> new StubServer.Fail(StubServer.NOT_FOUND, "没有可用的版本"));
            JsonObject o = v.deepCopy();
            byte[] f = db.files.get(J.s(v, "file"));
            o.remove("file");
            o.addProperty("appurl", r.srv.url() + "/file/?filename=" + J.s(v, "file"));
            o.addProperty("filesize", f == null ? 0 : f.length);
            o.addProperty("filemd5", f == null ? "" : FileHandler.md5(f));
            return o;
        });
        s.open("GET", "/account/login/privacyurl", r -> J.o("privacyUrl", r.abs("/pages/privacy"), "agreementUrl", r.abs("/pages/agreement")));
        s.open("GET", "/pages/{name}", r -> {
            String name = r.var("name");
            String html = db.obj("pages").has(name) ? J.s(db.obj("pages"), name)
                    : "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name + "</h3></body></html>";
            return new StubServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
    }
}

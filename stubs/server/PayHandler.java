// Part of the backend stand-in (see StubServer): stands in for the billing service. Orders are
// recorded but never paid: no payment credentials are issued and every order stays unpaid.
package server;

import com.google.gson.JsonObject;

import static server.StubServer.Fail;

final class PayHandler {
    private PayHandler() {}

    static void routes(StubServer s) {
        Store db = s.db;
        s.on("POST", "/thirdpay/pay", r -> {
            if (r.l("num", 0) <= 0) throw Req.bad("num");
            JsonObject o = db.add("orders", J.o("orderno", "O" + db.id(), "userid", r.uid(), "channel", r.s("channel", ""), "respriceid", r.l("respriceid", 0),
                    "num", r.l("num", 0), "totalrmb", r.s("totalrmb", "0"), "state", "unpaid", "createtime", db.now()));
            return J.o("myorderno", J.s(o, "orderno"), "paychannel", J.s(o, "channel"));
        });
        s.on("POST", "/thirdpay/order/pay", r -> {
            JsonObject o = order(db, r, r.s("orderno", ""));
            o.addProperty("channel", r.s("channel", J.s(o, "channel")));
            return J.o("myorderno", J.s(o, "orderno"), "paychannel", J.s(o, "channel"));
        });
        s.on("POST", "/pay/pingpluspluspayresult", r -> {
            JsonObject o = order(db, r, r.s("myorderno", ""));
            o.addProperty("clientresult", r.s("reason", "") + " " + r.s("errmsg", ""));
            return StubServer.envelope(0, "订单未支付", J.o("orderno", J.s(o, "orderno"), "state", J.s(o, "state")));
        });
    }

    private static JsonObject order(Store db, Req r, String no) {
        return db.all("orders").stream().filter(o -> J.s(o, "orderno").equals(no) && J.l(o, "userid") == r.uid()).findFirst()
                .orElseThrow(() -> new Fail(StubServer.NOT_FOUND, "订单不存在"));
    }
}

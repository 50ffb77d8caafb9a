// Stand-in for the app's servers: the in-app purchase routes (purchase verification, the purchase
// config, the user's VIP state).
package appserver;

import appserver.AppServer.Call;
import appserver.AppServer.Reply;

import com.google.gson.JsonObject;

final class IapRoutes {

    private IapRoutes() {
    }

    static void install(AppServer server) {
        // A Play order to verify (business host): its fields are checked, a token already used by
        // another order is rejected (81), and while Play cannot be asked the order is refused for
        // now (80; the app keeps it and sends it again). A verified order makes its user VIP.
        server.route("/pay/gp", call -> {
            String productId = call.string("product_id");
            String token = call.string("iap_token");
            String orderId = call.string("order_id");
            String type = call.string("type");
            if (isEmpty(productId) || isEmpty(token) || isEmpty(orderId) || !("0".equals(type) || "1".equals(type))) {
                return Reply.error(2, "product_id, iap_token, order_id and type (0 or 1) are required");
            }
            JsonObject known = call.store.orders.get(token);
            if (known != null && !orderId.equals(known.get("order_id").getAsString())) {
                return Reply.error(81, "purchase token belongs to another order");
            }
            if (call.store.playUnreachable) {
                return Reply.error(80, "the purchase cannot be checked with Google Play now");
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", orderId);
            order.addProperty("product_id", productId);
            order.addProperty("type", Integer.parseInt(type));
            order.addProperty("user", user(call));
            call.store.orders.put(token, order);
            call.store.vipUsers.add(user(call));
            return Reply.ok(vipInfo(true));
        });
        // The VIP state of the asking user (business host), as /pay/gp recorded it.
        server.route("/v1/user/get_vip_info", call -> Reply.ok(vipInfo(call.store.vipUsers.contains(user(call)))));
        // The purchase page's and pop-up's products (common host), as the store holds them.
        server.route("/api/subscription/cfg", call -> call.store.purchaseConfig == null
                ? Reply.error(2, "no purchase config")
                : Reply.ok(call.store.purchaseConfig));
    }

    /** The user asking: the signed-in uid, else the device. */
    private static String user(Call call) {
        String uid = call.string("uid");
        return isEmpty(uid) ? "did:" + call.string("did") : uid;
    }

    private static JsonObject vipInfo(boolean vip) {
        JsonObject data = new JsonObject();
        data.addProperty("is_vip", vip);
        return data;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

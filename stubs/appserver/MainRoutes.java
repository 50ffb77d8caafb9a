// Stand-in for the app's servers: what MainActivity asks of the common host through the older
// client (the screens' "say hi").
package appserver;

import appserver.AppServer.Reply;

import com.google.gson.JsonObject;

final class MainRoutes {

    private MainRoutes() {
    }

    static void install(AppServer server) {
        // A device's greeting: counted per device (did); the reply says how often it said hi.
        server.route("/api/say_hi", call -> {
            String did = call.string("did");
            if (did == null || did.isEmpty()) {
                return Reply.error(2, "no device id");
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", call.store.sayHis.merge(did, 1, Integer::sum));
            return Reply.ok(data);
        });
    }
}

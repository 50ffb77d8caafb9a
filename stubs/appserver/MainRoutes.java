// Stand-in for the app's servers: what MainActivity's cold start and channel ask that no other
// region answers: the user's benefit (business host) and the screens' "say hi" (common host,
// through the older client).
package appserver;

import appserver.AppServer.Reply;

import com.google.gson.JsonObject;

final class MainRoutes {

    private MainRoutes() {
    }

    static void install(AppServer server) {
        // The caller's benefit: the image and video times the store holds for that user (none: 0).
        AiArtRoutes.post(server, "/v1/user/benefit", r -> {
            JsonObject benefit = r.call.store.benefits.get(AiArtRoutes.uid(r.me()));
            JsonObject data = new JsonObject();
            data.addProperty("image_times", benefit == null || !benefit.has("image_times") ? 0 : benefit.get("image_times").getAsLong());
            data.addProperty("video_times", benefit == null || !benefit.has("video_times") ? 0 : benefit.get("video_times").getAsLong());
            return data;
        });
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

// Stand-in for the app's servers: what the app region asks of them (push token, template actions,
// anchor log, the upgrade and business configs).
package appserver;

import appserver.AppServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AppRoutes {

    private AppRoutes() {
    }

    static void install(AppServer server) {
        // The FCM token of a device (did), kept under that device; a later token replaces it.
        server.route("/api/fcm", call -> {
            String did = call.string("did");
            String token = call.string("fcm_token");
            if (isEmpty(did) || isEmpty(token)) {
                return Reply.error(2, "did and fcm_token are required");
            }
            call.store.fcmTokens.put(did, token);
            return Reply.ok(new JsonObject());
        });
        // Template actions (show, click, use): each needs its action, template id and time.
        server.route("/v1/action", call -> {
            JsonArray actions = array(call.json, "actions");
            for (JsonElement action : actions) {
                JsonObject item = action.getAsJsonObject();
                if (isEmpty(string(item, "action")) || isEmpty(string(item, "id")) || !item.has("ts")) {
                    return Reply.error(2, "an action lacks action, id or ts");
                }
            }
            for (JsonElement action : actions) {
                call.store.actions.add(action.getAsJsonObject());
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", actions.size());
            return Reply.ok(data);
        });
        // Debug tracing events, each with its name and time.
        server.route("/api/anchor_log", call -> {
            JsonArray events = array(call.json, "events");
            for (JsonElement event : events) {
                JsonObject item = event.getAsJsonObject();
                if (isEmpty(string(item, "event_name")) || !item.has("event_time")) {
                    return Reply.error(2, "an event lacks event_name or event_time");
                }
                call.store.anchorLogs.add(item);
            }
            return Reply.ok(new JsonObject());
        });
        // The upgrade config: the one the store holds, else the asking version itself (no upgrade),
        // with the store page of the asking package.
        server.route("/api/upgrade_config", call -> {
            JsonObject config = call.store.upgradeConfig;
            if (config == null) {
                config = new JsonObject();
                config.addProperty("force_update", false);
                config.addProperty("version_name", String.valueOf(call.string("cv")));
                config.addProperty("jump_url", "https://play.google.com/store/apps/details?id=" + call.string("pkg"));
                config.addProperty("type", 0);
            }
            return Reply.ok(config);
        });
        // The business config (generation limits, aspect ratios, FAQ) that the store holds.
        server.route("/api/app/business/config", call -> Reply.ok(call.store.businessConfig));
    }

    private static JsonArray array(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

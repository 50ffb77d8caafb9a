// Stand-in for the app's servers: the table of paths that the replacement server answers.
package appserver;

import appserver.AppServer.Reply;

import com.google.gson.JsonObject;

final class Routes {

    private Routes() {
    }

    static void install(AppServer server) {
        // Uploads and downloads: plain PUT and GET of whole files, as at a presigned storage URL.
        server.route("/files/", call -> {
            String name = call.path.substring("/files/".length());
            if ("PUT".equals(call.method)) {
                call.store.files.put(name, call.rawBody);
                return Reply.bytes(new byte[0]);
            }
            byte[] data = call.store.files.get(name);
            return data == null ? Reply.status(404, "no file " + name) : Reply.bytes(data);
        });
        baseLibrary(server);
        AdRoutes.install(server);
        AppRoutes.install(server);
        IapRoutes.install(server);
        AiArtRoutes.install(server);
    }

    /** What the base library asks of the common host: install, first open, review, whitelist, regions. */
    private static void baseLibrary(AppServer server) {
        // The install report: the first report of a device is kept; the reply settles its channel:
        // the reported cnl, else the utm_source, else the parent channel.
        server.route("/api/install", call -> {
            String did = call.string("did");
            if (did == null || did.isEmpty()) {
                return Reply.error(2, "no device id");
            }
            JsonObject install = call.store.installs.computeIfAbsent(did, key -> call.json.deepCopy());
            JsonObject data = new JsonObject();
            data.addProperty("cnl", firstNonEmpty(string(install, "cnl"), string(install, "utm_source"), string(install, "pcnl")));
            return Reply.ok(data);
        });
        // The device's first-open time on the server: when the server first heard of it.
        server.route("/api/timestamp", call -> {
            long now = System.currentTimeMillis();
            JsonObject data = new JsonObject();
            data.addProperty("ts", call.store.firstSeen.computeIfAbsent(String.valueOf(call.string("did")), key -> now));
            return Reply.ok(data);
        });
        // Review info of the asking app version (cv): whether it is in review, and its ask count.
        server.route("/api/app/review_info", call -> {
            String cv = call.string("cv");
            if (cv == null || cv.isEmpty()) {
                return Reply.error(2, "no app version");
            }
            JsonObject data = new JsonObject();
            data.addProperty("counter", call.store.reviewInfoAsks.merge(cv, 1, Integer::sum));
            data.addProperty("under_review", call.store.versionsUnderReview.contains(cv));
            return Reply.ok(data);
        });
        server.route("/api/whitelist", call -> {
            String did = call.string("did");
            if (did == null || did.isEmpty()) {
                return Reply.error(2, "no device id");
            }
            call.store.whitelist.add(did);
            return Reply.ok(true);
        });
        // Locked in the SIM's country: the envelope's error says so (the client reads the code).
        server.route("/api/regions_limit", call -> {
            boolean locked = call.store.lockedMcc.contains(String.valueOf(call.string("mcc")))
                    && !call.store.whitelist.contains(String.valueOf(call.string("did")));
            if (locked) {
                return Reply.error(403, "the app is not available in this region");
            }
            JsonObject data = new JsonObject();
            data.addProperty("error", 0);
            data.addProperty("msg", "");
            data.addProperty("lock", "0");
            return Reply.ok(data);
        });
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }
}

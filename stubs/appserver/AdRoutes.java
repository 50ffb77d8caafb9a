// Stand-in for the ad SDK's server: its ad config, its encrypted reports and its house-ad creatives.
package appserver;

import appserver.AppServer.Reply;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsavio.telsavio.TelsavioLibSdk;
import com.telsavio.telsavio.cloud.CloudConfigManager;
import com.telsavio.telsavio.server.ServerClient;
import com.telsavio.telsavio.server.constants.HeaderConstants;
import com.telsavio.telsavio.util.crypto.HmacSigner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import bernard.PayloadCipher;

final class AdRoutes {

    private AdRoutes() {
    }

    static void install(AppServer server) {
        Context context = server.context();
        // The ad config for the asking device's country: the first per-country entry naming it,
        // else the default one. Until a config is set, the one the app ships is served.
        server.route(TelsavioLibSdk.SERVER_PATH + CloudConfigManager.CONFIG_PATH, call -> {
            JsonObject config = call.store.adConfig;
            if (config == null) {
                config = bundledConfig(context);
                call.store.adConfig = config;
            }
            String country = String.valueOf(call.string("country")).toUpperCase();
            JsonElement special = config.get("special_ad_config_list");
            if (special != null && special.isJsonArray()) {
                for (JsonElement entry : special.getAsJsonArray()) {
                    JsonArray countries = entry.getAsJsonObject().getAsJsonArray("country");
                    if (countries != null && countries.contains(new com.google.gson.JsonPrimitive(country))) {
                        return Reply.ok(entry.getAsJsonObject().get("ad_config"));
                    }
                }
            }
            JsonElement fallback = config.get("default_ad_config");
            return fallback == null ? Reply.error(404, "no ad config") : Reply.ok(fallback);
        });
        // A report: a Base64 AES body under the IV header, signed with HMAC-SHA256; opened with the
        // app's own PayloadCipher, checked, then kept.
        server.route(TelsavioLibSdk.SERVER_PATH + ServerClient.REPORT_PATH, call -> {
            String body = new String(call.rawBody, StandardCharsets.UTF_8);
            String sign = first(call.headers.get(HeaderConstants.HEADER_SIGN));
            if (sign == null || !sign.equals(HmacSigner.sign("HmacSHA256", body, HeaderConstants.SIGN_SECRET))) {
                return Reply.status(401, "bad signature");
            }
            String iv = first(call.headers.get(HeaderConstants.HEADER_KEY));
            String plain = iv == null ? null : PayloadCipher.decrypt(context, iv, Base64.getMimeDecoder().decode(body));
            if (plain == null) {
                return Reply.status(400, "body does not decrypt");
            }
            JsonObject report = JsonParser.parseString(plain).getAsJsonObject();
            if (!has(report, "did") || !has(report, "rid") || !report.has("ts") || report.get("ts").getAsLong() <= 0) {
                return Reply.error(2, "report lacks did, rid or ts");
            }
            call.store.adReports.add(report);
            JsonObject data = new JsonObject();
            data.addProperty("rid", report.get("rid").getAsString());
            return Reply.ok(data);
        });
        // House-ad creatives: at most "count" of them, in the order the store keeps them.
        server.route(TelsavioLibSdk.SERVER_PATH + ServerClient.PUSH_PATH, call -> {
            int count = call.string("count") == null ? 10 : Integer.parseInt(call.string("count"));
            JsonArray creatives = new JsonArray();
            for (JsonObject creative : call.store.houseAdCreatives) {
                if (creatives.size() == count) {
                    break;
                }
                creatives.add(creative);
            }
            JsonObject data = new JsonObject();
            data.add("creatives", creatives);
            return Reply.ok(data);
        });
    }

    private static JsonObject bundledConfig(Context context) throws Exception {
        try (InputStream in = context.getAssets().open("ad_config.json")) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String first(List<String> values) {
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static boolean has(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() && !json.get(key).getAsString().isEmpty();
    }
}

// Stand-in for the app's business servers' data: what the AI-art API (AiArtRoutes) keeps in memory
// for one run. Records are JSON objects under their wire keys; the routes change them only while
// holding this store's lock.
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AiArtStore {
    /** Paths answered with HTTP 500 while listed, as a failing server would. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** What /v1/common/get_config hands out; its limits are the ones the routes apply. */
    public final JsonObject config = JsonParser.parseString("{\"page_size\":20,\"create_role_limit\":3,"
            + "\"vip_create_role_limit\":30,\"free_card_opens_per_day\":1,"
            + "\"upload_file_types\":[\"jpg\",\"jpeg\",\"png\",\"webp\"]}").getAsJsonObject();
    /** The voices a role may speak with ({voice_id, name, gender}). */
    public final List<JsonObject> voices = new ArrayList<>(List.of(
            voice("voice_1", "Alloy", 1), voice("voice_2", "Breeze", 2), voice("voice_3", "Cedar", 3)));

    /** Users by uid ({uid, token, profile, gender, interests}); a visitor's uid is its device's. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The uid of each issued user token, and of each signed-in account ("login_type:account"). */
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> accounts = new HashMap<>();
    /** Roles by role_id, in creation order; the role ids each user follows. */
    public final Map<String, JsonObject> roles = new LinkedHashMap<>();
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** What a role calls a user ({nickname, pronoun}), by "uid role_id". */
    public final Map<String, JsonObject> memories = new HashMap<>();
    /** Conversations by id ({conversation_id, uid, role_id, messages}); messages sent per "uid date". */
    public final Map<String, JsonObject> conversations = new LinkedHashMap<>();
    public final Map<String, Integer> chatCounts = new HashMap<>();
    /** Role cards by card_id; the users' drawn cards by user_role_card_id; cards opened per "uid date". */
    public final Map<String, JsonObject> cards = new LinkedHashMap<>();
    public final Map<String, JsonObject> userCards = new LinkedHashMap<>();
    public final Map<String, Integer> cardOpens = new HashMap<>();
    /** Image and tagger tasks by task_id. */
    public final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    /** Notifications, problem reports and feedback, in arrival order. */
    public final List<JsonObject> notifications = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    private int sequence;

    /** A fresh id: prefix and a number unique in this store. */
    String next(String prefix) {
        return prefix + ++sequence;
    }

    private static JsonObject voice(String id, String name, int gender) {
        JsonObject voice = new JsonObject();
        voice.addProperty("voice_id", id);
        voice.addProperty("name", name);
        voice.addProperty("gender", gender);
        return voice;
    }
}

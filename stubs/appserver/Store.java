// Stand-in for the app servers' data: what the replacement server keeps, in memory, for one run.
package appserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store {
    /** Uploaded files by name, as PUT to the upload URLs. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    // The base library's data.
    /** The install report of each device (by did): the first one is kept. */
    public final Map<String, JsonObject> installs = new ConcurrentHashMap<>();
    /** When the server first heard of each device (epoch ms). */
    public final Map<String, Long> firstSeen = new ConcurrentHashMap<>();
    /** App versions (cv) now in store review, and how often each version asked for its review info. */
    public final Set<String> versionsUnderReview = ConcurrentHashMap.newKeySet();
    public final Map<String, Integer> reviewInfoAsks = new ConcurrentHashMap<>();
    /** Devices (did) on the whitelist, and the SIM countries (mcc) where the app is locked. */
    public final Set<String> whitelist = ConcurrentHashMap.newKeySet();
    public final Set<String> lockedMcc = ConcurrentHashMap.newKeySet();

    // The ad SDK's data.
    /** The ad config handed out: default_ad_config and the per-country special_ad_config_list. */
    public volatile JsonObject adConfig;
    /** The ad reports received, decrypted, in arrival order. */
    public final List<JsonObject> adReports = new CopyOnWriteArrayList<>();
    /** The house-ad creatives that the push GET hands out. */
    public final List<JsonObject> houseAdCreatives = new CopyOnWriteArrayList<>();

    // The app region's data.
    /** The FCM token of each device (did); the template actions and anchor-log events received. */
    public final Map<String, String> fcmTokens = new ConcurrentHashMap<>();
    public final List<JsonObject> actions = new CopyOnWriteArrayList<>();
    public final List<JsonObject> anchorLogs = new CopyOnWriteArrayList<>();
    /** The upgrade config handed out (null: the asking version, no upgrade) and the business config. */
    public volatile JsonObject upgradeConfig;
    public volatile JsonObject businessConfig = com.google.gson.JsonParser.parseString(
            "{\"txt2img_limit\":2,\"tpl2img_limit\":2,\"txt2img_reward_limit\":7,\"tpl2img_reward_limit\":7,"
            + "\"video_template_limit\":3,\"aspect_ratio\":{},\"faq\":[]}").getAsJsonObject();

    // In-app purchases.
    /** The purchase config that /api/subscription/cfg hands out; none until one is set. */
    public volatile JsonObject purchaseConfig;
    /** Each verified Play order by its purchase token, and the users (uid, else did) it made VIP. */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    public final Set<String> vipUsers = ConcurrentHashMap.newKeySet();
    /** While set, Play cannot be asked to check a purchase, so /pay/gp refuses orders for now. */
    public volatile boolean playUnreachable;

    // MainActivity's own calls.
    /** How often each device (did) said hi. */
    public final Map<String, Integer> sayHis = new ConcurrentHashMap<>();

    // The AI-art business API (AiArtRoutes): users, roles, chats, role cards, tasks, reports.
    public final AiArtStore aiArt = new AiArtStore();
}

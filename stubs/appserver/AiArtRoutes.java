// Stand-in for the app's business server: the AI-art API of AiArtServices (users and login, roles,
// config, voices, notifications, problem reports, feedback and the upload URL) on AiArtStore. Each call is a POST whose body holds the common fields (did, uid,
// token, ...) and the path's own keys. A missing or wrong key, an unknown id or a broken rule gives
// the envelope's error; what a model would write (chat replies, prompts, translations) is plain
// and derived from the request. Conversations are in AiArtChatRoutes; role cards, image tasks and
// speech in AiArtMediaRoutes.
package appserver;

import appserver.AppServer.Call;
import appserver.AppServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

final class AiArtRoutes {

    /** The envelope's error codes: a missing or wrong key, an unknown id, a rule, a user token. */
    static final int BAD_FIELD = 2;
    static final int NOT_FOUND = 4;
    static final int NOT_ALLOWED = 5;
    static final int SIGN_IN = 6;

    private static final String[] ROLE_TEXT = {"role_name", "role_icon", "role_image", "role_system",
            "greeting", "voice_id", "role_image_prompt", "role_image_tpl_img"};

    private AiArtRoutes() {
    }

    static void install(AppServer server) {
        users(server);
        roles(server);
        AiArtChatRoutes.install(server);
        post(server, "/v1/common/get_config", r -> r.s.config);
        post(server, "/v1/voice/get_voice_list", r -> listOf(r.s.voices));
        // A notification list of the caller, newest first; type 0 lists every type (1: follows of
        // the caller's roles, 2: finished image tasks).
        post(server, "/v1/notification/page_notification_list", r -> {
            String uid = uid(r.me());
            int type = r.integer("notification_type", 0, 2);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject note : r.s.notifications) {
                if (uid.equals(str(note, "uid")) && (type == 0 || type == note.get("notification_type").getAsInt())) {
                    mine.add(0, without(note, "uid"));
                }
            }
            return r.page(mine);
        });
        // An upload URL on this server's own /files/ route, for the file types the config allows;
        // the file is read back at the same URL.
        post(server, "/v1/common/get_s3_upload_url", r -> {
            r.me();
            String type = r.str("file_type").toLowerCase();
            String ext = type.substring(Math.max(type.lastIndexOf('/'), type.lastIndexOf('.')) + 1);
            if (!r.s.config.getAsJsonArray("upload_file_types").contains(new com.google.gson.JsonPrimitive(ext))) {
                throw new Refused(BAD_FIELD, "file_type " + type + " is not accepted");
            }
            String url = r.base() + "/files/uploads/" + r.s.next("f") + "." + ext;
            JsonObject data = new JsonObject();
            data.addProperty("upload_url", url);
            data.addProperty("access_url", url);
            return data;
        });
        post(server, "/v1/common/report_problem", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("report_id", r.s.next("p"));
            report.addProperty("uid", uid(r.me()));
            for (String key : new String[]{"description", "name", "email"}) {
                report.addProperty(key, r.str(key));
            }
            if (!str(report, "email").matches("[^@\\s]+@[^@\\s]+")) {
                throw new Refused(BAD_FIELD, "email is not an address");
            }
            report.add("pictures", r.has("pictures") ? r.strings("pictures") : new JsonArray());
            report.addProperty("create_time", System.currentTimeMillis());
            r.s.reports.add(report);
            return only("report_id", str(report, "report_id"));
        });
        post(server, "/v1/feedback/create", r -> {
            JsonObject item = new JsonObject();
            item.addProperty("feedback_id", r.s.next("b"));
            item.addProperty("uid", uid(r.me()));
            item.addProperty("data_id", r.str("data_id"));
            item.addProperty("comment", r.opt("comment"));
            item.add("feedback_codes", r.strings("feedback_codes"));
            item.addProperty("create_time", System.currentTimeMillis());
            r.s.feedback.add(item);
            return only("feedback_id", str(item, "feedback_id"));
        });
        AiArtMediaRoutes.install(server);
    }

    // ---------------------------------------------------------------- users and login

    private static void users(AppServer server) {
        // Sign-in with a login type and that platform's token: its account's user, made on first
        // sign-in, with a fresh user token.
        post(server, "/v1/user/login", r -> signIn(r, r.str("login_type"), r.str("third_token")));
        post(server, "/v1/user/login/google", r -> signIn(r, "google", r.str("gtoken")));
        post(server, "/v1/user/get_user_info", r -> userInfo(r, r.me()));
        // The user's rewarded-ad benefits (image and video times) as the store keeps them; none at first.
        post(server, "/v1/user/benefit", r -> {
            JsonObject user = r.me();
            JsonObject data = new JsonObject();
            data.addProperty("image_times", user.has("image_times") ? user.get("image_times").getAsLong() : 0L);
            data.addProperty("video_times", user.has("video_times") ? user.get("video_times").getAsLong() : 0L);
            return data;
        });
        post(server, "/v1/user/update_interests", r -> {
            JsonObject user = r.me();
            String gender = r.str("gender");
            JsonArray interests = r.strings("interests");
            user.addProperty("gender", gender);
            user.add("interests", interests);
            return userInfo(r, user);
        });
        post(server, "/v1/user/update_user_info", r -> {
            JsonObject user = r.me();
            String nickname = r.str("nickname");
            String avatar = r.text("avatar");
            user.getAsJsonObject("profile").addProperty("nickname", nickname);
            user.getAsJsonObject("profile").addProperty("avatar", avatar);
            return userInfo(r, user);
        });
        // Deactivation removes the user with its tokens, accounts, roles, follows, chats and cards.
        post(server, "/v1/user/deactivate_user", r -> {
            String uid = uid(r.me());
            AiArtStore s = r.s;
            s.users.remove(uid);
            s.tokens.values().removeIf(uid::equals);
            s.accounts.values().removeIf(uid::equals);
            s.roles.values().removeIf(role -> uid.equals(str(role, "creator_uid")));
            s.cards.values().removeIf(card -> !s.roles.containsKey(str(card, "role_id")));
            s.follows.remove(uid);
            s.conversations.values().removeIf(c -> uid.equals(str(c, "uid")));
            s.userCards.values().removeIf(c -> uid.equals(str(c, "uid")) || !s.cards.containsKey(str(c, "card_id")));
            JsonObject data = only("uid", uid);
            data.addProperty("deactivated", true);
            return data;
        });
    }

    private static JsonObject signIn(Req r, String loginType, String thirdToken) throws Refused {
        String account = thirdToken;
        String nickname = null;
        String avatar = "";
        String[] jwt = thirdToken.split("\\.");
        if ("google".equals(loginType) && jwt.length == 3) {
            // An id token: its subject is the account, its name (or mail) and picture the profile.
            JsonObject claims;
            try {
                claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refused(BAD_FIELD, "the id token does not decode");
            }
            if (str(claims, "sub").isEmpty()) {
                throw new Refused(BAD_FIELD, "the id token has no subject");
            }
            account = str(claims, "sub");
            nickname = !str(claims, "name").isEmpty() ? str(claims, "name") : str(claims, "email");
            avatar = str(claims, "picture");
        }
        String key = loginType + ":" + account;
        String uid = r.s.accounts.get(key);
        JsonObject user;
        if (uid == null) {
            uid = r.s.next("u");
            user = newUser(uid, nickname == null || nickname.isEmpty() ? loginType + " user " + uid : nickname, avatar);
            user.getAsJsonObject("profile").getAsJsonArray("plats").add(loginType);
            r.s.users.put(uid, user);
            r.s.accounts.put(key, uid);
        } else {
            user = r.s.users.get(uid);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        r.s.tokens.put(token, uid);
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("token", token);
        data.add("profile", user.get("profile"));
        return data;
    }

    private static JsonObject newUser(String uid, String nickname, String avatar) {
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", nickname);
        profile.addProperty("avatar", avatar);
        profile.add("plats", new JsonArray());
        profile.addProperty("createAt", System.currentTimeMillis());
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("token", "");
        user.add("profile", profile);
        user.addProperty("gender", "");
        user.add("interests", new JsonArray());
        return user;
    }

    private static JsonObject userInfo(Req r, JsonObject user) {
        JsonObject data = without(user, "token");
        data.addProperty("is_login", !str(user, "token").isEmpty());
        data.addProperty("is_vip", r.vip());
        return data;
    }

    // ---------------------------------------------------------------- roles

    private static void roles(AppServer server) {
        // A new role of the caller, within the config's role limit (a larger one for VIP users).
        post(server, "/v1/role/create", r -> {
            String uid = uid(r.me());
            JsonObject role = roleFields(r);
            int limit = r.s.config.get(r.vip() ? "vip_create_role_limit" : "create_role_limit").getAsInt();
            if (ownRoles(r.s, uid).size() >= limit) {
                throw new Refused(NOT_ALLOWED, "the limit of " + limit + " roles is reached");
            }
            String id = r.s.next("r");
            role.addProperty("role_id", id);
            role.addProperty("creator_uid", uid);
            role.addProperty("create_time", System.currentTimeMillis());
            r.s.roles.put(id, role);
            return view(r, role);
        });
        post(server, "/v1/role/update_role_info", r -> {
            JsonObject role = role(r);
            if (!uid(r.me()).equals(str(role, "creator_uid"))) {
                throw new Refused(NOT_ALLOWED, "only its creator may change a role");
            }
            for (java.util.Map.Entry<String, JsonElement> field : roleFields(r).entrySet()) {
                role.add(field.getKey(), field.getValue());
            }
            return view(r, role);
        });
        post(server, "/v1/role/get_create_role_limit", r -> {
            int limit = r.s.config.get(r.vip() ? "vip_create_role_limit" : "create_role_limit").getAsInt();
            int created = ownRoles(r.s, uid(r.me())).size();
            JsonObject data = new JsonObject();
            data.addProperty("limit", limit);
            data.addProperty("created", created);
            data.addProperty("can_create", created < limit);
            return data;
        });
        // The role as the caller sees it, with its conversation (opened here on first sight) and
        // what the role calls the caller.
        post(server, "/v1/role/get_role_info", r -> {
            JsonObject role = role(r);
            JsonObject user = r.me();
            JsonObject data = view(r, role);
            data.addProperty("conversation_id", str(AiArtChatRoutes.conversation(r.s, uid(user), str(role, "role_id")), "conversation_id"));
            data.add("user_memory", AiArtChatRoutes.memory(r.s, user, str(role, "role_id")));
            return data;
        });
        post(server, "/v1/role/update_user_role_memory", r -> {
            JsonObject role = role(r);
            JsonObject memory = new JsonObject();
            memory.addProperty("nickname", r.str("nickname"));
            memory.addProperty("pronoun", r.text("pronoun"));
            r.s.memories.put(uid(r.me()) + " " + str(role, "role_id"), memory);
            JsonObject data = memory.deepCopy();
            data.addProperty("role_id", str(role, "role_id"));
            return data;
        });
        // Follow (1) or unfollow (0); a new follower of another's role is notified to its creator.
        post(server, "/v1/role/follow_role", r -> {
            JsonObject role = role(r);
            JsonObject user = r.me();
            int status = r.integer("follow_status", 0, 1);
            String id = str(role, "role_id");
            Set<String> followed = r.s.follows.computeIfAbsent(uid(user), key -> new LinkedHashSet<>());
            if (status == 0) {
                followed.remove(id);
            } else if (followed.add(id) && !uid(user).equals(str(role, "creator_uid"))) {
                notify(r.s, str(role, "creator_uid"), 1, nickname(user) + " followed " + str(role, "role_name"), id);
            }
            JsonObject data = only("role_id", id);
            data.addProperty("follow_status", status);
            data.addProperty("follower_count", followers(r.s, id));
            return data;
        });
        // A prompt for a role picture, from the caller's interests and gender.
        post(server, "/v1/role/get_role_image_prompt", r -> {
            JsonObject user = r.me();
            List<String> words = new ArrayList<>();
            words.add("portrait");
            if (!str(user, "gender").isEmpty()) {
                words.add("gender " + str(user, "gender"));
            }
            user.getAsJsonArray("interests").forEach(interest -> words.add(interest.getAsString()));
            return only("prompt", String.join(", ", words));
        });
        // A role drafted from the description: its name is the description's first capitalised
        // word (else one made from the description), its system text, greeting and picture prompt
        // say what the description says.
        post(server, "/v1/role/get_role_info_inspiration", r -> {
            int gender = r.integer("gender", 0, 3);
            String description = r.opt("description").trim();
            String name = null;
            for (String word : description.split("[^\\p{L}]+")) {
                if (!word.isEmpty() && Character.isUpperCase(word.charAt(0))) {
                    name = word;
                    break;
                }
            }
            if (name == null) {
                name = "Companion " + Math.floorMod(description.hashCode() * 31 + gender, 1000);
            }
            JsonObject data = new JsonObject();
            data.addProperty("role_name", name);
            data.addProperty("gender", gender);
            data.addProperty("role_system", "You are " + name + (description.isEmpty() ? "." : ": " + description));
            data.addProperty("greeting", "Hi, I am " + name + ".");
            data.addProperty("role_image_prompt", "portrait of " + name + (description.isEmpty() ? "" : ", " + description));
            return data;
        });
        post(server, "/v1/role/get_user_role", r -> listOf(views(r, ownRoles(r.s, uid(r.me())))));
        post(server, "/v1/role/page_user_role_list", r -> r.page(views(r, ownRoles(r.s, uid(r.me())))));
        post(server, "/v1/role/page_role_list", r -> {
            r.me();
            return r.page(views(r, newestFirst(r.s.roles.values().stream().filter(AiArtRoutes::isPublic).collect(Collectors.toList()))));
        });
        post(server, "/v1/role/page_creator_role_list", r -> {
            String uid = uid(r.me());
            String creator = r.str("creator_uid");
            return r.page(views(r, newestFirst(r.s.roles.values().stream()
                    .filter(role -> creator.equals(str(role, "creator_uid")) && (isPublic(role) || creator.equals(uid)))
                    .collect(Collectors.toList()))));
        });
        // Public roles with the tag (a #word of their system text or greeting).
        post(server, "/v1/role/page_tag_role_list", r -> {
            r.me();
            String tag = r.str("tag_name").replaceFirst("^#", "").toLowerCase();
            return r.page(views(r, newestFirst(r.s.roles.values().stream()
                    .filter(role -> isPublic(role) && role.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag)))
                    .collect(Collectors.toList()))));
        });
        // Followed roles, the latest followed first.
        post(server, "/v1/role/page_follow_role_list", r -> {
            String uid = uid(r.me());
            List<JsonObject> roles = new ArrayList<>();
            for (String id : r.s.follows.getOrDefault(uid, Set.of())) {
                JsonObject role = r.s.roles.get(id);
                if (role != null && visible(role, uid)) {
                    roles.add(0, role);
                }
            }
            return r.page(views(r, roles));
        });
        // Roles the caller has messages with, the latest conversation first.
        post(server, "/v1/role/page_chatted_role_list", r -> {
            String uid = uid(r.me());
            List<JsonObject> chats = r.s.conversations.values().stream()
                    .filter(c -> uid.equals(str(c, "uid")) && c.getAsJsonArray("messages").size() > 0
                            && r.s.roles.containsKey(str(c, "role_id")))
                    .sorted(Comparator.comparingLong(AiArtChatRoutes::lastTime).reversed())
                    .collect(Collectors.toList());
            List<JsonObject> roles = new ArrayList<>();
            for (JsonObject chat : chats) {
                JsonObject role = r.s.roles.get(str(chat, "role_id"));
                if (visible(role, uid)) {
                    roles.add(role);
                }
            }
            return r.page(views(r, roles));
        });
    }

    /** The role keys of /v1/role/create, checked: texts, gender 0-3, is_public 0-1, a known voice. */
    private static JsonObject roleFields(Req r) throws Refused {
        JsonObject role = new JsonObject();
        for (String key : ROLE_TEXT) {
            role.addProperty(key, r.text(key));
        }
        if (str(role, "role_name").isBlank()) {
            throw new Refused(BAD_FIELD, "role_name is empty");
        }
        String voice = str(role, "voice_id");
        if (!voice.isEmpty() && r.s.voices.stream().noneMatch(v -> voice.equals(str(v, "voice_id")))) {
            throw new Refused(BAD_FIELD, "unknown voice_id " + voice);
        }
        role.addProperty("gender", r.integer("gender", 0, 3));
        role.addProperty("is_public", r.integer("is_public", 0, 1));
        JsonArray tags = new JsonArray();
        java.util.regex.Matcher hashtag = java.util.regex.Pattern.compile("#(\\w+)")
                .matcher(str(role, "role_system") + " " + str(role, "greeting"));
        while (hashtag.find()) {
            com.google.gson.JsonPrimitive tag = new com.google.gson.JsonPrimitive(hashtag.group(1).toLowerCase());
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        role.add("tags", tags);
        return role;
    }

    /** The role named by role_id, if the caller may see it (public, or the caller's own). */
    static JsonObject role(Req r) throws Refused {
        JsonObject role = r.s.roles.get(r.str("role_id"));
        if (role == null || !visible(role, uid(r.me()))) {
            throw new Refused(NOT_FOUND, "no role " + r.str("role_id"));
        }
        return role;
    }

    static boolean isPublic(JsonObject role) {
        return role.get("is_public").getAsInt() == 1;
    }

    static boolean visible(JsonObject role, String uid) {
        return isPublic(role) || uid.equals(str(role, "creator_uid"));
    }

    private static List<JsonObject> ownRoles(AiArtStore s, String uid) {
        return newestFirst(s.roles.values().stream().filter(role -> uid.equals(str(role, "creator_uid"))).collect(Collectors.toList()));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> roles) {
        java.util.Collections.reverse(roles);
        return roles;
    }

    private static List<JsonObject> views(Req r, List<JsonObject> roles) throws Refused {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject role : roles) {
            views.add(view(r, role));
        }
        return views;
    }

    /** A role with its creator's nickname, its follower count and whether the caller follows it. */
    private static JsonObject view(Req r, JsonObject role) throws Refused {
        JsonObject data = role.deepCopy();
        JsonObject creator = r.s.users.get(str(role, "creator_uid"));
        data.addProperty("creator_nickname", creator == null ? "" : nickname(creator));
        data.addProperty("follower_count", followers(r.s, str(role, "role_id")));
        data.addProperty("is_follow", r.s.follows.getOrDefault(uid(r.me()), Set.of()).contains(str(role, "role_id")) ? 1 : 0);
        return data;
    }

    private static int followers(AiArtStore s, String roleId) {
        return (int) s.follows.values().stream().filter(ids -> ids.contains(roleId)).count();
    }

    // ---------------------------------------------------------------- shared helpers

    /** A route's work: the reply's data, or Refused. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused call: the envelope's error code and message. */
    static final class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Serves path with handler, one call at a time on the store; a listed failing path is a 500. */
    static void post(AppServer server, String path, Handler handler) {
        server.route(path, call -> {
            AiArtStore store = call.store.aiArt;
            if (store.failing.contains(path)) {
                return Reply.status(500, "server fault on " + path);
            }
            synchronized (store) {
                try {
                    // A copy, so that the reply is written out of the lock from data no call changes.
                    return Reply.ok(AppServer.GSON.toJsonTree(handler.handle(new Req(call, store, call.json))).deepCopy());
                } catch (Refused e) {
                    return Reply.error(e.code, e.getMessage());
                }
            }
        });
    }

    /** One request's fields (the body, or one of its items) and the caller. */
    static final class Req {
        final Call call;
        final AiArtStore s;
        final JsonObject json;

        Req(Call call, AiArtStore s, JsonObject json) {
            this.call = call;
            this.s = s;
            this.json = json;
        }

        boolean has(String key) {
            return json.has(key) && !json.get(key).isJsonNull();
        }

        /** A text value, maybe empty. */
        String text(String key) throws Refused {
            JsonElement value = json.get(key);
            if (value == null || value.isJsonNull()) {
                throw new Refused(BAD_FIELD, key + " is required");
            }
            if (!value.isJsonPrimitive()) {
                throw new Refused(BAD_FIELD, key + " must be text");
            }
            return value.getAsString();
        }

        /** A text value that is not empty. */
        String str(String key) throws Refused {
            String value = text(key);
            if (value.trim().isEmpty()) {
                throw new Refused(BAD_FIELD, key + " is empty");
            }
            return value;
        }

        String opt(String key) throws Refused {
            return has(key) ? text(key) : "";
        }

        /** A whole number from min to max. */
        int integer(String key, int min, int max) throws Refused {
            int value;
            try {
                value = new BigDecimal(text(key)).intValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                throw new Refused(BAD_FIELD, key + " must be a whole number");
            }
            if (value < min || value > max) {
                throw new Refused(BAD_FIELD, key + " must be from " + min + " to " + max);
            }
            return value;
        }

        JsonArray array(String key) throws Refused {
            if (!has(key) || !json.get(key).isJsonArray()) {
                throw new Refused(BAD_FIELD, key + " must be a list");
            }
            return json.getAsJsonArray(key);
        }

        /** A list of texts. */
        JsonArray strings(String key) throws Refused {
            JsonArray values = array(key);
            for (JsonElement value : values) {
                if (!value.isJsonPrimitive()) {
                    throw new Refused(BAD_FIELD, key + " must hold texts");
                }
            }
            return values;
        }

        /**
         * The caller: the user of the body's token, else the visitor of its uid (or did), kept from
         * the first call. A token no user holds, or a signed-in user's uid without its token, is
         * refused.
         */
        JsonObject me() throws Refused {
            JsonObject root = call.json;
            String token = root.has("token") && !root.get("token").isJsonNull() ? root.get("token").getAsString() : "";
            if (!token.isEmpty()) {
                String uid = s.tokens.get(token);
                if (uid == null) {
                    throw new Refused(SIGN_IN, "the user token is unknown or expired");
                }
                return s.users.get(uid);
            }
            String id = call.string("uid") == null || call.string("uid").isEmpty() ? call.string("did") : call.string("uid");
            if (id == null || id.isEmpty()) {
                throw new Refused(BAD_FIELD, "uid or did is required");
            }
            JsonObject user = s.users.computeIfAbsent(id, key -> newUser(key, "Guest " + key.substring(Math.max(0, key.length() - 4)), ""));
            if (!AiArtRoutes.str(user, "token").isEmpty()) {
                throw new Refused(SIGN_IN, "sign in again: the user token is missing");
            }
            return user;
        }

        /** Whether the caller is VIP, as /pay/gp recorded it (by uid, else by device). */
        boolean vip() {
            return call.store.vipUsers.contains(String.valueOf(call.string("uid")))
                    || call.store.vipUsers.contains("did:" + call.string("did"));
        }

        /** This server's address as the caller reached it. */
        String base() {
            List<String> host = call.headers.get("Host");
            return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host.get(0));
        }

        /** The page (from 1) of items that the body's page names, with the config's page size. */
        JsonObject page(List<JsonObject> items) throws Refused {
            int page = integer("page", 1, Integer.MAX_VALUE);
            int size = s.config.get("page_size").getAsInt();
            long from = (long) (page - 1) * size;
            JsonArray list = new JsonArray();
            for (long i = from; i < Math.min(items.size(), from + size); i++) {
                list.add(items.get((int) i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("page", page);
            data.addProperty("page_size", size);
            data.addProperty("total", items.size());
            data.addProperty("has_more", from + size < items.size());
            return data;
        }
    }

    static String uid(JsonObject user) {
        return str(user, "uid");
    }

    static String nickname(JsonObject user) {
        return str(user.getAsJsonObject("profile"), "nickname");
    }

    static String str(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject only(String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        return data;
    }

    static JsonObject without(JsonObject json, String key) {
        JsonObject copy = json.deepCopy();
        copy.remove(key);
        return copy;
    }

    static JsonObject listOf(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    /** A notification for the user: 1 a follow of their role, 2 a finished image task. */
    static void notify(AiArtStore s, String uid, int type, String title, String dataId) {
        JsonObject note = new JsonObject();
        note.addProperty("notification_id", s.next("n"));
        note.addProperty("uid", uid);
        note.addProperty("notification_type", type);
        note.addProperty("title", title);
        note.addProperty("data_id", dataId);
        note.addProperty("create_time", System.currentTimeMillis());
        s.notifications.add(note);
    }
}

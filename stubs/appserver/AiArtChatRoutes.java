// Stand-in for the app's business server: the AI-art API's conversations and messages, on
// AiArtStore (see AiArtRoutes for the request conventions). A conversation is one user's with one
// role; the role's answers, prompts and translations are plain and made from what was sent.
package appserver;

import static appserver.AiArtRoutes.BAD_FIELD;
import static appserver.AiArtRoutes.NOT_FOUND;
import static appserver.AiArtRoutes.nickname;
import static appserver.AiArtRoutes.only;
import static appserver.AiArtRoutes.post;
import static appserver.AiArtRoutes.role;
import static appserver.AiArtRoutes.str;
import static appserver.AiArtRoutes.today;
import static appserver.AiArtRoutes.uid;

import appserver.AiArtRoutes.Refused;
import appserver.AiArtRoutes.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

final class AiArtChatRoutes {

    private AiArtChatRoutes() {
    }

    static void install(AppServer server) {
        // The caller's messages, then the role's answer to them, which names the caller and
        // repeats what they said.
        post(server, "/v1/chat_qa/new_message", r -> {
            JsonObject user = r.me();
            JsonObject chat = chat(r);
            JsonObject role = r.s.roles.get(str(chat, "role_id"));
            JsonArray sent = r.array("messages");
            if (sent.size() == 0) {
                throw new Refused(BAD_FIELD, "messages is empty");
            }
            JsonArray added = new JsonArray();
            List<String> said = new ArrayList<>();
            for (JsonElement element : sent) {
                JsonObject in = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                Req m = new Req(r.call, r.s, in);
                String text = m.opt("text");
                String image = m.opt("image");
                if (text.isEmpty() && image.isEmpty()) {
                    throw new Refused(BAD_FIELD, "a message has neither text nor image");
                }
                said.add(text.isEmpty() ? "(a picture: " + image + ")" : text);
                added.add(message(r.s, chat, "user", text, image, m.str("message_type"), m.integer("comment_time", 0, Integer.MAX_VALUE)));
            }
            String reply = memory(r.s, user, str(chat, "role_id")).get("nickname").getAsString() + ", "
                    + str(role, "role_name") + " heard you: " + String.join(" ", said);
            int now = (int) (System.currentTimeMillis() / 1000);
            added.add(message(r.s, chat, "role", reply, "", "text", Math.max(now, (int) lastTime(chat))));
            r.s.chatCounts.merge(uid(user) + " " + today(), sent.size(), Integer::sum);
            JsonObject data = only("conversation_id", str(chat, "conversation_id"));
            data.add("messages", added);
            return data;
        });
        post(server, "/v1/chat_qa/get_message_list", r -> {
            JsonObject chat = chat(r);
            JsonObject data = only("conversation_id", str(chat, "conversation_id"));
            data.addProperty("role_id", str(chat, "role_id"));
            data.add("list", chat.get("messages"));
            return data;
        });
        // The role's messages after last_comment_time (seconds).
        post(server, "/v1/chat_qa/get_unread", r -> {
            JsonObject chat = chat(r);
            int since = r.integer("last_comment_time", 0, Integer.MAX_VALUE);
            JsonArray unread = new JsonArray();
            for (JsonElement message : chat.getAsJsonArray("messages")) {
                JsonObject m = message.getAsJsonObject();
                if ("role".equals(str(m, "sender")) && m.get("comment_time").getAsLong() > since) {
                    unread.add(m);
                }
            }
            JsonObject data = only("conversation_id", str(chat, "conversation_id"));
            data.add("list", unread);
            data.addProperty("count", unread.size());
            return data;
        });
        post(server, "/v1/chat/delete_conversation", r -> {
            JsonObject chat = chat(r);
            r.s.conversations.remove(str(chat, "conversation_id"));
            JsonObject data = only("conversation_id", str(chat, "conversation_id"));
            data.addProperty("deleted", true);
            return data;
        });
        post(server, "/v1/chat/get_today_chat_cnt", r -> {
            JsonObject data = only("date", today());
            data.addProperty("chat_cnt", r.s.chatCounts.getOrDefault(uid(r.me()) + " " + today(), 0));
            return data;
        });
        // The message put into the locale: the text under the locale's tag; kept on the message.
        post(server, "/v1/chat/translate", r -> {
            JsonObject role = role(r);
            String locale = r.str("locale");
            String text = r.str("message");
            JsonObject message = findMessage(r, r.str("message_id"), str(role, "role_id"));
            String translation = "[" + locale + "] " + text;
            if (!message.has("translations")) {
                message.add("translations", new JsonObject());
            }
            message.getAsJsonObject("translations").addProperty(locale, translation);
            JsonObject data = only("message_id", str(message, "message_id"));
            data.addProperty("locale", locale);
            data.addProperty("translation", translation);
            return data;
        });
        // Up to three things the caller could say next, asking after the longest words of the
        // role's last message (its greeting before any).
        post(server, "/v1/chat/get_chat_user_prompt", r -> {
            JsonObject chat = chat(r);
            if (!str(chat, "role_id").equals(r.str("role_id"))) {
                throw new Refused(BAD_FIELD, "role_id is not the conversation's role");
            }
            String locale = r.str("locale");
            String last = str(r.s.roles.get(str(chat, "role_id")), "greeting");
            for (JsonElement message : chat.getAsJsonArray("messages")) {
                if ("role".equals(str(message.getAsJsonObject(), "sender"))) {
                    last = str(message.getAsJsonObject(), "text");
                }
            }
            List<String> words = new ArrayList<>(new LinkedHashSet<>(List.of(last.split("[^\\p{L}\\p{N}]+"))));
            words.removeIf(word -> word.length() < 3);
            words.sort(Comparator.comparingInt(String::length).reversed());
            JsonArray prompts = new JsonArray();
            for (String word : words.subList(0, Math.min(3, words.size()))) {
                prompts.add("Tell me more about " + word);
            }
            JsonObject data = only("conversation_id", str(chat, "conversation_id"));
            data.addProperty("locale", locale);
            data.add("prompts", prompts);
            return data;
        });
    }

    /** The caller's conversation named by conversation_id. */
    static JsonObject chat(Req r) throws Refused {
        JsonObject chat = r.s.conversations.get(r.str("conversation_id"));
        if (chat == null || !uid(r.me()).equals(str(chat, "uid")) || !r.s.roles.containsKey(str(chat, "role_id"))) {
            throw new Refused(NOT_FOUND, "no conversation " + r.str("conversation_id"));
        }
        return chat;
    }

    /** The caller's message of that id in a conversation with the role. */
    static JsonObject findMessage(Req r, String messageId, String roleId) throws Refused {
        String uid = uid(r.me());
        for (JsonObject chat : r.s.conversations.values()) {
            if (uid.equals(str(chat, "uid")) && roleId.equals(str(chat, "role_id"))) {
                for (JsonElement message : chat.getAsJsonArray("messages")) {
                    if (messageId.equals(str(message.getAsJsonObject(), "message_id"))) {
                        return message.getAsJsonObject();
                    }
                }
            }
        }
        throw new Refused(NOT_FOUND, "no message " + messageId + " with role " + roleId);
    }

    /** The user's conversation with the role, opened if there is none. */
    static JsonObject conversation(AiArtStore s, String uid, String roleId) {
        for (JsonObject chat : s.conversations.values()) {
            if (uid.equals(str(chat, "uid")) && roleId.equals(str(chat, "role_id"))) {
                return chat;
            }
        }
        JsonObject chat = new JsonObject();
        chat.addProperty("conversation_id", s.next("c"));
        chat.addProperty("uid", uid);
        chat.addProperty("role_id", roleId);
        chat.add("messages", new JsonArray());
        s.conversations.put(str(chat, "conversation_id"), chat);
        return chat;
    }

    private static JsonObject message(AiArtStore s, JsonObject chat, String sender, String text, String image, String type, int time) {
        JsonObject message = new JsonObject();
        message.addProperty("message_id", s.next("m"));
        message.addProperty("conversation_id", str(chat, "conversation_id"));
        message.addProperty("role_id", str(chat, "role_id"));
        message.addProperty("sender", sender);
        message.addProperty("text", text);
        message.addProperty("image", image);
        message.addProperty("message_type", type);
        message.addProperty("comment_time", time);
        chat.getAsJsonArray("messages").add(message);
        return message;
    }

    static long lastTime(JsonObject chat) {
        JsonArray messages = chat.getAsJsonArray("messages");
        return messages.size() == 0 ? 0 : messages.get(messages.size() - 1).getAsJsonObject().get("comment_time").getAsLong();
    }

    /** What the role calls the user: as set, else the user's nickname and no pronoun. */
    static JsonObject memory(AiArtStore s, JsonObject user, String roleId) {
        JsonObject memory = s.memories.get(uid(user) + " " + roleId);
        if (memory == null) {
            memory = new JsonObject();
            memory.addProperty("nickname", nickname(user));
            memory.addProperty("pronoun", "");
        }
        return memory;
    }
}

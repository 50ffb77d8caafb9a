// Stand-in for the app's business server: the AI-art API's role cards, image and tagger tasks and
// message speech, on AiArtStore (see AiArtRoutes for the request conventions). Pictures and speech
// are plain and made from the request: a picture of coloured stripes, one per word of the prompt;
// speech as a tone per letter of the message; tags read from the uploaded picture itself.
package appserver;

import static appserver.AiArtRoutes.BAD_FIELD;
import static appserver.AiArtRoutes.NOT_ALLOWED;
import static appserver.AiArtRoutes.NOT_FOUND;
import static appserver.AiArtRoutes.only;
import static appserver.AiArtRoutes.post;
import static appserver.AiArtRoutes.role;
import static appserver.AiArtRoutes.str;
import static appserver.AiArtRoutes.uid;

import appserver.AiArtRoutes.Refused;
import appserver.AiArtRoutes.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class AiArtMediaRoutes {

    /** Task states: queued, running, done, cancelled. */
    static final int QUEUED = 0;
    static final int RUNNING = 1;
    static final int DONE = 2;
    static final int CANCELLED = 3;

    private AiArtMediaRoutes() {
    }

    static void install(AppServer server) {
        cards(server);
        tasks(server);
        // The message read aloud in the role's voice, kept as a file on /files/.
        post(server, "/v1/chat/gen_message_speech", r -> {
            JsonObject chat = AiArtChatRoutes.chat(r);
            JsonObject role = role(r);
            if (!str(role, "role_id").equals(str(chat, "role_id"))) {
                throw new Refused(BAD_FIELD, "role_id is not the conversation's role");
            }
            JsonObject message = AiArtChatRoutes.findMessage(r, r.str("conversation_message_id"), str(role, "role_id"));
            String text = str(message, "text").isEmpty() ? str(message, "image") : str(message, "text");
            String name = "speech/" + str(message, "message_id") + ".wav";
            byte[] wav = speech(text, str(role, "voice_id"));
            r.call.store.files.put(name, wav);
            JsonObject data = only("conversation_message_id", str(message, "message_id"));
            data.addProperty("voice_id", str(role, "voice_id"));
            data.addProperty("speech_url", r.base() + "/files/" + name);
            data.addProperty("duration_ms", (wav.length - 44) * 1000L / RATE);
            return data;
        });
    }

    // ---------------------------------------------------------------- role cards

    private static void cards(AppServer server) {
        // A card in the role's pool; create_type 1 when the role's creator made it, else 2.
        post(server, "/v1/role_card/create_role_card", r -> {
            JsonObject role = role(r);
            String uid = uid(r.me());
            JsonObject card = new JsonObject();
            card.addProperty("card_id", r.s.next("k"));
            card.addProperty("role_id", str(role, "role_id"));
            card.addProperty("creator_uid", uid);
            card.addProperty("create_type", uid.equals(str(role, "creator_uid")) ? 1 : 2);
            card.addProperty("card_url", r.str("card_url"));
            card.addProperty("card_roop_img", r.text("card_roop_img"));
            card.addProperty("card_specific_prompt", r.text("card_specific_prompt"));
            card.addProperty("create_time", System.currentTimeMillis());
            r.s.cards.put(str(card, "card_id"), card);
            return card;
        });
        // The role's pool, newest first; create_type 0 lists both kinds.
        post(server, "/v1/role_card/page_role_card_list", r -> {
            JsonObject role = role(r);
            int type = r.integer("create_type", 0, 2);
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject card : r.s.cards.values()) {
                if (str(role, "role_id").equals(str(card, "role_id")) && (type == 0 || type == card.get("create_type").getAsInt())) {
                    cards.add(0, card);
                }
            }
            return r.page(cards);
        });
        // Draws a card of the role for the caller, unopened: the pool card the caller holds fewest of.
        post(server, "/v1/role_card/post_role_card", r -> {
            JsonObject role = role(r);
            String uid = uid(r.me());
            JsonObject pick = null;
            long fewest = Long.MAX_VALUE;
            for (JsonObject card : r.s.cards.values()) {
                if (str(role, "role_id").equals(str(card, "role_id"))) {
                    long held = r.s.userCards.values().stream()
                            .filter(c -> uid.equals(str(c, "uid")) && str(card, "card_id").equals(str(c, "card_id"))).count();
                    if (held < fewest) {
                        fewest = held;
                        pick = card;
                    }
                }
            }
            if (pick == null) {
                throw new Refused(NOT_FOUND, "role " + str(role, "role_id") + " has no cards");
            }
            JsonObject mine = new JsonObject();
            mine.addProperty("user_role_card_id", r.s.next("h"));
            mine.addProperty("uid", uid);
            mine.addProperty("card_id", str(pick, "card_id"));
            mine.addProperty("role_id", str(role, "role_id"));
            mine.addProperty("is_opened", 0);
            mine.addProperty("create_time", System.currentTimeMillis());
            r.s.userCards.put(str(mine, "user_role_card_id"), mine);
            return cardView(r, mine);
        });
        post(server, "/v1/role_card/can_open_card", r -> {
            JsonObject mine = userCard(r);
            int left = opensLeft(r);
            JsonObject data = only("user_role_card_id", str(mine, "user_role_card_id"));
            data.addProperty("can_open", mine.get("is_opened").getAsInt() == 0 && left > 0);
            data.addProperty("opens_left", left);
            return data;
        });
        // Opens a drawn card: VIP users always, others within the config's free opens a day. An
        // opened card stays open and opening it again costs nothing.
        post(server, "/v1/role_card/open_role_card", r -> {
            JsonObject mine = userCard(r);
            if (mine.get("is_opened").getAsInt() == 0) {
                if (opensLeft(r) <= 0) {
                    throw new Refused(NOT_ALLOWED, "no card opens left today");
                }
                r.s.cardOpens.merge(uid(r.me()) + " " + AiArtRoutes.today(), 1, Integer::sum);
                mine.addProperty("is_opened", 1);
            }
            return cardView(r, mine);
        });
        post(server, "/v1/role_card/page_user_role_card_list", r -> {
            String uid = uid(r.me());
            int opened = r.integer("is_opened", 0, 1);
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject mine : r.s.userCards.values()) {
                if (uid.equals(str(mine, "uid")) && mine.get("is_opened").getAsInt() == opened) {
                    cards.add(0, cardView(r, mine));
                }
            }
            return r.page(cards);
        });
    }

    private static JsonObject userCard(Req r) throws Refused {
        JsonObject mine = r.s.userCards.get(r.str("user_role_card_id"));
        if (mine == null || !uid(r.me()).equals(str(mine, "uid"))) {
            throw new Refused(NOT_FOUND, "no card " + r.str("user_role_card_id"));
        }
        return mine;
    }

    private static int opensLeft(Req r) throws Refused {
        if (r.vip()) {
            return Integer.MAX_VALUE;
        }
        int opened = r.s.cardOpens.getOrDefault(uid(r.me()) + " " + AiArtRoutes.today(), 0);
        return Math.max(0, r.s.config.get("free_card_opens_per_day").getAsInt() - opened);
    }

    /** A drawn card; once opened, with its picture and prompt. */
    private static JsonObject cardView(Req r, JsonObject mine) {
        JsonObject data = AiArtRoutes.without(mine, "uid");
        JsonObject card = r.s.cards.get(str(mine, "card_id"));
        if (mine.get("is_opened").getAsInt() == 1 && card != null) {
            for (String key : new String[]{"card_url", "card_roop_img", "card_specific_prompt", "create_type"}) {
                data.add(key, card.get(key));
            }
        }
        return data;
    }

    // ---------------------------------------------------------------- image and tagger tasks

    private static void tasks(AppServer server) {
        // An image task from a prompt or a template picture (required when its style is used).
        post(server, "/v1/sd/create_role_image_task", r -> {
            String uid = uid(r.me());
            JsonObject task = new JsonObject();
            task.addProperty("task_id", r.s.next("t"));
            task.addProperty("uid", uid);
            task.addProperty("kind", "image");
            for (String key : new String[]{"prompt", "tpl_img_url", "roop_img_url"}) {
                task.addProperty(key, r.opt(key));
            }
            task.addProperty("is_use_tpl_img_style", r.has("is_use_tpl_img_style") ? r.integer("is_use_tpl_img_style", 0, 1) : 0);
            task.addProperty("gender", r.has("gender") ? r.integer("gender", 0, 3) : 3);
            if (str(task, "prompt").isBlank() && str(task, "tpl_img_url").isEmpty()) {
                throw new Refused(BAD_FIELD, "prompt or tpl_img_url is required");
            }
            if (task.get("is_use_tpl_img_style").getAsInt() == 1 && str(task, "tpl_img_url").isEmpty()) {
                throw new Refused(BAD_FIELD, "is_use_tpl_img_style needs tpl_img_url");
            }
            task.addProperty("status", QUEUED);
            task.add("urls", new JsonArray());
            r.s.tasks.put(str(task, "task_id"), task);
            return only("task_id", str(task, "task_id"));
        });
        // Each look at an image task moves it one step: queued → running → done, when its picture
        // is made, kept on /files/ and the owner notified.
        post(server, "/v1/sd/get_task_status", r -> {
            JsonObject task = task(r);
            int status = task.get("status").getAsInt();
            if (status == QUEUED) {
                task.addProperty("status", RUNNING);
            } else if (status == RUNNING) {
                String name = "sd/" + str(task, "task_id") + ".png";
                r.call.store.files.put(name, picture(str(task, "prompt") + " " + str(task, "tpl_img_url")
                        + " " + str(task, "roop_img_url") + " " + task.get("gender").getAsInt()));
                task.getAsJsonArray("urls").add(r.base() + "/files/" + name);
                task.addProperty("status", DONE);
                AiArtRoutes.notify(r.s, str(task, "uid"), 2, "Your picture for \"" + str(task, "prompt") + "\" is ready", str(task, "task_id"));
            }
            return status(task);
        });
        post(server, "/v1/sd/cancel_task", r -> {
            JsonObject task = task(r);
            if (task.get("status").getAsInt() >= DONE) {
                throw new Refused(NOT_ALLOWED, "task " + str(task, "task_id") + " has ended");
            }
            task.addProperty("status", CANCELLED);
            return status(task);
        });
        // Tags of an uploaded picture (a URL of this server's /files/), read from its pixels:
        // its shape, its lightness and its strongest colour. Done at once.
        post(server, "/v1/sd/create_tagger_task", r -> {
            String url = r.str("tagger_img_url");
            int at = url.indexOf("/files/");
            byte[] bytes = at < 0 ? null : r.call.store.files.get(url.substring(at + "/files/".length()));
            if (bytes == null) {
                throw new Refused(NOT_FOUND, "no uploaded picture at " + url);
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                throw new Refused(BAD_FIELD, "tagger_img_url is not a picture");
            }
            JsonObject task = new JsonObject();
            task.addProperty("task_id", r.s.next("t"));
            task.addProperty("uid", uid(r.me()));
            task.addProperty("kind", "tagger");
            task.addProperty("status", DONE);
            task.add("urls", new JsonArray());
            task.add("tags", tags(image));
            r.s.tasks.put(str(task, "task_id"), task);
            return status(task);
        });
    }

    private static JsonObject task(Req r) throws Refused {
        JsonObject task = r.s.tasks.get(r.str("task_id"));
        if (task == null || !uid(r.me()).equals(str(task, "uid"))) {
            throw new Refused(NOT_FOUND, "no task " + r.str("task_id"));
        }
        return task;
    }

    private static JsonObject status(JsonObject task) {
        JsonObject data = only("task_id", str(task, "task_id"));
        data.add("status", task.get("status"));
        data.add("urls", task.get("urls"));
        if (task.has("tags")) {
            data.add("tags", task.get("tags"));
        }
        return data;
    }

    /** A 256×256 PNG of vertical stripes, one per word of the text, each coloured from its word. */
    private static byte[] picture(String text) throws IOException {
        String[] words = text.trim().split("\\s+");
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 256; x++) {
            int rgb = words[x * words.length / 256].hashCode() & 0xFFFFFF;
            for (int y = 0; y < 256; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonArray tags(BufferedImage image) {
        long[] sum = new long[3];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                sum[0] += rgb >> 16 & 0xFF;
                sum[1] += rgb >> 8 & 0xFF;
                sum[2] += rgb & 0xFF;
            }
        }
        int strongest = sum[0] >= sum[1] && sum[0] >= sum[2] ? 0 : sum[1] >= sum[2] ? 1 : 2;
        long pixels = (long) image.getWidth() * image.getHeight();
        JsonArray tags = new JsonArray();
        tags.add(image.getWidth() == image.getHeight() ? "square" : image.getWidth() > image.getHeight() ? "landscape" : "portrait");
        tags.add((sum[0] + sum[1] + sum[2]) / (3 * pixels) < 128 ? "dark" : "bright");
        tags.add(new String[]{"red", "green", "blue"}[strongest]);
        return tags;
    }

    private static final int RATE = 8000;

    /** 8 kHz 8-bit mono WAV: 80 ms per letter, a tone set by the letter and the voice, silence for blanks. */
    private static byte[] speech(String text, String voice) {
        int per = RATE * 80 / 1000;
        double base = 120 + Math.floorMod(voice.hashCode(), 120);
        ByteBuffer wav = ByteBuffer.allocate(44 + per * text.length()).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + per * text.length()).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(per * text.length());
        for (char c : text.toCharArray()) {
            double frequency = base + (c % 24) * 15;
            for (int i = 0; i < per; i++) {
                wav.put((byte) (Character.isWhitespace(c) ? 128 : 128 + 60 * Math.sin(2 * Math.PI * frequency * i / RATE)));
            }
        }
        return wav.array();
    }
}

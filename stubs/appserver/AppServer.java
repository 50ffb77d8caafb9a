// Stand-in for the app's servers (business API, common API, uploads): one small HTTP server on
// loopback that speaks the app's own wire protocol. A request signed for a host (x-token of the
// business or the common side) has a Base64 AES/CBC body under the IV of the X-Yolo-Auth header
// and an HMAC-MD5 signature in Authorization; both are checked, the body decrypted, the path's
// route run on the JSON, and the {error, msg, data} reply encrypted back under a fresh IV. Plain
// requests get plain replies. Keys come from the same config asset and key pictures as the app,
// through the app's own cipher code. Routes are added by path (see Routes).
package appserver;

import android.content.Context;
import android.content.ContextWrapper;

import com.bribeza.networklibrary.common.model.HttpConfigModel;
import com.bribeza.networklibrary.common.model.HttpYoloConfigModel;
import com.bribeza.networklibrary.common.util.RandomUtil;
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager;
import com.bribeza.networklibrary.http.librequest.constants.HeaderKeys;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import crypto.HmacMD5;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppServer {

    /** Which host's keys a request was sealed with. */
    public enum Side { BUSINESS, COMMON, PLAIN }

    /** One decoded request. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Side side;
        /** The decrypted JSON body, or the query parameters of a GET, as an object. */
        public final JsonObject json;
        public final byte[] rawBody;
        public final Map<String, List<String>> headers;
        public final Store store;

        Call(String method, String path, Side side, JsonObject json, byte[] rawBody,
             Map<String, List<String>> headers, Store store) {
            this.method = method;
            this.path = path;
            this.side = side;
            this.json = json;
            this.rawBody = rawBody;
            this.headers = headers;
            this.store = store;
        }

        public String string(String key) {
            JsonElement value = json.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    /** What a route answers. */
    public static final class Reply {
        final int status;
        final int error;
        final String msg;
        final JsonElement data;
        final byte[] bytes;
        final List<String> stream;

        private Reply(int status, int error, String msg, JsonElement data, byte[] bytes, List<String> stream) {
            this.status = status;
            this.error = error;
            this.msg = msg;
            this.data = data;
            this.bytes = bytes;
            this.stream = stream;
        }

        public static Reply ok(Object data) {
            return new Reply(200, 0, "success", GSON.toJsonTree(data), null, null);
        }

        /** An {error, msg} envelope with HTTP 200, the way the servers report a refused call. */
        public static Reply error(int error, String msg) {
            return new Reply(200, error, msg, JsonNull.INSTANCE, null, null);
        }

        public static Reply status(int status, String msg) {
            return new Reply(status, status, msg, JsonNull.INSTANCE, null, null);
        }

        public static Reply bytes(byte[] bytes) {
            return new Reply(200, 0, null, null, bytes, null);
        }

        /** Plain text sent piece by piece, as the streamed replies are. */
        public static Reply stream(List<String> pieces) {
            return new Reply(200, 0, null, null, null, pieces);
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    static final Gson GSON = new Gson();

    private final Context context;
    private final HttpConfigModel business;
    private final HttpConfigModel common;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private HttpServer server;
    private ExecutorService executor;

    /** business and common must carry their key pictures' bytes (rawXTokenByteArray). */
    public AppServer(Context context, HttpConfigModel business, HttpConfigModel common) {
        this.context = context;
        this.business = business;
        this.common = common;
        Routes.install(this);
    }

    /** Serves on 127.0.0.1 at port (0: any free port). */
    public AppServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The app's context, whose resources and assets the routes read with the app's own code. */
    public Context context() {
        return context;
    }

    /** Serves path; a path ending in '/' also serves every path below it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, Side.PLAIN, Reply.status(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        String token = exchange.getRequestHeaders().getFirst(HeaderKeys.X_TOKEN);
        Side side = token == null ? Side.PLAIN
                : token.equals(business.getHeaderXToken()) ? Side.BUSINESS
                : token.equals(common.getHeaderXToken()) ? Side.COMMON : null;
        if (side == null) {
            send(exchange, Side.PLAIN, Reply.status(401, "unknown x-token"));
            return;
        }
        JsonObject json = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                json.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Route route = routeOf(path);
        if (route == null) {
            send(exchange, side, Reply.status(404, "no route for " + path));
            return;
        }
        if (raw.length > 0 && side != Side.PLAIN) {
            String body = new String(raw, StandardCharsets.UTF_8);
            HttpConfigModel keys = keysOf(side);
            String sign = exchange.getRequestHeaders().getFirst(HeaderKeys.SIGN);
            if (!keys.getHmacMd5Key().isEmpty() && (sign == null || !sign.equals(HmacMD5.encode(body, keys.getHmacMd5Key())))) {
                send(exchange, Side.PLAIN, Reply.status(401, "bad signature"));
                return;
            }
            String iv = exchange.getRequestHeaders().getFirst(HeaderKeys.IV);
            String plain = null;
            try {
                plain = RepositoryCipherManager.INSTANCE.decryptUserOwn(context, iv,
                        Base64.getMimeDecoder().decode(body), keys.getRawXTokenByteArray());
            } catch (IllegalArgumentException ignored) {
                // not Base64
            }
            if (plain == null) {
                send(exchange, Side.PLAIN, Reply.status(400, "body does not decrypt"));
                return;
            }
            merge(json, plain);
        } else if (raw.length > 0 && String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).contains("json")) {
            merge(json, new String(raw, StandardCharsets.UTF_8));
        }
        Call call = new Call(method, path, side, json, raw, exchange.getRequestHeaders(), store);
        send(exchange, side, route.handle(call));
    }

    /** The route of the path, else that of its longest registered prefix ending in '/'. */
    private Route routeOf(String path) {
        Route route = routes.get(path);
        for (int slash = path.lastIndexOf('/'); route == null && slash >= 0; slash = path.lastIndexOf('/', slash - 1)) {
            route = routes.get(path.substring(0, slash + 1));
        }
        return route;
    }

    private static void merge(JsonObject into, String text) {
        JsonElement parsed = JsonParser.parseString(text);
        if (parsed.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : parsed.getAsJsonObject().entrySet()) {
                into.add(entry.getKey(), entry.getValue());
            }
        } else {
            into.add("body", parsed);
        }
    }

    private HttpConfigModel keysOf(Side side) {
        return side == Side.COMMON ? common : business;
    }

    private void send(HttpExchange exchange, Side side, Reply reply) throws IOException {
        if (reply.bytes != null) {
            write(exchange, reply.status, reply.bytes);
            return;
        }
        if (reply.stream != null) {
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (String piece : reply.stream) {
                    out.write(piece.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("error", reply.error);
        envelope.addProperty("msg", reply.msg);
        envelope.add("data", reply.data);
        String json = GSON.toJson(envelope);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (side == Side.PLAIN || reply.status != 200) {
            write(exchange, reply.status, json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String iv = RandomUtil.randomAlphanumeric(16);
        byte[] sealed = RepositoryCipherManager.INSTANCE.encryptUserOwn(context, iv, json, keysOf(side).getRawXTokenByteArray());
        exchange.getResponseHeaders().set(HeaderKeys.IV, iv);
        write(exchange, 200, Base64.getMimeEncoder().encode(sealed));
    }

    private static void write(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /**
     * Serves on port 8787 (or the first argument), with the keys of the config asset in
     * src/main/assets (or the folder given second).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        Path assets = Paths.get(args.length > 1 ? args[1] : "src/main/assets");
        HttpYoloConfigModel config = GSON.fromJson(
                new String(Files.readAllBytes(assets.resolve("http_yolo_config.json")), StandardCharsets.UTF_8),
                HttpYoloConfigModel.class);
        for (HttpConfigModel side : new HttpConfigModel[]{config.getHttpBusiness(), config.getHttpCommon()}) {
            side.setRawXTokenByteArray(Files.readAllBytes(assets.resolve(side.getAssetsResXTokenName())));
        }
        AppServer server = new AppServer(new ContextWrapper(null), config.getHttpBusiness(), config.getHttpCommon()).start(port);
        System.out.println("App server on " + server.url());
    }
}

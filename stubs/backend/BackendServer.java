package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: a small HTTP server of our own that speaks the app's protocol
 * ({@code POST Xiaoyin/Post*}, form field {@code keyValue}, header {@code Cookie}, answers
 * {@code {Status, Message, Result}}) and does each endpoint's work on its stored state, plus the
 * image upload target (Qiniu's form upload) and the files it stores. It listens on 127.0.0.1 only.
 * <p>
 * Start: {@code java -cp CLASSES:gson.jar backend.BackendServer PORT [DATA_FILE]}; tests call
 * {@link #start(int)} / {@link #stop()}. Options: {@code -Dbackend.catalogue=PATH},
 * {@code -Dbackend.keySeed=SEED} (the AesUtils seed of the app's build).
 */
public final class BackendServer {

    /** One endpoint's work. */
    interface Endpoint {
        Reply serve(Call call);
    }

    private static HttpServer server;
    private static State state;
    private static final Map<String, Endpoint> ROUTES = new HashMap<>();

    private BackendServer() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendServer PORT [DATA_FILE]");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
        System.out.println("[backend] listening on http://127.0.0.1:" + port() + "/ (base URL http://127.0.0.1:" + port() + "/api/)");
    }

    /** Starts with the state in memory only. */
    public static void start(int port) throws IOException {
        start(port, null);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port), loading and saving state in dataFile if given. */
    public static synchronized void start(int port, File dataFile) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already running on port " + port());
        }
        state = new State(dataFile);
        ROUTES.clear();
        Accounts.register(ROUTES, state);
        Notes.register(ROUTES, state);
        Catalogues.register(ROUTES, state);
        Messages.register(ROUTES, state);
        Billing.register(ROUTES, state);
        Uploads.register(ROUTES, state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            state = null;
        }
    }

    /** The port the server listens on. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            State st = state;
            if (st == null) {
                send(ex, 503, "text/plain", "stopped".getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (st) {
                if ("GET".equals(ex.getRequestMethod()) && path.startsWith(Uploads.FILES_PATH)) {
                    Uploads.serveFile(st, ex, path.substring(Uploads.FILES_PATH.length()));
                    return;
                }
                int at = path.indexOf("/Xiaoyin/");
                if ("POST".equals(ex.getRequestMethod()) && at >= 0) {
                    serveApi(st, ex, path.substring(at + "/Xiaoyin/".length()));
                    return;
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if ("POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("multipart/form-data")) {
                    Uploads.receive(st, ex, type);
                    return;
                }
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serveApi(State st, HttpExchange ex, String name) throws IOException {
        Map<String, String> form = Protocol.parseForm(Protocol.readAll(ex.getRequestBody()));
        Endpoint endpoint = ROUTES.get(name);
        Reply reply;
        if (endpoint == null) {
            send(ex, 404, "text/plain", ("no endpoint Xiaoyin/" + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject json = Protocol.decryptJson(form.get("keyValue"));
        if (json == null) {
            reply = Reply.fail(-2, "请求数据无法解析");
            System.out.println("[backend] Xiaoyin/" + name + ": keyValue does not decrypt with AesCipher's key or a known AesUtils seed"
                    + " (give the app's seed with -Dbackend.keySeed)");
        } else {
            Call call = new Call(st, name, json, ex.getRequestHeaders().getFirst("Cookie"),
                    ex.getRequestHeaders().getFirst("apptoken"), ex.getRequestHeaders().getFirst("Host"));
            try {
                reply = endpoint.serve(call);
                st.save();
            } catch (Refusal r) {
                reply = r.reply;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("Status", reply.status);
        body.addProperty("Message", reply.message);
        body.addProperty("Result", reply.result);
        System.out.println("[backend] Xiaoyin/" + name + " -> " + reply.status + " " + reply.message);
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** An endpoint's answer: Status, Message and the Result text (null for none). */
    static final class Reply {
        final int status;
        final String message;
        final String result;

        private Reply(int status, String message, String result) {
            this.status = status;
            this.message = message;
            this.result = result;
        }

        static Reply ok(String message) {
            return new Reply(1, message, null);
        }

        /** Success with the Result encrypted, as the callers that decrypt it expect. */
        static Reply ok(String message, JsonElement result) {
            return new Reply(1, message, Protocol.encrypt(result.toString()));
        }

        /** Success with a plain Result, for the callers that read it as is. */
        static Reply plain(String message, String result) {
            return new Reply(1, message, result);
        }

        static Reply fail(int status, String message) {
            return new Reply(status, message, null);
        }
    }

    /** Thrown to answer at once with a refusal (no session, account gone, banned ...). */
    static final class Refusal extends RuntimeException {
        final Reply reply;

        Refusal(int status, String message) {
            super(message, null, false, false);
            this.reply = Reply.fail(status, message);
        }
    }

    /** One API request: its name, decrypted JSON, signature and headers. */
    static final class Call {
        final State state;
        final String name;
        final JsonObject json;
        final JsonObject signature;
        final String appToken;
        final String host;

        Call(State state, String name, JsonObject json, String cookie, String appToken, String host) {
            this.state = state;
            this.name = name;
            this.json = json;
            this.signature = Protocol.parseObject(Protocol.decrypt(cookie));
            this.appToken = appToken;
            this.host = host == null ? "127.0.0.1:" + port() : host;
        }

        /** The account the signature was made for (guid, phone, email or open id), or "". */
        String signer() {
            return Json.str(signature, "key");
        }

        /** The signature's key, refusing an unsigned request as logged out (300). */
        String requireSigner() {
            String key = signer();
            if (key.isEmpty()) {
                throw new Refusal(300, "请重新登录");
            }
            return key;
        }

        /** The signed-in user: 300 unsigned, 404 unknown or cancelled, 0 banned. */
        JsonObject user() {
            JsonObject user = userEvenBanned();
            if (Json.num(user, "isBan") == 1) {
                throw new Refusal(0, "账号已被限制使用");
            }
            return user;
        }

        JsonObject userEvenBanned() {
            JsonObject user = state.users().has(requireSigner()) ? state.users().getAsJsonObject(signer()) : null;
            if (user == null || user.has("cancelled")) {
                throw new Refusal(404, "账号不存在或已注销");
            }
            return user;
        }

        /** The login/register/book-change calls carry the app's version tag. */
        void requireAppToken() {
            if (appToken == null || appToken.isEmpty()) {
                throw new Refusal(-1, "缺少apptoken");
            }
        }

        /** Where this server's stored files are served, as the client reaches it. */
        String filesBase() {
            return "http://" + host + Uploads.FILES_PATH;
        }

        String str(String field) {
            return Json.str(json, field);
        }

        long lng(String field) {
            return Json.lng(json, field);
        }

        int num(String field) {
            return Json.num(json, field);
        }
    }
}

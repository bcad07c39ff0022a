package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Endpoint;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: image uploads. PostQiniuOperation hands out upload tokens (in
 * the form Qiniu's SDK parses: accessKey:sign:policy); the upload target takes Qiniu's form upload
 * (multipart POST with {@code token}, {@code key}, {@code file} and {@code x:} fields) from an
 * UploadManager whose host is this server, stores the bytes and answers {"key", "hash"}; stored
 * files are served back by GET under {@link #FILES_PATH}, the catalogue's font files under its fonts/ and its
 * fonts' preview pictures by their names.
 */
final class Uploads {

    static final String FILES_PATH = "/files/";

    /** A token stays valid this long. */
    private static final long TOKEN_TTL = 60 * 60 * 1000L;

    private Uploads() {
    }

    static void register(Map<String, Endpoint> routes, State st) {
        routes.put("PostQiniuOperation", Uploads::token);
    }

    /** {tokenType "upload"} → Token {userUpToken, pictureToken}. */
    private static Reply token(Call c) {
        if (!"upload".equals(c.str("tokenType"))) {
            return Reply.fail(0, "不支持的操作");
        }
        JsonObject token = new JsonObject();
        token.addProperty("userUpToken", newToken(c.state));
        token.addProperty("pictureToken", newToken(c.state));
        return Reply.ok("", token);
    }

    private static String newToken(State st) {
        long deadline = System.currentTimeMillis() + TOKEN_TTL;
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "diary");
        policy.addProperty("deadline", deadline / 1000);
        policy.addProperty("nonce", State.newId());
        String token = "backend:" + State.newId() + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        Json.obj(st.data, "uploadTokens").addProperty(token, deadline);
        return token;
    }

    /** The form upload: 401 for an unknown or expired token, else the stored key and hash. */
    static void receive(State st, HttpExchange ex, String contentType) throws IOException {
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        List<Protocol.Part> parts = Protocol.parseMultipart(Protocol.readAll(ex.getRequestBody()), boundary);
        String token = null;
        String key = null;
        byte[] data = null;
        JsonObject meta = new JsonObject();
        for (Protocol.Part p : parts) {
            if ("file".equals(p.name)) {
                data = p.data;
            } else if ("token".equals(p.name)) {
                token = new String(p.data, StandardCharsets.UTF_8);
            } else if ("key".equals(p.name)) {
                key = new String(p.data, StandardCharsets.UTF_8);
            } else if (p.name != null && p.name.startsWith("x:")) {
                meta.addProperty(p.name.substring(2), new String(p.data, StandardCharsets.UTF_8));
            }
        }
        ex.getResponseHeaders().set("X-Reqid", State.newId());
        JsonObject tokens = Json.obj(st.data, "uploadTokens");
        if (token == null || !tokens.has(token) || Json.lng(tokens, token) < System.currentTimeMillis()) {
            answer(ex, 401, "{\"error\":\"invalid token\"}");
            return;
        }
        if (data == null) {
            answer(ex, 400, "{\"error\":\"file not specified\"}");
            return;
        }
        String hash = Protocol.hex("SHA-1", data).toLowerCase();
        if (key == null || key.isEmpty()) {
            key = hash;
        }
        if (meta.has("xytoken") && !Json.str(meta, "xytoken").equals(xytoken(key, Json.str(meta, "fileType")))) {
            answer(ex, 401, "{\"error\":\"bad xytoken\"}");
            return;
        }
        JsonObject file = new JsonObject();
        file.addProperty("hash", hash);
        file.addProperty("size", data.length);
        file.addProperty("date", State.now());
        file.add("meta", meta);
        file.addProperty("data", Base64.getEncoder().encodeToString(data));
        Json.obj(st.data, "files").add(key, file);
        st.save();
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("hash", hash);
        System.out.println("[backend] upload " + key + " (" + data.length + " bytes)");
        answer(ex, 200, body.toString());
    }

    /**
     * The x:xytoken of a media upload: MD5 (lower-case hex) of the file name's part after its
     * first "_" (the whole name when it has none, extension dropped) joined with x:fileType.
     */
    private static String xytoken(String key, String fileType) {
        String name = key.substring(key.lastIndexOf('/') + 1).split("\\.")[0];
        String prefix = name.contains("_") ? name.split("_")[1] : name;
        return Protocol.hex("MD5", (prefix + fileType).getBytes(StandardCharsets.UTF_8)).toLowerCase();
    }

    private static void answer(HttpExchange ex, int code, String json) throws IOException {
        BackendServer.send(ex, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static boolean exists(State st, String key) {
        return Json.obj(st.data, "files").has(key);
    }

    /** GET of a catalogue font file, a catalogue font's preview picture or a stored file; 404 when there is none. */
    static void serveFile(State st, HttpExchange ex, String rawKey) throws IOException {
        String key = URLDecoder.decode(rawKey, StandardCharsets.UTF_8);
        if (key.startsWith("fonts/") && Catalogues.namesFontFile(st, key.substring("fonts/".length()))) {
            BackendServer.send(ex, 200, "font/ttf", State.fileBesideCatalogue("fonts", Catalogues.FONT_FILE));
            return;
        }
        if (Catalogues.namesPreviewImage(st, key)) {
            BackendServer.send(ex, 200, "image/png", State.fileBesideCatalogue("previews", key));
            return;
        }
        JsonObject file = Json.obj(st.data, "files").getAsJsonObject(key);
        if (file == null) {
            BackendServer.send(ex, 404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = key.toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".gif") ? "image/gif" : "application/octet-stream";
        BackendServer.send(ex, 200, type, Base64.getDecoder().decode(Json.str(file, "data")));
    }
}

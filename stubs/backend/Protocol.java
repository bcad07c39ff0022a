package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend: the wire protocol. The request JSON arrives AES/CBC encrypted
 * and Base64 encoded in the form field {@code keyValue}, with the key and IV of
 * {@code app.util.AesCipher}; a few callers encrypt with {@code app.util.AesUtils}, whose key and
 * IV are the first and last 16 characters of a seed the app derives from its package name and
 * signing certificate (learnt from the device report, computed for an empty certificate, or given
 * at start). The {@code Cookie} header is {@code app.model.util.RequestSigner}'s signature: JSON
 * {key, value, suffix?, timestamp} encrypted the same way. Answers encrypt with AesCipher's key,
 * the one the callers decrypt with. (The JDK names PKCS#7 padding "PKCS5Padding" for AES.)
 */
final class Protocol {

    /** Key and IV of app.util.AesCipher. */
    static final String CIPHER_KEY = "YOUR_AES_KEY_16B";
    static final String CIPHER_IV = "YOUR_AES_IV_16B!";

    /** The application id the app runs under, for the default AesUtils seed. */
    static final String APP_PACKAGE = "com.seltafen.xiaoyin";

    /** AesUtils seeds known to the server, oldest first. */
    private static final Set<String> SEEDS = new LinkedHashSet<>();

    static {
        // The seed the app computes when PackageManager reports no signing certificate.
        SEEDS.add(hex("MD5", (APP_PACKAGE + ":" + hex("SHA-256", new byte[0])).getBytes(StandardCharsets.UTF_8)));
        String given = System.getProperty("backend.keySeed");
        if (given != null && given.length() >= 16) {
            SEEDS.add(given);
        }
    }

    private Protocol() {
    }

    static synchronized void addSeed(String seed) {
        if (seed != null && seed.length() >= 16) {
            SEEDS.add(seed);
        }
    }

    static synchronized List<String> seeds() {
        return new ArrayList<>(SEEDS);
    }

    static String encrypt(String plain) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, CIPHER_KEY, CIPHER_IV);
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts with AesCipher's key, or null when the text is not such a cipher text. */
    static String decrypt(String text) {
        return decrypt(text, CIPHER_KEY, CIPHER_IV);
    }

    /**
     * Decrypts a request body: AesCipher's key first, then each known AesUtils seed. The first
     * plain text that parses as a JSON object wins; null when none does.
     */
    static JsonObject decryptJson(String text) {
        JsonObject json = parseObject(decrypt(text));
        if (json != null) {
            return json;
        }
        for (String seed : seeds()) {
            json = parseObject(decrypt(text, seed.substring(0, 16), seed.substring(seed.length() - 16)));
            if (json != null) {
                return json;
            }
        }
        return null;
    }

    /** A password field the app encrypted on its own with AesCipher, as plain text. */
    static String password(JsonObject json, String field) {
        String value = Json.str(json, field);
        if (value.isEmpty()) {
            return value;
        }
        String plain = decrypt(value);
        // AesCipher.decryptString hands back its input when it can't decrypt; so does the server.
        return plain == null ? value : plain;
    }

    static JsonObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String decrypt(String text, String key, String iv) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] data = java.util.Base64.getMimeDecoder().decode(text.trim());
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    /** The parts of a multipart/form-data body with the given boundary. */
    static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                }
            }
            int end = next - 2; // CRLF before the next delimiter
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                String v = p.substring(name.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

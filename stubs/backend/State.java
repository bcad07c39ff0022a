package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for the app's backend: its stored state (users, sessions, codes, notes, books, history,
 * the users' chosen fonts, colours and papers, read marks, orders, upload tokens and files) kept in
 * memory as one JSON tree and, when a data file is given, saved there after every change; and the
 * system catalogue read from {@code catalogue.json}, with the font file kept beside it (fonts/).
 */
final class State {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    final JsonObject data;
    final JsonObject catalogue;
    private final File file;

    State(File file) throws IOException {
        this.file = file;
        if (file != null && file.isFile()) {
            data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } else {
            data = new JsonObject();
        }
        for (JsonElement seed : Json.arr(data, "keySeeds")) {
            Protocol.addSeed(seed.getAsString());
        }
        catalogue = loadCatalogue();
    }

    /** catalogue.json: system property backend.catalogue, the class path, or stubs/backend/. */
    private static JsonObject loadCatalogue() throws IOException {
        String given = System.getProperty("backend.catalogue");
        if (given != null) {
            return read(new File(given));
        }
        try (InputStream in = State.class.getResourceAsStream("/backend/catalogue.json")) {
            if (in != null) {
                return JsonParser.parseString(new String(Protocol.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        File local = new File("stubs/backend/catalogue.json");
        if (local.isFile()) {
            return read(local);
        }
        throw new IOException("catalogue.json not found (set -Dbackend.catalogue=PATH)");
    }

    private static JsonObject read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The stand-in's file folder/name (its font file in fonts/, the fonts' preview pictures in previews/), kept
     * beside its catalogue: in the folder of the file the system property backend.catalogue names, on the class
     * path under backend/, or in stubs/backend/.
     */
    static byte[] fileBesideCatalogue(String folder, String name) throws IOException {
        String given = System.getProperty("backend.catalogue");
        if (given != null) {
            return Files.readAllBytes(new File(new File(given).getAbsoluteFile().getParentFile(), folder + "/" + name).toPath());
        }
        try (InputStream in = State.class.getResourceAsStream("/backend/" + folder + "/" + name)) {
            if (in != null) {
                return Protocol.readAll(in);
            }
        }
        return Files.readAllBytes(new File("stubs/backend/" + folder, name).toPath());
    }

    void save() {
        if (file == null) {
            return;
        }
        try {
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("[backend] could not save " + file + ": " + e);
        }
    }

    /** A sync timestamp: the current time in ms, always above the last one handed out. */
    long tick() {
        long t = Math.max(System.currentTimeMillis(), Json.lng(data, "clock") + 1);
        data.addProperty("clock", t);
        return t;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** data[area][guid], made when missing: one user's part of an area. */
    JsonObject area(String area, String guid) {
        return Json.obj(Json.obj(data, area), guid);
    }

    JsonObject users() {
        return Json.obj(data, "users");
    }

    /** The live (not cancelled) user whose field has that value, or null. */
    JsonObject findUser(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject u : Json.values(users())) {
            if (!u.has("cancelled") && value.equalsIgnoreCase(Json.str(u, field))) {
                return u;
            }
        }
        return null;
    }

    /** A catalogue list by name. */
    java.util.List<JsonObject> list(String name) {
        return Json.objects(catalogue.getAsJsonArray(name));
    }

    /** The catalogue entry of that list whose field equals value, or null. */
    JsonObject find(String list, String field, String value) {
        for (JsonObject o : list(list)) {
            if (Json.str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static boolean isVip(JsonObject user) {
        return Json.num(user, "isVip") == 1;
    }
}

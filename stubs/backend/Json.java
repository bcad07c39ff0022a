package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend: small helpers over Gson's tree for the stored state and the
 * requests.
 */
final class Json {

    private Json() {
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String name) {
        String s = str(o, name).trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String name) {
        return (int) lng(o, name);
    }

    /** The child object of that name, made when missing. */
    static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject child = new JsonObject();
            o.add(name, child);
            return child;
        }
        return e.getAsJsonObject();
    }

    /** The child array of that name, made when missing. */
    static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray child = new JsonArray();
            o.add(name, child);
            return child;
        }
        return e.getAsJsonArray();
    }

    /** The objects of an array (elements that are not objects are left out). */
    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** The object values of an object. */
    static List<JsonObject> values(JsonObject o) {
        List<JsonObject> list = new ArrayList<>();
        for (String k : o.keySet()) {
            if (o.get(k).isJsonObject()) {
                list.add(o.getAsJsonObject(k));
            }
        }
        return list;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** Comma-separated ids ("3,7") as a list, blanks dropped. */
    static List<String> ids(String text) {
        List<String> list = new ArrayList<>();
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }
}

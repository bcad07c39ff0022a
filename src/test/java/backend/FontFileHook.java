package backend;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Base64;

/**
 * Test only: puts a font file into the running backend stand-in's file store, where it serves the catalogue's font
 * files (GET files/fonts/&lt;name&gt;, the addresses PostFontUrl answers with).
 */
public final class FontFileHook {

    private FontFileHook() {
    }

    /** Stores data as the font file of that name. */
    public static void store(String name, byte[] data) throws ReflectiveOperationException {
        Field f = BackendServer.class.getDeclaredField("state");
        f.setAccessible(true);
        State state = (State) f.get(null);
        JsonObject file = new JsonObject();
        file.addProperty("data", Base64.getEncoder().encodeToString(data));
        synchronized (state) {
            Json.obj(state.data, "files").add("fonts/" + name, file);
        }
    }
}

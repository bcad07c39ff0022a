package backend;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

/**
 * Test only: adds an announcement or a notice to everyone to the running backend stand-in's catalogue, so tests
 * can have several of different types.
 */
public final class MessagesHook {

    private MessagesHook() {
    }

    /** Adds item to the catalogue list "announcements" or "notifications". */
    public static void add(String list, JsonObject item) throws ReflectiveOperationException {
        Field f = BackendServer.class.getDeclaredField("state");
        f.setAccessible(true);
        State state = (State) f.get(null);
        synchronized (state) {
            state.catalogue.getAsJsonArray(list).add(item);
        }
    }
}

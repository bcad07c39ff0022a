package backend;

import com.google.gson.JsonObject;

/**
 * Test only: adds an announcement or a notice to everyone to the running backend stand-in's catalogue, so tests
 * can have several of different types.
 */
public final class MessagesHook {

    private MessagesHook() {
    }

    /** Adds item to the catalogue list "announcements" or "notifications". */
    public static void add(String list, JsonObject item) throws ReflectiveOperationException {
        State state = (State) UserRecordHook.field("state");
        synchronized (state) {
            state.catalogue.getAsJsonArray(list).add(item);
        }
    }
}

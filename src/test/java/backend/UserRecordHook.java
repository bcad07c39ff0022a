package backend;

import java.lang.reflect.Field;

/**
 * Test only: edits the running backend stand-in's record of a user (a ban, VIP dates, contacts), as the backend's
 * operators would; {@link #field} reaches the stand-in's private state for the other test hooks.
 */
public final class UserRecordHook {

    private UserRecordHook() {
    }

    /** Sets one field of the stored user with that guid. */
    public static void setField(String guid, String name, String value) throws ReflectiveOperationException {
        State state = (State) field("state");
        synchronized (state) {
            state.users().getAsJsonObject(guid).addProperty(name, value);
        }
    }

    /** One of BackendServer's private static fields (its state, its routes). */
    static Object field(String name) throws ReflectiveOperationException {
        Field f = BackendServer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}

package app.plugin.core;

/**
 * Holds the Handler type that app.plugin's handlers implement.
 */
public final class PluginManager {

    /**
     * Marks a plugin handler; it declares no members.
     */
    public interface Handler {
    }

    private PluginManager() {
    }
}

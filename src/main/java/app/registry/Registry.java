package app.registry;

/**
 * Marks the registries of app.annotation; it declares no members.
 */
public interface Registry {
}

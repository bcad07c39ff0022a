package app.module;

/**
 * Marks the registries of app.annotation as modules; it declares no members.
 */
public interface Module {
}

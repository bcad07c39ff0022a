/*
 * PluginManager.Handler implementation that declares no members of its own.
 */
package app.plugin;

import app.plugin.core.PluginManager;

public class PluginHandlerA implements PluginManager.Handler {
}

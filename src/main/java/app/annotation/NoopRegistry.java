/*
 * Registry and Module implementation that declares no members of its own.
 */
package app.annotation;

import app.module.Module;
import app.registry.Registry;

public class NoopRegistry implements Registry, Module {
}

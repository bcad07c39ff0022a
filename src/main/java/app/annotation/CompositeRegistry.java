/*
 * Each instance builds its own AnnotationHandlerRegistry and NoopRegistry, held in final public
 * fields.
 */
package app.annotation;

import app.module.Module;
import app.registry.Registry;

public class CompositeRegistry implements Registry, Module {
    public final Registry registry = new AnnotationHandlerRegistry();
    public final Registry fallback = new NoopRegistry();
}

/*
 * Keeps a lookup from annotation type to its handler, prefilled at construction with a
 * ReferenceAnnotationHandler and a ClassAnnotationHandler through register.
 */
package app.annotation;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import app.annotation.type.ClassAnnotation;
import app.annotation.type.ReferenceAnnotation;
import app.module.Module;
import app.registry.Registry;

public class AnnotationHandlerRegistry implements Registry, Module {

    public final Map<Class<? extends Annotation>, AnnotationHandler<?>> handlers = new HashMap<>();

    public AnnotationHandlerRegistry() {
        register(ReferenceAnnotation.class, new ReferenceAnnotationHandler());
        register(ClassAnnotation.class, new ClassAnnotationHandler());
    }

    /**
     * The shared type parameter makes the handler match its key; registering the same annotation
     * type again replaces the earlier handler.
     */
    public final <A extends Annotation> void register(Class<A> annotationType, AnnotationHandler<A> handler) {
        handlers.put(annotationType, handler);
    }

}

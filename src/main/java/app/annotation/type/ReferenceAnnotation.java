package app.annotation.type;

/**
 * The annotation type that ReferenceAnnotationHandler is registered for; it has no elements.
 */
public @interface ReferenceAnnotation {
}

package app.annotation.type;

/**
 * The annotation type that ClassAnnotationHandler is registered for; it has no elements.
 */
public @interface ClassAnnotation {
}

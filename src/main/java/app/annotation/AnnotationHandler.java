/*
 * Marker interface that ties a handler type to one annotation type; it declares no methods.
 */
package app.annotation;

import java.lang.annotation.Annotation;

public interface AnnotationHandler<A extends Annotation> {
}

/*
 * Handler bound to ReferenceAnnotation; it adds no methods or state.
 */
package app.annotation;

import app.annotation.type.ReferenceAnnotation;

public class ReferenceAnnotationHandler implements AnnotationHandler<ReferenceAnnotation> {
}

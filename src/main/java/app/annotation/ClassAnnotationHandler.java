/*
 * Handler bound to ClassAnnotation; it adds no methods or state.
 */
package app.annotation;

import app.annotation.type.ClassAnnotation;

public class ClassAnnotationHandler implements AnnotationHandler<ClassAnnotation> {
}

/*
 * Marks a field as a table's primary key and names its column; autoincrement defaults to true.
 */
package app.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {

    String column();

    boolean autoincrement() default true;

}

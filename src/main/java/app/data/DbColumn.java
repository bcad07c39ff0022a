/*
 * Marks a field as a stored column; insert, query and table-creation code read column() at runtime
 * through reflection to get the column's name.
 */
package app.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DbColumn {
    /**
     * Name of the column
     */
    String column();
}

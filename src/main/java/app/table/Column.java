package app.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定实体类哪个字段作为表格列
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * 列名
     */
    String name() default "";
    /**
     * 列宽（默认为 50）
     */
    int width() default 50;
    /**
     * 排序顺序（默认为 0）
     */
    int order() default 0;
    /**
     * 列字符数（默认为 -1）
     */
    int maxLength() default -1;
}

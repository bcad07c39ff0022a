/*
 * Pairs a Column annotation with the reflected Field it sits on, so columns can be sorted and
 * read.
 */
package app.table;

import java.lang.reflect.Field;

/**
 * Column 注解及其字段
 */
public class ColumnField {
    public Column column;
    public Field field;

    public Column getColumn() {
        return column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    public void setField(Field field) {
        this.field = field;
    }
}

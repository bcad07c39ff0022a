/*
 * Builds table metadata from annotations by reflection. getFieldInfos and getFieldValues both take
 * the declared fields that carry Column and sort them by order, so column headers and row values
 * line up. getTableTitle returns the class-level Title, and loadDebugData creates an instance and
 * calls its getDebugData method. Field and annotation details are logged under logTag.
 */
package app.table;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数据反射器
 */
public class DataReflector {
    public static final String logTag = "d";

    /**
     * Needs a public getDebugData method and a no-arg constructor; any exception is printed and an
     * empty list is returned.
     */
    public static <T> List<Object> loadDebugData(Class< T > clazz) {
        List<Object> list = new ArrayList<Object>();
        try {
            Method  method = clazz.getMethod("getDebugData");
            Object object = clazz.newInstance();

            list = (List<Object>) method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 反射获取 Class 中所有 @Column 字段（然后存在 List 中）
     *
     * @param clazz 目标类
     */
    public static <T> List<ColumnField> getFieldInfos(Class< T > clazz) {
        List<ColumnField> columnFieldList = new ArrayList<>();
        // getFields is used only for the logged count; columns come from getDeclaredFields, which
        // includes private fields but not inherited ones.
        Field[] fields = clazz.getFields();
        Field[] declaredFields = clazz.getDeclaredFields();

        Log.e(logTag, "fields length:" + fields.length);
        Log.e(logTag, "declaredFields length:" + declaredFields.length);

        for (Field field : declaredFields) {
            Log.e(logTag, "field:" + field.getName());

            // 优先获取 @Column 注解，如果存在注解，则作为表列处理
            Column column = field.getAnnotation(Column.class);

            if (column != null) {
                ColumnField columnField = new ColumnField();
                columnField.setColumn(column);
                columnField.setField(field);
                columnFieldList.add(columnField);
            }

        }

        // 重排列集合
        Collections.sort(columnFieldList, new Comparator<ColumnField>() {
            @Override
            public int compare( ColumnField columnField1, ColumnField columnField2 ) {
                // Collections.sort is stable, so fields with equal order values keep the order
                // getDeclaredFields returned them in.
                return columnField1.getColumn().order() - columnField2.getColumn().order();
            }
        });

        return columnFieldList;
    }
    /**
     * 反射获取 @Title 注解中定义的表格标题信息
     */
    public static <T> Title getTableTitle(Class< T > clazz) {
        try {
            // Null when the class has no Title; the annotation loop below only logs.
            Title title = clazz.getAnnotation(Title.class);
            Annotation[] as = clazz.getAnnotations();
            Log.e(logTag, "----------- annotations:" + as.length);
            for (Annotation an : as) {
                Log.e(logTag, an.toString());
            }
            return title;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 通过反射，获取对应实例对象属性的值
     */
    public static <T> List<String> getFieldValues(Object object) {
        // Reads the runtime class of object, not a class passed in.
        Field[] fields = object.getClass().getDeclaredFields();
        // 记录所有属性的值
        List<String> fieldList = new ArrayList<String>();

        List<Field> mFieldList = new ArrayList<Field>();
        // 1. 取出 @Column 注解定义的字段
        for (Field field : fields) {
            Log.e(logTag, "field:" + field.getName());
            Column column = field.getAnnotation(Column.class);

            // 只添加 有 @Column 注解的字段
            if (column != null) {
                mFieldList.add(field);
            }
        }

        // 2. 字段重排
        Collections.sort(mFieldList, new Comparator<Field>() {
            public int compare(Field field1, Field field2) {
                Column column1 = field1.getAnnotation(Column.class);
                Column column2 = field2.getAnnotation(Column.class);

                return column1.order() - column2.order();
            }
        });

        // 3. 获取字段值
        for (Field field : mFieldList) {
            // Needed so private fields can be read.
            field.setAccessible(true);
            Object val = null;
            try {
                val = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Concatenation turns a null value, or one that failed to read, into the text "null".
            fieldList.add(val + "");
        }

        return fieldList;

    }
}

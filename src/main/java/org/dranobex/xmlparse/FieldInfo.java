/*
 * Wraps one reflected field with its XML key, declared type and a scalar flag, and gets or sets
 * its value on a given object. It also converts attribute or element text into the scalar types.
 * ClassInfo uses only the key. Xml builds a FieldInfo for each matched field to decide how to fill
 * it.
 */
package org.dranobex.xmlparse;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * 字段信息,读写对象中的字段
 */
public class FieldInfo {

    /**
     * Together with the Java primitives, these boxed types and String count as scalar. Any other
     * type is treated by Xml as a nested object to instantiate and fill.
     */
    private static final List<Class<?>> WRAPPERS = Arrays.<Class<?>>asList(String.class, Boolean.class,
            Character.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class);

    /**
     * 关键字: Key注解的值,没有时为字段名
     */
    public String name;
    public Class<?> type;
    public boolean isPrimitive;
    private Field field;

    public static FieldInfo of(Field field) {
        FieldInfo fieldInfo = new FieldInfo();
        Key key = field.getAnnotation(Key.class);
        // Example: @Key("user-name") gives the key user-name, while an unannotated field, or one
        // whose annotation value is "##default", uses its own name, such as address.
        fieldInfo.name = key == null || key.value().equals("##default") ? field.getName() : key.value();
        fieldInfo.type = field.getType();
        fieldInfo.isPrimitive = isPrimitiveType(field.getType());
        // Set every time a FieldInfo is built, so private and package-private fields can be read
        // and written.
        field.setAccessible(true);
        fieldInfo.field = field;
        return fieldInfo;
    }

    /**
     * 值是否为null或基本类型,包装类型及String
     */
    public static boolean isPrimitive(Object value) {
        // Null is reported as primitive as well as the scalar types.
        return value == null || isPrimitiveType(value.getClass());
    }

    static boolean isPrimitiveType(Class<?> type) {
        return type.isPrimitive() || WRAPPERS.contains(type);
    }

    public Object getValue(Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            // Reflective access errors surface unchecked, so callers need not declare them.
            throw new IllegalStateException(e);
        }
    }

    public void setValue(Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 将文本转为指定的基本类型
     */
    public static Object parsePrimitive(Class<?> type, String text) {
        // Numbers go through valueOf, so "3" for an int field becomes Integer 3, which Field.set
        // unboxes; malformed text throws NumberFormatException. Boolean.valueOf yields true only
        // for "true" in any case.
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        }
        if (type == short.class || type == Short.class) {
            return Short.valueOf(text);
        }
        if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(text);
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        if (type == char.class || type == Character.class) {
            // Only the first character is kept; empty text throws StringIndexOutOfBoundsException.
            return text.charAt(0);
        }
        // String and any other type get the text unchanged.
        return text;
    }
}

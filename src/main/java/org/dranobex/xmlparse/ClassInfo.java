/*
 * Indexes the instance fields of a class and all its superclasses by their XML key, and creates
 * instances through the no-argument constructor. Xml looks fields up here by the key it builds
 * from each attribute or child element name.
 */
package org.dranobex.xmlparse;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类信息,按关键字索引类及其父类的字段
 */
public class ClassInfo {

    /**
     * Insertion order is kept, so superclass fields come first. A subclass field with an equal key
     * replaces the value but keeps the superclass position.
     */
    private Map<String, Field> fields = new LinkedHashMap<>();

    public static ClassInfo of(Class<?> clazz) {
        ClassInfo classInfo = new ClassInfo();
        // Recursion stops at Object, whose superclass is null.
        if (clazz.getSuperclass() != null) {
            classInfo.fields.putAll(of(clazz.getSuperclass()).fields);
        }
        for (Field field : clazz.getDeclaredFields()) {
            // Static fields and synthetic fields, such as an inner class's outer-instance
            // reference, never become keys.
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                classInfo.fields.put(FieldInfo.of(field).name, field);
            }
        }
        return classInfo;
    }

    /**
     * 所有字段的关键字,父类字段在前
     */
    public Collection<String> getKeyNames() {
        return fields.keySet();
    }

    public Field getField(String key) {
        return fields.get(key);
    }

    /**
     * 通过无参构造方法创建实例
     */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            // Needed so private or package-private nested classes can be instantiated. Any
            // reflective failure, such as a missing no-argument constructor, comes out as
            // IllegalArgumentException.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

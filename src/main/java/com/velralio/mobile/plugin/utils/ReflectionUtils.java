/*
 * Reads and writes fields by a dotted path while bypassing access checks. resolveFieldPath walks
 * the path from the given object, finding each field on the runtime class of the current value,
 * and returns the last field together with the object that owns it. The two public accessors then
 * read or set that field. findField looks up a name on a class and, when asked, on its
 * superclasses.
 */
package com.velralio.mobile.plugin.utils;

import java.lang.reflect.Field;

public class ReflectionUtils {
    /**
     * Example: the path "a.b" reads o.a and then sets field b on that value. A null o ends in
     * NoSuchFieldException rather than a null pointer error.
     */
    public static void setFieldValue(Object o, String str, Object fieldValue, boolean findSuperClazz) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        Object[] fieldDescription = resolveFieldPath(o, str, findSuperClazz);
        if (fieldDescription == null) {
            throw new NoSuchFieldException("field:" + str);
        } else {
            Field field = (Field) fieldDescription[0];
            field.set(fieldDescription[1], fieldValue);
        }
    }

    public static <T> T getFieldValue(Object o, String str, boolean findSuperClazz) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        Object[] fieldDescription = resolveFieldPath(o, str, findSuperClazz);
        if (fieldDescription == null) {
            throw new NoSuchFieldException("field:" + str);
        } else {
            Field field = (Field) fieldDescription[0];
            return (T) field.get(fieldDescription[1]);
        }
    }

    /**
     * Returns a two-slot array holding the field and then its owner object. Each step also reads
     * the field's value, so the last field is read even before a set. A null value is allowed only
     * at the last name; a null in the middle throws IllegalAccessException naming that field.
     */
    private static Object[] resolveFieldPath(Object obj, String str, boolean findSuperClazz) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        if (obj == null) {
            return null;
        }
        String[] names = str.split("[.]");
        Class<?> clz = obj.getClass();
        Object object = obj;
        Field field;
        Object[] fieldDescription = new Object[2];
        int i = 0;
        for (String name : names) {
            i++;
            field = findField(clz, name, findSuperClazz);
            field.setAccessible(true);
            fieldDescription[0] = field;
            fieldDescription[1] = object;
            object = field.get(object);
            if (object != null) {
                clz = object.getClass();
            } else {
                if (i < names.length) {
                    throw new IllegalAccessException("can not getFieldValue as field '" + name + "' value is null in '" + clz.getName() + "'");
                }
                break;
            }
        }
        return fieldDescription;
    }

    /**
     * Tries the class's own declared field first. If it is missing and findSuperClazz is false,
     * the original NoSuchFieldException is thrown. If findSuperClazz is true, superclasses are
     * searched upward, and the exception from the topmost class is thrown when none declares the
     * name. A field found on clz itself with findSuperClazz true is returned without
     * setAccessible, which resolveFieldPath then calls.
     */
    public static Field findField(Class<?> clz, String fieldName, boolean findSuperClazz) throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        NoSuchFieldException noSuchFieldException = null;
        Field field = null;
        try {
            field = clz.getDeclaredField(fieldName);
            if (!findSuperClazz) {
                field.setAccessible(true);
                return field;
            }
        } catch (NoSuchFieldException e) {
            noSuchFieldException = e;
        }
        if (noSuchFieldException != null) {
            if (!findSuperClazz) {
                throw noSuchFieldException;
            }
            Class<?> targetClass = clz;
            while (true) {
                targetClass = targetClass.getSuperclass();
                if (targetClass == null) {
                    break;
                }
                try {
                    Field f = targetClass.getDeclaredField(fieldName);
                    f.setAccessible(true);
                    field = f;
                    break;
                } catch (NoSuchFieldException e2) {
                    if (targetClass.getSuperclass() != null) {
                    } else {
                        throw e2;
                    }
                }
            }
        }
        return field;
    }
}

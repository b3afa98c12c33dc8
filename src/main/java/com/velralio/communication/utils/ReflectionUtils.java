/*
 * Reads field values by reflection along a dot-separated path such as "a.b.c". resolveField walks
 * the path and looks up each segment with findField on the runtime class of the object reached so
 * far. It returns the last field together with the instance that holds it, and getFieldValue then
 * reads that field from that instance. findField can also search superclasses and makes the field
 * it finds accessible.
 */
package com.velralio.communication.utils;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public class ReflectionUtils {

    /**
     * 解析字段
     * 
     * @param target     对象
     * @param fieldName  字段名，可用"."分隔访问嵌套字段
     * @param sameTarget true:当前类中找不到时继续在父类中查找 false:只在当前类中查找
     * @return [0] 字段
     *         [1] 最终持有这个字段的实例，有可能是传入的实例，也有可能是有引用的实例
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws NoSuchFieldException
     */
    private static Object[] resolveField(Object target, String fieldName, boolean sameTarget)
            throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        // getFieldValue turns this null into a NoSuchFieldException.
        if (target == null) {
            return null;
        }
        // The character class makes the dot literal, so "a.b" splits into "a" and "b".
        final String[] fields = fieldName.split("[.]");
        Field field;
        // Each lookup uses the runtime class of the current object, so fields declared on a
        // subclass of the declared field type can still be reached.
        Class<?> tragetClass = target.getClass();
        Object result = target;
        Object[] objs = new Object[2];
        int tmpIndex = 0;
        for (final String fe : fields) {
            tmpIndex++;
            field = findField(tragetClass, fe, sameTarget);
            field.setAccessible(true);
            // These are set before the value is read, so after the loop objs holds the last
            // segment's field and the object that owns it.
            objs[0] = field;
            objs[1] = result;
            result = field.get(result);
            if (result != null) {
                tragetClass = result.getClass();
            } else {
                // Only the last segment may be null. For "a.b", a null a throws at tmpIndex 1 of
                // 2, while a null b breaks at tmpIndex 2 and getFieldValue then returns null.
                if (tmpIndex >= fields.length) {
                    // 这里只判断是不是最后的字段
                    break;
                }
                throw new IllegalAccessException("can not getFieldValue as field '" + fe + "' value is null in '"
                        + tragetClass.getName() + "'");
            }
        }
        return objs;
    }

    /**
     * 获取字段的值
     * 
     * @param target     对象
     * @param fieldName  字段名，可用"."分隔访问嵌套字段
     * @param sameTarget true:当前类中找不到时继续在父类中查找 false:只在当前类中查找
     * @return 字段的值
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws NoSuchFieldException
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Object target, String fieldName, boolean sameTarget)
            throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        Object[] objs = resolveField(target, fieldName, sameTarget);
        if (objs == null) {
            throw new NoSuchFieldException("field:" + fieldName);
        }
        Field field = (Field) objs[0];
        // The value is read again from the owner that resolveField recorded.
        return (T) field.get(objs[1]);
    }

    /**
     * 查找这个字段
     * 
     * @param cls        类
     * @param fieldName  字段名
     * @param sameTarget true:当前类中找不到时继续在父类中查找 false:只在当前类中查找
     * @return 返回查找到的字段
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws NoSuchFieldException
     */
    public static Field findField(Class<?> cls, String fieldName, boolean sameTarget)
            throws IllegalAccessException, IllegalArgumentException, NoSuchFieldException {
        NoSuchFieldException exception = null;
        Field field = null;
        try {
            field = cls.getDeclaredField(fieldName);
            // Without the superclass search, a field declared on cls is returned at once. With the
            // search, a field found on cls falls through to the final return.
            if (!sameTarget) {
                field.setAccessible(true);
                return field;
            }
        } catch (NoSuchFieldException e) {
            exception = e;
        }
        if (exception != null) {
            if (!sameTarget) {
                throw exception;
            }
            // Walks up the class hierarchy. If no class declares the field, the exception from the
            // topmost class, the one whose superclass is null, is rethrown.
            for (Class<?> superClazz = cls; (superClazz = superClazz.getSuperclass()) != null; ) {
                try {
                    field = superClazz.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException e) {
                    if (superClazz.getSuperclass() == null) {
                        throw e;
                    }
                }
            }
        }
        return field;
    }
}

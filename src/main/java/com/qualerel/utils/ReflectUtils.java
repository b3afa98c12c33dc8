/*
 * Reflection helpers that load classes, build instances, call methods and read or write fields by
 * name, turning the checked failures they catch into null or false. Lookups in MethodUtils and
 * FieldUtils walk the superclass chain, and findDeclaredMethod and findField make non-public
 * declared members accessible. invokeMethod does the same before each call.
 */
package com.qualerel.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectUtils {
    private ReflectUtils() {

    }

    /**
     * A missing class gives null, so the helpers below treat a bad name the same as a null class.
     */
    public static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Finds a no-argument method by exact name on the target's class or, failing that, its
     * superclasses, then calls it. A null target or a missing method gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T invokeMethodByName(Object target, String methodName) {
        if (target != null) {
            Method method = MethodUtils.findDeclaredMethod(target.getClass(), methodName);
            if (method != null) {
                return invokeMethod(method, target);
            }
        }
        return null;
    }

    /**
     * Any exception along the way becomes null. With an empty argument array, the class's
     * no-argument constructor is used.
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstanceByName(String name) {
        try {
            return (T) newInstanceByName(name, new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T newInstanceByName(String className, Object... args) {
        Class<T> clasz = (Class<T>) classForName(className);
        return newInstanceWithArgs(clasz, args);
    }


    @SuppressWarnings("unchecked")
    public static <T> T newInstance2(Class<T> clasz) {
        return newInstanceWithArgs(clasz, new Object[0]);
    }

    public static <T> T newInstanceWithArgs(Class<T> clasz, Object... args) {
        if (clasz == null) return null;

        // Parameter types are taken from each argument's runtime class; for example, an Integer
        // argument asks for a constructor taking Integer. getDeclaredConstructor matches exactly,
        // so a constructor declared with int, Number or an interface is not found.
        Class<?>[] parameterTypes = null;
        if (args != null && args.length > 0) {
            parameterTypes = new Class<?>[args.length];
            for (int i = 0; i < parameterTypes.length; i++) {
                parameterTypes[i] = args[i].getClass();
            }
        }

        return newInstanceWithTypes(clasz, args, parameterTypes);
    }

    public static <T> T newInstanceWithTypes(Class<T> clasz, Object[] args,
                                             Class<?>[] parameterTypes) {
        if (clasz == null) return null;

        // Without arguments, parameterTypes is ignored and Class.newInstance calls the no-argument
        // constructor; any failure gives null.
        if (args == null || args.length == 0)
            try {
                return clasz.newInstance();
            } catch (Exception e) {
                return null;
            }
        if (parameterTypes == null) return null;
        // Non-empty arguments need one type each; a missing or differently sized type array gives
        // null rather than an exception.
        if (args.length != parameterTypes.length) return null;

        try {
            // The constructor is not made accessible, so one that normal access control blocks
            // fails and null is returned.
            Constructor<T> constructor = clasz.getDeclaredConstructor(parameterTypes);
            return constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike invokeMethodByName, the lookup goes through findMethod, which falls back to
     * assignable parameter matching when no exact match exists.
     */
    public static <T> T invokeMethodWithTypes(Object target, String methodName,
                                              Class<?>[] parameterTypes, Object[] parameterValues) {
        if (target != null) {
            Method method = MethodUtils.findMethod(target.getClass(), methodName, parameterTypes);
            if (method != null) {
                return invokeMethod(method, target, parameterValues);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeMethod(Method method, Object target, Object... parameterValues) {
        try {
            if (!Modifier.isPublic(method.getModifiers())) {
                method.setAccessible(true);
            }

            // An exception from the invoked method arrives wrapped in InvocationTargetException,
            // is printed and gives null, so it looks the same as a null return.
            // IllegalArgumentException from wrong arguments is not caught.
            return (T) method.invoke(target, parameterValues);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Object target, String fieldName) {
        if (target != null && fieldName != null) {
            // findField makes a non-public declared field accessible before field.get runs; an
            // IllegalAccessException still gives null.
            Field field = FieldUtils.findField(target.getClass(), fieldName);
            if (field != null) {
                try {
                    return (T) field.get(target);
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static boolean setFieldValue(Object target, String fieldName, Object value) {
        if (target != null && fieldName != null) {
            // Returns true only when the field was found and set. A value of the wrong type raises
            // IllegalArgumentException, which is not caught here.
            Field field = FieldUtils.findField(target.getClass(), fieldName);
            if (field != null) {
                try {
                    field.set(target, value);
                    return true;
                } catch (IllegalAccessException e) {
                    return false;
                }
            }
        }
        return false;
    }

    private static class MethodUtils {

        /**
         * A method matches when the name is equal, the parameter counts agree (null types count as
         * zero), and each declared type is assignable from the given one. For example, a method
         * taking Object matches a requested String.
         */
        private static boolean isMatchingMethod(Method method, String methodName,
                                                Class<?>[] parameterTypes) {
            if (method == null) return false;
            if (!method.getName().equals(methodName)) return false;

            int pl = (parameterTypes == null) ? 0 : parameterTypes.length;
            Class<?>[] types = method.getParameterTypes();
            if (types.length != pl) return false;

            for (int i = 0; i < types.length; i++) {
                if (!types[i].isAssignableFrom(parameterTypes[i])) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Searches cls's declared methods, then its public methods including inherited ones, then
         * the superclass recursively. The first match in each array wins, and because those arrays
         * are in no particular order, which of two matching overloads is chosen is not fixed.
         */
        private static Method findMethodInSuperclasses(Class<?> cls, String methodName,
                                                       Class<?>[] parameterTypes) {
            Method target = null;
            Method[] declaredMethods = cls.getDeclaredMethods();
            for (Method method : declaredMethods) {
                if (isMatchingMethod(method, methodName, parameterTypes)) {
                    target = method;
                    break;
                }
            }

            if (target == null) {
                Class<?> sup = cls.getSuperclass();
                if (sup != null) {
                    Method[] methods = cls.getMethods();
                    for (Method method : methods) {
                        if (isMatchingMethod(method, methodName, parameterTypes)) {
                            target = method;
                            break;
                        }
                    }
                    if (target == null) {
                        // Recursion ends at a class with no superclass, such as Object, where only
                        // its declared methods are searched.
                        target = findMethodInSuperclasses(sup, methodName, parameterTypes);
                    }
                }
            }
            return target;
        }

        private static Method findMethod(Class<?> cls, String methodName,
                                         Class<?>... parameterTypes) {
            Method target = findDeclaredMethod(cls, methodName, parameterTypes);
            if (target == null) {
                target = findMethodInSuperclasses(cls, methodName, parameterTypes);
            }
            return target;
        }

        private static Method findDeclaredMethod(Class<?> cls, String methodName,
                                                 Class<?>... parameterTypes) {
            Method target = null;
            try {
                target = cls.getDeclaredMethod(methodName, parameterTypes);
                if (target != null) {
                    if (!Modifier.isPublic(target.getModifiers())) {
                        target.setAccessible(true);
                    }
                }
            } catch (NoSuchMethodException e) {
                // When cls does not declare the method, getMethod covers public methods including
                // inherited ones. The recursive call then searches the superclass's own declared
                // methods, so private and protected methods higher up are found too.
                Class<?> sup = cls.getSuperclass();
                if (sup != null) {
                    try {
                        target = cls.getMethod(methodName, parameterTypes);
                    } catch (NoSuchMethodException e2) {
                        target = findDeclaredMethod(sup, methodName, parameterTypes);
                    }
                }
            }
            return target;
        }

    }

    private static class FieldUtils {
        /**
         * Uses the same order as findDeclaredMethod: the class's own declared fields, then public
         * fields including inherited ones, then the superclass recursively. Null comes back once
         * the chain is exhausted.
         */
        private static Field findField(Class<?> cls, String fieldName) {
            Field target = null;
            try {
                target = cls.getDeclaredField(fieldName);
                if (target != null) {
                    if (!Modifier.isPublic(target.getModifiers())) {
                        target.setAccessible(true);
                    }
                }
            } catch (NoSuchFieldException e) {
                Class<?> sup = cls.getSuperclass();
                if (sup != null) {
                    try {
                        target = cls.getField(fieldName);
                    } catch (NoSuchFieldException e2) {
                        target = findField(sup, fieldName);
                    }
                }
            }

            return target;
        }
    }
}

/*
 * Reads, writes and invokes members by name through reflection, forcing access with setAccessible.
 * The static helpers look only at members declared on the named class, while setField and getField
 * use findField to search the instance's class chain. Failures are swallowed, leaving a null
 * result or no change.
 */
package com.baidu.image.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object invokeStaticMethod(final String classPath, final String methodName,
            final Class<?>[] paramTypes,
            final Object[] paramValues) {
        Object result = null;

        try {
            final Class<?> clazz = Class.forName(classPath);
            final Method method = clazz.getDeclaredMethod(methodName,
                    paramTypes);

            if (method != null) {
                method.setAccessible(true);
                // The receiver is null because the method is static, so a null result can mean a
                // void or null-returning method as well as a failure.
                result = method.invoke(null, paramValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Object getStaticField(final String classPath,
            final String fieldName) {
        Object result = null;
        try {
            final Class<?> clazz = Class.forName(classPath);
            final Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            result = field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setField(final Object imf, final String fieldName, final Object value) {
        final Field field = findField(imf, fieldName);
        // A field that is not found makes this a silent no-op.
        if (field != null) {
            field.setAccessible(true);
            try {
                field.set(imf, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Object getField(final Object obj, final String fieldName) {
        final Field field = findField(obj, fieldName);
        if (field != null) {
            field.setAccessible(true);
            try {
                return field.get(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static Field findField(final Object obj, final String fieldName) {
        Field f = null;
        Class<?> clazz = obj.getClass();
        // Walks from the runtime class toward Object, so a field in a subclass shadows a
        // same-named one in a superclass; getDeclaredField throws on a miss, which moves the
        // search up one level.
        while (clazz != Object.class) {
            try {
                f = clazz.getDeclaredField(fieldName);
                return f;
            } catch (Exception e) {
                // do nothing
            }
            clazz = clazz.getSuperclass();
        }
        return f;
    }
}

package ru.valvonex.mapping;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import ru.valvonex.processor.Value;

/**
 * Reflection helpers for mapped value classes.
 */
public final class ValueHelper {

    private ValueHelper() {
    }

    /**
     * A field taking part in mapping and the JSON key it is written under.
     */
    public static final class FieldInfo {
        public final Field Field;
        public final String Key;

        public FieldInfo(Field field, String key) {
            Field = field;
            Key = key;
        }
    }

    public static boolean isPrimitiveWrapperClass(Class<?> type) {
        return type == String.class || type == Integer.class || type == Long.class
                || type == Boolean.class || type == Float.class || type == Double.class
                || type == Short.class || type == Byte.class || type == Character.class
                || type.isPrimitive();
    }

    public static <T> T create(Class<T> type) {
        try {
            final Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Can't create " + type.getName(), e);
        }
    }

    static String keyOf(Field field) {
        final Value value = field.getAnnotation(Value.class);
        if (value == null || value.jsonKey().isEmpty()) return field.getName();
        return value.jsonKey();
    }
}

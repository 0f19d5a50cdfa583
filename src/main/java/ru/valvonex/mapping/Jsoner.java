package ru.valvonex.mapping;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.processor.Value;

/**
 * Writes mapped values to org.json objects from their @Value fields (the jsonKey, else the field
 * name); a CustomJsonable value then writes what it handles itself. toString adds the class name
 * under "_class_", so read(String) can bring the value back as that class.
 */
public final class Jsoner {

    public static final String CLASS_KEY = "_class_";

    private static final Map<Class<?>, List<ValueHelper.FieldInfo>> FIELDS = new ConcurrentHashMap<>();

    private Jsoner() {
    }

    /**
     * The @Value fields of the class and its superclasses, superclass fields first.
     */
    public static List<ValueHelper.FieldInfo> getAllFields(Class<?> type) {
        List<ValueHelper.FieldInfo> fields = FIELDS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            final Class<?> parent = type.getSuperclass();
            if (parent != null && parent != Object.class) {
                fields.addAll(getAllFields(parent));
            }
            for (Field field : type.getDeclaredFields()) {
                final int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.getAnnotation(Value.class) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(new ValueHelper.FieldInfo(field, ValueHelper.keyOf(field)));
            }
            FIELDS.put(type, fields);
        }
        return fields;
    }

    public static JSONObject write(Object value, boolean allFields, boolean skipNulls) throws JSONException {
        final JSONObject json = new JSONObject();
        for (ValueHelper.FieldInfo field : getAllFields(value.getClass())) {
            final Object fieldValue;
            try {
                fieldValue = field.Field.get(value);
            } catch (IllegalAccessException e) {
                throw new JSONException("Field " + field.Field.getName() + " is not accessible");
            }
            if (fieldValue == null && skipNulls) continue;
            json.put(field.Key, toJsonValue(fieldValue, allFields, skipNulls));
        }
        if (value instanceof CustomJsonable) {
            ((CustomJsonable) value).write(new JsonableWriter(json, allFields));
        }
        return json;
    }

    /**
     * The org.json form of one value: scalars as they are, enums as their token or name, arrays
     * and collections as arrays, maps and other objects as objects.
     */
    public static Object toJsonValue(Object value, boolean allFields, boolean skipNulls) throws JSONException {
        if (value == null) return JSONObject.NULL;
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Character) return value.toString();
        if (value instanceof TokenizedEnum) return ((TokenizedEnum<?>) value).getToken();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value.getClass().isArray()) {
            final JSONArray array = new JSONArray();
            for (int i = 0, length = Array.getLength(value); i < length; i++) {
                array.put(toJsonValue(Array.get(value, i), allFields, skipNulls));
            }
            return array;
        }
        if (value instanceof Collection) {
            final JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) array.put(toJsonValue(item, allFields, skipNulls));
            return array;
        }
        if (value instanceof Map) {
            final JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue(), allFields, skipNulls));
            }
            return json;
        }
        return write(value, allFields, skipNulls);
    }

    public static JSONArray toArray(Object[] values, boolean allFields, boolean skipNulls) {
        try {
            return (JSONArray) toJsonValue(values, allFields, skipNulls);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONArray toArray(int[] values) {
        final JSONArray array = new JSONArray();
        if (values != null) {
            for (int value : values) array.put(value);
        }
        return array;
    }

    public static JSONArray toArray(String[] values) {
        final JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) array.put(value);
        }
        return array;
    }

    /**
     * Puts the map as an object under key; a null map puts nothing.
     */
    public static void putMap(JSONObject json, String key, Map<String, ?> map) throws JSONException {
        if (map == null) return;
        json.put(key, toJsonValue(map, true, false));
    }

    /**
     * All fields, with the class name, as JSON text; null when the value can't be written.
     */
    public static String toString(Object value) {
        if (value == null) return null;
        try {
            final JSONObject json = write(value, true, true);
            json.put(CLASS_KEY, value.getClass().getName());
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads what toString wrote, as the class it names.
     */
    public static Object read(String json) throws java.io.IOException {
        try {
            final String className = new JSONObject(json).optString(CLASS_KEY, null);
            if (className == null) return null;
            return JacksonJsoner.read(json, Class.forName(className));
        } catch (JSONException | ClassNotFoundException e) {
            throw new java.io.IOException(e);
        }
    }
}

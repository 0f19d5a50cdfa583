package ru.valvonex.mapping;

import android.os.Bundle;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.mapping.value.ValueMapHolder;

/**
 * Binary form of mapped values: each value goes through the ObjectMap of its class into a Parcel
 * and back, field by field in the map's order. A null value or array is a -1 marker; a value that
 * reads and writes itself (CustomSerializable) adds keyed entries after its mapped fields. The
 * byte form (toBytes/arrayToBytes) starts with the map's version, so data written by an older map
 * is refused with VersionChangedException.
 */
public final class Serializer {

    private static final int NULL = -1;
    private static final int PRESENT = 1;

    private Serializer() {
    }

    /**
     * Thrown when stored bytes were written by another version of the class's object map.
     */
    public static final class VersionChangedException extends RuntimeException {
        public VersionChangedException(String message) {
            super(message);
        }
    }

    private static <T> ObjectMap<T> mapOf(Class<T> type) {
        return (ObjectMap<T>) (ObjectMap) ValueMapHolder.INSTANCE.getObjectMap(type);
    }

    // ---- single values ----

    public static <T> void write(Parcel parcel, T value, Class<? extends T> type) {
        if (value == null) {
            parcel.writeInt(NULL);
            return;
        }
        parcel.writeInt(PRESENT);
        final Class<T> cls = (Class<T>) type;
        if (cls == String.class) {
            parcel.writeString((String) value);
        } else if (cls == Integer.class) {
            parcel.writeInt((Integer) value);
        } else if (cls == Long.class) {
            parcel.writeLong((Long) value);
        } else if (cls == Float.class) {
            parcel.writeFloat((Float) value);
        } else if (cls == Double.class) {
            parcel.writeDouble((Double) value);
        } else if (cls == Boolean.class) {
            writeBoolean(parcel, (Boolean) value);
        } else if (cls.isEnum()) {
            parcel.writeString(((Enum<?>) value).name());
        } else {
            final ObjectMap<T> map = mapOf(cls);
            if (map == null && !(value instanceof CustomSerializable)) {
                throw new IllegalArgumentException("No object map for " + cls.getName());
            }
            if (map != null) {
                map.write(value, parcel);
            }
            if (value instanceof CustomSerializable) {
                ((CustomSerializable) value).write(new SerializableWriter(parcel));
                parcel.writeString(null);
            }
        }
    }

    public static <T> T read(Parcel parcel, Class<? extends T> type) {
        if (parcel.readInt() == NULL) return null;
        final Class<T> cls = (Class<T>) type;
        final Object result;
        if (cls == String.class) {
            result = parcel.readString();
        } else if (cls == Integer.class) {
            result = parcel.readInt();
        } else if (cls == Long.class) {
            result = parcel.readLong();
        } else if (cls == Float.class) {
            result = parcel.readFloat();
        } else if (cls == Double.class) {
            result = parcel.readDouble();
        } else if (cls == Boolean.class) {
            result = readBoolean(parcel);
        } else if (cls.isEnum()) {
            result = enumByName((Class) cls, parcel.readString());
        } else {
            final ObjectMap<T> map = mapOf(cls);
            final T value = map != null ? map.create() : ValueHelper.create(cls);
            if (map != null) {
                map.read(value, parcel);
            }
            if (value instanceof CustomSerializable) {
                try {
                    ((CustomSerializable) value).read(new SerializableReader(parcel));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (value instanceof CustomAfterRead) {
                ((CustomAfterRead) value).afterRead();
            }
            result = value;
        }
        return (T) result;
    }

    /**
     * Writes the class the value is read back as: the value's own class, or the given one for null.
     */
    public static <T> Class<? extends T> writeClass(Parcel parcel, T value, Class<T> type) {
        final Class<? extends T> cls = value != null ? (Class<? extends T>) value.getClass() : type;
        parcel.writeString(cls.getName());
        return cls;
    }

    public static <T> Class<? extends T> readClass(Parcel parcel, Class<T> type) {
        final String name = parcel.readString();
        if (name == null) return type;
        try {
            return Class.forName(name).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Unknown class " + name, e);
        }
    }

    // ---- primitives and their arrays ----

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void writeIntArray(Parcel parcel, int[] values) {
        if (values == null) {
            parcel.writeInt(NULL);
            return;
        }
        parcel.writeInt(values.length);
        for (int value : values) parcel.writeInt(value);
    }

    public static int[] readIntArray(Parcel parcel) {
        final int length = parcel.readInt();
        if (length < 0) return null;
        final int[] result = new int[length];
        for (int i = 0; i < length; i++) result[i] = parcel.readInt();
        return result;
    }

    public static void writeBooleanArray(Parcel parcel, boolean[] values) {
        if (values == null) {
            parcel.writeInt(NULL);
            return;
        }
        parcel.writeInt(values.length);
        for (boolean value : values) writeBoolean(parcel, value);
    }

    public static boolean[] readBooleanArray(Parcel parcel) {
        final int length = parcel.readInt();
        if (length < 0) return null;
        final boolean[] result = new boolean[length];
        for (int i = 0; i < length; i++) result[i] = readBoolean(parcel);
        return result;
    }

    public static void writeStringArray(Parcel parcel, String[] values) {
        if (values == null) {
            parcel.writeInt(NULL);
            return;
        }
        parcel.writeInt(values.length);
        for (String value : values) parcel.writeString(value);
    }

    public static String[] readStringArray(Parcel parcel) {
        final int length = parcel.readInt();
        if (length < 0) return null;
        final String[] result = new String[length];
        for (int i = 0; i < length; i++) result[i] = parcel.readString();
        return result;
    }

    public static void writeStringMap(Parcel parcel, Map<String, String> map) {
        if (map == null) {
            parcel.writeInt(NULL);
            return;
        }
        parcel.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }

    public static Map<String, String> readStringMap(Parcel parcel) {
        final int size = parcel.readInt();
        if (size < 0) return null;
        final Map<String, String> result = new HashMap<>();
        for (int i = 0; i < size; i++) {
            result.put(parcel.readString(), parcel.readString());
        }
        return result;
    }

    // ---- enums ----

    public static <E extends Enum<E>> void writeEnum(Parcel parcel, E value) {
        parcel.writeString(value == null ? null : value.name());
    }

    public static <E extends Enum<E>> E readEnum(Parcel parcel, Class<E> type) {
        return enumByName(type, parcel.readString());
    }

    public static <E extends Enum<E>> void writeEnumArray(Parcel parcel, E[] values, Class<E> type) {
        if (values == null) {
            parcel.writeInt(NULL);
            return;
        }
        parcel.writeInt(values.length);
        for (E value : values) writeEnum(parcel, value);
    }

    public static <E extends Enum<E>> E[] readEnumArray(Parcel parcel, Class<E> type) {
        final int length = parcel.readInt();
        if (length < 0) return null;
        final E[] result = (E[]) Array.newInstance(type, length);
        for (int i = 0; i < length; i++) result[i] = readEnum(parcel, type);
        return result;
    }

    private static <E extends Enum<E>> E enumByName(Class<E> type, String name) {
        if (name == null) return null;
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- arrays of values ----

    public static <T> void writeArray(Parcel parcel, T[] values, Class<T> type) {
        if (values == null) {
            parcel.writeInt(NULL);
            return;
        }
        parcel.writeInt(values.length);
        for (T value : values) write(parcel, value, type);
    }

    public static <T> T[] readArray(Parcel parcel, Class<T> type) {
        final int length = parcel.readInt();
        if (length < 0) return null;
        final ObjectMap<T> map = mapOf(type);
        final T[] result = map != null ? map.createArray(length) : (T[]) Array.newInstance(type, length);
        for (int i = 0; i < length; i++) result[i] = read(parcel, type);
        return result;
    }

    // ---- byte form ----

    private static int versionOf(Class<?> type) {
        final ObjectMap<?> map = type == null ? null : mapOf(type);
        return map == null ? 0 : map.getCurrentVersion();
    }

    public static <T> byte[] toBytes(T value, Class<?> type) {
        final Class<T> cls = (Class<T>) (type != null ? type : value.getClass());
        final Parcel parcel = new Parcel();
        parcel.writeInt(versionOf(cls));
        write(parcel, value, cls);
        return parcel.marshall();
    }

    /**
     * type may be the array class or its element class.
     */
    public static byte[] arrayToBytes(Object[] values, Class<?> type) {
        Class<Object> element = (Class<Object>) (type == null ? values.getClass().getComponentType()
                : type.isArray() ? type.getComponentType() : type);
        final Parcel parcel = new Parcel();
        parcel.writeInt(versionOf(element));
        writeArray(parcel, values, element);
        return parcel.marshall();
    }

    /**
     * Reads what toBytes or arrayToBytes wrote; an array class reads an array.
     */
    public static <T> T read(byte[] bytes, Class<T> type) {
        final Parcel parcel = new Parcel(bytes);
        final Class<?> element = type.isArray() ? type.getComponentType() : type;
        final int version = parcel.readInt();
        final int current = versionOf(element);
        if (version != current) {
            throw new VersionChangedException(element.getName() + ": stored version " + version + ", current " + current);
        }
        if (type.isArray()) {
            return (T) readArray(parcel, element);
        }
        return read(parcel, type);
    }

    public static byte[] bundleToBytes(Bundle bundle) {
        final android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static Bundle bundleFromBytes(byte[] bytes) {
        final android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return parcel.readBundle(Serializer.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}

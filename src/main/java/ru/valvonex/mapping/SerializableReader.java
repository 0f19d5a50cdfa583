package ru.valvonex.mapping;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the keyed entries that a SerializableWriter put into a parcel, up to the closing null key.
 */
public final class SerializableReader extends BaseValueReader<Map<String, Object>> {

    public SerializableReader(Parcel parcel) throws IOException {
        super(new HashMap<>());
        String key;
        while ((key = parcel.readString()) != null) {
            final int type = parcel.readInt();
            final Object value;
            switch (type) {
                case SerializableWriter.TYPE_NULL:
                    value = null;
                    break;
                case SerializableWriter.TYPE_BOOLEAN:
                    value = parcel.readInt() != 0;
                    break;
                case SerializableWriter.TYPE_INT:
                    value = parcel.readInt();
                    break;
                case SerializableWriter.TYPE_STRING:
                    value = parcel.readString();
                    break;
                case SerializableWriter.TYPE_STRING_ARRAY:
                    value = Serializer.readStringArray(parcel);
                    break;
                case SerializableWriter.TYPE_OBJECT:
                    value = Serializer.read(parcel, classForName(parcel.readString()));
                    break;
                case SerializableWriter.TYPE_OBJECT_ARRAY:
                    value = Serializer.readArray(parcel, classForName(parcel.readString()));
                    break;
                default:
                    throw new IOException("Unknown entry type " + type + " for key " + key);
            }
            mData.put(key, value);
        }
    }

    private static Class<Object> classForName(String name) throws IOException {
        try {
            return (Class<Object>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    @Override
    public boolean contains(String key) {
        return mData.containsKey(key);
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) {
        final Object value = mData.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Override
    public int readInt(String key, int defaultValue) {
        final Object value = mData.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Override
    public String readString(String key, String defaultValue) {
        final Object value = mData.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public String[] readStringArray(String key) {
        final Object value = mData.get(key);
        return value instanceof String[] ? (String[]) value : null;
    }

    @Override
    public <T> T readObject(String key, Class<T> type) {
        final Object value = mData.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    public <T> T[] readObjectArray(String key, Class<T> type) {
        final Object value = mData.get(key);
        return value instanceof Object[] && type.isAssignableFrom(value.getClass().getComponentType()) ? (T[]) value : null;
    }
}

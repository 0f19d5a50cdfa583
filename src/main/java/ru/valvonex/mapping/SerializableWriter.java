package ru.valvonex.mapping;

/**
 * Keyed writes into a parcel: each entry is its key, a type tag and the value; Serializer closes the
 * list with a null key once the value's own write is done.
 */
public final class SerializableWriter extends BaseValueWriter<Parcel> {

    static final int TYPE_NULL = 0;
    static final int TYPE_BOOLEAN = 1;
    static final int TYPE_INT = 2;
    static final int TYPE_STRING = 3;
    static final int TYPE_STRING_ARRAY = 4;
    static final int TYPE_OBJECT = 5;
    static final int TYPE_OBJECT_ARRAY = 6;

    public SerializableWriter(Parcel data) {
        super(data);
    }

    private void key(String key, int type) {
        mData.writeString(key);
        mData.writeInt(type);
    }

    @Override
    public void writeBoolean(String key, boolean value) {
        key(key, TYPE_BOOLEAN);
        mData.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeInt(String key, int value) {
        key(key, TYPE_INT);
        mData.writeInt(value);
    }

    @Override
    public void writeString(String key, String value) {
        key(key, TYPE_STRING);
        mData.writeString(value);
    }

    @Override
    public void writeStringArray(String key, String[] value) {
        key(key, TYPE_STRING_ARRAY);
        Serializer.writeStringArray(mData, value);
    }

    @Override
    public void writeObject(String key, Object value) {
        if (value == null) {
            key(key, TYPE_NULL);
            return;
        }
        key(key, TYPE_OBJECT);
        mData.writeString(value.getClass().getName());
        Serializer.write(mData, value, (Class<Object>) value.getClass());
    }

    @Override
    public <T> void writeObjectArray(String key, T[] value) {
        if (value == null) {
            key(key, TYPE_NULL);
            return;
        }
        key(key, TYPE_OBJECT_ARRAY);
        final Class<T> type = (Class<T>) value.getClass().getComponentType();
        mData.writeString(type.getName());
        Serializer.writeArray(mData, value, type);
    }
}

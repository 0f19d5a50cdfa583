package ru.valvonex.mapping;

import java.io.IOException;

/**
 * Keyed reads shared by the JSON reader and the serializable reader.
 */
public interface ValueReader {

    boolean contains(String key);

    boolean readBoolean(String key);

    boolean readBoolean(String key, boolean defaultValue);

    int readInt(String key);

    int readInt(String key, int defaultValue);

    String readString(String key);

    String readString(String key, String defaultValue);

    String[] readStringArray(String key) throws IOException;

    <T> T readObject(String key, Class<T> type) throws IOException;

    <T> T[] readObjectArray(String key, Class<T> type) throws IOException;
}

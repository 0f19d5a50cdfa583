package ru.valvonex.mapping;

import org.json.JSONException;

/**
 * Keyed writes shared by the JSON writer and the serializable writer.
 */
public interface ValueWriter {

    void writeBoolean(String key, boolean value) throws JSONException;

    void writeInt(String key, int value) throws JSONException;

    void writeString(String key, String value) throws JSONException;

    void writeStringArray(String key, String[] value) throws JSONException;

    void writeObject(String key, Object value) throws JSONException;

    <T> void writeObjectArray(String key, T[] value) throws JSONException;
}

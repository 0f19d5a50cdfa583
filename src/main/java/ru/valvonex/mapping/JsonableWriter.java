package ru.valvonex.mapping;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keyed writes into the JSON object a value is written to. AllFields is set when every field is
 * written for storage rather than for a server request.
 */
public final class JsonableWriter extends BaseValueWriter<JSONObject> {

    public final boolean AllFields;

    public JsonableWriter(JSONObject data, boolean allFields) {
        super(data);
        AllFields = allFields;
    }

    @Override
    public void writeBoolean(String key, boolean value) throws JSONException {
        mData.put(key, value);
    }

    @Override
    public void writeInt(String key, int value) throws JSONException {
        mData.put(key, value);
    }

    @Override
    public void writeString(String key, String value) throws JSONException {
        mData.put(key, value);
    }

    @Override
    public void writeStringArray(String key, String[] value) throws JSONException {
        mData.put(key, value == null ? null : Jsoner.toArray(value));
    }

    /**
     * A String value is taken as JSON text and written as the object or array it holds.
     */
    @Override
    public void writeObject(String key, Object value) throws JSONException {
        if (value instanceof String) {
            mData.put(key, new org.json.JSONTokener((String) value).nextValue());
        } else {
            mData.put(key, Jsoner.toJsonValue(value, AllFields, true));
        }
    }

    @Override
    public <T> void writeObjectArray(String key, T[] value) throws JSONException {
        final JSONArray array = value == null ? null : Jsoner.toArray(value, AllFields, true);
        mData.put(key, array);
    }
}

package ru.valvonex.mapping;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Iterator;

/**
 * Keyed reads over the JSON object a value was read from; iterates over its keys.
 */
public final class JsonableReader extends BaseValueReader<JsonNode> implements Iterable<String> {

    public JsonableReader(JsonNode data) {
        super(data);
    }

    private JsonNode get(String key) {
        final JsonNode node = mData == null ? null : mData.get(key);
        return node == null || node.isNull() ? null : node;
    }

    @Override
    public boolean contains(String key) {
        return mData != null && mData.has(key);
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue) {
        final JsonNode node = get(key);
        return node == null ? defaultValue : JacksonJsoner.toBoolean(node);
    }

    @Override
    public int readInt(String key, int defaultValue) {
        final JsonNode node = get(key);
        return node == null ? defaultValue : node.asInt(defaultValue);
    }

    @Override
    public String readString(String key, String defaultValue) {
        final JsonNode node = get(key);
        return node == null ? defaultValue : node.isValueNode() ? node.asText() : node.toString();
    }

    @Override
    public String[] readStringArray(String key) throws IOException {
        final JsonNode node = get(key);
        return node == null ? null : JacksonJsoner.readArray(null, node, String.class);
    }

    @Override
    public <T> T readObject(String key, Class<T> type) throws IOException {
        final JsonNode node = get(key);
        return node == null ? null : JacksonJsoner.readValue(node, type);
    }

    @Override
    public <T> T[] readObjectArray(String key, Class<T> type) throws IOException {
        final JsonNode node = get(key);
        return node == null ? null : JacksonJsoner.readArray(null, node, type);
    }

    @Override
    public Iterator<String> iterator() {
        return mData.fieldNames();
    }
}

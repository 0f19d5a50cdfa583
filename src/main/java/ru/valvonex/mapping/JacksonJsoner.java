package ru.valvonex.mapping;

import androidx.core.util.Pair;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Array;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.mapping.value.ValueMapHolder;

/**
 * Reads mapped values from JSON with Jackson: the text becomes a tree, and each field of an object
 * is handed to the ObjectMap of the value's class with a parser standing on the field's value and
 * the field's node. After the mapped fields, a CustomJsonable value reads what it handles itself,
 * then a CustomAfterRead value finishes.
 */
public final class JacksonJsoner {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JacksonJsoner() {
    }

    private static JsonNode tree(JsonParser jp, JsonNode node) throws IOException {
        if (node != null) return node;
        if (jp == null) return null;
        if (jp.currentToken() == null) jp.nextToken();
        if (jp.getCodec() == null) jp.setCodec(MAPPER);
        return jp.readValueAsTree();
    }

    private static JsonParser parserOn(JsonNode node) throws IOException {
        final JsonParser parser = node.traverse(MAPPER);
        parser.nextToken();
        return parser;
    }

    private static boolean isNull(JsonNode node) {
        return node == null || node.isNull() || node.isMissingNode();
    }

    static boolean toBoolean(JsonNode node) {
        if (node.isBoolean()) return node.booleanValue();
        if (node.isNumber()) return node.asInt() != 0;
        final String text = node.asText();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    // ---- whole documents ----

    public static <T> T read(String json, Class<T> type) throws IOException {
        if (json == null) return null;
        return readValue(MAPPER.readTree(json), type);
    }

    public static <T> T read(byte[] json, Class<T> type) throws IOException {
        if (json == null) return null;
        return readValue(MAPPER.readTree(json), type);
    }

    /**
     * Reads a reply that carries either "result" (read as T) or "error" (read as the error class).
     */
    public static <T, E> Pair<T, E> readResultObjectOrError(ResponseData responseData, Class<T> type,
                                                           Class<E> errorType, boolean ignoreUnknownKeys) throws IOException {
        final JsonNode root = MAPPER.readTree(responseData.getData());
        final JsonNode error = root.get("error");
        if (!isNull(error)) {
            return new Pair<>(null, readValue(error, errorType));
        }
        final JsonNode result = root.get("result");
        return new Pair<>(isNull(result) ? null : readValue(result, type), null);
    }

    public static <T, E> Pair<T, E> readResultObjectOrError(ResponseData responseData, Class<T> type,
                                                           Class<E> errorType) throws IOException {
        return readResultObjectOrError(responseData, type, errorType, false);
    }

    /**
     * Reads a reply that is T itself, or an object with "error".
     */
    public static <T, E> Pair<T, E> readObjectOrError(ResponseData responseData, Class<T> type,
                                                     Class<E> errorType) throws IOException {
        final JsonNode root = MAPPER.readTree(responseData.getData());
        final JsonNode error = root.isObject() ? root.get("error") : null;
        if (!isNull(error)) {
            return new Pair<>(null, readValue(error, errorType));
        }
        return new Pair<>(readValue(root, type), null);
    }

    // ---- values ----

    /**
     * Reads one value of the given class from a node: strings, numbers, booleans, enums, arrays and
     * mapped objects.
     */
    static <T> T readValue(JsonNode node, Class<T> type) throws IOException {
        if (isNull(node)) return null;
        final Object result;
        if (type == String.class) {
            result = node.isValueNode() ? node.asText() : node.toString();
        } else if (type == Integer.class || type == int.class) {
            result = node.asInt();
        } else if (type == Long.class || type == long.class) {
            result = node.asLong();
        } else if (type == Float.class || type == float.class) {
            result = (float) node.asDouble();
        } else if (type == Double.class || type == double.class) {
            result = node.asDouble();
        } else if (type == Boolean.class || type == boolean.class) {
            result = toBoolean(node);
        } else if (type.isEnum()) {
            result = readEnum(node.asText(), (Class) type);
        } else if (type.isArray()) {
            result = readArray(null, node, type.getComponentType());
        } else {
            return readObject(null, node, type);
        }
        return (T) result;
    }

    public static <T> T readObject(JsonParser jp, JsonNode node, Class<T> type) throws IOException {
        final JsonNode data = tree(jp, node);
        if (isNull(data)) return null;
        if (ValueHelper.isPrimitiveWrapperClass(type) || type.isEnum()) return readValue(data, type);
        final ObjectMap<T> map = (ObjectMap<T>) (ObjectMap) ValueMapHolder.INSTANCE.getObjectMap(type);
        final T result = map != null ? map.create() : ValueHelper.create(type);
        if (map != null && data.isObject()) {
            final Iterator<Map.Entry<String, JsonNode>> fields = data.fields();
            while (fields.hasNext()) {
                final Map.Entry<String, JsonNode> field = fields.next();
                final JsonNode value = field.getValue();
                map.read(field.getKey(), result, parserOn(value), value);
            }
        }
        if (result instanceof CustomJsonable) {
            ((CustomJsonable) result).read(new JsonableReader(data));
        }
        if (result instanceof CustomAfterRead) {
            ((CustomAfterRead) result).afterRead();
        }
        return result;
    }

    public static <T> T[] readArray(JsonParser jp, JsonNode node, Class<T> type) throws IOException {
        final JsonNode data = tree(jp, node);
        if (isNull(data) || !data.isArray()) return null;
        final int size = data.size();
        final ObjectMap<T> map = ValueHelper.isPrimitiveWrapperClass(type) ? null
                : (ObjectMap<T>) (ObjectMap) ValueMapHolder.INSTANCE.getObjectMap(type);
        final T[] result = map != null ? map.createArray(size) : (T[]) Array.newInstance(type, size);
        for (int i = 0; i < size; i++) {
            result[i] = readValue(data.get(i), type);
        }
        return result;
    }

    // ---- scalars at the parser's current value ----

    public static int tryParseInteger(JsonParser jp) throws IOException {
        final JsonToken token = jp.currentToken();
        if (token == JsonToken.VALUE_NUMBER_INT || token == JsonToken.VALUE_NUMBER_FLOAT) return jp.getValueAsInt();
        if (token == JsonToken.VALUE_TRUE) return 1;
        if (token == JsonToken.VALUE_STRING) {
            try {
                return Integer.parseInt(jp.getText().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static long tryParseLong(JsonParser jp) throws IOException {
        final JsonToken token = jp.currentToken();
        if (token == JsonToken.VALUE_NUMBER_INT || token == JsonToken.VALUE_NUMBER_FLOAT) return jp.getValueAsLong();
        if (token == JsonToken.VALUE_TRUE) return 1;
        if (token == JsonToken.VALUE_STRING) {
            try {
                return Long.parseLong(jp.getText().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static float tryParseFloat(JsonParser jp) throws IOException {
        final JsonToken token = jp.currentToken();
        if (token == JsonToken.VALUE_NUMBER_INT || token == JsonToken.VALUE_NUMBER_FLOAT) return (float) jp.getValueAsDouble();
        if (token == JsonToken.VALUE_STRING) {
            try {
                return Float.parseFloat(jp.getText().trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        return 0f;
    }

    public static boolean tryParseBoolean(JsonParser jp) throws IOException {
        final JsonToken token = jp.currentToken();
        if (token == JsonToken.VALUE_TRUE) return true;
        if (token == JsonToken.VALUE_FALSE || token == JsonToken.VALUE_NULL || token == null) return false;
        if (token == JsonToken.VALUE_NUMBER_INT || token == JsonToken.VALUE_NUMBER_FLOAT) return jp.getValueAsInt() != 0;
        if (token == JsonToken.VALUE_STRING) {
            final String text = jp.getText().trim();
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        return false;
    }

    /**
     * ISO 8601 date or date-time to epoch milliseconds; 0 for null or text that does not parse. A
     * time without an offset is taken as UTC.
     */
    public static long tryParseIso8601Timestamp(String text) {
        if (text == null || text.isEmpty()) return 0;
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (DateTimeParseException ignored) {
        }
        try {
            return OffsetDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]XX"))
                    .toInstant().toEpochMilli();
        } catch (DateTimeParseException ignored) {
        }
        try {
            return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (DateTimeParseException ignored) {
        }
        try {
            return LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (DateTimeParseException ignored) {
        }
        return 0;
    }

    // ---- arrays and maps at the parser's current value ----

    public static int[] readIntArray(JsonParser jp) throws IOException {
        final JsonNode data = tree(jp, null);
        if (isNull(data) || !data.isArray()) return null;
        final int[] result = new int[data.size()];
        for (int i = 0; i < result.length; i++) result[i] = data.get(i).asInt();
        return result;
    }

    public static boolean[] readBooleanArray(JsonParser jp) throws IOException {
        final JsonNode data = tree(jp, null);
        if (isNull(data) || !data.isArray()) return null;
        final boolean[] result = new boolean[data.size()];
        for (int i = 0; i < result.length; i++) result[i] = toBoolean(data.get(i));
        return result;
    }

    public static Map<String, String> readStringMap(JsonParser jp) throws IOException {
        final JsonNode data = tree(jp, null);
        if (isNull(data) || !data.isObject()) return null;
        final Map<String, String> result = new HashMap<>();
        final Iterator<Map.Entry<String, JsonNode>> fields = data.fields();
        while (fields.hasNext()) {
            final Map.Entry<String, JsonNode> field = fields.next();
            final JsonNode value = field.getValue();
            result.put(field.getKey(), isNull(value) ? null : value.isValueNode() ? value.asText() : value.toString());
        }
        return result;
    }

    /**
     * Reads the array under key, whose elements are objects or JSON text of objects, as values of
     * the given class; an empty list when the key is absent.
     */
    public static <T> Collection<T> readStringArrayCollection(JsonNode node, String key, Class<T> type) {
        final Collection<T> result = new ArrayList<>();
        final JsonNode array = node == null ? null : node.get(key);
        if (isNull(array) || !array.isArray()) return result;
        for (JsonNode element : array) {
            try {
                final JsonNode value = element.isTextual() ? MAPPER.readTree(element.asText()) : element;
                final T item = readValue(value, type);
                if (item != null) result.add(item);
            } catch (IOException ignored) {
                // An element that is not valid JSON is left out.
            }
        }
        return result;
    }

    // ---- enums ----

    /**
     * Matches the token of a TokenizedEnum, else the constant's name, ignoring case. An unknown token
     * gives the enum's default (null unless it defines one).
     */
    public static <E extends Enum<E>> E readEnum(String token, Class<E> type) {
        final E[] constants = type.getEnumConstants();
        if (token == null || constants == null || constants.length == 0) return null;
        for (E constant : constants) {
            if (constant instanceof TokenizedEnum) {
                if (token.equalsIgnoreCase(((TokenizedEnum<?>) constant).getToken())) return constant;
            } else if (token.equalsIgnoreCase(constant.name()) || token.equalsIgnoreCase(constant.toString())) {
                return constant;
            }
        }
        if (constants[0] instanceof TokenizedEnum) {
            return ((TokenizedEnum<E>) constants[0]).getDefault();
        }
        return null;
    }

    public static <E extends Enum<E>> E[] readEnumArray(JsonParser jp, Class<E> type) throws IOException {
        final JsonNode data = tree(jp, null);
        if (isNull(data) || !data.isArray()) return null;
        final E[] result = (E[]) Array.newInstance(type, data.size());
        for (int i = 0; i < result.length; i++) {
            result[i] = readEnum(data.get(i).asText(), type);
        }
        return result;
    }
}

/*
 * Converts a string to a JSON value of the named type and stores it under the key. An unrecognised
 * type name yields null, and putOpt then leaves the object unchanged.
 */
package ru.valvonex.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static JSONObject fillJsonWithTypedValue(JSONObject json, String key, String value, String type) throws JSONException {
        json.putOpt(key, getTypedJsonValue(value, type));
        return json;
    }

    private static Object getTypedJsonValue(String value, String type) {
        switch (type) {
            case "integer":
                // Unparseable text throws NumberFormatException here, as Float.valueOf does below;
                // Boolean.valueOf never throws and gives false for anything but "true", ignoring
                // case.
                return Integer.valueOf(value);
            case "boolean":
                return Boolean.valueOf(value);
            case "float":
                return Float.valueOf(value);
            case "string":
                return value;
            default:
                return null;
        }
    }
}

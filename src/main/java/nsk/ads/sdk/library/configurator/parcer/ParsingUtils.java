/*
 * Static helpers that each read one typed value from a JSONObject. On a JSONException they print
 * the stack trace and return the caller's default instead of throwing. All the parsers in this
 * package use them for optional keys.
 */
package nsk.ads.sdk.library.configurator.parcer;

import org.json.JSONException;
import org.json.JSONObject;

class ParsingUtils {

    public ParsingUtils() {}

    public static boolean getJsonBooleanSafeOrDefault(JSONObject jsonObject, String key, boolean defaultValue) {

        try {

            return jsonObject.getBoolean(key);

        }
        catch (JSONException e) {

            e.printStackTrace();

            return defaultValue;
        }
    }

    public static int getJsonIntSafeOrDefault(JSONObject jsonObject, String key, int defaultValue) {

        try {

            return jsonObject.getInt(key);

        }
        catch (JSONException e) {

            e.printStackTrace();

            return defaultValue;
        }
    }

    public static String getJsonStringSafeOrDefault(JSONObject jsonObject, String key, String defaultValue) {

        try {

            String result = jsonObject.getString(key);

            // A value that reads as the text "null" is treated like a missing key, so the caller
            // gets its default rather than the string "null".
            if (result.equals("null"))
                throw new JSONException("Value is null, " + key);
            else
                return result;
        }
        catch (JSONException e) {

            e.printStackTrace();

            return defaultValue;
        }
    }
}

/*
 * Reads a string, int or boolean from a JSONObject. On a JSONException it prints the stack trace
 * and returns a fallback instead of throwing.
 */
package tv.beltenia.app.payment

import org.json.JSONException
import org.json.JSONObject

class PaymentModule {
    companion object {
        @JvmStatic
        fun getJsonStringSafeOrDefault(key: String, json: JSONObject): String {
            var result = ""

            try {
                result = json.getString(key)

                // A stored literal "null" string is treated as missing, so the method returns "".
                if (result == "null") {
                    throw JSONException("Value is null, $key")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                result = ""
            }

            return result
        }

        @JvmStatic
        fun getJsonIntSafeOrDefault(key: String, json: JSONObject): Int {
            // -1 comes back when the key is missing or its value can't be read as an int.
            var result = -1

            try {
                result = json.getInt(key)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return result
        }

        @JvmStatic
        fun getJsonBooleanSafeOrDefault(json: JSONObject, key: String, defaultValue: Boolean): Boolean {
            var result = defaultValue

            try {
                result = json.getBoolean(key)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return result
        }
    }
}

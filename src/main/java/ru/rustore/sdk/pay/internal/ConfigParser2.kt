/*
 * Turns the "config" object of a JSON root into a flat map of string keys and values, and returns
 * an empty map if there is no such key.
 */
package ru.rustore.sdk.pay.internal

import org.json.JSONObject

class ConfigParser2(private val logger: CrashLogger) {

    fun parseConfig(root: JSONObject): Map<String, String> {
        return runCatching {
            if (!root.has(KEY_CONFIG)) return emptyMap()

            buildMap {
                val configObject = root.getJSONObject(KEY_CONFIG)
                configObject.keys().forEach { key ->
                    put(key, configObject.getString(key))
                }
            }
        }.getOrElse {
            logger.report(it)
            return emptyMap()
        }


    }

    private companion object {
        private const val KEY_CONFIG = "config"
    }
}

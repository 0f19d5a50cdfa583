/*
 * Converts JsConfigProvider.ProdConfigs to and from a JSON object with eight required fields.
 * fromJson walks the object once and matches each name against the fixed options table. It decodes
 * each value with one of three shared per-type adapters, rejects explicit nulls at once and skips
 * unknown names. Fields that never appeared are reported only after the whole object has been
 * read. toJson writes all eight fields in one fixed order.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class JsConfigProvider_ProdConfigsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsConfigProvider.ProdConfigs>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches 0–7
     * depend on this order; reordering names without renumbering the branches puts values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apiKey", "webSocketUrl", "isNeedSegmentStats", "features",
        "version", "isNeedSegmentUploadStat", "isNeedPeerOpen", "isNeedPeerClose")

    /**
     * One String adapter serves apiKey, webSocketUrl and version.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "apiKey")

    /**
     * Uses the primitive boolean type; it is shared by all four flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isNeedSegmentStats")

    /**
     * Types.arrayOf builds the Array<String> type that Moshi needs to look up the array adapter.
     */
    private val arrayOfStringAdapter: JsonAdapter<Array<String>> = moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "features")

    override fun fromJson(reader: JsonReader): JsConfigProvider.ProdConfigs {
        // A null local means that key has not been seen yet; the checks after endObject rely on
        // this.
        var apiKey: String? = null
        var webSocketUrl: String? = null
        var isNeedSegmentStats: Boolean? = null
        var features: Array<String>? = null
        var version: String? = null
        var isNeedSegmentUploadStat: Boolean? = null
        var isNeedPeerOpen: Boolean? = null
        var isNeedPeerClose: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once through unexpectedNull; if a key appears
                // twice, the later value overwrites the earlier one.
                0 -> apiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiKey",
                    "apiKey", reader)
                1 -> webSocketUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketUrl",
                    "webSocketUrl", reader)
                2 -> isNeedSegmentStats = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNeedSegmentStats",
                    "isNeedSegmentStats", reader)
                3 -> features = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features",
                    "features", reader)
                4 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                    "version", reader)
                5 -> isNeedSegmentUploadStat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNeedSegmentUploadStat", "isNeedSegmentUploadStat", reader)
                6 -> isNeedPeerOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNeedPeerOpen",
                    "isNeedPeerOpen", reader)
                7 -> isNeedPeerClose = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNeedPeerClose", "isNeedPeerClose", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This runs before the required-field checks, so a missing field is only reported once the
        // whole object has been consumed.
        reader.endObject()

        // Only the first absent field in this order is reported, e.g. {"apiKey":"k"} fails naming
        // webSocketUrl even though six other fields are also missing.
        if (apiKey == null) {
            throw Util.missingProperty("apiKey", "apiKey", reader)
        }
        if (webSocketUrl == null) {
            throw Util.missingProperty("webSocketUrl", "webSocketUrl", reader)
        }
        if (isNeedSegmentStats == null) {
            throw Util.missingProperty("isNeedSegmentStats", "isNeedSegmentStats", reader)
        }
        if (features == null) {
            throw Util.missingProperty("features", "features", reader)
        }
        if (version == null) {
            throw Util.missingProperty("version", "version", reader)
        }
        if (isNeedSegmentUploadStat == null) {
            throw Util.missingProperty("isNeedSegmentUploadStat", "isNeedSegmentUploadStat", reader)
        }
        if (isNeedPeerOpen == null) {
            throw Util.missingProperty("isNeedPeerOpen", "isNeedPeerOpen", reader)
        }
        if (isNeedPeerClose == null) {
            throw Util.missingProperty("isNeedPeerClose", "isNeedPeerClose", reader)
        }

        // Every local is known to be non-null here, so each one smart-casts to its non-null type.
        return JsConfigProvider.ProdConfigs(
            apiKey = apiKey,
            webSocketUrl = webSocketUrl,
            isNeedSegmentStats = isNeedSegmentStats,
            features = features,
            version = version,
            isNeedSegmentUploadStat = isNeedSegmentUploadStat,
            isNeedPeerOpen = isNeedPeerOpen,
            isNeedPeerClose = isNeedPeerClose)
    }

    /**
     * Writes every field, including features, through the same adapters that fromJson uses, so the
     * output can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: JsConfigProvider.ProdConfigs?) {
        // Null is rejected here; callers needing null output must wrap the adapter with
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiKey")
        stringAdapter.toJson(writer, value_.apiKey)
        writer.name("webSocketUrl")
        stringAdapter.toJson(writer, value_.webSocketUrl)
        writer.name("isNeedSegmentStats")
        booleanAdapter.toJson(writer, value_.isNeedSegmentStats)
        writer.name("features")
        arrayOfStringAdapter.toJson(writer, value_.features)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("isNeedSegmentUploadStat")
        booleanAdapter.toJson(writer, value_.isNeedSegmentUploadStat)
        writer.name("isNeedPeerOpen")
        booleanAdapter.toJson(writer, value_.isNeedPeerOpen)
        writer.name("isNeedPeerClose")
        booleanAdapter.toJson(writer, value_.isNeedPeerClose)
        writer.endObject()
    }

    /**
     * Gives the adapter a fixed label that names the target type.
     */
    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("JsConfigProvider.ProdConfigs")
            append(')')
        }
    }
}

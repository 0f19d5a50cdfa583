/*
 * Reads and writes JsHandlerError as a JSON object with the keys status, code and reason. fromJson
 * matches each name against a fixed option list and records in a bitmask whether status was seen.
 * It then calls the primary constructor, or, when status is absent, a reflected constructor that
 * applies the default. toJson writes the three fields in a fixed order using the string and int
 * adapters. The reflected constructor is looked up once and cached in a volatile field.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class JsHandlerErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JsHandlerError>() {

    private val options = JsonReader.Options.of("status", "code", "reason")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "status"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.java, emptySet(), "code"
    )

    @Volatile
    private var constructorRef: Constructor<JsHandlerError>? = null

    override fun fromJson(reader: JsonReader): JsHandlerError {
        reader.beginObject()
        var status: String? = null
        var code: Int? = null
        var reason: String? = null
        // Bit 0 set means status was not read, and clearing it marks status as present; for
        // example, input containing status leaves mask at 0xfffffffe and takes the direct
        // constructor path.
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for an unknown key, whose name and
            // value are both skipped.
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> reason = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reason", "reason", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Status was read on this path, so the cast holds; code and reason have no defaults, so
        // either one missing throws missingProperty.
        if (mask == 0xfffffffe.toInt()) {
            return JsHandlerError(
                status as String,
                code ?: throw Util.missingProperty("code", "code", reader),
                reason ?: throw Util.missingProperty("reason", "reason", reader))
        } else {
            // This constructor takes the three fields, the mask and a marker; concurrent callers
            // may each reflect it before one of them caches it.
            val localConstructor = constructorRef ?:
                JsHandlerError::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            return localConstructor.newInstance(
                status,
                code ?: throw Util.missingProperty("code", "code", reader),
                reason ?: throw Util.missingProperty("reason", "reason", reader),
                mask,
                /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: JsHandlerError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("JsHandlerError").append(')')
        }
    }
}

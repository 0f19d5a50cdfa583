/*
 * Converts DownloadRequestDataDto to and from a JSON object with eight keys. fromJson keeps one
 * nullable local per field and fills them in whatever key order arrives, skipping unknown keys and
 * letting a repeated key overwrite the earlier value. The six required fields reject null as each
 * is read, and reject absence only after the object closes; timeout and headers accept both.
 * toJson names all eight keys in declaration order, and whether a null timeout or headers appears
 * in the output depends on the writer's serializeNulls setting.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DownloadRequestDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DownloadRequestDataDto>() {
    /**
     * This order defines the selectName indices used in fromJson, url 0 through headers 7;
     * reordering either side mismatches the fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("url", "uri", "quality", "type", "duration", "bufferSize", "timeout", "headers")

    /**
     * Shared by url and uri.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Shared by quality and type.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quality")

    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "duration")

    val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "bufferSize")

    /**
     * javaObjectType gives the boxed Long, whose adapter accepts JSON null, unlike the primitive
     * long adapter used for duration.
     */
    val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "timeout")

    /**
     * Values come from Moshi's Object adapter, so a header such as {"X-Retry": 3} arrives as the
     * Double 3.0.
     */
    val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "headers")

    override fun toJson(writer: JsonWriter, params: DownloadRequestDataDto?) {
        // Writing null throws; wrap this adapter with nullSafe() to emit a JSON null.
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, params.url)
        writer.name("uri")
        stringAdapter.toJson(writer, params.uri)
        writer.name("quality")
        intAdapter.toJson(writer, params.quality)
        writer.name("type")
        intAdapter.toJson(writer, params.type)
        writer.name("duration")
        longAdapter.toJson(writer, params.duration)
        writer.name("bufferSize")
        floatAdapter.toJson(writer, params.bufferSize)
        writer.name("timeout")
        nullableLongAdapter.toJson(writer, params.timeout)
        writer.name("headers")
        nullableMapOfStringAnyAdapter.toJson(writer, params.headers)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DownloadRequestDataDto {
        var url: String? = null
        var uri: String? = null
        var quality: Int? = null
        var type: Int? = null
        var duration: Long? = null
        var bufferSize: Float? = null
        var timeout: Long? = null
        // For the required fields, null means the key has not been seen yet; for timeout and
        // headers it may also be the final value.
        var headers: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                }
                1 -> {
                    uri = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uri", "uri", reader)
                }
                2 -> {
                    quality = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quality", "quality", reader)
                }
                3 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
                4 -> {
                    duration = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                }
                5 -> {
                    bufferSize = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bufferSize", "bufferSize", reader)
                }
                6 -> {
                    // There is no null check, so an explicit null and an absent key both leave
                    // timeout null.
                    timeout = nullableLongAdapter.fromJson(reader)
                }
                7 -> {
                    headers = nullableMapOfStringAnyAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Absent required keys throw here in parameter order; for example,
        // {"url":"a","uri":"b","quality":1,"type":2,"bufferSize":0.5} fails on duration, while
        // leaving out timeout and headers still succeeds.
        return DownloadRequestDataDto(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            uri = uri ?: throw Util.missingProperty("uri", "uri", reader),
            quality = quality ?: throw Util.missingProperty("quality", "quality", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            bufferSize = bufferSize ?: throw Util.missingProperty("bufferSize", "bufferSize", reader),
            timeout = timeout,
            headers = headers
        )
    }

    override fun toString() = "GeneratedJsonAdapter(DownloadRequestDataDto)"
}

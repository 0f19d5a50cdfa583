/*
 * Converts CdnSegmentDownloadParams to and from a JSON object with the keys segmentId, type and
 * url. fromJson accepts the keys in any order, skips unknown keys and keeps the last value when a
 * key repeats. It builds the object only after the closing brace, so a JSON null fails as soon as
 * it is read, while a missing key fails only once the object is closed.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId

class CdnSegmentDownloadParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CdnSegmentDownloadParams>() {
    /**
     * Positions here must match the when branches in fromJson: segmentId is 0, type is 1 and url
     * is 2.
     */
    val options: JsonReader.Options = JsonReader.Options.of("segmentId", "type", "url")

    val segmentIdAdapter: JsonAdapter<SegmentId> =
        moshi.adapter(SegmentId::class.java, emptySet(), "segmentId")

    /**
     * One String adapter serves both type and url.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toJson(writer: JsonWriter, params: CdnSegmentDownloadParams?) {
        // Writing null throws; callers that want a JSON null must wrap this adapter with
        // nullSafe().
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segmentId")
        segmentIdAdapter.toJson(writer, params.segmentId)
        writer.name("type")
        stringAdapter.toJson(writer, params.type)
        writer.name("url")
        stringAdapter.toJson(writer, params.url)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CdnSegmentDownloadParams {
        var segmentId: String? = null
        var type: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The id is held as its raw string and wrapped in a new SegmentId only when
                    // the object is built.
                    segmentId = segmentIdAdapter.fromJson(reader)?.value
                        ?: throw Util.unexpectedNull("segmentId", "segmentId", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                }
            }
        }
        reader.endObject()
        // Absent keys throw here, after endObject; for example, an object with only segmentId and
        // type fails on url.
        return CdnSegmentDownloadParams(
            segmentId = SegmentId(segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader)),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toString() = "GeneratedJsonAdapter(CdnSegmentDownloadParams)"
}

/*
 * Converts SegmentPayloadRequestParams to and from JSON with the keys segmentId and ws. fromJson
 * records in mask0 whether ws was present. If it was, the constructor is called directly with the
 * read value; if not, a reflected defaults constructor is used so the class's own default for ws
 * applies. segmentId has no default and must always be present.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
internal class SegmentPayloadRequestParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentPayloadRequestParams>() {

    /**
     * Index 0 is segmentId and 1 is ws, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("segmentId", "ws")

    private val segmentIdAdapter: JsonAdapter<SegmentId> =
        moshi.adapter<SegmentId>(SegmentId::class.java, emptySet(), "segmentId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "ws")

    @Volatile
    private var constructorRef: Constructor<SegmentPayloadRequestParams>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SegmentPayloadRequestParams)"

    override fun fromJson(reader: JsonReader): SegmentPayloadRequestParams {
        var segmentId_: SegmentId? = null
        var ws: Boolean = false
        // Bit 1 is cleared once "ws" was read, so its default is not applied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) { when (reader.selectName(this.options)) {
                0 -> segmentId_ =
                    segmentIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("segmentId", "segmentId", reader)
                1 -> {
                    ws = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ws", "ws",
                            reader)
                    // 0xfffffffd is -1 with only the bit of value 2 cleared, which is the bit for
                    // ws, the second constructor parameter.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                } } }
        reader.endObject()
        // Example: {"segmentId":…,"ws":true} leaves mask0 at 0xfffffffd and takes this path.
        // {"segmentId":…} leaves mask0 at -1 and goes to the else branch.
        if (mask0 == 0xfffffffd.toInt()) {
            return SegmentPayloadRequestParams(
                segmentId = segmentId_
                    ?: throw Util.missingProperty("segmentId", "segmentId", reader),
                ws = ws
            )
        } else {
            // Missing fields are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<SegmentPayloadRequestParams> = this.constructorRef
                ?: SegmentPayloadRequestParams::class.java.getDeclaredConstructor(
                    SegmentId::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are segmentId, the ws placeholder, the mask naming the parameters to
            // default, and null for the marker parameter. The ws value passed is ignored because
            // its mask bit is still set.
            return localConstructor.newInstance(
                segmentId_ ?: throw Util.missingProperty("segmentId", "segmentId", reader),
                ws,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SegmentPayloadRequestParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segmentId")
        segmentIdAdapter.toJson(writer, value_.segmentId)
        writer.name("ws")
        booleanAdapter.toJson(writer, value_.ws)
        writer.endObject()
    }
}

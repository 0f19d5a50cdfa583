/*
 * Reads and writes SegmentStatResultDto as a JSON object with fourteen named fields. Moshi
 * supplies one adapter per value type, and every property of that type shares it. fromJson gathers
 * each field into a nullable local and checks them all only while building the object, so a
 * missing required field fails after the whole object has been read. When targetId is absent, a
 * bitmask sends construction through a reflective default-arguments constructor, cached in a
 * volatile field, so the data class's own default for targetId applies. toJson writes every field
 * in declaration order.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

internal class SegmentStatResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SegmentStatResultDto>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns the
     * position of the matched name, so 0 is skippedPdnSize and 13 is mode, and reordering one list
     * without the other assigns values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "skippedPdnSize",
        "flags",
        "active",
        "haves",
        "swarmSize",
        "swarmSizeTotal",
        "segmentId",
        "sourceId",
        "targetId",
        "waitTimeout",
        "downloadTimeout",
        "size",
        "connected",
        "mode",
    )

    /**
     * The boxed Long type lets a JSON null through and stores it as null; this is the only
     * property read without an unexpectedNull check.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet<Annotation>(),
        "skippedPdnSize",
    )

    /**
     * This adapter and the ones below are shared by every property of their type; this one serves
     * flags, waitTimeout, downloadTimeout and size, and the trailing name argument names only the
     * first of them.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "flags",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "active",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "haves",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "segmentId",
    )

    /**
     * The constructor is looked up lazily and reused across calls; it is volatile so other threads
     * see a value one thread wrote, and two threads that race both just perform the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentStatResultDto>? = null

    /**
     * Fields may arrive in any order and unknown ones are ignored; a null value for any field but
     * skippedPdnSize throws at once, while a required field that is absent throws only when the
     * object is built.
     */
    override fun fromJson(reader: JsonReader): SegmentStatResultDto {
        var skippedPdnSize: Long? = null
        var flags: Long? = null
        var active: Boolean? = null
        var haves: Int? = null
        var swarmSize: Int? = null
        var swarmSizeTotal: Int? = null
        var segmentId: String? = null
        var sourceId: String? = null
        var targetId: String = ""
        var waitTimeout: Long? = null
        var downloadTimeout: Long? = null
        var size: Long? = null
        var connected: Boolean? = null
        var mode: Int? = null
        // There is one bit per constructor parameter, all set at the start; a set bit tells the
        // default-arguments constructor to use the declared default, and only bit 8 (targetId, the
        // ninth parameter) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> skippedPdnSize = nullableLongAdapter.fromJson(reader)

                1 -> {
                    flags = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flags", "flags", reader)
                }

                2 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
                }

                3 -> {
                    haves = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("haves", "haves", reader)
                }

                4 -> {
                    swarmSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("swarmSize", "swarmSize", reader)
                }

                5 -> {
                    swarmSizeTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("swarmSizeTotal", "swarmSizeTotal", reader)
                }

                6 -> {
                    segmentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentId", "segmentId", reader)
                }

                7 -> {
                    sourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId", "sourceId", reader)
                }

                8 -> {
                    targetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetId", "targetId", reader)
                    // Worked bits: -1 is 0xFFFFFFFF, and ANDing it with 0xFFFFFEFF gives
                    // 0xFFFFFEFF, the exact value checked after the loop; a repeated targetId key
                    // leaves the same mask and keeps the last value.
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    waitTimeout = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitTimeout", "waitTimeout", reader)
                }

                10 -> {
                    downloadTimeout = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadTimeout", "downloadTimeout", reader)
                }

                11 -> {
                    size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                }

                12 -> {
                    connected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connected", "connected", reader)
                }

                13 -> {
                    mode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
                }

                -1 -> {
                    // selectName does not consume a name it fails to match, so the name has to be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit 8 means targetId was read, so the plain constructor can be used
        if (mask0 == 0xFFFFFEFF.toInt()) {
            // This is a direct call: targetId holds the string that was read, so no defaults are
            // needed, and each required local is unwrapped here, throwing missingProperty for the
            // first one never seen.
            @Suppress("UNCHECKED_CAST")
            return SegmentStatResultDto(
                skippedPdnSize,
                flags ?: throw Util.missingProperty("flags", "flags", reader),
                active ?: throw Util.missingProperty("active", "active", reader),
                haves ?: throw Util.missingProperty("haves", "haves", reader),
                swarmSize ?: throw Util.missingProperty("swarmSize", "swarmSize", reader),
                swarmSizeTotal ?: throw Util.missingProperty("swarmSizeTotal", "swarmSizeTotal", reader),
                segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
                sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
                targetId,
                waitTimeout ?: throw Util.missingProperty("waitTimeout", "waitTimeout", reader),
                downloadTimeout ?: throw Util.missingProperty("downloadTimeout", "downloadTimeout", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                connected ?: throw Util.missingProperty("connected", "connected", reader),
                mode ?: throw Util.missingProperty("mode", "mode", reader),
            )
        } else {
            // This branch is reached only when targetId was absent, which leaves mask0 at -1; the
            // lookup lists the fourteen property types, then an Int for the mask, then the marker
            // type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SegmentStatResultDto> = this.constructorRef ?: SegmentStatResultDto::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Because mask0 has bit 8 set, targetId takes its declared default of an empty string
            // and the value passed in its slot is ignored; the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                skippedPdnSize,
                flags ?: throw Util.missingProperty("flags", "flags", reader),
                active ?: throw Util.missingProperty("active", "active", reader),
                haves ?: throw Util.missingProperty("haves", "haves", reader),
                swarmSize ?: throw Util.missingProperty("swarmSize", "swarmSize", reader),
                swarmSizeTotal ?: throw Util.missingProperty("swarmSizeTotal", "swarmSizeTotal", reader),
                segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
                sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
                targetId,
                waitTimeout ?: throw Util.missingProperty("waitTimeout", "waitTimeout", reader),
                downloadTimeout ?: throw Util.missingProperty("downloadTimeout", "downloadTimeout", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                connected ?: throw Util.missingProperty("connected", "connected", reader),
                mode ?: throw Util.missingProperty("mode", "mode", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SegmentStatResultDto?) {
        // A null value is refused with NullPointerException instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fourteen names are written in the same order as options, including targetId even
        // when it is empty.
        writer.beginObject()
        writer.name("skippedPdnSize")
        nullableLongAdapter.toJson(writer, value.skippedPdnSize)
        writer.name("flags")
        longAdapter.toJson(writer, value.flags)
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.name("haves")
        intAdapter.toJson(writer, value.haves)
        writer.name("swarmSize")
        intAdapter.toJson(writer, value.swarmSize)
        writer.name("swarmSizeTotal")
        intAdapter.toJson(writer, value.swarmSizeTotal)
        writer.name("segmentId")
        stringAdapter.toJson(writer, value.segmentId)
        writer.name("sourceId")
        stringAdapter.toJson(writer, value.sourceId)
        writer.name("targetId")
        stringAdapter.toJson(writer, value.targetId)
        writer.name("waitTimeout")
        longAdapter.toJson(writer, value.waitTimeout)
        writer.name("downloadTimeout")
        longAdapter.toJson(writer, value.downloadTimeout)
        writer.name("size")
        longAdapter.toJson(writer, value.size)
        writer.name("connected")
        booleanAdapter.toJson(writer, value.connected)
        writer.name("mode")
        intAdapter.toJson(writer, value.mode)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 42 is the exact length of the result: 21 characters of
        // "GeneratedJsonAdapter(", 20 of "SegmentStatResultDto" and the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(")
            append("SegmentStatResultDto")
            append(')')
        }
    }
}

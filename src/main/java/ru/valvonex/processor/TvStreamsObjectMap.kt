/*
 * Converts TvStreams between JSON, a Parcel and copies, and supplies its equality, hashing and
 * text form. TvStreams holds arrays of PixelAudit, TvStream and Watermark records plus a watchid
 * string. The array fields are passed to JacksonJsoner, Serializer and Copier together with their
 * element class. The keyed JSON read fills one field per call, while the Parcel read and write
 * move all four fields in one shared order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.tv.TvStream
import ru.valvonex.models.tv.TvStreams
import java.util.Arrays

class TvStreamsObjectMap : ObjectMap<TvStreams> {

    override fun getCurrentVersion() = -1118430484

    override fun create() = TvStreams()

    override fun createArray(size: Int): Array<TvStreams?> = arrayOfNulls(size)

    /**
     * One JSON key differs from its property name: "pixelaudit" fills pixel_audits, so renaming
     * either side breaks the match. Unknown keys return false so the caller can deal with them.
     */
    override fun read(fieldName: String, obj: TvStreams, parser: JsonParser, fallback: JsonNode?): Boolean {
        when (fieldName) {
            "pixelaudit" -> {
                obj.pixel_audits = JacksonJsoner.readArray(parser, fallback, PixelAudit::class.java)
                return true
            }
            "streams" -> {
                obj.streams = JacksonJsoner.readArray(parser, fallback, TvStream::class.java)
                return true
            }
            "watchid" -> {
                obj.watchid = parser.valueAsString?.intern() ?: ""
                return true
            }
            "watermark" -> {
                obj.watermark = JacksonJsoner.readArray(parser, fallback, Watermark::class.java)
                return true
            }
            else -> return false
        }
    }

    /**
     * The order must match write: pixel_audits, streams, watchid, watermark. Because the string
     * sits between arrays, reordering in one method alone misaligns every later field.
     */
    override fun read(obj: TvStreams, parcel: Parcel) {
        obj.pixel_audits = Serializer.readArray(parcel, PixelAudit::class.java)
        obj.streams = Serializer.readArray(parcel, TvStream::class.java)
        obj.watchid = parcel.readString()?.intern() ?: ""
        obj.watermark = Serializer.readArray(parcel, Watermark::class.java)
    }

    override fun write(obj: TvStreams, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.pixel_audits, PixelAudit::class.java)
        Serializer.writeArray(parcel, obj.streams, TvStream::class.java)
        parcel.writeString(obj.watchid ?: "")
        Serializer.writeArray(parcel, obj.watermark, Watermark::class.java)
    }

    /**
     * watchid is shared as an immutable String, and each array is passed to Copier.cloneArray with
     * its element class instead of being assigned.
     */
    override fun clone(source: TvStreams): TvStreams {
        val obj = this.create()

        obj.pixel_audits = Copier.cloneArray(source.pixel_audits, PixelAudit::class.java)
        obj.streams = Copier.cloneArray(source.streams, TvStream::class.java)
        obj.watchid = source.watchid
        obj.watermark = Copier.cloneArray(source.watermark, Watermark::class.java)
        return obj
    }

    override fun hashCode(obj: TvStreams): Int {
        var hash = 1
        hash = 31 * hash + Arrays.hashCode(obj.pixel_audits)
        hash = 31 * hash + Arrays.hashCode(obj.streams)
        hash = 31 * hash + java.util.Objects.hashCode(obj.watchid)
        hash = 31 * hash + Arrays.hashCode(obj.watermark)

        return hash
    }

    /**
     * Arrays compare element by element through each element's own equals, with two null arrays
     * counted as equal. hashCode folds the same four fields, so equal values hash alike.
     */
    override fun equals(a: TvStreams, b: TvStreams): Boolean {
        if (!java.util.Arrays.equals(a.pixel_audits, b.pixel_audits)) return false
        if (!java.util.Arrays.equals(a.streams, b.streams)) return false
        if (a.watchid != b.watchid) return false
        if (!java.util.Arrays.equals(a.watermark, b.watermark)) return false

        return true
    }

    override fun toString(obj: TvStreams) = buildString {
        append("{ ")
        append("_class_=").append("ru.valvonex.models.tv.TvStreams").append(", ")
        append("pixel_audits=").append(java.util.Arrays.toString(obj.pixel_audits)).append(", ")
        append("streams=").append(java.util.Arrays.toString(obj.streams)).append(", ")
        append("watchid=").append(java.util.Objects.toString(obj.watchid)).append(", ")
        append("watermark=").append(java.util.Arrays.toString(obj.watermark))
        append(" }")
    }
}

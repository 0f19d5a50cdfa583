/*
 * Converts BroadcastStream to and from JSON and a Parcel, copies it, and gives it value equality,
 * a hash and a text form through the ObjectMap interface. Three of its five fields are arrays
 * (live streams, watermarks, pixel audits), so the Parcel, copy, equality, hash and text methods
 * all work on those arrays element by element. The JSON read fills one field per call, while the
 * Parcel read and write handle all five fields in one fixed order. equals and hashCode cover the
 * same fields in the same way, so streams that compare equal also hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.broadcast.BroadcastStream
import ru.valvonex.models.broadcast.LiveStream
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.content.Watermark

class BroadcastStreamObjectMap : ObjectMap<BroadcastStream> {

    override fun getCurrentVersion(): Int {
        return 1512472037
    }

    override fun create(): BroadcastStream {
        return BroadcastStream()
    }

    override fun createArray(count: Int): Array<BroadcastStream?> {
        return arrayOfNulls(count)
    }

    /**
     * Handles one JSON key per call. The key "pixelaudit" fills the property pixel_audits, so JSON
     * names and property names differ here. Any name not listed returns false and leaves dest
     * unchanged.
     */
    override fun read(fieldName: String, dest: BroadcastStream, json: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "streams" -> {
                dest.streams = JacksonJsoner.readArray(json, node, LiveStream::class.java)
                true
            }
            "watermark" -> {
                dest.watermark = JacksonJsoner.readArray(json, node, Watermark::class.java)
                true
            }
            "pixelaudit" -> {
                dest.pixel_audits = JacksonJsoner.readArray(json, node, PixelAudit::class.java)
                true
            }
            "id" -> {
                dest.id = JacksonJsoner.tryParseInteger(json)
                true
            }
            "watchid" -> {
                dest.watchid = json.valueAsString?.intern().orEmpty()
                true
            }
            else -> false
        }
    }

    /**
     * Reads fields in the same order that write emits them (id, pixel_audits, streams, watchid,
     * watermark), which is alphabetical by property and not the JSON order. The two methods must
     * change together.
     */
    override fun read(dest: BroadcastStream, parcel: Parcel) {
        dest.id = parcel.readInt()
        dest.pixel_audits = Serializer.readArray(parcel, PixelAudit::class.java)
        dest.streams = Serializer.readArray(parcel, LiveStream::class.java)
        dest.watchid = parcel.readString()?.intern().orEmpty()
        dest.watermark = Serializer.readArray(parcel, Watermark::class.java)
    }

    override fun write(src: BroadcastStream, parcel: Parcel) {
        parcel.writeInt(src.id)
        Serializer.writeArray(parcel, src.pixel_audits, PixelAudit::class.java)
        Serializer.writeArray(parcel, src.streams, LiveStream::class.java)
        // A null watchid is written as an empty string, so after a round trip it comes back as
        // empty and not null.
        parcel.writeString(src.watchid.orEmpty())
        Serializer.writeArray(parcel, src.watermark, Watermark::class.java)
    }

    /**
     * id and watchid are assigned directly because an Int and an immutable String need no copy.
     * Each array is passed to Copier.cloneArray instead of being assigned.
     */
    override fun clone(src: BroadcastStream): BroadcastStream {
        val res = create()
        res.id = src.id
        res.pixel_audits = Copier.cloneArray(src.pixel_audits, PixelAudit::class.java)
        res.streams = Copier.cloneArray(src.streams, LiveStream::class.java)
        res.watchid = src.watchid
        res.watermark = Copier.cloneArray(src.watermark, Watermark::class.java)
        return res
    }

    /**
     * Arrays.hashCode mixes the element hashes and gives 0 for a null array, which matches the
     * element-wise Arrays.equals used in equals. With id 7 and all other fields null: 38, 1178,
     * 36518, 1132058, 35093798.
     */
    override fun hashCode(obj: BroadcastStream): Int {
        val prime = 31
        var result = 1
        result = prime * result + obj.id
        result = prime * result + java.util.Arrays.hashCode(obj.pixel_audits)
        result = prime * result + java.util.Arrays.hashCode(obj.streams)
        result = prime * result + java.util.Objects.hashCode(obj.watchid)
        result = prime * result + java.util.Arrays.hashCode(obj.watermark)
        return result
    }

    override fun equals(obj1: BroadcastStream, obj2: BroadcastStream): Boolean {
        return obj1.id == obj2.id
                && java.util.Arrays.equals(obj1.pixel_audits, obj2.pixel_audits)
                && java.util.Arrays.equals(obj1.streams, obj2.streams)
                && java.util.Objects.equals(obj1.watchid, obj2.watchid)
                && java.util.Arrays.equals(obj1.watermark, obj2.watermark)
    }

    /**
     * Arrays.toString prints each element, not the identity of the array.
     */
    override fun toString(obj: BroadcastStream): String {
        return "{ _class_=ru.valvonex.models.broadcast.BroadcastStream, id=${obj.id}, pixel_audits=${java.util.Arrays.toString(obj.pixel_audits)}, streams=${java.util.Arrays.toString(obj.streams)}, watchid=${obj.watchid}, watermark=${java.util.Arrays.toString(obj.watermark)} }"
    }
}

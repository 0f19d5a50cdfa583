/*
 * Binds TvCast to a JSON reader, a Parcel byte stream and value operations, all driven by the same
 * ten fields. The JSON read handles one field name per call and fills a TvCast made by create().
 * The Parcel read and write walk the fields in one fixed order, so the two must change together.
 * Hashing, equality and toString each cover every field, so a new field has to be added to all of
 * them.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.tv.TvCast
import ru.valvonex.models.tv.TvImage
import java.util.Arrays
import java.util.Objects

class TvCastObjectMap : ObjectMap<TvCast> {

    override fun create(): TvCast = TvCast()

    override fun createArray(size: Int): Array<TvCast?> = arrayOfNulls<TvCast>(size)

    /**
     * Called once per JSON field name with the parser on that field's value. Returns true when the
     * name is one of the ten known fields and false for any other name, which leaves the value
     * unconsumed here.
     */
    override fun read(fieldName: String, obj: TvCast, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "category" -> {
                // getValueAsString gives null for a JSON null, and that is stored as an empty
                // string. Non-null text is interned, so a repeated value such as the same category
                // shares one String instance.
                obj.category = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "description" -> {
                obj.description = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "end" -> {
                obj.end = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "live" -> {
                obj.live = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "start" -> {
                obj.start = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "thumbs" -> {
                obj.thumbs = JacksonJsoner.readArray(json, node, TvImage::class.java)
                return true
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "tvchannel_id" -> {
                obj.tvchannel_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "tvchannel_title" -> {
                obj.tvchannel_title = json.getValueAsString()?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    /**
     * Reads fields in exactly the order write emits them. Reordering either method without the
     * other shifts every later field onto the wrong type, for example reading id's int where a
     * string is expected.
     */
    override fun read(obj: TvCast, parcel: Parcel) {
        obj.category = parcel.readString()?.intern() ?: ""
        obj.description = parcel.readString()?.intern() ?: ""
        obj.end = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.live = Serializer.readBoolean(parcel)
        obj.start = parcel.readString()?.intern() ?: ""
        obj.thumbs = Serializer.readArray(parcel, TvImage::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.tvchannel_id = parcel.readInt()
        obj.tvchannel_title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: TvCast, parcel: Parcel) {
        // Null text is written as an empty string. A null field therefore comes back from
        // read(obj, parcel) as "", and equals then treats the restored object as different from
        // the one that was written.
        parcel.writeString(obj.category ?: "")
        parcel.writeString(obj.description ?: "")
        parcel.writeString(obj.end ?: "")
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.live)
        parcel.writeString(obj.start ?: "")
        Serializer.writeArray(parcel, obj.thumbs, TvImage::class.java)
        parcel.writeString(obj.title ?: "")
        parcel.writeInt(obj.tvchannel_id)
        parcel.writeString(obj.tvchannel_title ?: "")
    }

    /**
     * Strings and numbers are assigned directly, which is enough for immutable values. Only thumbs
     * is routed through Copier.cloneArray, since assigning an array would leave both objects
     * holding the same mutable array.
     */
    override fun clone(source: TvCast): TvCast {
        val resultValue = create()
        resultValue.category = source.category
        resultValue.description = source.description
        resultValue.end = source.end
        resultValue.id = source.id
        resultValue.live = source.live
        resultValue.start = source.start
        resultValue.thumbs = Copier.cloneArray(source.thumbs, TvImage::class.java)
        resultValue.title = source.title
        resultValue.tvchannel_id = source.tvchannel_id
        resultValue.tvchannel_title = source.tvchannel_title
        return resultValue
    }

    /**
     * Folds each field into a running 31-multiplier hash, letting Int overflow wrap. live adds
     * 1231 or 1237, the values java.lang.Boolean uses, and thumbs adds Arrays.hashCode, which
     * depends on each TvImage's own hashCode.
     */
    override fun hashCode(obj: TvCast): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.category)
        result = 31 * result + Objects.hashCode(obj.description)
        result = 31 * result + Objects.hashCode(obj.end)
        result = 31 * result + obj.id
        result = 31 * result + if (obj.live) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.start)
        result = 31 * result + Arrays.hashCode(obj.thumbs)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + obj.tvchannel_id
        result = 31 * result + Objects.hashCode(obj.tvchannel_title)
        return result
    }

    /**
     * thumbs is compared element by element with Arrays.equals, so the result rests on TvImage
     * equality. Two null arrays also count as equal.
     */
    override fun equals(obj1: TvCast, obj2: TvCast): Boolean =
        Objects.equals(obj1.category, obj2.category) &&
        Objects.equals(obj1.description, obj2.description) &&
        Objects.equals(obj1.end, obj2.end) &&
        obj1.id == obj2.id &&
        obj1.live == obj2.live &&
        Objects.equals(obj1.start, obj2.start) &&
        Arrays.equals(obj1.thumbs, obj2.thumbs) &&
        Objects.equals(obj1.title, obj2.title) &&
        obj1.tvchannel_id == obj2.tvchannel_id &&
        Objects.equals(obj1.tvchannel_title, obj2.tvchannel_title)

    /**
     * Null text fields print as the word null, and thumbs prints each element's toString inside
     * brackets.
     */
    override fun toString(obj: TvCast): String =
        "{ _class_=ru.valvonex.models.tv.TvCast," +
        " category=" + Objects.toString(obj.category) +
        ", description=" + Objects.toString(obj.description) +
        ", end=" + Objects.toString(obj.end) +
        ", id=" + obj.id +
        ", live=" + obj.live +
        ", start=" + Objects.toString(obj.start) +
        ", thumbs=" + Arrays.toString(obj.thumbs) +
        ", title=" + Objects.toString(obj.title) +
        ", tvchannel_id=" + obj.tvchannel_id +
        ", tvchannel_title=" + Objects.toString(obj.tvchannel_title) +
        " }"

    override fun getCurrentVersion(): Int = -409362279
}

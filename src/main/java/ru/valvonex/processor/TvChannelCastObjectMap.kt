/*
 * Binds TvChannelCast, a channel id paired with an array of TvCast, to JSON, a Parcel stream and
 * value operations. The nested TvCast elements are read, written and copied by helper calls given
 * TvCast::class.java, not field by field here.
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
import ru.valvonex.models.tv.TvChannelCast
import java.util.Arrays

class TvChannelCastObjectMap : ObjectMap<TvChannelCast> {

    override fun create(): TvChannelCast = TvChannelCast()

    override fun createArray(size: Int): Array<TvChannelCast?> = arrayOfNulls<TvChannelCast>(size)

    /**
     * Only telecasts and tvchannel_id are recognized. Any other name returns false.
     */
    override fun read(fieldName: String, obj: TvChannelCast, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "telecasts" -> {
                obj.telecasts = JacksonJsoner.readArray(json, node, TvCast::class.java)
                return true
            }
            "tvchannel_id" -> {
                obj.tvchannel_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }

    /**
     * The array comes first and the id second, mirroring write. Swapping the order in only one
     * method would misread both fields.
     */
    override fun read(obj: TvChannelCast, parcel: Parcel) {
        obj.telecasts = Serializer.readArray(parcel, TvCast::class.java)
        obj.tvchannel_id = parcel.readInt()
    }

    override fun write(obj: TvChannelCast, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.telecasts, TvCast::class.java)
        parcel.writeInt(obj.tvchannel_id)
    }

    /**
     * Only telecasts goes through Copier, since assigning it directly would leave both objects
     * sharing one array.
     */
    override fun clone(source: TvChannelCast): TvChannelCast {
        val resultValue = create()
        resultValue.telecasts = Copier.cloneArray(source.telecasts, TvCast::class.java)
        resultValue.tvchannel_id = source.tvchannel_id
        return resultValue
    }

    /**
     * Array contents are hashed in order, so the same telecasts in a different order usually give
     * a different hash.
     */
    override fun hashCode(obj: TvChannelCast): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(obj.telecasts)
        result = 31 * result + obj.tvchannel_id
        return result
    }

    /**
     * Matches only when the ids agree and both telecasts arrays hold equal TvCast elements in the
     * same order, or both arrays are null.
     */
    override fun equals(obj1: TvChannelCast, obj2: TvChannelCast): Boolean =
        Arrays.equals(obj1.telecasts, obj2.telecasts) &&
        obj1.tvchannel_id == obj2.tvchannel_id

    override fun toString(obj: TvChannelCast): String =
        "{ _class_=ru.valvonex.models.tv.TvChannelCast," +
        " telecasts=" + Arrays.toString(obj.telecasts) +
        ", tvchannel_id=" + obj.tvchannel_id +
        " }"

    override fun getCurrentVersion(): Int = -887413284
}

/*
 * Converts BroadcastNotStartedPopup to and from JSON and a Parcel, copies it, and gives it value
 * equality, a hash and a text form through the ObjectMap interface. JSON arrives one field name
 * per call through the keyed read, while the Parcel read and write handle all three fields in one
 * fixed order. The equals, hashCode and toString methods cover the same three fields, so popups
 * that compare equal also hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.tv.BroadcastNotStartedPopup
import ru.valvonex.models.tv.TvChannel

class BroadcastNotStartedPopupObjectMap : ObjectMap<BroadcastNotStartedPopup> {

    override fun getCurrentVersion(): Int {
        return 1699763487
    }

    override fun create(): BroadcastNotStartedPopup {
        return BroadcastNotStartedPopup()
    }

    override fun createArray(count: Int): Array<BroadcastNotStartedPopup?> {
        return arrayOfNulls(count)
    }

    /**
     * Handles one JSON key per call; any name other than the three listed returns false and leaves
     * dest unchanged.
     */
    override fun read(fieldName: String, dest: BroadcastNotStartedPopup, json: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "isTvProgram" -> {
                dest.isTvProgram = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "tvChannel" -> {
                dest.tvChannel = JacksonJsoner.readObject(json, node, TvChannel::class.java)
                true
            }
            "startTime" -> {
                // A missing or null JSON value becomes an empty string instead of null, and intern
                // lets equal strings share one instance.
                dest.startTime = json.valueAsString?.intern().orEmpty()
                true
            }
            else -> false
        }
    }

    /**
     * Reads fields in the same order that write emits them (flag, start time, channel); changing
     * one order without the other would misread the stream.
     */
    override fun read(dest: BroadcastNotStartedPopup, parcel: Parcel) {
        dest.isTvProgram = Serializer.readBoolean(parcel)
        dest.startTime = parcel.readString()?.intern().orEmpty()
        dest.tvChannel = Serializer.read(parcel, TvChannel::class.java)
    }

    override fun write(src: BroadcastNotStartedPopup, parcel: Parcel) {
        Serializer.writeBoolean(parcel, src.isTvProgram)
        // A null startTime is written as an empty string, so after a Parcel round trip the field
        // is never null.
        parcel.writeString(src.startTime.orEmpty())
        Serializer.write(parcel, src.tvChannel, TvChannel::class.java)
    }

    override fun clone(src: BroadcastNotStartedPopup): BroadcastNotStartedPopup {
        val res = create()
        res.isTvProgram = src.isTvProgram
        res.startTime = src.startTime
        // startTime is shared because strings are immutable, but the channel is passed to
        // Copier.cloneObject instead of being assigned directly.
        res.tvChannel = Copier.cloneObject(src.tvChannel, TvChannel::class.java)
        return res
    }

    override fun hashCode(obj: BroadcastNotStartedPopup): Int {
        val prime = 31
        var result = 1
        // 1231 and 1237 are the values Boolean.hashCode uses. With isTvProgram false and both
        // other fields null (Objects.hashCode gives 0): 31*1+1237=1268, then 31*1268=39308, then
        // 31*39308=1218548.
        result = prime * result + if (obj.isTvProgram) 1231 else 1237
        result = prime * result + java.util.Objects.hashCode(obj.startTime)
        result = prime * result + java.util.Objects.hashCode(obj.tvChannel)
        return result
    }

    override fun equals(obj1: BroadcastNotStartedPopup, obj2: BroadcastNotStartedPopup): Boolean {
        return obj1.isTvProgram == obj2.isTvProgram
                && java.util.Objects.equals(obj1.startTime, obj2.startTime)
                && java.util.Objects.equals(obj1.tvChannel, obj2.tvChannel)
    }

    override fun toString(obj: BroadcastNotStartedPopup): String {
        return "{ _class_=ru.valvonex.models.tv.BroadcastNotStartedPopup, isTvProgram=${obj.isTvProgram}, startTime=${obj.startTime}, tvChannel=${obj.tvChannel} }"
    }
}

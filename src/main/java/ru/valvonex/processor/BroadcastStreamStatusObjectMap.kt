/*
 * Converts BroadcastStreamStatus, an enum status plus a video-stream flag, to and from JSON and a
 * Parcel, copies it, and gives it value equality, a hash and a text form through the ObjectMap
 * interface. The keyed JSON read sets one field per call, while the Parcel read and write handle
 * both fields in the same order. Because both fields are a value type or an enum, the copy assigns
 * them directly.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.broadcast.BroadcastStatus
import ru.valvonex.models.broadcast.BroadcastStreamStatus

class BroadcastStreamStatusObjectMap : ObjectMap<BroadcastStreamStatus> {

    override fun getCurrentVersion(): Int {
        return -1006974354
    }

    override fun create(): BroadcastStreamStatus {
        return BroadcastStreamStatus()
    }

    override fun createArray(count: Int): Array<BroadcastStreamStatus?> {
        return arrayOfNulls(count)
    }

    /**
     * Handles one JSON key per call; any other name returns false and leaves dest unchanged.
     */
    override fun read(fieldName: String, dest: BroadcastStreamStatus, json: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "status" -> {
                // The status comes from the token's text and is turned into a BroadcastStatus
                // constant by JacksonJsoner.readEnum.
                dest.status = JacksonJsoner.readEnum(json.valueAsString, BroadcastStatus::class.java)
                true
            }
            "videostream_status" -> {
                dest.videostream_status = JacksonJsoner.tryParseBoolean(json)
                true
            }
            else -> false
        }
    }

    /**
     * Reads the status first and then the flag, the same order write uses; reordering only one
     * side would misread the Parcel.
     */
    override fun read(dest: BroadcastStreamStatus, parcel: Parcel) {
        dest.status = Serializer.readEnum(parcel, BroadcastStatus::class.java)
        dest.videostream_status = Serializer.readBoolean(parcel)
    }

    override fun write(src: BroadcastStreamStatus, parcel: Parcel) {
        Serializer.writeEnum(parcel, src.status)
        Serializer.writeBoolean(parcel, src.videostream_status)
    }

    override fun clone(src: BroadcastStreamStatus): BroadcastStreamStatus {
        val res = create()
        res.status = src.status
        res.videostream_status = src.videostream_status
        return res
    }

    /**
     * A null status hashes to 0 through Objects.hashCode, and the flag uses Boolean.hashCode's
     * 1231/1237. With a null status and the flag true: 31*1+0=31, then 31*31+1231=2192.
     */
    override fun hashCode(obj: BroadcastStreamStatus): Int {
        val prime = 31
        var result = 1
        result = prime * result + java.util.Objects.hashCode(obj.status)
        result = prime * result + if (obj.videostream_status) 1231 else 1237
        return result
    }

    override fun equals(obj1: BroadcastStreamStatus, obj2: BroadcastStreamStatus): Boolean {
        return java.util.Objects.equals(obj1.status, obj2.status)
                && obj1.videostream_status == obj2.videostream_status
    }

    override fun toString(obj: BroadcastStreamStatus): String {
        return "{ _class_=ru.valvonex.models.broadcast.BroadcastStreamStatus, status=${obj.status}, videostream_status=${obj.videostream_status} }"
    }
}

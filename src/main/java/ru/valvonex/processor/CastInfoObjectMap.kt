/*
 * Converts CastInfo, an integer id, a string key and an enum type, to and from JSON and a Parcel,
 * copies it, and gives it value equality, a hash and a text form through the ObjectMap interface.
 * The keyed JSON read sets one field per call, while the Parcel read and write cover all three
 * fields in one shared order. equals and hashCode use the same three fields, so equal objects hash
 * alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.cast.CastInfo
import ru.valvonex.models.cast.CastInfoType

class CastInfoObjectMap : ObjectMap<CastInfo> {

    override fun getCurrentVersion(): Int {
        return -79409197
    }

    override fun create(): CastInfo {
        return CastInfo()
    }

    override fun createArray(count: Int): Array<CastInfo?> {
        return arrayOfNulls(count)
    }

    /**
     * Handles one JSON key per call; any name not listed returns false and leaves dest unchanged.
     */
    override fun read(fieldName: String, dest: CastInfo, json: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "type" -> {
                dest.type = JacksonJsoner.readEnum(json.valueAsString, CastInfoType::class.java)
                true
            }
            "key" -> {
                dest.key = json.valueAsString?.intern().orEmpty()
                true
            }
            "id" -> {
                dest.id = JacksonJsoner.tryParseInteger(json)
                true
            }
            else -> false
        }
    }

    /**
     * Reads id, key and type in the same order that write emits them, which differs from the JSON
     * key order; the two methods must stay in step.
     */
    override fun read(dest: CastInfo, parcel: Parcel) {
        dest.id = parcel.readInt()
        dest.key = parcel.readString()?.intern().orEmpty()
        dest.type = Serializer.readEnum(parcel, CastInfoType::class.java)
    }

    override fun write(src: CastInfo, parcel: Parcel) {
        parcel.writeInt(src.id)
        // A null key is written as an empty string, so a round trip turns null into empty.
        parcel.writeString(src.key.orEmpty())
        Serializer.writeEnum(parcel, src.type)
    }

    override fun clone(src: CastInfo): CastInfo {
        val res = create()
        res.id = src.id
        res.key = src.key
        res.type = src.type
        return res
    }

    /**
     * With id 5 and both key and type null (Objects.hashCode gives 0): 31*1+5=36, then 31*36=1116,
     * then 31*1116=34596.
     */
    override fun hashCode(obj: CastInfo): Int {
        val prime = 31
        var result = 1
        result = prime * result + obj.id
        result = prime * result + java.util.Objects.hashCode(obj.key)
        result = prime * result + java.util.Objects.hashCode(obj.type)
        return result
    }

    override fun equals(obj1: CastInfo, obj2: CastInfo): Boolean {
        return obj1.id == obj2.id
                && java.util.Objects.equals(obj1.key, obj2.key)
                && java.util.Objects.equals(obj1.type, obj2.type)
    }

    override fun toString(obj: CastInfo): String {
        return "{ _class_=ru.valvonex.models.cast.CastInfo, id=${obj.id}, key=${obj.key}, type=${obj.type} }"
    }
}

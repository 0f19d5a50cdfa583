/*
 * Converts DescriptorMarker objects, which hold a start, a finish and a DescriptorSkipType, to and
 * from JSON and a Parcel. It also supplies the clone, hash, equality and text forms that ObjectMap
 * requires. The parcel write and read methods must keep the order finish, start, type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.DescriptorMarker
import ru.valvonex.models.content.DescriptorSkipType
import java.io.IOException
import java.util.Objects

class DescriptorMarkerObjectMap : ObjectMap<DescriptorMarker> {
    override fun create(): DescriptorMarker {
        return DescriptorMarker()
    }

    override fun createArray(size: Int): Array<DescriptorMarker?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns true after storing the value for "finish", "type" or "start", and false for any
     * other key, which leaves the object untouched.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DescriptorMarker, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "finish" -> {
                obj.finish = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "type" -> {
                // The type arrives as a JSON string and is turned into a DescriptorSkipType
                // constant by readEnum.
                obj.type = JacksonJsoner.readEnum(json.valueAsString, DescriptorSkipType::class.java)
                return true
            }

            "start" -> {
                obj.start = JacksonJsoner.tryParseInteger(json)
                return true
            }

            else -> {
                //incorrect field name
            }
        }
        return false
    }

    /**
     * Reads finish before start and type last, which is the order write uses; swapping the two int
     * reads would silently exchange start and finish.
     */
    override fun read(obj: DescriptorMarker, parcel: Parcel) {
        obj.finish = parcel.readInt()
        obj.start = parcel.readInt()
        obj.type = Serializer.readEnum(parcel, DescriptorSkipType::class.java)
    }

    override fun write(obj: DescriptorMarker, parcel: Parcel) {
        parcel.writeInt(obj.finish)
        parcel.writeInt(obj.start)
        Serializer.writeEnum(parcel, obj.type)
    }

    /**
     * All three properties are ints or an enum constant, so direct assignment is enough here.
     */
    override fun clone(source: DescriptorMarker): DescriptorMarker {
        val copy = create()
        copy.finish = source.finish
        copy.start = source.start
        copy.type = source.type
        return copy
    }

    override fun getCurrentVersion(): Int = 1157018448

    /**
     * Worked example: with finish 10, start 5 and type null, the result goes from 1 to 31*1+10=41,
     * then to 31*41+5=1276, then to 31*1276+0=39556.
     */
    override fun hashCode(obj: DescriptorMarker): Int {
        var result = 1
        result = 31 * result + obj.finish
        result = 31 * result + obj.start
        result = 31 * result + (Objects.hashCode(obj.type))
        return result
    }

    /**
     * The type is compared with ==, so two markers match only when both types are the same enum
     * constant or both are null.
     */
    override fun equals(obj1: DescriptorMarker, obj2: DescriptorMarker): Boolean {
        return ((obj1.finish == obj2.finish && (obj1.start == obj2.start))
                && (obj1.type == obj2.type))
    }

    override fun toString(obj: DescriptorMarker): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=ru.valvonex.models.content.DescriptorMarker")
        sb.append(", finish=").append(obj.finish)
        sb.append(", start=").append(obj.start)
        sb.append(", type=").append(Objects.toString(obj.type))
        sb.append(" }")
        return sb.toString()
    }
}

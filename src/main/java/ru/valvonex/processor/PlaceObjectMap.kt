/*
 * Maps Place objects, an integer id plus a name, to and from JSON and a Parcel, and provides copy,
 * equality, hash and text forms for them. The Parcel layout is the int id followed by the name
 * string, and read must follow the same order as write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.broadcast.Place
import java.io.IOException
import java.util.Objects

class PlaceObjectMap : ObjectMap<Place> {
    override fun create(): Place {
        return Place()
    }

    override fun createArray(size: Int): Array<Place?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Place, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                // Parsing the number is left to JacksonJsoner.tryParseInteger; the name still
                // counts as handled.
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "name" -> {
                val valueAsString = json.valueAsString
                // A JSON null becomes an empty string, and the value is interned.
                obj.name = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
        }
        return false
    }

    override fun read(obj: Place, parcel: Parcel) {
        obj.id = parcel.readInt()
        val tmp: String? = parcel.readString()
        obj.name = if (tmp != null) tmp.intern() else ""
    }

    override fun write(obj: Place, parcel: Parcel) {
        parcel.writeInt(obj.id)
        // A null name is written as an empty string.
        parcel.writeString(obj.name ?: "")
    }

    override fun clone(source: Place): Place {
        val obj = create()
        obj.id = source.id
        obj.name = source.name
        return obj
    }

    /**
     * Example: id 5 with a null name gives 1*31+5 = 36, then 36*31+0 = 1116.
     */
    override fun hashCode(obj: Place): Int {
        var result = 1
        result = result * 31 + obj.id
        result = result * 31 + Objects.hashCode(obj.name)
        return result
    }

    override fun equals(obj1: Place, obj2: Place): Boolean {
        return obj1.id == obj2.id &&
                obj1.name == obj2.name
    }

    override fun toString(obj: Place): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.broadcast.Place, ")
        result.append("id=")
        result.append(obj.id)
        result.append(", ")
        result.append("name=")
        result.append(obj.name)
        result.append(" }")
        return result.toString()
    }

    override fun getCurrentVersion(): Int {
        return 983003944
    }
}

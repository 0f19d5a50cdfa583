/*
 * Maps PersonType, which holds an id and a title, between JSON, a Parcel, copies, equality, hashes
 * and text. The parcel layout is the int id followed by the title string, and read must consume
 * them in that same order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.PersonType
import java.io.IOException

class PersonTypeObjectMap : ObjectMap<PersonType> {
    override fun create(): PersonType {
        return PersonType()
    }

    override fun createArray(size: Int): Array<PersonType?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, o: PersonType, parser: JsonParser, objectNode: JsonNode?): Boolean {
        // Only "id" and "title" are recognised; any other field name returns false and leaves the
        // object unchanged.
        when (fieldName) {
            "id" -> {
                o.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "title" -> {
                // A null string value is kept as an empty interned string, so title is not null
                // after this read.
                o.title = if (parser.valueAsString != null) parser.valueAsString!!.intern() else ""
                return true
            }
        }
        return false
    }

    override fun read(`object`: PersonType, parcel: Parcel) {
        `object`.id = parcel.readInt()
        `object`.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(`object`: PersonType, parcel: Parcel) {
        parcel.writeInt(`object`.id)
        // A null title is written as "", which is also what read restores.
        parcel.writeString(`object`.title ?: "")
    }

    override fun getCurrentVersion(): Int {
        return 983003944
    }

    override fun clone(`object`: PersonType): PersonType {
        val result = PersonType()
        // Both fields are an Int and an immutable String, so plain assignment gives a copy that
        // later changes to the source cannot reach.
        result.id = `object`.id
        result.title = `object`.title
        return result
    }

    override fun equals(`object`: PersonType, otherObject: PersonType): Boolean {
        return `object`.id == otherObject.id && `object`.title == otherObject.title
    }

    override fun hashCode(`object`: PersonType): Int {
        var hash = 1
        // For example, id 5 with a null title gives 31*1+5 = 36, then 31*36+0 = 1116.
        hash = 31 * hash + `object`.id
        hash = 31 * hash + (if (`object`.title == null) 0 else `object`.title.hashCode())
        return hash
    }

    override fun toString(`object`: PersonType): String {
        return ("{ _class_=ru.valvonex.models.content.PersonType, id=" + `object`.id.toString() + ", title=" + (if (`object`.title == null) "null" else `object`.title.toString())
                + " }")
    }
}

/*
 * Maps AgeRestriction objects between JSON, a Parcel and in-memory copies, and supplies
 * field-based equality, hashing and a text form. The JSON reader handles one field name per call.
 * The Parcel reader and writer move both fields in one fixed order, and the two must match.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.profile.AgeRestriction

class AgeRestrictionObjectMap : ObjectMap<AgeRestriction> {
    override fun getCurrentVersion(): Int = 983003944

    override fun create(): AgeRestriction {
        return AgeRestriction()
    }

    override fun createArray(size: Int): Array<AgeRestriction?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AgeRestriction, json: JsonParser, node: JsonNode?): Boolean {
        // Returns false for a name it does not recognise, so the caller can deal with that field
        // itself; a null JSON title is stored as "".
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: AgeRestriction, parcel: Parcel) {
        // Reads id and then title, the same order write uses; swapping either side would misalign
        // the stream.
        obj.id = parcel.readInt()
        obj.title = (parcel.readString() ?: "").intern()
    }

    override fun write(obj: AgeRestriction, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: AgeRestriction): AgeRestriction {
        val object2 = create()
        object2.id = source.id
        object2.title = source.title
        return object2
    }

    override fun hashCode(obj: AgeRestriction): Int {
        // For id 2 and a null title this gives (2 + 31) * 31 + 0 = 1023; Int overflow wraps
        // silently.
        return (obj.id + 31) * 31 +
                Objects.hashCode(obj.title)
    }

    override fun equals(obj1: AgeRestriction, obj2: AgeRestriction): Boolean {
        return obj1.id == obj2.id && Objects.equals(obj1.title, obj2.title)
    }

    override fun toString(obj: AgeRestriction): String {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.profile.AgeRestriction")
        sb.append(", id=").append(obj.id)
        sb.append(", title=").append(Objects.toString(obj.title))
        sb.append(" }")
        return sb.toString()
    }
}

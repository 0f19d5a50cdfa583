/*
 * Maps PsIcons, which holds two string fields, between JSON, a binary Parcel form and the value
 * operations clone, hashCode, equals and toString. Parcel read and write handle size1 and then
 * size2, and both must keep that order. Strings are interned, and nulls become "" on JSON input,
 * Parcel input and Parcel output.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.PsIcons

class PsIconsObjectMap : ObjectMap<PsIcons> {

    override fun create(): PsIcons {
        return PsIcons()
    }

    override fun createArray(count: Int): Array<PsIcons?> {
        return arrayOfNulls(count)
    }

    /**
     * The JSON key "32" fills size1 and "64" fills size2. Any other key returns false and changes
     * nothing.
     */
    override fun read(fieldName: String, obj: PsIcons, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
        "32" -> {
            obj.size1 = json.valueAsString?.intern() ?: ""
            return true
        }
        "64" -> {
            obj.size2 = json.valueAsString?.intern() ?: ""
            return true
        }
        else -> return false
        }
    }

    /**
     * Reads size1 before size2, mirroring write.
     */
    override fun read(obj: PsIcons, parcel: Parcel) {
        obj.size1 = parcel.readString()?.intern() ?: ""
        obj.size2 = parcel.readString()?.intern() ?: ""
    }

    /**
     * Null strings are written as "", so reading them back yields "" rather than null.
     */
    override fun write(obj: PsIcons, parcel: Parcel) {
        parcel.writeString(obj.size1 ?: "")
        parcel.writeString(obj.size2 ?: "")
    }

    override fun getCurrentVersion(): Int = -185892020

    override fun clone(source: PsIcons): PsIcons {
        val obj = create()
        obj.size1 = source.size1
        obj.size2 = source.size2
        return obj
    }

    /**
     * Example: with both fields "", the result is 31 + 0 = 31, then 31*31 + 0 = 961.
     */
    override fun hashCode(obj: PsIcons): Int {
        var result = 31 + (obj.size1).hashCode()
        result *= 31
        result += (obj.size2).hashCode()
        return result
    }

    /**
     * Compares the same two fields that hashCode uses, with Kotlin's null-safe ==.
     */
    override fun equals(obj1: PsIcons, obj2: PsIcons): Boolean {
        return (obj1.size1 == obj2.size1 || obj1.size1 == obj2.size1)
            && (obj1.size2 == obj2.size2 || obj1.size2 == obj2.size2)
    }

    /**
     * Produces text such as "{ _class_=ru.valvonex.models.billing.PsIcons, size1=a, size2=b }",
     * and a null field prints as "null".
     */
    override fun toString(obj: PsIcons): String {
        val sb = java.lang.StringBuilder()
        sb.append("{ ")
        sb.append("_class_=").append("ru.valvonex.models.billing.PsIcons").append(", ")
        sb.append("size1").append('=').append(Objects.toString(obj.size1)).append(", ")
        sb.append("size2").append('=').append(Objects.toString(obj.size2))
        sb.append(" }")
        return sb.toString()
    }
}

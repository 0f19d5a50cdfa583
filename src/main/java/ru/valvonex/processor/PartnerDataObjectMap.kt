/*
 * Maps PartnerData to and from JSON and a Parcel, and gives its copy, hash, equality and text
 * forms. JSON is read one named field at a time, while the parcel path reads models, partner_id
 * and vendor in the same order that write puts them out, so changing one order means changing the
 * other. Strings are interned as they are read, and a null string becomes empty.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.PartnerData

class PartnerDataObjectMap : ObjectMap<PartnerData> {

    override fun create(): PartnerData = PartnerData()
    override fun createArray(size: Int): Array<PartnerData?> = arrayOfNulls(size)

    /**
     * Sets the matching field and returns true only for the three known names; any other name
     * returns false and leaves obj unchanged. A JSON null gives a null valueAsString, so the field
     * becomes an empty string.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PartnerData, json: JsonParser, node: JsonNode?): Boolean = when (fieldName) {
        "models" -> {
            obj.models = JacksonJsoner.readArray<String?>(json, node, String::class.java)
            true
        }
        "partner_id" -> {
            obj.partner_id = json.valueAsString?.intern() ?: ""
            true
        }
        "vendor" -> {
            obj.vendor = json.valueAsString?.intern() ?: ""
            true
        }
        else -> false
    }
    override fun read(obj: PartnerData, parcel: Parcel) {
        obj.models = Serializer.readStringArray(parcel)
        obj.partner_id = parcel.readString()?.intern() ?: ""
        obj.vendor = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: PartnerData, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.models)
        // A null string is written as an empty one, so it reads back from the parcel as empty
        // rather than null.
        parcel.writeString(obj.partner_id ?: "")
        parcel.writeString(obj.vendor ?: "")
    }

    override fun clone(source: PartnerData): PartnerData {
        val retval = create()
        // Only the array goes through Copier; the strings are shared by reference, and Java
        // strings are immutable.
        retval.models = Copier.cloneArray(source.models, String::class.java)
        retval.partner_id = source.partner_id
        retval.vendor = source.vendor
        return retval
    }

    override fun hashCode(obj: PartnerData): Int {
        var hash = 1
        // Each step multiplies by 31 and adds the next field's hash, and Int overflow wraps; a
        // null array or null string adds 0.
        hash = 31 * hash + Arrays.hashCode(obj.models)
        hash = 31 * hash + Objects.hashCode(obj.partner_id)
        hash = 31 * hash + Objects.hashCode(obj.vendor)
        return hash
    }

    override fun equals(obj1: PartnerData, obj2: PartnerData): Boolean {
        if (!Arrays.equals(obj1.models, obj2.models)) return false
        if (!Objects.equals(obj1.partner_id, obj2.partner_id)) return false
        if (!Objects.equals(obj1.vendor, obj2.vendor)) return false
        return true
    }

    override fun toString(obj: PartnerData): String {
        return "{ _class_=ru.valvonex.models.PartnerData" +
                ", models=" + Arrays.toString(obj.models) +
                ", partner_id=" + Objects.toString(obj.partner_id) +
                ", vendor=" + Objects.toString(obj.vendor) +
                " }"
    }

    override fun getCurrentVersion(): Int = -1764861954
}

/*
 * Converts PixelAudit objects between JSON, a binary Parcel stream and memory, and provides copy,
 * equality, hash and text forms for them. JSON input arrives one field at a time through the read
 * that takes a field name. The Parcel read and write walk link, method, params and title in one
 * fixed order. Strings read from either source are interned, with null turned into an empty
 * string, and the params array is handed to JacksonJsoner, Serializer and Copier with the
 * AuditParams class.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.AuditParams
import ru.valvonex.models.content.PixelAudit
import java.io.IOException
import java.util.Arrays
import java.util.Objects

class PixelAuditObjectMap : ObjectMap<PixelAudit> {
    override fun create(): PixelAudit {
        return PixelAudit()
    }

    override fun createArray(size: Int): Array<PixelAudit?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PixelAudit, json: JsonParser, node: JsonNode?): Boolean {
        // Returns true when the name is one of the four known fields and its value has been
        // stored; any other name returns false and leaves obj untouched.
        when (fieldName) {
            "link" -> {
                val valueAsString = json.valueAsString
                // A JSON null (valueAsString is null) is stored as an empty string, and intern
                // lets equal strings read many times share one instance.
                obj.link = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
            "method" -> {
                val valueAsString = json.valueAsString
                obj.method = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
            "params" -> {
                obj.params = JacksonJsoner.readArray(json, node, AuditParams::class.java)
                return true
            }
            "title" -> {
                val valueAsString = json.valueAsString
                obj.title = if (valueAsString != null) valueAsString.intern() else ""
                return true
            }
        }
        return false
    }

    /**
     * Values must be consumed in exactly the order write produces them (link, method, params,
     * title); reading out of order would shift every later field.
     */
    override fun read(obj: PixelAudit, parcel: Parcel) {
        var tmp: String? = parcel.readString()
        if (tmp != null) tmp = tmp.intern()
        obj.link = tmp ?: ""
        tmp = parcel.readString()
        if (tmp != null) tmp = tmp.intern()
        obj.method = tmp ?: ""
        obj.params = Serializer.readArray(parcel, AuditParams::class.java)
        tmp = parcel.readString()
        if (tmp != null) tmp = tmp.intern()
        obj.title = tmp ?: ""
    }

    /**
     * Null strings are written as empty strings, so a null field comes back as empty after a write
     * and read round trip.
     */
    override fun write(obj: PixelAudit, parcel: Parcel) {
        parcel.writeString(obj.link ?: "")
        parcel.writeString(obj.method ?: "")
        Serializer.writeArray(parcel, obj.params, AuditParams::class.java)
        parcel.writeString(obj.title ?: "")
    }

    /**
     * Strings are assigned by reference since they are immutable, while params goes through
     * Copier.cloneArray instead of reusing the source array reference.
     */
    override fun clone(source: PixelAudit): PixelAudit {
        val obj = create()
        obj.link = source.link
        obj.method = source.method
        obj.params = Copier.cloneArray(source.params, AuditParams::class.java)
        obj.title = source.title
        return obj
    }

    /**
     * Folds with multiplier 31 over the same four fields that equals compares; Objects.hashCode
     * gives 0 for null, and Arrays.hashCode combines the params elements one by one.
     */
    override fun hashCode(obj: PixelAudit): Int {
        var result = 1
        result = result * 31 + Objects.hashCode(obj.link)
        result = result * 31 + Objects.hashCode(obj.method)
        result = result * 31 + Arrays.hashCode(obj.params)
        result = result * 31 + Objects.hashCode(obj.title)
        return result
    }

    override fun equals(obj1: PixelAudit, obj2: PixelAudit): Boolean {
        return obj1.link == obj2.link &&
                obj1.method == obj2.method &&
                Arrays.equals(obj1.params, obj2.params) &&
                obj1.title == obj2.title
    }

    /**
     * Null fields print as null, and Arrays.toString lists params in brackets using each element's
     * toString.
     */
    override fun toString(obj: PixelAudit): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.content.PixelAudit, ")
        result.append("link=")
        result.append(obj.link)
        result.append(", ")
        result.append("method=")
        result.append(obj.method)
        result.append(", ")
        result.append("params=")
        result.append(Arrays.toString(obj.params))
        result.append(", ")
        result.append("title=")
        result.append(obj.title)
        result.append(" }")
        return result.toString()
    }

    /**
     * Fixed constant, not computed from the fields.
     */
    override fun getCurrentVersion(): Int {
        return 2026366181
    }
}

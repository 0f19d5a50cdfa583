/*
 * Converts GrootParams, with its two string fields ui_id and ui_type, to and from JSON and a
 * Parcel, and gives field-based copy, equality, hashing and text output. JSON reading stores one
 * named field per call. The parcel read and write handle both strings in the fixed order ui_id
 * then ui_type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.GrootParams

class GrootParamsObjectMap : ObjectMap<GrootParams> {
    override fun create(): GrootParams {
        return GrootParams()
    }

    override fun createArray(size: Int): Array<GrootParams?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: GrootParams,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        when (fieldName) {
            "ui_type" -> {
                // A JSON null or non-scalar value becomes an empty string, and other values are
                // interned.
                obj.ui_type = (if (json.valueAsString == null) "" else json.valueAsString.intern()) ?: ""
                return true
            }

            "ui_id" -> {
                obj.ui_id = (if (json.valueAsString == null) "" else json.valueAsString.intern()) ?: ""
                return true
            }

            else -> return false
        }
    }

    override fun read(obj: GrootParams, parcel: Parcel) {
        // Must mirror write, with ui_id first and then ui_type; swapping either side would load
        // each value into the other field.
        obj.ui_id = (parcel.readString()?.intern() ?: "")
        obj.ui_type = (parcel.readString()?.intern() ?: "")
    }

    override fun write(obj: GrootParams, parcel: Parcel) {
        // A null field is written as an empty string, so a round trip turns null into "".
        parcel.writeString(obj.ui_id ?: "")
        parcel.writeString(obj.ui_type ?: "")
    }

    override fun clone(src: GrootParams): GrootParams {
        val dst = create()
        // Both fields are immutable Strings, so sharing references gives a copy whose fields can
        // be reassigned separately.
        dst.ui_id = src.ui_id
        dst.ui_type = src.ui_type
        return dst
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun hashCode(obj: GrootParams): Int {
        var result = 1
        // Starting from 1 with multiplier 31, nulls hash as 0, so two null fields give
        // 31*(31*1+0)+0 = 961.
        result = 31 * result + java.util.Objects.hashCode(obj.ui_id)
        result = 31 * result + java.util.Objects.hashCode(obj.ui_type)
        return result
    }

    override fun equals(obj1: GrootParams, obj2: GrootParams): Boolean {
        return java.util.Objects.equals(obj1.ui_id, obj2.ui_id)
                && java.util.Objects.equals(obj1.ui_type, obj2.ui_type)
    }

    override fun toString(obj: GrootParams): String {
        val builder = StringBuilder()
        builder.append("{ ")
        builder.append("_class_=ru.valvonex.models.GrootParams")
                .append(", ").append("ui_id")
                .append('=').append(Objects.toString(obj.ui_id))
                .append(", ").append("ui_type")
                .append('=').append(Objects.toString(obj.ui_type))
                .append(" }")
        return builder.toString()
    }
}

/*
 * Converts PlatformData between JSON, a Parcel binary form and value operations (copy, hash,
 * equality, text). JSON input arrives one field at a time through read(fieldName, ...), while the
 * Parcel read and write each handle the whole object and must agree on the field order models,
 * platform, vendor. String fields are interned on the way in, and a null becomes an empty string,
 * both from JSON and from a Parcel.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.PlatformData
import java.util.Arrays
import java.util.Objects

class PlatformDataObjectMap : ObjectMap<PlatformData> {
    override fun getCurrentVersion() = -1764861954
    override fun create() = PlatformData()
    override fun createArray(size: Int) = arrayOfNulls<PlatformData>(size)

    /**
     * Returns true only for the three handled names; any other name gives false and leaves obj
     * untouched, so the caller decides what to do with it.
     */
    override fun read(fieldName: String, obj: PlatformData, json: JsonParser, node: JsonNode?) = when (fieldName) {
        "models" -> {
            obj.models = JacksonJsoner.readArray(json, node, String::class.java)
            true
        }
        "platform" -> {
            // A null from valueAsString, such as for a JSON null, is stored as "", so platform is
            // never null after a JSON read.
            obj.platform = json.valueAsString?.intern() ?: ""
            true
        }
        "vendor" -> {
            obj.vendor = json.valueAsString?.intern() ?: ""
            true
        }
        else -> false
    }

    /**
     * Reads in exactly the order write produces; changing the order in one method but not the
     * other shifts every later field.
     */
    override fun read(obj: PlatformData, parcel: Parcel) {
        obj.models = Serializer.readStringArray(parcel)
        obj.platform = parcel.readString()?.intern() ?: ""
        obj.vendor = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: PlatformData, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.models)
        // A null platform is written as "", so a write followed by a read gives "" rather than
        // null.
        parcel.writeString(obj.platform ?: "")
        parcel.writeString(obj.vendor ?: "")
    }

    override fun clone(source: PlatformData): PlatformData {
        val result = create()
        // Only the array goes through Copier; the String fields are assigned directly because
        // Strings are immutable.
        result.models = Copier.cloneArray(source.models, String::class.java)
        result.platform = source.platform
        result.vendor = source.vendor

        return result
    }

    /**
     * With models, platform and vendor all null, Arrays.hashCode and Objects.hashCode give 0, so
     * result is 31 and the hash is 31 * (31 * 31) = 29791.
     */
    override fun hashCode(obj: PlatformData) = (Arrays.hashCode(obj.models) + 31).let { result ->
        31 * (31 * result + Objects.hashCode(obj.platform)) + Objects.hashCode(obj.vendor)
    }

    /**
     * Arrays.equals compares element by element and treats two null arrays as equal; == on the
     * Strings is null-aware equals.
     */
    override fun equals(obj1: PlatformData, obj2: PlatformData) = Arrays.equals(obj1.models, obj2.models)
                && obj1.platform == obj2.platform
                && obj1.vendor == obj2.vendor

    override fun toString(obj: PlatformData) = "{ _class_=ru.valvonex.models.PlatformData" +
                ", models=" + Arrays.toString(obj.models) +
                ", platform=" + obj.platform +
                ", vendor=" + obj.vendor +
                " }"
}

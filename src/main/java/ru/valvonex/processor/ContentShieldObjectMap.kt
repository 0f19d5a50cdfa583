/*
 * Maps ContentShield, a record of three strings and an integer id, to and from JSON fields and a
 * Parcel, and also supplies cloning, equality, hashing and text for it. String fields are interned
 * when read, and a null from either source becomes an empty string. The Parcel layout is ds_style,
 * id, short_name, type, and read must follow write field for field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.ContentShield

class ContentShieldObjectMap : ObjectMap<ContentShield> {
    override fun create(): ContentShield = ContentShield()

    override fun createArray(size: Int): Array<ContentShield?> = arrayOfNulls(size)

    override fun read(fieldName: String, obj: ContentShield, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "ds_style" -> {
                // A JSON null gives a null valueAsString, so it is stored as an empty string
                // rather than as null.
                obj.ds_style = (json.valueAsString ?: "").intern() ?: ""
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
            }

            "short_name" -> {
                obj.short_name = (json.valueAsString ?: "").intern() ?: ""
            }

            "type" -> {
                obj.type = (json.valueAsString ?: "").intern() ?: ""
            }

            else -> return false
        }
        return true
    }

    override fun read(obj: ContentShield, parcel: Parcel) {
        obj.ds_style = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.short_name = parcel.readString()?.intern() ?: ""
        obj.type = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: ContentShield, parcel: Parcel) {
        // Null strings are written out as empty strings, so a round trip through the Parcel turns
        // null into "" instead of keeping it.
        parcel.writeString(obj.ds_style ?: "")
        parcel.writeInt(obj.id)
        parcel.writeString(obj.short_name ?: "")
        parcel.writeString(obj.type ?: "")
    }

    /**
     * Strings are immutable, so the clone shares the same string references as the source.
     */
    override fun clone(source: ContentShield): ContentShield = ContentShield().apply {
        ds_style = source.ds_style
        id = source.id
        short_name = source.short_name
        type = source.type
    }

    override fun hashCode(obj: ContentShield): Int {
        var result = 1
        result = 31 * result + obj.ds_style.hashCode()
        result = 31 * result + obj.id
        result = 31 * result + obj.short_name.hashCode()
        result = 31 * result + obj.type.hashCode()
        return result
    }

    /**
     * Kotlin == on these strings compares their content, not their identity, so equality does not
     * depend on interning.
     */
    override fun equals(obj1: ContentShield, obj2: ContentShield): Boolean {
        return obj1.ds_style == obj2.ds_style
                && obj1.id == obj2.id
                && obj1.short_name == obj2.short_name
                && obj1.type == obj2.type
    }

    override fun toString(obj: ContentShield): String = "{ _class_=ru.valvonex.models.content.ContentShield, ds_style=${obj.ds_style}, id=${obj.id}, short_name=${obj.short_name}, type=${obj.type} }"

    override fun getCurrentVersion(): Int = 614501972
}

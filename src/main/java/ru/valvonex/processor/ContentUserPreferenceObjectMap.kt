/*
 * Maps ContentUserPreference, an integer id paired with a type string, to and from JSON fields and
 * a Parcel, and also supplies cloning, equality, hashing and text for it. The Parcel layout is id
 * and then type, and read must consume the fields in the same order as write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.ContentUserPreference

class ContentUserPreferenceObjectMap : ObjectMap<ContentUserPreference> {
    override fun create(): ContentUserPreference = ContentUserPreference()

    override fun createArray(size: Int): Array<ContentUserPreference?> = arrayOfNulls(size)

    override fun read(fieldName: String, obj: ContentUserPreference, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
            }

            "type" -> {
                obj.type = (json.valueAsString ?: "").intern() ?: ""
            }

            else -> return false
        }
        return true
    }

    override fun read(obj: ContentUserPreference, parcel: Parcel) {
        obj.id = parcel.readInt()
        // A null type comes back as an empty string, because write sends a null type as "".
        obj.type = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: ContentUserPreference, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.type ?: "")
    }

    override fun clone(source: ContentUserPreference): ContentUserPreference = ContentUserPreference().apply {
        id = source.id
        type = source.type
    }

    override fun hashCode(obj: ContentUserPreference): Int {
        var result = 1
        // For example, id 5 and type "a" give 31*1+5 = 36, then 31*36+97 = 1213, since
        // "a".hashCode() is 97.
        result = 31 * result + obj.id
        result = 31 * result + obj.type.hashCode()
        return result
    }

    override fun equals(obj1: ContentUserPreference, obj2: ContentUserPreference): Boolean = obj1.id == obj2.id && obj1.type == obj2.type

    override fun toString(obj: ContentUserPreference): String = "{ _class_=ru.valvonex.models.ContentUserPreference, id=${obj.id}, type=${obj.type} }"

    override fun getCurrentVersion(): Int = 983003944
}

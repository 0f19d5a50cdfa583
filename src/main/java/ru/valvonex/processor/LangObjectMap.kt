/*
 * Converts Lang objects between JSON fields and a Parcel stream, and gives them value-based
 * copying, equality, hashing and text. The JSON reader fills one field per call, chosen by its
 * name. The Parcel reader and writer handle all four fields in one fixed order: id, then name,
 * selfName and title. Both sides must keep that order in step. String fields are interned on read,
 * and a missing string is stored as an empty one, so strings that pass through either reader come
 * back non-null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.Lang

class LangObjectMap : ObjectMap<Lang> {
    override fun getCurrentVersion(): Int {
        return -348057624
    }

    override fun create() = Lang()

    override fun createArray(length: Int) = arrayOfNulls<Lang>(length);

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Lang, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
            }
            "name" -> {
                obj.name = json.getValueAsString()?.intern() ?: ""
            }
            "selfname" -> {
                obj.selfName = json.getValueAsString()?.intern() ?: ""
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern() ?: ""
            }
            else -> {
                // Unknown names return false and read nothing from the parser; each matched name
                // falls through to return true below.
                return false
            }
        }
        return true
    }

    override fun read(obj: Lang, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.name = parcel.readString()?.intern() ?: ""
        obj.selfName = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: Lang, parcel: Parcel) {
        parcel.writeInt(obj.id)
        // Writing a null string as "" means a later read gives an empty string instead of null.
        parcel.writeString(obj.name ?: "")
        parcel.writeString(obj.selfName ?: "")
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: Lang) =
        create().apply {
            id = source.id
            name = source.name
            selfName = source.selfName
            title = source.title
        }

    override fun hashCode(obj: Lang): Int {
        var hash = 1
        // For id 5 and three null strings, Objects.hashCode gives 0 for each null, so the hash
        // runs 1, 36, 1116, 34596, 1072476.
        hash = hash * 31 + obj.id
        hash = hash * 31 + Objects.hashCode(obj.name)
        hash = hash * 31 + Objects.hashCode(obj.selfName)
        hash = hash * 31 + Objects.hashCode(obj.title)
        return hash
    }

    override fun equals(obj1: Lang, obj2: Lang): Boolean {
        return obj1.id == obj2.id &&
            Objects.equals(obj1.name, obj2.name) &&
            Objects.equals(obj1.selfName, obj2.selfName) &&
            Objects.equals(obj1.title, obj2.title)
    }

    override fun toString(obj: Lang): String {
        return "{ _class_=ru.valvonex.models.content.Lang, id=${obj.id}" +
            ", name=${Objects.toString(obj.name)}" +
            ", selfName=${Objects.toString(obj.selfName)}" +
            ", title=${Objects.toString(obj.title)} }"
    }
}

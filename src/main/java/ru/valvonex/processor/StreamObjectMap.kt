/*
 * Maps a Stream between JSON fields, a Parcel and in-memory copies, and gives it field-wise
 * hashing, equality and text. The JSON reader sets one field per call by name. The Parcel reader
 * and writer move all four fields in one fixed order: container, content_format, drm_type, then
 * id. On read from either source, strings are interned and null text becomes an empty string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.Stream

class StreamObjectMap : ObjectMap<Stream> {
    override fun getCurrentVersion(): Int = 1861994708
    override fun create(): Stream {
        return Stream()
    }

    override fun createArray(length: Int): Array<Stream?> {
        return arrayOfNulls(length)
    }

    /**
     * Handles one JSON field per call, taking the value from the current token of json. Any other
     * name returns false and leaves obj unchanged.
     */
    override fun read(fieldName: String, obj: Stream, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "container" -> obj.container = json.valueAsString?.intern() ?: ""
            "content_format" -> obj.content_format = json.valueAsString?.intern() ?: ""
            "drm_type" -> obj.drm_type = json.valueAsString?.intern() ?: ""
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    /**
     * Reads by position, so it must consume values in exactly the order write produces them.
     * Swapping two lines would shift every later value into the wrong field.
     */
    override fun read(obj: Stream, parcel: Parcel) {
        obj.container = parcel.readString()?.intern() ?: ""
        obj.content_format = parcel.readString()?.intern() ?: ""
        obj.drm_type = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
    }

    /**
     * A null string is written as "", so after a Parcel round trip that field reads back as ""
     * rather than null.
     */
    override fun write(obj: Stream, parcel: Parcel) {
        parcel.writeString(obj.container ?: "")
        parcel.writeString(obj.content_format ?: "")
        parcel.writeString(obj.drm_type ?: "")
        parcel.writeInt(obj.id)
    }

    override fun clone(source: Stream): Stream {
        val clone = create()
        clone.container = source.container
        clone.content_format = source.content_format
        clone.drm_type = source.drm_type
        clone.id = source.id
        return clone
    }

    /**
     * Folds the fields in with multiplier 31 using Int arithmetic, which wraps silently on
     * overflow. With all strings null and id 5, the steps give 31, 961, 29791, then 923526.
     */
    override fun hashCode(obj: Stream): Int {
        var hashCode = 1
        hashCode = hashCode * 31 + (obj.container?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (obj.content_format?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (obj.drm_type?.hashCode() ?: 0)
        hashCode = hashCode * 31 + obj.id
        return hashCode
    }

    override fun equals(obj1: Stream, obj2: Stream): Boolean {
        if (obj1.container != obj2.container) return false
        if (obj1.content_format != obj2.content_format) return false
        if (obj1.drm_type != obj2.drm_type) return false
        if (obj1.id != obj2.id) return false
        return true
    }

    /**
     * Concatenating a null field prints the text "null".
     */
    override fun toString(obj: Stream): String {
        return "{ _class_=ru.valvonex.models.Stream, container=" + obj.container + ", content_format=" + obj.content_format + ", drm_type=" + obj.drm_type + ", id=" + obj.id + " }"
    }
}

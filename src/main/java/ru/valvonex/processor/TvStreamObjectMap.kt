/*
 * Converts TvStream, a record of five string fields and an int id, between JSON, a Parcel and
 * copies, and supplies its equality, hashing and text form. The keyed JSON read fills one field
 * per call, while the Parcel read and write move all six fields in one shared order. Every string
 * is interned on the way in and written as "" when null, so after a Parcel round trip no string
 * field is null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.tv.TvStream

class TvStreamObjectMap : ObjectMap<TvStream> {

    override fun getCurrentVersion() = -1349963628

    override fun create() = TvStream()

    override fun createArray(size: Int): Array<TvStream?> = arrayOfNulls(size)

    /**
     * Returns true and stores the value when the key matches one of the six field names, and false
     * for any other key. String fields take the parser's current value as text, and a JSON null is
     * stored as "".
     */
    override fun read(fieldName: String, obj: TvStream, parser: JsonParser, fallback: JsonNode?): Boolean {
        when (fieldName) {
            "container" -> {
                obj.container = parser.valueAsString?.intern() ?: ""
                return true
            }
            "content_format" -> {
                obj.content_format = parser.valueAsString?.intern() ?: ""
                return true
            }
            "drm_type" -> {
                obj.drm_type = parser.valueAsString?.intern() ?: ""
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "license_server_url" -> {
                obj.license_server_url = parser.valueAsString?.intern() ?: ""
                return true
            }
            "url" -> {
                obj.url = parser.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    /**
     * This must mirror write exactly: container, content_format, drm_type, id, license_server_url,
     * url. Because the int id sits between the strings, changing the order in one method alone
     * shifts every later value onto the wrong field.
     */
    override fun read(obj: TvStream, parcel: Parcel) {
        obj.container = parcel.readString()?.intern() ?: ""
        obj.content_format = parcel.readString()?.intern() ?: ""
        obj.drm_type = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.license_server_url = parcel.readString()?.intern() ?: ""
        obj.url = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: TvStream, parcel: Parcel) {
        parcel.writeString(obj.container ?: "")
        parcel.writeString(obj.content_format ?: "")
        parcel.writeString(obj.drm_type ?: "")
        parcel.writeInt(obj.id)
        parcel.writeString(obj.license_server_url ?: "")
        parcel.writeString(obj.url ?: "")
    }

    /**
     * A plain field copy gives a fully independent object here, since every field is either an Int
     * or an immutable String.
     */
    override fun clone(source: TvStream): TvStream {
        val obj = this.create()

        obj.container = source.container
        obj.content_format = source.content_format
        obj.drm_type = source.drm_type
        obj.id = source.id
        obj.license_server_url = source.license_server_url
        obj.url = source.url
        return obj
    }

    /**
     * A null string adds 0, just as "" does, so a stream with a null container and one with ""
     * hash alike, while equals still separates them.
     */
    override fun hashCode(obj: TvStream): Int {
        var hash = 1
        hash = 31 * hash + java.util.Objects.hashCode(obj.container)
        hash = 31 * hash + java.util.Objects.hashCode(obj.content_format)
        hash = 31 * hash + java.util.Objects.hashCode(obj.drm_type)
        hash = 31 * hash + obj.id
        hash = 31 * hash + java.util.Objects.hashCode(obj.license_server_url)
        hash = 31 * hash + java.util.Objects.hashCode(obj.url)

        return hash
    }

    override fun equals(a: TvStream, b: TvStream): Boolean {
        if (a.container != b.container) return false
        if (a.content_format != b.content_format) return false
        if (a.drm_type != b.drm_type) return false
        if (a.id != b.id) return false
        if (a.license_server_url != b.license_server_url) return false
        if (a.url != b.url) return false

        return true
    }

    override fun toString(obj: TvStream) = buildString {
        append("{ ")
        append("_class_=").append("ru.valvonex.models.tv.TvStream").append(", ")
        append("container=").append(java.util.Objects.toString(obj.container)).append(", ")
        append("content_format=").append(java.util.Objects.toString(obj.content_format)).append(", ")
        append("drm_type=").append(java.util.Objects.toString(obj.drm_type)).append(", ")
        append("id=").append(obj.id).append(", ")
        append("license_server_url=").append(java.util.Objects.toString(obj.license_server_url)).append(", ")
        append("url=").append(java.util.Objects.toString(obj.url))
        append(" }")
    }
}

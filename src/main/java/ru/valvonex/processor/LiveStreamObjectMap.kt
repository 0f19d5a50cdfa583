/*
 * Converts LiveStream objects between JSON fields read from a Jackson parser and a binary Parcel,
 * and provides copying, equality, hashing and a text form for them. The caller feeds read one
 * field name at a time and gets false for names it does not map. The Parcel methods handle every
 * field in one fixed order that read and write must share.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.broadcast.LiveStream
import java.io.IOException

class LiveStreamObjectMap : ObjectMap<LiveStream> {
    override fun getCurrentVersion(): Int = -1349963628

    override fun create(): LiveStream {
        return LiveStream()
    }

    override fun createArray(count: Int): Array<LiveStream?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LiveStream, json: JsonParser, node: JsonNode?): Boolean {
        // A known name stores its value and reaches return true; any other name returns false with
        // obj unchanged. String fields map a missing or JSON-null value to an interned empty
        // string. urls is read as an array of String.
        when (fieldName) {
            "container" -> obj.container = json.valueAsString.orEmpty().intern()
            "content_format" -> obj.content_format = json.valueAsString.orEmpty().intern()
            "drm_type" -> obj.drm_type = json.valueAsString.orEmpty().intern()
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "license_url" -> obj.license_url = json.valueAsString.orEmpty().intern()
            "urls" -> obj.urls = JacksonJsoner.readArray(json, node, String::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Same order as write below; the Parcel holds no field names, so the two lists must match one
     * for one.
     */
    override fun read(obj: LiveStream, parcel: Parcel) {
        obj.container = parcel.readString().orEmpty().intern()
        obj.content_format = parcel.readString().orEmpty().intern()
        obj.drm_type = parcel.readString().orEmpty().intern()
        obj.id = parcel.readInt()
        obj.license_url = parcel.readString().orEmpty().intern()
        obj.urls = Serializer.readStringArray(parcel)
    }

    /**
     * Null strings go out as empty strings, so after a round trip they read back as empty rather
     * than null.
     */
    override fun write(obj: LiveStream, parcel: Parcel) {
        parcel.writeString(obj.container.orEmpty())
        parcel.writeString(obj.content_format.orEmpty())
        parcel.writeString(obj.drm_type.orEmpty())
        parcel.writeInt(obj.id)
        parcel.writeString(obj.license_url.orEmpty())
        Serializer.writeStringArray(parcel, obj.urls)
    }

    /**
     * The String fields are immutable and assigned directly; only the urls array goes through
     * Copier.
     */
    override fun clone(source: LiveStream): LiveStream {
        val to = create()
        to.container = source.container
        to.content_format = source.content_format
        to.drm_type = source.drm_type
        to.id = source.id
        to.license_url = source.license_url
        to.urls = Copier.cloneArray(source.urls, String::class.java)
        return to
    }

    /**
     * urls is compared by content, and two null arrays count as equal.
     */
    override fun equals(obj1: LiveStream, obj2: LiveStream): Boolean {
        return obj1.container == obj2.container
                && obj1.content_format == obj2.content_format
                && obj1.drm_type == obj2.drm_type
                && obj1.id == obj2.id
                && obj1.license_url == obj2.license_url
                && obj1.urls.contentEquals(obj2.urls)
    }

    /**
     * Same 31-based fold over the fields that equals compares, so equal streams hash equally; a
     * null string or array adds 0.
     */
    override fun hashCode(obj: LiveStream): Int {
        var result = 31 + obj.container.hashCode()
        result = 31 * result + obj.content_format.hashCode()
        result = 31 * result + obj.drm_type.hashCode()
        result = 31 * result + obj.id
        result = 31 * result + obj.license_url.hashCode()
        result = 31 * result + obj.urls.contentHashCode()
        return result
    }

    /**
     * urls prints through contentToString, so its elements appear, and a null array prints as
     * null.
     */
    override fun toString(obj: LiveStream): String {
        return buildString {
            append("{ ")
            append("_class_=ru.valvonex.models.broadcast.LiveStream")
            append(", ")
            append("container=")
            append(obj.container)
            append(", ")
            append("content_format=")
            append(obj.content_format)
            append(", ")
            append("drm_type=")
            append(obj.drm_type)
            append(", ")
            append("id=")
            append(obj.id)
            append(", ")
            append("license_url=")
            append(obj.license_url)
            append(", ")
            append("urls=")
            append(obj.urls.contentToString())
            append(" }")
        }
    }
}

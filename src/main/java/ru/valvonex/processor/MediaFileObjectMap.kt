/*
 * Maps MediaFile objects between JSON, a Parcel and plain values under the ObjectMap contract; a
 * MediaFile has thirteen fields: eight strings, an int, two longs and two booleans. JSON reading
 * is keyed by field name and mixes snake_case and camelCase keys exactly as the cases spell them.
 * The Parcel form writes every field in one fixed order that the Parcel read replays. String
 * fields turn null into an empty string on each read and write, and clone, equals, hashCode and
 * toString all walk the same thirteen fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.files.MediaFile

class MediaFileObjectMap : ObjectMap<MediaFile> {

    override fun create(): MediaFile {
        return MediaFile()
    }

    override fun createArray(size: Int): Array<MediaFile?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: MediaFile, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "is_adaptive" -> obj.is_adaptive = JacksonJsoner.tryParseBoolean(json)
            "size_in_bytes" -> obj.size_in_bytes = JacksonJsoner.tryParseLong(json)
            "mdrm_asset_id" -> obj.mdrm_asset_id = json.valueAsString?.intern() ?: ""
            "licence_server_url" -> obj.licence_server_url = json.valueAsString?.intern() ?: ""
            "cachePath" -> obj.cachePath = json.valueAsString?.intern() ?: ""
            "relativePath" -> obj.relativePath = json.valueAsString?.intern() ?: ""
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "url" -> obj.url = json.valueAsString?.intern() ?: ""
            "size" -> obj.size = JacksonJsoner.tryParseLong(json)
            "content_format" -> obj.content_format = json.valueAsString?.intern() ?: ""
            "sessionId" -> obj.sessionId = json.valueAsString?.intern() ?: ""
            "drm_asset_id" -> obj.drm_asset_id = json.valueAsString?.intern() ?: ""
            "isLocal" -> obj.isLocal = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: MediaFile, parcel: Parcel) {
        // Reads fields in exactly the order write emits them; reordering either method alone
        // shifts every later value onto the wrong field, and since size and size_in_bytes are both
        // longs, swapping them would not fail but would quietly exchange the two values.
        obj.cachePath = parcel.readString()?.intern() ?: ""
        obj.content_format = parcel.readString()?.intern() ?: ""
        obj.drm_asset_id = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        // Booleans use Serializer's helpers rather than a raw Parcel call, so their wire form is
        // whatever those helpers define, and write must use the matching pair.
        obj.isLocal = Serializer.readBoolean(parcel)
        obj.is_adaptive = Serializer.readBoolean(parcel)
        obj.licence_server_url = parcel.readString()?.intern() ?: ""
        obj.mdrm_asset_id = parcel.readString()?.intern() ?: ""
        obj.relativePath = parcel.readString()?.intern() ?: ""
        obj.sessionId = parcel.readString()?.intern() ?: ""
        obj.size = parcel.readLong()
        obj.size_in_bytes = parcel.readLong()
        obj.url = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: MediaFile, parcel: Parcel) {
        parcel.writeString(obj.cachePath ?: "")
        parcel.writeString(obj.content_format ?: "")
        parcel.writeString(obj.drm_asset_id ?: "")
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.isLocal)
        Serializer.writeBoolean(parcel, obj.is_adaptive)
        parcel.writeString(obj.licence_server_url ?: "")
        parcel.writeString(obj.mdrm_asset_id ?: "")
        parcel.writeString(obj.relativePath ?: "")
        parcel.writeString(obj.sessionId ?: "")
        parcel.writeLong(obj.size)
        parcel.writeLong(obj.size_in_bytes)
        parcel.writeString(obj.url ?: "")
    }

    override fun clone(source: MediaFile): MediaFile {
        // Each field is assigned directly, so the copy shares the same String instances as source.
        val result = create()
        result.cachePath = source.cachePath
        result.content_format = source.content_format
        result.drm_asset_id = source.drm_asset_id
        result.id = source.id
        result.isLocal = source.isLocal
        result.is_adaptive = source.is_adaptive
        result.licence_server_url = source.licence_server_url
        result.mdrm_asset_id = source.mdrm_asset_id
        result.relativePath = source.relativePath
        result.sessionId = source.sessionId
        result.size = source.size
        result.size_in_bytes = source.size_in_bytes
        result.url = source.url
        return result
    }

    override fun hashCode(obj: MediaFile): Int {
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses; the is_adaptive step tests the negation but yields the same mapping.
        var result = 31 + Objects.hashCode(obj.cachePath)
        result = 31 * result + Objects.hashCode(obj.content_format)
        result = 31 * result + Objects.hashCode(obj.drm_asset_id)
        result = 31 * result + obj.id
        result = 31 * result + if (obj.isLocal) 1231 else 1237
        result = 31 * result + if (!obj.is_adaptive) 1237 else 1231
        result = 31 * result + Objects.hashCode(obj.licence_server_url)
        result = 31 * result + Objects.hashCode(obj.mdrm_asset_id)
        result = 31 * result + Objects.hashCode(obj.relativePath)
        result = 31 * result + Objects.hashCode(obj.sessionId)
        // toInt keeps only the low 32 bits, so sizes of 0 and 4294967296 add the same amount to
        // the hash; equals still compares the full longs.
        result = 31 * result + obj.size.toInt()
        result = 31 * result + obj.size_in_bytes.toInt()
        result = 31 * result + Objects.hashCode(obj.url)
        return result
    }

    override fun equals(obj1: MediaFile, obj2: MediaFile): Boolean {
        // Objects.equals lets two null strings match, but a null and an empty string do not, even
        // though a Parcel round trip turns the first into the second.
        return (Objects.equals(obj1.cachePath, obj2.cachePath) && Objects.equals(obj1.content_format, obj2.content_format) && Objects.equals(obj1.drm_asset_id, obj2.drm_asset_id) && obj1.id == obj2.id && obj1.isLocal == obj2.isLocal && obj1.is_adaptive == obj2.is_adaptive && Objects.equals(obj1.licence_server_url, obj2.licence_server_url) && Objects.equals(obj1.mdrm_asset_id, obj2.mdrm_asset_id) && Objects.equals(obj1.relativePath, obj2.relativePath)
                && Objects.equals(obj1.sessionId, obj2.sessionId) && obj1.size == obj2.size && obj1.size_in_bytes == obj2.size_in_bytes && Objects.equals(obj1.url, obj2.url))
    }

    override fun toString(obj: MediaFile): String {
        // Numbers and booleans are appended directly, while strings go through Objects.toString,
        // so a null prints as the text null.
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" _class_=ru.valvonex.models.files.MediaFile")
        builder.append(", cachePath=").append(Objects.toString(obj.cachePath))
        builder.append(", content_format=").append(Objects.toString(obj.content_format))
        builder.append(", drm_asset_id=").append(Objects.toString(obj.drm_asset_id))
        builder.append(", id=").append(obj.id)
        builder.append(", isLocal=").append(obj.isLocal)
        builder.append(", is_adaptive=").append(obj.is_adaptive)
        builder.append(", licence_server_url=").append(Objects.toString(obj.licence_server_url))
        builder.append(", mdrm_asset_id=").append(Objects.toString(obj.mdrm_asset_id))
        builder.append(", relativePath=").append(Objects.toString(obj.relativePath))
        builder.append(", sessionId=").append(Objects.toString(obj.sessionId))
        builder.append(", size=").append(obj.size)
        builder.append(", size_in_bytes=").append(obj.size_in_bytes)
        builder.append(", url=").append(Objects.toString(obj.url))
        builder.append(" }")
        return builder.toString()
    }

    override fun getCurrentVersion(): Int = -2087328648
}

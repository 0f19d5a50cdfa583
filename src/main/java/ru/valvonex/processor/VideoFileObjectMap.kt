package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.VideoFile

/**
 * Reads and writes VideoFile: its @Value fields by JSON key, and in this order in a parcel.
 */
class VideoFileObjectMap : ObjectMap<VideoFile> {
    override fun getCurrentVersion(): Int = -471376141

    override fun create(): VideoFile = VideoFile()

    override fun createArray(capacity: Int): Array<VideoFile?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: VideoFile, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "url" -> obj.url = json.valueAsString?.intern() ?: ""
            "height" -> obj.height = JacksonJsoner.tryParseInteger(json)
            "width" -> obj.width = JacksonJsoner.tryParseInteger(json)
            "container" -> obj.container = json.valueAsString?.intern() ?: ""
            "size_in_bytes" -> obj.sizeInBytes = JacksonJsoner.tryParseLong(json)
            "content_format" -> obj.contentFormat = json.valueAsString?.intern() ?: ""
            "quality" -> obj.quality = json.valueAsString?.intern() ?: ""
            "is_adaptive" -> obj.isAdaptive = JacksonJsoner.tryParseBoolean(json)
            "drm_asset_id" -> obj.drmAssetId = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: VideoFile, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.url = parcel.readString()?.intern() ?: ""
        obj.height = parcel.readInt()
        obj.width = parcel.readInt()
        obj.container = parcel.readString()?.intern() ?: ""
        obj.sizeInBytes = parcel.readLong()
        obj.contentFormat = parcel.readString()?.intern() ?: ""
        obj.quality = parcel.readString()?.intern() ?: ""
        obj.isAdaptive = Serializer.readBoolean(parcel)
        obj.drmAssetId = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: VideoFile, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.url ?: "")
        parcel.writeInt(obj.height)
        parcel.writeInt(obj.width)
        parcel.writeString(obj.container ?: "")
        parcel.writeLong(obj.sizeInBytes)
        parcel.writeString(obj.contentFormat ?: "")
        parcel.writeString(obj.quality ?: "")
        Serializer.writeBoolean(parcel, obj.isAdaptive)
        parcel.writeString(obj.drmAssetId ?: "")
    }

    override fun clone(source: VideoFile): VideoFile {
        val result = create()
        result.id = source.id
        result.url = source.url
        result.height = source.height
        result.width = source.width
        result.container = source.container
        result.sizeInBytes = source.sizeInBytes
        result.contentFormat = source.contentFormat
        result.quality = source.quality
        result.isAdaptive = source.isAdaptive
        result.drmAssetId = source.drmAssetId
        return result
    }

    override fun equals(obj1: VideoFile, obj2: VideoFile): Boolean {
        return obj1.id == obj2.id
                && obj1.url == obj2.url
                && obj1.height == obj2.height
                && obj1.width == obj2.width
                && obj1.container == obj2.container
                && obj1.sizeInBytes == obj2.sizeInBytes
                && obj1.contentFormat == obj2.contentFormat
                && obj1.quality == obj2.quality
                && obj1.isAdaptive == obj2.isAdaptive
                && obj1.drmAssetId == obj2.drmAssetId
    }

    override fun hashCode(obj: VideoFile): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.id)
        result = 31 * result + Objects.hashCode(obj.url)
        result = 31 * result + Objects.hashCode(obj.height)
        result = 31 * result + Objects.hashCode(obj.width)
        result = 31 * result + Objects.hashCode(obj.container)
        result = 31 * result + Objects.hashCode(obj.sizeInBytes)
        result = 31 * result + Objects.hashCode(obj.contentFormat)
        result = 31 * result + Objects.hashCode(obj.quality)
        result = 31 * result + Objects.hashCode(obj.isAdaptive)
        result = 31 * result + Objects.hashCode(obj.drmAssetId)
        return result
    }

    override fun toString(obj: VideoFile): String {
        return "{ _class_=ru.valvonex.models.content.VideoFile" +
                ", id=" + Objects.toString(obj.id) +
                ", url=" + Objects.toString(obj.url) +
                ", height=" + Objects.toString(obj.height) +
                ", width=" + Objects.toString(obj.width) +
                ", container=" + Objects.toString(obj.container) +
                ", sizeInBytes=" + Objects.toString(obj.sizeInBytes) +
                ", contentFormat=" + Objects.toString(obj.contentFormat) +
                ", quality=" + Objects.toString(obj.quality) +
                ", isAdaptive=" + Objects.toString(obj.isAdaptive) +
                ", drmAssetId=" + Objects.toString(obj.drmAssetId) + " }"
    }
}

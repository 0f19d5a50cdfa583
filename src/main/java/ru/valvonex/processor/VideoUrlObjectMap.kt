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
import ru.valvonex.models.files.VideoUrl

/**
 * Reads and writes VideoUrl: its @Value fields by JSON key, and in this order in a parcel.
 */
class VideoUrlObjectMap : ObjectMap<VideoUrl> {
    override fun getCurrentVersion(): Int = 325188764

    override fun create(): VideoUrl = VideoUrl()

    override fun createArray(capacity: Int): Array<VideoUrl?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: VideoUrl, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "url" -> obj.url = json.valueAsString?.intern() ?: ""
            "cachePath" -> obj.cachePath = json.valueAsString?.intern() ?: ""
            "useDownloadsDb" -> obj.useDownloadsDb = JacksonJsoner.tryParseBoolean(json)
            "contentFormat" -> obj.contentFormat = json.valueAsString?.intern() ?: ""
            "offset" -> obj.offset = JacksonJsoner.tryParseInteger(json)
            "contentLanguage" -> obj.contentLanguage = json.valueAsString?.intern() ?: ""
            "isExpired" -> obj.isExpired = JacksonJsoner.tryParseBoolean(json)
            "localizationId" -> obj.localizationId = JacksonJsoner.tryParseInteger(json)
            "subtitlesId" -> obj.subtitlesId = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: VideoUrl, parcel: Parcel) {
        obj.url = parcel.readString()?.intern() ?: ""
        obj.cachePath = parcel.readString()?.intern() ?: ""
        obj.useDownloadsDb = Serializer.readBoolean(parcel)
        obj.contentFormat = parcel.readString()?.intern() ?: ""
        obj.offset = parcel.readInt()
        obj.contentLanguage = parcel.readString()?.intern() ?: ""
        obj.isExpired = Serializer.readBoolean(parcel)
        obj.localizationId = parcel.readInt()
        obj.subtitlesId = parcel.readInt()
    }

    override fun write(obj: VideoUrl, parcel: Parcel) {
        parcel.writeString(obj.url ?: "")
        parcel.writeString(obj.cachePath ?: "")
        Serializer.writeBoolean(parcel, obj.useDownloadsDb)
        parcel.writeString(obj.contentFormat ?: "")
        parcel.writeInt(obj.offset)
        parcel.writeString(obj.contentLanguage ?: "")
        Serializer.writeBoolean(parcel, obj.isExpired)
        parcel.writeInt(obj.localizationId)
        parcel.writeInt(obj.subtitlesId)
    }

    override fun clone(source: VideoUrl): VideoUrl {
        val result = create()
        result.url = source.url
        result.cachePath = source.cachePath
        result.useDownloadsDb = source.useDownloadsDb
        result.contentFormat = source.contentFormat
        result.offset = source.offset
        result.contentLanguage = source.contentLanguage
        result.isExpired = source.isExpired
        result.localizationId = source.localizationId
        result.subtitlesId = source.subtitlesId
        return result
    }

    override fun equals(obj1: VideoUrl, obj2: VideoUrl): Boolean {
        return obj1.url == obj2.url
                && obj1.cachePath == obj2.cachePath
                && obj1.useDownloadsDb == obj2.useDownloadsDb
                && obj1.contentFormat == obj2.contentFormat
                && obj1.offset == obj2.offset
                && obj1.contentLanguage == obj2.contentLanguage
                && obj1.isExpired == obj2.isExpired
                && obj1.localizationId == obj2.localizationId
                && obj1.subtitlesId == obj2.subtitlesId
    }

    override fun hashCode(obj: VideoUrl): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.url)
        result = 31 * result + Objects.hashCode(obj.cachePath)
        result = 31 * result + Objects.hashCode(obj.useDownloadsDb)
        result = 31 * result + Objects.hashCode(obj.contentFormat)
        result = 31 * result + Objects.hashCode(obj.offset)
        result = 31 * result + Objects.hashCode(obj.contentLanguage)
        result = 31 * result + Objects.hashCode(obj.isExpired)
        result = 31 * result + Objects.hashCode(obj.localizationId)
        result = 31 * result + Objects.hashCode(obj.subtitlesId)
        return result
    }

    override fun toString(obj: VideoUrl): String {
        return "{ _class_=ru.valvonex.models.files.VideoUrl" +
                ", url=" + Objects.toString(obj.url) +
                ", cachePath=" + Objects.toString(obj.cachePath) +
                ", useDownloadsDb=" + Objects.toString(obj.useDownloadsDb) +
                ", contentFormat=" + Objects.toString(obj.contentFormat) +
                ", offset=" + Objects.toString(obj.offset) +
                ", contentLanguage=" + Objects.toString(obj.contentLanguage) +
                ", isExpired=" + Objects.toString(obj.isExpired) +
                ", localizationId=" + Objects.toString(obj.localizationId) +
                ", subtitlesId=" + Objects.toString(obj.subtitlesId) + " }"
    }
}

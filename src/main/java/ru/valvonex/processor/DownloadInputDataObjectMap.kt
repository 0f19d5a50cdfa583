/*
 * Converts DownloadInputData between a binary Parcel and JSON, and gives it the copy, equality,
 * hash and text forms of the ObjectMap contract. Two booleans and two ints are handled directly.
 * Each of the five nested objects is passed to Serializer, Copier or JacksonJsoner together with
 * its class. The parcel read and write methods visit the nine fields in one fixed alphabetical
 * order. A reader and writer that disagreed on that order would misread every field after the
 * first mismatch.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.DownloadInputData
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.Quality
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Video
import ru.valvonex.models.content.VideoDescriptor

class DownloadInputDataObjectMap : ObjectMap<DownloadInputData> {

    override fun create() = DownloadInputData()

    override fun createArray(size: Int) = arrayOfNulls<DownloadInputData>(size)

    override fun getCurrentVersion() = -504576199

    /**
     * Reads in exactly the order write emits. A field added to one method must be added at the
     * same position in the other.
     */
    override fun read(obj: DownloadInputData, parcel: Parcel) {
        obj.isReverseSortOrder = Serializer.readBoolean(parcel)
        obj.localization = Serializer.read(parcel, DescriptorLocalization::class.java)
        obj.needUpdateContent = Serializer.readBoolean(parcel)
        obj.quality = Serializer.read(parcel, Quality::class.java)
        obj.seasonExtraInfo = Serializer.read(parcel, SeasonExtraInfo::class.java)
        obj.selectedLang = parcel.readInt()
        obj.selectedQuality = parcel.readInt()
        obj.video = Serializer.read(parcel, Video::class.java)
        obj.videoDescriptor = Serializer.read(parcel, VideoDescriptor::class.java)
    }

    override fun write(obj: DownloadInputData, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.isReverseSortOrder)
        Serializer.write(parcel, obj.localization, DescriptorLocalization::class.java)
        Serializer.writeBoolean(parcel, obj.needUpdateContent)
        Serializer.write(parcel, obj.quality, Quality::class.java)
        Serializer.write(parcel, obj.seasonExtraInfo, SeasonExtraInfo::class.java)
        parcel.writeInt(obj.selectedLang)
        parcel.writeInt(obj.selectedQuality)
        Serializer.write(parcel, obj.video, Video::class.java)
        Serializer.write(parcel, obj.videoDescriptor, VideoDescriptor::class.java)
    }

    /**
     * Flat fields are assigned directly. Each nested object is handed to Copier.cloneObject with
     * its class instead of being assigned, so the copy holds whatever that call returns for the
     * value.
     */
    override fun clone(source: DownloadInputData): DownloadInputData {
        val t = create()
        t.isReverseSortOrder = source.isReverseSortOrder
        t.localization = Copier.cloneObject(source.localization, DescriptorLocalization::class.java)
        t.needUpdateContent = source.needUpdateContent
        t.quality = Copier.cloneObject(source.quality, Quality::class.java)
        t.seasonExtraInfo = Copier.cloneObject(source.seasonExtraInfo, SeasonExtraInfo::class.java)
        t.selectedLang = source.selectedLang
        t.selectedQuality = source.selectedQuality
        t.video = Copier.cloneObject(source.video, Video::class.java)
        t.videoDescriptor = Copier.cloneObject(source.videoDescriptor, VideoDescriptor::class.java)
        return t
    }

    /**
     * Combines the fields in declaration order with the usual multiply-by-31 scheme. Nested
     * objects add their own hashCode, and a null one adds 0.
     */
    override fun hashCode(obj: DownloadInputData): Int {
        var hash = 1
        // Booleans add 1231 for true and 1237 for false, as Boolean.hashCode does. With
        // isReverseSortOrder true, the first step gives 1 * 31 + 1231 = 1262.
        hash = (hash * 31) + if (obj.isReverseSortOrder) 1231 else 1237
        hash = (hash * 31) + (obj.localization?.hashCode() ?: 0)
        hash = (hash * 31) + if (obj.needUpdateContent) 1231 else 1237
        hash = (hash * 31) + (obj.quality?.hashCode() ?: 0)
        hash = (hash * 31) + (obj.seasonExtraInfo?.hashCode() ?: 0)
        // Ints are added as they are. The running sum may overflow and wrap, which Int arithmetic
        // allows without error.
        hash = (hash * 31) + obj.selectedLang
        hash = (hash * 31) + obj.selectedQuality
        hash = (hash * 31) + (obj.video?.hashCode() ?: 0)
        hash = (hash * 31) + (obj.videoDescriptor?.hashCode() ?: 0)
        return hash
    }

    /**
     * Kotlin == on the nested fields calls their equals and treats two nulls as equal, so two
     * instances that are both empty compare true. This uses the same nine fields as hashCode,
     * which keeps equal objects hashing alike.
     */
    override fun equals(obj1: DownloadInputData, obj2: DownloadInputData): Boolean {
        return obj1.isReverseSortOrder == obj2.isReverseSortOrder
            && obj1.localization == obj2.localization
            && obj1.needUpdateContent == obj2.needUpdateContent
            && obj1.quality == obj2.quality
            && obj1.seasonExtraInfo == obj2.seasonExtraInfo
            && obj1.selectedLang == obj2.selectedLang
            && obj1.selectedQuality == obj2.selectedQuality
            && obj1.video == obj2.video
            && obj1.videoDescriptor == obj2.videoDescriptor
    }

    /**
     * Nested objects are rendered through their own toString, and a null one appears as the text
     * null.
     */
    override fun toString(obj: DownloadInputData): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.DownloadInputData, ")
        sb.append("isReverseSortOrder=").append(obj.isReverseSortOrder)
        sb.append(", ").append("localization=").append(obj.localization)
        sb.append(", ").append("needUpdateContent=").append(obj.needUpdateContent)
        sb.append(", ").append("quality=").append(obj.quality)
        sb.append(", ").append("seasonExtraInfo=").append(obj.seasonExtraInfo)
        sb.append(", ").append("selectedLang=").append(obj.selectedLang)
        sb.append(", ").append("selectedQuality=").append(obj.selectedQuality)
        sb.append(", ").append("video=").append(obj.video)
        sb.append(", ").append("videoDescriptor=").append(obj.videoDescriptor)
        sb.append(" }")
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DownloadInputData, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "isReverseSortOrder" -> {
                obj.isReverseSortOrder = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "localization" -> {
                obj.localization = JacksonJsoner.readObject<DescriptorLocalization>(json, node, DescriptorLocalization::class.java)
                return true
            }
            "needUpdateContent" -> {
                obj.needUpdateContent = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "quality" -> {
                obj.quality = JacksonJsoner.readObject<Quality>(json, node, Quality::class.java)
                return true
            }
            "seasonExtraInfo" -> {
                obj.seasonExtraInfo = JacksonJsoner.readObject<SeasonExtraInfo>(json, node, SeasonExtraInfo::class.java)
                return true
            }
            "selectedLang" -> {
                obj.selectedLang = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "selectedQuality" -> {
                obj.selectedQuality = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "video" -> {
                obj.video = JacksonJsoner.readObject<Video>(json, node, Video::class.java)
                return true
            }
            "videoDescriptor" -> {
                obj.videoDescriptor = JacksonJsoner.readObject<VideoDescriptor>(json, node, VideoDescriptor::class.java)
                return true
            }
            else -> return false
        }
    }
}

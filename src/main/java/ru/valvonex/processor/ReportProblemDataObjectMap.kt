/*
 * Converts ReportProblemData between JSON fields, a Parcel byte stream and cloned copies, and
 * gives it field-by-field equality, hashing and a readable form. Each of these paths covers all
 * twelve fields. String fields are interned on the way in, and nulls become empty strings on JSON
 * read, Parcel read and Parcel write, while clone, equals and hashCode keep nulls as they are.
 * Only videoForPlay goes through the Serializer and Copier helpers, with IContent as its declared
 * type; the other fields are copied or compared directly.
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
import ru.valvonex.models.content.IContent
import ru.valvonex.player.model.ReportProblemData

class ReportProblemDataObjectMap : ObjectMap<ReportProblemData> {
    override fun create(): ReportProblemData {
        return ReportProblemData()
    }

    override fun createArray(count: Int): Array<ReportProblemData?> {
        return arrayOfNulls(count)
    }

    /**
     * Dispatches on the JSON field name. Numbers and booleans go through JacksonJsoner's tryParse
     * helpers, videoForPlay through JacksonJsoner.readObject as an IContent using the optional
     * node, and strings through valueAsString, interned, with null turned into an empty string.
     * Returns false for a name not listed, leaving the object unchanged, and true otherwise.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ReportProblemData, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "additionalDataType" -> obj.additionalDataType = json.valueAsString?.intern() ?: ""
            "bitrateEstimate" -> obj.bitrateEstimate = JacksonJsoner.tryParseLong(json)
            "contentFormat" -> obj.contentFormat = json.valueAsString?.intern() ?: ""
            "contentTime" -> obj.contentTime = JacksonJsoner.tryParseInteger(json)
            "hasSubtitles" -> obj.hasSubtitles = JacksonJsoner.tryParseBoolean(json)
            "isFromOnClosePlayer" -> obj.isFromOnClosePlayer = JacksonJsoner.tryParseBoolean(json)
            "isIntroduction" -> obj.isIntroduction = JacksonJsoner.tryParseBoolean(json)
            "timeFromStart" -> obj.timeFromStart = JacksonJsoner.tryParseInteger(json)
            "trailerId" -> obj.trailerId = JacksonJsoner.tryParseInteger(json)
            "videoForPlay" -> obj.videoForPlay = JacksonJsoner.readObject(json, node, IContent::class.java)
            "videoUrl" -> obj.videoUrl = json.valueAsString?.intern() ?: ""
            "watchId" -> obj.watchId = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    /**
     * Reads fields in the exact sequence write emits them, alphabetical by name: string, long,
     * string, int, three booleans, two ints, the class-tagged videoForPlay, then two strings.
     * Adding, removing or reordering a field here without the same change in write shifts every
     * later read onto the wrong bytes.
     */
    override fun read(obj: ReportProblemData, parcel: Parcel) {
        obj.additionalDataType = parcel.readString()?.intern() ?: ""
        obj.bitrateEstimate = parcel.readLong()
        obj.contentFormat = parcel.readString()?.intern() ?: ""
        obj.contentTime = parcel.readInt()
        obj.hasSubtitles = Serializer.readBoolean(parcel)
        obj.isFromOnClosePlayer = Serializer.readBoolean(parcel)
        obj.isIntroduction = Serializer.readBoolean(parcel)
        obj.timeFromStart = parcel.readInt()
        obj.trailerId = parcel.readInt()
        // The class marker is read first, as an argument, and then tells Serializer.read what to
        // build for videoForPlay.
        obj.videoForPlay = Serializer.read(parcel,
                Serializer.readClass(parcel, IContent::class.java)) as IContent?
        obj.videoUrl = parcel.readString()?.intern() ?: ""
        obj.watchId = parcel.readString()?.intern() ?: ""
    }

    /**
     * Null strings are written as empty strings, so a field that was null comes back empty after a
     * read, and equals then no longer matches the object as it was before the write for that
     * field.
     */
    override fun write(obj: ReportProblemData, parcel: Parcel) {
        parcel.writeString(obj.additionalDataType ?: "")
        parcel.writeLong(obj.bitrateEstimate)
        parcel.writeString(obj.contentFormat ?: "")
        parcel.writeInt(obj.contentTime)
        Serializer.writeBoolean(parcel, obj.hasSubtitles)
        Serializer.writeBoolean(parcel, obj.isFromOnClosePlayer)
        Serializer.writeBoolean(parcel, obj.isIntroduction)
        parcel.writeInt(obj.timeFromStart)
        parcel.writeInt(obj.trailerId)
        // Serializer.writeClass runs first, as an argument, so the class marker lands ahead of the
        // object data, which is the order read expects.
        Serializer.write(parcel, obj.videoForPlay,
                Serializer.writeClass(parcel, obj.videoForPlay, IContent::class.java))
        parcel.writeString(obj.videoUrl ?: "")
        parcel.writeString(obj.watchId ?: "")
    }

    /**
     * Scalar and string fields are assigned directly, so the copy shares the same String
     * instances. Only videoForPlay goes through Copier.cloneObject, with its class looked up by
     * Copier.getClass against IContent.
     */
    override fun clone(source: ReportProblemData): ReportProblemData {
        val result = create()
        result.additionalDataType = source.additionalDataType
        result.bitrateEstimate = source.bitrateEstimate
        result.contentFormat = source.contentFormat
        result.contentTime = source.contentTime
        result.hasSubtitles = source.hasSubtitles
        result.isFromOnClosePlayer = source.isFromOnClosePlayer
        result.isIntroduction = source.isIntroduction
        result.timeFromStart = source.timeFromStart
        result.trailerId = source.trailerId
        result.videoForPlay = Copier.cloneObject(source.videoForPlay, Copier.getClass(source.videoForPlay, IContent::class.java)) as IContent?
        result.videoUrl = source.videoUrl
        result.watchId = source.watchId
        return result
    }

    /**
     * Each field is folded in as hash*31 + fieldHash, starting from 1 and in the same order as
     * equals, so equal objects hash alike. The long bitrateEstimate adds only its low 32 bits
     * through toInt. Booleans add 1231 for true and 1237 for false, and null references add 0. Int
     * overflow wraps silently.
     */
    override fun hashCode(obj: ReportProblemData): Int {
        var hashCode = 1
        hashCode = (hashCode * 31) + java.util.Objects.hashCode(obj.additionalDataType)
        hashCode = (hashCode * 31) + obj.bitrateEstimate.toInt()
        hashCode = (hashCode * 31) + java.util.Objects.hashCode(obj.contentFormat)
        hashCode = (hashCode * 31) + obj.contentTime
        hashCode = (hashCode * 31) + (if (obj.hasSubtitles) 1231 else 1237)
        hashCode = (hashCode * 31) + (if (obj.isFromOnClosePlayer) 1231 else 1237)
        hashCode = (hashCode * 31) + (if (obj.isIntroduction) 1231 else 1237)
        hashCode = (hashCode * 31) + obj.timeFromStart
        hashCode = (hashCode * 31) + obj.trailerId
        hashCode = (hashCode * 31) + java.util.Objects.hashCode(obj.videoForPlay)
        hashCode = (hashCode * 31) + java.util.Objects.hashCode(obj.videoUrl)
        hashCode = (hashCode * 31) + java.util.Objects.hashCode(obj.watchId)
        return hashCode
    }

    /**
     * Null-safe on reference fields: two nulls are equal, but null and an empty string are not;
     * videoForPlay is compared through its own equals.
     */
    override fun equals(obj1: ReportProblemData, obj2: ReportProblemData): Boolean {
        return (java.util.Objects.equals(obj1.additionalDataType, obj2.additionalDataType)
                && obj1.bitrateEstimate == obj2.bitrateEstimate
                && java.util.Objects.equals(obj1.contentFormat, obj2.contentFormat)
                && obj1.contentTime == obj2.contentTime
                && obj1.hasSubtitles == obj2.hasSubtitles
                && obj1.isFromOnClosePlayer == obj2.isFromOnClosePlayer
                && obj1.isIntroduction == obj2.isIntroduction
                && obj1.timeFromStart == obj2.timeFromStart
                && obj1.trailerId == obj2.trailerId
                && java.util.Objects.equals(obj1.videoForPlay, obj2.videoForPlay)
                && java.util.Objects.equals(obj1.videoUrl, obj2.videoUrl)
                && java.util.Objects.equals(obj1.watchId, obj2.watchId))
    }

    /**
     * The class name is a literal and does not follow a rename of ReportProblemData; null
     * references print as null.
     */
    override fun toString(obj: ReportProblemData): String {
        return ("{"
                + " _class_=ru.valvonex.player.model.ReportProblemData,"
                + " additionalDataType=" + java.util.Objects.toString(obj.additionalDataType) + ","
                + " bitrateEstimate=" + obj.bitrateEstimate + ","
                + " contentFormat=" + java.util.Objects.toString(obj.contentFormat) + ","
                + " contentTime=" + obj.contentTime + ","
                + " hasSubtitles=" + obj.hasSubtitles + ","
                + " isFromOnClosePlayer=" + obj.isFromOnClosePlayer + ","
                + " isIntroduction=" + obj.isIntroduction + ","
                + " timeFromStart=" + obj.timeFromStart + ","
                + " trailerId=" + obj.trailerId + ","
                + " videoForPlay=" + java.util.Objects.toString(obj.videoForPlay) + ","
                + " videoUrl=" + java.util.Objects.toString(obj.videoUrl) + ","
                + " watchId=" + java.util.Objects.toString(obj.watchId)
                + " }")
    }

    override fun getCurrentVersion(): Int {
        return -615757982
    }
}

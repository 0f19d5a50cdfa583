/*
 * Converts DescriptorLocalization objects to and from JSON and a Parcel, and supplies the copy,
 * hash, equality and text forms that the ObjectMap contract asks for. JSON reading is driven one
 * key at a time by the caller, which passes each key to read and learns from the Boolean result
 * whether it was consumed. The Parcel read and write methods walk all fourteen properties in one
 * fixed order, so data written by write can only be read back correctly by read in that same
 * order. Nested localization type, storyboard, markers, qualities and subtitles are handed by
 * class to JacksonJsoner, Serializer or Copier rather than handled here.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.DescriptorMarker
import ru.valvonex.models.content.LocalizationType
import ru.valvonex.models.content.Quality
import ru.valvonex.models.content.Storyboard
import ru.valvonex.models.content.Subtitle
import java.io.IOException
import java.util.Objects

class DescriptorLocalizationObjectMap : ObjectMap<DescriptorLocalization> {
    override fun create(): DescriptorLocalization {
        return DescriptorLocalization()
    }

    /**
     * Returns an array of the requested size whose slots all start as null, for the caller to
     * fill.
     */
    override fun createArray(size: Int): Array<DescriptorLocalization?> {
        return arrayOfNulls(size)
    }

    /**
     * Handles one JSON key whose value the parser is already on. It returns true when the key is
     * one of the fourteen known names and false for anything else, so the caller can skip the
     * value. JSON keys and property names differ for some fields, so for example localization_type
     * is stored in localizationType and default_big_screen_quality_key in
     * defaultBigScreenQualityKey.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DescriptorLocalization, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "restricted" -> {
                // A null from valueAsString becomes an empty string, and non-null text is
                // interned, so this path never leaves the property null.
                obj.restricted = json.valueAsString?.intern() ?: ""
                return true
            }

            "qualities" -> {
                // Arrays and nested objects get both the parser and the optional tree node, and
                // the element class tells JacksonJsoner what to build.
                obj.qualities = JacksonJsoner.readArray(json, node, Quality::class.java)
                return true
            }

            "credits_begin_time" -> {
                obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "available" -> {
                obj.available = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "localization_type" -> {
                obj.localizationType = JacksonJsoner.readObject(json, node, LocalizationType::class.java)
                return true
            }

            "isDownloaded" -> {
                obj.isDownloaded = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray(json, node, Subtitle::class.java)
                return true
            }

            "markers" -> {
                obj.markers =
                    JacksonJsoner.readArray(json, node, DescriptorMarker::class.java)
                return true
            }

            "comment" -> {
                obj.comment = json.valueAsString?.intern() ?: ""
                return true
            }

            "default_small_screen_quality_key" -> {
                obj.defaultSmallScreenQualityKey = json.valueAsString?.intern() ?: ""
                return true
            }

            "storyboard" -> {
                obj.storyboard = JacksonJsoner.readObject(json, node, Storyboard::class.java)
                return true
            }

            "audio_type" -> {
                obj.audioType = json.valueAsString?.intern() ?: ""
                return true
            }

            "default_big_screen_quality_key" -> {
                obj.defaultBigScreenQualityKey = json.valueAsString?.intern() ?: ""
                return true
            }

            else -> {
                //incorrect field name
            }
        }
        // Reached only for an unrecognised key; the object is left unchanged.
        return false
    }

    /**
     * Reads the properties in ascending name order, from audioType to subtitles, matching write
     * exactly. Moving, adding or removing one step in either method without the same change in the
     * other shifts every later value onto the wrong property.
     */
    override fun read(obj: DescriptorLocalization, parcel: Parcel) {
        // Mirrors write, which stores a null string as an empty one, so a null string always comes
        // back as an empty string.
        obj.audioType = parcel.readString()?.intern() ?: ""
        obj.available = Serializer.readBoolean(parcel)
        obj.comment = parcel.readString()?.intern() ?: ""
        obj.credits_begin_time = parcel.readInt()
        obj.defaultBigScreenQualityKey = parcel.readString()?.intern() ?: ""
        obj.defaultSmallScreenQualityKey = parcel.readString()?.intern() ?: ""
        obj.duration = parcel.readInt()
        obj.isDownloaded = Serializer.readBoolean(parcel)
        // Nested values and arrays are read by class through Serializer, in the same positions
        // where write put them.
        obj.localizationType = Serializer.read(parcel, LocalizationType::class.java)
        obj.markers = Serializer.readArray(parcel, DescriptorMarker::class.java)
        obj.qualities = Serializer.readArray(parcel, Quality::class.java)
        obj.restricted = parcel.readString()?.intern() ?: ""
        obj.storyboard = Serializer.read(parcel, Storyboard::class.java)
        obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
    }

    /**
     * Writes the same fourteen properties in the same order that read expects. A null string is
     * written as an empty string, so after a round trip it reads back as an empty string, not
     * null.
     */
    override fun write(obj: DescriptorLocalization, parcel: Parcel) {
        parcel.writeString(if (obj.audioType != null) obj.audioType else "")
        Serializer.writeBoolean(parcel, obj.available)
        parcel.writeString(if (obj.comment != null) obj.comment else "")
        parcel.writeInt(obj.credits_begin_time)
        parcel.writeString(if (obj.defaultBigScreenQualityKey != null) obj.defaultBigScreenQualityKey else "")
        parcel.writeString(if (obj.defaultSmallScreenQualityKey != null) obj.defaultSmallScreenQualityKey else "")
        parcel.writeInt(obj.duration)
        Serializer.writeBoolean(parcel, obj.isDownloaded)
        Serializer.write(parcel, obj.localizationType, LocalizationType::class.java)
        Serializer.writeArray(parcel, obj.markers, DescriptorMarker::class.java)
        Serializer.writeArray(parcel, obj.qualities, Quality::class.java)
        parcel.writeString(if (obj.restricted != null) obj.restricted else "")
        Serializer.write(parcel, obj.storyboard, Storyboard::class.java)
        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
    }

    /**
     * Strings, numbers and booleans are assigned directly. The nested localization type and
     * storyboard and the three arrays go through Copier by class rather than being assigned by
     * reference here.
     */
    override fun clone(source: DescriptorLocalization): DescriptorLocalization {
        val copy = create()
        copy.audioType = source.audioType
        copy.available = source.available
        copy.comment = source.comment
        copy.credits_begin_time = source.credits_begin_time
        copy.defaultBigScreenQualityKey = source.defaultBigScreenQualityKey
        copy.defaultSmallScreenQualityKey = source.defaultSmallScreenQualityKey
        copy.duration = source.duration
        copy.isDownloaded = source.isDownloaded
        copy.localizationType = Copier.cloneObject(source.localizationType, LocalizationType::class.java)
        copy.markers = Copier.cloneArray(source.markers, DescriptorMarker::class.java)
        copy.qualities = Copier.cloneArray(source.qualities, Quality::class.java)
        copy.restricted = source.restricted
        copy.storyboard = Copier.cloneObject(source.storyboard, Storyboard::class.java)
        copy.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        return copy
    }

    override fun getCurrentVersion(): Int = 588921304

    /**
     * Folds the same fourteen fields that equals compares, multiplying by 31 at each step, so
     * objects that compare equal get the same hash. Null strings and objects add 0, and booleans
     * add 1231 or 1237. For example, with audioType null and available true, the result goes from
     * 1 to 31*1+0=31, then to 31*31+1231=2192.
     */
    override fun hashCode(obj: DescriptorLocalization): Int {
        var result = 1
        result = 31 * result + (Objects.hashCode(obj.audioType))
        result = 31 * result + (if (obj.available) 1231 else 1237)
        result = 31 * result + (Objects.hashCode(obj.comment))
        result = 31 * result + obj.credits_begin_time
        result = 31 * result + (Objects.hashCode(obj.defaultBigScreenQualityKey))
        result = 31 * result + (Objects.hashCode(obj.defaultSmallScreenQualityKey))
        result = 31 * result + obj.duration
        result = 31 * result + (if (obj.isDownloaded) 1231 else 1237)
        result = 31 * result + (Objects.hashCode(obj.localizationType))
        // Arrays are hashed by their elements, so two distinct arrays holding equal elements add
        // the same value.
        result = 31 * result + ((obj.markers.contentHashCode()))
        result = 31 * result + ((obj.qualities.contentHashCode()))
        result = 31 * result + (Objects.hashCode(obj.restricted))
        result = 31 * result + (Objects.hashCode(obj.storyboard))
        result = 31 * result + ((obj.subtitles.contentHashCode()))
        return result
    }

    /**
     * Compares strings and nested objects with Objects.equals, which treats two nulls as equal.
     * Arrays are compared element by element with contentEquals, and numbers and booleans with ==.
     * Any one mismatch makes the whole result false.
     */
    override fun equals(obj1: DescriptorLocalization, obj2: DescriptorLocalization): Boolean {
        return ((Objects.equals(obj1.audioType, obj2.audioType)
                && (obj1.available == obj2.available)) && Objects.equals(obj1.comment, obj2.comment)
                && (obj1.credits_begin_time == obj2.credits_begin_time)) && Objects.equals(
            obj1.defaultBigScreenQualityKey,
            obj2.defaultBigScreenQualityKey
        )
                && Objects.equals(obj1.defaultSmallScreenQualityKey, obj2.defaultSmallScreenQualityKey)
                && (obj1.duration == obj2.duration) && (obj1.isDownloaded == obj2.isDownloaded)
                && Objects.equals(obj1.localizationType, obj2.localizationType)
                && obj1.markers.contentEquals(obj2.markers) && obj1.qualities.contentEquals(obj2.qualities)
                && Objects.equals(obj1.restricted, obj2.restricted)
                && Objects.equals(obj1.storyboard, obj2.storyboard)
                && obj1.subtitles.contentEquals(obj2.subtitles)
    }

    /**
     * Builds a single line of the form "{ _class_=..., audioType=..., ... }" in the same field
     * order as the parcel. Null values print as "null", and arrays list their elements through
     * contentToString.
     */
    override fun toString(obj: DescriptorLocalization): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=ru.valvonex.models.content.DescriptorLocalization")
        sb.append(", audioType=").append(Objects.toString(obj.audioType))
        sb.append(", available=").append(obj.available)
        sb.append(", comment=").append(Objects.toString(obj.comment))
        sb.append(", credits_begin_time=").append(obj.credits_begin_time)
        sb.append(", defaultBigScreenQualityKey=").append(Objects.toString(obj.defaultBigScreenQualityKey))
        sb.append(", defaultSmallScreenQualityKey=").append(Objects.toString(obj.defaultSmallScreenQualityKey))
        sb.append(", duration=").append(obj.duration)
        sb.append(", isDownloaded=").append(obj.isDownloaded)
        sb.append(", localizationType=").append(Objects.toString(obj.localizationType))
        sb.append(", markers=").append(obj.markers.contentToString())
        sb.append(", qualities=").append(obj.qualities.contentToString())
        sb.append(", restricted=").append(Objects.toString(obj.restricted))
        sb.append(", storyboard=").append(Objects.toString(obj.storyboard))
        sb.append(", subtitles=").append(obj.subtitles.contentToString())
        sb.append(" }")
        return sb.toString()
    }
}

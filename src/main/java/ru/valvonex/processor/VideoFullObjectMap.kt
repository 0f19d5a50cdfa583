/*
 * Maps VideoFull objects to and from a binary Parcel and a streaming JSON parser, and also
 * supplies value-style text, hashing, equality and copying for them. All these methods go through
 * the same fields in the same order, and for the Parcel that order is required: read(obj, parcel)
 * has to consume values in exactly the sequence write produces. Strings read from either source
 * are turned from null into "" and interned. Nested model objects and their arrays are handed to
 * Copier, Serializer or JacksonJsoner together with their element class. The JSON reader handles
 * one field name per call and reports whether it knew that name.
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
import ru.valvonex.models.content.ContentFormatsRequireSubscription
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.content.Storyboard
import ru.valvonex.models.content.VideoFull
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.files.Localization
import ru.valvonex.models.files.MediaFile
import ru.valvonex.models.files.SubtitlesFile

/**
 * Has no fields of its own. All state lives in the VideoFull passed in, so one instance can serve
 * any number of objects.
 */
class VideoFullObjectMap : ObjectMap<VideoFull> {
    /**
     * Lists every field alphabetically inside braces, starting with a _class_ marker. Arrays go
     * through Arrays.toString, so their elements are printed rather than the array identity. Null
     * references and null arrays both print as "null". The label used here is the property name
     * localizationsRequireSubscription, not the snake_case JSON key.
     */
    override fun toString(obj: VideoFull): String {
        return "{ _class_=ru.valvonex.models.content.VideoFull, " +
        "allow_download=" + obj.allow_download.toString() + ", " +
        "category_ids=" + java.util.Arrays.toString(obj.category_ids) + ", " +
        "compilation=" + java.util.Objects.toString(obj.compilation) + ", " +
        "compilation_id=" + obj.compilation_id.toString() + ", " +
        "copyright_overlay=" + java.util.Objects.toString(obj.copyright_overlay) + ", " +
        "credits_begin_time=" + obj.credits_begin_time.toString() + ", " +
        "duration=" + obj.duration.toString() + ", " +
        "files=" + java.util.Arrays.toString(obj.files) + ", " +
        "genry_ids=" + java.util.Arrays.toString(obj.genry_ids) + ", " +
        "lang=" + java.util.Objects.toString(obj.lang) + ", " +
        "lang_short_name=" + java.util.Objects.toString(obj.lang_short_name) + ", " +
        "localization_title=" + java.util.Objects.toString(obj.localization_title) + ", " +
        "localizations=" + java.util.Arrays.toString(obj.localizations) + ", " +
        "localizationsRequireSubscription=" + java.util.Arrays.toString(obj.localizationsRequireSubscription) + ", " +
        "max_pauserolls=" + obj.max_pauserolls.toString() + ", " +
        "midroll=" + java.util.Arrays.toString(obj.midroll) + ", " +
        "percent_to_mark=" + obj.percent_to_mark.toString() + ", " +
        "pixelAudits=" + java.util.Arrays.toString(obj.pixelAudits) + ", " +
        "sharing_disabled=" + obj.sharing_disabled.toString() + ", " +
        "storyboard=" + java.util.Objects.toString(obj.storyboard) + ", " +
        "subtitles=" + java.util.Arrays.toString(obj.subtitles) + ", " +
        "subtitlesRequireSubscription=" + java.util.Arrays.toString(obj.subtitlesRequireSubscription) + ", " +
        "title=" + java.util.Objects.toString(obj.title) + ", " +
        "tns_id=" + java.util.Objects.toString(obj.tns_id) + ", " +
        "watchid=" + java.util.Objects.toString(obj.watchid) + ", " +
        "watermark=" + java.util.Arrays.toString(obj.watermark) + " }"
    }
    /**
     * Folds each field into a running value by multiplying by 31 and adding the field's hash, in
     * the same field order as equals. Booleans contribute 1231 or 1237, and null arrays or
     * references contribute 0. For example, an object with only allow_download true gives 31 +
     * 1231 = 1262 before the next step's 1262 * 31 = 39122. Int overflow wraps silently. Floats
     * that truncate alike, such as 0.5 and 0.7, add the same 0, which is still consistent with
     * equals.
     */
    override fun hashCode(obj: VideoFull): Int {
        // percent_to_mark contributes its truncated integer value
        return (((((((((((((((((((((((((31 + (if (obj.allow_download) 1231 else 1237)) * 31 +
            java.util.Arrays.hashCode(obj.category_ids)) * 31 +
            java.util.Objects.hashCode(obj.compilation)) * 31 +
            obj.compilation_id) * 31 +
            java.util.Objects.hashCode(obj.copyright_overlay)) * 31 +
            obj.credits_begin_time) * 31 +
            obj.duration) * 31 +
            java.util.Arrays.hashCode(obj.files)) * 31 +
            java.util.Arrays.hashCode(obj.genry_ids)) * 31 +
            java.util.Objects.hashCode(obj.lang)) * 31 +
            java.util.Objects.hashCode(obj.lang_short_name)) * 31 +
            java.util.Objects.hashCode(obj.localization_title)) * 31 +
            java.util.Arrays.hashCode(obj.localizations)) * 31 +
            java.util.Arrays.hashCode(obj.localizationsRequireSubscription)) * 31 +
            obj.max_pauserolls) * 31 +
            java.util.Arrays.hashCode(obj.midroll)) * 31 +
            obj.percent_to_mark.toInt()) * 31 +
            java.util.Arrays.hashCode(obj.pixelAudits)) * 31 +
            (if (obj.sharing_disabled) 1231 else 1237)) * 31 +
            java.util.Objects.hashCode(obj.storyboard)) * 31 +
            java.util.Arrays.hashCode(obj.subtitles)) * 31 +
            java.util.Arrays.hashCode(obj.subtitlesRequireSubscription)) * 31 +
            java.util.Objects.hashCode(obj.title)) * 31 +
            java.util.Objects.hashCode(obj.tns_id)) * 31 +
            java.util.Objects.hashCode(obj.watchid)) * 31 +
            java.util.Arrays.hashCode(obj.watermark)
    }
    /**
     * Returns false at the first field that differs. Arrays are compared element by element with
     * Arrays.equals, where two null arrays count as equal. Strings and storyboard use Kotlin ==,
     * which calls equals and treats null == null as true.
     */
    override fun equals(obj1: VideoFull, obj2: VideoFull): Boolean {
        return obj1.allow_download == obj2.allow_download &&
            java.util.Arrays.equals(obj1.category_ids, obj2.category_ids) &&
            obj1.compilation == obj2.compilation &&
            obj1.compilation_id == obj2.compilation_id &&
            obj1.copyright_overlay == obj2.copyright_overlay &&
            obj1.credits_begin_time == obj2.credits_begin_time &&
            obj1.duration == obj2.duration &&
            java.util.Arrays.equals(obj1.files, obj2.files) &&
            java.util.Arrays.equals(obj1.genry_ids, obj2.genry_ids) &&
            obj1.lang == obj2.lang &&
            obj1.lang_short_name == obj2.lang_short_name &&
            obj1.localization_title == obj2.localization_title &&
            java.util.Arrays.equals(obj1.localizations, obj2.localizations) &&
            java.util.Arrays.equals(obj1.localizationsRequireSubscription, obj2.localizationsRequireSubscription) &&
            obj1.max_pauserolls == obj2.max_pauserolls &&
            java.util.Arrays.equals(obj1.midroll, obj2.midroll) &&
            obj1.percent_to_mark == obj2.percent_to_mark &&
            java.util.Arrays.equals(obj1.pixelAudits, obj2.pixelAudits) &&
            obj1.sharing_disabled == obj2.sharing_disabled &&
            obj1.storyboard == obj2.storyboard &&
            java.util.Arrays.equals(obj1.subtitles, obj2.subtitles) &&
            java.util.Arrays.equals(obj1.subtitlesRequireSubscription, obj2.subtitlesRequireSubscription) &&
            obj1.title == obj2.title &&
            obj1.tns_id == obj2.tns_id &&
            obj1.watchid == obj2.watchid &&
            java.util.Arrays.equals(obj1.watermark, obj2.watermark)
    }

    /**
     * Builds a new object in which no array is shared with the source. Int arrays are duplicated
     * with copyOf. Object arrays and storyboard are passed to Copier with their element class.
     * Strings and primitives are assigned directly, since Kotlin strings are immutable.
     */
    override fun clone(source: VideoFull): VideoFull {
        // Starts from a default-constructed instance from create(), so any field not assigned
        // below keeps the constructor's value.
        val full = create()
        full.allow_download = source.allow_download
        // A null array stays null instead of becoming an empty copy.
        full.category_ids = source.category_ids?.copyOf()
        full.compilation = source.compilation
        full.compilation_id = source.compilation_id
        full.copyright_overlay = source.copyright_overlay
        full.credits_begin_time = source.credits_begin_time
        full.duration = source.duration
        // Copier receives the element class for each array, so the same call shape serves
        // MediaFile, Localization and the other nested types.
        full.files = Copier.cloneArray(source.files, MediaFile::class.java)
        full.genry_ids = source.genry_ids?.copyOf()
        full.lang = source.lang
        full.lang_short_name = source.lang_short_name
        full.localization_title = source.localization_title
        full.localizations = Copier.cloneArray(source.localizations, Localization::class.java)
        full.localizationsRequireSubscription = Copier.cloneArray(source.localizationsRequireSubscription, ContentFormatsRequireSubscription::class.java)
        full.max_pauserolls = source.max_pauserolls
        full.midroll = source.midroll?.copyOf()
        full.percent_to_mark = source.percent_to_mark
        full.pixelAudits = Copier.cloneArray(source.pixelAudits, PixelAudit::class.java)
        full.sharing_disabled = source.sharing_disabled
        full.storyboard = Copier.cloneObject(source.storyboard, Storyboard::class.java)
        full.subtitles = Copier.cloneArray(source.subtitles, SubtitlesFile::class.java)
        full.subtitlesRequireSubscription = Copier.cloneArray(source.subtitlesRequireSubscription, ContentFormatsRequireSubscription::class.java)
        full.title = source.title
        full.tns_id = source.tns_id
        full.watchid = source.watchid
        full.watermark = Copier.cloneArray(source.watermark, Watermark::class.java)
        return full
    }

    /**
     * Returns a fixed constant; no method in this class reads it.
     */
    override fun getCurrentVersion(): Int {
            return 1003165071
        }

    override fun create(): VideoFull {
        return VideoFull()
    }

    /**
     * Every slot starts as null and is left for the caller to fill. A negative size throws
     * NegativeArraySizeException.
     */
    override fun createArray(size: Int): Array<VideoFull?> {
        return kotlin.arrayOfNulls(size)
    }

    /**
     * The read order must match write one for one. Moving or adding a single field on only one
     * side would shift every later value, so ints would be read as strings and so on.
     */
    override fun read(obj: VideoFull, parcel: Parcel) {
        obj.allow_download = Serializer.readBoolean(parcel)
        obj.category_ids = Serializer.readIntArray(parcel)
        // A null string from the parcel is stored as "". Interning makes repeated values such as
        // language names share one instance.
        obj.compilation = parcel.readString()?.intern() ?: ""
        obj.compilation_id = parcel.readInt()
        obj.copyright_overlay = parcel.readString()?.intern() ?: ""
        obj.credits_begin_time = parcel.readInt()
        obj.duration = parcel.readInt()
        // Serializer is given MediaFile's class so it can build the elements. The same pattern is
        // used for each nested array below.
        obj.files = Serializer.readArray(parcel, MediaFile::class.java)
        obj.genry_ids = Serializer.readIntArray(parcel)
        obj.lang = parcel.readString()?.intern() ?: ""
        obj.lang_short_name = parcel.readString()?.intern() ?: ""
        obj.localization_title = parcel.readString()?.intern() ?: ""
        obj.localizations = Serializer.readArray(parcel, Localization::class.java)
        obj.localizationsRequireSubscription = Serializer.readArray(parcel, ContentFormatsRequireSubscription::class.java)
        obj.max_pauserolls = parcel.readInt()
        obj.midroll = Serializer.readIntArray(parcel)
        // Read as a float because write stores it with writeFloat. Reading it as an int would
        // misalign every field after it.
        obj.percent_to_mark = parcel.readFloat()
        obj.pixelAudits = Serializer.readArray(parcel, PixelAudit::class.java)
        obj.sharing_disabled = Serializer.readBoolean(parcel)
        // Storyboard is a single nested object, not an array, so it uses Serializer.read rather
        // than readArray.
        obj.storyboard = Serializer.read(parcel, Storyboard::class.java)
        obj.subtitles = Serializer.readArray(parcel, SubtitlesFile::class.java)
        obj.subtitlesRequireSubscription = Serializer.readArray(parcel, ContentFormatsRequireSubscription::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.tns_id = parcel.readString()?.intern() ?: ""
        obj.watchid = parcel.readString()?.intern() ?: ""
        obj.watermark = Serializer.readArray(parcel, Watermark::class.java)
    }

    /**
     * Writes fields in the order read expects. Null strings are written as "", so a round trip
     * turns null into "" while other values come back unchanged.
     */
    override fun write(obj: VideoFull, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Int arrays go through Serializer rather than the parcel directly, so read must use
        // Serializer.readIntArray at the same position.
        Serializer.writeIntArray(parcel, obj.category_ids)
        parcel.writeString(obj.compilation ?: "")
        parcel.writeInt(obj.compilation_id)
        parcel.writeString(obj.copyright_overlay ?: "")
        parcel.writeInt(obj.credits_begin_time)
        parcel.writeInt(obj.duration)
        Serializer.writeArray(parcel, obj.files, MediaFile::class.java)
        Serializer.writeIntArray(parcel, obj.genry_ids)
        parcel.writeString(obj.lang ?: "")
        parcel.writeString(obj.lang_short_name ?: "")
        parcel.writeString(obj.localization_title ?: "")
        Serializer.writeArray(parcel, obj.localizations, Localization::class.java)
        Serializer.writeArray(parcel, obj.localizationsRequireSubscription, ContentFormatsRequireSubscription::class.java)
        parcel.writeInt(obj.max_pauserolls)
        Serializer.writeIntArray(parcel, obj.midroll)
        parcel.writeFloat(obj.percent_to_mark)
        Serializer.writeArray(parcel, obj.pixelAudits, PixelAudit::class.java)
        Serializer.writeBoolean(parcel, obj.sharing_disabled)
        // Paired with Serializer.read for Storyboard at the same position in read.
        Serializer.write(parcel, obj.storyboard, Storyboard::class.java)
        Serializer.writeArray(parcel, obj.subtitles, SubtitlesFile::class.java)
        Serializer.writeArray(parcel, obj.subtitlesRequireSubscription, ContentFormatsRequireSubscription::class.java)
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.tns_id ?: "")
        parcel.writeString(obj.watchid ?: "")
        Serializer.writeArray(parcel, obj.watermark, Watermark::class.java)
    }

    /**
     * Called once per JSON field name with the parser positioned on that field's value. Most keys
     * match the property names. The exceptions are localizations_require_subscription,
     * subtitles_require_subscription and pixelaudit, which map to the camelCase properties. node
     * is passed on only to the readArray and readObject calls.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VideoFull, json: JsonParser, node: JsonNode?): Boolean {
        // Starts as true and is cleared only by the else branch, so the result says whether the
        // name was recognised.
        var fieldThereAndNotRead = true
        when (fieldName) {
            "allow_download" -> {
                // The tryParse helpers handle the scalar fields. How they treat malformed values
                // is decided inside JacksonJsoner, not here.
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            }
            "category_ids" -> {
                obj.category_ids = JacksonJsoner.readIntArray(json)
            }
            "compilation" -> {
                // Jackson's valueAsString returns null for a JSON null or a non-scalar token,
                // which is stored as "". Other scalars come back as text and are interned.
                obj.compilation = json.valueAsString?.intern() ?: ""
            }
            "compilation_id" -> {
                obj.compilation_id = JacksonJsoner.tryParseInteger(json)
            }
            "copyright_overlay" -> {
                obj.copyright_overlay = json.valueAsString?.intern() ?: ""
            }
            "credits_begin_time" -> {
                obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
            }
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
            }
            "files" -> {
                // The nested array is read together with the optional tree node, passing
                // MediaFile's class.
                obj.files = JacksonJsoner.readArray(json, node, MediaFile::class.java)
            }
            "genry_ids" -> {
                obj.genry_ids = JacksonJsoner.readIntArray(json)
            }
            "lang" -> {
                obj.lang = json.valueAsString?.intern() ?: ""
            }
            "lang_short_name" -> {
                obj.lang_short_name = json.valueAsString?.intern() ?: ""
            }
            "localization_title" -> {
                obj.localization_title = json.valueAsString?.intern() ?: ""
            }
            "localizations" -> {
                obj.localizations = JacksonJsoner.readArray(json, node, Localization::class.java)
            }
            "localizations_require_subscription" -> {
                obj.localizationsRequireSubscription = JacksonJsoner.readArray(json, node, ContentFormatsRequireSubscription::class.java)
            }
            "max_pauserolls" -> {
                obj.max_pauserolls = JacksonJsoner.tryParseInteger(json)
            }
            "midroll" -> {
                obj.midroll = JacksonJsoner.readIntArray(json)
            }
            "percent_to_mark" -> {
                // Uses the float parser to match the Float type of percent_to_mark.
                obj.percent_to_mark = JacksonJsoner.tryParseFloat(json)
            }
            "pixelaudit" -> {
                // The lowercase singular key pixelaudit fills the pixelAudits array.
                obj.pixelAudits = JacksonJsoner.readArray(json, node, PixelAudit::class.java)
            }
            "sharing_disabled" -> {
                obj.sharing_disabled = JacksonJsoner.tryParseBoolean(json)
            }
            "storyboard" -> {
                // Read as one nested object rather than an array.
                obj.storyboard = JacksonJsoner.readObject(json, node, Storyboard::class.java)
            }
            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray(json, node, SubtitlesFile::class.java)
            }
            "subtitles_require_subscription" -> {
                obj.subtitlesRequireSubscription = JacksonJsoner.readArray(json, node, ContentFormatsRequireSubscription::class.java)
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
            }
            "tns_id" -> {
                obj.tns_id = json.valueAsString?.intern() ?: ""
            }
            "watchid" -> {
                obj.watchid = json.valueAsString?.intern() ?: ""
            }
            "watermark" -> {
                obj.watermark = JacksonJsoner.readArray(json, node, Watermark::class.java)
            }

            else -> {
                // An unknown name leaves obj untouched and returns false, leaving it to the caller
                // to skip or handle that value.
                fieldThereAndNotRead = false
            }
        }
        // True means the name matched a known field and that field has been assigned.
        return fieldThereAndNotRead
    }
}

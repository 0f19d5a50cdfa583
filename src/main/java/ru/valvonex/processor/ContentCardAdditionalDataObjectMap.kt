/*
 * Maps ContentCardAdditionalData to and from JSON and a binary Parcel, and gives it copying,
 * hashing, equality and a text form through the ObjectMap interface. JSON reading is driven by
 * field name, one call per field. The Parcel path is positional, so read(obj, p) must take values
 * in exactly the order write lays them down, which is alphabetical by field name. The nested
 * preview and localizations are handed to JacksonJsoner, Serializer and Copier along with their
 * element class.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.content.AdditionalDataType
import ru.valvonex.models.content.ContentCardAdditionalData
import ru.valvonex.models.content.ContentCardLocalization

class ContentCardAdditionalDataObjectMap : ObjectMap<ContentCardAdditionalData> {
    override fun getCurrentVersion(): Int {
        return 128736050
    }

    override fun create(): ContentCardAdditionalData {
        return ContentCardAdditionalData()
    }

    override fun createArray(len: Int): Array<ContentCardAdditionalData?> {
        // All len slots start as null, and a negative len throws NegativeArraySizeException.
        return arrayOfNulls(len)
    }

    override fun read(fieldName: String, obj: ContentCardAdditionalData, jp: JsonParser, prevNode: JsonNode?): Boolean {
        // Handles one JSON field per call and returns false for any name not listed, leaving obj
        // untouched, so the caller learns the field was not consumed. The title is interned, and a
        // missing string value such as JSON null becomes an empty string.
        when (fieldName) {
            "data_type" -> obj.data_type = JacksonJsoner.readEnum(jp.valueAsString, AdditionalDataType::class.java)
            "preview" -> obj.preview = JacksonJsoner.readObject(jp, prevNode, SimpleImageUrl::class.java)
            "title" -> obj.title = jp.valueAsString?.intern() ?: ""
            "localizations" -> obj.localizations = JacksonJsoner.readArray(jp, prevNode, ContentCardLocalization::class.java)
            "use_for_background" -> obj.use_for_background = JacksonJsoner.tryParseBoolean(jp)
            "additional_data_id" -> obj.additional_data_id = JacksonJsoner.tryParseInteger(jp)
            "is_paid" -> obj.is_paid = JacksonJsoner.tryParseBoolean(jp)
            else -> return false
        }
        return true
    }

    /**
     * Reads in the same positional order write uses: additional_data_id, data_type, is_paid,
     * localizations, preview, title, use_for_background. Reordering either method alone misaligns
     * every field after the change.
     */
    override fun read(obj: ContentCardAdditionalData, p: Parcel) {
        obj.additional_data_id = p.readInt()
        obj.data_type = Serializer.readEnum(p, AdditionalDataType::class.java)
        obj.is_paid = Serializer.readBoolean(p)
        obj.localizations = Serializer.readArray(p, ContentCardLocalization::class.java)
        obj.preview = Serializer.read(p, SimpleImageUrl::class.java)
        // Interned so that equal titles share one String instance; a null from the parcel becomes
        // an empty string.
        obj.title = p.readString()?.intern() ?: ""
        obj.use_for_background = Serializer.readBoolean(p)
    }

    override fun write(obj: ContentCardAdditionalData, p: Parcel) {
        p.writeInt(obj.additional_data_id)
        Serializer.writeEnum(p, obj.data_type)
        Serializer.writeBoolean(p, obj.is_paid)
        Serializer.writeArray(p, obj.localizations, ContentCardLocalization::class.java)
        Serializer.write(p, obj.preview, SimpleImageUrl::class.java)
        // A null title is written as an empty string, so after a round trip it reads back as ""
        // rather than null.
        p.writeString(obj.title ?: "")
        Serializer.writeBoolean(p, obj.use_for_background)
    }

    override fun clone(origin: ContentCardAdditionalData): ContentCardAdditionalData {
        // The int, enum, boolean and string fields are assigned directly, while the localization
        // array and the preview go through Copier instead of plain assignment.
        val dst = create()
        dst.additional_data_id = origin.additional_data_id
        dst.data_type = origin.data_type
        dst.is_paid = origin.is_paid
        dst.localizations = Copier.cloneArray(origin.localizations, ContentCardLocalization::class.java)
        dst.preview = Copier.cloneObject(origin.preview, SimpleImageUrl::class.java)
        dst.title = origin.title
        dst.use_for_background = origin.use_for_background
        return dst
    }

    override fun hashCode(o: ContentCardAdditionalData): Int {
        // This is a 31-multiplier fold over the same seven fields that equals compares, taken in
        // the same order. Booleans contribute 1231 or 1237, as Boolean.hashCode does, and Int
        // overflow wraps silently.
        return ((((((31 + o.additional_data_id) * 31 + java.util.Objects.hashCode(o.data_type)) * 31 + (if (o.is_paid) 1231 else 1237)) * 31 + java.util.Arrays.hashCode(o.localizations)) * 31 + java.util.Objects.hashCode(o.preview)) * 31 + java.util.Objects.hashCode(o.title)) * 31 + (if (o.use_for_background) 1231 else 1237)
    }

    override fun equals(o1: ContentCardAdditionalData, o2: ContentCardAdditionalData): Boolean {
        // Arrays.equals compares localizations element by element, so two distinct arrays with
        // equal contents match, and two null arrays also match.
        return (o1.additional_data_id == o2.additional_data_id && java.util.Objects.equals(o1.data_type, o2.data_type) && o1.is_paid == o2.is_paid && java.util.Arrays.equals(o1.localizations, o2.localizations) && java.util.Objects.equals(o1.preview, o2.preview) && java.util.Objects.equals(o1.title, o2.title) && o1.use_for_background == o2.use_for_background)
    }

    override fun toString(o: ContentCardAdditionalData): String {
        // Null fields print as "null" through Objects.toString and Arrays.toString.
        return "{ _class_=ru.valvonex.models.content.ContentCardAdditionalData, additional_data_id=" + o.additional_data_id + ", data_type=" + java.util.Objects.toString(o.data_type) + ", is_paid=" + o.is_paid + ", localizations=" + java.util.Arrays.toString(o.localizations) + ", preview=" + java.util.Objects.toString(o.preview) + ", title=" + java.util.Objects.toString(o.title) + ", use_for_background=" + o.use_for_background + " }"
    }
}

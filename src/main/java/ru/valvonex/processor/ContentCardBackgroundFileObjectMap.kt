/*
 * Converts ContentCardBackgroundFile, which holds a content format, an adaptive flag and a url,
 * between JSON and a Parcel, and gives it cloning, hashing, equality and a string form. The Parcel
 * order is content_format, is_adaptive, url in both read and write, and the two must stay
 * identical because the parcel carries no field names.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardBackgroundFile

class ContentCardBackgroundFileObjectMap : ObjectMap<ContentCardBackgroundFile> {
    override fun getCurrentVersion(): Int {
        return 84043997
    }

    override fun create(): ContentCardBackgroundFile {
        return ContentCardBackgroundFile()
    }

    override fun createArray(len: Int): Array<ContentCardBackgroundFile?> {
        // Every slot starts as null; a negative len throws NegativeArraySizeException.
        return arrayOfNulls(len)
    }

    override fun read(fieldName: String, obj: ContentCardBackgroundFile, jp: JsonParser, prevNode: JsonNode?): Boolean {
        // Consumes one JSON field, and unknown names return false with obj left as it was. Both
        // strings are interned, and a missing value is stored as an empty string.
        when (fieldName) {
            "content_format" -> obj.content_format = jp.valueAsString?.intern() ?: ""
            "is_adaptive" -> obj.is_adaptive = JacksonJsoner.tryParseBoolean(jp)
            "url" -> obj.url = jp.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: ContentCardBackgroundFile, p: Parcel) {
        obj.content_format = p.readString()?.intern() ?: ""
        obj.is_adaptive = Serializer.readBoolean(p)
        obj.url = p.readString()?.intern() ?: ""
    }

    override fun write(obj: ContentCardBackgroundFile, p: Parcel) {
        // Null strings are written as empty strings, so a null url or content_format reads back as
        // "".
        p.writeString(obj.content_format ?: "")
        Serializer.writeBoolean(p, obj.is_adaptive)
        p.writeString(obj.url ?: "")
    }

    override fun clone(origin: ContentCardBackgroundFile): ContentCardBackgroundFile {
        val dst = create()
        dst.content_format = origin.content_format
        dst.is_adaptive = origin.is_adaptive
        dst.url = origin.url
        return dst
    }

    override fun hashCode(o: ContentCardBackgroundFile): Int {
        // With content_format and url both null and is_adaptive true, the steps are (31 + 0) * 31
        // = 961, then + 1231 = 2192, then * 31 = 67952, then + 0 = 67952.
        return ((31 + java.util.Objects.hashCode(o.content_format)) * 31 + (if (o.is_adaptive) 1231 else 1237)) * 31 + java.util.Objects.hashCode(o.url)
    }

    override fun equals(o1: ContentCardBackgroundFile, o2: ContentCardBackgroundFile): Boolean {
        // Objects.equals treats two null strings as equal, matching hashCode, which gives null 0.
        return (java.util.Objects.equals(o1.content_format, o2.content_format) && o1.is_adaptive == o2.is_adaptive && java.util.Objects.equals(o1.url, o2.url))
    }

    override fun toString(o: ContentCardBackgroundFile): String {
        return "{ _class_=ru.valvonex.models.content.ContentCardBackgroundFile, content_format=" + java.util.Objects.toString(o.content_format) + ", is_adaptive=" + o.is_adaptive + ", url=" + java.util.Objects.toString(o.url) + " }"
    }
}

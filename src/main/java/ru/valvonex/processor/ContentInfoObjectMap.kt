/*
 * Maps ContentInfo, an integer id and a title, to and from JSON and a Parcel, and gives it
 * copying, equality, hashing and text. The Parcel holds the id as an int followed by the title
 * string, and read must follow that same order.
 */
package ru.valvonex.processor

import java.io.IOException

/**
 * ObjectMap for ContentInfo
 *
 * @see ru.valvonex.models.content.ContentInfo
 */
class ContentInfoObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.content.ContentInfo> {
    override fun getCurrentVersion() = 983003944

    override fun create(): ru.valvonex.models.content.ContentInfo {
        return ru.valvonex.models.content.ContentInfo()
    }

    override fun createArray(size: Int): Array<ru.valvonex.models.content.ContentInfo?> {
        return arrayOfNulls(size)
    }

    /**
     * An unknown key returns false. The id goes through JacksonJsoner.tryParseInteger, and a null
     * title value becomes an empty string.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ru.valvonex.models.content.ContentInfo, json: com.fasterxml.jackson.core.JsonParser, node: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "id" -> obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.getValueAsString()?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: ru.valvonex.models.content.ContentInfo, parcel: ru.valvonex.mapping.Parcel) {
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
    }

    /**
     * A null title is written as an empty string, so reading it back gives "" rather than null.
     */
    override fun write(obj: ru.valvonex.models.content.ContentInfo, parcel: ru.valvonex.mapping.Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: ru.valvonex.models.content.ContentInfo): ru.valvonex.models.content.ContentInfo {
        val dst = create()
        dst.id = source.id
        dst.title = source.title
        return dst
    }

    /**
     * Example: id 5 and a null title give 1*31+5 = 36, then 36*31+0 = 1116.
     */
    override fun hashCode(obj: ru.valvonex.models.content.ContentInfo): Int {
        var hash = 1
        hash = hash * 31 + obj.id
        hash = hash * 31 + java.util.Objects.hashCode(obj.title)
        return hash
    }

    /**
     * Compares the same two fields hashCode uses, and two null titles count as equal.
     */
    override fun equals(obj1: ru.valvonex.models.content.ContentInfo, obj2: ru.valvonex.models.content.ContentInfo): Boolean {
        return obj1.id == obj2.id && java.util.Objects.equals(obj1.title, obj2.title)
    }

    /**
     * A null title prints as the text null.
     */
    override fun toString(obj: ru.valvonex.models.content.ContentInfo): String {
        return "{ _class_=ru.valvonex.models.content.ContentInfo" + ", id=" + obj.id + ", title=" + java.util.Objects.toString(obj.title) + " }"
    }
}

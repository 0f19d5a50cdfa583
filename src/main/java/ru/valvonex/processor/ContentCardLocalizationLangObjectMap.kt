/*
 * Maps ContentCardLocalizationLang, holding an int id and two strings, name and title, between
 * JSON, a Parcel, copies, hashing, equality and text. It follows the same per-field JSON dispatch
 * and fixed Parcel order as the other object maps.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.models.content.ContentCardLocalizationLang

public class ContentCardLocalizationLangObjectMap : ObjectMap<ContentCardLocalizationLang> {

    public override fun create(): ContentCardLocalizationLang = ContentCardLocalizationLang()

    public override fun createArray(size: Int): Array<ContentCardLocalizationLang?> = kotlin.arrayOfNulls<ContentCardLocalizationLang>(size)

    @Throws(java.io.IOException::class)
    public override fun read(
        fieldName: String,
        obj: ContentCardLocalizationLang,
        json: com.fasterxml.jackson.core.JsonParser,
        node: com.fasterxml.jackson.databind.JsonNode?
    ): Boolean {
        // Recognises only id, name and title. Any other key returns false, and null strings are
        // stored as "".
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "name" -> obj.name = json.valueAsString?.intern() ?: ""
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            else -> return false
        }

        return true
    }

    /**
     * Reads in the same order write uses: id, then name, then title.
     */
    public override fun read(obj: ContentCardLocalizationLang, parcel: ru.valvonex.mapping.Parcel) {
        obj.id = parcel.readInt()
        obj.name = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
    }

    /**
     * A null name or title is written as "", so it reads back as "".
     */
    public override fun write(obj: ContentCardLocalizationLang, parcel: ru.valvonex.mapping.Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.name ?: "")
        parcel.writeString(obj.title ?: "")
    }

    /**
     * All three fields are copied directly, since the only ones here are an int and two strings.
     */
    override fun clone(source: ContentCardLocalizationLang): ContentCardLocalizationLang {
        val result = create()

        result.id = source.id
        result.name = source.name
        result.title = source.title

        return result
    }

    /**
     * For example, with id 5 and both strings null, the fold gives 31*1+5 = 36, then 31*36+0 =
     * 1116, then 31*1116+0 = 34596.
     */
    override fun hashCode(obj: ContentCardLocalizationLang): Int {
        var result = 1

        result = 31 * result + obj.id
        result = 31 * result + java.util.Objects.hashCode(obj.name)
        result = 31 * result + java.util.Objects.hashCode(obj.title)

        return result
    }

    public override fun equals(
        obj1: ContentCardLocalizationLang,
        obj2: ContentCardLocalizationLang
    ): Boolean {
        if (obj1.id != obj2.id) { return false }
        if (!java.util.Objects.equals(obj1.name, obj2.name)) { return false }
        if (!java.util.Objects.equals(obj1.title, obj2.title)) { return false }

        return true
    }

    override fun toString(obj: ContentCardLocalizationLang): String {
        val sb = kotlin.text.StringBuilder("{ ")
        sb.append("_class_=").append("ru.valvonex.models.content.ContentCardLocalizationLang").append(", ")
        sb.append("id=").append(obj.id).append(", ")
        sb.append("name=").append(java.util.Objects.toString(obj.name)).append(", ")
        sb.append("title=").append(java.util.Objects.toString(obj.title))

        sb.append(" }")

        return sb.toString()
    }

    /**
     * Returns a fixed literal that is not derived from the fields.
     */
    public override fun getCurrentVersion(): Int {
        return -314493790
    }
}

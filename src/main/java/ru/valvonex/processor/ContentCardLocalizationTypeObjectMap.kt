/*
 * Maps ContentCardLocalizationType, which holds a single lang object, between its JSON form, a
 * Parcel and in-memory copies, and gives it value-based hashCode, equals and toString. JSON
 * reading goes one field at a time through read(fieldName, ...). The Parcel pair reads and writes
 * lang as one nested object through Serializer with the same class token, so both sides agree on
 * the format.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardLocalizationLang
import ru.valvonex.models.content.ContentCardLocalizationType
import java.io.IOException

class ContentCardLocalizationTypeObjectMap : ObjectMap<ContentCardLocalizationType> {

    override fun getCurrentVersion() = -487406796
    override fun create() = ContentCardLocalizationType()
    override fun createArray(i: Int) = arrayOfNulls<ContentCardLocalizationType>(i)

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ContentCardLocalizationType, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "lang" -> obj.lang = JacksonJsoner.readObject(json, node, ContentCardLocalizationLang::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: ContentCardLocalizationType, parcel: Parcel) {
        obj.lang = Serializer.read(parcel, ContentCardLocalizationLang::class.java)
    }

    override fun write(obj: ContentCardLocalizationType, parcel: Parcel) {
        Serializer.write(parcel, obj.lang, ContentCardLocalizationLang::class.java)
    }

    override fun clone(source: ContentCardLocalizationType): ContentCardLocalizationType {
        val cloneObject = create()
        // The lang object is deep-copied through Copier rather than shared, so changing the
        // clone's lang does not touch the source.
        cloneObject.lang = Copier.cloneObject(source.lang, ContentCardLocalizationLang::class.java)
        return cloneObject
    }

    override fun hashCode(obj: ContentCardLocalizationType): Int {
        var result = 1
        // With one field the result is 31 + lang.hashCode(); for example, a lang hash of 7 gives
        // 38.
        result = 31 * result + obj.lang.hashCode()
        return result
    }

    override fun equals(obj1: ContentCardLocalizationType, obj2: ContentCardLocalizationType): Boolean {
        if (obj1.lang != obj2.lang) return false
        return true
    }

    override fun toString(obj: ContentCardLocalizationType) = "{ _class_=ru.valvonex.models.content.ContentCardLocalizationType, lang=${obj.lang} }"
}

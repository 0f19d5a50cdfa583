/*
 * Converts ContentCardMatch, which combines a nested explanation, a GrootParams object and an
 * integer match value, between JSON, a Parcel and independent copies, and gives it value-based
 * hashCode, equals and toString. Nested objects go through Serializer, Copier and JacksonJsoner
 * with their class tokens, so their own mappings do the inner work. JSON keys may arrive in any
 * order, but the Parcel stream is positional: write emits explanation, groot_params, then match,
 * and read must pull them back in exactly that order or each value lands in the wrong field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.GrootParams
import ru.valvonex.models.content.ContentCardMatch
import ru.valvonex.models.content.ContentCardMatchExplanation
import java.io.IOException

class ContentCardMatchObjectMap : ObjectMap<ContentCardMatch> {

    override fun getCurrentVersion() = -836975351
    override fun create() = ContentCardMatch()
    override fun createArray(i: Int) = arrayOfNulls<ContentCardMatch>(i)

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ContentCardMatch, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "explanation" -> obj.explanation = JacksonJsoner.readObject(json, node, ContentCardMatchExplanation::class.java)
            "match" -> obj.match = JacksonJsoner.tryParseInteger(json)
            "groot_params" -> obj.groot_params = JacksonJsoner.readObject(json, node, GrootParams::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: ContentCardMatch, parcel: Parcel) {
        obj.explanation = Serializer.read(parcel, ContentCardMatchExplanation::class.java)
        obj.groot_params = Serializer.read(parcel, GrootParams::class.java)
        // The int is read last because write puts it last, after both nested objects.
        obj.match = parcel.readInt()
    }

    override fun write(obj: ContentCardMatch, parcel: Parcel) {
        Serializer.write(parcel, obj.explanation, ContentCardMatchExplanation::class.java)
        Serializer.write(parcel, obj.groot_params, GrootParams::class.java)
        parcel.writeInt(obj.match)
    }

    override fun clone(source: ContentCardMatch): ContentCardMatch {
        val cloneObject = create()
        cloneObject.explanation = Copier.cloneObject(source.explanation, ContentCardMatchExplanation::class.java)
        // Both nested objects are copied through Copier so the clone shares no mutable state with
        // the source through them; match is a plain int and is copied by value.
        cloneObject.groot_params = Copier.cloneObject(source.groot_params, GrootParams::class.java)
        cloneObject.match = source.match
        return cloneObject
    }

    override fun hashCode(obj: ContentCardMatch): Int {
        // Fields are folded in write order: starting from 1, each step multiplies by 31 and adds
        // the next hash, so an explanation hash of 2, a groot_params hash of 3 and a match of 4
        // give ((31+2)*31+3)*31+4 = 31810.
        var result = 1
        result = 31 * result + obj.explanation.hashCode()
        result = 31 * result + obj.groot_params.hashCode()
        result = 31 * result + Integer.hashCode(obj.match)
        return result
    }

    override fun equals(obj1: ContentCardMatch, obj2: ContentCardMatch): Boolean {
        if (obj1.explanation != obj2.explanation) return false
        if (obj1.groot_params != obj2.groot_params) return false
        if (obj1.match != obj2.match) return false
        return true
    }

    override fun toString(obj: ContentCardMatch) = "{ _class_=ru.valvonex.models.content.ContentCardMatch, explanation=${obj.explanation}, groot_params=${obj.groot_params}, match=${obj.match} }"
}

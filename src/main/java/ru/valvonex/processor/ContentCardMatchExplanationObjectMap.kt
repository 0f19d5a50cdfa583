/*
 * Converts ContentCardMatchExplanation, a list of explanation lines plus an enum type, between
 * JSON, a Parcel and cloned copies, and gives it value-based hashCode, equals and toString. Arrays
 * are compared, hashed and printed by content, so two explanations with the same lines in the same
 * order count as equal even when they are different array instances. The Parcel write and read
 * both handle explanation_lines first and type second, and that order must stay the same on both
 * sides.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardMatchExplanation
import ru.valvonex.models.content.ContentCardMatchExplanationType
import java.io.IOException

class ContentCardMatchExplanationObjectMap : ObjectMap<ContentCardMatchExplanation> {

    override fun getCurrentVersion() = -481055607
    override fun create() = ContentCardMatchExplanation()
    override fun createArray(i: Int) = arrayOfNulls<ContentCardMatchExplanation>(i)

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ContentCardMatchExplanation, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "explanation_lines" -> obj.explanation_lines = JacksonJsoner.readArray(json, node, String::class.java)
            "type" -> obj.type = JacksonJsoner.readEnum(json.valueAsString, ContentCardMatchExplanationType::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: ContentCardMatchExplanation, parcel: Parcel) {
        obj.explanation_lines = Serializer.readStringArray(parcel)
        obj.type = Serializer.readEnum(parcel, ContentCardMatchExplanationType::class.java)
    }

    override fun write(obj: ContentCardMatchExplanation, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.explanation_lines)
        Serializer.writeEnum(parcel, obj.type)
    }

    override fun clone(source: ContentCardMatchExplanation): ContentCardMatchExplanation {
        val cloneObject = create()
        cloneObject.explanation_lines = Copier.cloneArray(source.explanation_lines, String::class.java)
        // Enum constants are single instances, so the type is shared rather than copied, while the
        // lines array gets its own copy on the line above.
        cloneObject.type = source.type
        return cloneObject
    }

    override fun hashCode(obj: ContentCardMatchExplanation): Int {
        var result = 1
        // contentHashCode hashes the array's elements, which keeps hashCode consistent with the
        // contentEquals check in equals.
        result = 31 * result + obj.explanation_lines.contentHashCode()
        result = 31 * result + obj.type.hashCode()
        return result
    }

    override fun equals(obj1: ContentCardMatchExplanation, obj2: ContentCardMatchExplanation): Boolean {
        if (!obj1.explanation_lines.contentEquals(obj2.explanation_lines)) return false
        if (obj1.type != obj2.type) return false
        return true
    }

    override fun toString(obj: ContentCardMatchExplanation) = "{ _class_=ru.valvonex.models.content.ContentCardMatchExplanation, explanation_lines=${obj.explanation_lines.contentToString()}, type=${obj.type} }"
}

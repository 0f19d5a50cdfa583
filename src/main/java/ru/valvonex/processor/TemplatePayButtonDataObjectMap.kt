/*
 * Maps TemplatePayButtonData, whose one field is a string array, between JSON and a Parcel, and
 * supplies clone, hash, equality and text. JSON goes through JacksonJsoner with String as the
 * element class. The parcel uses Serializer's dedicated string-array calls in both directions.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.TemplatePayButtonData

class TemplatePayButtonDataObjectMap : ObjectMap<TemplatePayButtonData> {
    override fun create(): TemplatePayButtonData = TemplatePayButtonData()
    override fun createArray(size: Int): Array<TemplatePayButtonData?> = arrayOfNulls(size)
    override fun read(fieldName: String, `object`: TemplatePayButtonData, jp: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "payButtonText" -> {
                // Claims only payButtonText. Each JSON element is read as a String.
                `object`.payButtonText = JacksonJsoner.readArray(jp, node, String::class.java)
                return true
            }
        }
        return false
    }

    override fun read(`object`: TemplatePayButtonData, parcel: Parcel) {
        // Must pair with writeStringArray in write.
        `object`.payButtonText = Serializer.readStringArray(parcel)
    }

    override fun write(`object`: TemplatePayButtonData, parcel: Parcel) {
        Serializer.writeStringArray(parcel, `object`.payButtonText)
    }

    override fun clone(`object`: TemplatePayButtonData): TemplatePayButtonData {
        val result = create()
        // The array is copied through Copier, so the clone does not reuse the same array
        // reference.
        result.payButtonText = Copier.cloneArray(`object`.payButtonText, String::class.java)
        return result
    }

    override fun hashCode(`object`: TemplatePayButtonData): Int {
        // Hashes the elements, not the array identity. A null array gives 31.
        return 31 + (`object`.payButtonText?.contentHashCode() ?: 0)
    }

    override fun equals(obj1: TemplatePayButtonData, obj2: TemplatePayButtonData): Boolean {
        // Compares element by element, which agrees with contentHashCode above.
        return obj1.payButtonText.contentEquals(obj2.payButtonText)
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun toString(`object`: TemplatePayButtonData): String {
        // contentToString prints the elements instead of the array's identity string.
        return "{ _class_=ru.valvonex.models.TemplatePayButtonData, payButtonText=${`object`.payButtonText.contentToString()} }"
    }
}

/*
 * Maps TemplateBridgeData, a wrapper around one TemplatePayButtonData, between JSON and a Parcel,
 * and gives it clone, hash, equality and text. Every operation hands the nested object to the
 * matching shared helper (JacksonJsoner, Serializer or Copier), identified by its class.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.TemplateBridgeData
import ru.valvonex.models.TemplatePayButtonData

class TemplateBridgeDataObjectMap : ObjectMap<TemplateBridgeData> {
    override fun create(): TemplateBridgeData = TemplateBridgeData()
    override fun createArray(size: Int): Array<TemplateBridgeData?> = arrayOfNulls(size)
    override fun read(fieldName: String, `object`: TemplateBridgeData, jp: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "data" -> {
                // The nested object is read through JacksonJsoner by its class. The name data is
                // the only field this map claims.
                `object`.data = JacksonJsoner.readObject(jp, node, TemplatePayButtonData::class.java)
                return true
            }
        }
        return false
    }

    override fun read(`object`: TemplateBridgeData, parcel: Parcel) {
        // The single field is read back with the same Serializer call pattern that write uses.
        `object`.data = Serializer.read(parcel, TemplatePayButtonData::class.java)
    }

    override fun write(`object`: TemplateBridgeData, parcel: Parcel) {
        Serializer.write(parcel, `object`.data, TemplatePayButtonData::class.java)
    }

    override fun clone(`object`: TemplateBridgeData): TemplateBridgeData {
        val result = create()
        // The nested object is copied through Copier instead of sharing the reference.
        result.data = Copier.cloneObject(`object`.data, TemplatePayButtonData::class.java)
        return result
    }

    override fun hashCode(`object`: TemplateBridgeData): Int {
        // Depends on the nested object's own hashCode. A null data gives 31.
        return 31 + (`object`.data?.hashCode() ?: 0)
    }

    override fun equals(obj1: TemplateBridgeData, obj2: TemplateBridgeData): Boolean {
        // Kotlin == is null-safe and calls the nested object's equals.
        return obj1.data == obj2.data
    }

    override fun getCurrentVersion(): Int {
        return 1760194531
    }

    override fun toString(`object`: TemplateBridgeData): String {
        return "{ _class_=ru.valvonex.models.TemplateBridgeData, data=${`object`.data} }"
    }
}

/*
 * Maps Property records, made of two strings and two ints, between JSON key callbacks, a binary
 * Parcel form and clone, hashCode, equals and toString. Parcel read and write share the order
 * property, property_id, value, value_id and must stay in step. Strings are interned, and nulls
 * become empty on JSON input, Parcel input and Parcel output.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.Property

class PropertyObjectMap : ObjectMap<Property> {

    override fun create(): Property {
        return Property()
    }

    override fun createArray(count: Int): Array<Property?> {
        return arrayOfNulls(count)
    }

    /**
     * Each JSON key here matches its property name. Unknown keys return false and leave obj
     * unchanged.
     */
    override fun read(fieldName: String, obj: Property, json: JsonParser, node: JsonNode?): Boolean {
        when(fieldName) {
        "property" -> {
            // A JSON null gives null from valueAsString, which is stored as "".
            obj.property = json.valueAsString?.intern() ?: ""
            return true
        }
        "property_id" -> {
            obj.property_id = JacksonJsoner.tryParseInteger(json)
            return true
        }
        "value" -> {
            obj.value = json.valueAsString?.intern() ?: ""
            return true
        }
        "value_id" -> {
            obj.value_id = JacksonJsoner.tryParseInteger(json)
            return true
        }
        else -> return false
        }
    }

    /**
     * Must consume values in the same order write produces them, or later fields receive the wrong
     * data.
     */
    override fun read(obj: Property, parcel: Parcel) {
        obj.property = parcel.readString()?.intern() ?: ""
        obj.property_id = parcel.readInt()
        obj.value = parcel.readString()?.intern() ?: ""
        obj.value_id = parcel.readInt()
    }

    override fun write(obj: Property, parcel: Parcel) {
        parcel.writeString(obj.property ?: "")
        parcel.writeInt(obj.property_id)
        parcel.writeString(obj.value ?: "")
        parcel.writeInt(obj.value_id)
    }

    override fun getCurrentVersion(): Int = -1450194804

    /**
     * Assigns every field directly; the strings are shared, which is harmless because Java strings
     * are immutable.
     */
    override fun clone(source: Property): Property {
        val obj = create()
        obj.property = source.property
        obj.property_id = source.property_id
        obj.value = source.value
        obj.value_id = source.value_id
        return obj
    }

    /**
     * Example: property "" (hash 0), property_id 1, value "", value_id 2. That gives 31, then 961
     * + 1 = 962, then 29822 + 0, then 924482 + 2 = 924484. Int overflow wraps silently.
     */
    override fun hashCode(obj: Property): Int {
        var result = 31 + (obj.property).hashCode()
        result *= 31
        result += obj.property_id
        result *= 31
        result += (obj.value).hashCode()
        result *= 31
        result += obj.value_id
        return result
    }

    /**
     * Covers the same four fields as hashCode, so equal objects hash alike.
     */
    override fun equals(obj1: Property, obj2: Property): Boolean {
        return (obj1.property == obj2.property || obj1.property == obj2.property)
            && obj1.property_id == obj2.property_id
            && (obj1.value == obj2.value || obj1.value == obj2.value)
            && obj1.value_id == obj2.value_id
    }

    override fun toString(obj: Property): String {
        val sb = java.lang.StringBuilder()
        sb.append("{ ")
        sb.append("_class_=").append("ru.valvonex.models.Property").append(", ")
        sb.append("property").append('=').append(Objects.toString(obj.property)).append(", ")
        sb.append("property_id").append('=').append(obj.property_id).append(", ")
        sb.append("value").append('=').append(Objects.toString(obj.value)).append(", ")
        sb.append("value_id").append('=').append(obj.value_id)
        sb.append(" }")
        return sb.toString()
    }
}

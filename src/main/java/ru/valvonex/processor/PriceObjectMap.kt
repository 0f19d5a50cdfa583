/*
 * Maps Price objects between JSON, a Parcel and in-memory copies, and gives them equality, hashing
 * and text. JSON fields arrive one at a time through the field-name read. The Parcel pair writes
 * and reads max and then min in that fixed order, so the two methods must stay in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.Price

class PriceObjectMap : ObjectMap<Price> {
    override fun create(): Price {
        return Price()
    }

    override fun createArray(size: Int): Array<Price?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Price, json: JsonParser, node: JsonNode?): Boolean {
        // Returns true only for max and min. Any other name yields false, so the caller can deal
        // with that field.
        when (fieldName) {
            "max" -> obj.max = json.valueAsString?.intern() ?: ""
            "min" -> obj.min = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: Price, parcel: Parcel) {
        // Reads in the same order that write uses. A null string from the parcel becomes empty,
        // and interning lets equal values share one instance.
        obj.max = parcel.readString()?.intern() ?: ""
        obj.min = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: Price, parcel: Parcel) {
        parcel.writeString(obj.max ?: "")
        parcel.writeString(obj.min ?: "")
    }

    override fun clone(source: Price): Price {
        val obj = create()
        obj.max = source.max
        obj.min = source.min
        return obj
    }

    override fun hashCode(obj: Price): Int {
        var result = 1
        // For max "a" and min "b": 31*1+97=128, then 31*128+98=4066.
        result = 31 * result + obj.max.hashCode()
        result = 31 * result + obj.min.hashCode()
        return result
    }

    override fun equals(obj1: Price, obj2: Price): Boolean {
        return obj1.max == obj2.max && obj1.min == obj2.min
    }

    override fun toString(obj: Price): String {
        return ("{ _class_=ru.valvonex.models.billing.Price"
                + ", max=" + obj.max + ", min=" + obj.min + " }")
    }

    override fun getCurrentVersion(): Int = -185892020
}

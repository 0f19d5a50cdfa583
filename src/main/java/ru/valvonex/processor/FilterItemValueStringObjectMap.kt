/*
 * Maps FilterItemValueString, an int count and a string value, to and from JSON fields and a
 * Parcel, and gives it copy, hash, equality and text operations. Strings from JSON or the Parcel
 * are interned, and a null becomes "". Write also sends "" for null, so value read back from
 * either source is never null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.filter.item.FilterItemValueString

class FilterItemValueStringObjectMap : ObjectMap<FilterItemValueString> {
    override fun create(): FilterItemValueString = FilterItemValueString()

    override fun createArray(size: Int): Array<FilterItemValueString?> = arrayOfNulls(size)

    /**
     * A JSON value that yields no string is stored as "" rather than null. Unknown keys return
     * false.
     */
    override fun read(fieldName: String, obj: FilterItemValueString, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "count" -> obj.count = JacksonJsoner.tryParseInteger(json)
            "value" -> obj.value = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: FilterItemValueString, parcel: Parcel) {
        obj.count = parcel.readInt()
        obj.value = parcel.readString()?.intern() ?: ""
    }

    /**
     * Writes count then value; read takes them back in the same order.
     */
    override fun write(obj: FilterItemValueString, parcel: Parcel) {
        parcel.writeInt(obj.count)
        parcel.writeString(obj.value ?: "")
    }

    override fun clone(source: FilterItemValueString): FilterItemValueString {
        val clone = create()
        clone.count = source.count
        clone.value = source.value
        return clone
    }

    /**
     * A null value adds 0 through Objects.hashCode. For example, count=0 with a null value gives
     * 31, then 31*31+0=961.
     */
    override fun hashCode(obj: FilterItemValueString): Int {
        var result = 31 + obj.count
        result = 31 * result + Objects.hashCode(obj.value)
        return result
    }

    /**
     * Objects.equals treats two null values as equal, and a null against "" as different.
     */
    override fun equals(obj1: FilterItemValueString, obj2: FilterItemValueString): Boolean {
        if (obj1.count != obj2.count) return false
        if (!Objects.equals(obj1.value, obj2.value)) return false
        return true
    }

    override fun toString(obj: FilterItemValueString): String {
        val _sb = StringBuilder()
        _sb.append("{ _class_=ru.valvonex.models.filter.item.FilterItemValueString")
        _sb.append(", count=").append(obj.count)
        _sb.append(", value=").append(obj.value)
        _sb.append(" }")
        return _sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return 983003944
    }
}

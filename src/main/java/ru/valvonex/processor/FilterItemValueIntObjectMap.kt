/*
 * Maps FilterItemValueInt, which holds the ints count and value, to and from JSON fields and a
 * Parcel, and gives it copy, hash, equality and text operations. Its layout matches
 * FilterItemIdObjectMap field for field: two ints, with count first.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.filter.item.FilterItemValueInt

class FilterItemValueIntObjectMap : ObjectMap<FilterItemValueInt> {
    override fun create(): FilterItemValueInt = FilterItemValueInt()

    override fun createArray(size: Int): Array<FilterItemValueInt?> = arrayOfNulls(size)

    /**
     * Only count and value are consumed; any other key returns false, so obj keeps its previous
     * values.
     */
    override fun read(fieldName: String, obj: FilterItemValueInt, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "count" -> obj.count = JacksonJsoner.tryParseInteger(json)
            "value" -> obj.value = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    /**
     * Reads count before value, mirroring write; the Parcel carries no field names, so order alone
     * decides which int lands where.
     */
    override fun read(obj: FilterItemValueInt, parcel: Parcel) {
        obj.count = parcel.readInt()
        obj.value = parcel.readInt()
    }

    override fun write(obj: FilterItemValueInt, parcel: Parcel) {
        parcel.writeInt(obj.count)
        parcel.writeInt(obj.value)
    }

    override fun clone(source: FilterItemValueInt): FilterItemValueInt {
        val clone = create()
        clone.count = source.count
        clone.value = source.value
        return clone
    }

    /**
     * Example: count=1 and value=3 give 31+1=32, then 32*31+3=995. Objects that equals treats as
     * equal hash alike, because both methods use the same two fields.
     */
    override fun hashCode(obj: FilterItemValueInt): Int {
        var result = 31 + obj.count
        result = 31 * result + obj.value
        return result
    }

    override fun equals(obj1: FilterItemValueInt, obj2: FilterItemValueInt): Boolean {
        if (obj1.count != obj2.count) return false
        if (obj1.value != obj2.value) return false
        return true
    }

    override fun toString(obj: FilterItemValueInt): String {
        val _sb = StringBuilder()
        _sb.append("{ _class_=ru.valvonex.models.filter.item.FilterItemValueInt")
        _sb.append(", count=").append(obj.count)
        _sb.append(", value=").append(obj.value)
        _sb.append(" }")
        return _sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return 1789604920
    }
}

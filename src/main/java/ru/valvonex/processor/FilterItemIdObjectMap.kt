/*
 * Maps FilterItemId, a pair of ints count and id, to and from JSON fields and a Parcel, and gives
 * it copy, hash, equality and text operations. The Parcel gets count then id, and read must take
 * them back in that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.filter.item.FilterItemId

class FilterItemIdObjectMap : ObjectMap<FilterItemId> {
    override fun create(): FilterItemId = FilterItemId()

    override fun createArray(size: Int): Array<FilterItemId?> = arrayOfNulls(size)

    /**
     * Returns true only for the keys count and id; other names return false without touching obj.
     */
    override fun read(fieldName: String, obj: FilterItemId, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "count" -> obj.count = JacksonJsoner.tryParseInteger(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: FilterItemId, parcel: Parcel) {
        obj.count = parcel.readInt()
        obj.id = parcel.readInt()
    }

    override fun write(obj: FilterItemId, parcel: Parcel) {
        parcel.writeInt(obj.count)
        parcel.writeInt(obj.id)
    }

    /**
     * Copies both ints onto a fresh instance from create().
     */
    override fun clone(source: FilterItemId): FilterItemId {
        val clone = create()
        clone.count = source.count
        clone.id = source.id
        return clone
    }

    /**
     * Example: count=2 and id=5 give 31+2=33, then 33*31+5=1028. Larger values wrap on Int
     * overflow.
     */
    override fun hashCode(obj: FilterItemId): Int {
        var result = 31 + obj.count
        result = 31 * result + obj.id
        return result
    }

    override fun equals(obj1: FilterItemId, obj2: FilterItemId): Boolean {
        if (obj1.count != obj2.count) return false
        if (obj1.id != obj2.id) return false
        return true
    }

    override fun toString(obj: FilterItemId): String {
        val _sb = StringBuilder()
        _sb.append("{ _class_=ru.valvonex.models.filter.item.FilterItemId")
        _sb.append(", count=").append(obj.count)
        _sb.append(", id=").append(obj.id)
        _sb.append(" }")
        return _sb.toString()
    }

    /**
     * Returns a fixed constant; FilterItemValueIntObjectMap returns the same value.
     */
    override fun getCurrentVersion(): Int {
        return 1789604920
    }
}

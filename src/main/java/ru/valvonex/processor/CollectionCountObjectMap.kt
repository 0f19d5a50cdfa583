/*
 * Maps CollectionCount, two int fields count and id, to and from JSON and a Parcel stream, and
 * gives it clone, hash, equality and string forms. In the Parcel stream count always precedes id,
 * in both read and write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.CollectionCount

class CollectionCountObjectMap : ObjectMap<CollectionCount> {
    override fun create(): CollectionCount = CollectionCount()
    override fun createArray(size: Int): Array<CollectionCount?> = arrayOfNulls(size)
    override fun getCurrentVersion(): Int = 1789604920
    /**
     * Sets count or id through tryParseInteger and returns true. Any other name returns false and
     * leaves obj unchanged.
     */
    override fun read(fieldName: String, obj: CollectionCount, jp: JsonParser,
                      node: JsonNode?): Boolean {
        when (fieldName) {
            "count" -> obj.count = JacksonJsoner.tryParseInteger(jp)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(jp)
            else -> return false
        }
        return true
    }

    /**
     * The ints are read by position, so this order must match write exactly; swapping one method
     * alone would exchange count and id.
     */
    override fun read(obj: CollectionCount, dest: Parcel): Unit {
        obj.count = dest.readInt()
        obj.id = dest.readInt()
    }

    override fun write(obj: CollectionCount, dest: Parcel): Unit {
        dest.writeInt(obj.count)
        dest.writeInt(obj.id)
    }

    override fun clone(original: CollectionCount): CollectionCount {
        val clone_ = create()
        clone_.count = original.count
        clone_.id = original.id
        return clone_
    }

    /**
     * Combines count, then id, with the 31 multiplier. For example, count 2 and id 5 give 31*1+2 =
     * 33, then 33*31+5 = 1028.
     */
    override fun hashCode(obj: CollectionCount): Int {
        var result = 1
        result = 31 * result + obj.count
        result = 31 * result + obj.id
        return result
    }

    override fun equals(obj1: CollectionCount, obj2: CollectionCount): Boolean {
        return obj1.count == obj2.count && obj1.id == obj2.id
    }

    /**
     * Produces text such as "{ _class_=ru.valvonex.models.content.CollectionCount, count=2, id=5
     * }".
     */
    override fun toString(obj: CollectionCount): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.content.CollectionCount")
        result.append(", count=").append(obj.count)
        result.append(", id=").append(obj.id)
        result.append(" }")
        return result.toString()
    }
}

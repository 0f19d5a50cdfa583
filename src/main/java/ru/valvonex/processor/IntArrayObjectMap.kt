/*
 * Maps the IntArray model, a holder of a single nullable values array, to JSON, to a Parcel and to
 * value operations. Array reads and writes are delegated to the JacksonJsoner and Serializer
 * helpers.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.IntArray
import java.io.IOException
import java.util.Arrays

class IntArrayObjectMap : ObjectMap<IntArray> {
    override fun create(): IntArray {
        return IntArray()
    }

    override fun createArray(size: Int): Array<IntArray?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: IntArray, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "values" -> {
                obj.values = JacksonJsoner.readIntArray(json)
                return true
            }
            else -> return false
        }
    }

    override fun read(obj: IntArray, parcel: Parcel) {
        obj.values = ru.valvonex.mapping.Serializer.readIntArray(parcel)
    }

    override fun write(obj: IntArray, parcel: Parcel) {
        ru.valvonex.mapping.Serializer.writeIntArray(parcel, obj.values)
    }

    /**
     * Arrays.copyOf gives the clone its own storage, so later element writes to either array are
     * not seen in the other. A null array stays null.
     */
    override fun clone(source: IntArray): IntArray {
        val dest = IntArray()
        dest.values = if (source.values == null) null else java.util.Arrays.copyOf(source.values!!, source.values!!.size)
        return dest
    }

    /**
     * Arrays.hashCode gives 0 for a null array, so a null values hashes to 31 * 1 + 0 = 31. equals
     * compares by content through Arrays.equals, which treats two null arrays as equal.
     */
    override fun hashCode(obj: IntArray): Int {
        var result = 1
        result = 31 * result + java.util.Arrays.hashCode(obj.values)
        return result
    }

    override fun equals(obj1: IntArray, obj2: IntArray): Boolean {
        return java.util.Arrays.equals(obj1.values, obj2.values)
    }

    override fun toString(obj: IntArray): String {
        return "{ _class_=ru.valvonex.models.IntArray, values=${Arrays.toString(obj.values)} }"
    }

    override fun getCurrentVersion(): Int {
        return -2133280414
    }
}

/*
 * Maps StringArray, a wrapper around one nullable array of strings, between JSON, a Parcel and
 * copies, and gives it content-based hashing, equality and text. Reading, writing and copying the
 * array all go through the shared JacksonJsoner, Serializer and Copier helpers, so this map only
 * routes the single value field to them.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.StringArray

class StringArrayObjectMap : ObjectMap<StringArray> {
    override fun getCurrentVersion(): Int = 366142910
    override fun create(): StringArray {
        return StringArray()
    }

    override fun createArray(length: Int): Array<StringArray?> {
        return arrayOfNulls(length)
    }

    override fun read(fieldName: String, obj: StringArray, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "value" -> obj.value = JacksonJsoner.readArray(json, node, String::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: StringArray, parcel: Parcel) {
        obj.value = Serializer.readStringArray(parcel)
    }

    override fun write(obj: StringArray, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.value)
    }

    override fun clone(source: StringArray): StringArray {
        val clone = create()
        clone.value = Copier.cloneArray(source.value, String::class.java)
        return clone
    }

    /**
     * Hashes by element content, so a null array gives 31 while an empty one gives 32, because the
     * content hash of an empty array is 1.
     */
    override fun hashCode(obj: StringArray): Int {
        var hashCode = 1
        hashCode = hashCode * 31 + (obj.value?.contentHashCode() ?: 0)
        return hashCode
    }

    /**
     * contentEquals accepts null arrays: two nulls are equal, but a null and an empty array are
     * not.
     */
    override fun equals(obj1: StringArray, obj2: StringArray): Boolean {
        if (!obj1.value.contentEquals(obj2.value)) return false
        return true
    }

    override fun toString(obj: StringArray): String {
        return "{ _class_=ru.valvonex.models.StringArray, value=" + obj.value.contentToString() + " }"
    }
}

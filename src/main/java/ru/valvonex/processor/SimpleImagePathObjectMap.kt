/*
 * Maps SimpleImagePath's single path string between JSON, a Parcel, and the ObjectMap operations
 * for copy, hash, equality and text, interning incoming text and turning a missing value into an
 * empty string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SimpleImagePath

class SimpleImagePathObjectMap : ObjectMap<SimpleImagePath> {
    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun create(): SimpleImagePath {
        return SimpleImagePath()
    }

    override fun createArray(size: Int): Array<SimpleImagePath?> {
        return arrayOfNulls(size)
    }

    override fun read(
        fieldName: String,
        obj: SimpleImagePath,
        jp: JsonParser,
        tree: JsonNode?
    ): Boolean {
        when (fieldName) {
            "path" -> {
                obj.path = jp.getValueAsString()?.intern() ?: ""
                return true
            }
        }
        return false
    }

    override fun read(obj: SimpleImagePath, p: Parcel) {
        // Reads the only Parcel value for this type, matching write; a null path from either side
        // is stored as "".
        obj.path = p.readString()?.intern() ?: ""
    }

    override fun write(obj: SimpleImagePath, p: Parcel) {
        p.writeString(obj.path ?: "")
    }

    override fun clone(obj: SimpleImagePath): SimpleImagePath {
        val out = create()
        out.path = obj.path
        return out
    }

    override fun hashCode(obj: SimpleImagePath): Int {
        val result = 1
        // Starts from 1 as a multi-field fold would: a null path gives 31, otherwise the result is
        // 31 plus the string's hash.
        return 31 * result + (obj.path?.hashCode() ?: 0)
    }

    override fun equals(obj1: SimpleImagePath, obj2: SimpleImagePath): Boolean {
        val result = true
        return result && obj1.path == obj2.path
    }

    override fun toString(obj: SimpleImagePath): String {
        return "{ _class_=ru.valvonex.models.SimpleImagePath, path=" + obj.path + " }"
    }
}

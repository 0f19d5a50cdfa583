/*
 * Maps RecommendationsContent, an array of LightContent items plus a title, between JSON, a Parcel
 * and copies. The result array goes through array-aware helpers (readArray, writeArray,
 * cloneArray) typed with LightContent::class.java, while the title is handled inline as an
 * interned string. The Parcel layout puts the array first and the title second, in both read and
 * write. Equality and hashing use java.util.Arrays, so two arrays count as equal when their
 * elements are equal pair by pair, not only when they are the same array.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.LightContent
import ru.valvonex.models.content.RecommendationsContent

class RecommendationsContentObjectMap : ObjectMap<RecommendationsContent> {
    override fun create(): RecommendationsContent = RecommendationsContent()

    override fun createArray(size: Int): Array<RecommendationsContent?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, _object: RecommendationsContent, parser: JsonParser, node: JsonNode?): Boolean {
        if ("result" == fieldName) {
            // The JSON "result" value is read as an array of LightContent. A title with no string
            // value becomes an empty string before interning.
            _object.result = JacksonJsoner.readArray(parser, node, LightContent::class.java)
        } else if ("title" == fieldName) {
            _object.title = (parser.valueAsString ?: "").intern()
        } else {
            return false
        }
        return true
    }

    override fun read(_object: RecommendationsContent, parcel: Parcel) {
        _object.result = Serializer.readArray(parcel, LightContent::class.java)
        _object.title = (parcel.readString() ?: "").intern()
    }

    override fun getCurrentVersion(): Int = 680701355

    override fun write(_object: RecommendationsContent, parcel: Parcel) {
        Serializer.writeArray(parcel, _object.result, LightContent::class.java)
        // A null title is written as an empty string, so after a Parcel round trip it reads back
        // as "" rather than null.
        parcel.writeString(_object.title ?: "")
    }

    override fun clone(from: RecommendationsContent): RecommendationsContent {
        val res = create()
        res.result = Copier.cloneArray(from.result, LightContent::class.java)
        res.title = from.title
        return res
    }

    override fun hashCode(`object`: RecommendationsContent): Int {
        var hash = 1
        // Arrays.hashCode returns 0 for a null array and otherwise combines each element's
        // hashCode. This matches the element-wise Arrays.equals used in equals.
        hash = 31 * hash + java.util.Arrays.hashCode(`object`.result)
        hash = 31 * hash + java.util.Objects.hashCode(`object`.title)
        return hash
    }

    override fun equals(obj1: RecommendationsContent, obj2: RecommendationsContent): Boolean {
        return java.util.Arrays.equals(obj1.result, obj2.result)
                && java.util.Objects.equals(obj1.title, obj2.title)
    }

    override fun toString(`object`: RecommendationsContent): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=ru.valvonex.models.content.RecommendationsContent,")
        // Arrays.toString prints the elements. Appending the array directly would print only its
        // type and identity hash.
        sb.append(" result=").append(java.util.Arrays.toString(`object`.result))
        sb.append(", title=").append(java.util.Objects.toString(`object`.title))
        sb.append(" }")
        return sb.toString()
    }
}

/*
 * Maps ContentQualityArray, a wrapper around one array of ContentQuality enum values, to and from
 * JSON and a Parcel. Every operation hands the element class ContentQuality to a JacksonJsoner,
 * Serializer or Copier helper, which does the array work. Equality, hashing and text come from
 * java.util.Arrays.
 */
package ru.valvonex.processor

import java.io.IOException

/**
 * ObjectMap for ContentQualityArray
 *
 * @see ru.valvonex.models.ContentQualityArray
 */
class ContentQualityArrayObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.ContentQualityArray> {
    override fun getCurrentVersion() = 1197777622

    override fun create(): ru.valvonex.models.ContentQualityArray {
        return ru.valvonex.models.ContentQualityArray()
    }

    override fun createArray(size: Int): Array<ru.valvonex.models.ContentQualityArray?> {
        return arrayOfNulls(size)
    }

    /**
     * Only the value key is handled, and any other key returns false so the caller knows it was
     * not consumed.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ru.valvonex.models.ContentQualityArray, json: com.fasterxml.jackson.core.JsonParser, node: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "value" -> obj.value = ru.valvonex.mapping.JacksonJsoner.readEnumArray(json, ru.valvonex.models.format.ContentQuality::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: ru.valvonex.models.ContentQualityArray, parcel: ru.valvonex.mapping.Parcel) {
        obj.value = ru.valvonex.mapping.Serializer.readEnumArray(parcel, ru.valvonex.models.format.ContentQuality::class.java)
    }

    /**
     * The element class is passed alongside the array, and read supplies the same class when
     * rebuilding it.
     */
    override fun write(obj: ru.valvonex.models.ContentQualityArray, parcel: ru.valvonex.mapping.Parcel) {
        ru.valvonex.mapping.Serializer.writeEnumArray(parcel, obj.value, ru.valvonex.models.format.ContentQuality::class.java)
    }

    override fun clone(source: ru.valvonex.models.ContentQualityArray): ru.valvonex.models.ContentQualityArray {
        val dst = create()
        dst.value = ru.valvonex.mapping.Copier.cloneArray(source.value, ru.valvonex.models.format.ContentQuality::class.java)
        return dst
    }

    /**
     * Arrays.hashCode gives 0 for a null array and otherwise depends on element order. Enum
     * elements hash by identity, so the result can differ between JVM runs.
     */
    override fun hashCode(obj: ru.valvonex.models.ContentQualityArray): Int {
        var hash = 1
        hash = hash * 31 + java.util.Arrays.hashCode(obj.value)
        return hash
    }

    /**
     * Two null arrays count as equal. Otherwise the lengths must match and the elements are
     * compared pairwise in order.
     */
    override fun equals(obj1: ru.valvonex.models.ContentQualityArray, obj2: ru.valvonex.models.ContentQualityArray): Boolean {
        return java.util.Arrays.equals(obj1.value, obj2.value)
    }

    /**
     * A null array prints as the text null, and otherwise the elements are listed in brackets.
     */
    override fun toString(obj: ru.valvonex.models.ContentQualityArray): String {
        return "{ _class_=ru.valvonex.models.ContentQualityArray" + ", value=" + java.util.Arrays.toString(obj.value) + " }"
    }
}

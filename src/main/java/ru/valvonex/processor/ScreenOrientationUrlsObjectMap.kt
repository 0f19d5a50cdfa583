/*
 * Maps ScreenOrientationUrls, whose only field is an array of strings, between JSON, a Parcel and
 * in-memory copies, and supplies content-based equality, hashing and text output. JSON reading
 * uses the generic readArray with String as the element class. The Parcel path uses Serializer's
 * dedicated string-array pair, so read and write must keep using that same pair.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ScreenOrientationUrls

class ScreenOrientationUrlsObjectMap : ObjectMap<ScreenOrientationUrls> {
    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun create(): ScreenOrientationUrls {
        return ScreenOrientationUrls()
    }

    override fun createArray(size: Int): Array<ScreenOrientationUrls?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns true only for the key "Urls". Every other name returns false so the caller decides
     * what to do with it.
     */
    override fun read(fieldName: String, obj: ScreenOrientationUrls, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "Urls" -> {
                obj.Urls = JacksonJsoner.readArray(json, node, String::class.java)
                return true
            }
        }
        return false
    }

    override fun read(obj: ScreenOrientationUrls, parcel: Parcel) {
        obj.Urls = Serializer.readStringArray(parcel)
    }

    override fun write(obj: ScreenOrientationUrls, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.Urls)
    }

    override fun clone(source: ScreenOrientationUrls): ScreenOrientationUrls {
        val result = create()
        result.Urls = Copier.cloneArray(source.Urls, String::class.java)
        return result
    }

    override fun hashCode(obj: ScreenOrientationUrls): Int {
        var hash = 1
        // Example: Urls = null gives 31 * 1 + 0 = 31, while an empty array gives 31 * 1 + 1 = 32,
        // so null and empty hash differently.
        hash = 31 * hash + Arrays.hashCode(obj.Urls)
        return hash
    }

    override fun equals(obj1: ScreenOrientationUrls, obj2: ScreenOrientationUrls): Boolean {
        // Strings are compared by value, so two separate arrays holding the same URLs in the same
        // order are equal.
        return (Arrays.equals(obj1.Urls, obj2.Urls))
    }

    override fun toString(obj: ScreenOrientationUrls): String {
        return "{ _class_=ru.valvonex.models.ScreenOrientationUrls, Urls=" + Arrays.toString(obj.Urls) + " }"
    }
}

/*
 * Maps ScreenDensityUrls, whose only field is an array of ScreenOrientationUrls, between JSON, a
 * Parcel and in-memory copies. It also gives that array content-based equality, hashing and text
 * output. Each operation hands the array to the JacksonJsoner, Serializer or Copier helpers with
 * ScreenOrientationUrls as the element class.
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
import ru.valvonex.models.ScreenDensityUrls
import ru.valvonex.models.ScreenOrientationUrls

class ScreenDensityUrlsObjectMap : ObjectMap<ScreenDensityUrls> {
    override fun getCurrentVersion(): Int {
        return -1186040255
    }

    override fun create(): ScreenDensityUrls {
        return ScreenDensityUrls()
    }

    override fun createArray(size: Int): Array<ScreenDensityUrls?> {
        return arrayOfNulls(size)
    }

    /**
     * Only the exact, case-sensitive key "Urls" is recognised. Any other name returns false and
     * leaves obj untouched.
     */
    override fun read(fieldName: String, obj: ScreenDensityUrls, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "Urls" -> {
                obj.Urls = JacksonJsoner.readArray(json, node, ScreenOrientationUrls::class.java)
                return true
            }
        }
        return false
    }

    override fun read(obj: ScreenDensityUrls, parcel: Parcel) {
        // Must match the writeArray call in write below, with the same element class.
        obj.Urls = Serializer.readArray(parcel, ScreenOrientationUrls::class.java)
    }

    override fun write(obj: ScreenDensityUrls, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.Urls, ScreenOrientationUrls::class.java)
    }

    override fun clone(source: ScreenDensityUrls): ScreenDensityUrls {
        val result = create()
        result.Urls = Copier.cloneArray(source.Urls, ScreenOrientationUrls::class.java)
        return result
    }

    override fun hashCode(obj: ScreenDensityUrls): Int {
        var hash = 1
        // A null array hashes to 0, giving 31. Otherwise Arrays.hashCode folds in each element's
        // hashCode.
        hash = 31 * hash + Arrays.hashCode(obj.Urls)
        return hash
    }

    override fun equals(obj1: ScreenDensityUrls, obj2: ScreenDensityUrls): Boolean {
        // Arrays.equals checks length, then compares each element with equals; two null arrays are
        // equal.
        return (Arrays.equals(obj1.Urls, obj2.Urls))
    }

    override fun toString(obj: ScreenDensityUrls): String {
        return "{ _class_=ru.valvonex.models.ScreenDensityUrls, Urls=" + Arrays.toString(obj.Urls) + " }"
    }
}

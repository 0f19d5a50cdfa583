/*
 * Maps ScreenSizeUrls, whose only field is an array of ScreenDensityUrls, between JSON, a Parcel
 * and in-memory copies, with content-based equality, hashing and text output. Together with the
 * density and orientation maps it forms three nested levels: size entries hold density entries,
 * density entries hold orientation entries, and those hold URL strings. Each level passes its
 * element array to the generic helpers with the next level's class.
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
import ru.valvonex.models.ScreenSizeUrls

class ScreenSizeUrlsObjectMap : ObjectMap<ScreenSizeUrls> {
    override fun getCurrentVersion(): Int {
        return -523008039
    }

    override fun create(): ScreenSizeUrls {
        return ScreenSizeUrls()
    }

    override fun createArray(size: Int): Array<ScreenSizeUrls?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns true only for "Urls", and forwards node to readArray for the nested elements.
     */
    override fun read(fieldName: String, obj: ScreenSizeUrls, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "Urls" -> {
                obj.Urls = JacksonJsoner.readArray(json, node, ScreenDensityUrls::class.java)
                return true
            }
        }
        return false
    }

    override fun read(obj: ScreenSizeUrls, parcel: Parcel) {
        obj.Urls = Serializer.readArray(parcel, ScreenDensityUrls::class.java)
    }

    override fun write(obj: ScreenSizeUrls, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.Urls, ScreenDensityUrls::class.java)
    }

    override fun clone(source: ScreenSizeUrls): ScreenSizeUrls {
        val result = create()
        // The element class is passed along, so the source array is not assigned to the clone
        // directly.
        result.Urls = Copier.cloneArray(source.Urls, ScreenDensityUrls::class.java)
        return result
    }

    override fun hashCode(obj: ScreenSizeUrls): Int {
        var hash = 1
        hash = 31 * hash + Arrays.hashCode(obj.Urls)
        return hash
    }

    override fun equals(obj1: ScreenSizeUrls, obj2: ScreenSizeUrls): Boolean {
        // Arrays.equals checks lengths, then relies on each ScreenDensityUrls element's equals.
        return (Arrays.equals(obj1.Urls, obj2.Urls))
    }

    override fun toString(obj: ScreenSizeUrls): String {
        // Arrays.toString calls each element's toString, so nested entries print through their own
        // string form.
        return "{ _class_=ru.valvonex.models.ScreenSizeUrls, Urls=" + Arrays.toString(obj.Urls) + " }"
    }
}

/*
 * Maps RedirectUrl, a single redirect_url string, between JSON, a Parcel and copies. The string is
 * interned when read from either source. Write replaces null with an empty string, so a null URL
 * comes back from a Parcel round trip as "". The clone shares the string reference, which is
 * enough because strings are immutable.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.RedirectUrl

class RedirectUrlObjectMap : ObjectMap<RedirectUrl> {
    override fun create(): RedirectUrl = RedirectUrl()

    override fun createArray(size: Int): Array<RedirectUrl?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, _object: RedirectUrl, parser: JsonParser, node: JsonNode?): Boolean {
        // Only the "redirect_url" key is handled; any other name returns false.
        if ("redirect_url" == fieldName) {
            _object.redirect_url = (parser.valueAsString ?: "").intern()
        } else {
            return false
        }
        return true
    }

    override fun read(_object: RedirectUrl, parcel: Parcel) {
        _object.redirect_url = (parcel.readString() ?: "").intern()
    }

    override fun getCurrentVersion(): Int = 366142910

    override fun write(_object: RedirectUrl, parcel: Parcel) {
        parcel.writeString(_object.redirect_url ?: "")
    }

    override fun clone(from: RedirectUrl): RedirectUrl {
        val res = create()
        res.redirect_url = from.redirect_url
        return res
    }

    override fun hashCode(`object`: RedirectUrl): Int {
        var hash = 1
        // Objects.hashCode returns 0 for a null URL, giving a result of 31. equals likewise treats
        // two null URLs as equal.
        hash = 31 * hash + java.util.Objects.hashCode(`object`.redirect_url)
        return hash
    }

    override fun equals(obj1: RedirectUrl, obj2: RedirectUrl): Boolean {
        return java.util.Objects.equals(obj1.redirect_url, obj2.redirect_url)
    }

    override fun toString(`object`: RedirectUrl): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=ru.valvonex.models.RedirectUrl,")
        sb.append(" redirect_url=").append(java.util.Objects.toString(`object`.redirect_url))
        sb.append(" }")
        return sb.toString()
    }
}

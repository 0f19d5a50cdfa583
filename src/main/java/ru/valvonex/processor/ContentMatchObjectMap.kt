/*
 * Maps ContentMatch, which holds three int fields id, kind and match, to and from JSON and a
 * Parcel, and gives it copying, equality, hashing and text. Each method walks the fields in the
 * order id, kind, match. For the Parcel that order is binding, since three plain ints carry no
 * names to tell them apart.
 */
package ru.valvonex.processor

import java.io.IOException

class ContentMatchObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.ContentMatch> {
    override fun getCurrentVersion() = -65135090

    override fun create(): ru.valvonex.models.ContentMatch {
        return ru.valvonex.models.ContentMatch()
    }

    override fun createArray(size: Int): Array<ru.valvonex.models.ContentMatch?> {
        return arrayOfNulls(size)
    }

    /**
     * Each known key is parsed with JacksonJsoner.tryParseInteger. Any other key returns false and
     * leaves the object untouched.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ru.valvonex.models.ContentMatch, json: com.fasterxml.jackson.core.JsonParser, node: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "id" -> obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
            "kind" -> obj.kind = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
            "match" -> obj.match = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: ru.valvonex.models.ContentMatch, parcel: ru.valvonex.mapping.Parcel) {
        obj.id = parcel.readInt()
        obj.kind = parcel.readInt()
        obj.match = parcel.readInt()
    }

    override fun write(obj: ru.valvonex.models.ContentMatch, parcel: ru.valvonex.mapping.Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.kind)
        parcel.writeInt(obj.match)
    }

    /**
     * Every field is an int, so a field-by-field copy already yields a fully separate object.
     */
    override fun clone(source: ru.valvonex.models.ContentMatch): ru.valvonex.models.ContentMatch {
        val dst = create()
        dst.id = source.id
        dst.kind = source.kind
        dst.match = source.match
        return dst
    }

    /**
     * Example: id 1, kind 2 and match 3 give 32, then 32*31+2 = 994, then 994*31+3 = 30817. Larger
     * values wrap around silently in Int arithmetic.
     */
    override fun hashCode(obj: ru.valvonex.models.ContentMatch): Int {
        var hash = 1
        hash = hash * 31 + obj.id
        hash = hash * 31 + obj.kind
        hash = hash * 31 + obj.match
        return hash
    }

    /**
     * Checks the same three fields that hashCode mixes, so equal objects share a hash.
     */
    override fun equals(obj1: ru.valvonex.models.ContentMatch, obj2: ru.valvonex.models.ContentMatch): Boolean {
        return obj1.id == obj2.id && obj1.kind == obj2.kind && obj1.match == obj2.match
    }

    override fun toString(obj: ru.valvonex.models.ContentMatch): String {
        return "{ _class_=ru.valvonex.models.ContentMatch" + ", id=" + obj.id + ", kind=" + obj.kind + ", match=" + obj.match + " }"
    }
}

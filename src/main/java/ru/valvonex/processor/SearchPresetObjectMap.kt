/*
 * Maps a SearchPreset, an integer id and a query string, between JSON, a Parcel and plain copies,
 * and gives it equality, hashing and text form. JSON fields come in one name at a time. The Parcel
 * pair writes and reads id, then query, and both sides must keep that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SearchPreset

class SearchPresetObjectMap : ObjectMap<SearchPreset> {

    override fun create(): SearchPreset {
        return SearchPreset()
    }

    override fun createArray(count: Int): Array<SearchPreset?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SearchPreset, parser: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "query" -> {
                // The text is interned so equal queries share one instance, and a JSON null
                // becomes an empty string instead of null.
                obj.query = parser.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    override fun read(obj: SearchPreset, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.query = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: SearchPreset, parcel: Parcel) {
        parcel.writeInt(obj.id)
        // A null query is written as an empty string, so after a round trip it reads back as
        // empty, not null.
        parcel.writeString(obj.query ?: "")
    }

    override fun clone(source: SearchPreset): SearchPreset {
        val result = create()
        result.id = source.id
        result.query = source.query
        return result
    }

    override fun hashCode(obj: SearchPreset): Int {
        var result = 1
        // With id 5 and a null query: 31 * 1 + 5 = 36, then 31 * 36 + 0 = 1116, because
        // Objects.hashCode(null) is 0.
        result = 31 * result + obj.id
        result = 31 * result + Objects.hashCode(obj.query)
        return result
    }

    override fun equals(one: SearchPreset, two: SearchPreset): Boolean {
        return one.id == two.id && Objects.equals(one.query, two.query)
    }

    override fun toString(obj: SearchPreset): String {
        return "{ _class_=ru.valvonex.models.SearchPreset, " +
                "id=" + obj.id +
                ", query=" + Objects.toString(obj.query) + " }"
    }

    override fun getCurrentVersion(): Int {
        return 983003944
    }
}

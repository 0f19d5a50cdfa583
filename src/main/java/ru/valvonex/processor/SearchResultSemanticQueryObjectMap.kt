/*
 * Maps a SearchResultSemanticQuery between JSON, a Parcel and copies, using only its title, and
 * gives it equality, hashing and text form; all three look at the title alone, so they agree with
 * each other.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.SearchResultSemanticQuery

class SearchResultSemanticQueryObjectMap : ObjectMap<SearchResultSemanticQuery> {

    override fun create(): SearchResultSemanticQuery {
        return SearchResultSemanticQuery()
    }

    override fun createArray(count: Int): Array<SearchResultSemanticQuery?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SearchResultSemanticQuery, parser: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "title" -> {
                // JsonParser.getValueAsString returns null for a JSON null or a non-scalar token,
                // and both cases end up as an interned empty string.
                obj.title = parser.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    override fun read(obj: SearchResultSemanticQuery, parcel: Parcel) {
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: SearchResultSemanticQuery, parcel: Parcel) {
        // The Parcel carries a single string here, so read must take back exactly one string, and
        // a null title travels as empty.
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: SearchResultSemanticQuery): SearchResultSemanticQuery {
        val result = create()
        result.title = source.title
        return result
    }

    override fun hashCode(obj: SearchResultSemanticQuery): Int {
        var result = 1
        // A null title hashes to 31 and any other title to 31 plus its String hash, which matches
        // equals built on Objects.equals.
        result = 31 * result + Objects.hashCode(obj.title)
        return result
    }

    override fun equals(one: SearchResultSemanticQuery, two: SearchResultSemanticQuery): Boolean {
        return Objects.equals(one.title, two.title)
    }

    override fun toString(obj: SearchResultSemanticQuery): String {
        return "{ _class_=ru.valvonex.models.content.SearchResultSemanticQuery, " +
                "title=" + Objects.toString(obj.title) + " }"
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }
}

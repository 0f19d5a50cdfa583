/*
 * Maps CountryList objects without touching any property: JSON reading claims no key, the Parcel
 * methods read and write nothing, and clone returns a fresh instance.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.CountryList

class CountryListObjectMap : ObjectMap<CountryList> {
    override fun create(): CountryList = CountryList()

    override fun createArray(size: Int): Array<CountryList> {
        return arrayOfNulls<CountryList>(size) as Array<CountryList>
    }

    override fun read(fieldName: String, obj: CountryList, json: JsonParser, node: JsonNode?): Boolean {
        // Returns false for every name, so no JSON key is ever stored on obj.
        return false
    }

    /**
     * Consumes nothing from the Parcel, matching write, which puts nothing into it.
     */
    override fun read(obj: CountryList, parcel: Parcel) {
    }

    override fun write(obj: CountryList, parcel: Parcel) {
    }

    override fun clone(source: CountryList): CountryList {
        return create().apply {
        }
    }

    override fun hashCode(obj: CountryList): Int {
        // Every CountryList hashes to 1.
        var result = 1
        return result
    }

    override fun equals(obj1: CountryList, obj2: CountryList): Boolean {
        return false
    }

    override fun toString(obj: CountryList): String {
        // The output is { _class_=ru.valvonex.models.content.CountryList,  } with two spaces
        // before the closing brace, since no property follows the trailing separator.
        return java.lang.StringBuilder().apply {
            append("{ ")
            append("_class_=ru.valvonex.models.content.CountryList, ")
            append(" }")
        }.toString()
    }

    override fun getCurrentVersion(): Int = 0
}

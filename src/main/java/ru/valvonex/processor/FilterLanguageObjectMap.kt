/*
 * Maps FilterLanguage, with an int id and the strings name and title, to and from JSON fields and
 * a Parcel, and gives it copy, hash, equality and text operations. The Parcel order is id, name,
 * title for both write and read. Null strings become an interned "" when read from either source,
 * and write sends them as "".
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.filter.FilterLanguage

class FilterLanguageObjectMap : ObjectMap<FilterLanguage> {
    override fun create(): FilterLanguage = FilterLanguage()

    override fun createArray(size: Int): Array<FilterLanguage?> = arrayOfNulls(size)

    /**
     * Handles only id, name and title, returning true; any other name returns false and obj is not
     * changed.
     */
    override fun read(fieldName: String, obj: FilterLanguage, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "name" -> obj.name = json.valueAsString?.intern() ?: ""
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: FilterLanguage, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.name = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: FilterLanguage, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.name ?: "")
        parcel.writeString(obj.title ?: "")
    }

    /**
     * Makes a shallow copy: the clone holds the same String references as source.
     */
    override fun clone(source: FilterLanguage): FilterLanguage {
        val clone = create()
        clone.id = source.id
        clone.name = source.name
        clone.title = source.title
        return clone
    }

    /**
     * Folds id, name and title with multiplier 31, in the same order equals checks them; Int
     * arithmetic wraps on overflow.
     */
    override fun hashCode(obj: FilterLanguage): Int {
        var result = 31 + obj.id
        result = 31 * result + Objects.hashCode(obj.name)
        result = 31 * result + Objects.hashCode(obj.title)
        return result
    }

    override fun equals(obj1: FilterLanguage, obj2: FilterLanguage): Boolean {
        if (obj1.id != obj2.id) return false
        if (!Objects.equals(obj1.name, obj2.name)) return false
        if (!Objects.equals(obj1.title, obj2.title)) return false
        return true
    }

    override fun toString(obj: FilterLanguage): String {
        val _sb = StringBuilder()
        _sb.append("{ _class_=ru.valvonex.models.filter.FilterLanguage")
        _sb.append(", id=").append(obj.id)
        _sb.append(", name=").append(obj.name)
        _sb.append(", title=").append(obj.title)
        _sb.append(" }")
        return _sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return -314493790
    }
}

/*
 * Maps Country objects, holding id, priority and title, between JSON, a Parcel and copies, with
 * equality, hashing and text built from those properties. JSON keys are matched by name one at a
 * time. The Parcel form depends on write and read both using the order id, priority, title.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.Country

class CountryObjectMap : ObjectMap<Country> {
    override fun create(): Country = Country()

    override fun createArray(size: Int): Array<Country> {
        return arrayOfNulls<Country>(size) as Array<Country>
    }

    override fun read(fieldName: String, obj: Country, json: JsonParser, node: JsonNode?): Boolean {
        return when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                true
            }
            "priority" -> {
                obj.priority = JacksonJsoner.tryParseInteger(json)
                true
            }
            "title" -> {
                // A null from the parser becomes an empty string, as it also does on the Parcel
                // path.
                obj.title = json.getValueAsString()?.intern() ?: ""
                true
            }
            else -> false
        }
    }

    /**
     * The two ints must be read before the string, in the order write uses, or every value shifts.
     */
    override fun read(obj: Country, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.priority = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: Country, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.priority)
        parcel.writeString(obj.title ?: "")
    }

    override fun clone(source: Country): Country {
        return create().apply {
            id = source.id
            priority = source.priority
            title = source.title
        }
    }

    override fun hashCode(obj: Country): Int {
        // id and priority enter the hash as their own values. For id 1, priority 2 and a null
        // title, the steps give 32, then 994, then 30814.
        var result = 31 + obj.id
        result = 31 * result + obj.priority
        result = 31 * result + java.util.Objects.hashCode(obj.title)
        return result
    }

    override fun equals(obj1: Country, obj2: Country): Boolean {
        return obj1.id == obj2.id &&
                obj1.priority == obj2.priority &&
                java.util.Objects.equals(obj1.title, obj2.title)
    }

    override fun toString(obj: Country): String = java.lang.StringBuilder().apply {
        append("{ ")
        append("_class_=ru.valvonex.models.content.Country, ")
        append("id=").append(obj.id).append(", ")
        append("priority=").append(obj.priority).append(", ")
        append("title=").append(java.util.Objects.toString(
            obj.title
        ))
        append(" }")
    }.toString()

    override fun getCurrentVersion(): Int = 1177629074
}

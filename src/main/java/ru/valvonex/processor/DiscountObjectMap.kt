/*
 * Converts a billing Discount between JSON and a Parcel, copies it, and gives it field-by-field
 * equality, hashing and text. The JSON reader handles one named field per call and returns false
 * for any other name, with numbers parsed by JacksonJsoner's tryParse helpers. Parcel read and
 * write must keep the same field order: description, finish_time, percent, title, usage_limit.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.Discount
import java.io.IOException

class DiscountObjectMap : ObjectMap<Discount> {
    override fun create(): Discount = Discount()
    override fun createArray(arraySize: Int) = arrayOfNulls<Discount>(arraySize)
    override fun getCurrentVersion(): Int = 40534963


    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Discount, json: JsonParser, node: JsonNode?): Boolean {
        // Null or non-scalar string values become interned "". finish_time is parsed as a long,
        // while percent and usage_limit are parsed as ints.
        when (fieldName) {
            "description" -> obj.description = json.valueAsString?.intern() ?: ""
            "finish_time" -> obj.finish_time = JacksonJsoner.tryParseLong(json)
            "percent" -> obj.percent = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            "usage_limit" -> obj.usage_limit = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }


    /**
     * Mirrors the order in write exactly. The parcel has no field names, so any mismatch assigns
     * values to the wrong fields.
     */
    override fun read(obj: Discount, parcel: Parcel) {
        obj.description = parcel.readString()?.intern() ?: ""
        obj.finish_time = parcel.readLong()
        obj.percent = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
        obj.usage_limit = parcel.readInt()
    }

    override fun write(obj: Discount, parcel: Parcel) {
        // A null description or title is written as "", so it reads back as "" and not null.
        parcel.writeString(obj.description ?: "")
        parcel.writeLong(obj.finish_time)
        parcel.writeInt(obj.percent)
        parcel.writeString(obj.title ?: "")
        parcel.writeInt(obj.usage_limit)
    }


    /**
     * Every field is a string or a primitive, so copying the values gives a Discount that shares
     * no mutable state with the source.
     */
    override fun clone(source: Discount): Discount {
        val clone = create()
        clone.description = source.description
        clone.finish_time = source.finish_time
        clone.percent = source.percent
        clone.title = source.title
        clone.usage_limit = source.usage_limit
        return clone
    }

    override fun hashCode(obj: Discount): Int {
        var result: Int = 1
        result = 31 * result + java.util.Objects.hashCode(obj.description)
        // Only the low 32 bits of finish_time count: 4294967297 (2^32 + 1) and 1 both add 1 here.
        // Equal values still hash equally.
        result = 31 * result + obj.finish_time.toInt()
        result = 31 * result + java.lang.Integer.hashCode(obj.percent)
        result = 31 * result + java.util.Objects.hashCode(obj.title)
        result = 31 * result + java.lang.Integer.hashCode(obj.usage_limit)
        return result
    }

    override fun equals(obj1: Discount, obj2: Discount): Boolean {
        if (!java.util.Objects.equals(obj1.description, obj2.description)) return false
        if (obj1.finish_time != obj2.finish_time) return false
        if (obj1.percent != obj2.percent) return false
        if (!java.util.Objects.equals(obj1.title, obj2.title)) return false
        if (obj1.usage_limit != obj2.usage_limit) return false
        return true
    }

    /**
     * Numeric fields are appended directly, and null strings appear as the word null.
     */
    override fun toString(obj: Discount): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.billing.Discount")
        result.append(", description=").append(java.util.Objects.toString(obj.description))
        result.append(", finish_time=").append(obj.finish_time)
        result.append(", percent=").append(obj.percent)
        result.append(", title=").append(java.util.Objects.toString(obj.title))
        result.append(", usage_limit=").append(obj.usage_limit)
        result.append(" }")
        return result.toString()
    }
}

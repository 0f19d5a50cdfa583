/*
 * Maps Restrictable's available flag and restricted string across JSON, Parcel and copies, and
 * defines equality, hashing and text output over those two fields. Parcel write puts the boolean
 * before the string, and read takes them in that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Restrictable

class RestrictableObjectMap : ObjectMap<Restrictable> {
    override fun create(): Restrictable {
        return Restrictable()
    }

    override fun createArray(count: Int): Array<Restrictable?> {
        return arrayOfNulls(count)
    }

    /**
     * Matches only available and restricted and returns false for any other name; a null text
     * value for restricted is stored as an empty string.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Restrictable, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "available" -> obj.available = JacksonJsoner.tryParseBoolean(json)
            "restricted" -> obj.restricted = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: Restrictable, parcel: Parcel) {
        obj.available = Serializer.readBoolean(parcel)
        obj.restricted = parcel.readString()?.intern() ?: ""
    }

    /**
     * A null restricted is written as empty, so after a read it is an empty string, not null, and
     * equals treats the two as different.
     */
    override fun write(obj: Restrictable, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.available)
        parcel.writeString(obj.restricted ?: "")
    }

    /**
     * Both fields are plain assignments, so the copy shares the restricted String instance.
     */
    override fun clone(source: Restrictable): Restrictable {
        val result = create()
        result.available = source.available
        result.restricted = source.restricted
        return result
    }

    /**
     * Example: available true and restricted null give 1*31 + 1231 = 1262, then 1262*31 + 0 =
     * 39122.
     */
    override fun hashCode(obj: Restrictable): Int {
        var hashCode = 1
        hashCode = (hashCode * 31) + (if (obj.available) 1231 else 1237)
        hashCode = (hashCode * 31) + java.util.Objects.hashCode(obj.restricted)
        return hashCode
    }

    override fun equals(obj1: Restrictable, obj2: Restrictable): Boolean {
        return (obj1.available == obj2.available
                && java.util.Objects.equals(obj1.restricted, obj2.restricted))
    }

    override fun toString(obj: Restrictable): String {
        return ("{"
                + " _class_=ru.valvonex.models.content.Restrictable,"
                + " available=" + obj.available + ","
                + " restricted=" + java.util.Objects.toString(obj.restricted)
                + " }")
    }

    override fun getCurrentVersion(): Int {
        return 1787471695
    }
}

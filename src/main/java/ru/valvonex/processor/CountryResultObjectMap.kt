/*
 * Maps CountryResult between JSON, a Parcel stream and the value operations of the ObjectMap
 * contract. JSON arrives one field name at a time through the name-based read, while the Parcel
 * write and read move all three fields in one fixed order: country_name, country_place_id, ip. The
 * two Parcel methods must stay in step. clone, hashCode, equals and toString each cover the same
 * three fields, so a new field has to be added to every method.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.CountryResult

class CountryResultObjectMap : ObjectMap<CountryResult> {
    override fun create(): CountryResult {
        return CountryResult()
    }

    override fun createArray(size: Int): Array<CountryResult?> {
        return arrayOfNulls<CountryResult>(size)
    }

    /**
     * Called once per JSON field name. It returns true when the name is one of the three handled
     * keys and false otherwise, and it leaves the instance untouched for any other name. A JSON
     * null string token becomes "" rather than null, and strings are interned so that equal values
     * share one pooled instance.
     */
    override fun read(fieldName: String, instance: CountryResult, jp: JsonParser, tree: JsonNode?): Boolean {
        when (fieldName) {
            "country_name" -> {
                instance.country_name = jp.valueAsString?.intern() ?: ""
                return true
            }

            "country_place_id" -> {
                instance.country_place_id = JacksonJsoner.tryParseInteger(jp)
                return true
            }

            "ip" -> {
                instance.ip = jp.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    override fun read(instance: CountryResult, parcel: Parcel) {

        instance.country_name = parcel.readString()?.intern() ?: ""
        instance.country_place_id = parcel.readInt()
        instance.ip = parcel.readString()?.intern() ?: ""
    }

    /**
     * A null string is written as "", so reading it back gives "" where the field had been null.
     */
    override fun write(instance: CountryResult, parcel: Parcel) {

        parcel.writeString(instance.country_name ?: "")
        parcel.writeInt(instance.country_place_id)
        parcel.writeString(instance.ip ?: "")
    }

    override fun clone(instance: CountryResult): CountryResult {
        val ret = create()
        ret.country_name = instance.country_name
        ret.country_place_id = instance.country_place_id
        ret.ip = instance.ip
        return ret
    }

    /**
     * Worked example: country_name null, place_id 5 and ip null give 1, 31, 31, 961, 966, 29946,
     * 29946. Int overflow wraps silently instead of failing.
     */
    override fun hashCode(instance: CountryResult): Int {
        var hash = 1
        hash *= 31
        hash += java.util.Objects.hashCode(instance.country_name)
        hash *= 31
        hash += instance.country_place_id
        hash *= 31
        hash += java.util.Objects.hashCode(instance.ip)
        return hash
    }

    override fun equals(left: CountryResult, right: CountryResult): Boolean {
        return java.util.Objects.equals(left.country_name, right.country_name) && left.country_place_id == right.country_place_id && java.util.Objects.equals(left.ip, right.ip)
    }

    override fun toString(instance: CountryResult): String {
        return "{ _class_=ru.valvonex.models.CountryResult, country_name=" + java.util.Objects.toString(instance.country_name) + ", country_place_id=" + instance.country_place_id + ", ip=" + java.util.Objects.toString(instance.ip) + " }"
    }

    override fun getCurrentVersion(): Int = -581293130
}

/*
 * Maps ReferralProgramState to and from JSON and a Parcel, and supplies copying, equality, hashing
 * and text for it. JSON keys arrive one at a time through read(fieldName, ...). The Parcel pair of
 * read and write handles all four fields in one fixed order: availability, certUrl, code, stats.
 * The nested stats object is not taken apart here: it is handed to JacksonJsoner, Serializer and
 * Copier together with ReferralProgramStats::class.java.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.referralprogram.ReferralProgramState
import ru.valvonex.models.billing.referralprogram.ReferralProgramStats

class ReferralProgramStateObjectMap : ObjectMap<ReferralProgramState> {
    override fun create(): ReferralProgramState {
        return ReferralProgramState()
    }

    override fun createArray(size: Int): Array<ReferralProgramState?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns true when fieldName is one of the four known keys and the value has been stored. Any
     * other key returns false and leaves obj untouched, so the caller decides what to do with it.
     */
    override fun read(fieldName: String, obj: ReferralProgramState, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "availability" -> {
                obj.availability = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "cert_url" -> {
                // A null from valueAsString becomes an empty string, so certUrl and code never
                // become null through this path. intern lets equal texts share one instance.
                obj.certUrl = json.valueAsString?.intern() ?: ""
                return true
            }
            "code" -> {
                obj.code = json.valueAsString?.intern() ?: ""
                return true
            }
            "stats" -> {
                obj.stats = JacksonJsoner.readObject(json, node, ReferralProgramStats::class.java)
                return true
            }
            else -> return false
        }
    }

    /**
     * Must read in exactly the order write emits: the boolean, the two strings, then stats. Each
     * call consumes the next value, so reordering either method misaligns every later field.
     */
    override fun read(obj: ReferralProgramState, parcel: Parcel) {
        obj.availability = Serializer.readBoolean(parcel)
        obj.certUrl = parcel.readString()?.intern() ?: ""
        obj.code = parcel.readString()?.intern() ?: ""
        obj.stats = Serializer.read<ReferralProgramStats>(parcel, ReferralProgramStats::class.java)
    }

    override fun write(obj: ReferralProgramState, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.availability)
        // A null string is written as empty, so after a round trip through the Parcel a null
        // certUrl or code comes back as an empty string.
        parcel.writeString(obj.certUrl ?: "")
        parcel.writeString(obj.code ?: "")
        Serializer.write(parcel, obj.stats, ReferralProgramStats::class.java)
    }

    /**
     * The strings are assigned directly because they are immutable, while stats goes through
     * Copier.cloneObject instead of being assigned.
     */
    override fun clone(source: ReferralProgramState): ReferralProgramState {
        val cloned = create()
        cloned.availability = source.availability
        cloned.certUrl = source.certUrl
        cloned.code = source.code
        cloned.stats = Copier.cloneObject(source.stats, ReferralProgramStats::class.java)
        return cloned
    }

    /**
     * Uses the 31-multiplier scheme, with 1231 or 1237 for the boolean as
     * java.lang.Boolean.hashCode does. For example, availability true with all three references
     * null gives 31+1231=1262, then 39122, then 1212782, then 37596242.
     */
    override fun hashCode(obj: ReferralProgramState): Int {
        var result = 1
        result = 31 * result + if (obj.availability) 1231 else 1237
        result = 31 * result + java.util.Objects.hashCode(obj.certUrl)
        result = 31 * result + java.util.Objects.hashCode(obj.code)
        result = 31 * result + java.util.Objects.hashCode(obj.stats)
        return result
    }

    override fun equals(obj1: ReferralProgramState, obj2: ReferralProgramState): Boolean {
        return obj1.availability == obj2.availability && java.util.Objects.equals(obj1.certUrl, obj2.certUrl) && java.util.Objects.equals(obj1.code, obj2.code) && java.util.Objects.equals(obj1.stats, obj2.stats)
    }

    override fun toString(obj: ReferralProgramState): String {
        return "{" + " _class_=ru.valvonex.models.billing.referralprogram.ReferralProgramState" + ", availability=" + obj.availability + ", certUrl=" + java.util.Objects.toString(obj.certUrl) + ", code=" + java.util.Objects.toString(obj.code) + ", stats=" + java.util.Objects.toString(obj.stats) + " }"
    }

    override fun getCurrentVersion(): Int {
        return -1330429560
    }
}

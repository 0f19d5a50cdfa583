/*
 * Maps ReferralProgramStats, which holds two integer counters, between JSON, a Parcel and
 * in-memory copies, and supplies equality, hashing and text for it. The JSON path sets one counter
 * per key. The Parcel pair reads and writes activated and then payed as raw ints, so both sides
 * must keep that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.referralprogram.ReferralProgramStats

class ReferralProgramStatsObjectMap : ObjectMap<ReferralProgramStats> {
    override fun create(): ReferralProgramStats {
        return ReferralProgramStats()
    }

    override fun createArray(size: Int): Array<ReferralProgramStats?> {
        return arrayOfNulls(size)
    }

    /**
     * Known keys are parsed through JacksonJsoner.tryParseInteger and return true. Any other key
     * returns false and leaves obj unchanged.
     */
    override fun read(fieldName: String, obj: ReferralProgramStats, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "activated" -> {
                obj.activated = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "payed" -> {
                obj.payed = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }

    /**
     * Reads activated first and then payed, mirroring write; swapping either method's order would
     * swap the two counters silently.
     */
    override fun read(obj: ReferralProgramStats, parcel: Parcel) {
        obj.activated = parcel.readInt()
        obj.payed = parcel.readInt()
    }

    override fun write(obj: ReferralProgramStats, parcel: Parcel) {
        parcel.writeInt(obj.activated)
        parcel.writeInt(obj.payed)
    }

    override fun clone(source: ReferralProgramStats): ReferralProgramStats {
        val cloned = create()
        cloned.activated = source.activated
        cloned.payed = source.payed
        return cloned
    }

    /**
     * With activated=2 and payed=3 the steps give 31*1+2=33 and then 31*33+3=1026. Large counts
     * overflow Int and wrap without error.
     */
    override fun hashCode(obj: ReferralProgramStats): Int {
        var result = 1
        result = 31 * result + obj.activated
        result = 31 * result + obj.payed
        return result
    }

    /**
     * Compares the same two fields that hashCode mixes, so equal objects get equal hashes.
     */
    override fun equals(obj1: ReferralProgramStats, obj2: ReferralProgramStats): Boolean {
        return obj1.activated == obj2.activated && obj1.payed == obj2.payed
    }

    override fun toString(obj: ReferralProgramStats): String {
        return "{" + " _class_=ru.valvonex.models.billing.referralprogram.ReferralProgramStats" + ", activated=" + obj.activated + ", payed=" + obj.payed + " }"
    }

    override fun getCurrentVersion(): Int {
        return 1789604920
    }
}

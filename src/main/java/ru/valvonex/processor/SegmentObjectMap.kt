/*
 * Maps Segment's three nullable Boolean flags between JSON, a Parcel, and the ObjectMap operations
 * for copy, hash, equality and text. The JSON reader is called one field name at a time and
 * reports through its return value whether it consumed that field. The Parcel pair reads and
 * writes the flags by position, so both must keep the same order. Null flags are written as false,
 * so a Parcel round trip turns null into false, while equals and hashCode still tell null apart
 * from false.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Segment

class SegmentObjectMap : ObjectMap<Segment> {
    override fun getCurrentVersion(): Int {
        return 2098364217
    }

    override fun create(): Segment {
        return Segment()
    }

    override fun createArray(size: Int): Array<Segment?> {
        return arrayOfNulls(size)
    }

    override fun read(
        fieldName: String,
        obj: Segment,
        jp: JsonParser,
        tree: JsonNode?
    ): Boolean {
        // Returns true only for the three known names, after parsing the current value with
        // JacksonJsoner.tryParseBoolean; any other name returns false and leaves obj untouched.
        when (fieldName) {
            "restart_tech_churn" -> {
                obj.restart_tech_churn = JacksonJsoner.tryParseBoolean(jp)
                return true
            }

            "motivation_profile" -> {
                obj.motivation_profile = JacksonJsoner.tryParseBoolean(jp)
                return true
            }

            "svod_without_tvod_est" -> {
                obj.svod_without_tvod_est = JacksonJsoner.tryParseBoolean(jp)
                return true
            }
        }
        return false
    }

    override fun read(obj: Segment, p: Parcel) {
        // Reads by position in the exact order write uses (motivation_profile, restart_tech_churn,
        // svod_without_tvod_est); reordering either side puts every flag into the wrong field.
        obj.motivation_profile = Serializer.readBoolean(p)
        obj.restart_tech_churn = Serializer.readBoolean(p)
        obj.svod_without_tvod_est = Serializer.readBoolean(p)
    }

    override fun write(obj: Segment, p: Parcel) {
        Serializer.writeBoolean(p, obj.motivation_profile ?: false)
        Serializer.writeBoolean(p, obj.restart_tech_churn ?: false)
        Serializer.writeBoolean(p, obj.svod_without_tvod_est ?: false)
    }

    override fun clone(obj: Segment): Segment {
        val out = create()
        out.motivation_profile = Copier.cloneObject(obj.motivation_profile, Boolean::class.java)
        out.restart_tech_churn = Copier.cloneObject(obj.restart_tech_churn, Boolean::class.java)
        out.svod_without_tvod_est = Copier.cloneObject(obj.svod_without_tvod_est, Boolean::class.java)
        return out
    }

    override fun hashCode(obj: Segment): Int {
        var result = 1
        // Folds with a multiplier of 31 and counts null as 0. With all three null the result is
        // 31*31*31 = 29791; with only motivation_profile true (Boolean hash 1231) it is
        // (31+1231)*31*31 = 1212782.
        result = 31 * result + if ((obj.motivation_profile == null)) 0 else obj.motivation_profile.hashCode()
        result = 31 * result + if ((obj.restart_tech_churn == null)) 0 else obj.restart_tech_churn.hashCode()
        result = 31 * result + if ((obj.svod_without_tvod_est == null)) 0 else obj.svod_without_tvod_est.hashCode()
        return result
    }

    override fun equals(obj1: Segment, obj2: Segment): Boolean {
        var result = true
        result = result && obj1.motivation_profile == obj2.motivation_profile
        result = result && obj1.restart_tech_churn == obj2.restart_tech_churn
        result = result && obj1.svod_without_tvod_est == obj2.svod_without_tvod_est
        return result
    }

    override fun toString(obj: Segment): String {
        val parts: MutableList<String?> = ArrayList<String?>()
        parts.add("_class_=ru.valvonex.models.Segment")
        parts.add("motivation_profile=" + obj.motivation_profile)
        parts.add("restart_tech_churn=" + obj.restart_tech_churn)
        parts.add("svod_without_tvod_est=" + obj.svod_without_tvod_est)

        var result = ""
        for (part in parts) {
            result += "$part, "
        }
        // Drops the trailing ", " left by the loop so the text ends at the last field.
        if (!result.isEmpty()) {
            result = result.substring(0, result.length - 2)
        }
        return "{ $result }"
    }
}

/*
 * Maps ReleaseInfo's two string fields, date_interval_max and date_interval_min, between JSON, a
 * Parcel and in-memory copies, and gives value equality, hashing and a text form over the same
 * pair. JSON reading handles one field name per call. The Parcel path reads and writes both fields
 * in a fixed order, max then min, so read and write must stay in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.ReleaseInfo

class ReleaseInfoObjectMap : ObjectMap<ReleaseInfo> {
    override fun create(): ReleaseInfo {
        return ReleaseInfo()
    }

    override fun createArray(count: Int): Array<ReleaseInfo?> {
        return arrayOfNulls(count)
    }

    /**
     * Returns true when the name matches one of the two fields and the value was assigned, and
     * false for any other name, leaving the object unchanged; a null from valueAsString is stored
     * as an empty string.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ReleaseInfo, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "date_interval_max" -> obj.date_interval_max = json.valueAsString?.intern() ?: ""
            "date_interval_min" -> obj.date_interval_min = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    /**
     * Reads in the same order write emits, max then min; a null string read back is stored as
     * empty, so null never survives a Parcel round trip.
     */
    override fun read(obj: ReleaseInfo, parcel: Parcel) {
        obj.date_interval_max = parcel.readString()?.intern() ?: ""
        obj.date_interval_min = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: ReleaseInfo, parcel: Parcel) {
        parcel.writeString(obj.date_interval_max ?: "")
        parcel.writeString(obj.date_interval_min ?: "")
    }

    /**
     * Plain assignments, so the copy shares the same String instances as the source.
     */
    override fun clone(source: ReleaseInfo): ReleaseInfo {
        val result = create()
        result.date_interval_max = source.date_interval_max
        result.date_interval_min = source.date_interval_min
        return result
    }

    /**
     * Starts at 1 and folds each field in as hash*31 + fieldHash, with null counting as 0; with
     * both fields null the result is 31*31 = 961.
     */
    override fun hashCode(obj: ReleaseInfo): Int {
        var hashCode = 1
        hashCode = (hashCode * 31) + java.util.Objects.hashCode(obj.date_interval_max)
        hashCode = (hashCode * 31) + java.util.Objects.hashCode(obj.date_interval_min)
        return hashCode
    }

    override fun equals(obj1: ReleaseInfo, obj2: ReleaseInfo): Boolean {
        return (java.util.Objects.equals(obj1.date_interval_max, obj2.date_interval_max) && java.util.Objects.equals(obj1.date_interval_min, obj2.date_interval_min))
    }

    /**
     * The class name is a literal and does not follow a rename; null fields print as null.
     */
    override fun toString(obj: ReleaseInfo): String {
        return "{" + " _class_=ru.valvonex.models.content.ReleaseInfo," + " date_interval_max=" + java.util.Objects.toString(obj.date_interval_max) + "," + " date_interval_min=" + java.util.Objects.toString(obj.date_interval_min) + " }"
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }
}

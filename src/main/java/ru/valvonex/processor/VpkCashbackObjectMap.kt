/*
 * Maps VpkCashback, a percent string and a text string, between JSON, a Parcel and value
 * operations. The percent is kept as text and is never parsed as a number. Each input path interns
 * it and maps null to an empty string. Write and read move percent before text, so both must
 * change together.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.VpkCashback
import java.io.IOException
import java.util.Objects

class VpkCashbackObjectMap : ObjectMap<VpkCashback> {
    override fun create(): VpkCashback {
        return VpkCashback()
    }

    override fun createArray(size: Int): Array<VpkCashback?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: VpkCashback,
        json: JsonParser, node: JsonNode?
    ): Boolean {
        when (fieldName) {
            "percent" -> {
                // Example: JSON "percent": "5%" stores the interned string "5%", while a value for
                // which valueAsString yields null stores "".
                obj.percent = json.valueAsString?.intern() ?: ""
            }

            "text" -> {
                obj.text = json.valueAsString?.intern() ?: ""
            }

            else -> return false
        }
        return true
    }

    override fun read(obj: VpkCashback, parcel: Parcel) {
        obj.percent = parcel.readString()?.intern() ?: ""
        obj.text = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: VpkCashback, parcel: Parcel) {
        // Null becomes "" here, so after a parcel round trip a null field comes back as "", and
        // equals then treats the copy and the original as different.
        parcel.writeString(obj.percent ?: "")
        parcel.writeString(obj.text ?: "")
    }

    override fun getCurrentVersion(): Int = -185892020

    override fun clone(source: VpkCashback): VpkCashback {
        val clone = create()
        // Strings are immutable, so copying the references leaves the clone with nothing shared
        // that can change.
        clone.percent = source.percent
        clone.text = source.text
        return clone
    }

    override fun hashCode(obj: VpkCashback): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.percent)
        result = 31 * result + Objects.hashCode(obj.text)
        return result
    }

    override fun equals(obj1: VpkCashback, obj2: VpkCashback): Boolean {
        return Objects.equals(obj1.percent, obj2.percent) && Objects.equals(
            obj1.text,
            obj2.text
        )
    }

    override fun toString(obj: VpkCashback): String {
        return "{ _class_=ru.valvonex.models.popupnotification.VpkCashback" + ", percent=" + Objects.toString(
            obj.percent
        ) + ", text=" + Objects.toString(obj.text) + " }"
    }
}

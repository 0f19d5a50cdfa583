/*
 * Maps VpkTimer between JSON, a binary Parcel form and copies, and gives value-style hashing,
 * equality and text over its three fields. Each JSON field arrives by its snake_case name, in any
 * order, and sets one property. The Parcel form is positional, so read must take text, timestamp
 * and type in exactly the order write puts them. Both readers intern the two strings and turn null
 * into "". Write also stores "" for null, so a null string comes back from a Parcel as "".
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.VpkTimer

class VpkTimerObjectMap : ObjectMap<VpkTimer> {
    public override fun create(): VpkTimer = VpkTimer()
    public override fun createArray(size: Int): Array<VpkTimer> = arrayOfNulls<VpkTimer>(size) as Array<VpkTimer>

    public override fun read(fieldName: String, obj: VpkTimer, json: JsonParser, node: JsonNode?): Boolean {
        // For any other name this returns false and leaves obj untouched.
        when (fieldName) {
            "timer_timestamp" -> {
                obj.timerTimestamp = JacksonJsoner.tryParseLong(json)
                return true
            }
            "timer_text" -> {
                val text = json.getValueAsString()
                obj.timerText = text?.intern() ?: ""
                return true
            }
            "timer_type" -> {
                val type = json.getValueAsString()
                obj.timerType = type?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    /**
     * The order here must mirror write: string, long, string. Parcel values carry no names, so a
     * swapped step would misread every value after it.
     */
    override fun read(obj: VpkTimer, parcel: Parcel) {
        val timerText = parcel.readString()
        obj.timerText = timerText?.intern() ?: ""
        obj.timerTimestamp = parcel.readLong()
        val type = parcel.readString()
        obj.timerType = type?.intern() ?: ""
    }

    override fun write(obj: VpkTimer, parcel: Parcel) {
        parcel.writeString(obj.timerText ?: "")
        parcel.writeLong(obj.timerTimestamp)
        parcel.writeString(obj.timerType ?: "")
    }

    override fun getCurrentVersion(): Int = -144014477

    override fun clone(source: VpkTimer): VpkTimer {
        val item = create()
        item.timerText = source.timerText
        item.timerTimestamp = source.timerTimestamp
        item.timerType = source.timerType
        return item
    }

    override fun hashCode(obj: VpkTimer): Int {
        var result = 31 + (obj.timerText?.hashCode() ?: 0)
        // toInt keeps only the low 32 bits of the timestamp, so 4294967297 and 1 add the same
        // amount. Equal objects still hash equal, because equals compares the full long.
        result = 31 * result + obj.timerTimestamp.toInt()
        result = 31 * result + (obj.timerType?.hashCode() ?: 0)
        return result
    }

    override fun equals(obj1: VpkTimer, obj2: VpkTimer): Boolean {
        if (obj1.timerText != obj2.timerText) {
            return false
        }
        if (obj1.timerTimestamp != obj2.timerTimestamp) {
            return false
        }
        if (obj1.timerType != obj2.timerType) {
            return false
        }
        return true
    }

    override fun toString(obj: VpkTimer): String = "{ _class_=ru.valvonex.models.popupnotification.VpkTimer, timerText=" + obj.timerText + ", timerTimestamp=" + obj.timerTimestamp + ", timerType=" + obj.timerType + " }"
}

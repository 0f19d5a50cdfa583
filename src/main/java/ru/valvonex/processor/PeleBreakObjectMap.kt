/*
 * Maps PeleBreak objects to and from JSON and a Parcel, and gives them copying, equality, hashing
 * and a text form over their six fields. Five fields are strings or an int and are handled
 * directly. trackingEvents is a nested TrackingEvents object that is handed to JacksonJsoner,
 * Serializer and Copier for reading, writing and copying. The keyed JSON read fills one property
 * per call, while the Parcel methods move all six fields by position in one fixed order. Null
 * strings are stored as empty strings.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.pele.PeleBreak
import ru.valvonex.models.pele.TrackingEvents

class PeleBreakObjectMap : ObjectMap<PeleBreak> {
    public override fun create(): PeleBreak {
        return PeleBreak()
    }

    public override fun createArray(size: Int): Array<PeleBreak?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    public override fun read(
        fieldName: String,
        obj: PeleBreak,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        // JSON keys are snake_case and map to camelCase properties, except peleParametersJson,
        // whose key is spelled the same as the property; any unlisted key returns false.
        when (fieldName) {
            "break_id" -> {
                obj.breakId = json.valueAsString?.intern() ?: ""
                return true
            }
            "break_length" -> {
                obj.breakLength = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "break_type" -> {
                obj.breakType = json.valueAsString?.intern() ?: ""
                return true
            }
            "peleParametersJson" -> {
                obj.peleParametersJson = json.valueAsString?.intern() ?: ""
                return true
            }
            "time_offset" -> {
                obj.timeOffset = json.valueAsString?.intern() ?: ""
                return true
            }
            "tracking_events" -> {
                // This is the only field that uses the node argument, which is passed along with
                // the parser to read the nested object.
                obj.trackingEvents = JacksonJsoner.readObject(json, node, TrackingEvents::class.java)
                return true
            }
            else -> return false
        }
    }

    /**
     * Values come back in the order write puts them, ending with trackingEvents, which Serializer
     * reads as a whole TrackingEvents object.
     */
    public override fun read(obj: PeleBreak, parcel: Parcel) {
        obj.breakId = parcel.readString()?.intern() ?: ""
        obj.breakLength = parcel.readInt()
        obj.breakType = parcel.readString()?.intern() ?: ""
        obj.peleParametersJson = parcel.readString()?.intern() ?: ""
        obj.timeOffset = parcel.readString()?.intern() ?: ""
        obj.trackingEvents = Serializer.read(parcel, TrackingEvents::class.java)
    }

    public override fun write(obj: PeleBreak, parcel: Parcel) {
        parcel.writeString(obj.breakId ?: "")
        parcel.writeInt(obj.breakLength)
        parcel.writeString(obj.breakType ?: "")
        parcel.writeString(obj.peleParametersJson ?: "")
        parcel.writeString(obj.timeOffset ?: "")
        // trackingEvents is written by Serializer together with its class, matching the
        // Serializer.read call in the Parcel read.
        Serializer.write(parcel, obj.trackingEvents, TrackingEvents::class.java)
    }

    public override fun clone(source: PeleBreak): PeleBreak {
        val `object`: PeleBreak = create()
        `object`.breakId = source.breakId
        `object`.breakLength = source.breakLength
        `object`.breakType = source.breakType
        `object`.peleParametersJson = source.peleParametersJson
        `object`.timeOffset = source.timeOffset
        // trackingEvents goes through Copier.cloneObject, while the other fields are assigned
        // directly.
        `object`.trackingEvents = Copier.cloneObject(source.trackingEvents, TrackingEvents::class.java)
        return `object`
    }

    public override fun hashCode(obj: PeleBreak): Int {
        var res: Int = 31 + Objects.hashCode(obj.breakId)
        // breakLength is already an int, so it is added as is; the other terms use
        // Objects.hashCode, which gives 0 for null.
        res = 31 * res + obj.breakLength
        res = 31 * res + Objects.hashCode(obj.breakType)
        res = 31 * res + Objects.hashCode(obj.peleParametersJson)
        res = 31 * res + Objects.hashCode(obj.timeOffset)
        res = 31 * res + Objects.hashCode(obj.trackingEvents)
        return res
    }

    /**
     * Checks the same six fields that hashCode mixes, so breaks equal here hash alike;
     * trackingEvents is compared by its own equals through Objects.equals.
     */
    public override fun equals(obj1: PeleBreak, obj2: PeleBreak): Boolean {
        return (Objects.equals(obj1.breakId, obj2.breakId)
                && obj1.breakLength == obj2.breakLength
                && Objects.equals(obj1.breakType, obj2.breakType)
                && Objects.equals(obj1.peleParametersJson, obj2.peleParametersJson)
                && Objects.equals(obj1.timeOffset, obj2.timeOffset)
                && Objects.equals(obj1.trackingEvents, obj2.trackingEvents))
    }

    public override fun toString(obj: PeleBreak): String {
        return ("{"
                + " "
                + "_class_=ru.valvonex.models.pele.PeleBreak"
                + ","
                + " "
                + "breakId=" + Objects.toString(obj.breakId)
                + ","
                + " "
                + "breakLength=" + obj.breakLength
                + ","
                + " "
                + "breakType=" + Objects.toString(obj.breakType)
                + ","
                + " "
                + "peleParametersJson=" + Objects.toString(obj.peleParametersJson)
                + ","
                + " "
                + "timeOffset=" + Objects.toString(obj.timeOffset)
                + ","
                + " "
                + "trackingEvents=" + Objects.toString(obj.trackingEvents)
                + " "
                + "}")
    }

    public override fun getCurrentVersion(): Int = -661324865
}

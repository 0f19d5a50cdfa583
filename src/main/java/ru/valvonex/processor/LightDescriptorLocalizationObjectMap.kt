/*
 * Maps LightDescriptorLocalization, whose only mapped field is duration, between JSON, a parcel
 * and the usual value operations. The JSON read fills duration from a "duration" field, and write
 * and read move it through a parcel as a single int. equals, hashCode, clone and toString all look
 * at duration alone, so they agree with each other.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.LightDescriptorLocalization

class LightDescriptorLocalizationObjectMap : ObjectMap<LightDescriptorLocalization> {
    override fun create(): LightDescriptorLocalization {
        return LightDescriptorLocalization()
    }

    override fun createArray(size: Int): Array<LightDescriptorLocalization?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns true only for "duration", after storing the parsed integer; any other name returns
     * false without touching obj.
     */
    override fun read(
            fieldName: String,
            obj: LightDescriptorLocalization,
            json: JsonParser,
            node: JsonNode?
    ): Boolean {
        return when (fieldName) {
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                true
            }
            else -> false
        }
    }

    override fun write(obj: LightDescriptorLocalization, parcel: Parcel) {
        parcel.writeInt(obj.duration)
    }

    override fun read(obj: LightDescriptorLocalization, parcel: Parcel) {
        obj.duration = parcel.readInt()
    }

    override fun equals(obj1: LightDescriptorLocalization, obj2: LightDescriptorLocalization): Boolean {
        return obj1.duration == obj2.duration
    }

    /**
     * Builds a fresh instance through create() and copies duration into it.
     */
    override fun clone(source: LightDescriptorLocalization): LightDescriptorLocalization {
        val result = this.create()
        result.duration = source.duration
        return result
    }

    /**
     * Example: duration 5 gives 31 * 1 + 5 = 36, and equal durations always give equal hashes.
     */
    override fun hashCode(obj: LightDescriptorLocalization): Int {
        var result = 1
        result = 31 * result + obj.duration
        return result
    }

    override fun toString(obj: LightDescriptorLocalization): String {
        return "{ _class_=ru.valvonex.models.content.LightDescriptorLocalization, duration=${obj.duration} }"
    }

    override fun getCurrentVersion(): Int {
        return -2133280414
    }
}

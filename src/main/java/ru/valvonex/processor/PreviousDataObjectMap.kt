/*
 * Mapper for PreviousData that handles no fields: the parcel and JSON reads and writes do nothing,
 * clone just makes a new empty instance, and the text form lists no fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.PreviousData

class PreviousDataObjectMap : ObjectMap<PreviousData> {
    override fun clone(source: PreviousData): PreviousData {
        val data: PreviousData = create()
        return data
    }

    override fun create(): PreviousData = PreviousData()

    override fun createArray(size: Int): Array<PreviousData?> = kotlin.arrayOfNulls(size)

    override fun equals(obj1: PreviousData, obj2: PreviousData): Boolean = false

    override fun getCurrentVersion(): Int = 0

    /**
     * Every instance hashes to 1, since there are no fields to mix.
     */
    override fun hashCode(obj: PreviousData): Int = 1

    override fun read(obj: PreviousData, parcel: Parcel) {
    }

    /**
     * No JSON name is recognised, so every field is left to the caller.
     */
    override fun read(fieldName: String, obj: PreviousData, json: JsonParser, node: JsonNode?): Boolean = false

    override fun toString(obj: PreviousData): String = "{ _class_=ru.valvonex.models.PreviousData,  }"

    override fun write(obj: PreviousData, parcel: Parcel) {
    }
}

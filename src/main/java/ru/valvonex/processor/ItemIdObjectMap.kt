/*
 * Maps the ItemId model, which holds one integer id, to JSON, to a Parcel as a single int, and to
 * value operations.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.ItemId
import java.io.IOException

class ItemIdObjectMap : ObjectMap<ItemId> {
    override fun create(): ItemId {
        return ItemId()
    }

    override fun createArray(size: Int): Array<ItemId?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ItemId, json: JsonParser, node: JsonNode?): Boolean {
        // Returns true after storing id for the key id and false for every other key, so
        // unrecognised fields are left to the caller.
        return when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                true
            }
            else -> false
        }
    }

    override fun read(obj: ItemId, parcel: Parcel) {
        obj.id = parcel.readInt()
    }

    override fun write(obj: ItemId, parcel: Parcel) {
        parcel.writeInt(obj.id)
    }

    /**
     * Copies the single id into a fresh instance, so nothing is shared with the source.
     */
    override fun clone(source: ItemId): ItemId {
        val dest = ItemId()
        dest.id = source.id
        return dest
    }

    /**
     * Int.hashCode is the value itself, so an id of 5 yields 31 * 1 + 5 = 36.
     */
    override fun hashCode(obj: ItemId): Int {
        var result = 1
        result = 31 * result + obj.id.hashCode()
        return result
    }

    override fun equals(obj1: ItemId, obj2: ItemId): Boolean {
        return obj1.id == obj2.id
    }

    override fun toString(obj: ItemId): String {
        return "{ _class_=ru.valvonex.models.ItemId, id=${obj.id} }"
    }

    override fun getCurrentVersion(): Int {
        return -2133280414
    }
}

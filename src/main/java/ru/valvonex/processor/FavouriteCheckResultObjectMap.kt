/*
 * Maps FavouriteCheckResult to and from JSON fields and a Parcel, and gives it copy, hash,
 * equality and text operations. JSON is read one field at a time through read(fieldName, ...). The
 * Parcel pair writes and reads the same three fields in a fixed order: favourite_type, object_id,
 * object_type. Both read paths turn a null string into an interned "", and write sends "" for
 * null, so null strings come back as "" after a round trip.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.FavouriteCheckResult

class FavouriteCheckResultObjectMap : ObjectMap<FavouriteCheckResult> {
    override fun create(): FavouriteCheckResult = FavouriteCheckResult()

    override fun createArray(size: Int): Array<FavouriteCheckResult?> = arrayOfNulls(size)

    /**
     * Returns true when fieldName is one of the three known keys and its value was stored on obj;
     * any other name returns false and leaves obj unchanged.
     */
    override fun read(fieldName: String, obj: FavouriteCheckResult, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "favourite_type" -> obj.favourite_type = json.valueAsString?.intern() ?: ""
            "object_id" -> obj.object_id = JacksonJsoner.tryParseInteger(json)
            "object_type" -> obj.object_type = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    /**
     * Must take values in exactly the order write emits them, because the Parcel carries no field
     * names; swapping two reads would put values into the wrong fields.
     */
    override fun read(obj: FavouriteCheckResult, parcel: Parcel) {
        obj.favourite_type = parcel.readString()?.intern() ?: ""
        obj.object_id = parcel.readInt()
        obj.object_type = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: FavouriteCheckResult, parcel: Parcel) {
        parcel.writeString(obj.favourite_type ?: "")
        parcel.writeInt(obj.object_id)
        parcel.writeString(obj.object_type ?: "")
    }

    override fun clone(source: FavouriteCheckResult): FavouriteCheckResult {
        val clone = create()
        clone.favourite_type = source.favourite_type
        clone.object_id = source.object_id
        clone.object_type = source.object_type
        return clone
    }

    /**
     * Folds each field into result with multiplier 31; Objects.hashCode makes a null string count
     * as 0, and Int overflow wraps. It uses the same fields that equals compares.
     */
    override fun hashCode(obj: FavouriteCheckResult): Int {
        var result = 31 + Objects.hashCode(obj.favourite_type)
        result = 31 * result + obj.object_id
        result = 31 * result + Objects.hashCode(obj.object_type)
        return result
    }

    override fun equals(obj1: FavouriteCheckResult, obj2: FavouriteCheckResult): Boolean {
        if (!Objects.equals(obj1.favourite_type, obj2.favourite_type)) return false
        if (obj1.object_id != obj2.object_id) return false
        if (!Objects.equals(obj1.object_type, obj2.object_type)) return false
        return true
    }

    override fun toString(obj: FavouriteCheckResult): String {
        val _sb = StringBuilder()
        _sb.append("{ _class_=ru.valvonex.models.content.FavouriteCheckResult")
        _sb.append(", favourite_type=").append(obj.favourite_type)
        _sb.append(", object_id=").append(obj.object_id)
        _sb.append(", object_type=").append(obj.object_type)
        _sb.append(" }")
        return _sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return -581293130
    }
}

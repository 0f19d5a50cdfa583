/*
 * Maps the single success flag of BaseSuccessResult between JSON, a Parcel, and the ObjectMap
 * copy, hash, equality and text operations.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.BaseSuccessResult

class BaseSuccessResultObjectMap : ObjectMap<BaseSuccessResult> {

    override fun create(): BaseSuccessResult {
        return BaseSuccessResult()
    }

    override fun createArray(length: Int): Array<BaseSuccessResult?> {
        return arrayOfNulls(length)
    }

    override fun getCurrentVersion(): Int {
        return 411999259
    }

    /**
     * Only "success" is recognised. Any other name returns false and leaves the object unchanged.
     */
    override fun read(fieldName: String, obj: BaseSuccessResult, json: JsonParser, tree: JsonNode?): Boolean {
        when (fieldName) {
            "success" -> {
                obj.success = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            else -> return false
        }
    }

    override fun read(obj: BaseSuccessResult, parcel: Parcel) {
        // The Parcel form is just this one boolean, read and written through the Serializer
        // helpers so both sides share one encoding.
        obj.success = Serializer.readBoolean(parcel)
    }

    override fun write(obj: BaseSuccessResult, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.success)
    }

    /**
     * Returns a fresh instance from create() with the flag copied.
     */
    override fun clone(obj: BaseSuccessResult): BaseSuccessResult {
        val obj2 = create()
        obj2.success = obj.success
        return obj2
    }

    /**
     * For example, true gives 31*1+1231=1262 and false gives 31*1+1237=1268, so the two states
     * always hash differently.
     */
    override fun hashCode(obj: BaseSuccessResult): Int {
        var result = 1
        result = 31 * result + if (obj.success) 1231 else 1237
        return result
    }

    override fun equals(obj: BaseSuccessResult, x: BaseSuccessResult): Boolean {
        return (obj.success == x.success)
    }

    override fun toString(obj: BaseSuccessResult): String {
        return "{ _class_=ru.valvonex.models.BaseSuccessResult" +
                ", success=" + obj.success +
                " }"
    }
}

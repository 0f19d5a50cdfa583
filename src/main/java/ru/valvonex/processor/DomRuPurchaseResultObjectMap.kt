/*
 * Handles DomRuPurchaseResult, whose only field is the boolean result. It reads that field from
 * JSON, moves it to and from a Parcel, and provides copy, equality, hash and text forms.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.domru.DomRuPurchaseResult
import java.io.IOException

class DomRuPurchaseResultObjectMap : ObjectMap<DomRuPurchaseResult> {
    override fun create(): DomRuPurchaseResult = DomRuPurchaseResult()
    override fun createArray(arraySize: Int) = arrayOfNulls<DomRuPurchaseResult>(arraySize)
    override fun getCurrentVersion(): Int = 411999259


    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DomRuPurchaseResult, json: JsonParser, node: JsonNode?): Boolean {
        // Only the key "result" is recognised. Any other name returns false and leaves obj
        // unchanged.
        when (fieldName) {
            "result" -> obj.result = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        return true
    }


    /**
     * Reads the single boolean that write puts into the parcel.
     */
    override fun read(obj: DomRuPurchaseResult, parcel: Parcel) {
        obj.result = Serializer.readBoolean(parcel)
    }

    override fun write(obj: DomRuPurchaseResult, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.result)
    }


    /**
     * One primitive field is copied, so the clone is fully independent.
     */
    override fun clone(source: DomRuPurchaseResult): DomRuPurchaseResult {
        val clone = create()
        clone.result = source.result
        return clone
    }

    /**
     * With a single field the hash is 31 + Boolean.hashCode(result), which is 1262 for true and
     * 1268 for false.
     */
    override fun hashCode(obj: DomRuPurchaseResult): Int {
        var result: Int = 1
        result = 31 * result + java.lang.Boolean.hashCode(obj.result)
        return result
    }

    override fun equals(obj1: DomRuPurchaseResult, obj2: DomRuPurchaseResult): Boolean {
        if (obj1.result != obj2.result) return false
        return true
    }

    /**
     * Gives "{ _class_=ru.valvonex.models.domru.DomRuPurchaseResult, result=true }" when result is
     * true.
     */
    override fun toString(obj: DomRuPurchaseResult): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.domru.DomRuPurchaseResult")
        result.append(", result=").append(obj.result)
        result.append(" }")
        return result.toString()
    }
}

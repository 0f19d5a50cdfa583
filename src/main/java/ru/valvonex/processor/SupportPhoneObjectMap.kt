/*
 * Maps SupportPhone, a pair of comment and value strings, between JSON and a Parcel, and supplies
 * cloning, hashing, equality and text for it. The parcel form has no field names, so read and
 * write must both use the comment-then-value order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.support.SupportPhone

class SupportPhoneObjectMap : ObjectMap<SupportPhone> {
    override fun create(): SupportPhone = SupportPhone()
    override fun createArray(size: Int): Array<SupportPhone?> = arrayOfNulls(size)
    /**
     * Returns true only for comment and value. A JSON null for either is stored as "".
     */
    override fun read(fieldName: String, `object`: SupportPhone, jp: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "comment" -> {
                `object`.comment = jp.getValueAsString()?.intern() ?: ""
                return true
            }

            "value" -> {
                `object`.value = jp.getValueAsString()?.intern() ?: ""
                return true
            }
        }
        return false
    }

    override fun read(`object`: SupportPhone, parcel: Parcel) {
        // The order must mirror write: comment first, then value.
        `object`.comment = parcel.readString()?.intern() ?: ""
        `object`.value = parcel.readString()?.intern() ?: ""
    }

    override fun write(`object`: SupportPhone, parcel: Parcel) {
        // Null fields are written as "", so nulls do not survive a round trip.
        parcel.writeString(`object`.comment ?: "")
        parcel.writeString(`object`.value ?: "")
    }

    override fun clone(`object`: SupportPhone): SupportPhone {
        val result = create()
        result.comment = `object`.comment
        result.value = `object`.value
        return result
    }

    override fun hashCode(`object`: SupportPhone): Int {
        // For comment "a" (hash 97) and a null value: (97 + 31) * 31 + 0 = 3968.
        return ((`object`.comment?.hashCode() ?: 0) + 31)*31 + (`object`.value?.hashCode() ?: 0)
    }

    override fun equals(obj1: SupportPhone, obj2: SupportPhone): Boolean {
        return obj1.comment == obj2.comment && obj1.value == obj2.value
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun toString(`object`: SupportPhone): String {
        return "{ _class_=ru.valvonex.models.support.SupportPhone, comment=${`object`.comment}, value=${`object`.value} }"
    }
}

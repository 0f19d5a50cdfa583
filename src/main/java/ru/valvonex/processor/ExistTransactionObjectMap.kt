/*
 * Maps an ExistTransaction's one field, psTransactionId, between JSON, a Parcel and copies, and
 * gives equality, hashing and text for it. The JSON reader claims only the ps_transaction_id key
 * and returns false for other names so the caller can handle them. clone, equals and hashCode all
 * cover that same field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.ExistTransaction
import java.io.IOException

class ExistTransactionObjectMap : ObjectMap<ExistTransaction> {
    override fun create() = ExistTransaction()

    override fun createArray(size: Int) = arrayOfNulls<ExistTransaction>(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, dst: ExistTransaction, jp: JsonParser, parentNode: JsonNode?): Boolean {
        if ("ps_transaction_id" == fieldName) {
            // A null from getValueAsString, as for a JSON null or an object, becomes an empty
            // string, and intern makes equal ids share one instance.
            dst.psTransactionId = jp.getValueAsString()?.intern() ?: ""
            return true
        }
        return false
    }

    override fun read(dst: ExistTransaction, parcelable: Parcel) {
        dst.psTransactionId = parcelable.readString()?.intern() ?: ""
    }

    override fun write(src: ExistTransaction, parcelable: Parcel) {
        // Null is written as an empty string, so after a round trip through read the id is empty,
        // not null.
        parcelable.writeString(src.psTransactionId ?: "")
    }

    override fun clone(src: ExistTransaction): ExistTransaction {
        val dst = create()
        dst.psTransactionId = src.psTransactionId
        return dst
    }

    override fun getCurrentVersion() = 366142910

    override fun hashCode(value: ExistTransaction): Int {
        var hashCode = 1
        hashCode = 31 * hashCode + (value.psTransactionId?.hashCode() ?: 0)
        return hashCode
    }

    override fun equals(value1: ExistTransaction, value2: ExistTransaction): Boolean {
        if (value1.psTransactionId != value2.psTransactionId) {
            return false
        }

        return true
    }

    override fun toString(value: ExistTransaction) = "{ _class_=ru.valvonex.models.billing.ExistTransaction, " +
            "psTransactionId=" + value.psTransactionId +
            " }"
}

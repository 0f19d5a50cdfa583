/*
 * Maps ExternalTokenDetails' two string fields, type and value, between JSON, a Parcel and copies,
 * and gives field-by-field equality, hashing and text. Each JSON read call handles one key and
 * returns false for unknown names. The Parcel reader must take the strings in the order the writer
 * puts them, type before value, or the two would swap.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.auth.ExternalTokenDetails
import java.io.IOException

class ExternalTokenDetailsObjectMap : ObjectMap<ExternalTokenDetails> {
    override fun create() = ExternalTokenDetails()

    override fun createArray(size: Int) = arrayOfNulls<ExternalTokenDetails>(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, dst: ExternalTokenDetails, jp: JsonParser, parentNode: JsonNode?): Boolean {
        if ("type" == fieldName) {
            // A null from getValueAsString becomes an empty string, and intern lets repeated type
            // names share one instance.
            dst.type = jp.getValueAsString()?.intern() ?: ""
            return true
        }
        if ("value" == fieldName) {
            dst.value = jp.getValueAsString()?.intern() ?: ""
            return true
        }
        return false
    }

    override fun read(dst: ExternalTokenDetails, parcelable: Parcel) {
        dst.type = parcelable.readString()?.intern() ?: ""
        dst.value = parcelable.readString()?.intern() ?: ""
    }

    override fun write(src: ExternalTokenDetails, parcelable: Parcel) {
        // Nulls are written as empty strings, so they come back from read as empty, never null.
        parcelable.writeString(src.type ?: "")
        parcelable.writeString(src.value ?: "")
    }

    override fun clone(src: ExternalTokenDetails): ExternalTokenDetails {
        val dst = create()
        dst.type = src.type
        dst.value = src.value
        return dst
    }

    override fun getCurrentVersion() = -185892020

    override fun hashCode(value: ExternalTokenDetails): Int {
        var hashCode = 1
        hashCode = 31 * hashCode + (value.type?.hashCode() ?: 0)
        // Field order matters: hashes of 1 for type and 2 for value give (31 + 1) * 31 + 2 = 994,
        // but swapped they give (31 + 2) * 31 + 1 = 1024.
        hashCode = 31 * hashCode + (value.value?.hashCode() ?: 0)
        return hashCode
    }

    override fun equals(value1: ExternalTokenDetails, value2: ExternalTokenDetails): Boolean {
        if (value1.type != value2.type) {
            return false
        }

        if (value1.value != value2.value) {
            return false
        }

        return true
    }

    override fun toString(value: ExternalTokenDetails) = "{ _class_=ru.valvonex.models.auth.ExternalTokenDetails, " +
            "type=" + value.type +
            ", value=" + value.value +
            " }"

}

/*
 * Maps ExternalToken's two string fields, token1 and token2, between JSON, a Parcel and copies,
 * and gives field-by-field equality, hashing and text. Each JSON read call sets at most one field
 * and returns whether the name was known. Unmatched keys return false.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.auth.ExternalToken
import java.io.IOException

class ExternalTokenObjectMap : ObjectMap<ExternalToken> {
    override fun create() = ExternalToken()

    override fun createArray(size: Int) = arrayOfNulls<ExternalToken>(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, dst: ExternalToken, jp: JsonParser, parentNode: JsonNode?): Boolean {
        if ("token1" == fieldName) {
            // A null from getValueAsString stores an empty string instead, and intern pools the
            // token text.
            dst.token1 = jp.getValueAsString()?.intern() ?: ""
            return true
        }
        if ("token2" == fieldName) {
            dst.token2 = jp.getValueAsString()?.intern() ?: ""
            return true
        }
        return false
    }

    override fun read(dst: ExternalToken, parcelable: Parcel) {
        // token1 is read before token2 because write stores them in that order, so a change to one
        // order needs the same change to the other.
        dst.token1 = parcelable.readString()?.intern() ?: ""
        dst.token2 = parcelable.readString()?.intern() ?: ""
    }

    override fun write(src: ExternalToken, parcelable: Parcel) {
        parcelable.writeString(src.token1 ?: "")
        parcelable.writeString(src.token2 ?: "")
    }

    override fun clone(src: ExternalToken): ExternalToken {
        val dst = create()
        dst.token1 = src.token1
        dst.token2 = src.token2
        return dst
    }

    override fun getCurrentVersion() = -185892020

    override fun hashCode(value: ExternalToken): Int {
        var hashCode = 1
        // With both tokens null this gives 31 * (31 * 1 + 0) + 0 = 961.
        hashCode = 31 * hashCode + (value.token1?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (value.token2?.hashCode() ?: 0)
        return hashCode
    }

    override fun equals(value1: ExternalToken, value2: ExternalToken): Boolean {
        if (value1.token1 != value2.token1) {
            return false
        }

        if (value1.token2 != value2.token2) {
            return false
        }

        return true
    }

    /**
     * A null token prints as the text null, while a Parcel round trip would have turned it into an
     * empty string.
     */
    override fun toString(value: ExternalToken) = "{ _class_=ru.valvonex.models.auth.ExternalToken, " +
            "token1=" + value.token1 +
            ", token2=" + value.token2 +
            " }"

}

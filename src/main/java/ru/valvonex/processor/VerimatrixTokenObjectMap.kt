/*
 * Maps VerimatrixToken, which holds a single token string, between JSON, a Parcel and in-memory
 * copies. Its equality, hash and text form depend on that string alone. Null tokens are stored as
 * empty strings on JSON and parcel reads and sent as empty strings on write, and non-null values
 * are interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.VerimatrixToken

class VerimatrixTokenObjectMap : ObjectMap<VerimatrixToken> {
    override fun create(): VerimatrixToken {
        return VerimatrixToken()
    }

    override fun createArray(length: Int): Array<VerimatrixToken?> {
        return arrayOfNulls<VerimatrixToken>(length)
    }

    /**
     * Returns true only for the token key. Other names return false and change nothing.
     */
    override fun read(fieldName: String, obj: VerimatrixToken, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "token" -> {
                val token = json.valueAsString
                // intern makes equal token strings share one instance.
                obj.token = if (token != null) token.intern() else ""
            }
            else -> return false
        }
        return true
    }

    override fun read(obj: VerimatrixToken, parcel: Parcel) {
        val copy_token = parcel.readString()
        obj.token = if (copy_token != null) copy_token.intern() else ""
    }

    override fun write(obj: VerimatrixToken, parcel: Parcel) {
        parcel.writeString(obj.token ?: "")
    }

    override fun clone(source: VerimatrixToken): VerimatrixToken {
        val clon = create()
        clon.token = source.token
        return clon
    }

    override fun hashCode(obj: VerimatrixToken): Int {
        val hash = 31 + Objects.hashCode(obj.token)
        return hash
    }

    override fun equals(obj1: VerimatrixToken, obj2: VerimatrixToken): Boolean {
        return Objects.equals(obj1.token, obj2.token)
    }

    override fun toString(obj: VerimatrixToken): String {
        // Objects.toString prints a null token as the text null.
        return "{ _class_=ru.valvonex.models.user.VerimatrixToken, token=" + Objects.toString(obj.token) + " }"
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }
}

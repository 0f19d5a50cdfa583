/*
 * Maps DomRuToken objects to and from a binary Parcel and JSON, and supplies the copy, equality,
 * hash and text forms the ObjectMap contract asks for. The parcel read and write methods walk the
 * same five fields in the same order, so a change to one must be made in step with the other. Null
 * strings are written as empty strings, and strings read back are interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.domru.DomRuToken

class DomRuTokenObjectMap : ObjectMap<DomRuToken> {

    override fun create() = DomRuToken()

    override fun createArray(size: Int) = arrayOfNulls<DomRuToken>(size)

    override fun getCurrentVersion() = 1923288942

    override fun read(obj: DomRuToken, parcel: Parcel) {
        // A null string from the parcel becomes "", so base_endpoint and token never come back
        // null after a parcel read.
        obj.base_endpoint = parcel.readString()?.intern() ?: ""
        obj.expires = parcel.readLong()
        obj.is_bound = Serializer.readBoolean(parcel)
        obj.result = parcel.readInt()
        obj.token = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: DomRuToken, parcel: Parcel) {
        // Because null is written as "", a token whose base_endpoint is null reads back with "",
        // and equals() then counts the two as different.
        parcel.writeString(obj.base_endpoint ?: "")
        parcel.writeLong(obj.expires)
        Serializer.writeBoolean(parcel, obj.is_bound)
        parcel.writeInt(obj.result)
        parcel.writeString(obj.token ?: "")
    }

    override fun clone(source: DomRuToken): DomRuToken {
        val t = create()
        t.base_endpoint = source.base_endpoint
        t.expires = source.expires
        t.is_bound = source.is_bound
        t.result = source.result
        t.token = source.token
        return t
    }

    override fun hashCode(obj: DomRuToken): Int {
        var hash = 1
        hash = (hash * 31) + (obj.base_endpoint?.hashCode() ?: 0)
        // Only the low 32 bits of expires feed the hash: expires = 4294967297 adds 1, the same as
        // expires = 1. Equal objects still get equal hashes.
        hash = (hash * 31) + obj.expires.toInt()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false.
        hash = (hash * 31) + if (obj.is_bound) 1231 else 1237
        hash = (hash * 31) + obj.result
        hash = (hash * 31) + (obj.token?.hashCode() ?: 0)
        return hash
    }

    override fun equals(obj1: DomRuToken, obj2: DomRuToken): Boolean {
        return obj1.base_endpoint == obj2.base_endpoint
            && obj1.expires == obj2.expires
            && obj1.is_bound == obj2.is_bound
            && obj1.result == obj2.result
            && obj1.token == obj2.token
    }

    override fun toString(obj: DomRuToken): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.domru.DomRuToken, ")
        sb.append("base_endpoint=").append(obj.base_endpoint)
        sb.append(", ").append("expires=").append(obj.expires)
        sb.append(", ").append("is_bound=").append(obj.is_bound)
        sb.append(", ").append("result=").append(obj.result)
        sb.append(", ").append("token=").append(obj.token)
        sb.append(" }")
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DomRuToken, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "base_endpoint" -> {
                // Jackson's valueAsString is null for a JSON null or a non-scalar token, and this
                // turns that into "".
                obj.base_endpoint = json.valueAsString?.intern() ?: ""
                return true
            }
            "expires" -> {
                obj.expires = JacksonJsoner.tryParseLong(json)
                return true
            }
            "is_bound" -> {
                obj.is_bound = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "result" -> {
                obj.result = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "token" -> {
                obj.token = json.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }
}

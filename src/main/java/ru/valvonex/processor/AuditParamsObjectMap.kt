/*
 * Maps AuditParams, which has three string fields (key, type and value), between JSON, a Parcel
 * and copies, with null-tolerant equality and hashing. JSON input arrives one field name at a
 * time. The Parcel methods move all three strings in a fixed key, type, value order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.AuditParams

class AuditParamsObjectMap : ObjectMap<AuditParams> {
    override fun getCurrentVersion(): Int = -1764861954

    override fun create(): AuditParams {
        return AuditParams()
    }

    override fun createArray(size: Int): Array<AuditParams?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuditParams, json: JsonParser, node: JsonNode?): Boolean {
        // Unknown names return false; a null value in any of the three fields becomes "" and is
        // interned.
        when (fieldName) {
            "key" -> obj.key = json.valueAsString?.intern() ?: ""
            "type" -> obj.type = json.valueAsString?.intern() ?: ""
            "value" -> obj.value = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    override fun read(obj: AuditParams, parcel: Parcel) {
        // The order must match write exactly, since the Parcel carries three strings with no names
        // to tell them apart.
        obj.key = (parcel.readString() ?: "").intern()
        obj.type = (parcel.readString() ?: "").intern()
        obj.value = (parcel.readString() ?: "").intern()
    }

    override fun write(obj: AuditParams, parcel: Parcel) {
        parcel.writeString(obj.key ?: "")
        parcel.writeString(obj.type ?: "")
        parcel.writeString(obj.value ?: "")
    }

    override fun clone(source: AuditParams): AuditParams {
        // A shallow copy is enough here because every field is an immutable String.
        val object2 = create()
        object2.key = source.key
        object2.type = source.type
        object2.value = source.value
        return object2
    }

    override fun hashCode(obj: AuditParams): Int {
        // Objects.hashCode gives 0 for null, so an object with all three fields null hashes to (31
        // * 31 + 0) * 31 + 0 = 29791.
        return ((Objects.hashCode(obj.key) + 31) * 31 +
                Objects.hashCode(obj.type)) * 31 +
                Objects.hashCode(obj.value)
    }

    override fun equals(obj1: AuditParams, obj2: AuditParams): Boolean {
        return Objects.equals(obj1.key, obj2.key) && Objects.equals(obj1.type, obj2.type) && Objects.equals(obj1.value, obj2.value)
    }

    override fun toString(obj: AuditParams): String {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.content.AuditParams")
        sb.append(", key=").append(Objects.toString(obj.key))
        sb.append(", type=").append(Objects.toString(obj.type))
        sb.append(", value=").append(Objects.toString(obj.value))
        sb.append(" }")
        return sb.toString()
    }
}

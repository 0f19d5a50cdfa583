/*
 * Maps ReadSuperVpk, an integer rule_id plus a status string, between JSON, a Parcel and copies.
 * Both fields may be null in memory, but the Parcel has no null marker. Write substitutes 0 and an
 * empty string, and read always yields non-null values, so a null comes back from a Parcel round
 * trip as 0 or "". Status strings are interned on both input paths.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.kotlinmodels.ReadSuperVpk

class ReadSuperVpkObjectMap : ObjectMap<ReadSuperVpk> {
    override fun create(): ReadSuperVpk = ReadSuperVpk()

    override fun createArray(size: Int): Array<ReadSuperVpk?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, _object: ReadSuperVpk, parser: JsonParser, node: JsonNode?): Boolean {
        if ("rule_id" == fieldName) {
            // rule_id is parsed with tryParseInteger. For status, a token with no string value
            // becomes an empty string before interning.
            _object.rule_id = JacksonJsoner.tryParseInteger(parser)
        } else if ("status" == fieldName) {
            _object.status = (parser.valueAsString ?: "").intern()
        } else {
            return false
        }
        return true
    }

    override fun read(_object: ReadSuperVpk, parcel: Parcel) {
        // Reads the int and then the string, the same order write() emits them.
        _object.rule_id = parcel.readInt()
        _object.status = (parcel.readString() ?: "").intern()
    }

    override fun getCurrentVersion(): Int = 983003944

    override fun write(_object: ReadSuperVpk, parcel: Parcel) {
        parcel.writeInt(_object.rule_id ?: 0)
        parcel.writeString(_object.status ?: "")
    }

    override fun clone(from: ReadSuperVpk): ReadSuperVpk {
        val res = create()
        // rule_id is cloned through Copier using the boxed Integer class because the field is
        // nullable. status is shared by reference, which is enough because strings are immutable.
        res.rule_id = Copier.cloneObject(from.rule_id, Int::class.javaObjectType)
        res.status = from.status
        return res
    }

    override fun hashCode(`object`: ReadSuperVpk): Int {
        // Example: with rule_id 5 and a null status, 31*1+5 gives 36, then 31*36+0 gives 1116.
        var hash = 1
        hash = 31 * hash + java.util.Objects.hashCode(`object`.rule_id)
        hash = 31 * hash + java.util.Objects.hashCode(`object`.status)
        return hash
    }

    override fun equals(obj1: ReadSuperVpk, obj2: ReadSuperVpk): Boolean {
        return java.util.Objects.equals(obj1.rule_id, obj2.rule_id)
                && java.util.Objects.equals(obj1.status, obj2.status)
    }

    override fun toString(`object`: ReadSuperVpk): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=ru.valvonex.models.kotlinmodels.ReadSuperVpk,")
        sb.append(" rule_id=").append(java.util.Objects.toString(`object`.rule_id))
        sb.append(", status=").append(java.util.Objects.toString(`object`.status))
        sb.append(" }")
        return sb.toString()
    }
}

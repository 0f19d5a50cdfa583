/*
 * Maps a VersionContext, which holds one VersionInfo and one WhoAmI, between a Jackson JSON field
 * stream, a Parcel and in-memory copies. It also gives it value equality, hashing and a debug
 * string. Each operation just hands the two nested objects, with their class, to JacksonJsoner,
 * Serializer or Copier. Parcel read and write both go VersionInfo first and WhoAmI second, and
 * both sides must keep that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.VersionContext
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.WhoAmI

class VersionContextObjectMap : ObjectMap<VersionContext> {
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VersionContext, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "VersionInfo" -> obj.VersionInfo = JacksonJsoner.readObject(json, node, VersionInfo::class.java)
            "WhoAmI" -> obj.WhoAmI = JacksonJsoner.readObject(json, node, WhoAmI::class.java)
            else -> return false
        }
        return true
    }

    override fun create(): VersionContext {
        return VersionContext()
    }

    override fun createArray(size: Int): Array<VersionContext?> {
        return arrayOfNulls<VersionContext>(size)
    }

    /**
     * Same order as write. Swapping one side would make each object's bytes be decoded with the
     * other class.
     */
    override fun read(obj: VersionContext, parcel: Parcel) {
        obj.VersionInfo = Serializer.read(parcel, VersionInfo::class.java)
        obj.WhoAmI = Serializer.read(parcel, WhoAmI::class.java)
    }

    override fun write(obj: VersionContext, parcel: Parcel) {
        Serializer.write(parcel, obj.VersionInfo, VersionInfo::class.java)
        Serializer.write(parcel, obj.WhoAmI, WhoAmI::class.java)
    }

    /**
     * Both nested values go through Copier with their class instead of being assigned by
     * reference.
     */
    override fun clone(source: VersionContext): VersionContext {
        val obj = create()

        obj.VersionInfo = Copier.cloneObject(source.VersionInfo, VersionInfo::class.java)
        obj.WhoAmI = Copier.cloneObject(source.WhoAmI, WhoAmI::class.java)

        return obj
    }

    override fun getCurrentVersion(): Int {
        return -176631495
    }

    /**
     * Objects.hashCode gives 0 for a null nested value, which matches equals, where == also treats
     * two nulls as equal.
     */
    override fun hashCode(obj: VersionContext): Int {
        var _result = 1
        _result = 31 * _result + Objects.hashCode(obj.VersionInfo)
        _result = 31 * _result + Objects.hashCode(obj.WhoAmI)

        return _result
    }

    override fun equals(obj1: VersionContext, obj2: VersionContext): Boolean {
        return obj1.VersionInfo == obj2.VersionInfo && obj1.WhoAmI == obj2.WhoAmI
    }

    override fun toString(obj: VersionContext): String {
        val _sb = StringBuilder()

        _sb.append("{ ")

        _sb.append("_class_=ru.valvonex.models.VersionContext, ")
        _sb.append("VersionInfo=").append(obj.VersionInfo).append(", ")
        _sb.append("WhoAmI=").append(obj.WhoAmI)

        _sb.append(" }")

        return _sb.toString()
    }
}

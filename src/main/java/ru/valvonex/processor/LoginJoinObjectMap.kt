/*
 * Maps LoginJoin objects, an external string plus a LoginJoinType enum, between JSON, a Parcel and
 * plain values under the ObjectMap contract. On the JSON side the enum goes through JacksonJsoner
 * and the string is interned. On the Parcel side the enum uses Serializer's enum helpers, and
 * write and the Parcel read share one fixed field order. equals, hashCode and clone all cover
 * exactly these two fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.user.LoginJoin
import ru.valvonex.models.user.LoginJoinType

class LoginJoinObjectMap : ObjectMap<LoginJoin> {

    override fun create(): LoginJoin {
        return LoginJoin()
    }

    override fun createArray(size: Int): Array<LoginJoin?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LoginJoin, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "external" -> obj.external = json.valueAsString?.intern() ?: ""
            "type" -> obj.type = JacksonJsoner.readEnum(json.valueAsString, LoginJoinType::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: LoginJoin, parcel: Parcel) {
        obj.external = parcel.readString()?.intern() ?: ""
        // Must stay in step with write: external first, then type through the enum reader that
        // matches Serializer.writeEnum.
        obj.type = Serializer.readEnum(parcel, LoginJoinType::class.java)
    }

    override fun write(obj: LoginJoin, parcel: Parcel) {
        parcel.writeString(obj.external ?: "")
        Serializer.writeEnum(parcel, obj.type)
    }

    override fun clone(source: LoginJoin): LoginJoin {
        val result = create()
        result.external = source.external
        result.type = source.type
        return result
    }

    override fun hashCode(obj: LoginJoin): Int {
        // With external null and type null, this yields 31 and then 31 * 31 + 0 = 961.
        var result = 31 + Objects.hashCode(obj.external)
        result = 31 * result + Objects.hashCode(obj.type)
        return result
    }

    override fun equals(obj1: LoginJoin, obj2: LoginJoin): Boolean {
        return Objects.equals(obj1.external, obj2.external) && Objects.equals(obj1.type, obj2.type)
    }

    override fun toString(obj: LoginJoin): String {
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" _class_=ru.valvonex.models.user.LoginJoin")
        builder.append(", external=").append(Objects.toString(obj.external))
        builder.append(", type=").append(Objects.toString(obj.type))
        builder.append(" }")
        return builder.toString()
    }

    override fun getCurrentVersion(): Int = -259260989
}

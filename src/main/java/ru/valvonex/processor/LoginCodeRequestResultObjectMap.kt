/*
 * Maps LoginCodeRequestResult objects, which carry two strings, code and qr_url, between JSON, a
 * Parcel and plain values under the ObjectMap contract. JSON is fed to read one field name at a
 * time. The Parcel form writes both strings in a fixed order, so write and the Parcel read must
 * change together. Null strings become empty strings on every read and write path, while equals,
 * hashCode and toString work on the same two fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.loginbycode.LoginCodeRequestResult

class LoginCodeRequestResultObjectMap : ObjectMap<LoginCodeRequestResult> {

    override fun create(): LoginCodeRequestResult {
        return LoginCodeRequestResult()
    }

    override fun createArray(size: Int): Array<LoginCodeRequestResult?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LoginCodeRequestResult, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "code" -> obj.code = json.valueAsString?.intern() ?: ""
            "qr_url" -> obj.qr_url = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    /**
     * Reads in the order write emits, code then qr_url; a null field written out comes back here
     * as an empty string rather than null.
     */
    override fun read(obj: LoginCodeRequestResult, parcel: Parcel) {
        obj.code = parcel.readString()?.intern() ?: ""
        obj.qr_url = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: LoginCodeRequestResult, parcel: Parcel) {
        parcel.writeString(obj.code ?: "")
        parcel.writeString(obj.qr_url ?: "")
    }

    override fun clone(source: LoginCodeRequestResult): LoginCodeRequestResult {
        val result = create()
        result.code = source.code
        result.qr_url = source.qr_url
        return result
    }

    override fun hashCode(obj: LoginCodeRequestResult): Int {
        // Seeded with 31 rather than 0, so with both fields null the hash is 31 * 31 = 961.
        var result = 31 + Objects.hashCode(obj.code)
        result = 31 * result + Objects.hashCode(obj.qr_url)
        return result
    }

    override fun equals(obj1: LoginCodeRequestResult, obj2: LoginCodeRequestResult): Boolean {
        return Objects.equals(obj1.code, obj2.code) && Objects.equals(obj1.qr_url, obj2.qr_url)
    }

    override fun toString(obj: LoginCodeRequestResult): String {
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" _class_=ru.valvonex.models.loginbycode.LoginCodeRequestResult")
        builder.append(", code=").append(Objects.toString(obj.code))
        builder.append(", qr_url=").append(Objects.toString(obj.qr_url))
        builder.append(" }")
        return builder.toString()
    }

    override fun getCurrentVersion(): Int = -185892020
}

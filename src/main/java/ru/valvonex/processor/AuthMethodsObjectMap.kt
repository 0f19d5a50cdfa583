/*
 * Maps AuthMethods, a holder for an array of AuthMethod, between JSON, a Parcel, copies, equality,
 * hashing and text. Each operation passes the array to a helper together with the AuthMethod
 * class, so per-element handling comes from the AuthMethod mapping rather than from here.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.auth.AuthMethod
import ru.valvonex.models.auth.AuthMethods

class AuthMethodsObjectMap() : ObjectMap<AuthMethods> {

    override fun create(): AuthMethods {
        return AuthMethods()
    }

    override fun createArray(count: Int): Array<AuthMethods?> {
        return arrayOfNulls<AuthMethods>(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuthMethods, json: JsonParser, context: JsonNode?): Boolean {
        // Only "methods" is consumed; any other key returns false and leaves obj untouched.
        when (fieldName) {
            "methods" -> {
                obj.methods = JacksonJsoner.readArray<AuthMethod>(json, context, AuthMethod::class.java)
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun read(obj: AuthMethods, parcel: Parcel) {
        obj.methods = Serializer.readArray(parcel, AuthMethod::class.java)
    }

    override fun write(obj: AuthMethods, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.methods, AuthMethod::class.java)
    }

    override fun clone(orig: AuthMethods): AuthMethods {
        val obj = create()
        // The array goes through Copier.cloneArray with the element class rather than being
        // assigned directly.
        obj.methods = Copier.cloneArray(orig.methods, AuthMethod::class.java)
        return obj
    }

    override fun hashCode(obj: AuthMethods): Int {
        var result = 1
        // Arrays.hashCode gives 0 for a null array and 1 for an empty one, so these cases yield 31
        // and 32. Otherwise it combines each AuthMethod's hashCode.
        result = 31 * result + Arrays.hashCode(obj.methods)
        return result
    }

    override fun equals(obj: AuthMethods, other: AuthMethods): Boolean {
        // Arrays.equals compares lengths and then each pair of elements with equals. Two null
        // arrays are equal, but a null array and an empty one are not.
        if (!Arrays.equals(obj.methods, other.methods)) {
            return false
        }
        return true
    }

    override fun toString(obj: AuthMethods): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=").append("ru.valvonex.models.auth.AuthMethods")
        sb.append(", methods=").append(Arrays.toString(obj.methods))
        sb.append(" }")
        return sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return 1345212712
    }


}

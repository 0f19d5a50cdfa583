/*
 * Maps RegisterResult, which carries a single session string, between JSON, a Parcel and copies,
 * and supplies equality, hashing and text for it.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.auth.RegisterResult

class RegisterResultObjectMap : ObjectMap<RegisterResult> {
    override fun create(): RegisterResult {
        return RegisterResult()
    }

    override fun createArray(size: Int): Array<RegisterResult?> {
        return arrayOfNulls(size)
    }

    /**
     * Only the session key is recognized and returns true, with a null text stored as an empty
     * string. Any other key returns false.
     */
    override fun read(fieldName: String, obj: RegisterResult, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "session" -> {
                obj.session = json.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    override fun read(obj: RegisterResult, parcel: Parcel) {
        obj.session = parcel.readString()?.intern() ?: ""
    }

    /**
     * A null session is written as empty, so it reads back as an empty string rather than null.
     */
    override fun write(obj: RegisterResult, parcel: Parcel) {
        parcel.writeString(obj.session ?: "")
    }

    override fun clone(source: RegisterResult): RegisterResult {
        val cloned = create()
        cloned.session = source.session
        return cloned
    }

    /**
     * A null session hashes to 0, giving 31*1+0=31. Otherwise the result is 31 plus the string's
     * hash, wrapping on overflow.
     */
    override fun hashCode(obj: RegisterResult): Int {
        var result = 1
        result = 31 * result + java.util.Objects.hashCode(obj.session)
        return result
    }

    override fun equals(obj1: RegisterResult, obj2: RegisterResult): Boolean {
        return java.util.Objects.equals(obj1.session, obj2.session)
    }

    override fun toString(obj: RegisterResult): String {
        return "{ _class_=ru.valvonex.models.auth.RegisterResult" + ", session=" + java.util.Objects.toString(obj.session) + " }"
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }
}

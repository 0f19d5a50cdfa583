/*
 * Maps AuthMethodSettings, which has two string fields, confirm and token_type, between JSON, a
 * Parcel, copies, equality, hashing and text. The parcel methods write and read confirm before
 * token_type, with no field names, so the two orders must stay identical. Null strings become ""
 * on JSON reads, parcel reads and parcel writes, so a null never survives a parcel round trip.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.auth.AuthMethodSettings

class AuthMethodSettingsObjectMap() : ObjectMap<AuthMethodSettings> {

    override fun create(): AuthMethodSettings {
        return AuthMethodSettings()
    }

    override fun createArray(count: Int): Array<AuthMethodSettings?> {
        return arrayOfNulls<AuthMethodSettings>(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuthMethodSettings, json: JsonParser, context: JsonNode?): Boolean {
        when (fieldName) {
            "confirm" -> {
                obj.confirm = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "token_type" -> {
                obj.token_type = json.getValueAsString()?.intern() ?: ""
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun read(obj: AuthMethodSettings, parcel: Parcel) {
        obj.confirm = parcel.readString()?.intern() ?: ""
        obj.token_type = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: AuthMethodSettings, parcel: Parcel) {
        parcel.writeString(obj.confirm ?: "")
        parcel.writeString(obj.token_type ?: "")
    }

    override fun clone(orig: AuthMethodSettings): AuthMethodSettings {
        // A plain field copy is enough here because both fields are strings.
        val obj = create()
        obj.confirm = orig.confirm
        obj.token_type = orig.token_type
        return obj
    }

    override fun hashCode(obj: AuthMethodSettings): Int {
        // Starting from 1, each field adds in as 31 * result + hash. With both fields null or "",
        // the result goes to 31 and then to 961.
        var result = 1
        result = 31 * result + Objects.hashCode(obj.confirm)
        result = 31 * result + Objects.hashCode(obj.token_type)
        return result
    }

    override fun equals(obj: AuthMethodSettings, other: AuthMethodSettings): Boolean {
        if (!Objects.equals(obj.confirm, other.confirm)) {
            return false
        }
        if (!Objects.equals(obj.token_type, other.token_type)) {
            return false
        }
        return true
    }

    override fun toString(obj: AuthMethodSettings): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=").append("ru.valvonex.models.auth.AuthMethodSettings")
        // Objects.toString prints a null field as "null", so a null confirm and an empty one print
        // differently even though they hash alike.
        sb.append(", confirm=").append(Objects.toString(obj.confirm))
        sb.append(", token_type=").append(Objects.toString(obj.token_type))
        sb.append(" }")
        return sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }


}

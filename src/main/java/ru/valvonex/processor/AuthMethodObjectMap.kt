/*
 * Maps AuthMethod between JSON, a Parcel, copies, equality, hashing and text. JSON reading goes
 * one field at a time: the caller passes each field name to read, and the Boolean says whether
 * that field was consumed. The parcel methods handle description, name, settings, title and type
 * in that fixed order, with no field names, so write and read must change together. The nested
 * settings object is handed to JacksonJsoner, Serializer and Copier along with its class.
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
import ru.valvonex.models.auth.AuthMethod
import ru.valvonex.models.auth.AuthMethodSettings

class AuthMethodObjectMap() : ObjectMap<AuthMethod> {

    override fun create(): AuthMethod {
        return AuthMethod()
    }

    override fun createArray(count: Int): Array<AuthMethod?> {
        return arrayOfNulls<AuthMethod>(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuthMethod, json: JsonParser, context: JsonNode?): Boolean {
        when (fieldName) {
            "description" -> {
                obj.description = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "name" -> {
                obj.name = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "settings" -> {
                obj.settings = JacksonJsoner.readObject<AuthMethodSettings>(json, context, AuthMethodSettings::class.java)
                return true
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "type" -> {
                obj.type = json.getValueAsString()?.intern() ?: ""
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun read(obj: AuthMethod, parcel: Parcel) {
        // Must mirror the order in write exactly, because the parcel holds values by position
        // only.
        obj.description = parcel.readString()?.intern() ?: ""
        obj.name = parcel.readString()?.intern() ?: ""
        obj.settings = Serializer.read(parcel, AuthMethodSettings::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.type = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: AuthMethod, parcel: Parcel) {
        // A null field is written as "", so after a round trip through write and read it comes
        // back as "" rather than null.
        parcel.writeString(obj.description ?: "")
        parcel.writeString(obj.name ?: "")
        Serializer.write(parcel, obj.settings, AuthMethodSettings::class.java)
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.type ?: "")
    }

    override fun clone(orig: AuthMethod): AuthMethod {
        val obj = create()
        obj.description = orig.description
        obj.name = orig.name
        // Strings are assigned directly, but settings goes through Copier.cloneObject with its
        // class instead of plain assignment.
        obj.settings = Copier.cloneObject(orig.settings, AuthMethodSettings::class.java)
        obj.title = orig.title
        obj.type = orig.type
        return obj
    }

    override fun hashCode(obj: AuthMethod): Int {
        // Each field folds in as 31 * result + hash. Null and "" both hash to 0, so an object
        // whose fields are all null or empty hashes to 31^5 = 28629151.
        var result = 1
        result = 31 * result + Objects.hashCode(obj.description)
        result = 31 * result + Objects.hashCode(obj.name)
        result = 31 * result + Objects.hashCode(obj.settings)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + Objects.hashCode(obj.type)
        return result
    }

    override fun equals(obj: AuthMethod, other: AuthMethod): Boolean {
        // Objects.equals treats two nulls as equal but null and "" as different, even though both
        // hash to 0.
        if (!Objects.equals(obj.description, other.description)) {
            return false
        }
        if (!Objects.equals(obj.name, other.name)) {
            return false
        }
        if (!Objects.equals(obj.settings, other.settings)) {
            return false
        }
        if (!Objects.equals(obj.title, other.title)) {
            return false
        }
        if (!Objects.equals(obj.type, other.type)) {
            return false
        }
        return true
    }

    override fun toString(obj: AuthMethod): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=").append("ru.valvonex.models.auth.AuthMethod")
        sb.append(", description=").append(Objects.toString(obj.description))
        sb.append(", name=").append(Objects.toString(obj.name))
        sb.append(", settings=").append(Objects.toString(obj.settings))
        sb.append(", title=").append(Objects.toString(obj.title))
        sb.append(", type=").append(Objects.toString(obj.type))
        sb.append(" }")
        return sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return -1795256021
    }


}

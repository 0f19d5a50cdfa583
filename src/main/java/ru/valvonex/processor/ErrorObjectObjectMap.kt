/*
 * Converts ErrorObject to and from JSON and a Parcel, and creates, clones, compares, hashes and
 * prints it for ObjectMap. Its handled fields are two Ints, six strings and one nested Controls.
 * The Controls value goes through JacksonJsoner, Serializer and Copier, while the other fields are
 * handled inline. On both read paths strings are interned and nulls become empty strings, so
 * strings filled by either read are never null.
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
import ru.valvonex.models.Controls
import ru.valvonex.models.response.ErrorObject

class ErrorObjectObjectMap : ObjectMap<ErrorObject> {

    public override fun create(): ErrorObject = ErrorObject()

    public override fun createArray(size: Int): Array<ErrorObject?> = arrayOfNulls(size)

    /**
     * Handles one JSON key per call. For string keys, valueAsString returns null for a JSON null,
     * which becomes "" here. intern makes equal texts share one pooled instance.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: ErrorObject, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "user_message" -> { obj.user_message = json.valueAsString?.intern() ?: ""; return true }
            "short_user_message" -> { obj.short_user_message = json.valueAsString?.intern() ?: ""; return true }
            "status_code" -> { obj.status_code = JacksonJsoner.tryParseInteger(json); return true }
            "title" -> { obj.title = json.valueAsString?.intern() ?: ""; return true }
            "url" -> { obj.url = json.valueAsString?.intern() ?: ""; return true }
            "code" -> { obj.code = JacksonJsoner.tryParseInteger(json); return true }
            "message" -> { obj.message = json.valueAsString?.intern() ?: ""; return true }
            "stacktrace" -> { obj.stacktrace = json.valueAsString?.intern() ?: ""; return true }
            "controls" -> { obj.controls = JacksonJsoner.readObject(json, node, Controls::class.java); return true }
            }
        // Unknown keys return false and leave obj untouched.
        return false
    }

    /**
     * Reads fields in alphabetical order of property name, the same order write uses. A change on
     * one side must be mirrored on the other.
     */
    public override fun read(obj: ErrorObject, parcel: Parcel): Unit = with (obj) {
        code = parcel.readInt()
        controls = Serializer.read(parcel, Controls::class.java)
        message = parcel.readString()?.intern() ?: ""
        short_user_message = parcel.readString()?.intern() ?: ""
        stacktrace = parcel.readString()?.intern() ?: ""
        status_code = parcel.readInt()
        title = parcel.readString()?.intern() ?: ""
        url = parcel.readString()?.intern() ?: ""
        user_message = parcel.readString()?.intern() ?: ""
    }

    /**
     * Null strings are written as "", so null and empty text cannot be told apart after a Parcel
     * round trip.
     */
    public override fun write(obj: ErrorObject, parcel: Parcel): Unit = with (obj) {
        parcel.writeInt(code)
        Serializer.write(parcel, controls, Controls::class.java)
        parcel.writeString(message ?: "")
        parcel.writeString(short_user_message ?: "")
        parcel.writeString(stacktrace ?: "")
        parcel.writeInt(status_code)
        parcel.writeString(title ?: "")
        parcel.writeString(url ?: "")
        parcel.writeString(user_message ?: "")
    }

    /**
     * Ints and string references are assigned directly, and only controls goes through
     * Copier.cloneObject.
     */
    public override fun clone(source: ErrorObject): ErrorObject = create().also { obj ->
        obj.code = source.code
        obj.controls = Copier.cloneObject(source.controls, Controls::class.java)
        obj.message = source.message
        obj.short_user_message = source.short_user_message
        obj.stacktrace = source.stacktrace
        obj.status_code = source.status_code
        obj.title = source.title
        obj.url = source.url
        obj.user_message = source.user_message
    }

    /**
     * Covers the same nine fields as equals. Objects.hashCode gives 0 for null, so a null
     * reference adds nothing beyond the multiplier. For example, code = 2 yields 31 * 1 + 2 = 33
     * after the first step.
     */
    public override fun hashCode(obj: ErrorObject): Int {
        var result = 1
        result = 31 * result + obj.code
        result = 31 * result + Objects.hashCode(obj.controls)
        result = 31 * result + Objects.hashCode(obj.message)
        result = 31 * result + Objects.hashCode(obj.short_user_message)
        result = 31 * result + Objects.hashCode(obj.stacktrace)
        result = 31 * result + obj.status_code
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + Objects.hashCode(obj.url)
        result = 31 * result + Objects.hashCode(obj.user_message)
        return result
    }

    /**
     * Reference fields use null-safe Objects.equals, so two null strings match while a null and a
     * non-null string do not. Controls equality depends on its own equals.
     */
    public override fun equals(obj1: ErrorObject, obj2: ErrorObject): Boolean {
        return obj1.code == obj2.code
                && Objects.equals(obj1.controls, obj2.controls)
                && Objects.equals(obj1.message, obj2.message)
                && Objects.equals(obj1.short_user_message, obj2.short_user_message)
                && Objects.equals(obj1.stacktrace, obj2.stacktrace)
                && obj1.status_code == obj2.status_code
                && Objects.equals(obj1.title, obj2.title)
                && Objects.equals(obj1.url, obj2.url)
                && Objects.equals(obj1.user_message, obj2.user_message)
    }

    /**
     * A null reference prints as the word null, and a non-null value prints through its toString.
     */
    public override fun toString(obj: ErrorObject): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.response.ErrorObject")
        sb.append(", code=").append(obj.code)
        sb.append(", controls=").append(obj.controls?.toString() ?: "null")
        sb.append(", message=").append(obj.message?.toString() ?: "null")
        sb.append(", short_user_message=").append(obj.short_user_message?.toString() ?: "null")
        sb.append(", stacktrace=").append(obj.stacktrace?.toString() ?: "null")
        sb.append(", status_code=").append(obj.status_code)
        sb.append(", title=").append(obj.title?.toString() ?: "null")
        sb.append(", url=").append(obj.url?.toString() ?: "null")
        sb.append(", user_message=").append(obj.user_message?.toString() ?: "null")
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Returns a fixed literal that nothing in this class computes or checks.
     */
    override fun getCurrentVersion(): Int  = 1107160413
}

/*
 * Converts GetSuperVpk objects to and from JSON fields and a Parcel stream, and supplies copying,
 * value equality, hashing and a text form. JSON input arrives one field per call through the
 * name-dispatching read. The Parcel read and write walk all six fields in one fixed alphabetical
 * order, so the two must be edited together.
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
import ru.valvonex.models.kotlinmodels.GetSuperVpk

class GetSuperVpkObjectMap : ObjectMap<GetSuperVpk> {
    override fun create(): GetSuperVpk {
        return GetSuperVpk()
    }

    override fun createArray(size: Int): Array<GetSuperVpk?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: GetSuperVpk,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        // Handles one JSON value per call, matched by exact field name, with the parser positioned
        // on that value. It returns true once the value is stored and false for any other name,
        // leaving obj untouched.
        when (fieldName) {
            "launch_number" -> {
                obj.launch_number = JacksonJsoner.tryParseLong(json)
                return true
            }

            "push_notification" -> {
                obj.push_notification = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "cert_error_code" -> {
                obj.cert_error_code = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "device_id" -> {
                // getValueAsString gives null for a JSON null, object or array, so those become an
                // empty string. Other values are interned, so repeated ids share one String
                // instance.
                obj.device_id = (if (json.valueAsString == null) "" else json.valueAsString.intern()) ?: ""
                return true
            }

            "page_type" -> {
                obj.page_type = (if (json.valueAsString == null) "" else json.valueAsString.intern()) ?: ""
                return true
            }

            "profiles_count" -> {
                obj.profiles_count = JacksonJsoner.tryParseInteger(json)
                return true
            }

            else -> return false
        }
    }

    /**
     * Fields are read in the order write emits them, so changing either order or a field's type
     * shifts every later read.
     */
    override fun read(obj: GetSuperVpk, parcel: Parcel) {
        obj.cert_error_code = parcel.readInt()
        obj.device_id = (parcel.readString()?.intern() ?: "")
        obj.launch_number = parcel.readLong()
        obj.page_type = (parcel.readString()?.intern() ?: "")
        obj.profiles_count = parcel.readInt()
        obj.push_notification = Serializer.readBoolean(parcel)
    }

    override fun write(obj: GetSuperVpk, parcel: Parcel) {
        // Nulls are written as 0, an empty string or false, so a null cert_error_code reads back
        // from the parcel as 0, not null.
        parcel.writeInt(obj.cert_error_code ?: 0)
        parcel.writeString(obj.device_id ?: "")
        parcel.writeLong(obj.launch_number)
        parcel.writeString(obj.page_type ?: "")
        parcel.writeInt(obj.profiles_count ?: 0)
        Serializer.writeBoolean(parcel, obj.push_notification ?: false)
    }

    override fun clone(src: GetSuperVpk): GetSuperVpk {
        val dst = create()
        // Strings are immutable and shared by reference, while the boxed numbers and the Boolean
        // go through Copier.cloneObject with their Java wrapper class.
        dst.cert_error_code = Copier.cloneObject(src.cert_error_code, Int::class.javaObjectType)
        dst.device_id = src.device_id
        dst.launch_number = src.launch_number
        dst.page_type = src.page_type
        dst.profiles_count = Copier.cloneObject(src.profiles_count, Int::class.javaObjectType)
        dst.push_notification = Copier.cloneObject(src.push_notification, Boolean::class.javaObjectType)
        return dst
    }

    override fun getCurrentVersion(): Int {
        return -1062467390
    }

    override fun hashCode(obj: GetSuperVpk): Int {
        var result = 1
        // Objects.hashCode maps a null field to 0, so null fields still hash consistently with
        // equals.
        result = 31 * result + java.util.Objects.hashCode(obj.cert_error_code)
        result = 31 * result + java.util.Objects.hashCode(obj.device_id)
        // toInt keeps only the low 32 bits, so 4294967297 and 1 both contribute 1; equal values
        // still hash alike.
        result = 31 * result + obj.launch_number.toInt()
        result = 31 * result + java.util.Objects.hashCode(obj.page_type)
        result = 31 * result + java.util.Objects.hashCode(obj.profiles_count)
        val pushNotification = obj.push_notification
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, and a null flag
        // contributes 0.
        result = 31 * result + if (pushNotification != null) if (pushNotification) 1231 else 1237 else 0
        return result
    }

    override fun equals(obj1: GetSuperVpk, obj2: GetSuperVpk): Boolean {
        return java.util.Objects.equals(obj1.cert_error_code, obj2.cert_error_code)
                && java.util.Objects.equals(obj1.device_id, obj2.device_id)
                && obj1.launch_number == obj2.launch_number
                && java.util.Objects.equals(obj1.page_type, obj2.page_type)
                && java.util.Objects.equals(obj1.profiles_count, obj2.profiles_count)
                && java.util.Objects.equals(obj1.push_notification, obj2.push_notification)
    }

    override fun toString(obj: GetSuperVpk): String {
        val builder = StringBuilder()
        builder.append("{ ")
        // Objects.toString prints null fields as the word null, giving output such as {
        // _class_=..., cert_error_code=null, device_id=abc, ... }.
        builder.append("_class_=ru.valvonex.models.kotlinmodels.GetSuperVpk")
                .append(", ").append("cert_error_code")
                .append('=').append(Objects.toString(obj.cert_error_code))
                .append(", ").append("device_id")
                .append('=').append(Objects.toString(obj.device_id))
                .append(", ").append("launch_number")
                .append('=').append(obj.launch_number)
                .append(", ").append("page_type")
                .append('=').append(Objects.toString(obj.page_type))
                .append(", ").append("profiles_count")
                .append('=').append(Objects.toString(obj.profiles_count))
                .append(", ").append("push_notification")
                .append('=').append(Objects.toString(obj.push_notification))
                .append(" }")
        return builder.toString()
    }
}

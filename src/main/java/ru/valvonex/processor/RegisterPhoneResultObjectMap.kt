/*
 * Maps RegisterPhoneResult between JSON, a Parcel and in-memory copies, and supplies equality,
 * hashing and text for it. JSON keys are matched one at a time, and some snake_case keys land in
 * camelCase fields: calls_left goes to callsLeft and sms_left goes to smsLeft. The name key is
 * turned into a DeliveryMethod enum. The Parcel pair handles all fourteen fields in one fixed
 * sequence that differs from the JSON key order, so read and write must be changed together. The
 * additional_methods array goes through JacksonJsoner, Serializer and Copier with
 * AdditionalMethod::class.java, and through Arrays for equality, hashing and text.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.phone.AdditionalMethod
import ru.valvonex.models.phone.DeliveryMethod
import ru.valvonex.models.phone.RegisterPhoneResult

class RegisterPhoneResultObjectMap : ObjectMap<RegisterPhoneResult> {
    override fun create(): RegisterPhoneResult {
        return RegisterPhoneResult()
    }

    override fun createArray(size: Int): Array<RegisterPhoneResult?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns true for each of the fourteen recognized keys once the value is stored, and false
     * for any other key, with obj left untouched. Every string field turns a null from
     * valueAsString into an empty string and is interned.
     */
    override fun read(fieldName: String, obj: RegisterPhoneResult, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "additional_methods" -> {
                // Both the streaming parser and the optional tree node are passed on, with
                // AdditionalMethod as the element class of the resulting array.
                obj.additional_methods = JacksonJsoner.readArray(json, node, AdditionalMethod::class.java)
                return true
            }
            "auth_req_id" -> {
                obj.auth_req_id = json.valueAsString?.intern() ?: ""
                return true
            }
            "calls_left" -> {
                obj.callsLeft = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "code_length" -> {
                obj.code_length = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "message" -> {
                obj.message = json.valueAsString?.intern() ?: ""
                return true
            }
            "name" -> {
                // Only the text of the value is handed to JacksonJsoner.readEnum with
                // DeliveryMethod, so that method governs how an unmatched or null text is treated.
                obj.name = JacksonJsoner.readEnum(json.valueAsString, DeliveryMethod::class.java)
                return true
            }
            "show_next_time" -> {
                obj.show_next_time = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "sms_left" -> {
                obj.smsLeft = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "success" -> {
                obj.success = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "text" -> {
                obj.text = json.valueAsString?.intern() ?: ""
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            "try_button" -> {
                obj.try_button = json.valueAsString?.intern() ?: ""
                return true
            }
            "try_seconds" -> {
                obj.try_seconds = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "tries_left" -> {
                obj.tries_left = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }

    /**
     * Reads in the same sequence write uses, including tries_left before try_button and
     * try_seconds, which is not the JSON order. Each readInt or readString consumes the next
     * value, so any mismatch shifts every later field.
     */
    override fun read(obj: RegisterPhoneResult, parcel: Parcel) {
        obj.additional_methods = Serializer.readArray(parcel, AdditionalMethod::class.java)
        obj.auth_req_id = parcel.readString()?.intern() ?: ""
        obj.callsLeft = parcel.readInt()
        obj.code_length = parcel.readInt()
        obj.message = parcel.readString()?.intern() ?: ""
        obj.name = Serializer.readEnum(parcel, DeliveryMethod::class.java)
        obj.show_next_time = parcel.readInt()
        obj.smsLeft = parcel.readInt()
        obj.success = Serializer.readBoolean(parcel)
        obj.text = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
        obj.tries_left = parcel.readInt()
        obj.try_button = parcel.readString()?.intern() ?: ""
        obj.try_seconds = parcel.readInt()
    }

    /**
     * Null strings are written as empty, so a null message or title comes back as an empty string
     * after reading. The array and the enum are written through Serializer.writeArray and
     * Serializer.writeEnum at their fixed positions.
     */
    override fun write(obj: RegisterPhoneResult, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.additional_methods, AdditionalMethod::class.java)
        parcel.writeString(obj.auth_req_id ?: "")
        parcel.writeInt(obj.callsLeft)
        parcel.writeInt(obj.code_length)
        parcel.writeString(obj.message ?: "")
        Serializer.writeEnum(parcel, obj.name)
        parcel.writeInt(obj.show_next_time)
        parcel.writeInt(obj.smsLeft)
        Serializer.writeBoolean(parcel, obj.success)
        parcel.writeString(obj.text ?: "")
        parcel.writeString(obj.title ?: "")
        parcel.writeInt(obj.tries_left)
        parcel.writeString(obj.try_button ?: "")
        parcel.writeInt(obj.try_seconds)
    }

    /**
     * Only additional_methods goes through Copier.cloneArray. The enum, the strings and the
     * numbers are assigned directly, since enum constants and strings are immutable.
     */
    override fun clone(source: RegisterPhoneResult): RegisterPhoneResult {
        val cloned = create()
        cloned.additional_methods = Copier.cloneArray(source.additional_methods, AdditionalMethod::class.java)
        cloned.auth_req_id = source.auth_req_id
        cloned.callsLeft = source.callsLeft
        cloned.code_length = source.code_length
        cloned.message = source.message
        cloned.name = source.name
        cloned.show_next_time = source.show_next_time
        cloned.smsLeft = source.smsLeft
        cloned.success = source.success
        cloned.text = source.text
        cloned.title = source.title
        cloned.tries_left = source.tries_left
        cloned.try_button = source.try_button
        cloned.try_seconds = source.try_seconds
        return cloned
    }

    /**
     * Mixes all fourteen fields in a fixed order with the 31 multiplier. Arrays.hashCode hashes
     * the array contents, matching the Arrays.equals used in equals. success adds 1231 or 1237, as
     * java.lang.Boolean.hashCode does, and the sum wraps on Int overflow.
     */
    override fun hashCode(obj: RegisterPhoneResult): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(obj.additional_methods)
        result = 31 * result + java.util.Objects.hashCode(obj.auth_req_id)
        result = 31 * result + obj.callsLeft
        result = 31 * result + obj.code_length
        result = 31 * result + java.util.Objects.hashCode(obj.message)
        result = 31 * result + java.util.Objects.hashCode(obj.name)
        result = 31 * result + obj.show_next_time
        result = 31 * result + obj.smsLeft
        result = 31 * result + (if (obj.success) 1231 else 1237)
        result = 31 * result + java.util.Objects.hashCode(obj.text)
        result = 31 * result + java.util.Objects.hashCode(obj.title)
        result = 31 * result + obj.tries_left
        result = 31 * result + java.util.Objects.hashCode(obj.try_button)
        result = 31 * result + obj.try_seconds
        return result
    }

    /**
     * Arrays.equals compares additional_methods element by element, so two results holding
     * distinct but equal arrays compare equal. The chain stops at the first field that differs.
     */
    override fun equals(obj1: RegisterPhoneResult, obj2: RegisterPhoneResult): Boolean {
        return Arrays.equals(obj1.additional_methods, obj2.additional_methods) && java.util.Objects.equals(obj1.auth_req_id, obj2.auth_req_id) && obj1.callsLeft == obj2.callsLeft && obj1.code_length == obj2.code_length && java.util.Objects.equals(obj1.message, obj2.message) && java.util.Objects.equals(obj1.name, obj2.name) && obj1.show_next_time == obj2.show_next_time && obj1.smsLeft == obj2.smsLeft && obj1.success == obj2.success && java.util.Objects.equals(obj1.text, obj2.text) && java.util.Objects.equals(obj1.title, obj2.title) && obj1.tries_left == obj2.tries_left && java.util.Objects.equals(obj1.try_button, obj2.try_button) && obj1.try_seconds == obj2.try_seconds
    }

    /**
     * additional_methods is printed through Arrays.toString, so its elements appear rather than
     * the array's identity.
     */
    override fun toString(obj: RegisterPhoneResult): String {
        return "{" + " _class_=ru.valvonex.models.phone.RegisterPhoneResult" + ", additional_methods=" + Arrays.toString(obj.additional_methods) + ", auth_req_id=" + java.util.Objects.toString(obj.auth_req_id) + ", callsLeft=" + obj.callsLeft + ", code_length=" + obj.code_length + ", message=" + java.util.Objects.toString(obj.message) + ", name=" + java.util.Objects.toString(obj.name) + ", show_next_time=" + obj.show_next_time + ", smsLeft=" + obj.smsLeft + ", success=" + obj.success + ", text=" + java.util.Objects.toString(obj.text) + ", title=" + java.util.Objects.toString(obj.title) + ", tries_left=" + obj.tries_left + ", try_button=" + java.util.Objects.toString(obj.try_button) + ", try_seconds=" + obj.try_seconds + " }"
    }

    override fun getCurrentVersion(): Int {
        return 857417116
    }
}

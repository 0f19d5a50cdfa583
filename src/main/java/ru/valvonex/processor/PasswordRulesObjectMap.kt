/*
 * Maps PasswordRules between JSON fields, a Parcel and the copy, hash, equality and text forms.
 * Two length limits are Ints, and three user messages are strings. The parcel path uses a fixed
 * order of maxLength, maxLengthErrorMsg, minLength, minLengthErrorMsg and pswdDontMatchErrorMsg,
 * and read and write must keep it in step. Message strings are interned on read, and a null
 * message falls back to an empty string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.PasswordRules

class PasswordRulesObjectMap : ObjectMap<PasswordRules> {

    override fun create(): PasswordRules = PasswordRules()
    override fun createArray(size: Int): Array<PasswordRules?> = arrayOfNulls(size)

    /**
     * Returns true after setting a field for each of the five known JSON names, and false for
     * anything else. The JSON keys differ from the property names, for example
     * max_length_user_message fills maxLengthErrorMsg.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PasswordRules, json: JsonParser, node: JsonNode?): Boolean = when (fieldName) {
        "max_length" -> {
            obj.maxLength = (JacksonJsoner.tryParseInteger(json))
            true
        }
        "max_length_user_message" -> {
            obj.maxLengthErrorMsg = json.valueAsString?.intern() ?: ""
            true
        }
        "min_length" -> {
            obj.minLength = (JacksonJsoner.tryParseInteger(json))
            true
        }
        "min_length_user_message" -> {
            obj.minLengthErrorMsg = json.valueAsString?.intern() ?: ""
            true
        }
        "password_repeat_user_message" -> {
            obj.pswdDontMatchErrorMsg = json.valueAsString?.intern() ?: ""
            true
        }
        else -> false
    }
    /**
     * Reads int, string, int, string, string, which is exactly the sequence write emits;
     * reordering either side shifts every later value.
     */
    override fun read(obj: PasswordRules, parcel: Parcel) {
        obj.maxLength = parcel.readInt()
        obj.maxLengthErrorMsg = parcel.readString()?.intern() ?: ""
        obj.minLength = parcel.readInt()
        obj.minLengthErrorMsg = parcel.readString()?.intern() ?: ""
        obj.pswdDontMatchErrorMsg = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: PasswordRules, parcel: Parcel) {
        parcel.writeInt(obj.maxLength)
        // The Ints are written as they are, but a null message goes out as an empty string and
        // comes back empty.
        parcel.writeString(obj.maxLengthErrorMsg ?: "")
        parcel.writeInt(obj.minLength)
        parcel.writeString(obj.minLengthErrorMsg ?: "")
        parcel.writeString(obj.pswdDontMatchErrorMsg ?: "")
    }

    override fun clone(source: PasswordRules): PasswordRules {
        val retval = create()
        // Every field is an Int or an immutable string, so plain assignment gives an independent
        // copy.
        retval.maxLength = source.maxLength
        retval.maxLengthErrorMsg = source.maxLengthErrorMsg
        retval.minLength = source.minLength
        retval.minLengthErrorMsg = source.minLengthErrorMsg
        retval.pswdDontMatchErrorMsg = source.pswdDontMatchErrorMsg
        return retval
    }

    override fun hashCode(obj: PasswordRules): Int {
        var hash = 1
        // Ints are added directly and strings through Objects.hashCode. For example, maxLength 20,
        // minLength 8 and all messages null give 51, then 1581, then 49019, then 1519589, then
        // 47107259.
        hash = 31 * hash + obj.maxLength
        hash = 31 * hash + Objects.hashCode(obj.maxLengthErrorMsg)
        hash = 31 * hash + obj.minLength
        hash = 31 * hash + Objects.hashCode(obj.minLengthErrorMsg)
        hash = 31 * hash + Objects.hashCode(obj.pswdDontMatchErrorMsg)
        return hash
    }

    override fun equals(obj1: PasswordRules, obj2: PasswordRules): Boolean {
        // Ints compare by value and strings through Objects.equals, so two null messages count as
        // equal; the first difference returns false.
        if (obj1.maxLength != obj2.maxLength) return false
        if (!Objects.equals(obj1.maxLengthErrorMsg, obj2.maxLengthErrorMsg)) return false
        if (obj1.minLength != obj2.minLength) return false
        if (!Objects.equals(obj1.minLengthErrorMsg, obj2.minLengthErrorMsg)) return false
        if (!Objects.equals(obj1.pswdDontMatchErrorMsg, obj2.pswdDontMatchErrorMsg)) return false
        return true
    }

    override fun toString(obj: PasswordRules): String {
        return "{ _class_=ru.valvonex.models.PasswordRules" +
                ", maxLength=" + obj.maxLength +
                ", maxLengthErrorMsg=" + Objects.toString(obj.maxLengthErrorMsg) +
                ", minLength=" + obj.minLength +
                ", minLengthErrorMsg=" + Objects.toString(obj.minLengthErrorMsg) +
                ", pswdDontMatchErrorMsg=" + Objects.toString(obj.pswdDontMatchErrorMsg) +
                " }"
    }

    override fun getCurrentVersion(): Int = 192722750
}

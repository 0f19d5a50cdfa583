/*
 * Maps BindContactBeginRequestResult, whose one field is the int smsLeft, between the JSON key
 * sms_left, a Parcel and copies, with equality, hash and text based only on that count. The Parcel
 * form is a single int, so read and write stay in step as long as both touch only smsLeft.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.BindContactBeginRequestResult

class BindContactBeginRequestResultObjectMap : ObjectMap<BindContactBeginRequestResult> {

    override fun create(): BindContactBeginRequestResult = BindContactBeginRequestResult()

    override fun createArray(length: Int): Array<BindContactBeginRequestResult?> = arrayOfNulls(length)

    override fun read(
        fieldName: String,
        obj: BindContactBeginRequestResult,
        json: JsonParser,
        jsonObject: JsonNode?
    ): Boolean = when (fieldName) {
        "sms_left" -> {
            // The JSON key sms_left feeds the camel-case property smsLeft through tryParseInteger;
            // other keys return false.
            obj.smsLeft = JacksonJsoner.tryParseInteger(json)
            true
        }
        else -> false
    }

    override fun read(obj: BindContactBeginRequestResult, parcel: Parcel) {
        obj.smsLeft = parcel.readInt()
    }

    override fun write(obj: BindContactBeginRequestResult, parcel: Parcel) {
        parcel.writeInt(obj.smsLeft)
    }

    override fun clone(source: BindContactBeginRequestResult): BindContactBeginRequestResult = create().also {
        it.smsLeft = source.smsLeft
    }

    override fun hashCode(obj: BindContactBeginRequestResult): Int {
        var hash = 1
        // Starts from 1, so an smsLeft of 3 hashes to 31 + 3 = 34.
        hash = 31 * hash + obj.smsLeft
        return hash
    }

    override fun equals(a: BindContactBeginRequestResult, b: BindContactBeginRequestResult): Boolean =
        a.smsLeft == b.smsLeft

    override fun toString(obj: BindContactBeginRequestResult): String = buildString {
        append("{ _class_=ru.valvonex.models.BindContactBeginRequestResult")
        append(", smsLeft=").append(obj.smsLeft)
        append(" }")
    }

    /**
     * Returns a fixed constant; no field of the object affects it.
     */
    override fun getCurrentVersion(): Int = -2133280414
}

/*
 * Maps PaymentCredentials, which holds an email and an msisdn string, between JSON, a Parcel and
 * the copy, hash, equality and text forms. The parcel order is email, then msisdn, on both the
 * read and write paths. Both strings are interned on read, and a null becomes empty.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.PaymentCredentials

class PaymentCredentialsObjectMap : ObjectMap<PaymentCredentials> {

    override fun create(): PaymentCredentials = PaymentCredentials()
    override fun createArray(size: Int): Array<PaymentCredentials?> = arrayOfNulls(size)

    /**
     * Only "email" and "msisdn" return true after setting their field. Any other name returns
     * false without touching obj.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PaymentCredentials, json: JsonParser, node: JsonNode?): Boolean = when (fieldName) {
        "email" -> {
            obj.email = json.valueAsString?.intern() ?: ""
            true
        }
        "msisdn" -> {
            obj.msisdn = json.valueAsString?.intern() ?: ""
            true
        }
        else -> false
    }
    override fun read(obj: PaymentCredentials, parcel: Parcel) {
        obj.email = parcel.readString()?.intern() ?: ""
        obj.msisdn = parcel.readString()?.intern() ?: ""
    }

    /**
     * Null strings are written as empty ones, which is the same fallback that read applies.
     */
    override fun write(obj: PaymentCredentials, parcel: Parcel) {
        parcel.writeString(obj.email ?: "")
        parcel.writeString(obj.msisdn ?: "")
    }

    override fun clone(source: PaymentCredentials): PaymentCredentials {
        val retval = create()
        retval.email = source.email
        retval.msisdn = source.msisdn
        return retval
    }

    override fun hashCode(obj: PaymentCredentials): Int {
        var hash = 1
        // The hash starts at 1 and each string's hash is added after multiplying by 31; with both
        // fields null it goes 31, then 961.
        hash = 31 * hash + Objects.hashCode(obj.email)
        hash = 31 * hash + Objects.hashCode(obj.msisdn)
        return hash
    }

    override fun equals(obj1: PaymentCredentials, obj2: PaymentCredentials): Boolean {
        if (!Objects.equals(obj1.email, obj2.email)) return false
        if (!Objects.equals(obj1.msisdn, obj2.msisdn)) return false
        return true
    }

    /**
     * Objects.toString prints a null field as the text null.
     */
    override fun toString(obj: PaymentCredentials): String {
        return "{ _class_=ru.valvonex.models.user.PaymentCredentials" +
                ", email=" + Objects.toString(obj.email) +
                ", msisdn=" + Objects.toString(obj.msisdn) +
                " }"
    }

    override fun getCurrentVersion(): Int = -185892020
}

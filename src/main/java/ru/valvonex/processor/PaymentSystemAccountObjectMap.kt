/*
 * Maps PaymentSystemAccount objects to and from JSON and a Parcel, and gives them copying,
 * equality, hashing and a text form. JSON input arrives one field at a time through the keyed
 * read, which fills the matching property and reports whether the key was known. The Parcel read
 * and write move all nine fields by position, in one fixed order. Null strings become empty
 * strings when reading and when writing, so a null property comes back empty after a round trip.
 * Equality and hashing cover the same nine fields, so equal objects get equal hashes.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.PaymentSystemAccount
import ru.valvonex.models.billing.PsKey

class PaymentSystemAccountObjectMap : ObjectMap<PaymentSystemAccount> {
    public override fun create(): PaymentSystemAccount {
        return PaymentSystemAccount()
    }

    public override fun createArray(size: Int): Array<PaymentSystemAccount?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    public override fun read(
        fieldName: String,
        obj: PaymentSystemAccount,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        // Returns true when the key names a known field and false otherwise, so the caller decides
        // what to do with unknown keys; no field of this type uses the node argument.
        when (fieldName) {
            "bank_key" -> {
                // A JSON null leaves valueAsString null, which is stored as an empty string; other
                // values are interned, so repeated texts share one String instance.
                obj.bank_key = json.valueAsString?.intern() ?: ""
                return true
            }
            "expires" -> {
                obj.expires = JacksonJsoner.tryParseLong(json)
                return true
            }
            "expiring" -> {
                // The JSON key is expiring, while the property it sets is isExpiring.
                obj.isExpiring = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseLong(json)
                return true
            }
            "last_successful_payment_time" -> {
                obj.last_successful_payment_time = json.valueAsString?.intern() ?: ""
                return true
            }
            "ps_key" -> {
                // ps_key arrives as a string and is turned into a PsKey value by
                // JacksonJsoner.readEnum.
                obj.ps_key = JacksonJsoner.readEnum(json.valueAsString, PsKey::class.java)
                return true
            }
            "ps_title" -> {
                obj.ps_title = json.valueAsString?.intern() ?: ""
                return true
            }
            "ps_type" -> {
                obj.ps_type = json.valueAsString?.intern() ?: ""
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    /**
     * Reads fields in exactly the order write emits them. The Parcel carries no field names, so
     * reordering either method without the other shifts every later value into the wrong property.
     */
    public override fun read(obj: PaymentSystemAccount, parcel: Parcel) {
        obj.bank_key = parcel.readString()?.intern() ?: ""
        obj.expires = parcel.readLong()
        obj.isExpiring = Serializer.readBoolean(parcel)
        obj.id = parcel.readLong()
        obj.last_successful_payment_time = parcel.readString()?.intern() ?: ""
        obj.ps_key = Serializer.readEnum(parcel, PsKey::class.java)
        obj.ps_title = parcel.readString()?.intern() ?: ""
        obj.ps_type = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
    }

    /**
     * Null strings are written as empty strings, so read brings them back as empty rather than
     * null.
     */
    public override fun write(obj: PaymentSystemAccount, parcel: Parcel) {
        parcel.writeString(obj.bank_key ?: "")
        parcel.writeLong(obj.expires)
        Serializer.writeBoolean(parcel, obj.isExpiring)
        parcel.writeLong(obj.id)
        parcel.writeString(obj.last_successful_payment_time ?: "")
        Serializer.writeEnum(parcel, obj.ps_key)
        parcel.writeString(obj.ps_title ?: "")
        parcel.writeString(obj.ps_type ?: "")
        parcel.writeString(obj.title ?: "")
    }

    /**
     * Copies each field by plain assignment, so the new object refers to the same string and
     * ps_key instances as the source.
     */
    public override fun clone(source: PaymentSystemAccount): PaymentSystemAccount {
        val `object`: PaymentSystemAccount = create()
        `object`.bank_key = source.bank_key
        `object`.expires = source.expires
        `object`.isExpiring = source.isExpiring
        `object`.id = source.id
        `object`.last_successful_payment_time = source.last_successful_payment_time
        `object`.ps_key = source.ps_key
        `object`.ps_title = source.ps_title
        `object`.ps_type = source.ps_type
        `object`.title = source.title
        return `object`
    }

    /**
     * Mixes the fields with the multiply-by-31 scheme. Longs are cut to their low 32 bits by
     * toInt, so an expires of 0x100000005 adds 5, the same as an expires of 5. Booleans add 1231
     * for true and 1237 for false.
     */
    public override fun hashCode(obj: PaymentSystemAccount): Int {
        var res: Int = 31 + Objects.hashCode(obj.bank_key)
        res = 31 * res + obj.expires.toInt()
        res = 31 * res + (if (obj.isExpiring) 1231 else 1237)
        res = 31 * res + obj.id.toInt()
        res = 31 * res + Objects.hashCode(obj.last_successful_payment_time)
        res = 31 * res + Objects.hashCode(obj.ps_key)
        res = 31 * res + Objects.hashCode(obj.ps_title)
        res = 31 * res + Objects.hashCode(obj.ps_type)
        res = 31 * res + Objects.hashCode(obj.title)
        return res
    }

    /**
     * Compares the same nine fields that hashCode mixes, using null-safe Objects.equals for
     * references, so two accounts equal here always hash alike.
     */
    public override fun equals(obj1: PaymentSystemAccount, obj2: PaymentSystemAccount): Boolean {
        return (Objects.equals(obj1.bank_key, obj2.bank_key)
                && obj1.expires == obj2.expires
                && obj1.isExpiring == obj2.isExpiring
                && obj1.id == obj2.id
                && Objects.equals(obj1.last_successful_payment_time, obj2.last_successful_payment_time)
                && Objects.equals(obj1.ps_key, obj2.ps_key)
                && Objects.equals(obj1.ps_title, obj2.ps_title)
                && Objects.equals(obj1.ps_type, obj2.ps_type)
                && Objects.equals(obj1.title, obj2.title))
    }

    /**
     * Produces one line such as { _class_=ru.valvonex.models.billing.PaymentSystemAccount,
     * bank_key=..., ... title=... }, with null properties printed as null.
     */
    public override fun toString(obj: PaymentSystemAccount): String {
        return ("{"
                + " "
                + "_class_=ru.valvonex.models.billing.PaymentSystemAccount"
                + ","
                + " "
                + "bank_key=" + Objects.toString(obj.bank_key)
                + ","
                + " "
                + "expires=" + obj.expires
                + ","
                + " "
                + "isExpiring=" + obj.isExpiring
                + ","
                + " "
                + "id=" + obj.id
                + ","
                + " "
                + "last_successful_payment_time=" + Objects.toString(obj.last_successful_payment_time)
                + ","
                + " "
                + "ps_key=" + Objects.toString(obj.ps_key)
                + ","
                + " "
                + "ps_title=" + Objects.toString(obj.ps_title)
                + ","
                + " "
                + "ps_type=" + Objects.toString(obj.ps_type)
                + ","
                + " "
                + "title=" + Objects.toString(obj.title)
                + " "
                + "}")
    }

    public override fun getCurrentVersion(): Int = 502117655
}

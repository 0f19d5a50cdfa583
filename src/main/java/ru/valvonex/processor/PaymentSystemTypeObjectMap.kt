/*
 * Maps PaymentSystemType objects, which have three string properties, to and from JSON and a
 * Parcel, and gives them copying, equality, hashing and a text form over those same three fields.
 * The keyed JSON read fills one property per call. The Parcel methods move all three by position,
 * in the order logo_dark, logo_light, title. Null strings become empty strings on both reading and
 * writing.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.PaymentSystemType

class PaymentSystemTypeObjectMap : ObjectMap<PaymentSystemType> {
    public override fun create(): PaymentSystemType {
        return PaymentSystemType()
    }

    public override fun createArray(size: Int): Array<PaymentSystemType?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    public override fun read(
        fieldName: String,
        obj: PaymentSystemType,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        // Returns false for any key other than the three known ones so the caller can handle it;
        // null JSON values are stored as empty strings.
        when (fieldName) {
            "logo_dark" -> {
                obj.logo_dark = json.valueAsString?.intern() ?: ""
                return true
            }
            "logo_light" -> {
                obj.logo_light = json.valueAsString?.intern() ?: ""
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
     * Must read in the same order write uses, because the Parcel stores values without names.
     */
    public override fun read(obj: PaymentSystemType, parcel: Parcel) {
        obj.logo_dark = parcel.readString()?.intern() ?: ""
        obj.logo_light = parcel.readString()?.intern() ?: ""
        obj.title = parcel.readString()?.intern() ?: ""
    }

    public override fun write(obj: PaymentSystemType, parcel: Parcel) {
        parcel.writeString(obj.logo_dark ?: "")
        parcel.writeString(obj.logo_light ?: "")
        parcel.writeString(obj.title ?: "")
    }

    /**
     * The type has only string fields, so plain assignment makes the copy.
     */
    public override fun clone(source: PaymentSystemType): PaymentSystemType {
        val `object`: PaymentSystemType = create()
        `object`.logo_dark = source.logo_dark
        `object`.logo_light = source.logo_light
        `object`.title = source.title
        return `object`
    }

    /**
     * With all three fields null the result is 31, then 31*31 = 961, then 961*31 = 29791; the seed
     * of 31 means even an all-null object gets a nonzero hash.
     */
    public override fun hashCode(obj: PaymentSystemType): Int {
        var res: Int = 31 + Objects.hashCode(obj.logo_dark)
        res = 31 * res + Objects.hashCode(obj.logo_light)
        res = 31 * res + Objects.hashCode(obj.title)
        return res
    }

    public override fun equals(obj1: PaymentSystemType, obj2: PaymentSystemType): Boolean {
        return (Objects.equals(obj1.logo_dark, obj2.logo_dark)
                && Objects.equals(obj1.logo_light, obj2.logo_light)
                && Objects.equals(obj1.title, obj2.title))
    }

    public override fun toString(obj: PaymentSystemType): String {
        return ("{"
                + " "
                + "_class_=ru.valvonex.models.PaymentSystemType"
                + ","
                + " "
                + "logo_dark=" + Objects.toString(obj.logo_dark)
                + ","
                + " "
                + "logo_light=" + Objects.toString(obj.logo_light)
                + ","
                + " "
                + "title=" + Objects.toString(obj.title)
                + " "
                + "}")
    }

    public override fun getCurrentVersion(): Int = -1764861954
}

/*
 * Maps PaymentInfo objects to and from JSON and a binary Parcel, and supplies the copy, hash,
 * equality and text forms that the ObjectMap contract asks for. JSON input arrives one field at a
 * time through the name-dispatching read, while the Parcel pair reads and writes all sixteen
 * fields in one fixed order that must stay identical on both sides. The clone, hashCode, equals
 * and toString methods each cover the same sixteen fields, so a field added in one place needs
 * adding in all of them.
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
import ru.valvonex.models.billing.PaymentInfo
import ru.valvonex.models.billing.PsIcons
import ru.valvonex.models.billing.PsKey
import ru.valvonex.models.billing.PsMethod

class PaymentInfoObjectMap : ObjectMap<PaymentInfo> {
    override fun create(): PaymentInfo = PaymentInfo()

    /**
     * The array comes back with every slot null, so the caller must fill it before using any
     * element.
     */
    override fun createArray(size: Int): Array<PaymentInfo?> = arrayOfNulls(size)

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PaymentInfo, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "account_id" -> obj.account_id = JacksonJsoner.tryParseLong(json)
            "bank_key" -> obj.bank_key = json.valueAsString?.intern() ?: ""
            "currency" -> obj.currency = json.valueAsString?.intern() ?: ""
            "currency_symbol" -> obj.currency_symbol = json.valueAsString?.intern() ?: ""
            "expires" -> obj.expires = JacksonJsoner.tryParseLong(json)
            "expiring" -> obj.expiring = JacksonJsoner.tryParseBoolean(json)
            "price" -> obj.price = JacksonJsoner.tryParseFloat(json)
            "ps_display_name" -> obj.ps_display_name = json.valueAsString?.intern() ?: ""
            "ps_icons" -> obj.ps_icons = JacksonJsoner.readObject(json, node, PsIcons::class.java)
            "ps_key" -> obj.ps_key = JacksonJsoner.readEnum(json.valueAsString, PsKey::class.java)
            "ps_method" -> obj.ps_method = JacksonJsoner.readEnum(json.valueAsString, PsMethod::class.java)
            "ps_type" -> obj.ps_type = json.valueAsString?.intern() ?: ""
            "renewal_ps_key" -> obj.renewal_ps_key = JacksonJsoner.readEnum(json.valueAsString, PsKey::class.java)
            "renewal_ps_method" -> obj.renewal_ps_method = JacksonJsoner.readEnum(json.valueAsString, PsMethod::class.java)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            "user_price" -> obj.user_price = JacksonJsoner.tryParseFloat(json)
            else -> return false
        }
        return true
    }

    /**
     * Fields are read strictly in the order write emits them; reordering, adding or removing a
     * field on only one side shifts every later value and corrupts the whole object.
     */
    override fun read(obj: PaymentInfo, parcel: Parcel) {
        obj.account_id = parcel.readLong()
        // A null read becomes an empty string, matching write, which stores null as an empty
        // string; so a bank_key of null comes back as an empty string after a round trip.
        obj.bank_key = parcel.readString()?.intern() ?: ""
        obj.currency = parcel.readString()?.intern() ?: ""
        obj.currency_symbol = parcel.readString()?.intern() ?: ""
        obj.expires = parcel.readLong()
        // Booleans go through the Serializer helper, so the byte layout must match
        // Serializer.writeBoolean in write.
        obj.expiring = Serializer.readBoolean(parcel)
        obj.price = parcel.readFloat()
        obj.ps_display_name = parcel.readString()?.intern() ?: ""
        // The nested icons object is read with its class token and must pair with the
        // Serializer.write call for ps_icons in write.
        obj.ps_icons = Serializer.read(parcel, PsIcons::class.java)
        obj.ps_key = Serializer.readEnum(parcel, PsKey::class.java)
        obj.ps_method = Serializer.readEnum(parcel, PsMethod::class.java)
        obj.ps_type = parcel.readString()?.intern() ?: ""
        obj.renewal_ps_key = Serializer.readEnum(parcel, PsKey::class.java)
        obj.renewal_ps_method = Serializer.readEnum(parcel, PsMethod::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.user_price = parcel.readFloat()
    }

    override fun write(obj: PaymentInfo, parcel: Parcel) {
        parcel.writeLong(obj.account_id)
        parcel.writeString(obj.bank_key ?: "")
        parcel.writeString(obj.currency ?: "")
        parcel.writeString(obj.currency_symbol ?: "")
        parcel.writeLong(obj.expires)
        Serializer.writeBoolean(parcel, obj.expiring)
        parcel.writeFloat(obj.price)
        parcel.writeString(obj.ps_display_name ?: "")
        Serializer.write(parcel, obj.ps_icons, PsIcons::class.java)
        Serializer.writeEnum(parcel, obj.ps_key)
        Serializer.writeEnum(parcel, obj.ps_method)
        parcel.writeString(obj.ps_type ?: "")
        Serializer.writeEnum(parcel, obj.renewal_ps_key)
        Serializer.writeEnum(parcel, obj.renewal_ps_method)
        parcel.writeString(obj.title ?: "")
        parcel.writeFloat(obj.user_price)
    }

    /**
     * Every field except ps_icons is assigned directly, so the clone shares those references with
     * the source; ps_icons alone passes through Copier.cloneObject.
     */
    override fun clone(source: PaymentInfo): PaymentInfo = PaymentInfo().apply {
        account_id = source.account_id
        bank_key = source.bank_key
        currency = source.currency
        currency_symbol = source.currency_symbol
        expires = source.expires
        expiring = source.expiring
        price = source.price
        ps_display_name = source.ps_display_name
        ps_icons = Copier.cloneObject(source.ps_icons, PsIcons::class.java)
        ps_key = source.ps_key
        ps_method = source.ps_method
        ps_type = source.ps_type
        renewal_ps_key = source.renewal_ps_key
        renewal_ps_method = source.renewal_ps_method
        title = source.title
        user_price = source.user_price
    }

    // Numeric fields are truncated to Int rather than hashed
    override fun hashCode(obj: PaymentInfo): Int {
        var result = 1
        // Truncation means account_id 4294967297 and 1 both contribute 1, and prices 1.2 and 1.9
        // both contribute 1; such collisions stay legal because equals compares the full values.
        result = 31 * result + obj.account_id.toInt()
        result = 31 * result + Objects.hashCode(obj.bank_key)
        result = 31 * result + Objects.hashCode(obj.currency)
        result = 31 * result + Objects.hashCode(obj.currency_symbol)
        result = 31 * result + obj.expires.toInt()
        // These are the same constants that java.lang.Boolean.hashCode returns for true and false.
        result = 31 * result + (if (obj.expiring) 1231 else 1237)
        result = 31 * result + obj.price.toInt()
        result = 31 * result + Objects.hashCode(obj.ps_display_name)
        // Objects.hashCode gives 0 for null, so an absent icons object or enum still hashes
        // without throwing.
        result = 31 * result + Objects.hashCode(obj.ps_icons)
        result = 31 * result + Objects.hashCode(obj.ps_key)
        result = 31 * result + Objects.hashCode(obj.ps_method)
        result = 31 * result + Objects.hashCode(obj.ps_type)
        result = 31 * result + Objects.hashCode(obj.renewal_ps_key)
        result = 31 * result + Objects.hashCode(obj.renewal_ps_method)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + obj.user_price.toInt()
        return result
    }

    /**
     * Every field that hashCode mixes in is compared here, so two objects found equal always
     * produce the same hash, as hashed collections require.
     */
    override fun equals(obj1: PaymentInfo, obj2: PaymentInfo): Boolean = obj1.account_id == obj2.account_id
            && Objects.equals(obj1.bank_key, obj2.bank_key)
            && Objects.equals(obj1.currency, obj2.currency)
            && Objects.equals(obj1.currency_symbol, obj2.currency_symbol)
            && obj1.expires == obj2.expires
            && obj1.expiring == obj2.expiring
            && obj1.price == obj2.price
            && Objects.equals(obj1.ps_display_name, obj2.ps_display_name)
            && Objects.equals(obj1.ps_icons, obj2.ps_icons)
            && Objects.equals(obj1.ps_key, obj2.ps_key)
            && Objects.equals(obj1.ps_method, obj2.ps_method)
            && Objects.equals(obj1.ps_type, obj2.ps_type)
            && Objects.equals(obj1.renewal_ps_key, obj2.renewal_ps_key)
            && Objects.equals(obj1.renewal_ps_method, obj2.renewal_ps_method)
            && Objects.equals(obj1.title, obj2.title)
            && obj1.user_price == obj2.user_price

    /**
     * String templates print null fields as the text null and leave strings unquoted, so an empty
     * string and a missing value are shown differently.
     */
    override fun toString(obj: PaymentInfo): String = "{ _class_=ru.valvonex.models.billing.PaymentInfo" +
            ", account_id=${obj.account_id}" +
            ", bank_key=${obj.bank_key}" +
            ", currency=${obj.currency}" +
            ", currency_symbol=${obj.currency_symbol}" +
            ", expires=${obj.expires}" +
            ", expiring=${obj.expiring}" +
            ", price=${obj.price}" +
            ", ps_display_name=${obj.ps_display_name}" +
            ", ps_icons=${obj.ps_icons}" +
            ", ps_key=${obj.ps_key}" +
            ", ps_method=${obj.ps_method}" +
            ", ps_type=${obj.ps_type}" +
            ", renewal_ps_key=${obj.renewal_ps_key}" +
            ", renewal_ps_method=${obj.renewal_ps_method}" +
            ", title=${obj.title}" +
            ", user_price=${obj.user_price}" +
            " }"

    /**
     * The value is a fixed literal that nothing in this class computes, so editing the field order
     * in read and write does not change it automatically.
     */
    override fun getCurrentVersion(): Int = -1288029348
}

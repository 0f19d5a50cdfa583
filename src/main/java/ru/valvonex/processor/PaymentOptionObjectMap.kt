package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.PaymentOption

/**
 * Reads and writes PaymentOption: its @Value fields by JSON key, and in this order in a parcel.
 */
class PaymentOptionObjectMap : ObjectMap<PaymentOption> {
    override fun getCurrentVersion(): Int = 531343280

    override fun create(): PaymentOption = PaymentOption()

    override fun createArray(capacity: Int): Array<PaymentOption?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: PaymentOption, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "ps_key" -> obj.ps_key = JacksonJsoner.readEnum(json.valueAsString, ru.valvonex.models.billing.PsKey::class.java)
            "ps_method" -> obj.ps_method = JacksonJsoner.readEnum(json.valueAsString, ru.valvonex.models.billing.PsMethod::class.java)
            "ps_display_name" -> obj.ps_display_name = json.valueAsString?.intern() ?: ""
            "currency" -> obj.currency = json.valueAsString?.intern() ?: ""
            "currency_symbol" -> obj.currency_symbol = json.valueAsString?.intern() ?: ""
            "price" -> obj.price = json.valueAsString?.intern() ?: ""
            "user_price" -> obj.user_price = json.valueAsString?.intern() ?: ""
            "user_renewal_price" -> obj.user_renewal_price = json.valueAsString?.intern() ?: ""
            "discount_program_id" -> obj.discount_program_id = JacksonJsoner.tryParseInteger(json)
            "discount_program_finish_time" -> obj.discount_program_finish_time = json.valueAsString?.intern() ?: ""
            "discount_program_description" -> obj.discount_program_description = json.valueAsString?.intern() ?: ""
            "payment_system_account" -> obj.payment_system_account = JacksonJsoner.readObject(json, node, ru.valvonex.models.billing.PaymentSystemAccount::class.java)
            "personal_account_price" -> obj.personal_account_price = json.valueAsString?.intern() ?: ""
            "purchase_params" -> obj.purchase_params = JacksonJsoner.readStringMap(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: PaymentOption, parcel: Parcel) {
        obj.ps_key = Serializer.readEnum(parcel, ru.valvonex.models.billing.PsKey::class.java)
        obj.ps_method = Serializer.readEnum(parcel, ru.valvonex.models.billing.PsMethod::class.java)
        obj.ps_display_name = parcel.readString()?.intern() ?: ""
        obj.currency = parcel.readString()?.intern() ?: ""
        obj.currency_symbol = parcel.readString()?.intern() ?: ""
        obj.price = parcel.readString()?.intern() ?: ""
        obj.user_price = parcel.readString()?.intern() ?: ""
        obj.user_renewal_price = parcel.readString()?.intern() ?: ""
        obj.discount_program_id = parcel.readInt()
        obj.discount_program_finish_time = parcel.readString()?.intern() ?: ""
        obj.discount_program_description = parcel.readString()?.intern() ?: ""
        obj.payment_system_account = Serializer.read(parcel, ru.valvonex.models.billing.PaymentSystemAccount::class.java)
        obj.personal_account_price = parcel.readString()?.intern() ?: ""
        obj.purchase_params = Serializer.readStringMap(parcel)
    }

    override fun write(obj: PaymentOption, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.ps_key)
        Serializer.writeEnum(parcel, obj.ps_method)
        parcel.writeString(obj.ps_display_name ?: "")
        parcel.writeString(obj.currency ?: "")
        parcel.writeString(obj.currency_symbol ?: "")
        parcel.writeString(obj.price ?: "")
        parcel.writeString(obj.user_price ?: "")
        parcel.writeString(obj.user_renewal_price ?: "")
        parcel.writeInt(obj.discount_program_id)
        parcel.writeString(obj.discount_program_finish_time ?: "")
        parcel.writeString(obj.discount_program_description ?: "")
        Serializer.write(parcel, obj.payment_system_account, ru.valvonex.models.billing.PaymentSystemAccount::class.java)
        parcel.writeString(obj.personal_account_price ?: "")
        Serializer.writeStringMap(parcel, obj.purchase_params)
    }

    override fun clone(source: PaymentOption): PaymentOption {
        val result = create()
        result.ps_key = source.ps_key
        result.ps_method = source.ps_method
        result.ps_display_name = source.ps_display_name
        result.currency = source.currency
        result.currency_symbol = source.currency_symbol
        result.price = source.price
        result.user_price = source.user_price
        result.user_renewal_price = source.user_renewal_price
        result.discount_program_id = source.discount_program_id
        result.discount_program_finish_time = source.discount_program_finish_time
        result.discount_program_description = source.discount_program_description
        result.payment_system_account = Copier.cloneObject(source.payment_system_account, ru.valvonex.models.billing.PaymentSystemAccount::class.java)
        result.personal_account_price = source.personal_account_price
        result.purchase_params = source.purchase_params?.let { HashMap(it) }
        return result
    }

    override fun equals(obj1: PaymentOption, obj2: PaymentOption): Boolean {
        return obj1.ps_key == obj2.ps_key
                && obj1.ps_method == obj2.ps_method
                && obj1.ps_display_name == obj2.ps_display_name
                && obj1.currency == obj2.currency
                && obj1.currency_symbol == obj2.currency_symbol
                && obj1.price == obj2.price
                && obj1.user_price == obj2.user_price
                && obj1.user_renewal_price == obj2.user_renewal_price
                && obj1.discount_program_id == obj2.discount_program_id
                && obj1.discount_program_finish_time == obj2.discount_program_finish_time
                && obj1.discount_program_description == obj2.discount_program_description
                && obj1.payment_system_account == obj2.payment_system_account
                && obj1.personal_account_price == obj2.personal_account_price
                && obj1.purchase_params == obj2.purchase_params
    }

    override fun hashCode(obj: PaymentOption): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.ps_key)
        result = 31 * result + Objects.hashCode(obj.ps_method)
        result = 31 * result + Objects.hashCode(obj.ps_display_name)
        result = 31 * result + Objects.hashCode(obj.currency)
        result = 31 * result + Objects.hashCode(obj.currency_symbol)
        result = 31 * result + Objects.hashCode(obj.price)
        result = 31 * result + Objects.hashCode(obj.user_price)
        result = 31 * result + Objects.hashCode(obj.user_renewal_price)
        result = 31 * result + Objects.hashCode(obj.discount_program_id)
        result = 31 * result + Objects.hashCode(obj.discount_program_finish_time)
        result = 31 * result + Objects.hashCode(obj.discount_program_description)
        result = 31 * result + Objects.hashCode(obj.payment_system_account)
        result = 31 * result + Objects.hashCode(obj.personal_account_price)
        result = 31 * result + Objects.hashCode(obj.purchase_params)
        return result
    }

    override fun toString(obj: PaymentOption): String {
        return "{ _class_=ru.valvonex.models.billing.PaymentOption" +
                ", ps_key=" + Objects.toString(obj.ps_key) +
                ", ps_method=" + Objects.toString(obj.ps_method) +
                ", ps_display_name=" + Objects.toString(obj.ps_display_name) +
                ", currency=" + Objects.toString(obj.currency) +
                ", currency_symbol=" + Objects.toString(obj.currency_symbol) +
                ", price=" + Objects.toString(obj.price) +
                ", user_price=" + Objects.toString(obj.user_price) +
                ", user_renewal_price=" + Objects.toString(obj.user_renewal_price) +
                ", discount_program_id=" + Objects.toString(obj.discount_program_id) +
                ", discount_program_finish_time=" + Objects.toString(obj.discount_program_finish_time) +
                ", discount_program_description=" + Objects.toString(obj.discount_program_description) +
                ", payment_system_account=" + Objects.toString(obj.payment_system_account) +
                ", personal_account_price=" + Objects.toString(obj.personal_account_price) +
                ", purchase_params=" + Objects.toString(obj.purchase_params) + " }"
    }
}

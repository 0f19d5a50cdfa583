/*
 * Maps PriceRanges between JSON, a Parcel and copies; a PriceRanges holds a currency, a discount
 * integer and two nested Price values. The nested prices are not unpacked here. They are handed to
 * JacksonJsoner, Serializer and Copier together with Price::class.java. The Parcel layout is
 * currency, discount, price, user_price, and read must consume exactly that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.Price
import ru.valvonex.models.billing.PriceRanges

class PriceRangesObjectMap : ObjectMap<PriceRanges> {
    override fun create(): PriceRanges {
        return PriceRanges()
    }

    override fun createArray(size: Int): Array<PriceRanges?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PriceRanges, json: JsonParser, node: JsonNode?): Boolean {
        // Unknown field names return false. A JSON null currency is stored as an empty string,
        // interned so that equal codes share one instance.
        when (fieldName) {
            "currency" -> obj.currency = json.valueAsString?.intern() ?: ""
            "discount_on_cheapest_price" -> obj.discount_on_cheapest_price =
                JacksonJsoner.tryParseInteger(json)
            "price" -> obj.price = JacksonJsoner.readObject(json, node, Price::class.java)
            "user_price" -> obj.user_price =
                JacksonJsoner.readObject(json, node, Price::class.java)
            else -> return false
        }
        return true
    }

    override fun read(obj: PriceRanges, parcel: Parcel) {
        obj.currency = parcel.readString()?.intern() ?: ""
        // Must come after the currency string and before the two prices, as in write; a mismatch
        // shifts every later field.
        obj.discount_on_cheapest_price = parcel.readInt()
        obj.price = Serializer.read(parcel, Price::class.java)
        obj.user_price = Serializer.read(parcel, Price::class.java)
    }

    override fun write(obj: PriceRanges, parcel: Parcel) {
        // A null currency is written as an empty string, so after a round trip it reads back as
        // empty rather than null.
        parcel.writeString(obj.currency ?: "")
        parcel.writeInt(obj.discount_on_cheapest_price)
        Serializer.write(parcel, obj.price, Price::class.java)
        Serializer.write(parcel, obj.user_price, Price::class.java)
    }

    override fun clone(source: PriceRanges): PriceRanges {
        val obj = create()
        obj.currency = source.currency
        obj.discount_on_cheapest_price = source.discount_on_cheapest_price
        // The nested prices go through Copier instead of plain assignment. The currency string is
        // immutable and can be shared as is.
        obj.price = Copier.cloneObject(source.price, Price::class.java)
        obj.user_price = Copier.cloneObject(source.user_price, Price::class.java)
        return obj
    }

    override fun hashCode(obj: PriceRanges): Int {
        var result = 1
        result = 31 * result + obj.currency.hashCode()
        // The discount is an Int and is added as it stands, with no hash call. Overflow in the
        // multiply-add simply wraps.
        result = 31 * result + obj.discount_on_cheapest_price
        result = 31 * result + obj.price.hashCode()
        result = 31 * result + obj.user_price.hashCode()
        return result
    }

    override fun equals(obj1: PriceRanges, obj2: PriceRanges): Boolean {
        // The nested prices are compared with ==, which is null-safe and calls Price's own equals.
        return obj1.currency == obj2.currency && obj1.discount_on_cheapest_price == obj2.discount_on_cheapest_price && obj1.price == obj2.price && obj1.user_price == obj2.user_price
    }

    override fun toString(obj: PriceRanges): String {
        return ("{ _class_=ru.valvonex.models.billing.PriceRanges"
                + ", currency=" + obj.currency
                + ", discount_on_cheapest_price=" + obj.discount_on_cheapest_price
                + ", price=" + obj.price
                + ", user_price=" + obj.user_price + " }")
    }

    override fun getCurrentVersion(): Int = 1931738996
}

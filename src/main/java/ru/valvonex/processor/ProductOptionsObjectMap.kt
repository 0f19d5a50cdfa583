/*
 * Maps ProductOptions between JSON, a Parcel and copies; a ProductOptions groups one PriceRanges
 * with arrays of PurchaseOption and IviPurchase. It stores no primitive data of its own. Each
 * field is handed to JacksonJsoner, Serializer or Copier with its element class: the single object
 * goes through the object calls and the two arrays through the array calls. The Parcel layout is
 * price_ranges, purchase_options, purchases, and read must follow write's order exactly.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Arrays
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.billing.PriceRanges
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.PurchaseOption

class ProductOptionsObjectMap : ObjectMap<ProductOptions> {
    override fun create(): ProductOptions {
        return ProductOptions()
    }

    override fun createArray(size: Int): Array<ProductOptions?> {
        return arrayOfNulls(size)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ProductOptions, json: JsonParser, node: JsonNode?): Boolean {
        // Returns true for the three known names and false for any other. The array fields use
        // readArray with their element class.
        when (fieldName) {
            "price_ranges" ->
                obj.price_ranges = JacksonJsoner.readObject(json, node, PriceRanges::class.java)
            "purchase_options" ->
                obj.purchase_options = JacksonJsoner.readArray(
                    json,
                    node,
                    PurchaseOption::class.java
                )
            "purchases" ->
                obj.purchases = JacksonJsoner.readArray(
                    json,
                    node,
                    IviPurchase::class.java
                )
            else -> return false
        }
        return true
    }

    override fun read(obj: ProductOptions, parcel: Parcel) {
        // Reads back in the same sequence that write produced. Reordering either side misaligns
        // the stream.
        obj.price_ranges = Serializer.read(parcel, PriceRanges::class.java)
        obj.purchase_options =
            Serializer.readArray(parcel, PurchaseOption::class.java)
        obj.purchases = Serializer.readArray(parcel, IviPurchase::class.java)
    }

    override fun write(obj: ProductOptions, parcel: Parcel) {
        Serializer.write(parcel, obj.price_ranges, PriceRanges::class.java)
        Serializer.writeArray(
            parcel,
            obj.purchase_options,
            PurchaseOption::class.java
        )
        Serializer.writeArray(parcel, obj.purchases, IviPurchase::class.java)
    }

    override fun clone(source: ProductOptions): ProductOptions {
        val obj = create()
        // Each field is passed through Copier instead of being assigned directly from the source.
        obj.price_ranges =
            Copier.cloneObject(source.price_ranges, PriceRanges::class.java)
        obj.purchase_options =
            Copier.cloneArray(source.purchase_options, PurchaseOption::class.java)
        obj.purchases = Copier.cloneArray(source.purchases, IviPurchase::class.java)
        return obj
    }

    override fun hashCode(obj: ProductOptions): Int {
        var result = 1
        result = 31 * result + obj.price_ranges.hashCode()
        // Arrays.hashCode combines the element hashes in order and gives 0 for a null array, so
        // two null arrays hash alike.
        result = 31 * result + Arrays.hashCode(obj.purchase_options)
        result = 31 * result + Arrays.hashCode(obj.purchases)
        return result
    }

    override fun equals(obj1: ProductOptions, obj2: ProductOptions): Boolean {
        // Arrays.equals compares the lengths and then each element with equals, and treats two
        // null arrays as equal. Comparing the array references would not do this.
        return obj1.price_ranges == obj2.price_ranges && Arrays.equals(
            obj1.purchase_options,
            obj2.purchase_options
        ) && Arrays.equals(obj1.purchases, obj2.purchases)
    }

    override fun toString(obj: ProductOptions): String {
        // Arrays.toString prints the elements, or null for a null array, instead of the array's
        // identity.
        return ("{ _class_=ru.valvonex.models.billing.ProductOptions"
                + ", price_ranges=" + obj.price_ranges
                + ", purchase_options=" + Arrays.toString(obj.purchase_options)
                + ", purchases=" + Arrays.toString(obj.purchases) + " }")
    }

    override fun getCurrentVersion(): Int = 1774855910
}

/*
 * Maps SubscriptionName, which holds brand, id, name and style, between JSON, a Parcel and copies,
 * and gives it field-wise hashing, equality and text. The JSON reader sets one field per call by
 * name. The Parcel reader and writer handle all four fields in the fixed order brand, id, name,
 * style, with the Int id placed between strings. Strings are interned on read, and null text is
 * written and read back as "".
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.subscription.SubscriptionName

class SubscriptionNameObjectMap : ObjectMap<SubscriptionName> {
    override fun getCurrentVersion(): Int = 614501972
    override fun create(): SubscriptionName {
        return SubscriptionName()
    }

    override fun createArray(length: Int): Array<SubscriptionName?> {
        return arrayOfNulls(length)
    }

    /**
     * Returns true only for the four known names. The integer id goes through
     * JacksonJsoner.tryParseInteger rather than being read as text.
     */
    override fun read(fieldName: String, obj: SubscriptionName, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "brand" -> obj.brand = json.valueAsString?.intern() ?: ""
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "name" -> obj.name = json.valueAsString?.intern() ?: ""
            "style" -> obj.style = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    /**
     * Reads by position: id comes second, as write writes it. Any change to the order in one
     * method must be made in the other too.
     */
    override fun read(obj: SubscriptionName, parcel: Parcel) {
        obj.brand = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.name = parcel.readString()?.intern() ?: ""
        obj.style = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: SubscriptionName, parcel: Parcel) {
        parcel.writeString(obj.brand ?: "")
        parcel.writeInt(obj.id)
        parcel.writeString(obj.name ?: "")
        parcel.writeString(obj.style ?: "")
    }

    override fun clone(source: SubscriptionName): SubscriptionName {
        val clone = create()
        clone.brand = source.brand
        clone.id = source.id
        clone.name = source.name
        clone.style = source.style
        return clone
    }

    /**
     * Each null string adds 0. With every string null and id 2, the steps give 31, 963, 29853,
     * then 925443.
     */
    override fun hashCode(obj: SubscriptionName): Int {
        var hashCode = 1
        hashCode = hashCode * 31 + (obj.brand?.hashCode() ?: 0)
        hashCode = hashCode * 31 + obj.id
        hashCode = hashCode * 31 + (obj.name?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (obj.style?.hashCode() ?: 0)
        return hashCode
    }

    /**
     * Uses Kotlin != on strings, which compares contents and treats two nulls as equal.
     */
    override fun equals(obj1: SubscriptionName, obj2: SubscriptionName): Boolean {
        if (obj1.brand != obj2.brand) return false
        if (obj1.id != obj2.id) return false
        if (obj1.name != obj2.name) return false
        if (obj1.style != obj2.style) return false
        return true
    }

    override fun toString(obj: SubscriptionName): String {
        return "{ _class_=ru.valvonex.models.billing.subscription.SubscriptionName, brand=" + obj.brand + ", id=" + obj.id + ", name=" + obj.name + ", style=" + obj.style + " }"
    }
}

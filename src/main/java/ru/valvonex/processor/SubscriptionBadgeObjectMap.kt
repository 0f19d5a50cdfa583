/*
 * Maps SubscriptionBadge, which holds the text fields brand and style, between JSON, a Parcel and
 * copies, with field-wise hashing, equality and text. Both readers intern incoming strings and
 * turn null into an empty string. The writer also writes null as "", so a null field comes back as
 * "" after a Parcel round trip.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.landing.subscriptions.SubscriptionBadge

class SubscriptionBadgeObjectMap : ObjectMap<SubscriptionBadge> {
    override fun getCurrentVersion(): Int = -185892020
    override fun create(): SubscriptionBadge {
        return SubscriptionBadge()
    }

    override fun createArray(length: Int): Array<SubscriptionBadge?> {
        return arrayOfNulls(length)
    }

    /**
     * Returns true only for "brand" or "style"; any other name leaves obj untouched.
     */
    override fun read(fieldName: String, obj: SubscriptionBadge, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "brand" -> obj.brand = json.valueAsString?.intern() ?: ""
            "style" -> obj.style = json.valueAsString?.intern() ?: ""
            else -> return false
        }
        return true
    }

    /**
     * Reads brand before style to match write, because the Parcel carries values without their
     * field names.
     */
    override fun read(obj: SubscriptionBadge, parcel: Parcel) {
        obj.brand = parcel.readString()?.intern() ?: ""
        obj.style = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: SubscriptionBadge, parcel: Parcel) {
        parcel.writeString(obj.brand ?: "")
        parcel.writeString(obj.style ?: "")
    }

    /**
     * Copies only the string references, so the clone and source share the same string instances.
     */
    override fun clone(source: SubscriptionBadge): SubscriptionBadge {
        val clone = create()
        clone.brand = source.brand
        clone.style = source.style
        return clone
    }

    /**
     * With both fields null the result is (1 * 31 + 0) * 31 + 0 = 961. An empty string also hashes
     * to 0, so it hashes the same as null.
     */
    override fun hashCode(obj: SubscriptionBadge): Int {
        var hashCode = 1
        hashCode = hashCode * 31 + (obj.brand?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (obj.style?.hashCode() ?: 0)
        return hashCode
    }

    override fun equals(obj1: SubscriptionBadge, obj2: SubscriptionBadge): Boolean {
        if (obj1.brand != obj2.brand) return false
        if (obj1.style != obj2.style) return false
        return true
    }

    override fun toString(obj: SubscriptionBadge): String {
        return "{ _class_=ru.valvonex.models.landing.subscriptions.SubscriptionBadge, brand=" + obj.brand + ", style=" + obj.style + " }"
    }
}

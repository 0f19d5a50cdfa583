/*
 * Maps SubscriptionsInfo, which holds a General object, an Int promoted_subscription_id and an
 * array of IviPurchase, between JSON, a Parcel and copies, and gives it hashing, equality and
 * text. Nested values are not unpacked here. Each read, write and clone hands them to
 * JacksonJsoner, Serializer or Copier together with their class. Both Parcel methods use the order
 * general, promoted_subscription_id, subscriptions.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.billing.subscription.General
import ru.valvonex.models.billing.subscription.SubscriptionsInfo

class SubscriptionsInfoObjectMap : ObjectMap<SubscriptionsInfo> {
    override fun getCurrentVersion(): Int = -1697408184
    override fun create(): SubscriptionsInfo {
        return SubscriptionsInfo()
    }

    override fun createArray(length: Int): Array<SubscriptionsInfo?> {
        return arrayOfNulls(length)
    }

    /**
     * general and subscriptions are read through helpers that take both json and node.
     * promoted_subscription_id uses tryParseInteger on the current token.
     */
    override fun read(fieldName: String, obj: SubscriptionsInfo, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "general" -> obj.general = JacksonJsoner.readObject(json, node, General::class.java)
            "promoted_subscription_id" -> obj.promoted_subscription_id = JacksonJsoner.tryParseInteger(json)
            "subscriptions" -> obj.subscriptions = JacksonJsoner.readArray(json, node, IviPurchase::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Reads by position, so these three lines must stay in the same order as the three calls in
     * write.
     */
    override fun read(obj: SubscriptionsInfo, parcel: Parcel) {
        obj.general = Serializer.read(parcel, General::class.java)
        obj.promoted_subscription_id = parcel.readInt()
        obj.subscriptions = Serializer.readArray(parcel, IviPurchase::class.java)
    }

    override fun write(obj: SubscriptionsInfo, parcel: Parcel) {
        Serializer.write(parcel, obj.general, General::class.java)
        parcel.writeInt(obj.promoted_subscription_id)
        Serializer.writeArray(parcel, obj.subscriptions, IviPurchase::class.java)
    }

    /**
     * Passes general and subscriptions to Copier along with their classes; only
     * promoted_subscription_id is assigned directly.
     */
    override fun clone(source: SubscriptionsInfo): SubscriptionsInfo {
        val clone = create()
        clone.general = Copier.cloneObject(source.general, General::class.java)
        clone.promoted_subscription_id = source.promoted_subscription_id
        clone.subscriptions = Copier.cloneArray(source.subscriptions, IviPurchase::class.java)
        return clone
    }

    /**
     * Combines General's own hashCode with the content hash of the array, which is built from each
     * IviPurchase element's hashCode. A null general or a null array contributes 0.
     */
    override fun hashCode(obj: SubscriptionsInfo): Int {
        var hashCode = 1
        hashCode = hashCode * 31 + (obj.general?.hashCode() ?: 0)
        hashCode = hashCode * 31 + obj.promoted_subscription_id
        hashCode = hashCode * 31 + ((obj.subscriptions?.contentHashCode() ?: 0))
        return hashCode
    }

    /**
     * Compares general through its own equals via != and compares the array element by element.
     * Two null arrays count as equal.
     */
    override fun equals(obj1: SubscriptionsInfo, obj2: SubscriptionsInfo): Boolean {
        if (obj1.general != obj2.general) return false
        if (obj1.promoted_subscription_id != obj2.promoted_subscription_id) return false
        if (!obj1.subscriptions.contentEquals(obj2.subscriptions)) return false
        return true
    }

    /**
     * contentToString prints the array's elements, or "null" when the array is null. general is
     * printed using its own toString.
     */
    override fun toString(obj: SubscriptionsInfo): String {
        return "{ _class_=ru.valvonex.models.billing.subscription.SubscriptionsInfo, general=" + obj.general + ", promoted_subscription_id=" + obj.promoted_subscription_id + ", subscriptions=" + obj.subscriptions.contentToString() + " }"
    }
}

/*
 * Maps CurrentSubscriptionAttributes, two flags and a title, between JSON, a Parcel stream and the
 * copy, hash, equality and text operations that ObjectMap requires. JSON is applied field by field
 * through the name-based read. The Parcel write and read stream the fields in one fixed order:
 * affiliate_subscription, bundle_subscription, title. Booleans go through Serializer on both
 * sides, and a change to either side's order breaks decoding of every later field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes

class CurrentSubscriptionAttributesObjectMap : ObjectMap<CurrentSubscriptionAttributes> {
    override fun create(): CurrentSubscriptionAttributes {
        return CurrentSubscriptionAttributes()
    }

    override fun createArray(size: Int): Array<CurrentSubscriptionAttributes?> {
        return arrayOfNulls<CurrentSubscriptionAttributes>(size)
    }

    /**
     * Returns false for any key other than the three handled ones and leaves the instance
     * unchanged, so the result tells the caller whether the field was consumed. How a non-boolean
     * JSON token becomes a flag is left to JacksonJsoner.tryParseBoolean.
     */
    override fun read(fieldName: String, instance: CurrentSubscriptionAttributes, jp: JsonParser, tree: JsonNode?): Boolean {
        when (fieldName) {
            "affiliate_subscription" -> {
                instance.affiliate_subscription = JacksonJsoner.tryParseBoolean(jp)
                return true
            }

            "bundle_subscription" -> {
                instance.bundle_subscription = JacksonJsoner.tryParseBoolean(jp)
                return true
            }

            "title" -> {
                instance.title = jp.valueAsString?.intern() ?: ""
                return true
            }
        }
        return false
    }

    /**
     * Must read in exactly the order that write uses: two booleans through Serializer, then title.
     * A null title was written as "", so it comes back as "".
     */
    override fun read(instance: CurrentSubscriptionAttributes, parcel: Parcel) {

        instance.affiliate_subscription = Serializer.readBoolean(parcel)
        instance.bundle_subscription = Serializer.readBoolean(parcel)
        instance.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(instance: CurrentSubscriptionAttributes, parcel: Parcel) {

        Serializer.writeBoolean(parcel, instance.affiliate_subscription)
        Serializer.writeBoolean(parcel, instance.bundle_subscription)
        parcel.writeString(instance.title ?: "")
    }

    override fun clone(instance: CurrentSubscriptionAttributes): CurrentSubscriptionAttributes {
        val ret = create()
        ret.affiliate_subscription = instance.affiliate_subscription
        ret.bundle_subscription = instance.bundle_subscription
        ret.title = instance.title
        return ret
    }

    /**
     * 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false. Example
     * with both flags true and a null title: 31 + 1231 = 1262, 1262 * 31 + 1231 = 40353, and 40353
     * * 31 + 0 = 1250943.
     */
    override fun hashCode(instance: CurrentSubscriptionAttributes): Int {
        var hash = 1
        hash *= 31
        hash += if (instance.affiliate_subscription) 1231 else 1237
        hash *= 31
        hash += if (instance.bundle_subscription) 1231 else 1237
        hash *= 31
        hash += java.util.Objects.hashCode(instance.title)
        return hash
    }

    /**
     * Compares exactly the fields that hashCode mixes, so equal instances hash alike.
     * Objects.equals counts two null titles as equal.
     */
    override fun equals(left: CurrentSubscriptionAttributes, right: CurrentSubscriptionAttributes): Boolean {
        return left.affiliate_subscription == right.affiliate_subscription && left.bundle_subscription == right.bundle_subscription && java.util.Objects.equals(left.title, right.title)
    }

    override fun toString(instance: CurrentSubscriptionAttributes): String {
        return "{ _class_=ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes, affiliate_subscription=" + instance.affiliate_subscription + ", bundle_subscription=" + instance.bundle_subscription + ", title=" + java.util.Objects.toString(instance.title) + " }"
    }

    override fun getCurrentVersion(): Int = 836183776
}

/*
 * Maps BillingCredits, which holds a single boolean credits, between JSON, a Parcel and plain
 * copies, and supplies its equality, hash and text form. The JSON reader and the Parcel pair each
 * touch only that one field, so a Parcel made by write is consumed by read as exactly one boolean.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.BillingCredits

class BillingCreditsObjectMap : ObjectMap<BillingCredits> {

    override fun create(): BillingCredits = BillingCredits()

    override fun createArray(length: Int): Array<BillingCredits?> = arrayOfNulls(length)

    override fun read(
        fieldName: String,
        obj: BillingCredits,
        json: JsonParser,
        jsonObject: JsonNode?
    ): Boolean = when (fieldName) {
        "credits" -> {
            // Only the key credits is recognised; any other name returns false and leaves obj
            // unchanged.
            obj.credits = JacksonJsoner.tryParseBoolean(json)
            true
        }
        else -> false
    }

    override fun read(obj: BillingCredits, parcel: Parcel) {
        obj.credits = Serializer.readBoolean(parcel)
    }

    override fun write(obj: BillingCredits, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.credits)
    }

    override fun clone(source: BillingCredits): BillingCredits = create().also { it.credits = source.credits }

    /**
     * Uses 1231 for true and 1237 for false, as Boolean.hashCode does: true gives 31 + 1231 =
     * 1262, and false gives 31 + 1237 = 1268.
     */
    override fun hashCode(obj: BillingCredits): Int =  31 + (if (obj.credits) 1231 else 1237)

    override fun equals(a: BillingCredits, b: BillingCredits): Boolean = a.credits == b.credits

    override fun toString(obj: BillingCredits): String = buildString {
        append("{ _class_=ru.valvonex.models.billing.BillingCredits")
        append(", credits=").append(obj.credits)
        append(" }")
    }

    override fun getCurrentVersion(): Int = 411999259

}

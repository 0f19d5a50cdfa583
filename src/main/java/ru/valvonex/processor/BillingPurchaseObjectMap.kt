/*
 * Maps BillingPurchase (two enum statuses, two int ids and a redirect URL) between JSON fields, a
 * Parcel and copies, and gives field-by-field equality, hashing and text. read handles one named
 * JSON field per call, while the Parcel pair moves all five fields in a fixed order that read and
 * write must share. A null redirect_url is written as an empty string, so after a Parcel round
 * trip it comes back as "" rather than null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.BillingBonusStatus
import ru.valvonex.models.billing.BillingObjectStatus
import ru.valvonex.models.billing.BillingPurchase

class BillingPurchaseObjectMap : ObjectMap<BillingPurchase> {

    override fun create(): BillingPurchase = BillingPurchase()

    override fun createArray(length: Int): Array<BillingPurchase?> = arrayOfNulls(length)

    override fun read(
        fieldName: String,
        obj: BillingPurchase,
        json: JsonParser,
        jsonObject: JsonNode?
    ): Boolean = when (fieldName) {
        "status" -> {
            // Enum fields pass the token text and the target enum class to readEnum; the two ids
            // go through tryParseInteger instead.
            obj.status = JacksonJsoner.readEnum(
                json.valueAsString,
                BillingObjectStatus::class.java
            )
            true
        }
        "purchase_id" -> {
            obj.purchase_id = JacksonJsoner.tryParseInteger(json)
            true
        }
        "credit_id" -> {
            obj.credit_id = JacksonJsoner.tryParseInteger(json)
            true
        }
        "redirect_url" -> {
            // A missing text value becomes the empty string before interning, so this branch never
            // sets redirect_url to null.
            obj.redirect_url = json.valueAsString.orEmpty().intern()
            true
        }
        "bonus_status" -> {
            obj.bonus_status = JacksonJsoner.readEnum(
                json.valueAsString,
                BillingBonusStatus::class.java
            )
            true
        }
        else -> false
    }

    /**
     * Reads in the exact order write emits them: bonus_status, credit_id, purchase_id,
     * redirect_url, status. Reordering either method alone would hand values to the wrong fields.
     */
    override fun read(obj: BillingPurchase, parcel: Parcel) {
        obj.bonus_status = Serializer.readEnum(parcel, BillingBonusStatus::class.java)
        obj.credit_id = parcel.readInt()
        obj.purchase_id = parcel.readInt()
        obj.redirect_url = parcel.readString().orEmpty().intern()
        obj.status = Serializer.readEnum(parcel, BillingObjectStatus::class.java)
    }

    override fun write(obj: BillingPurchase, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.bonus_status)
        parcel.writeInt(obj.credit_id)
        parcel.writeInt(obj.purchase_id)
        parcel.writeString(obj.redirect_url ?: "")
        Serializer.writeEnum(parcel, obj.status)
    }

    /**
     * Copies every field by reference; the two enums and the String are assigned as they are.
     */
    override fun clone(source: BillingPurchase): BillingPurchase = create().also {
        it.bonus_status = source.bonus_status
        it.credit_id = source.credit_id
        it.purchase_id = source.purchase_id
        it.redirect_url = source.redirect_url
        it.status = source.status
    }

    /**
     * Combines the fields in write's order with multiplier 31, counting nulls as 0. With every
     * field null or zero the result is 31^5 = 28629151.
     */
    override fun hashCode(obj: BillingPurchase): Int {
        var hash = 1
        hash = 31 * hash + (obj.bonus_status?.hashCode() ?: 0)
        hash = 31 * hash + obj.credit_id
        hash = 31 * hash + obj.purchase_id
        hash = 31 * hash + (obj.redirect_url?.hashCode() ?: 0)
        hash = 31 * hash + (obj.status?.hashCode() ?: 0)
        return hash
    }

    override fun equals(a: BillingPurchase, b: BillingPurchase): Boolean =
        Objects.equals(a.bonus_status, b.bonus_status)
                && a.credit_id == b.credit_id
                && a.purchase_id == b.purchase_id
                && Objects.equals(a.redirect_url, b.redirect_url)
                && Objects.equals(a.status, b.status)

    override fun toString(obj: BillingPurchase): String = buildString {
        append("{ _class_=ru.valvonex.models.billing.BillingPurchase")
        append(", bonus_status=").append(obj.bonus_status)
        append(", credit_id=").append(obj.credit_id)
        append(", purchase_id=").append(obj.purchase_id)
        append(", redirect_url=").append(obj.redirect_url)
        append(", status=").append(obj.status)
        append(" }")
    }

    override fun getCurrentVersion(): Int = -635604336

}

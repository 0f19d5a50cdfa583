/*
 * Maps BillingStatus, a pair of nullable enums bonus and status, between JSON, a Parcel and
 * copies, with equality, hashing and text built from both. JSON fills one enum per recognised key.
 * The Parcel pair writes and reads bonus before status, so the two methods must keep that order.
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
import ru.valvonex.models.billing.BillingStatus

class BillingStatusObjectMap : ObjectMap<BillingStatus> {

    override fun create(): BillingStatus = BillingStatus()

    override fun createArray(length: Int): Array<BillingStatus?> = arrayOfNulls(length)

    override fun read(
        fieldName: String,
        obj: BillingStatus,
        json: JsonParser,
        jsonObject: JsonNode?
    ): Boolean = when (fieldName) {
        "bonus" -> {
            // Both keys hand the token text and the target enum class to readEnum; any other key
            // returns false.
            obj.bonus = JacksonJsoner.readEnum(json.valueAsString, BillingBonusStatus::class.java)
            true
        }
        "status" -> {
            obj.status = JacksonJsoner.readEnum(json.valueAsString, BillingObjectStatus::class.java)
            true
        }
        else -> false
    }

    override fun read(obj: BillingStatus, parcel: Parcel) {
        obj.bonus = Serializer.readEnum(parcel, BillingBonusStatus::class.java)
        obj.status = Serializer.readEnum(parcel, BillingObjectStatus::class.java)
    }

    override fun write(obj: BillingStatus, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.bonus)
        Serializer.writeEnum(parcel, obj.status)
    }

    /**
     * A shallow copy: both enum references are assigned as they are.
     */
    override fun clone(source: BillingStatus): BillingStatus = create().also {
        it.bonus = source.bonus
        it.status = source.status
    }

    override fun hashCode(obj: BillingStatus): Int {
        var hash = 1
        // Nulls count as 0, so two null enums give 31 * 31 = 961. equals likewise treats two nulls
        // as equal through Objects.equals.
        hash = 31 * hash + (obj.bonus?.hashCode() ?: 0)
        hash = 31 * hash + (obj.status?.hashCode() ?: 0)
        return hash
    }

    override fun equals(a: BillingStatus, b: BillingStatus): Boolean =
        Objects.equals(a.bonus, b.bonus) && Objects.equals(a.status, b.status)

    override fun toString(obj: BillingStatus): String = buildString {
        append("{ _class_=ru.valvonex.models.billing.BillingStatus")
        append(", bonus=").append(obj.bonus)
        append(", status=").append(obj.status)
        append(" }")
    }

    override fun getCurrentVersion(): Int = 1543666702
}

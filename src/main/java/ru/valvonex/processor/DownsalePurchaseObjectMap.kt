/*
 * Maps DownsalePurchase between a binary Parcel and JSON, and supplies the ObjectMap copy,
 * equality, hash and text forms. Its four fields are a string, two ints and a BillingObjectStatus
 * enum. The enum travels through Serializer.readEnum and writeEnum in the parcel, and through
 * JacksonJsoner.readEnum from its JSON string form. Parcel read and write must keep the same field
 * order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.BillingObjectStatus
import ru.valvonex.models.billing.DownsalePurchase

class DownsalePurchaseObjectMap : ObjectMap<DownsalePurchase> {

    override fun create() = DownsalePurchase()

    override fun createArray(size: Int) = arrayOfNulls<DownsalePurchase>(size)

    override fun getCurrentVersion() = 240163156

    override fun read(obj: DownsalePurchase, parcel: Parcel) {
        // A null string read from the parcel becomes the empty string, matching write, which
        // stores null as "".
        obj.bonus_status = parcel.readString()?.intern() ?: ""
        obj.credit_id = parcel.readInt()
        obj.purchase_id = parcel.readInt()
        obj.status = Serializer.readEnum(parcel, BillingObjectStatus::class.java)
    }

    override fun write(obj: DownsalePurchase, parcel: Parcel) {
        parcel.writeString(obj.bonus_status ?: "")
        parcel.writeInt(obj.credit_id)
        parcel.writeInt(obj.purchase_id)
        Serializer.writeEnum(parcel, obj.status)
    }

    override fun clone(source: DownsalePurchase): DownsalePurchase {
        val t = create()
        t.bonus_status = source.bonus_status
        t.credit_id = source.credit_id
        t.purchase_id = source.purchase_id
        // Enum constants are singletons, so both objects end up referring to the same status
        // value.
        t.status = source.status
        return t
    }

    override fun hashCode(obj: DownsalePurchase): Int {
        // For an instance with a null bonus_status, a null status and both ids zero, the hash
        // steps are 1, 31, 961, 29791 and then 923521.
        var hash = 1
        hash = (hash * 31) + (obj.bonus_status?.hashCode() ?: 0)
        hash = (hash * 31) + obj.credit_id
        hash = (hash * 31) + obj.purchase_id
        // An enum's hashCode is the JVM identity hash, so this result is only repeatable within
        // one running process.
        hash = (hash * 31) + (obj.status?.hashCode() ?: 0)
        return hash
    }

    override fun equals(obj1: DownsalePurchase, obj2: DownsalePurchase): Boolean {
        return obj1.bonus_status == obj2.bonus_status
            && obj1.credit_id == obj2.credit_id
            && obj1.purchase_id == obj2.purchase_id
            && obj1.status == obj2.status
    }

    override fun toString(obj: DownsalePurchase): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.billing.DownsalePurchase, ")
        sb.append("bonus_status=").append(obj.bonus_status)
        sb.append(", ").append("credit_id=").append(obj.credit_id)
        sb.append(", ").append("purchase_id=").append(obj.purchase_id)
        sb.append(", ").append("status=").append(obj.status)
        sb.append(" }")
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DownsalePurchase, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "bonus_status" -> {
                obj.bonus_status = json.valueAsString?.intern() ?: ""
                return true
            }
            "credit_id" -> {
                obj.credit_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "purchase_id" -> {
                obj.purchase_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "status" -> {
                // The enum is looked up from the field's text via json.valueAsString. How a
                // missing or unknown name is handled is left to JacksonJsoner.readEnum.
                obj.status = JacksonJsoner.readEnum<BillingObjectStatus>(json.valueAsString, BillingObjectStatus::class.java)
                return true
            }
            else -> return false
        }
    }
}

/*
 * Maps BaseReceipt objects to and from JSON and a Parcel. It also supplies the copy, hash,
 * equality and text operations an ObjectMap provides. JSON is read one field at a time: the caller
 * passes each field name with the parser on its value, and read reports whether the name is one of
 * the seven receipt fields. The Parcel form carries no names, so write and the Parcel read must
 * keep the same field order, which here is alphabetical. Null strings are written as empty
 * strings, so after a round trip they come back empty rather than null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType
import ru.valvonex.models.receipts.BaseReceipt
import ru.valvonex.models.receipts.ReceiptStatus

class BaseReceiptObjectMap : ObjectMap<BaseReceipt> {

    override fun create(): BaseReceipt {
        return BaseReceipt()
    }

    override fun createArray(length: Int): Array<BaseReceipt?> {
        return arrayOfNulls(length)
    }

    /**
     * Fixed constant reported as this mapping's version.
     */
    override fun getCurrentVersion(): Int {
        return -443842590
    }

    /**
     * getValueAsString gives the text of string and other scalar tokens, so a numeric price such
     * as 12.5 is stored as "12.5". A JSON null or an object or array yields null, which is stored
     * as the empty string. intern() makes equal values share one String instance.
     */
    override fun read(fieldName: String, obj: BaseReceipt, json: JsonParser, tree: JsonNode?): Boolean {
        when (fieldName) {
            "purchase_time" -> {
                obj.purchase_time = json.valueAsString?.intern() ?: ""
                return true
            }
            "object_type" -> {
                // Enum fields pass the raw text to JacksonJsoner.readEnum, so how an unknown name
                // is handled depends on that helper.
                obj.object_type = JacksonJsoner.readEnum(json.valueAsString, ObjectType::class.java)
                return true
            }
            "status" -> {
                obj.status = JacksonJsoner.readEnum(json.valueAsString, ReceiptStatus::class.java)
                return true
            }
            "ownership_type" -> {
                obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString, OwnershipType::class.java)
                return true
            }
            "price" -> {
                obj.price = json.valueAsString?.intern() ?: ""
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            "currency" -> {
                obj.currency = json.valueAsString?.intern() ?: ""
                return true
            }

            else -> return false
        }
    }

    /**
     * Reads by position in the exact order write emits: currency, object_type, ownership_type,
     * price, purchase_time, status, title. A new field has to go into the same slot in both
     * methods. Otherwise every later value is read from the wrong position.
     */
    override fun read(obj: BaseReceipt, parcel: Parcel) {
        obj.currency = parcel.readString()?.intern() ?: ""
        obj.object_type = Serializer.readEnum(parcel, ObjectType::class.java)
        obj.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
        obj.price = parcel.readString()?.intern() ?: ""
        obj.purchase_time = parcel.readString()?.intern() ?: ""
        obj.status = Serializer.readEnum(parcel, ReceiptStatus::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: BaseReceipt, parcel: Parcel) {
        // Null strings are sent as empty. A receipt with a null title therefore reads back with
        // title "" and is no longer equal to the original.
        parcel.writeString(obj.currency ?: "")
        Serializer.writeEnum(parcel, obj.object_type)
        Serializer.writeEnum(parcel, obj.ownership_type)
        parcel.writeString(obj.price ?: "")
        parcel.writeString(obj.purchase_time ?: "")
        Serializer.writeEnum(parcel, obj.status)
        parcel.writeString(obj.title ?: "")
    }

    /**
     * The new receipt shares the same field values as the source; no field is deep-copied.
     */
    override fun clone(obj: BaseReceipt): BaseReceipt {
        val obj2 = create()
        obj2.currency = obj.currency
        obj2.object_type = obj.object_type
        obj2.ownership_type = obj.ownership_type
        obj2.price = obj.price
        obj2.purchase_time = obj.purchase_time
        obj2.status = obj.status
        obj2.title = obj.title
        return obj2
    }

    /**
     * Uses the usual 31-multiplier combination over the same seven fields that equals compares, so
     * equal receipts hash alike. Objects.hashCode turns a null field into 0.
     */
    override fun hashCode(obj: BaseReceipt): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.currency)
        result = 31 * result + Objects.hashCode(obj.object_type)
        result = 31 * result + Objects.hashCode(obj.ownership_type)
        result = 31 * result + Objects.hashCode(obj.price)
        result = 31 * result + Objects.hashCode(obj.purchase_time)
        result = 31 * result + Objects.hashCode(obj.status)
        result = 31 * result + Objects.hashCode(obj.title)
        return result
    }

    override fun equals(obj: BaseReceipt, x: BaseReceipt): Boolean {
        return (Objects.equals(obj.currency, x.currency)
                && Objects.equals(obj.object_type, x.object_type)
                && Objects.equals(obj.ownership_type, x.ownership_type)
                && Objects.equals(obj.price, x.price)
                && Objects.equals(obj.purchase_time, x.purchase_time)
                && Objects.equals(obj.status, x.status)
                && Objects.equals(obj.title, x.title))
    }

    /**
     * Null fields print as the word null, because Kotlin string concatenation renders null that
     * way.
     */
    override fun toString(obj: BaseReceipt): String {
        return "{ _class_=ru.valvonex.models.receipts.BaseReceipt" +
                ", currency=" + obj.currency +
                ", object_type=" + obj. object_type +
                ", ownership_type=" + obj. ownership_type +
                ", price=" + obj.price +
                ", purchase_time=" + obj.purchase_time +
                ", status=" + obj.status +
                ", title=" + obj.title +
                " }"
    }
}

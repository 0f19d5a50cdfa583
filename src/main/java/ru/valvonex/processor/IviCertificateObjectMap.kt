/*
 * Maps IviCertificate objects to and from a binary Parcel and JSON, and supplies copy, equality,
 * hashing and text forms for them. The Parcel write and read go through the same seventeen fields
 * in the same order, so a Parcel written by write can be read back by read. The JSON read is
 * called with one field name at a time and fills only that field. clone, equals, hashCode and
 * toString each cover the same seventeen fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Controls
import ru.valvonex.models.billing.CertificateType
import ru.valvonex.models.billing.Discount
import ru.valvonex.models.billing.IviCertificate
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType

class IviCertificateObjectMap : ObjectMap<IviCertificate> {

    /**
     * Returns a fixed constant; nothing in this class reads it.
     */
    override fun getCurrentVersion(): Int {
        return -104498033
    }

    override fun create(): IviCertificate {
        return IviCertificate()
    }

    override fun createArray(i: Int): Array<IviCertificate?> {
        return arrayOfNulls(i)
    }

    /**
     * Reads fields in exactly the order write emits them, because a Parcel has no field names.
     * Adding, removing or reordering a field here without the same change in write would shift
     * every later read onto the wrong bytes. A null string from the Parcel becomes an empty
     * string, and non-null strings are interned.
     */
    override fun read(obj: IviCertificate, parcel: Parcel) {
        obj.certificate_type = Serializer.readEnum(parcel, CertificateType::class.java)
        obj.controls = Serializer.read(parcel, Controls::class.java)
        obj.credit_cash = parcel.readFloat()
        obj.currency = parcel.readString()?.intern() ?: ""
        obj.currency_symbol = parcel.readString()?.intern() ?: ""
        obj.discount_program = Serializer.read(parcel, Discount::class.java)
        obj.duration_days = parcel.readInt()
        obj.finish_time = parcel.readLong()
        obj.key = parcel.readString()?.intern() ?: ""
        obj.object_id = parcel.readInt()
        obj.object_type = Serializer.readEnum(parcel, ObjectType::class.java)
        obj.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
        obj.price = parcel.readFloat()
        obj.subtitle = parcel.readString()?.intern() ?: ""
        obj.techPoolType = parcel.readInt()
        // The text array goes through Serializer rather than a plain Parcel call, matching
        // writeStringArray in write.
        obj.text = Serializer.readStringArray(parcel)
        obj.trim_subscription_time = parcel.readLong()
    }

    /**
     * Handles one JSON field per call. It returns true when fieldName is one it knows and false
     * for any other name, so the caller can decide what to do with unknown fields. child is passed
     * only to the object and array readers.
     */
    override fun read(fieldName: String, obj: IviCertificate, json: JsonParser, child: JsonNode?): Boolean {
        when (fieldName) {
            "subtitle" -> {
                // A JSON null or missing value gives an empty string rather than null, the same as
                // the Parcel path.
                obj.subtitle = json.valueAsString?.intern() ?: ""
                return true
            }
            "object_id" -> {
                // Numbers go through tryParse helpers instead of reading the raw token.
                obj.object_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "discount_program" -> {
                obj.discount_program = JacksonJsoner.readObject(json, child, Discount::class.java)
                return true
            }
            "object_type" -> {
                // Enum fields are looked up from the field's string value.
                obj.object_type = JacksonJsoner.readEnum(json.valueAsString, ObjectType::class.java)
                return true
            }
            "controls" -> {
                obj.controls = JacksonJsoner.readObject(json, child, Controls::class.java)
                return true
            }
            "ownership_type" -> {
                obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString, OwnershipType::class.java)
                return true
            }
            "credit_cash" -> {
                obj.credit_cash = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "key" -> {
                obj.key = json.valueAsString?.intern() ?: ""
                return true
            }
            "text" -> {
                // The text array is read as String elements using the child node.
                obj.text = JacksonJsoner.readArray(json, child, String::class.java)
                return true
            }
            "price" -> {
                obj.price = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "duration_days" -> {
                obj.duration_days = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "currency" -> {
                obj.currency = json.valueAsString?.intern() ?: ""
                return true
            }
            "tech_pool_type" -> {
                obj.techPoolType = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "currency_symbol" -> {
                obj.currency_symbol = json.valueAsString?.intern() ?: ""
                return true
            }
            "finish_time" -> {
                obj.finish_time = JacksonJsoner.tryParseLong(json)
                return true
            }
            "trim_subscription_time" -> {
                obj.trim_subscription_time = JacksonJsoner.tryParseLong(json)
                return true
            }
            "certificate_type" -> {
                obj.certificate_type = JacksonJsoner.readEnum(json.valueAsString, CertificateType::class.java)
                return true
            }
        }
        // Reached for every field name not listed above; obj is left unchanged in that case.
        return false
    }

    /**
     * Write order must stay identical to read(obj, parcel). A null string is written as an empty
     * string, so a null currency, key or subtitle comes back as "" after a round trip.
     */
    override fun write(obj: IviCertificate, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.certificate_type)
        Serializer.write(parcel, obj.controls, Controls::class.java)
        parcel.writeFloat(obj.credit_cash)
        parcel.writeString(obj.currency ?: "")
        parcel.writeString(obj.currency_symbol ?: "")
        Serializer.write(parcel, obj.discount_program, Discount::class.java)
        parcel.writeInt(obj.duration_days)
        parcel.writeLong(obj.finish_time)
        parcel.writeString(obj.key ?: "")
        parcel.writeInt(obj.object_id)
        Serializer.writeEnum(parcel, obj.object_type)
        Serializer.writeEnum(parcel, obj.ownership_type)
        parcel.writeFloat(obj.price)
        parcel.writeString(obj.subtitle ?: "")
        parcel.writeInt(obj.techPoolType)
        Serializer.writeStringArray(parcel, obj.text)
        parcel.writeLong(obj.trim_subscription_time)
    }

    /**
     * Builds a new object through create and copies every field. Controls, Discount and the text
     * array are copied through Copier, so the clone gets its own copies of them. Strings and enum
     * values are assigned directly and shared between the original and the clone.
     */
    override fun clone(obj: IviCertificate): IviCertificate {
        val cloned = create()
        cloned.certificate_type = obj.certificate_type
        cloned.controls = Copier.cloneObject(obj.controls, Controls::class.java)
        cloned.credit_cash = obj.credit_cash
        cloned.currency = obj.currency
        cloned.currency_symbol = obj.currency_symbol
        cloned.discount_program = Copier.cloneObject(obj.discount_program, Discount::class.java)
        cloned.duration_days = obj.duration_days
        cloned.finish_time = obj.finish_time
        cloned.key = obj.key
        cloned.object_id = obj.object_id
        cloned.object_type = obj.object_type
        cloned.ownership_type = obj.ownership_type
        cloned.price = obj.price
        cloned.subtitle = obj.subtitle
        cloned.techPoolType = obj.techPoolType
        cloned.text = Copier.cloneArray(obj.text, String::class.java)
        cloned.trim_subscription_time = obj.trim_subscription_time
        return cloned
    }

    /**
     * Compares all seventeen fields. controls and discount_program use == and so rely on the
     * equals of those types. The text arrays use Arrays.equals, so they match by contents and not
     * by identity.
     */
    override fun equals(obj1: IviCertificate, obj2: IviCertificate): Boolean {
        return obj1.certificate_type == obj2.certificate_type
                && obj1.controls == obj2.controls
                && obj1.credit_cash == obj2.credit_cash
                && obj1.currency == obj2.currency
                && obj1.currency_symbol == obj2.currency_symbol
                && obj1.discount_program == obj2.discount_program
                && obj1.duration_days == obj2.duration_days
                && obj1.finish_time == obj2.finish_time
                && obj1.key == obj2.key
                && obj1.object_id == obj2.object_id
                && obj1.object_type == obj2.object_type
                && obj1.ownership_type == obj2.ownership_type
                && obj1.price == obj2.price
                && obj1.subtitle == obj2.subtitle
                && obj1.techPoolType == obj2.techPoolType
                && java.util.Arrays.equals(obj1.text, obj2.text)
                && obj1.trim_subscription_time == obj2.trim_subscription_time
    }

    /**
     * Lists every field in declaration order. The text array goes through Arrays.toString so its
     * elements are printed, and a null array prints as "null".
     */
    override fun toString(obj: IviCertificate): String {
        return "{ _class_=ru.valvonex.models.billing.IviCertificate, certificate_type=" + obj.certificate_type + ", controls=" + obj.controls + ", credit_cash=" + obj.credit_cash + ", currency=" + obj.currency + ", currency_symbol=" + obj.currency_symbol + ", discount_program=" + obj.discount_program + ", duration_days=" + obj.duration_days + ", finish_time=" + obj.finish_time + ", key=" + obj.key + ", object_id=" + obj.object_id + ", object_type=" + obj.object_type + ", ownership_type=" + obj.ownership_type + ", price=" + obj.price + ", subtitle=" + obj.subtitle + ", techPoolType=" + obj.techPoolType + ", text=" + java.util.Arrays.toString(obj.text) + ", trim_subscription_time=" + obj.trim_subscription_time + " }"
    }

    /**
     * Uses the usual 31 multiplier over the same fields that equals compares, so two objects that
     * equals treats as equal get the same hash. Null references add 0, and the text array hashes
     * by contents, matching the Arrays.equals check.
     */
    override fun hashCode(obj: IviCertificate): Int {
        var hash = 1
        hash = hash * 31 + (obj.certificate_type?.hashCode() ?: 0)
        hash = hash * 31 + (obj.controls?.hashCode() ?: 0)
        // The float is truncated to an Int. For example, credit_cash 2.7 and 2.1 both add 2, so
        // nearby values can collide.
        hash = hash * 31 + obj.credit_cash.toInt()
        hash = hash * 31 + (obj.currency?.hashCode() ?: 0)
        hash = hash * 31 + (obj.currency_symbol?.hashCode() ?: 0)
        hash = hash * 31 + (obj.discount_program?.hashCode() ?: 0)
        hash = hash * 31 + obj.duration_days
        // toInt keeps only the low 32 bits of the Long. For example, 4294967297 and 1 both add 1.
        hash = hash * 31 + obj.finish_time.toInt()
        hash = hash * 31 + (obj.key?.hashCode() ?: 0)
        hash = hash * 31 + obj.object_id
        hash = hash * 31 + (obj.object_type?.hashCode() ?: 0)
        hash = hash * 31 + (obj.ownership_type?.hashCode() ?: 0)
        hash = hash * 31 + obj.price.toInt()
        hash = hash * 31 + (obj.subtitle?.hashCode() ?: 0)
        hash = hash * 31 + obj.techPoolType
        hash = hash * 31 + java.util.Arrays.hashCode(obj.text)
        // Uses the same low-32-bit truncation as finish_time.
        hash = hash * 31 + obj.trim_subscription_time.toInt()
        return hash
    }
}

/*
 * Converts PurchaseItem to and from JSON and a binary Parcel, makes copies of it, and gives it
 * value equality, hashing and a text form. JSON arrives one field name at a time through read with
 * a parser. The nested content, the info object and the purchases array go to JacksonJsoner, and
 * the title is read as a string. The Parcel methods write and read the same four fields in one
 * fixed order, so they must be changed together. Equality, hashing and toString all cover those
 * same four fields, and the purchases array is compared by content.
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
import ru.valvonex.models.billing.PurchaseItem
import ru.valvonex.models.content.IContent

class PurchaseItemObjectMap : ObjectMap<PurchaseItem> {
    override fun create(): PurchaseItem {
        return PurchaseItem()
    }

    override fun createArray(size: Int): Array<PurchaseItem?> {
        return arrayOfNulls(size)
    }

    /**
     * When fieldName matches a known JSON key, this fills that one field of obj from the parser's
     * current value and returns true. For any other name it returns false and leaves obj
     * untouched. Note that the JSON key object_title feeds the title property.
     */
    override fun read(
        fieldName: String,
        obj: PurchaseItem,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        when (fieldName) {
            "objectInfoContent" -> {
                obj.objectInfoContent =
                    JacksonJsoner.readObject(json, node, IContent::class.java)
                return true
            }

            "purchases" -> {
                obj.purchases =
                    JacksonJsoner.readArray(json, node, IviPurchase::class.java)
                return true
            }

            "object_info" -> {
                obj.objectInfo =
                    JacksonJsoner.readObject(json, node, Any::class.java)
                return true
            }

            "object_title" -> {
                // valueAsString gives null when there is no string value, such as for a JSON null,
                // and that null is stored as an empty string. Non-null titles are interned so that
                // equal titles share one instance.
                val value = json.valueAsString
                val str = value?.intern()
                obj.title = str ?: ""
                return true
            }
        }
        return false
    }

    /**
     * Reads in exactly the order write emits: content, info object, title, then purchases. Any
     * mismatch with write would shift every value read after it.
     */
    override fun read(obj: PurchaseItem, parcel: Parcel) {
        obj.objectInfoContent =
            Serializer.read(parcel, IContent::class.java)
        obj.objectInfo = Serializer.read(parcel, Any::class.java)
        val title = parcel.readString()
        obj.title = title?.intern() ?: ""
        obj.purchases = Serializer.readArray(parcel, IviPurchase::class.java)
    }

    override fun write(obj: PurchaseItem, parcel: Parcel) {
        Serializer.write(
            parcel,
            obj.objectInfoContent, IContent::class.java
        )
        Serializer.write(parcel, obj.objectInfo, Any::class.java)
        // A null title is written as an empty string, so after a round trip it reads back as empty
        // rather than null.
        parcel.writeString(obj.title ?: "")
        Serializer.writeArray(
            parcel,
            obj.purchases, IviPurchase::class.java
        )
    }

    override fun clone(source: PurchaseItem): PurchaseItem {
        val result = create()
        result.objectInfoContent =
            Copier.cloneObject(source.objectInfoContent, IContent::class.java)
        result.objectInfo = Copier.cloneObject(source.objectInfo, Any::class.java)
        result.title = source.title
        result.purchases =
            Copier.cloneArray(source.purchases, IviPurchase::class.java)
        return result
    }

    /**
     * Uses the usual 31-multiplier hash over the same four fields that equals compares, so equal
     * items hash alike. The purchases array is hashed by its content, not by identity.
     */
    override fun hashCode(obj: PurchaseItem): Int {
        var result = 1
        result = 31 * result + obj.objectInfoContent.hashCode()
        result = 31 * result + obj.objectInfo.hashCode()
        result = 31 * result + obj.title.hashCode()
        result = 31 * result + obj.purchases.contentHashCode()
        return result
    }

    override fun equals(obj1: PurchaseItem, obj2: PurchaseItem): Boolean {
        return (obj1.objectInfoContent == obj2.objectInfoContent
                && obj1.objectInfo == obj2.objectInfo
                && obj1.title == obj2.title
                && (obj1.purchases.contentEquals(obj2.purchases)))
    }

    override fun toString(obj: PurchaseItem): String {
        return "{ " + "_class_=ru.valvonex.models.billing.PurchaseItem" +
                ", " + "objectInfoContent=" + obj.objectInfoContent +
                ", " + "objectInfo=" + obj.objectInfo +
                ", " + "title=" + obj.title +
                ", " + "purchases=" + obj.purchases.contentToString() +
                " }"
    }

    override fun getCurrentVersion(): Int {
        return -0x7a07e49c
    }
}

/*
 * Converts UpsalePurchase objects to and from a binary Parcel and JSON fields, and supplies copy,
 * equality, hash and text forms for them. The Parcel read and write must visit id, object_id,
 * object_title and status in the same order, because the stream carries only values and no field
 * names. Strings are written with null replaced by an empty string. On read they are interned, and
 * a null read becomes an empty string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.UpsalePurchase

class UpsalePurchaseObjectMap : ObjectMap<UpsalePurchase> {
    override fun read(obj: UpsalePurchase, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.object_id = parcel.readInt()
        // Interning lets repeated titles share one String instance, and a null from the parcel
        // becomes an empty string.
        obj.object_title = parcel.readString()?.intern() ?: ""
        obj.status = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: UpsalePurchase, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.object_id)
        // Writing an empty string for null keeps the write in step with readString on the read
        // side, so a null title reads back as an empty string rather than null.
        parcel.writeString(obj.object_title ?: "")
        parcel.writeString(obj.status ?: "")
    }

    override fun getCurrentVersion() = -979790600
    override fun create() = UpsalePurchase()
    override fun createArray(i: Int) = arrayOfNulls<UpsalePurchase>(i)

    override fun clone(source: UpsalePurchase): UpsalePurchase {
        val cloned = create()
        cloned.id = source.id
        cloned.object_id = source.object_id
        cloned.object_title = source.object_title
        cloned.status = source.status
        return cloned
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: UpsalePurchase, json: JsonParser, node: JsonNode?): Boolean {
        // Returns true once a known key has been assigned, and false for any name not listed,
        // telling the caller this map did not consume the field.
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "object_id" -> obj.object_id = JacksonJsoner.tryParseInteger(json)
            "object_title" -> obj.object_title = json.getValueAsString()?.intern() ?: ""
            "status" -> obj.status = json.getValueAsString()?.intern() ?: ""
            else -> return false
        }

        return true
    }

    override fun equals(obj1: UpsalePurchase, obj2: UpsalePurchase) =
        obj1.id == obj2.id
            && obj1.object_id == obj2.object_id
            && Objects.equals(obj1.object_title, obj2.object_title)
            && Objects.equals(obj1.status, obj2.status)

    /**
     * Folds the fields with multiplier 31, and null strings add 0 through Objects.hashCode. For
     * example, id 1 and object_id 2 with both strings null give 31+1=32, then 31*32+2=994, then
     * 30814, then 955234.
     */
    override fun hashCode(obj: UpsalePurchase): Int {
        var result = 1
        result = 31 * result + obj.id.hashCode()
        result = 31 * result + obj.object_id.hashCode()
        result = 31 * result + Objects.hashCode(obj.object_title)
        result = 31 * result + Objects.hashCode(obj.status)
        return result
    }

    override fun toString(obj: UpsalePurchase) = "{ _class_=ru.valvonex.models.billing.UpsalePurchase, id=" + obj.id + ", object_id=" + obj.object_id + ", object_title=" + obj.object_title + ", status=" + obj.status + " }"
}

/*
 * Converts PreviousSubscription, an object_id with a title, to and from a Parcel and JSON, with
 * field equality, hashing, text form and copying. Parcel order is object_id then title in both
 * directions. A null title is written as an empty string and read back as "".
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.subscription.PreviousSubscription

class PreviousSubscriptionObjectMap : ObjectMap<PreviousSubscription> {
    override fun getCurrentVersion(): Int = 983003944

    override fun toString(obj: PreviousSubscription): String = "{ _class_=ru.valvonex.models.billing.subscription.PreviousSubscription, object_id=" + obj.object_id.toString() + ", title=" + Objects.toString(obj.title) + " }"

    override fun equals(obj1: PreviousSubscription, obj2: PreviousSubscription): Boolean = obj1.object_id == obj2.object_id && Objects.equals(obj1.title, obj2.title)

    /**
     * Mixes the same two fields as equals; object_id 5 with a null title hashes to (31 + 5) * 31 +
     * 0 = 1116.
     */
    override fun hashCode(obj: PreviousSubscription): Int = (31 + obj.object_id) * 31 + Objects.hashCode(obj.title)

    /**
     * The int and the immutable string can be shared, so copying the two fields gives an
     * independent object.
     */
    override fun clone(source: PreviousSubscription): PreviousSubscription {
        val subscription: PreviousSubscription = create()
        subscription.object_id = source.object_id
        subscription.title = source.title
        return subscription
    }

    override fun create(): PreviousSubscription = PreviousSubscription()

    override fun createArray(size: Int): Array<PreviousSubscription?> = kotlin.arrayOfNulls(size)

    override fun read(obj: PreviousSubscription, parcel: Parcel) {
        obj.object_id = parcel.readInt()
        val title = parcel.readString()
        // Interned so repeated titles share one instance; a null title from the parcel becomes
        // empty.
        obj.title = title?.intern() ?: ""
    }

    override fun write(obj: PreviousSubscription, parcel: Parcel) {
        parcel.writeInt(obj.object_id)
        parcel.writeString(obj.title ?: "")
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PreviousSubscription, json: JsonParser, node: JsonNode?): Boolean {
        // Matches the JSON field name; true means the value was consumed here, and false leaves an
        // unknown name to the caller.
        when (fieldName) {
                "object_id" -> {
                    obj.object_id = JacksonJsoner.tryParseInteger(json)
                    return true
                }
                "title" -> {
                    obj.title = json.valueAsString?.intern() ?: ""
                    return true
                }
                else -> return false
            }
    }
}

/*
 * Converts IviPurchase objects between JSON, a Parcel byte form, deep copies, hash codes, equality
 * checks and text. JSON is read one field at a time: read(fieldName, ...) fills the named field
 * and reports whether it knew the name. The Parcel read/write pair moves all 32 fields in one
 * fixed alphabetical order, and both sides must use that same order. clone, hashCode, equals and
 * toString each walk the same field list, so a new field must be added to every method to keep
 * copies, hashes and equality consistent; the class holds no state of its own.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.BillingObjectStatus
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType
import ru.valvonex.models.billing.PaymentInfo
import ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes
import ru.valvonex.models.billing.subscription.PageElement
import ru.valvonex.models.billing.subscription.PreviousSubscription
import java.io.IOException
import java.util.Arrays
import java.util.HashMap
import java.util.Objects

class IviPurchaseObjectMap : ObjectMap<IviPurchase> {
    /**
     * Returns a new IviPurchase that still has its default field values; clone starts from this
     * object and then overwrites every field.
     */
    override fun create() = IviPurchase()

    /**
     * Every slot in the returned array is null, even though its element type is non-null, so
     * callers must fill each index before they read it as an IviPurchase.
     */
    override fun createArray(size: Int) = arrayOfNulls<IviPurchase>(size) as Array<IviPurchase>

    /**
     * Called once per JSON field, with the parser on that field's value. It returns true when
     * fieldName exactly matches, including case, one of the 32 names handled here. Otherwise it
     * returns false without touching the parser, so the caller can deal with the unknown field.
     * node is passed on only to the readers for nested objects and object arrays.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: IviPurchase, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "current_subscription_attributes" -> {
                // The nested object is decoded by JacksonJsoner using the parser and node given
                // here, not by this switch.
                obj.current_subscription_attributes = JacksonJsoner.readObject(json, node, CurrentSubscriptionAttributes::class.java)
                return true
            }
            "downloadable" -> {
                // Booleans, longs, integers and the float price all go through JacksonJsoner's
                // tryParse helpers, which read the value of the current token.
                obj.downloadable = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "expired" -> {
                obj.expired = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "finish_time" -> {
                obj.finish_time = JacksonJsoner.tryParseLong(json)
                return true
            }
            "first_watch_time" -> {
                obj.first_watch_time = JacksonJsoner.tryParseLong(json)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "is_confidence_period" -> {
                obj.is_confidence_period = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "is_overdue" -> {
                obj.is_overdue = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "is_preorder" -> {
                obj.is_preorder = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "is_trial_active" -> {
                obj.is_trial_active = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "next_renewal_try_time" -> {
                obj.next_renewal_try_time = JacksonJsoner.tryParseLong(json)
                return true
            }
            "object_child_ids" -> {
                // The int arrays read here are later copied with Arrays.copyOf in clone and
                // compared by content in equals and hashCode.
                obj.object_child_ids = JacksonJsoner.readIntArray(json)
                return true
            }
            "object_id" -> {
                obj.object_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "object_title" -> {
                // getValueAsString gives null for a JSON null or a non-scalar token, and that null
                // becomes an empty string. intern() makes equal titles share one String instance
                // across purchases.
                obj.object_title = json.valueAsString?.intern() ?: ""
                return true
            }
            "object_type" -> {
                // The enum is looked up from the token's text. For an object or array token
                // valueAsString is null, and that null goes straight to readEnum.
                obj.object_type = JacksonJsoner.readEnum(json.valueAsString, ObjectType::class.java)
                return true
            }
            "options" -> {
                // The options map is built by JacksonJsoner.readStringMap; clone later copies it
                // with a new HashMap.
                obj.options = JacksonJsoner.readStringMap(json)
                return true
            }
            "ownership_type" -> {
                obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString, OwnershipType::class.java)
                return true
            }
            "page_elements" -> {
                // An array of nested elements, each decoded by its own mapping; the node is handed
                // along as with single nested objects.
                obj.page_elements = JacksonJsoner.readArray(json, node, PageElement::class.java)
                return true
            }
            "payment_info" -> {
                obj.payment_info = JacksonJsoner.readObject(json, node, PaymentInfo::class.java)
                return true
            }
            "previous_subscriptions" -> {
                obj.previous_subscriptions = JacksonJsoner.readArray(json, node, PreviousSubscription::class.java)
                return true
            }
            "product_id" -> {
                // Same rule as object_title: null text becomes "" and the value is interned.
                obj.product_id = json.valueAsString?.intern() ?: ""
                return true
            }
            "purchase_time" -> {
                obj.purchase_time = JacksonJsoner.tryParseLong(json)
                return true
            }
            "renew_enabled" -> {
                obj.renew_enabled = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "renew_period_seconds" -> {
                obj.renew_period_seconds = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "renewal_initial_period" -> {
                obj.renewal_initial_period = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "renewal_price" -> {
                obj.renewal_price = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "start_time" -> {
                obj.start_time = JacksonJsoner.tryParseLong(json)
                return true
            }
            "status" -> {
                obj.status = JacksonJsoner.readEnum(json.valueAsString, BillingObjectStatus::class.java)
                return true
            }
            "subscription_ids" -> {
                obj.subscription_ids = JacksonJsoner.readIntArray(json)
                return true
            }
            "trim_subscription_time" -> {
                obj.trim_subscription_time = JacksonJsoner.tryParseLong(json)
                return true
            }
            "update_time" -> {
                obj.update_time = JacksonJsoner.tryParseLong(json)
                return true
            }
            "user_id" -> {
                obj.user_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        // Reached only when fieldName matches none of the branches above, which tells the caller
        // the field was not consumed.
        return false
    }

    /**
     * Reads fields in exactly the order write emits them, with no tags or lengths between fields.
     * Adding, removing or reordering a field on one side only shifts every later read onto the
     * wrong bytes. For example, dropping the id read would make is_confidence_period read from the
     * bytes of id.
     */
    override fun read(obj: IviPurchase, parcel: Parcel) {
        obj.current_subscription_attributes = Serializer.read(parcel, CurrentSubscriptionAttributes::class.java)
        obj.downloadable = Serializer.readBoolean(parcel)
        obj.expired = Serializer.readBoolean(parcel)
        // Primitive fields use the Parcel's fixed-width calls directly. Booleans, enums, int
        // arrays, maps, object arrays and nested objects go through Serializer helpers, which must
        // mirror their write counterparts.
        obj.finish_time = parcel.readLong()
        obj.first_watch_time = parcel.readLong()
        obj.id = parcel.readInt()
        obj.is_confidence_period = Serializer.readBoolean(parcel)
        obj.is_overdue = Serializer.readBoolean(parcel)
        obj.is_preorder = Serializer.readBoolean(parcel)
        obj.is_trial_active = Serializer.readBoolean(parcel)
        obj.next_renewal_try_time = parcel.readLong()
        obj.object_child_ids = Serializer.readIntArray(parcel)
        obj.object_id = parcel.readInt()
        // write always stores a non-null string here, so a title that was null before writing
        // comes back as "" after a round trip.
        obj.object_title = parcel.readString()?.intern() ?: ""
        obj.object_type = Serializer.readEnum(parcel, ObjectType::class.java)
        obj.options = Serializer.readStringMap(parcel)
        obj.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
        obj.page_elements = Serializer.readArray(parcel, PageElement::class.java)
        obj.payment_info = Serializer.read(parcel, PaymentInfo::class.java)
        obj.previous_subscriptions = Serializer.readArray(parcel, PreviousSubscription::class.java)
        obj.product_id = parcel.readString()?.intern() ?: ""
        obj.purchase_time = parcel.readLong()
        obj.renew_enabled = Serializer.readBoolean(parcel)
        obj.renew_period_seconds = parcel.readInt()
        obj.renewal_initial_period = parcel.readInt()
        // The price is a raw float, so its value survives the round trip exactly, unlike in
        // hashCode, which truncates it.
        obj.renewal_price = parcel.readFloat()
        obj.start_time = parcel.readLong()
        obj.status = Serializer.readEnum(parcel, BillingObjectStatus::class.java)
        obj.subscription_ids = Serializer.readIntArray(parcel)
        obj.trim_subscription_time = parcel.readLong()
        obj.update_time = parcel.readLong()
        obj.user_id = parcel.readInt()
    }

    /**
     * Writes every field in the same alphabetical order that read uses; read explains why that
     * order is binding.
     */
    override fun write(obj: IviPurchase, parcel: Parcel) {
        Serializer.write(parcel, obj.current_subscription_attributes, CurrentSubscriptionAttributes::class.java)
        Serializer.writeBoolean(parcel, obj.downloadable)
        Serializer.writeBoolean(parcel, obj.expired)
        parcel.writeLong(obj.finish_time)
        parcel.writeLong(obj.first_watch_time)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.is_confidence_period)
        Serializer.writeBoolean(parcel, obj.is_overdue)
        Serializer.writeBoolean(parcel, obj.is_preorder)
        Serializer.writeBoolean(parcel, obj.is_trial_active)
        parcel.writeLong(obj.next_renewal_try_time)
        Serializer.writeIntArray(parcel, obj.object_child_ids)
        parcel.writeInt(obj.object_id)
        // A null title is written as an empty string, so the Parcel form cannot tell null from "".
        // The same holds for product_id below.
        parcel.writeString(obj.object_title ?: "")
        Serializer.writeEnum(parcel, obj.object_type)
        Serializer.writeStringMap(parcel, obj.options)
        Serializer.writeEnum(parcel, obj.ownership_type)
        Serializer.writeArray(parcel, obj.page_elements, PageElement::class.java)
        Serializer.write(parcel, obj.payment_info, PaymentInfo::class.java)
        Serializer.writeArray(parcel, obj.previous_subscriptions, PreviousSubscription::class.java)
        parcel.writeString(obj.product_id ?: "")
        parcel.writeLong(obj.purchase_time)
        Serializer.writeBoolean(parcel, obj.renew_enabled)
        parcel.writeInt(obj.renew_period_seconds)
        parcel.writeInt(obj.renewal_initial_period)
        parcel.writeFloat(obj.renewal_price)
        parcel.writeLong(obj.start_time)
        Serializer.writeEnum(parcel, obj.status)
        Serializer.writeIntArray(parcel, obj.subscription_ids)
        parcel.writeLong(obj.trim_subscription_time)
        parcel.writeLong(obj.update_time)
        parcel.writeInt(obj.user_id)
    }

    /**
     * Builds an independent copy. Nested objects and object arrays go through Copier, int arrays
     * are copied with Arrays.copyOf, and options gets a new HashMap, so changing the copy's
     * containers leaves the source alone. Strings and enum values are shared between the two
     * objects, which is harmless because both are immutable.
     */
    override fun clone(source: IviPurchase): IviPurchase {
        val cloned = create()
        cloned.current_subscription_attributes = Copier.cloneObject(source.current_subscription_attributes, CurrentSubscriptionAttributes::class.java)
        cloned.downloadable = source.downloadable
        cloned.expired = source.expired
        cloned.finish_time = source.finish_time
        cloned.first_watch_time = source.first_watch_time
        cloned.id = source.id
        cloned.is_confidence_period = source.is_confidence_period
        cloned.is_overdue = source.is_overdue
        cloned.is_preorder = source.is_preorder
        cloned.is_trial_active = source.is_trial_active
        cloned.next_renewal_try_time = source.next_renewal_try_time
        // A null array stays null; any other array is copied at its full length, so the copy has
        // the same size and contents.
        cloned.object_child_ids = source.object_child_ids?.let { Arrays.copyOf(it, it.size) }
        cloned.object_id = source.object_id
        cloned.object_title = source.object_title
        cloned.object_type = source.object_type
        // options must not be null here, because the HashMap copy constructor throws
        // NullPointerException on a null map. Only the map itself is new; its keys and values are
        // the source's own objects.
        cloned.options = HashMap(source.options)
        cloned.ownership_type = source.ownership_type
        // Copier handles the element-by-element copy of the nested arrays, as it does for single
        // nested objects on the next lines.
        cloned.page_elements = Copier.cloneArray(source.page_elements, PageElement::class.java)
        cloned.payment_info = Copier.cloneObject(source.payment_info, PaymentInfo::class.java)
        cloned.previous_subscriptions = Copier.cloneArray(source.previous_subscriptions, PreviousSubscription::class.java)
        cloned.product_id = source.product_id
        cloned.purchase_time = source.purchase_time
        cloned.renew_enabled = source.renew_enabled
        cloned.renew_period_seconds = source.renew_period_seconds
        cloned.renewal_initial_period = source.renewal_initial_period
        cloned.renewal_price = source.renewal_price
        cloned.start_time = source.start_time
        cloned.status = source.status
        cloned.subscription_ids = source.subscription_ids?.let { Arrays.copyOf(it, it.size) }
        cloned.trim_subscription_time = source.trim_subscription_time
        cloned.update_time = source.update_time
        cloned.user_id = source.user_id
        return cloned
    }

    /**
     * Combines every field with the usual scheme of multiplying by 31 and adding, starting from 1,
     * and Int overflow simply wraps around. Booleans add 1231 for true and 1237 for false, the
     * same values Boolean.hashCode uses. The fields match those checked by equals, so any two
     * objects that equals reports as equal always produce the same hash.
     */
    override fun hashCode(obj: IviPurchase): Int {
        var hashCode = 1
        hashCode = 31 * hashCode + Objects.hashCode(obj.current_subscription_attributes)
        hashCode = 31 * hashCode + if (obj.downloadable) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.expired) 1231 else 1237
        // Long times add only their low 32 bits through toInt(), so values that differ only above
        // bit 31 collide. For example, 0 and 4294967296 both add 0.
        hashCode = 31 * hashCode + obj.finish_time.toInt()
        hashCode = 31 * hashCode + obj.first_watch_time.toInt()
        hashCode = 31 * hashCode + obj.id
        hashCode = 31 * hashCode + if (obj.is_confidence_period) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.is_overdue) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.is_preorder) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.is_trial_active) 1231 else 1237
        hashCode = 31 * hashCode + obj.next_renewal_try_time.toInt()
        // Arrays.hashCode hashes the array contents and gives 0 for a null array, which fits with
        // the content comparison done by Arrays.equals in equals.
        hashCode = 31 * hashCode + Arrays.hashCode(obj.object_child_ids)
        hashCode = 31 * hashCode + obj.object_id
        hashCode = 31 * hashCode + Objects.hashCode(obj.object_title)
        hashCode = 31 * hashCode + Objects.hashCode(obj.object_type)
        // A null map, like any null reference passed to Objects.hashCode, adds 0.
        hashCode = 31 * hashCode + Objects.hashCode(obj.options)
        hashCode = 31 * hashCode + Objects.hashCode(obj.ownership_type)
        hashCode = 31 * hashCode + Arrays.hashCode(obj.page_elements)
        hashCode = 31 * hashCode + Objects.hashCode(obj.payment_info)
        hashCode = 31 * hashCode + Arrays.hashCode(obj.previous_subscriptions)
        hashCode = 31 * hashCode + Objects.hashCode(obj.product_id)
        hashCode = 31 * hashCode + obj.purchase_time.toInt()
        hashCode = 31 * hashCode + if (obj.renew_enabled) 1231 else 1237
        hashCode = 31 * hashCode + obj.renew_period_seconds
        hashCode = 31 * hashCode + obj.renewal_initial_period
        // The float price is truncated toward zero before hashing, so 9.99f and 9.5f both add 9.
        // Only equals tells such prices apart.
        hashCode = 31 * hashCode + obj.renewal_price.toInt()
        hashCode = 31 * hashCode + obj.start_time.toInt()
        hashCode = 31 * hashCode + Objects.hashCode(obj.status)
        hashCode = 31 * hashCode + Arrays.hashCode(obj.subscription_ids)
        hashCode = 31 * hashCode + obj.trim_subscription_time.toInt()
        hashCode = 31 * hashCode + obj.update_time.toInt()
        hashCode = 31 * hashCode + obj.user_id
        return hashCode
    }

    /**
     * Compares the same 32 fields as hashCode and stops at the first difference. Nullable
     * references use Objects.equals, so two nulls count as equal. Arrays use Arrays.equals, which
     * compares element by element rather than by identity, calling each element's own equals for
     * object arrays.
     */
    override fun equals(obj1: IviPurchase, obj2: IviPurchase): Boolean {
        if (!Objects.equals(obj1.current_subscription_attributes, obj2.current_subscription_attributes)) return false
        if (obj1.downloadable != obj2.downloadable) return false
        if (obj1.expired != obj2.expired) return false
        if (obj1.finish_time != obj2.finish_time) return false
        if (obj1.first_watch_time != obj2.first_watch_time) return false
        if (obj1.id != obj2.id) return false
        if (obj1.is_confidence_period != obj2.is_confidence_period) return false
        if (obj1.is_overdue != obj2.is_overdue) return false
        if (obj1.is_preorder != obj2.is_preorder) return false
        if (obj1.is_trial_active != obj2.is_trial_active) return false
        if (obj1.next_renewal_try_time != obj2.next_renewal_try_time) return false
        if (!Arrays.equals(obj1.object_child_ids, obj2.object_child_ids)) return false
        if (obj1.object_id != obj2.object_id) return false
        if (!Objects.equals(obj1.object_title, obj2.object_title)) return false
        if (!Objects.equals(obj1.object_type, obj2.object_type)) return false
        if (!Objects.equals(obj1.options, obj2.options)) return false
        if (!Objects.equals(obj1.ownership_type, obj2.ownership_type)) return false
        if (!Arrays.equals(obj1.page_elements, obj2.page_elements)) return false
        if (!Objects.equals(obj1.payment_info, obj2.payment_info)) return false
        if (!Arrays.equals(obj1.previous_subscriptions, obj2.previous_subscriptions)) return false
        if (!Objects.equals(obj1.product_id, obj2.product_id)) return false
        if (obj1.purchase_time != obj2.purchase_time) return false
        if (obj1.renew_enabled != obj2.renew_enabled) return false
        if (obj1.renew_period_seconds != obj2.renew_period_seconds) return false
        if (obj1.renewal_initial_period != obj2.renewal_initial_period) return false
        if (obj1.renewal_price != obj2.renewal_price) return false
        if (obj1.start_time != obj2.start_time) return false
        if (!Objects.equals(obj1.status, obj2.status)) return false
        if (!Arrays.equals(obj1.subscription_ids, obj2.subscription_ids)) return false
        if (obj1.trim_subscription_time != obj2.trim_subscription_time) return false
        if (obj1.update_time != obj2.update_time) return false
        if (obj1.user_id != obj2.user_id) return false
        return true
    }

    /**
     * Builds a single-line description that starts with the class name and then lists every field
     * as name=value, in the same order as the other methods. Null references and null arrays print
     * as "null" through Objects.toString and Arrays.toString. Arrays print their contents, with
     * each object element shown by its own toString.
     */
    override fun toString(obj: IviPurchase): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.billing.IviPurchase")
        sb.append(", current_subscription_attributes=").append(Objects.toString(obj.current_subscription_attributes))
        sb.append(", downloadable=").append(obj.downloadable)
        sb.append(", expired=").append(obj.expired)
        sb.append(", finish_time=").append(obj.finish_time)
        sb.append(", first_watch_time=").append(obj.first_watch_time)
        sb.append(", id=").append(obj.id)
        sb.append(", is_confidence_period=").append(obj.is_confidence_period)
        sb.append(", is_overdue=").append(obj.is_overdue)
        sb.append(", is_preorder=").append(obj.is_preorder)
        sb.append(", is_trial_active=").append(obj.is_trial_active)
        sb.append(", next_renewal_try_time=").append(obj.next_renewal_try_time)
        sb.append(", object_child_ids=").append(Arrays.toString(obj.object_child_ids))
        sb.append(", object_id=").append(obj.object_id)
        sb.append(", object_title=").append(Objects.toString(obj.object_title))
        sb.append(", object_type=").append(Objects.toString(obj.object_type))
        sb.append(", options=").append(Objects.toString(obj.options))
        sb.append(", ownership_type=").append(Objects.toString(obj.ownership_type))
        sb.append(", page_elements=").append(Arrays.toString(obj.page_elements))
        sb.append(", payment_info=").append(Objects.toString(obj.payment_info))
        sb.append(", previous_subscriptions=").append(Arrays.toString(obj.previous_subscriptions))
        sb.append(", product_id=").append(Objects.toString(obj.product_id))
        sb.append(", purchase_time=").append(obj.purchase_time)
        sb.append(", renew_enabled=").append(obj.renew_enabled)
        sb.append(", renew_period_seconds=").append(obj.renew_period_seconds)
        sb.append(", renewal_initial_period=").append(obj.renewal_initial_period)
        sb.append(", renewal_price=").append(obj.renewal_price)
        sb.append(", start_time=").append(obj.start_time)
        sb.append(", status=").append(Objects.toString(obj.status))
        sb.append(", subscription_ids=").append(Arrays.toString(obj.subscription_ids))
        sb.append(", trim_subscription_time=").append(obj.trim_subscription_time)
        sb.append(", update_time=").append(obj.update_time)
        sb.append(", user_id=").append(obj.user_id)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Returns the same constant on every call; no other method in this class reads it.
     */
    override fun getCurrentVersion() = -1498986408
}

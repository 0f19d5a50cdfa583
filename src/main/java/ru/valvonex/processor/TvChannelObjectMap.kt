/*
 * Converts TvChannel objects between JSON, a Parcel stream and in-memory copies, and gives them
 * value equality, hashing and a text form. JSON arrives one field per call through the keyed read,
 * while the Parcel read and write move all eight fields in one fixed order that both must share.
 * The logo, thumbs and subscription_names arrays are passed to JacksonJsoner, Serializer and
 * Copier together with their element class. equals and hashCode cover the same eight fields, so
 * channels that compare equal also hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.tv.TvChannel
import ru.valvonex.models.tv.TvImage
import java.util.Arrays

class TvChannelObjectMap : ObjectMap<TvChannel> {

    override fun getCurrentVersion() = -582212292

    override fun create() = TvChannel()

    override fun createArray(size: Int): Array<TvChannel?> = arrayOfNulls(size)

    /**
     * Returns true once a known key's value is stored on obj, and false for any other key so the
     * caller can skip or handle it.
     */
    override fun read(fieldName: String, obj: TvChannel, parser: JsonParser, fallback: JsonNode?): Boolean {
        when (fieldName) {
            "category_id" -> {
                obj.category_id = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "is_paid" -> {
                obj.is_paid = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "logo" -> {
                obj.logo = JacksonJsoner.readArray(parser, fallback, TvImage::class.java)
                return true
            }
            "priority" -> {
                obj.priority = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "subscription_names" -> {
                obj.subscription_names = JacksonJsoner.readArray(parser, fallback, SubscriptionName::class.java)
                return true
            }
            "thumbs" -> {
                obj.thumbs = JacksonJsoner.readArray(parser, fallback, TvImage::class.java)
                return true
            }
            "title" -> {
                // Interning lets equal titles share one String instance; a JSON null, for which
                // valueAsString gives null, is stored as "".
                obj.title = parser.valueAsString?.intern() ?: ""
                return true
            }
            else -> return false
        }
    }

    /**
     * Reads category_id, id, is_paid, logo, priority, subscription_names, thumbs and title in the
     * order write emits them; changing the order in one method alone shifts every later value onto
     * the wrong field. A null title comes back as "" because write stores it that way.
     */
    override fun read(obj: TvChannel, parcel: Parcel) {
        obj.category_id = parcel.readInt()
        obj.id = parcel.readInt()
        obj.is_paid = Serializer.readBoolean(parcel)
        obj.logo = Serializer.readArray(parcel, TvImage::class.java)
        obj.priority = parcel.readInt()
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.thumbs = Serializer.readArray(parcel, TvImage::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
    }

    override fun write(obj: TvChannel, parcel: Parcel) {
        parcel.writeInt(obj.category_id)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.is_paid)
        Serializer.writeArray(parcel, obj.logo, TvImage::class.java)
        parcel.writeInt(obj.priority)
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.thumbs, TvImage::class.java)
        parcel.writeString(obj.title ?: "")
    }

    /**
     * Primitives and the immutable title are assigned directly, while each array goes through
     * Copier.cloneArray with its element class instead of being assigned.
     */
    override fun clone(source: TvChannel): TvChannel {
        val obj = this.create()

        obj.category_id = source.category_id
        obj.id = source.id
        obj.is_paid = source.is_paid
        obj.logo = Copier.cloneArray(source.logo, TvImage::class.java)
        obj.priority = source.priority
        obj.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        obj.thumbs = Copier.cloneArray(source.thumbs, TvImage::class.java)
        obj.title = source.title
        return obj
    }

    /**
     * Folds the fields in declaration order with multiplier 31 and lets Int overflow wrap; is_paid
     * adds 1231 or 1237 as java.lang.Boolean.hashCode does, and null arrays or a null title add 0.
     * Example: zero category_id and id with is_paid false give 31, then 961, then 961 * 31 + 1237
     * = 31028.
     */
    override fun hashCode(obj: TvChannel): Int {
        var hash = 1
        hash = 31 * hash + obj.category_id
        hash = 31 * hash + obj.id
        hash = 31 * hash + if (obj.is_paid) 1231 else 1237
        hash = 31 * hash + Arrays.hashCode(obj.logo)
        hash = 31 * hash + obj.priority
        hash = 31 * hash + Arrays.hashCode(obj.subscription_names)
        hash = 31 * hash + Arrays.hashCode(obj.thumbs)
        hash = 31 * hash + java.util.Objects.hashCode(obj.title)

        return hash
    }

    /**
     * Arrays are compared element by element through each element's equals; two null arrays count
     * as equal, but null and empty do not.
     */
    override fun equals(a: TvChannel, b: TvChannel): Boolean {
        if (a.category_id != b.category_id) return false
        if (a.id != b.id) return false
        if (a.is_paid != b.is_paid) return false
        if (!java.util.Arrays.equals(a.logo, b.logo)) return false
        if (a.priority != b.priority) return false
        if (!java.util.Arrays.equals(a.subscription_names, b.subscription_names)) return false
        if (!java.util.Arrays.equals(a.thumbs, b.thumbs)) return false
        if (a.title != b.title) return false

        return true
    }

    /**
     * Arrays print through Arrays.toString and the title through Objects.toString, so nulls appear
     * as the text null.
     */
    override fun toString(obj: TvChannel) = buildString {
        append("{ ")
        append("_class_=").append("ru.valvonex.models.tv.TvChannel").append(", ")
        append("category_id=").append(obj.category_id).append(", ")
        append("id=").append(obj.id).append(", ")
        append("is_paid=").append(obj.is_paid).append(", ")
        append("logo=").append(java.util.Arrays.toString(obj.logo)).append(", ")
        append("priority=").append(obj.priority).append(", ")
        append("subscription_names=").append(java.util.Arrays.toString(obj.subscription_names)).append(", ")
        append("thumbs=").append(java.util.Arrays.toString(obj.thumbs)).append(", ")
        append("title=").append(java.util.Objects.toString(obj.title))
        append(" }")
    }
}

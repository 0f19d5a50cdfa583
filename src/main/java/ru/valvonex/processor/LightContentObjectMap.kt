/*
 * Converts LightContent values between JSON, a binary Parcel and in-memory copies, and gives them
 * field-based hashing, equality and text over sixteen fields. The name-keyed JSON read sends each
 * key to the matching JacksonJsoner helper for nested objects, object arrays, enum arrays, int
 * arrays or scalars. The Parcel write and read visit the fields in one shared alphabetical order,
 * and that order is the only thing that lets read find each value. clone, hashCode, equals and
 * toString cover the same sixteen fields, so a new field needs adding to all of them as well as to
 * both read methods.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.LightContent
import ru.valvonex.models.content.ReleaseInfo

class LightContentObjectMap : ObjectMap<LightContent> {
    override fun getCurrentVersion(): Int {
            return -1755461625
        }

    override fun create(): LightContent {
        return LightContent()
    }

    override fun createArray(length: Int): Array<LightContent?> {
        return arrayOfNulls(length)
    }

    override fun read(
        name: String,
        `object`: LightContent,
        parser: JsonParser,
        node: JsonNode?
    ): Boolean {
        // Keys are matched exactly; nested types receive the node as well as parser, while int
        // arrays, enum arrays and scalars use parser alone. Any unrecognised key returns false and
        // leaves parser untouched.
        when (name) {
            "extra_properties" -> {
                `object`.extra_properties = JacksonJsoner.readObject(parser, node, ExtraProperties::class.java)
                return true
            }
            "ivi_release_info" -> {
                `object`.ivi_release_info = JacksonJsoner.readObject(parser, node, ReleaseInfo::class.java)
                return true
            }
            "subscription_names" -> {
                `object`.subscription_names = JacksonJsoner.readArray(parser, node, SubscriptionName::class.java)
                return true
            }
            "genres" -> {
                `object`.genres = JacksonJsoner.readIntArray(parser)
                return true
            }
            "posters" -> {
                `object`.posters = JacksonJsoner.readArray(parser, node, Image::class.java)
                return true
            }
            "restrict" -> {
                // restrict is treated as a boxed value across this class: write applies an elvis
                // to it, clone uses Copier.cloneObject with the boxed Int class, and hash,
                // equality and text go through Objects.
                `object`.restrict = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "content_paid_types" -> {
                // The enum class is passed so the helper knows which enum type to build the array
                // from.
                `object`.content_paid_types = JacksonJsoner.readEnumArray(parser, ContentPaidType::class.java)
                return true
            }
            "preorderable" -> {
                `object`.preorderable = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "id" -> {
                `object`.id = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "fake" -> {
                `object`.fake = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "kind" -> {
                `object`.kind = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "year" -> {
                `object`.year = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "title" -> {
                // A null JSON title becomes an interned empty string rather than null.
                `object`.title = parser.valueAsString?.intern() ?: ""
                return true
            }
            "years" -> {
                `object`.years = JacksonJsoner.readIntArray(parser)
                return true
            }
            "categories" -> {
                `object`.categories = JacksonJsoner.readIntArray(parser)
                return true
            }
            "shields" -> {
                `object`.shields = JacksonJsoner.readArray(parser, node, ContentShield::class.java)
                return true
            }
        }
        return false
    }

    /**
     * Must match write exactly: categories, content_paid_types, extra_properties, fake, genres,
     * id, ivi_release_info, kind, posters, preorderable, restrict, shields, subscription_names,
     * title, year, years. Swapping any two would make every later field read the wrong bytes.
     */
    override fun read(`object`: LightContent, parcel: Parcel) {
        `object`.categories = Serializer.readIntArray(parcel)
        `object`.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        `object`.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        `object`.fake = Serializer.readBoolean(parcel)
        `object`.genres = Serializer.readIntArray(parcel)
        `object`.id = parcel.readInt()
        `object`.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        `object`.kind = parcel.readInt()
        `object`.posters = Serializer.readArray(parcel, Image::class.java)
        `object`.preorderable = Serializer.readBoolean(parcel)
        `object`.restrict = parcel.readInt()
        `object`.shields = Serializer.readArray(parcel, ContentShield::class.java)
        `object`.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        // A null string from the parcel becomes empty, mirroring write, which never stores null
        // for title.
        `object`.title = parcel.readString()?.intern() ?: ""
        `object`.year = parcel.readInt()
        `object`.years = Serializer.readIntArray(parcel)
    }

    override fun write(`object`: LightContent, parcel: Parcel) {
        Serializer.writeIntArray(parcel, `object`.categories)
        Serializer.writeEnumArray(parcel, `object`.content_paid_types, ContentPaidType::class.java)
        Serializer.write(parcel, `object`.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, `object`.fake)
        Serializer.writeIntArray(parcel, `object`.genres)
        parcel.writeInt(`object`.id)
        Serializer.write(parcel, `object`.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(`object`.kind)
        Serializer.writeArray(parcel, `object`.posters, Image::class.java)
        Serializer.writeBoolean(parcel, `object`.preorderable)
        // A null restrict is written as 0, so read returns 0 for it; after a round trip a real 0
        // and a missing value look the same.
        parcel.writeInt(`object`.restrict ?: 0)
        Serializer.writeArray(parcel, `object`.shields, ContentShield::class.java)
        Serializer.writeArray(parcel, `object`.subscription_names, SubscriptionName::class.java)
        // Null title is written as empty text.
        parcel.writeString(`object`.title ?: "")
        parcel.writeInt(`object`.year)
        Serializer.writeIntArray(parcel, `object`.years)
    }

    /**
     * Primitive int arrays are copied with clone(), which gives the copy its own storage, while
     * object arrays and nested objects go through Copier and title is shared, since strings are
     * immutable.
     */
    override fun clone(`object`: LightContent): LightContent {
        val clone = create()
        // The null check keeps a null array null in the copy instead of calling clone on it.
        clone.categories = if (`object`.categories == null)
            null
        else
            `object`.categories!!.clone()
        clone.content_paid_types = Copier.cloneArray(`object`.content_paid_types, ContentPaidType::class.java)
        clone.extra_properties = Copier.cloneObject(`object`.extra_properties, ExtraProperties::class.java)
        clone.fake = `object`.fake
        clone.genres = if (`object`.genres == null)
            null
        else
            `object`.genres!!.clone()
        clone.id = `object`.id
        clone.ivi_release_info = Copier.cloneObject(`object`.ivi_release_info, ReleaseInfo::class.java)
        clone.kind = `object`.kind
        clone.posters = Copier.cloneArray(`object`.posters, Image::class.java)
        clone.preorderable = `object`.preorderable
        // restrict goes through Copier.cloneObject with the boxed Int class, matching how the rest
        // of the class treats it as a boxed value.
        clone.restrict = Copier.cloneObject(`object`.restrict, Int::class.javaObjectType)
        clone.shields = Copier.cloneArray(`object`.shields, ContentShield::class.java)
        clone.subscription_names = Copier.cloneArray(`object`.subscription_names, SubscriptionName::class.java)
        clone.title = `object`.title
        clone.year = `object`.year
        clone.years = if (`object`.years == null) null else `object`.years!!.clone()
        return clone
    }

    /**
     * Folds all sixteen fields, in the order equals lists them, with the usual 31 multiplier, so
     * equal objects hash alike. Arrays.hashCode hashes by content and gives 0 for null, and
     * booleans add 1231 or 1237. Example: with categories, content_paid_types and extra_properties
     * null, the hash goes 31, 961, 29791, then a false fake makes it 29791*31+1237 = 924758.
     */
    override fun hashCode(`object`: LightContent): Int {
        var hash = 1
        hash = 31 * hash + Arrays.hashCode(`object`.categories)
        hash = 31 * hash + Arrays.hashCode(`object`.content_paid_types)
        hash = 31 * hash + Objects.hashCode(`object`.extra_properties)
        hash = 31 * hash + if (`object`.fake) 1231 else 1237
        hash = 31 * hash + Arrays.hashCode(`object`.genres)
        hash = 31 * hash + `object`.id
        hash = 31 * hash + Objects.hashCode(`object`.ivi_release_info)
        hash = 31 * hash + `object`.kind
        hash = 31 * hash + Arrays.hashCode(`object`.posters)
        hash = 31 * hash + if (`object`.preorderable) 1231 else 1237
        hash = 31 * hash + Objects.hashCode(`object`.restrict)
        hash = 31 * hash + Arrays.hashCode(`object`.shields)
        hash = 31 * hash + Arrays.hashCode(`object`.subscription_names)
        hash = 31 * hash + Objects.hashCode(`object`.title)
        hash = 31 * hash + `object`.year
        hash = 31 * hash + Arrays.hashCode(`object`.years)
        return hash
    }

    /**
     * Arrays.equals compares contents, treating two null arrays as equal but null and empty as
     * different; && stops at the first mismatch, and restrict is compared with Objects.equals.
     */
    override fun equals(obj1: LightContent, obj2: LightContent): Boolean {
        return Arrays.equals(obj1.categories, obj2.categories) && Arrays.equals(
            obj1.content_paid_types,
            obj2.content_paid_types
        ) && Objects.equals(obj1.extra_properties, obj2.extra_properties) && obj1.fake == obj2.fake && Arrays.equals(
            obj1.genres,
            obj2.genres
        ) && obj1.id == obj2.id && Objects.equals(
            obj1.ivi_release_info,
            obj2.ivi_release_info
        ) && obj1.kind == obj2.kind && Arrays.equals(
            obj1.posters,
            obj2.posters
        ) && obj1.preorderable == obj2.preorderable && Objects.equals(
            obj1.restrict,
            obj2.restrict
        ) && Arrays.equals(obj1.shields, obj2.shields) && Arrays.equals(
            obj1.subscription_names,
            obj2.subscription_names
        ) && Objects.equals(obj1.title, obj2.title) && obj1.year == obj2.year && Arrays.equals(
            obj1.years,
            obj2.years
        )
    }

    override fun toString(`object`: LightContent): String {
        // Fields print in the same alphabetical order the parcel uses; null values and arrays
        // print as null, and the class name is a fixed literal.
        return "{ _class_=ru.valvonex.models.content.LightContent, categories=" + Arrays.toString(`object`.categories) + ", content_paid_types=" + Arrays.toString(
            `object`.content_paid_types
        ) + ", extra_properties=" + Objects.toString(`object`.extra_properties) + ", fake=" + `object`.fake + ", genres=" + Arrays.toString(
            `object`.genres
        ) + ", id=" + `object`.id + ", ivi_release_info=" + Objects.toString(`object`.ivi_release_info) + ", kind=" + `object`.kind + ", posters=" + Arrays.toString(
            `object`.posters
        ) + ", preorderable=" + `object`.preorderable + ", restrict=" + Objects.toString(`object`.restrict) + ", shields=" + Arrays.toString(
            `object`.shields
        ) + ", subscription_names=" + Arrays.toString(`object`.subscription_names) + ", title=" + Objects.toString(`object`.title) + ", year=" + `object`.year + ", years=" + Arrays.toString(
            `object`.years
        ) + " }"
    }
}

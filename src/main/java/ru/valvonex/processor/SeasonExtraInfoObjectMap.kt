/*
 * Translates SeasonExtraInfo, a season's flags, episode numbers, paid types and two nested
 * objects, among JSON, a Parcel and copies, and defines value equality, hashing and text for it.
 * JSON read sets one field per known key and returns false for any other name, leaving obj
 * unchanged. Parcel write and read walk the same sixteen fields in alphabetical order of property
 * name. Nested ReleaseInfo and ProductOptions values are passed by class to Serializer, Copier and
 * JacksonJsoner instead of being encoded here. equals, hashCode and toString cover the same
 * sixteen fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo

class SeasonExtraInfoObjectMap : ObjectMap<SeasonExtraInfo> {

    override fun create(): SeasonExtraInfo {
        return SeasonExtraInfo()
    }

    override fun createArray(count: Int): Array<SeasonExtraInfo?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SeasonExtraInfo, parser: JsonParser, node: JsonNode?): Boolean {
        // Keys are listed in no set order; each handled key stores one value and returns true,
        // while a key not listed here changes nothing.
        when (fieldName) {
            "purchased" -> {
                obj.purchased = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject(parser, node, ReleaseInfo::class.java)
                return true
            }
            "max_episode" -> {
                obj.max_episode = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "episode_count" -> {
                obj.episode_count = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "productOptions" -> {
                obj.productOptions = JacksonJsoner.readObject(parser, node, ProductOptions::class.java)
                return true
            }
            "number" -> {
                obj.number = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "content_paid_types" -> {
                // The JSON key is content_paid_types but the property is contentPaidTypes, the
                // only key in this map whose name differs from its property. The array is read as
                // ContentPaidType enum values.
                obj.contentPaidTypes = JacksonJsoner.readEnumArray(parser, ContentPaidType::class.java)
                return true
            }
            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "title" -> {
                // A JSON null or non-text title becomes an empty string, interned so equal titles
                // share one instance.
                obj.title = parser.valueAsString?.intern() ?: ""
                return true
            }
            "purchasable" -> {
                obj.purchasable = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "downloadable" -> {
                obj.downloadable = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "isDrmOnly" -> {
                obj.isDrmOnly = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "used_to_be_paid" -> {
                obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(parser)
                return true
            }
            "season_id" -> {
                obj.season_id = JacksonJsoner.tryParseInteger(parser)
                return true
            }
            "min_episode" -> {
                obj.min_episode = JacksonJsoner.tryParseInteger(parser)
                return true
            }
        }
        return false
    }

    override fun read(obj: SeasonExtraInfo, parcel: Parcel) {
        // Reads must follow write exactly in count, order and kind, because the Parcel carries no
        // field names; adding a field to one method but not the other shifts every later value.
        obj.allow_download = Serializer.readBoolean(parcel)
        obj.contentPaidTypes = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.downloadable = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        obj.fake = Serializer.readBoolean(parcel)
        obj.isDrmOnly = Serializer.readBoolean(parcel)
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.max_episode = parcel.readInt()
        obj.min_episode = parcel.readInt()
        obj.number = parcel.readInt()
        obj.productOptions = Serializer.read(parcel, ProductOptions::class.java)
        obj.purchasable = Serializer.readBoolean(parcel)
        obj.purchased = Serializer.readBoolean(parcel)
        obj.season_id = parcel.readInt()
        // An absent string comes back as an empty title, so this read never leaves title null.
        obj.title = parcel.readString()?.intern() ?: ""
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
    }

    override fun write(obj: SeasonExtraInfo, parcel: Parcel) {
        // Fields go out in alphabetical order of property name, not in JSON key order, and read
        // mirrors this sequence.
        Serializer.writeBoolean(parcel, obj.allow_download)
        Serializer.writeEnumArray(parcel, obj.contentPaidTypes, ContentPaidType::class.java)
        Serializer.writeBoolean(parcel, obj.downloadable)
        parcel.writeInt(obj.episode_count)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.isDrmOnly)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.max_episode)
        parcel.writeInt(obj.min_episode)
        parcel.writeInt(obj.number)
        Serializer.write(parcel, obj.productOptions, ProductOptions::class.java)
        Serializer.writeBoolean(parcel, obj.purchasable)
        Serializer.writeBoolean(parcel, obj.purchased)
        parcel.writeInt(obj.season_id)
        // A null title is stored as an empty string, so it returns as empty after a round trip.
        parcel.writeString(obj.title ?: "")
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
    }

    override fun clone(source: SeasonExtraInfo): SeasonExtraInfo {
        // Scalars and the title string are assigned directly, while the enum array and the two
        // nested objects are handed to Copier together with their class.
        val result = create()
        result.allow_download = source.allow_download
        result.contentPaidTypes = Copier.cloneArray(source.contentPaidTypes, ContentPaidType::class.java)
        result.downloadable = source.downloadable
        result.episode_count = source.episode_count
        result.fake = source.fake
        result.isDrmOnly = source.isDrmOnly
        result.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        result.max_episode = source.max_episode
        result.min_episode = source.min_episode
        result.number = source.number
        result.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        result.purchasable = source.purchasable
        result.purchased = source.purchased
        result.season_id = source.season_id
        result.title = source.title
        result.used_to_be_paid = source.used_to_be_paid
        return result
    }

    override fun hashCode(obj: SeasonExtraInfo): Int {
        var result = 1
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false. Each
        // is folded in with the multiply-by-31 step, and the Int arithmetic wraps silently on
        // overflow.
        result = 31 * result + (if (obj.allow_download) 1231 else 1237)
        // Arrays.hashCode works element by element and gives 0 for a null array, so arrays holding
        // the same paid types in the same order hash alike.
        result = 31 * result + Arrays.hashCode(obj.contentPaidTypes)
        result = 31 * result + (if (obj.downloadable) 1231 else 1237)
        result = 31 * result + obj.episode_count
        result = 31 * result + (if (obj.fake) 1231 else 1237)
        result = 31 * result + (if (obj.isDrmOnly) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.ivi_release_info)
        result = 31 * result + obj.max_episode
        result = 31 * result + obj.min_episode
        result = 31 * result + obj.number
        result = 31 * result + Objects.hashCode(obj.productOptions)
        result = 31 * result + (if (obj.purchasable) 1231 else 1237)
        result = 31 * result + (if (obj.purchased) 1231 else 1237)
        result = 31 * result + obj.season_id
        result = 31 * result + Objects.hashCode(obj.title)
        // The condition is flipped, but it still yields 1231 for true and 1237 for false, like the
        // other flags.
        result = 31 * result + if (!obj.used_to_be_paid) 1237 else 1231
        return result
    }

    override fun equals(one: SeasonExtraInfo, two: SeasonExtraInfo): Boolean {
        // Compares every field that hashCode uses, arrays by content through Arrays.equals and
        // nested objects through Objects.equals. The two methods therefore agree as long as the
        // nested types' own equals and hashCode agree.
        return one.allow_download == two.allow_download &&
                Arrays.equals(one.contentPaidTypes, two.contentPaidTypes) &&
                one.downloadable == two.downloadable &&
                one.episode_count == two.episode_count &&
                one.fake == two.fake &&
                one.isDrmOnly == two.isDrmOnly &&
                Objects.equals(one.ivi_release_info, two.ivi_release_info) &&
                one.max_episode == two.max_episode &&
                one.min_episode == two.min_episode &&
                one.number == two.number &&
                Objects.equals(one.productOptions, two.productOptions) &&
                one.purchasable == two.purchasable &&
                one.purchased == two.purchased &&
                one.season_id == two.season_id &&
                Objects.equals(one.title, two.title) &&
                one.used_to_be_paid == two.used_to_be_paid
    }

    override fun toString(obj: SeasonExtraInfo): String {
        // Arrays print through Arrays.toString and nullable objects through Objects.toString, so a
        // null title shows as title=null.
        return "{ _class_=ru.valvonex.models.content.SeasonExtraInfo, " +
                "allow_download=" + obj.allow_download +
                ", contentPaidTypes=" + Arrays.toString(obj.contentPaidTypes) +
                ", downloadable=" + obj.downloadable +
                ", episode_count=" + obj.episode_count +
                ", fake=" + obj.fake +
                ", isDrmOnly=" + obj.isDrmOnly +
                ", ivi_release_info=" + Objects.toString(obj.ivi_release_info) +
                ", max_episode=" + obj.max_episode +
                ", min_episode=" + obj.min_episode +
                ", number=" + obj.number +
                ", productOptions=" + Objects.toString(obj.productOptions) +
                ", purchasable=" + obj.purchasable +
                ", purchased=" + obj.purchased +
                ", season_id=" + obj.season_id +
                ", title=" + Objects.toString(obj.title) +
                ", used_to_be_paid=" + obj.used_to_be_paid + " }"
    }

    override fun getCurrentVersion(): Int {
        return 647783416
    }
}

/*
 * Converts DownloadableContent objects to and from two forms. One form is JSON, taken one field at
 * a time from a Jackson parser. The other is a flat Parcel stream that is written and read back in
 * one fixed property order. The class also supplies the value-object operations the ObjectMap
 * contract asks for: new instances and arrays, cloning, hashing, equality and a text dump. The
 * methods that read, write, clone, hash, compare and print each name the properties one by one, so
 * a new DownloadableContent property is ignored by any method that does not name it. In the Parcel
 * pair it must be added at the same position in both methods.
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
import ru.valvonex.models.Property
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.DownloadableContent
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * Has no fields of its own, so one instance can serve any number of objects; each method works
 * only on the arguments passed in.
 */
class DownloadableContentObjectMap : ObjectMap<DownloadableContent> {
    /**
     * clone also starts from this, so the defaults set by the no-argument constructor are the
     * starting point before any property is overwritten.
     */
    override fun create(): DownloadableContent {
        return DownloadableContent()
    }

    /**
     * Slots start as null and are left for the caller to fill, e.g. createArray(3) gives [null,
     * null, null].
     */
    override fun createArray(size: Int): Array<DownloadableContent?> {
        return arrayOfNulls<DownloadableContent>(size)
    }

    /**
     * Handles a single field. json is already on the value of fieldName, and the matching branch
     * parses that value into obj and returns true. Names not listed fall through to false and
     * leave obj untouched, which tells the caller the field was not consumed here. Several JSON
     * keys differ from the property they fill, such as thumbs to thumb_originals and has_5_1 to
     * tech_5_1_available, so search by JSON key when adding or renaming. node goes only to the
     * nested-object and object-array readers; scalar fields are read from json alone.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DownloadableContent, json: JsonParser, node: JsonNode?): Boolean {
        // Keys are matched exactly and case-sensitively, and the branch order has no effect on the
        // result. Most keys are snake_case, but productOptions and replicasProductOptions are
        // camelCase; a key cased any other way returns false.
        when (fieldName) {
            "hdr10_available_all" -> {
                // The hdr10 keys fill the tech_hdr_* properties and the hdr10plus keys fill
                // tech_hdr_plus_*. Each _all variant is its own boolean and is not derived from
                // the single one.
                obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "duration" -> {
                // valueAsString gives null for a JSON null and for an object or array, and the
                // elvis turns that into an empty string. A number comes back as its text, so
                // "duration": 90 is stored as "90". intern() makes equal strings from many items
                // share one pooled instance.
                obj.duration = json.valueAsString?.intern() ?: ""
                return true
            }
            "share_link" -> {
                // A missing share_link key leaves whatever create() set, while an explicit JSON
                // null becomes an empty string.
                obj.share_link = json.valueAsString?.intern() ?: ""
                return true
            }
            "description" -> {
                obj.description = json.valueAsString?.intern() ?: ""
                return true
            }
            "hdr10plus_available" -> {
                obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "fullhd_available" -> {
                obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "extra_properties" -> {
                // extra_properties is a single nested object, so it goes through readObject with
                // both the parser and the tree node. The list fields below go through readArray
                // instead.
                obj.extra_properties = JacksonJsoner.readObject<ExtraProperties>(json, node, ExtraProperties::class.java)
                return true
            }
            "ivi_release_date" -> {
                obj.ivi_release_date = json.valueAsString?.intern() ?: ""
                return true
            }
            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject<ReleaseInfo>(json, node, ReleaseInfo::class.java)
                return true
            }
            "episode_count" -> {
                // episode_count and the other counters and ids go through tryParseInteger, so how
                // a non-numeric value is treated is decided inside JacksonJsoner.
                obj.episode_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "subscription_names" -> {
                // subscription_names is an Array of model objects built by readArray with the
                // element class, the same way as properties, thumbs and the other list keys.
                obj.subscription_names = JacksonJsoner.readArray<SubscriptionName>(json, node, SubscriptionName::class.java)
                return true
            }
            "productOptions" -> {
                obj.productOptions = JacksonJsoner.readObject<ProductOptions>(json, node, ProductOptions::class.java)
                return true
            }
            "genres" -> {
                // genres is a primitive int list read by readIntArray. categories, replicas and
                // years use the same reader, and clone copies these four with Arrays.copyOf.
                obj.genres = JacksonJsoner.readIntArray(json)
                return true
            }
            "has_creators" -> {
                obj.has_creators = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hd_available" -> {
                obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "uhd_available" -> {
                obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "rating" -> {
                // rating is a nested Rating object, separate from the float scores kp_rating,
                // imdb_rating and ivi_rating_10.
                obj.rating = JacksonJsoner.readObject<Rating>(json, node, Rating::class.java)
                return true
            }
            "properties" -> {
                obj.properties = JacksonJsoner.readArray<Property>(json, node, Property::class.java)
                return true
            }
            "dv_available_all" -> {
                obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "thumbs" -> {
                // The JSON key is thumbs but the property is thumb_originals; posters maps to
                // poster_originals in the same way.
                obj.thumb_originals = JacksonJsoner.readArray<Image>(json, node, Image::class.java)
                return true
            }
            "unavailable_on_current_subsite" -> {
                obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hdr10_available" -> {
                obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "kp_rating" -> {
                // The three rating scores are floats. hashCode truncates them to Int, so 7.9 and
                // 7.1 hash alike while equals still tells them apart.
                obj.kp_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "ivi_pseudo_release_date" -> {
                obj.ivi_pseudo_release_date = json.valueAsString?.intern() ?: ""
                return true
            }
            "uhd_available_all" -> {
                obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "drm_only" -> {
                // The snake_case key drm_only fills the camelCase property drmOnly.
                obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "replicas" -> {
                obj.replicas = JacksonJsoner.readIntArray(json)
                return true
            }
            "posters" -> {
                obj.poster_originals = JacksonJsoner.readArray<Image>(json, node, Image::class.java)
                return true
            }
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "restrict" -> {
                // restrict is read as an integer here. The Parcel write turns a null restrict into
                // 0, so after a Parcel round trip it comes back as 0.
                obj.restrict = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "preview" -> {
                // preview uses the Image element class, like thumbs, posters and title_image, so
                // any change to Image affects all four lists.
                obj.preview = JacksonJsoner.readArray<Image>(json, node, Image::class.java)
                return true
            }
            "hdr10plus_available_all" -> {
                obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "is_mobile_package_available" -> {
                obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "short_description" -> {
                obj.short_description = json.valueAsString?.intern() ?: ""
                return true
            }
            "content_paid_types" -> {
                // content_paid_types holds enum constants, and readEnumArray is given the enum
                // class to resolve each element.
                obj.content_paid_types = JacksonJsoner.readEnumArray<ContentPaidType>(json, ContentPaidType::class.java)
                return true
            }
            "preorderable" -> {
                obj.preorderable = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "additional_data" -> {
                obj.additional_data = JacksonJsoner.readArray<AdditionalDataInfo>(json, node, AdditionalDataInfo::class.java)
                return true
            }
            "purchased_seasons_count" -> {
                obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "hd_available_all" -> {
                obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "id" -> {
                // id is parsed like any other integer field; nothing in this method requires it to
                // be present or unique.
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "hru" -> {
                obj.hru = json.valueAsString?.intern() ?: ""
                return true
            }
            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "kind" -> {
                obj.kind = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "year" -> {
                obj.year = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            "years" -> {
                obj.years = JacksonJsoner.readIntArray(json)
                return true
            }
            "synopsis_id" -> {
                // synopsis_id fills synopsisId. Like restrict, it is written to the Parcel as 0
                // when null.
                obj.synopsisId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "replicasProductOptions" -> {
                // replicasProductOptions is an array of ProductOptions, while productOptions above
                // is a single object of that class.
                obj.replicasProductOptions = JacksonJsoner.readArray<ProductOptions>(json, node, ProductOptions::class.java)
                return true
            }
            "promo_images" -> {
                obj.promo_images = JacksonJsoner.readArray<PromoImage>(json, node, PromoImage::class.java)
                return true
            }
            "duration_minutes" -> {
                obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "dv_available" -> {
                obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray<Subtitle>(json, node, Subtitle::class.java)
                return true
            }
            "localizations" -> {
                obj.localizations = JacksonJsoner.readArray<DescriptorLocalization>(json, node, DescriptorLocalization::class.java)
                return true
            }
            "has_5_1" -> {
                // The key has_5_1 fills tech_5_1_available, and 3d_available below fills
                // tech_3d_available.
                obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "ivi_rating_10" -> {
                obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "3d_available" -> {
                obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "imdb_rating" -> {
                obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "title_image" -> {
                obj.title_image = JacksonJsoner.readArray<Image>(json, node, Image::class.java)
                return true
            }
            "country" -> {
                obj.country = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "fullhd_available_all" -> {
                obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "badge_name" -> {
                // The key badge_name fills the camelCase property badgeName.
                obj.badgeName = json.valueAsString?.intern() ?: ""
                return true
            }
            "3d_available_all" -> {
                obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "categories" -> {
                obj.categories = JacksonJsoner.readIntArray(json)
                return true
            }
            "used_to_be_paid" -> {
                obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "has_awards" -> {
                obj.has_awards = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "synopsis" -> {
                obj.synopsis = json.valueAsString?.intern() ?: ""
                return true
            }
            "seasons" -> {
                // seasons holds SeasonExtraInfo elements. purchased_seasons_count is a separate
                // integer and is not computed from this array.
                obj.seasons = JacksonJsoner.readArray<SeasonExtraInfo>(json, node, SeasonExtraInfo::class.java)
                return true
            }
            "has_reviews" -> {
                obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "shields" -> {
                // Each branch returns true right after its assignment, so at most one property
                // changes per call.
                obj.shields = JacksonJsoner.readArray<ContentShield>(json, node, ContentShield::class.java)
                return true
            }
        }
        // Reached only when no key matched; obj is left as it was.
        return false
    }


    /**
     * Reads values in exactly the order write emits them, because write stores them without field
     * names. A property moved, added or removed in only one of the two methods shifts every later
     * value, and the rest are misread. Strings are interned as on the JSON path.
     */
    override fun read(obj: DownloadableContent, parcel: Parcel) {
        // Booleans go through Serializer.readBoolean and writeBoolean as a pair, so their encoding
        // is whatever Serializer chooses; keep the two sides matched when editing.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        obj.additional_data = Serializer.readArray<AdditionalDataInfo>(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // readString returning null becomes an empty string here, which matches the empty string
        // write stores for a null.
        obj.badgeName = parcel.readString()?.intern() ?: ""
        obj.categories = Serializer.readIntArray(parcel)
        obj.content_paid_types = Serializer.readEnumArray<ContentPaidType>(parcel, ContentPaidType::class.java)
        // Ints and floats are read straight from the parcel and must line up with the matching
        // writeInt and writeFloat calls in write.
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern() ?: ""
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern() ?: ""
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        // Single nested objects use Serializer.read with their class, mirrored by Serializer.write
        // in write.
        obj.extra_properties = Serializer.read<ExtraProperties>(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available_all = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.tech_5_1_available = Serializer.readBoolean(parcel)
        obj.has_awards = Serializer.readBoolean(parcel)
        obj.has_creators = Serializer.readBoolean(parcel)
        obj.has_reviews = Serializer.readBoolean(parcel)
        obj.tech_hd_available = Serializer.readBoolean(parcel)
        obj.tech_hd_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available_all = Serializer.readBoolean(parcel)
        obj.hru = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        // imdb_rating, ivi_rating_10 and kp_rating are read with readFloat, matching writeFloat in
        // write, so they return exactly as written.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern() ?: ""
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern() ?: ""
        obj.ivi_release_info = Serializer.read<ReleaseInfo>(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        // Object arrays are restored by Serializer.readArray with the element class, the
        // counterpart of Serializer.writeArray.
        obj.localizations = Serializer.readArray<DescriptorLocalization>(parcel, DescriptorLocalization::class.java)
        obj.poster_originals = Serializer.readArray<Image>(parcel, Image::class.java)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.preview = Serializer.readArray<Image>(parcel, Image::class.java)
        obj.productOptions = Serializer.read<ProductOptions>(parcel, ProductOptions::class.java)
        obj.promo_images = Serializer.readArray<PromoImage>(parcel, PromoImage::class.java)
        obj.properties = Serializer.readArray<Property>(parcel, Property::class.java)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = Serializer.read<Rating>(parcel, Rating::class.java)
        obj.replicas = Serializer.readIntArray(parcel)
        obj.replicasProductOptions = Serializer.readArray<ProductOptions>(parcel, ProductOptions::class.java)
        // restrict is read back with readInt. write stored 0 for a null restrict, so this never
        // restores a null.
        obj.restrict = parcel.readInt()
        obj.seasons = Serializer.readArray<SeasonExtraInfo>(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern() ?: ""
        obj.shields = Serializer.readArray<ContentShield>(parcel, ContentShield::class.java)
        obj.short_description = parcel.readString()?.intern() ?: ""
        obj.subscription_names = Serializer.readArray<SubscriptionName>(parcel, SubscriptionName::class.java)
        obj.subtitles = Serializer.readArray<Subtitle>(parcel, Subtitle::class.java)
        obj.synopsis = parcel.readString()?.intern() ?: ""
        obj.synopsisId = parcel.readInt()
        obj.thumb_originals = Serializer.readArray<Image>(parcel, Image::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.title_image = Serializer.readArray<Image>(parcel, Image::class.java)
        obj.tech_uhd_available = Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
        obj.year = parcel.readInt()
        // years is the last value in the stream; anything appended to write must be appended here
        // too.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Emits every property as a bare value, in the sequence read consumes. Null strings are
     * written as an empty string, and a null restrict or synopsisId as 0. An object written and
     * then read back can therefore differ from the original under equals: a null title comes back
     * as an empty string, and a null restrict as 0.
     */
    override fun write(obj: DownloadableContent, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Strings are written with an empty-string fallback, so readString on the other side
        // always receives a value and the null is not kept.
        parcel.writeString(obj.badgeName ?: "")
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description ?: "")
        Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration ?: "")
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode_count)
        // Nested objects are handed to Serializer.write with their class; how a null object is
        // encoded is left to Serializer and its read counterpart.
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available_all)
        Serializer.writeIntArray(parcel, obj.genres)
        Serializer.writeBoolean(parcel, obj.tech_5_1_available)
        Serializer.writeBoolean(parcel, obj.has_awards)
        Serializer.writeBoolean(parcel, obj.has_creators)
        Serializer.writeBoolean(parcel, obj.has_reviews)
        Serializer.writeBoolean(parcel, obj.tech_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_hd_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available_all)
        parcel.writeString(obj.hru ?: "")
        parcel.writeInt(obj.id)
        // Floats are written raw, so rating values survive the round trip exactly, unlike in
        // hashCode, where they are truncated.
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        parcel.writeString(obj.ivi_pseudo_release_date ?: "")
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeString(obj.ivi_release_date ?: "")
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.kind)
        parcel.writeFloat(obj.kp_rating)
        Serializer.writeArray(parcel, obj.localizations, DescriptorLocalization::class.java)
        Serializer.writeArray(parcel, obj.poster_originals, Image::class.java)
        Serializer.writeBoolean(parcel, obj.preorderable)
        Serializer.writeArray(parcel, obj.preview, Image::class.java)
        Serializer.write(parcel, obj.productOptions, ProductOptions::class.java)
        Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)
        Serializer.writeArray(parcel, obj.properties, Property::class.java)
        parcel.writeInt(obj.purchased_seasons_count)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        Serializer.writeIntArray(parcel, obj.replicas)
        Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java)
        // restrict and synopsisId are the two ints written with a 0 fallback; the other ints are
        // written as they are.
        parcel.writeInt(obj.restrict ?: 0)
        Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link ?: "")
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        parcel.writeString(obj.short_description ?: "")
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
        parcel.writeString(obj.synopsis ?: "")
        parcel.writeInt(obj.synopsisId ?: 0)
        Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java)
        parcel.writeString(obj.title ?: "")
        Serializer.writeArray(parcel, obj.title_image, Image::class.java)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.year)
        // This is the final value written, and read ends on the same property.
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Starts from create() and assigns primitives and strings directly; strings are immutable, so
     * sharing them does not let one copy change the other. The four int arrays get fresh copies
     * through Arrays.copyOf. Nested objects, object arrays and the two boxed ints go through
     * Copier with their class. Changing an element of result.genres therefore leaves source.genres
     * as it was.
     */
    override fun clone(source: DownloadableContent): DownloadableContent {
        val result = create()
        result.tech_3d_available = source.tech_3d_available
        result.tech_3d_available_all = source.tech_3d_available_all
        result.additional_data = Copier.cloneArray<AdditionalDataInfo>(source.additional_data, AdditionalDataInfo::class.java)
        result.allow_download = source.allow_download
        result.badgeName = source.badgeName
        // The null check keeps a null array null; otherwise a copy of the same length is made,
        // e.g. [3, 5] becomes a new [3, 5].
        result.categories = if (source.categories == null) null else Arrays.copyOf(source.categories, source.categories!!.size)
        result.content_paid_types = Copier.cloneArray<ContentPaidType>(source.content_paid_types, ContentPaidType::class.java)
        result.country = source.country
        result.description = source.description
        result.drmOnly = source.drmOnly
        result.duration = source.duration
        result.duration_minutes = source.duration_minutes
        result.tech_dv_available = source.tech_dv_available
        result.tech_dv_available_all = source.tech_dv_available_all
        result.episode_count = source.episode_count
        // Single nested objects are copied through Copier.cloneObject with their class rather than
        // by assigning the reference.
        result.extra_properties = Copier.cloneObject<ExtraProperties>(source.extra_properties, ExtraProperties::class.java)
        result.fake = source.fake
        result.tech_full_hd_available = source.tech_full_hd_available
        result.tech_full_hd_available_all = source.tech_full_hd_available_all
        result.genres = if (source.genres == null) null else Arrays.copyOf(source.genres, source.genres!!.size)
        result.tech_5_1_available = source.tech_5_1_available
        result.has_awards = source.has_awards
        result.has_creators = source.has_creators
        result.has_reviews = source.has_reviews
        result.tech_hd_available = source.tech_hd_available
        result.tech_hd_available_all = source.tech_hd_available_all
        result.tech_hdr_available = source.tech_hdr_available
        result.tech_hdr_available_all = source.tech_hdr_available_all
        result.tech_hdr_plus_available = source.tech_hdr_plus_available
        result.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        // hru, like the other strings, is assigned by reference because a String cannot change
        // after creation.
        result.hru = source.hru
        result.id = source.id
        result.imdb_rating = source.imdb_rating
        result.is_mobile_package_available = source.is_mobile_package_available
        result.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        result.ivi_rating_10 = source.ivi_rating_10
        result.ivi_release_date = source.ivi_release_date
        result.ivi_release_info = Copier.cloneObject<ReleaseInfo>(source.ivi_release_info, ReleaseInfo::class.java)
        result.kind = source.kind
        result.kp_rating = source.kp_rating
        result.localizations = Copier.cloneArray<DescriptorLocalization>(source.localizations, DescriptorLocalization::class.java)
        result.poster_originals = Copier.cloneArray<Image>(source.poster_originals, Image::class.java)
        result.preorderable = source.preorderable
        result.preview = Copier.cloneArray<Image>(source.preview, Image::class.java)
        result.productOptions = Copier.cloneObject<ProductOptions>(source.productOptions, ProductOptions::class.java)
        result.promo_images = Copier.cloneArray<PromoImage>(source.promo_images, PromoImage::class.java)
        result.properties = Copier.cloneArray<Property>(source.properties, Property::class.java)
        result.purchased_seasons_count = source.purchased_seasons_count
        result.rating = Copier.cloneObject<Rating>(source.rating, Rating::class.java)
        result.replicas = if (source.replicas == null) null else Arrays.copyOf(source.replicas, source.replicas!!.size)
        result.replicasProductOptions = Copier.cloneArray<ProductOptions>(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is passed with javaObjectType, which is java.lang.Integer, so Copier receives
        // the boxed class rather than the primitive int class.
        result.restrict = Copier.cloneObject<Int>(source.restrict, Int::class.javaObjectType)
        result.seasons = Copier.cloneArray<SeasonExtraInfo>(source.seasons, SeasonExtraInfo::class.java)
        result.share_link = source.share_link
        result.shields = Copier.cloneArray<ContentShield>(source.shields, ContentShield::class.java)
        result.short_description = source.short_description
        result.subscription_names = Copier.cloneArray<SubscriptionName>(source.subscription_names, SubscriptionName::class.java)
        result.subtitles = Copier.cloneArray<Subtitle>(source.subtitles, Subtitle::class.java)
        result.synopsis = source.synopsis
        // synopsisId gets the same boxed-class handling as restrict.
        result.synopsisId = Copier.cloneObject<Int>(source.synopsisId, Int::class.javaObjectType)
        result.thumb_originals = Copier.cloneArray<Image>(source.thumb_originals, Image::class.java)
        result.title = source.title
        result.title_image = Copier.cloneArray<Image>(source.title_image, Image::class.java)
        result.tech_uhd_available = source.tech_uhd_available
        result.tech_uhd_available_all = source.tech_uhd_available_all
        result.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        result.used_to_be_paid = source.used_to_be_paid
        result.year = source.year
        result.years = if (source.years == null) null else Arrays.copyOf(source.years, source.years!!.size)
        // result is a new instance, so comparing references with source gives false even where
        // equals returns true.
        return result
    }

    /**
     * Folds each listed property into one Int by multiplying by 31 and adding. A boolean adds 1231
     * for true and 1237 for false, the values java.lang.Boolean.hashCode uses. For example,
     * starting at 1, tech_3d_available true gives 31*1+1231 = 1262. Then tech_3d_available_all
     * false gives 31*1262+1237 = 40359. Int overflow wraps silently.
     */
    override fun hashCode(obj: DownloadableContent): Int {
        var result = 1
        result = 31 * result + if (obj.tech_3d_available) 1231 else 1237
        result = 31 * result + if (obj.tech_3d_available_all) 1231 else 1237
        // Arrays.hashCode combines the elements' hash codes and returns 0 for a null array. An
        // empty array gives 1, so null and empty hash differently.
        result = 31 * result + Arrays.hashCode(obj.additional_data)
        result = 31 * result + if (obj.allow_download) 1231 else 1237
        // Objects.hashCode returns 0 for null, and the hash of an empty string is also 0, so both
        // add 0 here; equals still tells them apart.
        result = 31 * result + Objects.hashCode(obj.badgeName)
        result = 31 * result + Arrays.hashCode(obj.categories)
        result = 31 * result + Arrays.hashCode(obj.content_paid_types)
        // Int properties add their own value, e.g. country 7 adds 7 after the multiply.
        result = 31 * result + obj.country
        result = 31 * result + Objects.hashCode(obj.description)
        result = 31 * result + if (obj.drmOnly) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.duration)
        result = 31 * result + obj.duration_minutes
        result = 31 * result + if (obj.tech_dv_available) 1231 else 1237
        result = 31 * result + if (obj.tech_dv_available_all) 1231 else 1237
        result = 31 * result + obj.episode_count
        result = 31 * result + Objects.hashCode(obj.extra_properties)
        result = 31 * result + if (obj.fake) 1231 else 1237
        result = 31 * result + if (obj.tech_full_hd_available) 1231 else 1237
        result = 31 * result + if (obj.tech_full_hd_available_all) 1231 else 1237
        result = 31 * result + Arrays.hashCode(obj.genres)
        result = 31 * result + if (obj.tech_5_1_available) 1231 else 1237
        result = 31 * result + if (obj.has_awards) 1231 else 1237
        result = 31 * result + if (obj.has_creators) 1231 else 1237
        result = 31 * result + if (obj.has_reviews) 1231 else 1237
        result = 31 * result + if (obj.tech_hd_available) 1231 else 1237
        result = 31 * result + if (obj.tech_hd_available_all) 1231 else 1237
        result = 31 * result + if (obj.tech_hdr_available) 1231 else 1237
        result = 31 * result + if (obj.tech_hdr_available_all) 1231 else 1237
        result = 31 * result + if (obj.tech_hdr_plus_available) 1231 else 1237
        result = 31 * result + if (obj.tech_hdr_plus_available_all) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.hru)
        result = 31 * result + obj.id
        // Floats are truncated by toInt, e.g. 8.6 adds 8. Values that are equal under equals
        // truncate to the same Int, so the hash stays consistent with equals.
        result = 31 * result + obj.imdb_rating.toInt()
        result = 31 * result + if (obj.is_mobile_package_available) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.ivi_pseudo_release_date)
        result = 31 * result + obj.ivi_rating_10.toInt()
        result = 31 * result + Objects.hashCode(obj.ivi_release_date)
        result = 31 * result + Objects.hashCode(obj.ivi_release_info)
        result = 31 * result + obj.kind
        result = 31 * result + obj.kp_rating.toInt()
        // Each element adds its own hashCode, so the result for these lists depends on how
        // DescriptorLocalization, Image and the other models define hashCode.
        result = 31 * result + Arrays.hashCode(obj.localizations)
        result = 31 * result + Arrays.hashCode(obj.poster_originals)
        result = 31 * result + if (obj.preorderable) 1231 else 1237
        result = 31 * result + Arrays.hashCode(obj.preview)
        result = 31 * result + Objects.hashCode(obj.productOptions)
        result = 31 * result + Arrays.hashCode(obj.promo_images)
        result = 31 * result + Arrays.hashCode(obj.properties)
        result = 31 * result + obj.purchased_seasons_count
        result = 31 * result + Objects.hashCode(obj.rating)
        result = 31 * result + Arrays.hashCode(obj.replicas)
        result = 31 * result + Arrays.hashCode(obj.replicasProductOptions)
        // restrict is hashed as an object, so a null adds 0 and a number adds its int value.
        result = 31 * result + Objects.hashCode(obj.restrict)
        result = 31 * result + Arrays.hashCode(obj.seasons)
        result = 31 * result + Objects.hashCode(obj.share_link)
        result = 31 * result + Arrays.hashCode(obj.shields)
        result = 31 * result + Objects.hashCode(obj.short_description)
        result = 31 * result + Arrays.hashCode(obj.subscription_names)
        result = 31 * result + Arrays.hashCode(obj.subtitles)
        result = 31 * result + Objects.hashCode(obj.synopsis)
        result = 31 * result + Objects.hashCode(obj.synopsisId)
        result = 31 * result + Arrays.hashCode(obj.thumb_originals)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + Arrays.hashCode(obj.title_image)
        result = 31 * result + if (obj.tech_uhd_available) 1231 else 1237
        result = 31 * result + if (obj.tech_uhd_available_all) 1231 else 1237
        result = 31 * result + if (obj.unavailable_on_current_subsite) 1231 else 1237
        result = 31 * result + if (obj.used_to_be_paid) 1231 else 1237
        result = 31 * result + obj.year
        result = 31 * result + Arrays.hashCode(obj.years)
        // Property order here changes only the number produced. A property added to equals must
        // also be added here so that equal objects keep equal hashes.
        return result
    }

    /**
     * Compares property by property, joined with && so it stops at the first difference.
     * Primitives use ==, and strings and nested objects use Objects.equals, where null equals only
     * null. Arrays use Arrays.equals, which checks lengths and then each element's equals and
     * treats two null arrays as equal. An empty string and a null are different values here.
     */
    override fun equals(obj1: DownloadableContent, obj2: DownloadableContent): Boolean {
        return obj1.tech_3d_available == obj2.tech_3d_available && obj1.tech_3d_available_all == obj2.tech_3d_available_all && Arrays.equals(obj1.additional_data, obj2.additional_data) && obj1.allow_download == obj2.allow_download && Objects.equals(obj1.badgeName, obj2.badgeName) && Arrays.equals(obj1.categories, obj2.categories) && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) && obj1.country == obj2.country && Objects.equals(obj1.description, obj2.description) && obj1.drmOnly == obj2.drmOnly && Objects.equals(obj1.duration, obj2.duration) && obj1.duration_minutes == obj2.duration_minutes && obj1.tech_dv_available == obj2.tech_dv_available && obj1.tech_dv_available_all == obj2.tech_dv_available_all && obj1.episode_count == obj2.episode_count && Objects.equals(obj1.extra_properties, obj2.extra_properties) && obj1.fake == obj2.fake && obj1.tech_full_hd_available == obj2.tech_full_hd_available && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all && Arrays.equals(obj1.genres, obj2.genres) && obj1.tech_5_1_available == obj2.tech_5_1_available && obj1.has_awards == obj2.has_awards && obj1.has_creators == obj2.has_creators && obj1.has_reviews == obj2.has_reviews && obj1.tech_hd_available == obj2.tech_hd_available && obj1.tech_hd_available_all == obj2.tech_hd_available_all && obj1.tech_hdr_available == obj2.tech_hdr_available && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all && Objects.equals(obj1.hru, obj2.hru) && obj1.id == obj2.id && obj1.imdb_rating == obj2.imdb_rating && obj1.is_mobile_package_available == obj2.is_mobile_package_available && Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date) && obj1.ivi_rating_10 == obj2.ivi_rating_10 && Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date) && Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) && obj1.kind == obj2.kind && obj1.kp_rating == obj2.kp_rating && Arrays.equals(obj1.localizations, obj2.localizations) && Arrays.equals(obj1.poster_originals, obj2.poster_originals) && obj1.preorderable == obj2.preorderable && Arrays.equals(obj1.preview, obj2.preview) && Objects.equals(obj1.productOptions, obj2.productOptions) && Arrays.equals(obj1.promo_images, obj2.promo_images) && Arrays.equals(obj1.properties, obj2.properties) && obj1.purchased_seasons_count == obj2.purchased_seasons_count && Objects.equals(obj1.rating, obj2.rating) && Arrays.equals(obj1.replicas, obj2.replicas) && Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions) && Objects.equals(obj1.restrict, obj2.restrict) && Arrays.equals(obj1.seasons, obj2.seasons) && Objects.equals(obj1.share_link, obj2.share_link) && Arrays.equals(obj1.shields, obj2.shields) && Objects.equals(obj1.short_description, obj2.short_description) && Arrays.equals(obj1.subscription_names, obj2.subscription_names) && Arrays.equals(obj1.subtitles, obj2.subtitles) && Objects.equals(obj1.synopsis, obj2.synopsis) && Objects.equals(obj1.synopsisId, obj2.synopsisId) && Arrays.equals(obj1.thumb_originals, obj2.thumb_originals) && Objects.equals(obj1.title, obj2.title) && Arrays.equals(obj1.title_image, obj2.title_image) && obj1.tech_uhd_available == obj2.tech_uhd_available && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite && obj1.used_to_be_paid == obj2.used_to_be_paid && obj1.year == obj2.year && Arrays.equals(obj1.years, obj2.years)
    }

    /**
     * Builds a single-line dump that starts with the class name and then lists name=value pairs in
     * the order write uses, closed by " }". Arrays go through contentToString so their elements
     * show, and a null array prints "null". Nullable strings and objects print "null" through
     * Kotlin's toString on a nullable receiver. The output starts like "{
     * _class_=ru.valvonex.models.content.DownloadableContent, tech_3d_available=true, ...".
     */
    override fun toString(obj: DownloadableContent): String {
        val sb = StringBuilder()
        // The class name is a literal string, so renaming or moving DownloadableContent does not
        // change this text.
        sb.append("{ _class_=ru.valvonex.models.content.DownloadableContent")
        sb.append(", tech_3d_available=").append(obj.tech_3d_available)
        sb.append(", tech_3d_available_all=").append(obj.tech_3d_available_all)
        // Elements print through their own toString, so this part of the text depends on
        // AdditionalDataInfo.
        sb.append(", additional_data=").append(obj.additional_data.contentToString())
        sb.append(", allow_download=").append(obj.allow_download)
        // Strings print raw and without quotes, so an empty badgeName appears as "badgeName=, "
        // with nothing after the equals sign.
        sb.append(", badgeName=").append(obj.badgeName.toString())
        sb.append(", categories=").append(obj.categories.contentToString())
        sb.append(", content_paid_types=").append(obj.content_paid_types.contentToString())
        sb.append(", country=").append(obj.country)
        sb.append(", description=").append(obj.description.toString())
        sb.append(", drmOnly=").append(obj.drmOnly)
        sb.append(", duration=").append(obj.duration.toString())
        sb.append(", duration_minutes=").append(obj.duration_minutes)
        sb.append(", tech_dv_available=").append(obj.tech_dv_available)
        sb.append(", tech_dv_available_all=").append(obj.tech_dv_available_all)
        sb.append(", episode_count=").append(obj.episode_count)
        sb.append(", extra_properties=").append(obj.extra_properties.toString())
        sb.append(", fake=").append(obj.fake)
        sb.append(", tech_full_hd_available=").append(obj.tech_full_hd_available)
        sb.append(", tech_full_hd_available_all=").append(obj.tech_full_hd_available_all)
        sb.append(", genres=").append(obj.genres.contentToString())
        sb.append(", tech_5_1_available=").append(obj.tech_5_1_available)
        sb.append(", has_awards=").append(obj.has_awards)
        sb.append(", has_creators=").append(obj.has_creators)
        sb.append(", has_reviews=").append(obj.has_reviews)
        sb.append(", tech_hd_available=").append(obj.tech_hd_available)
        sb.append(", tech_hd_available_all=").append(obj.tech_hd_available_all)
        sb.append(", tech_hdr_available=").append(obj.tech_hdr_available)
        sb.append(", tech_hdr_available_all=").append(obj.tech_hdr_available_all)
        sb.append(", tech_hdr_plus_available=").append(obj.tech_hdr_plus_available)
        sb.append(", tech_hdr_plus_available_all=").append(obj.tech_hdr_plus_available_all)
        sb.append(", hru=").append(obj.hru.toString())
        sb.append(", id=").append(obj.id)
        sb.append(", imdb_rating=").append(obj.imdb_rating)
        sb.append(", is_mobile_package_available=").append(obj.is_mobile_package_available)
        sb.append(", ivi_pseudo_release_date=").append(obj.ivi_pseudo_release_date.toString())
        sb.append(", ivi_rating_10=").append(obj.ivi_rating_10)
        sb.append(", ivi_release_date=").append(obj.ivi_release_date.toString())
        sb.append(", ivi_release_info=").append(obj.ivi_release_info.toString())
        sb.append(", kind=").append(obj.kind)
        sb.append(", kp_rating=").append(obj.kp_rating)
        sb.append(", localizations=").append(obj.localizations.contentToString())
        sb.append(", poster_originals=").append(obj.poster_originals.contentToString())
        sb.append(", preorderable=").append(obj.preorderable)
        sb.append(", preview=").append(obj.preview.contentToString())
        sb.append(", productOptions=").append(obj.productOptions.toString())
        sb.append(", promo_images=").append(obj.promo_images.contentToString())
        sb.append(", properties=").append(obj.properties.contentToString())
        sb.append(", purchased_seasons_count=").append(obj.purchased_seasons_count)
        sb.append(", rating=").append(obj.rating.toString())
        sb.append(", replicas=").append(obj.replicas.contentToString())
        sb.append(", replicasProductOptions=").append(obj.replicasProductOptions.contentToString())
        // restrict and synopsisId print either their number or "null".
        sb.append(", restrict=").append(obj.restrict.toString())
        sb.append(", seasons=").append(obj.seasons.contentToString())
        sb.append(", share_link=").append(obj.share_link.toString())
        sb.append(", shields=").append(obj.shields.contentToString())
        sb.append(", short_description=").append(obj.short_description.toString())
        sb.append(", subscription_names=").append(obj.subscription_names.contentToString())
        sb.append(", subtitles=").append(obj.subtitles.contentToString())
        sb.append(", synopsis=").append(obj.synopsis.toString())
        sb.append(", synopsisId=").append(obj.synopsisId.toString())
        sb.append(", thumb_originals=").append(obj.thumb_originals.contentToString())
        sb.append(", title=").append(obj.title.toString())
        sb.append(", title_image=").append(obj.title_image.contentToString())
        sb.append(", tech_uhd_available=").append(obj.tech_uhd_available)
        sb.append(", tech_uhd_available_all=").append(obj.tech_uhd_available_all)
        sb.append(", unavailable_on_current_subsite=").append(obj.unavailable_on_current_subsite)
        sb.append(", used_to_be_paid=").append(obj.used_to_be_paid)
        sb.append(", year=").append(obj.year)
        sb.append(", years=").append(obj.years.contentToString())
        // The closing " }" mirrors the opening "{ " so the dump reads as one brace-delimited
        // record.
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Returns the same fixed number on every call; it does not depend on any object or property.
     */
    override fun getCurrentVersion(): Int {
            return -21988139
        }
}

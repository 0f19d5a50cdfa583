/*
 * Maps UserlistContent objects between three forms: a streamed JSON object, a sequential binary
 * Parcel and in-memory copies. It also supplies equals, hashCode and toString over the same
 * fields. JSON input arrives one field name at a time through read(fieldName, ...), which
 * dispatches on the key, so key order does not matter. Parcel input and output instead depend on
 * write and read(obj, parcel) visiting the fields in one fixed sequence, so the two methods must
 * always change together. Both read paths intern string fields and turn a missing or null string
 * into an empty one.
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
import ru.valvonex.models.Property
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.Compilation
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.content.UserlistContent
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no state of its own, so one instance can serve any number of UserlistContent values, and
 * every method works only on the objects passed in. The parcel read, write, equals, hashCode,
 * clone and toString all walk the fields in the same sequence, which makes them easy to check
 * against each other when a field is added or removed.
 */
class UserlistContentObjectMap : ObjectMap<UserlistContent> {
    /**
     * Returns a blank object holding whatever defaults the UserlistContent constructor sets; clone
     * starts from this object and overwrites each field it copies.
     */
    override fun create(): UserlistContent = UserlistContent()

    /**
     * Every slot of the returned array starts as null, and a size of 0 gives a valid empty array.
     */
    override fun createArray(size: Int): Array<UserlistContent?> = arrayOfNulls(size)

    /**
     * Returns a fixed constant rather than a value computed from the fields, so editing the parcel
     * layout below does not change this number on its own.
     */
    override fun getCurrentVersion(): Int = -2140672289

    /**
     * Handles one JSON field whose name the caller has already taken from the stream, reading the
     * field's value from json. Returns true when the name is a known key and false for any other
     * name, leaving obj untouched in that case. Several keys differ from the property they fill:
     * thumbs goes to thumb_originals, posters to poster_originals, has_5_1 to tech_5_1_available,
     * the hdr10 keys to the tech_hdr fields and the fullhd keys to the tech_full_hd fields.
     */
    override fun read(fieldName: String, obj: UserlistContent, json: JsonParser, node: JsonNode?): Boolean {
        // Matching is exact and case sensitive, so a key such as Title or synopsisId falls through
        // to else; synopsis_id is the spelling that fills synopsisId. String keys take
        // valueAsString, intern it and store an empty string when it is null, as it is for a JSON
        // null. Numbers and booleans go through the JacksonJsoner tryParse helpers, and nested
        // objects or arrays go through readObject or readArray, which also receive the optional
        // node.
        when (fieldName) {
            "compilation_title" -> obj.compilation_title = json.valueAsString?.intern().orEmpty()
            "compilation" -> obj.compilation = JacksonJsoner.readObject(json, node, Compilation::class.java)
            "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "duration" -> obj.duration = json.valueAsString?.intern().orEmpty()
            "share_link" -> obj.share_link = json.valueAsString?.intern().orEmpty()
            "description" -> obj.description = json.valueAsString?.intern().orEmpty()
            "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, node, ExtraProperties::class.java)
            "ivi_release_date" -> obj.ivi_release_date = json.valueAsString?.intern().orEmpty()
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "is_virtual_season" -> obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
            "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, node, SubscriptionName::class.java)
            "productOptions" -> obj.productOptions = JacksonJsoner.readObject(json, node, ProductOptions::class.java)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "hd_available" -> obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            "uhd_available" -> obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            "rating" -> obj.rating = JacksonJsoner.readObject(json, node, Rating::class.java)
            "properties" -> obj.properties = JacksonJsoner.readArray(json, node, Property::class.java)
            "dv_available_all" -> obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "season_title" -> obj.season_title = json.valueAsString?.intern().orEmpty()
            "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString?.intern().orEmpty()
            "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "posters" -> obj.poster_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "restrict" -> obj.restrict = JacksonJsoner.tryParseInteger(json)
            "preview" -> obj.preview = JacksonJsoner.readArray(json, node, Image::class.java)
            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            "is_mobile_package_available" -> obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            "short_description" -> obj.short_description = json.valueAsString?.intern().orEmpty()
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "additional_data" -> obj.additional_data = JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java)
            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            "purchased_seasons_count" -> obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "hru" -> obj.hru = json.valueAsString?.intern().orEmpty()
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern().orEmpty()
            "years" -> obj.years = JacksonJsoner.readIntArray(json)
            "synopsis_id" -> obj.synopsisId = JacksonJsoner.tryParseInteger(json)
            "replicasProductOptions" -> obj.replicasProductOptions = JacksonJsoner.readArray(json, node, ProductOptions::class.java)
            "promo_images" -> obj.promo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
            "duration_minutes" -> obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            "dv_available" -> obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
            "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, node, Subtitle::class.java)
            "localizations" -> obj.localizations = JacksonJsoner.readArray(json, node, DescriptorLocalization::class.java)
            "has_5_1" -> obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
            "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "3d_available" -> obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
            "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "title_image" -> obj.title_image = JacksonJsoner.readArray(json, node, Image::class.java)
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "fullhd_available_all" -> obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "badge_name" -> obj.badgeName = json.valueAsString?.intern().orEmpty()
            "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "synopsis" -> obj.synopsis = json.valueAsString?.intern().orEmpty()
            "seasons" -> obj.seasons = JacksonJsoner.readArray(json, node, SeasonExtraInfo::class.java)
            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "shields" -> obj.shields = JacksonJsoner.readArray(json, node, ContentShield::class.java)
            else -> return false
        }
        // Reached only after a branch above matched, because the else branch returns false first.
        // A key that appears twice in one JSON object is simply assigned again, so the later value
        // wins.
        return true
    }

    /**
     * Restores every field from the parcel in exactly the order write stores them. The stream
     * carries no field names, so reading one field out of place shifts every later value onto the
     * wrong field or the wrong type. Strings come back interned, and a null string from the parcel
     * becomes an empty string.
     */
    override fun read(obj: UserlistContent, parcel: Parcel) {
        // The sequence follows the alphabetical order of the JSON keys, which is why the fields
        // read from 3d_available come first and thumb_originals sits next to title. Booleans go
        // through Serializer.readBoolean, paired with Serializer.writeBoolean at the same step in
        // write.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        // Object arrays are read with their element class, and that class must match the one write
        // passes at the same position.
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // write stores an empty string in place of a null badgeName, so after a round trip this
        // field holds an empty string and is never null; every string field below behaves the same
        // way.
        obj.badgeName = parcel.readString()?.intern().orEmpty()
        obj.categories = Serializer.readIntArray(parcel)
        // Single nested objects use Serializer.read with their class, mirroring Serializer.write
        // at the same step of write.
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        obj.compilation_title = parcel.readString()?.intern().orEmpty()
        // Enum arrays have their own Serializer pair, readEnumArray here and writeEnumArray in
        // write.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // Plain Int fields are read directly with readInt and pair with writeInt in write.
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern().orEmpty()
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern().orEmpty()
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode = parcel.readInt()
        obj.episode_count = parcel.readInt()
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available_all = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        // tech_5_1_available comes between genres and has_awards because its JSON key, has_5_1,
        // sorts there; the property name alone would not suggest this position.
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
        obj.hru = parcel.readString()?.intern().orEmpty()
        obj.id = parcel.readInt()
        // Float fields use readFloat and pair with writeFloat at the same step of write.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.isVirtualSeason = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern().orEmpty()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern().orEmpty()
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        obj.localizations = Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.poster_originals = Serializer.readArray(parcel, Image::class.java)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.preview = Serializer.readArray(parcel, Image::class.java)
        obj.productOptions = Serializer.read(parcel, ProductOptions::class.java)
        obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.properties = Serializer.readArray(parcel, Property::class.java)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = Serializer.read(parcel, Rating::class.java)
        // IntArray fields use Serializer.readIntArray, the counterpart of
        // Serializer.writeIntArray.
        obj.replicas = Serializer.readIntArray(parcel)
        obj.replicasProductOptions = Serializer.readArray(parcel, ProductOptions::class.java)
        // restrict is stored as a plain int. An object written while restrict was null therefore
        // comes back with 0 here, the same value a real 0 would give.
        obj.restrict = parcel.readInt()
        obj.season = parcel.readInt()
        obj.season_title = parcel.readString()?.intern().orEmpty()
        obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern().orEmpty()
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.short_description = parcel.readString()?.intern().orEmpty()
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
        obj.synopsis = parcel.readString()?.intern().orEmpty()
        // synopsisId follows the same rule as restrict: write turns null into 0, so after a round
        // trip it reads as 0.
        obj.synopsisId = parcel.readInt()
        obj.thumb_originals = Serializer.readArray(parcel, Image::class.java)
        obj.title = parcel.readString()?.intern().orEmpty()
        obj.title_image = Serializer.readArray(parcel, Image::class.java)
        obj.tech_uhd_available = Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
        obj.watch_time = parcel.readInt()
        obj.year = parcel.readInt()
        // years is the last value in the stream and write also ends with it, so a new field must
        // be inserted at the same position in both methods.
        obj.years = Serializer.readIntArray(parcel)

    }

    /**
     * Writes the fields in the order read(obj, parcel) expects. A null string is written as an
     * empty string and a null nullable Int as 0, so the stream holds no nulls for those fields.
     * Arrays and nested objects are handed to Serializer together with their class.
     */
    override fun write(obj: UserlistContent, parcel: Parcel) {
        // Booleans go through Serializer.writeBoolean so that their encoding matches what
        // Serializer.readBoolean expects.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        // Object arrays are passed with their element class, the same class read(obj, parcel) uses
        // for this position.
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // String() is an empty string, so a null badgeName is written as empty and the parcel
        // never receives a null here; every string field below uses the same fallback.
        parcel.writeString(obj.badgeName ?: String())
        Serializer.writeIntArray(parcel, obj.categories)
        // A single nested object goes to Serializer.write with its class; read restores it with
        // Serializer.read and the same class.
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        parcel.writeString(obj.compilation_title ?: String())
        // Enum arrays use writeEnumArray, paired with readEnumArray on the read side.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        // country is a non-null Int, so it is written directly with no fallback.
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description ?: String())
        Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration ?: String())
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode)
        parcel.writeInt(obj.episode_count)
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
        parcel.writeString(obj.hru ?: String())
        parcel.writeInt(obj.id)
        // Float fields are written with writeFloat at the same step where read calls readFloat.
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        Serializer.writeBoolean(parcel, obj.isVirtualSeason)
        parcel.writeString(obj.ivi_pseudo_release_date ?: String())
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeString(obj.ivi_release_date ?: String())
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
        // restrict is nullable. toInt() unboxes a present value and ?: 0 covers null, so restrict
        // = 5 writes 5 while restrict = null writes 0, and the reader sees only the 0.
        parcel.writeInt(obj.restrict?.toInt() ?: 0)
        parcel.writeInt(obj.season)
        parcel.writeString(obj.season_title ?: String())
        Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link ?: String())
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        parcel.writeString(obj.short_description ?: String())
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
        parcel.writeString(obj.synopsis ?: String())
        // Same null-to-0 rule as restrict: synopsisId = null is written as 0.
        parcel.writeInt(obj.synopsisId?.toInt() ?: 0)
        Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java)
        parcel.writeString(obj.title ?: String())
        Serializer.writeArray(parcel, obj.title_image, Image::class.java)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.watch_time)
        parcel.writeInt(obj.year)
        // years is the final value; read stops after years, so nothing follows it in the stream.
        Serializer.writeIntArray(parcel, obj.years)

    }

    /**
     * Compares two objects field by field and stops at the first difference because of &&.
     * Primitive fields use ==, nullable single values use Objects.equals, which treats two nulls
     * as equal, and arrays use Arrays.equals, which compares lengths and then elements with their
     * own equals instead of by array identity. Float ratings compare with ==, so two NaN values
     * are unequal while 0.0 and -0.0 count as equal. The same fields feed hashCode, which keeps
     * the two consistent.
     */
    override fun equals(obj1: UserlistContent, obj2: UserlistContent): Boolean = obj1.tech_3d_available == obj2.tech_3d_available && obj1.tech_3d_available_all == obj2.tech_3d_available_all && Arrays.equals(obj1.additional_data, obj2.additional_data) && obj1.allow_download == obj2.allow_download && Objects.equals(obj1.badgeName, obj2.badgeName) && Arrays.equals(obj1.categories, obj2.categories) && Objects.equals(obj1.compilation, obj2.compilation) && Objects.equals(obj1.compilation_title, obj2.compilation_title) && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) && obj1.country == obj2.country && Objects.equals(obj1.description, obj2.description) && obj1.drmOnly == obj2.drmOnly && Objects.equals(obj1.duration, obj2.duration) && obj1.duration_minutes == obj2.duration_minutes && obj1.tech_dv_available == obj2.tech_dv_available && obj1.tech_dv_available_all == obj2.tech_dv_available_all && obj1.episode == obj2.episode && obj1.episode_count == obj2.episode_count && Objects.equals(obj1.extra_properties, obj2.extra_properties) && obj1.fake == obj2.fake && obj1.tech_full_hd_available == obj2.tech_full_hd_available && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all && Arrays.equals(obj1.genres, obj2.genres) && obj1.tech_5_1_available == obj2.tech_5_1_available && obj1.has_awards == obj2.has_awards && obj1.has_creators == obj2.has_creators && obj1.has_reviews == obj2.has_reviews && obj1.tech_hd_available == obj2.tech_hd_available && obj1.tech_hd_available_all == obj2.tech_hd_available_all && obj1.tech_hdr_available == obj2.tech_hdr_available && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all && Objects.equals(obj1.hru, obj2.hru) && obj1.id == obj2.id && obj1.imdb_rating == obj2.imdb_rating && obj1.is_mobile_package_available == obj2.is_mobile_package_available && obj1.isVirtualSeason == obj2.isVirtualSeason && Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date) && obj1.ivi_rating_10 == obj2.ivi_rating_10 && Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date) && Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) && obj1.kind == obj2.kind && obj1.kp_rating == obj2.kp_rating && Arrays.equals(obj1.localizations, obj2.localizations) && Arrays.equals(obj1.poster_originals, obj2.poster_originals) && obj1.preorderable == obj2.preorderable && Arrays.equals(obj1.preview, obj2.preview) && Objects.equals(obj1.productOptions, obj2.productOptions) && Arrays.equals(obj1.promo_images, obj2.promo_images) && Arrays.equals(obj1.properties, obj2.properties) && obj1.purchased_seasons_count == obj2.purchased_seasons_count && Objects.equals(obj1.rating, obj2.rating) && Arrays.equals(obj1.replicas, obj2.replicas) && Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions) && Objects.equals(obj1.restrict, obj2.restrict) && obj1.season == obj2.season && Objects.equals(obj1.season_title, obj2.season_title) && Arrays.equals(obj1.seasons, obj2.seasons) && Objects.equals(obj1.share_link, obj2.share_link) && Arrays.equals(obj1.shields, obj2.shields) && Objects.equals(obj1.short_description, obj2.short_description) && Arrays.equals(obj1.subscription_names, obj2.subscription_names) && Arrays.equals(obj1.subtitles, obj2.subtitles) && Objects.equals(obj1.synopsis, obj2.synopsis) && Objects.equals(obj1.synopsisId, obj2.synopsisId) && Arrays.equals(obj1.thumb_originals, obj2.thumb_originals) && Objects.equals(obj1.title, obj2.title) && Arrays.equals(obj1.title_image, obj2.title_image) && obj1.tech_uhd_available == obj2.tech_uhd_available && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite && obj1.used_to_be_paid == obj2.used_to_be_paid && obj1.watch_time == obj2.watch_time && obj1.year == obj2.year && Arrays.equals(obj1.years, obj2.years)

    /**
     * Folds every field into one Int using the usual multiplier of 31, in the same field order as
     * equals, so objects that equals calls equal get the same hash. Booleans add 1231 for true and
     * 1237 for false, and Int arithmetic wraps silently on overflow. Worked start: 31 + 1231 for
     * tech_3d_available = true gives 1262, then 1262 * 31 + 1237 for tech_3d_available_all = false
     * gives 40359. Float ratings are truncated with toInt, so 7.2 and 7.9 both add 7.
     */
    override fun hashCode(obj: UserlistContent): Int = (((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((31 + (if (obj.tech_3d_available) 1231 else 1237)) * 31 + (if (obj.tech_3d_available_all) 1231 else 1237)) * 31 + Arrays.hashCode(obj.additional_data)) * 31 + (if (obj.allow_download) 1231 else 1237)) * 31 + Objects.hashCode(obj.badgeName)) * 31 + Arrays.hashCode(obj.categories)) * 31 + Objects.hashCode(obj.compilation)) * 31 + Objects.hashCode(obj.compilation_title)) * 31 + Arrays.hashCode(obj.content_paid_types)) * 31 + obj.country) * 31 + Objects.hashCode(obj.description)) * 31 + (if (obj.drmOnly) 1231 else 1237)) * 31 + Objects.hashCode(obj.duration)) * 31 + obj.duration_minutes) * 31 + (if (obj.tech_dv_available) 1231 else 1237)) * 31 + (if (obj.tech_dv_available_all) 1231 else 1237)) * 31 + obj.episode) * 31 + obj.episode_count) * 31 + Objects.hashCode(obj.extra_properties)) * 31 + (if (obj.fake) 1231 else 1237)) * 31 + (if (obj.tech_full_hd_available) 1231 else 1237)) * 31 + (if (obj.tech_full_hd_available_all) 1231 else 1237)) * 31 + Arrays.hashCode(obj.genres)) * 31 + (if (obj.tech_5_1_available) 1231 else 1237)) * 31 + (if (obj.has_awards) 1231 else 1237)) * 31 + (if (obj.has_creators) 1231 else 1237)) * 31 + (if (obj.has_reviews) 1231 else 1237)) * 31 + (if (obj.tech_hd_available) 1231 else 1237)) * 31 + (if (obj.tech_hd_available_all) 1231 else 1237)) * 31 + (if (obj.tech_hdr_available) 1231 else 1237)) * 31 + (if (obj.tech_hdr_available_all) 1231 else 1237)) * 31 + (if (obj.tech_hdr_plus_available) 1231 else 1237)) * 31 + (if (obj.tech_hdr_plus_available_all) 1231 else 1237)) * 31 + Objects.hashCode(obj.hru)) * 31 + obj.id) * 31 + obj.imdb_rating.toInt()) * 31 + (if (obj.is_mobile_package_available) 1231 else 1237)) * 31 + (if (obj.isVirtualSeason) 1231 else 1237)) * 31 + Objects.hashCode(obj.ivi_pseudo_release_date)) * 31 + obj.ivi_rating_10.toInt()) * 31 + Objects.hashCode(obj.ivi_release_date)) * 31 + Objects.hashCode(obj.ivi_release_info)) * 31 + obj.kind) * 31 + obj.kp_rating.toInt()) * 31 + Arrays.hashCode(obj.localizations)) * 31 + Arrays.hashCode(obj.poster_originals)) * 31 + (if (obj.preorderable) 1231 else 1237)) * 31 + Arrays.hashCode(obj.preview)) * 31 + Objects.hashCode(obj.productOptions)) * 31 + Arrays.hashCode(obj.promo_images)) * 31 + Arrays.hashCode(obj.properties)) * 31 + obj.purchased_seasons_count) * 31 + Objects.hashCode(obj.rating)) * 31 + Arrays.hashCode(obj.replicas)) * 31 + Arrays.hashCode(obj.replicasProductOptions)) * 31 + Objects.hashCode(obj.restrict)) * 31 + obj.season) * 31 + Objects.hashCode(obj.season_title)) * 31 + Arrays.hashCode(obj.seasons)) * 31 + Objects.hashCode(obj.share_link)) * 31 + Arrays.hashCode(obj.shields)) * 31 + Objects.hashCode(obj.short_description)) * 31 + Arrays.hashCode(obj.subscription_names)) * 31 + Arrays.hashCode(obj.subtitles)) * 31 + Objects.hashCode(obj.synopsis)) * 31 + Objects.hashCode(obj.synopsisId)) * 31 + Arrays.hashCode(obj.thumb_originals)) * 31 + Objects.hashCode(obj.title)) * 31 + Arrays.hashCode(obj.title_image)) * 31 + (if (obj.tech_uhd_available) 1231 else 1237)) * 31 + (if (obj.tech_uhd_available_all) 1231 else 1237)) * 31 + (if (obj.unavailable_on_current_subsite) 1231 else 1237)) * 31 + (if (obj.used_to_be_paid) 1231 else 1237)) * 31 + obj.watch_time) * 31 + obj.year) * 31 + Arrays.hashCode(obj.years)

    /**
     * Builds a separate UserlistContent from source through create and then copies each field.
     * Primitives and strings are assigned directly. IntArray fields get new arrays from
     * Arrays.copyOf. Nested objects and object arrays go through Copier with their class, and a
     * null IntArray in the source stays null.
     */
    override fun clone(source: UserlistContent): UserlistContent {
        // Every assignment below replaces the default that create left in result.
        val result = create()

        // Booleans, Ints and Floats are values, so plain assignment leaves result fully
        // independent of source for these fields.
        result.tech_3d_available = source.tech_3d_available
        result.tech_3d_available_all = source.tech_3d_available_all
        // Object arrays are passed to Copier.cloneArray with their element class; how deep that
        // copy goes depends on Copier.
        result.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        result.allow_download = source.allow_download
        // Strings are shared rather than copied; they are immutable, so sharing them lets no
        // change pass between the two objects.
        result.badgeName = source.badgeName
        // let runs only on a non-null array, so a null categories stays null. Otherwise
        // Arrays.copyOf with the same length returns a new array holding the same ints, and later
        // edits to result.categories leave source unchanged.
        result.categories = source.categories?.let { Arrays.copyOf(it, source.categories!!.size) }
        // Single nested objects go through Copier.cloneObject with their class, like
        // extra_properties, rating and productOptions below.
        result.compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        result.compilation_title = source.compilation_title
        // The enum array is also passed to Copier.cloneArray, using the enum class as the element
        // type.
        result.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        result.country = source.country
        result.description = source.description
        result.drmOnly = source.drmOnly
        result.duration = source.duration
        result.duration_minutes = source.duration_minutes
        result.tech_dv_available = source.tech_dv_available
        result.tech_dv_available_all = source.tech_dv_available_all
        result.episode = source.episode
        result.episode_count = source.episode_count
        result.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        result.fake = source.fake
        result.tech_full_hd_available = source.tech_full_hd_available
        result.tech_full_hd_available_all = source.tech_full_hd_available_all
        // genres is copied the same way as categories: null stays null, otherwise a same-length
        // copy is made.
        result.genres = source.genres?.let { Arrays.copyOf(it, source.genres!!.size) }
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
        result.hru = source.hru
        result.id = source.id
        result.imdb_rating = source.imdb_rating
        result.is_mobile_package_available = source.is_mobile_package_available
        result.isVirtualSeason = source.isVirtualSeason
        result.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        result.ivi_rating_10 = source.ivi_rating_10
        result.ivi_release_date = source.ivi_release_date
        result.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        result.kind = source.kind
        result.kp_rating = source.kp_rating
        result.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        result.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        result.preorderable = source.preorderable
        result.preview = Copier.cloneArray(source.preview, Image::class.java)
        result.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        result.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        result.properties = Copier.cloneArray(source.properties, Property::class.java)
        result.purchased_seasons_count = source.purchased_seasons_count
        result.rating = Copier.cloneObject(source.rating, Rating::class.java)
        // replicas is copied with the same null check and same-length copy as categories.
        result.replicas = source.replicas?.let { Arrays.copyOf(it, source.replicas!!.size) }
        result.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is a nullable boxed Int, so Copier.cloneObject receives
        // Int::class.javaObjectType, which is java.lang.Integer, rather than the primitive int
        // class.
        result.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        result.season = source.season
        result.season_title = source.season_title
        result.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        result.share_link = source.share_link
        result.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        result.short_description = source.short_description
        result.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        result.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        result.synopsis = source.synopsis
        // synopsisId is boxed like restrict and goes through Copier.cloneObject with the Integer
        // class.
        result.synopsisId = Copier.cloneObject(source.synopsisId, Int::class.javaObjectType)
        result.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        result.title = source.title
        result.title_image = Copier.cloneArray(source.title_image, Image::class.java)
        result.tech_uhd_available = source.tech_uhd_available
        result.tech_uhd_available_all = source.tech_uhd_available_all
        result.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        result.used_to_be_paid = source.used_to_be_paid
        result.watch_time = source.watch_time
        result.year = source.year
        // years is the last IntArray and gets the same null check and same-length copy as
        // categories.
        result.years = source.years?.let { Arrays.copyOf(it, source.years!!.size) }

        // Returns the new object; no step above modifies source.
        return result
    }

    /**
     * Renders every field as name=value in the same order as equals, starting with a _class_ entry
     * that names the model class. Arrays print through Arrays.toString and nullable single values
     * through Objects.toString, so a null prints as the text null instead of throwing; for
     * example, an empty genres array prints as [] and a null one as null.
     */
    override fun toString(obj: UserlistContent): String = "{ _class_=ru.valvonex.models.content.UserlistContent, tech_3d_available=${obj.tech_3d_available}, tech_3d_available_all=${obj.tech_3d_available_all}, additional_data=${Arrays.toString(obj.additional_data)}, allow_download=${obj.allow_download}, badgeName=${Objects.toString(obj.badgeName)}, categories=${Arrays.toString(obj.categories)}, compilation=${Objects.toString(obj.compilation)}, compilation_title=${Objects.toString(obj.compilation_title)}, content_paid_types=${Arrays.toString(obj.content_paid_types)}, country=${obj.country}, description=${Objects.toString(obj.description)}, drmOnly=${obj.drmOnly}, duration=${Objects.toString(obj.duration)}, duration_minutes=${obj.duration_minutes}, tech_dv_available=${obj.tech_dv_available}, tech_dv_available_all=${obj.tech_dv_available_all}, episode=${obj.episode}, episode_count=${obj.episode_count}, extra_properties=${Objects.toString(obj.extra_properties)}, fake=${obj.fake}, tech_full_hd_available=${obj.tech_full_hd_available}, tech_full_hd_available_all=${obj.tech_full_hd_available_all}, genres=${Arrays.toString(obj.genres)}, tech_5_1_available=${obj.tech_5_1_available}, has_awards=${obj.has_awards}, has_creators=${obj.has_creators}, has_reviews=${obj.has_reviews}, tech_hd_available=${obj.tech_hd_available}, tech_hd_available_all=${obj.tech_hd_available_all}, tech_hdr_available=${obj.tech_hdr_available}, tech_hdr_available_all=${obj.tech_hdr_available_all}, tech_hdr_plus_available=${obj.tech_hdr_plus_available}, tech_hdr_plus_available_all=${obj.tech_hdr_plus_available_all}, hru=${Objects.toString(obj.hru)}, id=${obj.id}, imdb_rating=${obj.imdb_rating}, is_mobile_package_available=${obj.is_mobile_package_available}, isVirtualSeason=${obj.isVirtualSeason}, ivi_pseudo_release_date=${Objects.toString(obj.ivi_pseudo_release_date)}, ivi_rating_10=${obj.ivi_rating_10}, ivi_release_date=${Objects.toString(obj.ivi_release_date)}, ivi_release_info=${Objects.toString(obj.ivi_release_info)}, kind=${obj.kind}, kp_rating=${obj.kp_rating}, localizations=${Arrays.toString(obj.localizations)}, poster_originals=${Arrays.toString(obj.poster_originals)}, preorderable=${obj.preorderable}, preview=${Arrays.toString(obj.preview)}, productOptions=${Objects.toString(obj.productOptions)}, promo_images=${Arrays.toString(obj.promo_images)}, properties=${Arrays.toString(obj.properties)}, purchased_seasons_count=${obj.purchased_seasons_count}, rating=${Objects.toString(obj.rating)}, replicas=${Arrays.toString(obj.replicas)}, replicasProductOptions=${Arrays.toString(obj.replicasProductOptions)}, restrict=${Objects.toString(obj.restrict)}, season=${obj.season}, season_title=${Objects.toString(obj.season_title)}, seasons=${Arrays.toString(obj.seasons)}, share_link=${Objects.toString(obj.share_link)}, shields=${Arrays.toString(obj.shields)}, short_description=${Objects.toString(obj.short_description)}, subscription_names=${Arrays.toString(obj.subscription_names)}, subtitles=${Arrays.toString(obj.subtitles)}, synopsis=${Objects.toString(obj.synopsis)}, synopsisId=${Objects.toString(obj.synopsisId)}, thumb_originals=${Arrays.toString(obj.thumb_originals)}, title=${Objects.toString(obj.title)}, title_image=${Arrays.toString(obj.title_image)}, tech_uhd_available=${obj.tech_uhd_available}, tech_uhd_available_all=${obj.tech_uhd_available_all}, unavailable_on_current_subsite=${obj.unavailable_on_current_subsite}, used_to_be_paid=${obj.used_to_be_paid}, watch_time=${obj.watch_time}, year=${obj.year}, years=${Arrays.toString(obj.years)} }"
}

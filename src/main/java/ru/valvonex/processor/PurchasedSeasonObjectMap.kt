/*
 * Converts PurchasedSeason objects to and from JSON and a Parcel form, copies them, and gives them
 * equality, hashing and text output based on their values. The JSON reader sends each incoming key
 * to one property setter and reports whether it knew the key. The Parcel reader and writer move
 * every property in one fixed sequence, and both must use that same sequence. clone starts from
 * create and copies each property. hashCode, equals and toString walk the same property set, so a
 * property added in one method needs matching lines in all the others.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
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
import ru.valvonex.models.content.CompilationContent
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.PurchasedSeason
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no state of its own; every method works only on the PurchasedSeason instances passed in,
 * so one instance of this map can serve any number of objects.
 */
class PurchasedSeasonObjectMap : ObjectMap<PurchasedSeason> {

    /**
     * Returns a new instance with whatever defaults PurchasedSeason's constructor sets; clone also
     * starts from this, so properties that clone does not assign keep those defaults.
     */
    override fun create() = PurchasedSeason()

    /**
     * Builds an array of the requested length with every slot null, for callers that fill it
     * element by element; a size of 0 gives an empty array.
     */
    override fun createArray(size: Int) = arrayOfNulls<PurchasedSeason>(size)

    /**
     * Handles one JSON field per call: the caller has already read the key into fieldName, and
     * json is positioned on its value. Returns true when the key is known and its value was stored
     * into obj, and false when the key is not handled here, so the caller can deal with that field
     * itself. node is passed only to the readObject and readArray helpers; scalar values are taken
     * straight from the parser.
     */
    override fun read(fieldName: String, obj: PurchasedSeason, json: JsonParser, node: JsonNode?): Boolean {
        // Keys are matched by exact, case-sensitive text, and several differ from the property
        // they fill: for example "thumbs" sets thumb_originals, "posters" sets poster_originals,
        // "hdr10_available" sets tech_hdr_available and "has_5_1" sets tech_5_1_available. For
        // string fields, Jackson's valueAsString gives null for a JSON null. orEmpty then turns
        // that null into an empty string, and intern makes equal texts across many parsed objects
        // share one String instance. A key that appears twice in the same JSON object simply
        // overwrites the earlier value.
        when (fieldName) {
            "compilation" -> obj.compilation = JacksonJsoner.readObject(json, node, CompilationContent::class.java)
            "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "duration" -> obj.duration = json.valueAsString.orEmpty().intern()
            "share_link" -> obj.share_link = json.valueAsString.orEmpty().intern()
            "description" -> obj.description = json.valueAsString.orEmpty().intern()
            "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, node, ExtraProperties::class.java)
            "ivi_release_date" -> obj.ivi_release_date = json.valueAsString.orEmpty().intern()
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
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
            "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString.orEmpty().intern()
            "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "posters" -> obj.poster_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "restrict" -> obj.restrict = JacksonJsoner.tryParseInteger(json)
            "preview" -> obj.preview = JacksonJsoner.readArray(json, node, Image::class.java)
            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            "is_mobile_package_available" -> obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            "short_description" -> obj.short_description = json.valueAsString.orEmpty().intern()
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "additional_data" -> obj.additional_data = JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java)
            "purchased_seasons_count" -> obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "hru" -> obj.hru = json.valueAsString.orEmpty().intern()
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString.orEmpty().intern()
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
            "badge_name" -> obj.badgeName = json.valueAsString.orEmpty().intern()
            "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "synopsis" -> obj.synopsis = json.valueAsString.orEmpty().intern()
            "seasons" -> obj.seasons = JacksonJsoner.readArray(json, node, SeasonExtraInfo::class.java)
            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "shields" -> obj.shields = JacksonJsoner.readArray(json, node, ContentShield::class.java)
            else -> return false
        }
        // Reached only after one of the named branches assigned a value; unknown keys already
        // returned false from the else branch above.
        return true
    }

    /**
     * Restores an object from a Parcel by reading properties in exactly the sequence write emits
     * them. Each call consumes a fixed pattern of reads, so any mismatch in order or type with
     * write shifts every later value and scrambles the rest of the object. The sequence follows
     * the JSON key names in alphabetical order (the "3d" flags come first and "years" comes last),
     * which helps locate where a property sits when both methods are edited together.
     */
    override fun read(obj: PurchasedSeason, parcel: Parcel) {
        // The first value on the wire; write begins with the same property, using the matching
        // writeBoolean.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        // Object arrays go through Serializer with the element class, so the element type here
        // must match the one write uses for the same slot.
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // Strings come back as empty text rather than null, because write stores a null as an
        // empty string; interning shares identical values across restored objects the same way the
        // JSON reader does.
        obj.badgeName = parcel.readString().orEmpty().intern()
        obj.categories = Serializer.readIntArray(parcel)
        // A nested object is read by class through Serializer; write uses the same class at the
        // same position.
        obj.compilation = Serializer.read(parcel, CompilationContent::class.java)
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // Plain ints are read raw with no marker, so this slot must be an int on the write side
        // too.
        obj.country = parcel.readInt()
        obj.description = parcel.readString().orEmpty().intern()
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString().orEmpty().intern()
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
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
        obj.hru = parcel.readString().orEmpty().intern()
        obj.id = parcel.readInt()
        // Floats are read raw; the three ratings (imdb_rating, ivi_rating_10, kp_rating) each
        // occupy one float slot in their alphabetical place.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString().orEmpty().intern()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString().orEmpty().intern()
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
        obj.replicas = Serializer.readIntArray(parcel)
        obj.replicasProductOptions = Serializer.readArray(parcel, ProductOptions::class.java)
        // restrict is read back as a plain int. Because write stores a null restrict as 0, an
        // object written with no restrict comes back with restrict equal to 0.
        obj.restrict = parcel.readInt()
        obj.season = parcel.readInt()
        obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString().orEmpty().intern()
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.short_description = parcel.readString().orEmpty().intern()
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
        obj.synopsis = parcel.readString().orEmpty().intern()
        // synopsisId follows the same rule as restrict: a null written as 0 is read back as 0.
        obj.synopsisId = parcel.readInt()
        obj.thumb_originals = Serializer.readArray(parcel, Image::class.java)
        obj.title = parcel.readString().orEmpty().intern()
        obj.title_image = Serializer.readArray(parcel, Image::class.java)
        obj.tech_uhd_available = Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
        obj.year = parcel.readInt()
        // The last value read; write must end with the same int array, or data after it in the
        // parcel would be taken as part of this object.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Writes every property in a fixed sequence that read consumes in the same order. Adding,
     * removing or reordering a line here without the matching change in read breaks every object
     * stored in this form. Nothing is written to mark where fields start or what their names are;
     * position is the only key.
     */
    override fun write(obj: PurchasedSeason, parcel: Parcel) {
        // Booleans go through Serializer rather than a Parcel call, and read uses
        // Serializer.readBoolean at the same place.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        // A null array is passed to Serializer as is; how it encodes null is up to Serializer, and
        // read must get back whatever it wrote here.
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // orEmpty stores a null badgeName as an empty string, so null and empty text look the same
        // after a round trip; the same holds for every string property below.
        parcel.writeString(obj.badgeName.orEmpty())
        Serializer.writeIntArray(parcel, obj.categories)
        // A nested object is written by class; read calls Serializer.read with CompilationContent
        // at the same position.
        Serializer.write(parcel, obj.compilation, CompilationContent::class.java)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        // Plain ints are written raw with no marker, so the reader has to know from position alone
        // that this slot is an int.
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description.orEmpty())
        Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration.orEmpty())
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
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
        parcel.writeString(obj.hru.orEmpty())
        parcel.writeInt(obj.id)
        // Floats are written raw, keeping the exact bits, so a round trip gives the same rating
        // value back.
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        parcel.writeString(obj.ivi_pseudo_release_date.orEmpty())
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeString(obj.ivi_release_date.orEmpty())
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
        // restrict is nullable, and the elvis operator stores null as 0; read then gives 0, so
        // null and an explicit 0 cannot be told apart after a round trip.
        parcel.writeInt(obj.restrict?:0)
        parcel.writeInt(obj.season)
        Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link.orEmpty())
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        parcel.writeString(obj.short_description.orEmpty())
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
        parcel.writeString(obj.synopsis.orEmpty())
        // synopsisId uses the same null-to-0 rule as restrict.
        parcel.writeInt(obj.synopsisId?:0)
        Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java)
        parcel.writeString(obj.title.orEmpty())
        Serializer.writeArray(parcel, obj.title_image, Image::class.java)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.year)
        // Must stay the final write to match the final read of years.
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Builds a separate copy: booleans, ints and floats are copied by value, and strings are
     * shared because Kotlin strings are immutable. Int arrays are duplicated with clone. Object
     * arrays and nested objects go through Copier with their class, so the copy holds its own
     * top-level arrays rather than sharing the source's. Properties not listed here keep create's
     * defaults.
     */
    override fun clone(source: PurchasedSeason): PurchasedSeason {
        // The copy starts from create, so anything PurchasedSeason's constructor sets is in place
        // before the assignments below overwrite it.
        val pp = create()
        pp.tech_3d_available = source.tech_3d_available
        pp.tech_3d_available_all = source.tech_3d_available_all
        // Copier gets the element class so it can build an array of the right type for the copy.
        pp.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        pp.allow_download = source.allow_download
        // Sharing the String reference is enough, because the copy can only replace the value, not
        // change its text.
        pp.badgeName = source.badgeName
        // The safe call keeps a null array null; otherwise clone gives a new IntArray with the
        // same contents, so later edits to the copy's categories do not reach the source.
        pp.categories = source.categories?.clone()
        // Nested objects are handed to Copier with their class rather than assigned, so the copy
        // does not reuse the source's reference directly.
        pp.compilation = Copier.cloneObject(source.compilation, CompilationContent::class.java)
        pp.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        pp.country = source.country
        pp.description = source.description
        pp.drmOnly = source.drmOnly
        pp.duration = source.duration
        pp.duration_minutes = source.duration_minutes
        pp.tech_dv_available = source.tech_dv_available
        pp.tech_dv_available_all = source.tech_dv_available_all
        pp.episode_count = source.episode_count
        pp.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        pp.fake = source.fake
        pp.tech_full_hd_available = source.tech_full_hd_available
        pp.tech_full_hd_available_all = source.tech_full_hd_available_all
        pp.genres = source.genres?.clone()
        pp.tech_5_1_available = source.tech_5_1_available
        pp.has_awards = source.has_awards
        pp.has_creators = source.has_creators
        pp.has_reviews = source.has_reviews
        pp.tech_hd_available = source.tech_hd_available
        pp.tech_hd_available_all = source.tech_hd_available_all
        pp.tech_hdr_available = source.tech_hdr_available
        pp.tech_hdr_available_all = source.tech_hdr_available_all
        pp.tech_hdr_plus_available = source.tech_hdr_plus_available
        pp.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        pp.hru = source.hru
        pp.id = source.id
        pp.imdb_rating = source.imdb_rating
        pp.is_mobile_package_available = source.is_mobile_package_available
        pp.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        pp.ivi_rating_10 = source.ivi_rating_10
        pp.ivi_release_date = source.ivi_release_date
        pp.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        pp.kind = source.kind
        pp.kp_rating = source.kp_rating
        pp.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        pp.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        pp.preorderable = source.preorderable
        pp.preview = Copier.cloneArray(source.preview, Image::class.java)
        pp.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        pp.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        pp.properties = Copier.cloneArray(source.properties, Property::class.java)
        pp.purchased_seasons_count = source.purchased_seasons_count
        pp.rating = Copier.cloneObject(source.rating, Rating::class.java)
        pp.replicas = source.replicas?.clone()
        pp.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is a nullable Int, so it is passed to Copier as the boxed Integer class
        // (javaObjectType) rather than the primitive int class.
        pp.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        pp.season = source.season
        pp.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        pp.share_link = source.share_link
        pp.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        pp.short_description = source.short_description
        pp.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        pp.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        pp.synopsis = source.synopsis
        // synopsisId is handled the same way as restrict, through the boxed Integer class.
        pp.synopsisId = Copier.cloneObject(source.synopsisId, Int::class.javaObjectType)
        pp.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        pp.title = source.title
        pp.title_image = Copier.cloneArray(source.title_image, Image::class.java)
        pp.tech_uhd_available = source.tech_uhd_available
        pp.tech_uhd_available_all = source.tech_uhd_available_all
        pp.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        pp.used_to_be_paid = source.used_to_be_paid
        pp.year = source.year
        // The last property copied; years uses the same null-preserving array clone as categories,
        // genres and replicas.
        pp.years = source.years?.clone()
        // Returns the filled copy; the source object is not changed.
        return pp
    }

    /**
     * Folds every property into one int with the usual multiply-by-31-and-add scheme, in the same
     * alphabetical-by-key order used elsewhere. Booleans add 1231 for true and 1237 for false, the
     * same values Java's Boolean.hashCode uses. Strings and nested objects go through
     * Objects.hashCode, which gives 0 for null. Arrays go through Arrays.hashCode, which hashes
     * contents and gives 0 for null. Ints are added as they are.
     */
    override fun hashCode(obj: PurchasedSeason): Int {
        // The seed is 31 plus the first flag: with tech_3d_available true this gives 31 + 1231 =
        // 1262. The next line then gives 31 * 1262 + 1237 = 40359 if tech_3d_available_all is
        // false.
        var result = 31 + if (obj.tech_3d_available) 1231 else 1237
        result = 31 * result + if (obj.tech_3d_available_all) 1231 else 1237
        // Arrays.hashCode depends on element contents, so two objects whose arrays hold equal
        // elements hash alike even when they are different array instances, which matches
        // Arrays.equals in equals.
        result = 31 * result + java.util.Arrays.hashCode(obj.additional_data)
        result = 31 * result + if (obj.allow_download) 1231 else 1237
        // Objects.hashCode returns 0 for null, so a null badgeName and one whose hash is 0 add the
        // same amount.
        result = 31 * result + Objects.hashCode(obj.badgeName)
        result = 31 * result + java.util.Arrays.hashCode(obj.categories)
        result = 31 * result + Objects.hashCode(obj.compilation)
        result = 31 * result + java.util.Arrays.hashCode(obj.content_paid_types)
        // Int arithmetic here wraps on overflow without error; large hashes just wrap around into
        // negative values, which is acceptable for a hash.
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
        result = 31 * result + java.util.Arrays.hashCode(obj.genres)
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
        // Floats add only their truncated whole part: imdb_rating 7.9 and 7.2 both add 7, and 0.4
        // and -0.4 both add 0. Values that equals finds equal still hash the same, because equal
        // floats truncate alike.
        result = 31 * result + obj.imdb_rating.toInt()
        result = 31 * result + if (obj.is_mobile_package_available) 1231 else 1237
        result = 31 * result + Objects.hashCode(obj.ivi_pseudo_release_date)
        // ivi_rating_10 is truncated the same way, so for example 8.6 adds 8.
        result = 31 * result + obj.ivi_rating_10.toInt()
        result = 31 * result + Objects.hashCode(obj.ivi_release_date)
        result = 31 * result + Objects.hashCode(obj.ivi_release_info)
        result = 31 * result + obj.kind
        result = 31 * result + obj.kp_rating.toInt()
        result = 31 * result + java.util.Arrays.hashCode(obj.localizations)
        result = 31 * result + java.util.Arrays.hashCode(obj.poster_originals)
        result = 31 * result + if (obj.preorderable) 1231 else 1237
        result = 31 * result + java.util.Arrays.hashCode(obj.preview)
        result = 31 * result + Objects.hashCode(obj.productOptions)
        result = 31 * result + java.util.Arrays.hashCode(obj.promo_images)
        result = 31 * result + java.util.Arrays.hashCode(obj.properties)
        result = 31 * result + obj.purchased_seasons_count
        result = 31 * result + Objects.hashCode(obj.rating)
        result = 31 * result + java.util.Arrays.hashCode(obj.replicas)
        result = 31 * result + java.util.Arrays.hashCode(obj.replicasProductOptions)
        // restrict is nullable, so Objects.hashCode is used here: null adds 0, and a non-null
        // value adds its Integer hash, which is the number itself.
        result = 31 * result + Objects.hashCode(obj.restrict)
        result = 31 * result + obj.season
        result = 31 * result + java.util.Arrays.hashCode(obj.seasons)
        result = 31 * result + Objects.hashCode(obj.share_link)
        result = 31 * result + java.util.Arrays.hashCode(obj.shields)
        result = 31 * result + Objects.hashCode(obj.short_description)
        result = 31 * result + java.util.Arrays.hashCode(obj.subscription_names)
        result = 31 * result + java.util.Arrays.hashCode(obj.subtitles)
        result = 31 * result + Objects.hashCode(obj.synopsis)
        // synopsisId, also nullable, is hashed the same way as restrict.
        result = 31 * result + Objects.hashCode(obj.synopsisId)
        result = 31 * result + java.util.Arrays.hashCode(obj.thumb_originals)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + java.util.Arrays.hashCode(obj.title_image)
        result = 31 * result + if (obj.tech_uhd_available) 1231 else 1237
        result = 31 * result + if (obj.tech_uhd_available_all) 1231 else 1237
        result = 31 * result + if (obj.unavailable_on_current_subsite) 1231 else 1237
        result = 31 * result + if (obj.used_to_be_paid) 1231 else 1237
        result = 31 * result + obj.year
        result = 31 * result + java.util.Arrays.hashCode(obj.years)
        // The wrapped total after the last property, years, has been folded in.
        return result
    }

    /**
     * Reports whether two objects match property by property, over the same properties hashCode
     * uses, so equal objects always get equal hashes. Array properties are compared by content,
     * not by identity. Strings and nested objects use Kotlin ==, which is null-aware and calls the
     * nested type's equals. Floats are compared with exact equality, so 7.9 and 7.90001 differ
     * even though hashCode treats them alike.
     */
    override fun equals(obj1: PurchasedSeason, obj2: PurchasedSeason): Boolean {
        // The && chain stops at the first mismatch, so the cheap boolean checks near the start can
        // settle unequal objects before any array is compared. title_image and years use Kotlin
        // contentEquals rather than Arrays.equals, but both compare element by element.
        return (obj1.tech_3d_available == obj2.tech_3d_available
            && obj1.tech_3d_available_all == obj2.tech_3d_available_all
            && java.util.Arrays.equals(obj1.additional_data, obj2.additional_data)
            && obj1.allow_download == obj2.allow_download
            && obj1.badgeName == obj2.badgeName
            && java.util.Arrays.equals(obj1.categories, obj2.categories)
            && obj1.compilation == obj2.compilation
            && java.util.Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)
            && obj1.country == obj2.country
            && obj1.description == obj2.description
            && obj1.drmOnly == obj2.drmOnly
            && obj1.duration == obj2.duration
            && obj1.duration_minutes == obj2.duration_minutes
            && obj1.tech_dv_available == obj2.tech_dv_available
            && obj1.tech_dv_available_all == obj2.tech_dv_available_all
            && obj1.episode_count == obj2.episode_count
            && obj1.extra_properties == obj2.extra_properties
            && obj1.fake == obj2.fake
            && obj1.tech_full_hd_available == obj2.tech_full_hd_available
            && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all
            && java.util.Arrays.equals(obj1.genres, obj2.genres)
            && obj1.tech_5_1_available == obj2.tech_5_1_available
            && obj1.has_awards == obj2.has_awards
            && obj1.has_creators == obj2.has_creators
            && obj1.has_reviews == obj2.has_reviews
            && obj1.tech_hd_available == obj2.tech_hd_available
            && obj1.tech_hd_available_all == obj2.tech_hd_available_all
            && obj1.tech_hdr_available == obj2.tech_hdr_available
            && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all
            && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available
            && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all
            && obj1.hru == obj2.hru
            && obj1.id == obj2.id
            && obj1.imdb_rating == obj2.imdb_rating
            && obj1.is_mobile_package_available == obj2.is_mobile_package_available
            && obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date
            && obj1.ivi_rating_10 == obj2.ivi_rating_10
            && obj1.ivi_release_date == obj2.ivi_release_date
            && obj1.ivi_release_info == obj2.ivi_release_info
            && obj1.kind == obj2.kind
            && obj1.kp_rating == obj2.kp_rating
            && java.util.Arrays.equals(obj1.localizations, obj2.localizations)
            && java.util.Arrays.equals(obj1.poster_originals, obj2.poster_originals)
            && obj1.preorderable == obj2.preorderable
            && java.util.Arrays.equals(obj1.preview, obj2.preview)
            && obj1.productOptions == obj2.productOptions
            && java.util.Arrays.equals(obj1.promo_images, obj2.promo_images)
            && java.util.Arrays.equals(obj1.properties, obj2.properties)
            && obj1.purchased_seasons_count == obj2.purchased_seasons_count
            && obj1.rating == obj2.rating
            && java.util.Arrays.equals(obj1.replicas, obj2.replicas)
            && java.util.Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions)
            && obj1.restrict == obj2.restrict
            && obj1.season == obj2.season
            && java.util.Arrays.equals(obj1.seasons, obj2.seasons)
            && obj1.share_link == obj2.share_link
            && java.util.Arrays.equals(obj1.shields, obj2.shields)
            && obj1.short_description == obj2.short_description
            && java.util.Arrays.equals(obj1.subscription_names, obj2.subscription_names)
            && java.util.Arrays.equals(obj1.subtitles, obj2.subtitles)
            && obj1.synopsis == obj2.synopsis
            && obj1.synopsisId == obj2.synopsisId
            && java.util.Arrays.equals(obj1.thumb_originals, obj2.thumb_originals)
            && obj1.title == obj2.title
            && obj1.title_image.contentEquals(obj2.title_image)
            && obj1.tech_uhd_available == obj2.tech_uhd_available
            && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all
            && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite
            && obj1.used_to_be_paid == obj2.used_to_be_paid
            && obj1.year == obj2.year
            && obj1.years.contentEquals(obj2.years))
    }

    /**
     * Builds a debug string that opens with a fixed class tag and lists each property in the same
     * alphabetical-by-key order as the other methods. Arrays go through Arrays.toString so their
     * elements are shown, and a null array prints as null. Nested objects use their own toString,
     * and null strings or objects print as null through string concatenation.
     */
    override fun toString(obj: PurchasedSeason) = "{ _class_=ru.valvonex.models.content.PurchasedSeason" +
                ", tech_3d_available=" + obj.tech_3d_available +
                ", tech_3d_available_all=" + obj.tech_3d_available_all +
                ", additional_data=" + java.util.Arrays.toString(obj.additional_data) +
                ", allow_download=" + obj.allow_download +
                ", badgeName=" + obj.badgeName +
                ", categories=" + java.util.Arrays.toString(obj.categories) +
                ", compilation=" + obj.compilation +
                ", content_paid_types=" + java.util.Arrays.toString(obj.content_paid_types) +
                ", country=" + obj.country +
                ", description=" + obj.description +
                ", drmOnly=" + obj.drmOnly +
                ", duration=" + obj.duration +
                ", duration_minutes=" + obj.duration_minutes +
                ", tech_dv_available=" + obj.tech_dv_available +
                ", tech_dv_available_all=" + obj.tech_dv_available_all +
                ", episode_count=" + obj.episode_count +
                ", extra_properties=" + obj.extra_properties +
                ", fake=" + obj.fake +
                ", tech_full_hd_available=" + obj.tech_full_hd_available +
                ", tech_full_hd_available_all=" + obj.tech_full_hd_available_all +
                ", genres=" + java.util.Arrays.toString(obj.genres) +
                ", tech_5_1_available=" + obj.tech_5_1_available +
                ", has_awards=" + obj.has_awards +
                ", has_creators=" + obj.has_creators +
                ", has_reviews=" + obj.has_reviews +
                ", tech_hd_available=" + obj.tech_hd_available +
                ", tech_hd_available_all=" + obj.tech_hd_available_all +
                ", tech_hdr_available=" + obj.tech_hdr_available +
                ", tech_hdr_available_all=" + obj.tech_hdr_available_all +
                ", tech_hdr_plus_available=" + obj.tech_hdr_plus_available +
                ", tech_hdr_plus_available_all=" + obj.tech_hdr_plus_available_all +
                ", hru=" + obj.hru +
                ", id=" + obj.id +
                ", imdb_rating=" + obj.imdb_rating +
                ", is_mobile_package_available=" + obj.is_mobile_package_available +
                ", ivi_pseudo_release_date=" + obj.ivi_pseudo_release_date +
                ", ivi_rating_10=" + obj.ivi_rating_10 +
                ", ivi_release_date=" + obj.ivi_release_date +
                ", ivi_release_info=" + obj.ivi_release_info +
                ", kind=" + obj.kind +
                ", kp_rating=" + obj.kp_rating +
                ", localizations=" + java.util.Arrays.toString(obj.localizations) +
                ", poster_originals=" + java.util.Arrays.toString(obj.poster_originals) +
                ", preorderable=" + obj.preorderable +
                ", preview=" + java.util.Arrays.toString(obj.preview) +
                ", productOptions=" + obj.productOptions +
                ", promo_images=" + java.util.Arrays.toString(obj.promo_images) +
                ", properties=" + java.util.Arrays.toString(obj.properties) +
                ", purchased_seasons_count=" + obj.purchased_seasons_count +
                ", rating=" + obj.rating +
                ", replicas=" + java.util.Arrays.toString(obj.replicas) +
                ", replicasProductOptions=" + java.util.Arrays.toString(obj.replicasProductOptions) +
                ", restrict=" + obj.restrict +
                ", season=" + obj.season +
                ", seasons=" + java.util.Arrays.toString(obj.seasons) +
                ", share_link=" + obj.share_link +
                ", shields=" + java.util.Arrays.toString(obj.shields) +
                ", short_description=" + obj.short_description +
                ", subscription_names=" + java.util.Arrays.toString(obj.subscription_names) +
                ", subtitles=" + java.util.Arrays.toString(obj.subtitles) +
                ", synopsis=" + obj.synopsis +
                ", synopsisId=" + obj.synopsisId +
                ", thumb_originals=" + java.util.Arrays.toString(obj.thumb_originals) +
                ", title=" + obj.title +
                ", title_image=" + java.util.Arrays.toString(obj.title_image) +
                ", tech_uhd_available=" + obj.tech_uhd_available +
                ", tech_uhd_available_all=" + obj.tech_uhd_available_all +
                ", unavailable_on_current_subsite=" + obj.unavailable_on_current_subsite +
                ", used_to_be_paid=" + obj.used_to_be_paid +
                ", year=" + obj.year +
                ", years=" + java.util.Arrays.toString(obj.years) +
                " }"

    /**
     * Returns the fixed number this map reports through ObjectMap as its current version; nothing
     * in this class derives it from the properties or checks it.
     */
    override fun getCurrentVersion(): Int {
        return -36962919
    }
}

/*
 * Converts FilmSerialCardContent between JSON fields from a streaming Jackson parser, a positional
 * Parcel encoding and in-memory copies, and also supplies field-by-field equality, hashing and
 * text output. The JSON side works one key at a time: read(fieldName, …) is handed a key and
 * assigns just that one field from the parser's current value. The Parcel side stores no keys, so
 * write and read(obj, parcel) must visit the same fields in the same order with matching value
 * types. clone, equals, hashCode and toString each walk the same field list in that order, so a
 * new model field needs a line in every method to keep round trips, copies and comparisons in
 * step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Property
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.Background
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.Compilation
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.FilmSerialCardContent
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage
import java.util.Arrays
import java.util.Objects

/**
 * Implements the ObjectMap contract for FilmSerialCardContent; it keeps no state of its own, so
 * one instance can serve any number of objects and calls.
 */
class FilmSerialCardContentObjectMap : ObjectMap<FilmSerialCardContent> {
    /**
     * Assigns the single field matching fieldName from the value at the parser's current token and
     * returns true; an unknown key returns false and leaves obj untouched. Several keys differ
     * from the property they fill ("thumbs" fills thumb_originals, "posters" fills
     * poster_originals, "has_5_1" fills tech_5_1_available, "drm_only" fills drmOnly), so search
     * by JSON key when tracing a field. The node argument is only passed on to readObject and
     * readArray; scalar and int-array branches read straight from the parser.
     */
    override fun read(fieldName: String, obj: FilmSerialCardContent, json: JsonParser, node: JsonNode?): Boolean {
        // Text branches use valueAsString, which in Jackson yields null for a JSON null or a
        // non-scalar token; the elvis turns that into "", so these string fields are never null
        // after a JSON read, and intern() makes equal texts share one String instance. Boolean,
        // integer and float branches go through JacksonJsoner.tryParse helpers, so how a malformed
        // value is handled is decided there.
        when (fieldName) {
            "compilation" ->  obj.compilation = JacksonJsoner.readObject(json, node, Compilation::class.java)
            "hdr10_available_all" ->  obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "duration" ->  obj.duration = json.valueAsString?.intern() ?: ""
            "share_link" ->  obj.share_link = json.valueAsString?.intern() ?: ""
            "description" ->  obj.description = json.valueAsString?.intern() ?: ""
            "hdr10plus_available" ->  obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available" ->  obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "extra_properties" ->  obj.extra_properties = JacksonJsoner.readObject(json, node, ExtraProperties::class.java)
            "ivi_release_date" ->  obj.ivi_release_date = json.valueAsString?.intern() ?: ""
            "ivi_release_info" ->  obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
            "episode" ->  obj.episode = JacksonJsoner.tryParseInteger(json)
            "episode_count" ->  obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "actors" ->  obj.actors = json.valueAsString?.intern() ?: ""
            "subscription_names" ->  obj.subscription_names = JacksonJsoner.readArray(json, node, SubscriptionName::class.java)
            "productOptions" ->  obj.productOptions = JacksonJsoner.readObject(json, node, ProductOptions::class.java)
            "background" ->  obj.background = JacksonJsoner.readObject(json, node, Background::class.java)
            "genres" ->  obj.genres = JacksonJsoner.readIntArray(json)
            "has_creators" ->  obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "hd_available" ->  obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            "directors" ->  obj.directors = json.valueAsString?.intern() ?: ""
            "uhd_available" ->  obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            "rating" ->  obj.rating = JacksonJsoner.readObject(json, node, Rating::class.java)
            "properties" ->  obj.properties = JacksonJsoner.readArray(json, node, Property::class.java)
            "dv_available_all" ->  obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            "season" ->  obj.season = JacksonJsoner.tryParseInteger(json)
            "season_title" ->  obj.season_title = json.valueAsString?.intern() ?: ""
            "thumbs" ->  obj.thumb_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "unavailable_on_current_subsite" ->  obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available" ->  obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "kp_rating" ->  obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "ivi_pseudo_release_date" ->  obj.ivi_pseudo_release_date = json.valueAsString?.intern() ?: ""
            "uhd_available_all" ->  obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "drm_only" ->  obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "replicas" ->  obj.replicas = JacksonJsoner.readIntArray(json)
            "posters" ->  obj.poster_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "allow_download" ->  obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "restrict" ->  obj.restrict = JacksonJsoner.tryParseInteger(json)
            "preview" ->  obj.preview = JacksonJsoner.readArray(json, node, Image::class.java)
            "hdr10plus_available_all" ->  obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            "is_mobile_package_available" ->  obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            "short_description" ->  obj.short_description = json.valueAsString?.intern() ?: ""
            "content_paid_types" ->  obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "preorderable" ->  obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "additional_data" ->  obj.additional_data = JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java)
            "watch_time" ->  obj.watch_time = JacksonJsoner.tryParseInteger(json)
            "purchased_seasons_count" ->  obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            "hd_available_all" ->  obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "branding" ->  obj.branding = JacksonJsoner.readArray(json, node, Branding::class.java)
            "id" ->  obj.id = JacksonJsoner.tryParseInteger(json)
            "hru" ->  obj.hru = json.valueAsString?.intern() ?: ""
            "fake" ->  obj.fake = JacksonJsoner.tryParseBoolean(json)
            "kind" ->  obj.kind = JacksonJsoner.tryParseInteger(json)
            "year" ->  obj.year = JacksonJsoner.tryParseInteger(json)
            "title" ->  obj.title = json.valueAsString?.intern() ?: ""
            "years" ->  obj.years = JacksonJsoner.readIntArray(json)
            "episode_sort_order" ->  obj.episodeSortOrder = json.valueAsString?.intern() ?: ""
            "synopsis_id" ->  obj.synopsisId = JacksonJsoner.tryParseInteger(json)
            "replicasProductOptions" ->  obj.replicasProductOptions = JacksonJsoner.readArray(json, node, ProductOptions::class.java)
            "promo_images" ->  obj.promo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
            "duration_minutes" ->  obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            "dv_available" ->  obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
            "subtitles" ->  obj.subtitles = JacksonJsoner.readArray(json, node, Subtitle::class.java)
            "localizations" ->  obj.localizations = JacksonJsoner.readArray(json, node, DescriptorLocalization::class.java)
            "has_5_1" ->  obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
            "ivi_rating_10" ->  obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "3d_available" ->  obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
            "imdb_rating" ->  obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "title_image" ->  obj.title_image = JacksonJsoner.readArray(json, node, Image::class.java)
            "country" ->  obj.country = JacksonJsoner.tryParseInteger(json)
            "fullhd_available_all" ->  obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "badge_name" ->  obj.badgeName = json.valueAsString?.intern() ?: ""
            "3d_available_all" ->  obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "categories" ->  obj.categories = JacksonJsoner.readIntArray(json)
            "has_upcoming_episodes" ->  obj.has_upcoming_episodes = JacksonJsoner.tryParseBoolean(json)
            "isInQueue" ->  obj.isInQueue = JacksonJsoner.tryParseBoolean(json)
            "used_to_be_paid" ->  obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "has_awards" ->  obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "synopsis" ->  obj.synopsis = json.valueAsString?.intern() ?: ""
            "seasons" ->  obj.seasons = JacksonJsoner.readArray(json, node, SeasonExtraInfo::class.java)
            "has_reviews" ->  obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "shields" ->  obj.shields = JacksonJsoner.readArray(json, node, ContentShield::class.java)
            else -> return false
        }
        // Reached only after a branch matched; the else branch has already returned false, which
        // is how the caller tells handled keys from the rest.
        return true
    }

    /**
     * Flattens every field into the parcel in ascending order of their JSON keys ("3d_available"
     * first, "years" last), not in the order read(fieldName, …) lists them. No keys or counts are
     * stored, so read(obj, parcel) recovers each value purely by position: adding, removing,
     * moving or retyping one line here without the same change there shifts every later value,
     * e.g. an Int would be read from where a String was written.
     */
    override fun write(obj: FilmSerialCardContent, parcel: Parcel) {
        // Booleans go through Serializer.writeBoolean and must come back through
        // Serializer.readBoolean, since the byte form is chosen inside Serializer.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        // A null string is written as "", so a null actors comes back from the parcel as "", and
        // equals then treats the restored object as different from the null-holding original.
        parcel.writeString(obj.actors ?: "")
        // Object arrays are handed to Serializer with their element class; the matching readArray
        // call in read(obj, parcel) must name the same class at the same position.
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Single nested objects use Serializer.write with their class and pair with
        // Serializer.read; the same positional rule applies inside them.
        Serializer.write(parcel, obj.background, Background::class.java)
        parcel.writeString(obj.badgeName ?: "")
        Serializer.writeArray(parcel, obj.branding, Branding::class.java)
        // Int arrays (categories, genres, replicas, years) use writeIntArray and are restored by
        // readIntArray.
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        // The enum array is written with its enum class so readEnumArray can map the stored values
        // back to ContentPaidType constants.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        // Plain Int fields use the parcel's own writeInt; each fills one fixed slot in the
        // sequence.
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description ?: "")
        parcel.writeString(obj.directors ?: "")
        Serializer.writeBoolean(parcel, obj.drmOnly)
        // duration (text) and duration_minutes (Int) are separate slots of different types;
        // swapping their order would make readString and readInt consume each other's data.
        parcel.writeString(obj.duration ?: "")
        parcel.writeInt(obj.duration_minutes)
        // The dv flags sit here because "dv_available" sorts after "duration_minutes"; the tech_
        // prefix of the property plays no part in the order.
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode)
        parcel.writeInt(obj.episode_count)
        parcel.writeString(obj.episodeSortOrder ?: "")
        // extra_properties follows episodeSortOrder since "extra_properties" sorts after
        // "episode_sort_order".
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available_all)
        Serializer.writeIntArray(parcel, obj.genres)
        // tech_5_1_available sits among the has_ flags because its JSON key is "has_5_1", and '5'
        // sorts before 'a'.
        Serializer.writeBoolean(parcel, obj.tech_5_1_available)
        Serializer.writeBoolean(parcel, obj.has_awards)
        Serializer.writeBoolean(parcel, obj.has_creators)
        Serializer.writeBoolean(parcel, obj.has_reviews)
        Serializer.writeBoolean(parcel, obj.has_upcoming_episodes)
        Serializer.writeBoolean(parcel, obj.tech_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_hd_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available_all)
        // hru follows the hdr10plus flags because "hru" sorts after "hdr10plus_available_all".
        parcel.writeString(obj.hru ?: "")
        parcel.writeInt(obj.id)
        // Ratings use writeFloat and must be restored with readFloat; the three float fields are
        // imdb_rating, ivi_rating_10 and kp_rating.
        parcel.writeFloat(obj.imdb_rating)
        // isInQueue comes before is_mobile_package_available because 'I' sorts before '_' in plain
        // character order.
        Serializer.writeBoolean(parcel, obj.isInQueue)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        parcel.writeString(obj.ivi_pseudo_release_date ?: "")
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeString(obj.ivi_release_date ?: "")
        // ivi_release_info follows ivi_release_date because "ivi_release_date" sorts before
        // "ivi_release_info".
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
        // replicas (Int array) precedes replicasProductOptions (object array); each needs its own
        // matching reader type in the same position.
        Serializer.writeIntArray(parcel, obj.replicas)
        Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java)
        // restrict is nullable: null is written as 0, and since read(obj, parcel) stores a plain
        // readInt, the field reads back as 0 rather than null.
        parcel.writeInt(obj.restrict ?: 0)
        parcel.writeInt(obj.season)
        parcel.writeString(obj.season_title ?: "")
        // seasons follows season_title because '_' sorts before 's' in "season_title" versus
        // "seasons".
        Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link ?: "")
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        parcel.writeString(obj.short_description ?: "")
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
        parcel.writeString(obj.synopsis ?: "")
        // synopsisId follows the same rule as restrict: null is written as 0 and comes back as 0.
        parcel.writeInt(obj.synopsisId ?: 0)
        Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java)
        parcel.writeString(obj.title ?: "")
        Serializer.writeArray(parcel, obj.title_image, Image::class.java)
        // The uhd flags come after title_image since "uhd_available" sorts after "title_image".
        Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.watch_time)
        parcel.writeInt(obj.year)
        // The last slot; read(obj, parcel) ends on the same field so that whatever the caller
        // reads next from the parcel starts at the right position.
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Reads values back in exactly the order write produced them and assigns them onto an existing
     * obj instead of building a new one, so each field obj already held is overwritten. Decoding
     * is purely positional, with no version or key checks in this method, so it only works on data
     * produced by the write method above.
     */
    override fun read(obj: FilmSerialCardContent, parcel: Parcel) {
        // The first read must match the first write, tech_3d_available; every later line depends
        // on this alignment.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        // Strings come back interned, and a null from readString becomes "", matching the JSON
        // path, so these string fields are non-null after either kind of read.
        obj.actors = parcel.readString()?.intern() ?: ""
        // Object arrays are rebuilt by Serializer from the element class named here, which must
        // equal the class passed to writeArray.
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // Single nested objects are rebuilt by Serializer.read with the same class used in write.
        obj.background = Serializer.read(parcel, Background::class.java)
        obj.badgeName = parcel.readString()?.intern() ?: ""
        obj.branding = Serializer.readArray(parcel, Branding::class.java)
        // Int arrays come back through readIntArray, paired with writeIntArray in write.
        obj.categories = Serializer.readIntArray(parcel)
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        // Rebuilds ContentPaidType values from the form writeEnumArray stored.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // A plain readInt consumes the slot written by writeInt(obj.country).
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern() ?: ""
        obj.directors = parcel.readString()?.intern() ?: ""
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern() ?: ""
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode = parcel.readInt()
        obj.episode_count = parcel.readInt()
        obj.episodeSortOrder = parcel.readString()?.intern() ?: ""
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available_all = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.tech_5_1_available = Serializer.readBoolean(parcel)
        obj.has_awards = Serializer.readBoolean(parcel)
        obj.has_creators = Serializer.readBoolean(parcel)
        obj.has_reviews = Serializer.readBoolean(parcel)
        obj.has_upcoming_episodes = Serializer.readBoolean(parcel)
        obj.tech_hd_available = Serializer.readBoolean(parcel)
        obj.tech_hd_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available_all = Serializer.readBoolean(parcel)
        obj.hru = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        // readFloat pairs with writeFloat(obj.imdb_rating); reading it as an Int here would
        // misalign all later fields.
        obj.imdb_rating = parcel.readFloat()
        obj.isInQueue = Serializer.readBoolean(parcel)
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern() ?: ""
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern() ?: ""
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
        // readInt returns a plain Int, so restrict is never null after this line even if it was
        // null before write.
        obj.restrict = parcel.readInt()
        obj.season = parcel.readInt()
        obj.season_title = parcel.readString()?.intern() ?: ""
        obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern() ?: ""
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.short_description = parcel.readString()?.intern() ?: ""
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
        obj.synopsis = parcel.readString()?.intern() ?: ""
        // Like restrict, synopsisId is always a number here; a null from before write arrives as
        // 0.
        obj.synopsisId = parcel.readInt()
        obj.thumb_originals = Serializer.readArray(parcel, Image::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.title_image = Serializer.readArray(parcel, Image::class.java)
        obj.tech_uhd_available = Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
        obj.watch_time = parcel.readInt()
        obj.year = parcel.readInt()
        // Last read, mirroring the last write; the two methods must end on the same field.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Builds a new instance via create() and copies every field the parcel methods cover.
     * Primitives and Strings are assigned directly; as Strings are immutable, sharing them cannot
     * let one object change the other's text. Int arrays get a fresh array through copyOf, so
     * setting clone.genres[0] leaves source.genres unchanged, and a null array stays null through
     * the safe call. Object and object-array fields go to Copier, so how deep those copies go is
     * decided there.
     */
    override fun clone(source: FilmSerialCardContent): FilmSerialCardContent {
        val obj = create()
        obj.tech_3d_available = source.tech_3d_available
        obj.tech_3d_available_all = source.tech_3d_available_all
        // String fields are shared with source rather than copied; unlike the parcel path, a null
        // string stays null here.
        obj.actors = source.actors
        // Object arrays go to Copier.cloneArray with their element class, the same class used in
        // write and read.
        obj.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        obj.allow_download = source.allow_download
        // Single nested objects go to Copier.cloneObject with their class.
        obj.background = Copier.cloneObject(source.background, Background::class.java)
        obj.badgeName = source.badgeName
        obj.branding = Copier.cloneArray(source.branding, Branding::class.java)
        // copyOf returns a new array with the same elements, so the clone and source never share
        // an Int array.
        obj.categories = source.categories?.copyOf()
        obj.compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        // The enum array also goes through cloneArray; the enum class is passed just as for other
        // element types.
        obj.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        obj.country = source.country
        obj.description = source.description
        obj.directors = source.directors
        obj.drmOnly = source.drmOnly
        obj.duration = source.duration
        obj.duration_minutes = source.duration_minutes
        obj.tech_dv_available = source.tech_dv_available
        obj.tech_dv_available_all = source.tech_dv_available_all
        obj.episode = source.episode
        obj.episode_count = source.episode_count
        obj.episodeSortOrder = source.episodeSortOrder
        // extra_properties, like the other nested objects, is copied by Copier rather than
        // assigned.
        obj.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        obj.fake = source.fake
        obj.tech_full_hd_available = source.tech_full_hd_available
        obj.tech_full_hd_available_all = source.tech_full_hd_available_all
        obj.genres = source.genres?.copyOf()
        obj.tech_5_1_available = source.tech_5_1_available
        obj.has_awards = source.has_awards
        obj.has_creators = source.has_creators
        obj.has_reviews = source.has_reviews
        obj.has_upcoming_episodes = source.has_upcoming_episodes
        obj.tech_hd_available = source.tech_hd_available
        obj.tech_hd_available_all = source.tech_hd_available_all
        obj.tech_hdr_available = source.tech_hdr_available
        obj.tech_hdr_available_all = source.tech_hdr_available_all
        obj.tech_hdr_plus_available = source.tech_hdr_plus_available
        obj.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        obj.hru = source.hru
        obj.id = source.id
        obj.imdb_rating = source.imdb_rating
        obj.isInQueue = source.isInQueue
        obj.is_mobile_package_available = source.is_mobile_package_available
        obj.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        obj.ivi_rating_10 = source.ivi_rating_10
        obj.ivi_release_date = source.ivi_release_date
        obj.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        obj.kind = source.kind
        obj.kp_rating = source.kp_rating
        obj.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        obj.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        obj.preorderable = source.preorderable
        obj.preview = Copier.cloneArray(source.preview, Image::class.java)
        obj.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        obj.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        obj.properties = Copier.cloneArray(source.properties, Property::class.java)
        obj.purchased_seasons_count = source.purchased_seasons_count
        obj.rating = Copier.cloneObject(source.rating, Rating::class.java)
        // replicas gets its own copy, so edits to one object's replicas never show in the other.
        obj.replicas = source.replicas?.copyOf()
        obj.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict and synopsisId are nullable Ints, so they go through cloneObject with the boxed
        // Integer class (Int::class.javaObjectType) instead of a plain assignment like the other
        // Int fields.
        obj.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        obj.season = source.season
        obj.season_title = source.season_title
        obj.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        obj.share_link = source.share_link
        obj.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        obj.short_description = source.short_description
        obj.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        obj.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        obj.synopsis = source.synopsis
        obj.synopsisId = Copier.cloneObject(source.synopsisId, Int::class.javaObjectType)
        obj.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        obj.title = source.title
        obj.title_image = Copier.cloneArray(source.title_image, Image::class.java)
        obj.tech_uhd_available = source.tech_uhd_available
        obj.tech_uhd_available_all = source.tech_uhd_available_all
        obj.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        obj.used_to_be_paid = source.used_to_be_paid
        obj.watch_time = source.watch_time
        obj.year = source.year
        // years is the last field, matching write, read, equals, hashCode and toString.
        obj.years = source.years?.copyOf()
        // The clone has every field set from source; fields outside this list keep create()'s
        // defaults.
        return obj
    }

    /**
     * Returns the same hard-coded constant on every call; nothing in this class reads it.
     */
    override fun getCurrentVersion(): Int {
        return 2141906565
    }

    /**
     * Compares the same fields, in the same order, as write. Objects.equals treats two nulls as
     * equal and a null against a value as unequal; Arrays.equals compares element by element
     * (object arrays through each element's equals), so two distinct arrays with equal contents
     * match and two null arrays match too. Booleans, Ints and Floats use ==, which compares their
     * values.
     */
    override fun equals(obj1: FilmSerialCardContent, obj2: FilmSerialCardContent): Boolean {
        // The && chain stops at the first differing field; any field left out of this list would
        // let two objects that differ only in it compare equal.
        if (obj1.tech_3d_available == obj2.tech_3d_available &&
            obj1.tech_3d_available_all == obj2.tech_3d_available_all &&
            Objects.equals(obj1.actors, obj2.actors) &&
            Arrays.equals(obj1.additional_data, obj2.additional_data) &&
            obj1.allow_download == obj2.allow_download &&
            Objects.equals(obj1.background, obj2.background) &&
            Objects.equals(obj1.badgeName, obj2.badgeName) &&
            Arrays.equals(obj1.branding, obj2.branding) &&
            Arrays.equals(obj1.categories, obj2.categories) &&
            Objects.equals(obj1.compilation, obj2.compilation) &&
            Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) &&
            obj1.country == obj2.country &&
            Objects.equals(obj1.description, obj2.description) &&
            Objects.equals(obj1.directors, obj2.directors) &&
            obj1.drmOnly == obj2.drmOnly &&
            Objects.equals(obj1.duration, obj2.duration) &&
            obj1.duration_minutes == obj2.duration_minutes &&
            obj1.tech_dv_available == obj2.tech_dv_available &&
            obj1.tech_dv_available_all == obj2.tech_dv_available_all &&
            obj1.episode == obj2.episode &&
            obj1.episode_count == obj2.episode_count &&
            Objects.equals(obj1.episodeSortOrder, obj2.episodeSortOrder) &&
            Objects.equals(obj1.extra_properties, obj2.extra_properties) &&
            obj1.fake == obj2.fake &&
            obj1.tech_full_hd_available == obj2.tech_full_hd_available &&
            obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all &&
            Arrays.equals(obj1.genres, obj2.genres) &&
            obj1.tech_5_1_available == obj2.tech_5_1_available &&
            obj1.has_awards == obj2.has_awards &&
            obj1.has_creators == obj2.has_creators &&
            obj1.has_reviews == obj2.has_reviews &&
            obj1.has_upcoming_episodes == obj2.has_upcoming_episodes &&
            obj1.tech_hd_available == obj2.tech_hd_available &&
            obj1.tech_hd_available_all == obj2.tech_hd_available_all &&
            obj1.tech_hdr_available == obj2.tech_hdr_available &&
            obj1.tech_hdr_available_all == obj2.tech_hdr_available_all &&
            obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available &&
            obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all &&
            Objects.equals(obj1.hru, obj2.hru) &&
            obj1.id == obj2.id &&
            obj1.imdb_rating == obj2.imdb_rating &&
            obj1.isInQueue == obj2.isInQueue &&
            obj1.is_mobile_package_available == obj2.is_mobile_package_available &&
            Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date) &&
            obj1.ivi_rating_10 == obj2.ivi_rating_10 &&
            Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date) &&
            Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) &&
            obj1.kind == obj2.kind &&
            obj1.kp_rating == obj2.kp_rating &&
            Arrays.equals(obj1.localizations, obj2.localizations) &&
            Arrays.equals(obj1.poster_originals, obj2.poster_originals) &&
            obj1.preorderable == obj2.preorderable &&
            Arrays.equals(obj1.preview, obj2.preview) &&
            Objects.equals(obj1.productOptions, obj2.productOptions) &&
            Arrays.equals(obj1.promo_images, obj2.promo_images) &&
            Arrays.equals(obj1.properties, obj2.properties) &&
            obj1.purchased_seasons_count == obj2.purchased_seasons_count &&
            Objects.equals(obj1.rating, obj2.rating) &&
            Arrays.equals(obj1.replicas, obj2.replicas) &&
            Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions) &&
            Objects.equals(obj1.restrict, obj2.restrict) &&
            obj1.season == obj2.season &&
            Objects.equals(obj1.season_title, obj2.season_title) &&
            Arrays.equals(obj1.seasons, obj2.seasons) &&
            Objects.equals(obj1.share_link, obj2.share_link) &&
            Arrays.equals(obj1.shields, obj2.shields) &&
            Objects.equals(obj1.short_description, obj2.short_description) &&
            Arrays.equals(obj1.subscription_names, obj2.subscription_names) &&
            Arrays.equals(obj1.subtitles, obj2.subtitles) &&
            Objects.equals(obj1.synopsis, obj2.synopsis) &&
            Objects.equals(obj1.synopsisId, obj2.synopsisId) &&
            Arrays.equals(obj1.thumb_originals, obj2.thumb_originals) &&
            Objects.equals(obj1.title, obj2.title) &&
            Arrays.equals(obj1.title_image, obj2.title_image) &&
            obj1.tech_uhd_available == obj2.tech_uhd_available &&
            obj1.tech_uhd_available_all == obj2.tech_uhd_available_all &&
            obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite &&
            obj1.used_to_be_paid == obj2.used_to_be_paid &&
            obj1.watch_time == obj2.watch_time &&
            obj1.year == obj2.year &&
            Arrays.equals(obj1.years, obj2.years)) {
            // Reached only when every listed field matched.
            return true;
        }
        // Any single mismatch in the chain lands here.
        return false
    }

    /**
     * Combines each field with the usual multiply-by-31 scheme, in the same order as equals, so
     * objects that equals accepts get the same hash. Booleans add 1231 for true and 1237 for
     * false, the values java.lang.Boolean.hashCode uses; null references add 0 through
     * Objects.hashCode and Arrays.hashCode. Int arithmetic silently wraps on overflow, which only
     * scrambles the value further.
     */
    override fun hashCode(obj: FilmSerialCardContent): Int {
        // Folds in a starting value of 1: 1*31 + flag, so a true tech_3d_available gives 31 + 1231
        // = 1262 before the next line multiplies by 31.
        var result = (if(obj.tech_3d_available) 1231 else 1237) + 31
        result = result * 31 + (if(obj.tech_3d_available_all) 1231 else 1237)
        // Objects.hashCode gives 0 for a null string and String.hashCode otherwise, so "" and null
        // both add 0.
        result = result * 31 + (Objects.hashCode(obj.actors))
        // Arrays.hashCode is content-based, matching Arrays.equals in equals: two arrays with the
        // same elements add the same amount.
        result = result * 31 + (Arrays.hashCode(obj.additional_data))
        result = result * 31 + (if(obj.allow_download) 1231 else 1237)
        result = result * 31 + (Objects.hashCode(obj.background))
        result = result * 31 + (Objects.hashCode(obj.badgeName))
        result = result * 31 + (Arrays.hashCode(obj.branding))
        result = result * 31 + (Arrays.hashCode(obj.categories))
        result = result * 31 + (Objects.hashCode(obj.compilation))
        result = result * 31 + (Arrays.hashCode(obj.content_paid_types))
        // Int fields add their own value unchanged; for example country 5 adds 5 after the running
        // result is multiplied by 31.
        result = result * 31 + (obj.country)
        result = result * 31 + (Objects.hashCode(obj.description))
        result = result * 31 + (Objects.hashCode(obj.directors))
        result = result * 31 + (if(obj.drmOnly) 1231 else 1237)
        result = result * 31 + (Objects.hashCode(obj.duration))
        result = result * 31 + (obj.duration_minutes)
        result = result * 31 + (if(obj.tech_dv_available) 1231 else 1237)
        result = result * 31 + (if(obj.tech_dv_available_all) 1231 else 1237)
        result = result * 31 + (obj.episode)
        result = result * 31 + (obj.episode_count)
        result = result * 31 + (Objects.hashCode(obj.episodeSortOrder))
        result = result * 31 + (Objects.hashCode(obj.extra_properties))
        result = result * 31 + (if(obj.fake) 1231 else 1237)
        result = result * 31 + (if(obj.tech_full_hd_available) 1231 else 1237)
        result = result * 31 + (if(obj.tech_full_hd_available_all) 1231 else 1237)
        result = result * 31 + (Arrays.hashCode(obj.genres))
        result = result * 31 + (if(obj.tech_5_1_available) 1231 else 1237)
        result = result * 31 + (if(obj.has_awards) 1231 else 1237)
        result = result * 31 + (if(obj.has_creators) 1231 else 1237)
        result = result * 31 + (if(obj.has_reviews) 1231 else 1237)
        result = result * 31 + (if(obj.has_upcoming_episodes) 1231 else 1237)
        result = result * 31 + (if(obj.tech_hd_available) 1231 else 1237)
        result = result * 31 + (if(obj.tech_hd_available_all) 1231 else 1237)
        result = result * 31 + (if(obj.tech_hdr_available) 1231 else 1237)
        result = result * 31 + (if(obj.tech_hdr_available_all) 1231 else 1237)
        result = result * 31 + (if(obj.tech_hdr_plus_available) 1231 else 1237)
        result = result * 31 + (if(obj.tech_hdr_plus_available_all) 1231 else 1237)
        result = result * 31 + (Objects.hashCode(obj.hru))
        result = result * 31 + (obj.id)
        // Float ratings are truncated to Int, so 7.1 and 7.9 both add 7; equal ratings still add
        // the same amount, which is all equals requires.
        result = result * 31 + obj.imdb_rating.toInt()
        result = result * 31 + (if(obj.isInQueue) 1231 else 1237)
        result = result * 31 + (if(obj.is_mobile_package_available) 1231 else 1237)
        result = result * 31 + (Objects.hashCode(obj.ivi_pseudo_release_date))
        result = result * 31 + obj.ivi_rating_10.toInt()
        result = result * 31 + (Objects.hashCode(obj.ivi_release_date))
        result = result * 31 + (Objects.hashCode(obj.ivi_release_info))
        result = result * 31 + (obj.kind)
        result = result * 31 + obj.kp_rating.toInt()
        result = result * 31 + (Arrays.hashCode(obj.localizations))
        result = result * 31 + (Arrays.hashCode(obj.poster_originals))
        result = result * 31 + (if(obj.preorderable) 1231 else 1237)
        result = result * 31 + (Arrays.hashCode(obj.preview))
        result = result * 31 + (Objects.hashCode(obj.productOptions))
        result = result * 31 + (Arrays.hashCode(obj.promo_images))
        result = result * 31 + (Arrays.hashCode(obj.properties))
        result = result * 31 + (obj.purchased_seasons_count)
        result = result * 31 + (Objects.hashCode(obj.rating))
        result = result * 31 + (Arrays.hashCode(obj.replicas))
        result = result * 31 + (Arrays.hashCode(obj.replicasProductOptions))
        // restrict is nullable, so Objects.hashCode is used: null adds 0 and a value adds the
        // Integer's own hash, which is the number itself.
        result = result * 31 + (Objects.hashCode(obj.restrict))
        result = result * 31 + (obj.season)
        result = result * 31 + (Objects.hashCode(obj.season_title))
        result = result * 31 + (Arrays.hashCode(obj.seasons))
        result = result * 31 + (Objects.hashCode(obj.share_link))
        result = result * 31 + (Arrays.hashCode(obj.shields))
        result = result * 31 + (Objects.hashCode(obj.short_description))
        result = result * 31 + (Arrays.hashCode(obj.subscription_names))
        result = result * 31 + (Arrays.hashCode(obj.subtitles))
        result = result * 31 + (Objects.hashCode(obj.synopsis))
        result = result * 31 + (Objects.hashCode(obj.synopsisId))
        result = result * 31 + (Arrays.hashCode(obj.thumb_originals))
        result = result * 31 + (Objects.hashCode(obj.title))
        result = result * 31 + (Arrays.hashCode(obj.title_image))
        result = result * 31 + (if(obj.tech_uhd_available) 1231 else 1237)
        result = result * 31 + (if(obj.tech_uhd_available_all) 1231 else 1237)
        result = result * 31 + (if(obj.unavailable_on_current_subsite) 1231 else 1237)
        // Written with the condition negated, but the result matches the other boolean lines: 1231
        // when used_to_be_paid is true, 1237 when false.
        result = result * 31 + (if(!obj.used_to_be_paid) 1237 else 1231)
        result = result * 31 + (obj.watch_time)
        result = result * 31 + (obj.year)
        result = result * 31 + (Arrays.hashCode(obj.years))
        
        // The order of terms matters: swapping two fields changes the hash because each earlier
        // term is multiplied by 31 once more per later field.
        return result
    }

    /**
     * Builds a single-line dump: a fixed class label, then name=value pairs in the same order as
     * equals. Objects.toString and Arrays.toString print "null" for null references, so a null
     * string and "" can be told apart in the output. A default object starts like "{
     * _class_=ru.valvonex.models.content.FilmSerialCardContent, tech_3d_available=false, …".
     */
    override fun toString(obj: FilmSerialCardContent): String {
        // The class name here is a string literal, so it does not follow a rename or move of the
        // model class.
        var result = StringBuilder("{ _class_=ru.valvonex.models.content.FilmSerialCardContent")
        // Booleans, Ints and Floats are appended directly by StringBuilder, e.g. "true" or "7.5".
        result.append(", tech_3d_available=").append(obj.tech_3d_available)
        result.append(", tech_3d_available_all=").append(obj.tech_3d_available_all)
        result.append(", actors=").append(Objects.toString(obj.actors))
        // Arrays.toString prints elements with their own toString inside brackets, e.g. "[a, b]",
        // or "null" for a null array.
        result.append(", additional_data=").append(Arrays.toString(obj.additional_data))
        result.append(", allow_download=").append(obj.allow_download)
        result.append(", background=").append(Objects.toString(obj.background))
        result.append(", badgeName=").append(Objects.toString(obj.badgeName))
        result.append(", branding=").append(Arrays.toString(obj.branding))
        result.append(", categories=").append(Arrays.toString(obj.categories))
        result.append(", compilation=").append(Objects.toString(obj.compilation))
        result.append(", content_paid_types=").append(Arrays.toString(obj.content_paid_types))
        result.append(", country=").append(obj.country)
        result.append(", description=").append(Objects.toString(obj.description))
        result.append(", directors=").append(Objects.toString(obj.directors))
        result.append(", drmOnly=").append(obj.drmOnly)
        result.append(", duration=").append(Objects.toString(obj.duration))
        result.append(", duration_minutes=").append(obj.duration_minutes)
        result.append(", tech_dv_available=").append(obj.tech_dv_available)
        result.append(", tech_dv_available_all=").append(obj.tech_dv_available_all)
        result.append(", episode=").append(obj.episode)
        result.append(", episode_count=").append(obj.episode_count)
        result.append(", episodeSortOrder=").append(Objects.toString(obj.episodeSortOrder))
        result.append(", extra_properties=").append(Objects.toString(obj.extra_properties))
        result.append(", fake=").append(obj.fake)
        result.append(", tech_full_hd_available=").append(obj.tech_full_hd_available)
        result.append(", tech_full_hd_available_all=").append(obj.tech_full_hd_available_all)
        result.append(", genres=").append(Arrays.toString(obj.genres))
        result.append(", tech_5_1_available=").append(obj.tech_5_1_available)
        result.append(", has_awards=").append(obj.has_awards)
        result.append(", has_creators=").append(obj.has_creators)
        result.append(", has_reviews=").append(obj.has_reviews)
        result.append(", has_upcoming_episodes=").append(obj.has_upcoming_episodes)
        result.append(", tech_hd_available=").append(obj.tech_hd_available)
        result.append(", tech_hd_available_all=").append(obj.tech_hd_available_all)
        result.append(", tech_hdr_available=").append(obj.tech_hdr_available)
        result.append(", tech_hdr_available_all=").append(obj.tech_hdr_available_all)
        result.append(", tech_hdr_plus_available=").append(obj.tech_hdr_plus_available)
        result.append(", tech_hdr_plus_available_all=").append(obj.tech_hdr_plus_available_all)
        result.append(", hru=").append(Objects.toString(obj.hru))
        result.append(", id=").append(obj.id)
        result.append(", imdb_rating=").append(obj.imdb_rating)
        result.append(", isInQueue=").append(obj.isInQueue)
        result.append(", is_mobile_package_available=").append(obj.is_mobile_package_available)
        result.append(", ivi_pseudo_release_date=").append(Objects.toString(obj.ivi_pseudo_release_date))
        result.append(", ivi_rating_10=").append(obj.ivi_rating_10)
        result.append(", ivi_release_date=").append(Objects.toString(obj.ivi_release_date))
        result.append(", ivi_release_info=").append(Objects.toString(obj.ivi_release_info))
        result.append(", kind=").append(obj.kind)
        result.append(", kp_rating=").append(obj.kp_rating)
        result.append(", localizations=").append(Arrays.toString(obj.localizations))
        result.append(", poster_originals=").append(Arrays.toString(obj.poster_originals))
        result.append(", preorderable=").append(obj.preorderable)
        result.append(", preview=").append(Arrays.toString(obj.preview))
        result.append(", productOptions=").append(Objects.toString(obj.productOptions))
        result.append(", promo_images=").append(Arrays.toString(obj.promo_images))
        result.append(", properties=").append(Arrays.toString(obj.properties))
        result.append(", purchased_seasons_count=").append(obj.purchased_seasons_count)
        result.append(", rating=").append(Objects.toString(obj.rating))
        result.append(", replicas=").append(Arrays.toString(obj.replicas))
        result.append(", replicasProductOptions=").append(Arrays.toString(obj.replicasProductOptions))
        // restrict is nullable, so Objects.toString is used; null prints as "null", while after a
        // parcel round trip it prints "0".
        result.append(", restrict=").append(Objects.toString(obj.restrict))
        result.append(", season=").append(obj.season)
        result.append(", season_title=").append(Objects.toString(obj.season_title))
        result.append(", seasons=").append(Arrays.toString(obj.seasons))
        result.append(", share_link=").append(Objects.toString(obj.share_link))
        result.append(", shields=").append(Arrays.toString(obj.shields))
        result.append(", short_description=").append(Objects.toString(obj.short_description))
        result.append(", subscription_names=").append(Arrays.toString(obj.subscription_names))
        result.append(", subtitles=").append(Arrays.toString(obj.subtitles))
        result.append(", synopsis=").append(Objects.toString(obj.synopsis))
        result.append(", synopsisId=").append(Objects.toString(obj.synopsisId))
        result.append(", thumb_originals=").append(Arrays.toString(obj.thumb_originals))
        result.append(", title=").append(Objects.toString(obj.title))
        result.append(", title_image=").append(Arrays.toString(obj.title_image))
        result.append(", tech_uhd_available=").append(obj.tech_uhd_available)
        result.append(", tech_uhd_available_all=").append(obj.tech_uhd_available_all)
        result.append(", unavailable_on_current_subsite=").append(obj.unavailable_on_current_subsite)
        result.append(", used_to_be_paid=").append(obj.used_to_be_paid)
        result.append(", watch_time=").append(obj.watch_time)
        result.append(", year=").append(obj.year)
        // years is the last pair, matching the other methods' field order.
        result.append(", years=").append(Arrays.toString(obj.years))
        
        // Closes the dump with " }" after the last pair.
        return result.append(" }").toString()
    }

    /**
     * Returns a new instance with the model's own default field values; clone starts from it.
     */
    override fun create(): FilmSerialCardContent {
        return FilmSerialCardContent()
    }

    /**
     * Returns an array of size null slots without creating any instances; a negative size throws
     * NegativeArraySizeException.
     */
    override fun createArray(size: Int): Array<FilmSerialCardContent?> {
        return arrayOfNulls(size)
    }

}

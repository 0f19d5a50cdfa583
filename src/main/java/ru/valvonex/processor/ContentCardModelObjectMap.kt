/*
 * Converts ContentCardModel instances to and from a binary Parcel, fills them from JSON one field
 * at a time, and gives field-by-field cloning, hashing, equality and text output for them. The
 * Parcel path runs through read and write, which visit the same 45 fields in one fixed sequence,
 * so bytes from write can only be read back by a read that keeps that sequence. The JSON path is
 * driven by a caller that passes each field name in turn; the method sets the matching property
 * and returns whether the name was known. Nested models and arrays go to Serializer, Copier or
 * JacksonJsoner together with their class, while numbers, booleans and strings are handled inline.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ContentCardTitleImage
import ru.valvonex.models.ItemId
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.ContentCardAdditionalData
import ru.valvonex.models.content.ContentCardLocalization
import ru.valvonex.models.content.ContentCardModel
import ru.valvonex.models.content.ContentCardSeason
import ru.valvonex.models.content.ContentCardSubtitle
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.EpisodeSortOrder
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo

/**
 * Every member works on the ContentCardModel it is given and holds no state of its own, so one
 * instance can serve any number of models. Any property added to or removed from the model has to
 * be handled in read, write, clone, hashCode, equals, toString and the JSON read together;
 * otherwise copies, comparisons or stored data fall out of step.
 */
class ContentCardModelObjectMap : ObjectMap<ContentCardModel> {
    /**
     * Gives the empty model that clone fills in, and presumably the one the read methods receive,
     * so a property they never assign keeps whatever default the model constructor sets.
     */
    override fun create(): ContentCardModel {
        return ContentCardModel()
    }

    /**
     * Every slot starts as null and stays null until the caller stores a model in it.
     */
    override fun createArray(size: Int): Array<ContentCardModel?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns a fixed constant as this map's version. Nothing in this class checks it; change it
     * only together with any code that compares it against stored data.
     */
    override fun getCurrentVersion(): Int {
        return -1926552045
    }

    /**
     * Fills obj from the parcel in exactly the order write uses. Each call takes the next value,
     * so reading one field out of place or skipping one shifts every later field onto the wrong
     * bytes. For example, swapping the episode_count and id lines here but not in write would put
     * the stored id into episode_count.
     */
    override fun read(
        obj: ContentCardModel,
        parcel: Parcel
    ) {
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        obj.additional_data = Serializer.readArray(parcel, ContentCardAdditionalData::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // A stored null comes back as an empty string. intern() makes equal strings share one
        // instance, which saves memory when many cards repeat the same badge text.
        obj.badge_name = parcel.readString()?.intern().orEmpty()
        obj.branding = Serializer.readArray(parcel, Branding::class.java)
        obj.categories = Serializer.readIntArray(parcel)
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.drm_only = Serializer.readBoolean(parcel)
        obj.dv_available_all = Serializer.readBoolean(parcel)
        // A plain readInt, so this must stay paired with the plain writeInt in write and not with
        // a Serializer helper, which may write its own extra markers.
        obj.episode_count = parcel.readInt()
        obj.episode_sort_order = Serializer.readEnum(parcel, EpisodeSortOrder::class.java)
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.fullhd_available_all = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.has_5_1 = Serializer.readBoolean(parcel)
        obj.has_upcoming_episodes = Serializer.readBoolean(parcel)
        obj.hd_available_all = Serializer.readBoolean(parcel)
        obj.hdr10_available_all = Serializer.readBoolean(parcel)
        obj.hdr10plus_available_all = Serializer.readBoolean(parcel)
        obj.id = parcel.readInt()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        // The float is read raw, just as write stores it, with no null marker in between.
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.localizations = Serializer.readArray(parcel, ContentCardLocalization::class.java)
        obj.origin_countries = Serializer.readArray(parcel, ItemId::class.java)
        obj.posters = Serializer.readArray(parcel, SimpleImageUrl::class.java)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.rating = Serializer.read(parcel, Rating::class.java)
        // restrict is read with a plain readInt, so a null that write stored as 0 comes back as 0.
        // A model with restrict = null therefore reads back unequal to the original under equals.
        obj.restrict = parcel.readInt()
        obj.seasons = Serializer.readArray(parcel, ContentCardSeason::class.java)
        obj.share_link = parcel.readString()?.intern().orEmpty()
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.short_description = parcel.readString()?.intern().orEmpty()
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.subtitles = Serializer.readArray(parcel, ContentCardSubtitle::class.java)
        obj.synopsis = parcel.readString()?.intern().orEmpty()
        // Same as restrict: a null synopsis_id is written as 0 and returns here as 0, not null.
        obj.synopsis_id = parcel.readInt()
        obj.title = parcel.readString()?.intern().orEmpty()
        obj.title_image = Serializer.readArray(parcel, ContentCardTitleImage::class.java)
        obj.uhd_available_all = Serializer.readBoolean(parcel)
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
        obj.year = parcel.readInt()
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Writes the fields in the exact order read expects. Booleans, enums, arrays and nested models
     * go through Serializer, which may add its own markers, while ints, floats and strings are
     * written directly. Any field added here needs a matching read at the same position.
     */
    override fun write(obj: ContentCardModel, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeArray(parcel, obj.additional_data, ContentCardAdditionalData::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // A null badge_name is written as an empty string, so read can never get null back for it.
        parcel.writeString(obj.badge_name.orEmpty())
        Serializer.writeArray(parcel, obj.branding, Branding::class.java)
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        Serializer.writeBoolean(parcel, obj.drm_only)
        Serializer.writeBoolean(parcel, obj.dv_available_all)
        parcel.writeInt(obj.episode_count)
        // The enum class is not passed here, but read needs EpisodeSortOrder::class.java to
        // rebuild the value; keep both sides pointing at the same enum type.
        Serializer.writeEnum(parcel, obj.episode_sort_order)
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.fullhd_available_all)
        Serializer.writeIntArray(parcel, obj.genres)
        Serializer.writeBoolean(parcel, obj.has_5_1)
        Serializer.writeBoolean(parcel, obj.has_upcoming_episodes)
        Serializer.writeBoolean(parcel, obj.hd_available_all)
        Serializer.writeBoolean(parcel, obj.hdr10_available_all)
        Serializer.writeBoolean(parcel, obj.hdr10plus_available_all)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        // The rating is written at full float precision here, though hashCode later keeps only its
        // whole-number part.
        parcel.writeFloat(obj.ivi_rating_10)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.kind)
        Serializer.writeArray(parcel, obj.localizations, ContentCardLocalization::class.java)
        Serializer.writeArray(parcel, obj.origin_countries, ItemId::class.java)
        Serializer.writeArray(parcel, obj.posters, SimpleImageUrl::class.java)
        Serializer.writeBoolean(parcel, obj.preorderable)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        // `?: 0` writes 0 when restrict is null, because writeInt has no null case. The reader
        // cannot tell a stored 0 from a stored null.
        parcel.writeInt(obj.restrict ?: 0)
        Serializer.writeArray(parcel, obj.seasons, ContentCardSeason::class.java)
        parcel.writeString(obj.share_link.orEmpty())
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        parcel.writeString(obj.short_description.orEmpty())
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.subtitles, ContentCardSubtitle::class.java)
        parcel.writeString(obj.synopsis.orEmpty())
        // Same rule as restrict: a null synopsis_id is stored as 0.
        parcel.writeInt(obj.synopsis_id ?: 0)
        parcel.writeString(obj.title.orEmpty())
        Serializer.writeArray(parcel, obj.title_image, ContentCardTitleImage::class.java)
        Serializer.writeBoolean(parcel, obj.uhd_available_all)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.year)
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Builds a copy whose arrays and nested models are new objects, so changing an element of the
     * copy leaves the source untouched. Strings, booleans, ints, the float and the single enum are
     * assigned directly; strings and enum values cannot be changed, so sharing them is harmless.
     * Object arrays and nested models go through Copier with their class, and int arrays use
     * copyOf.
     */
    override fun clone(source: ContentCardModel): ContentCardModel {
        val copy = create()
        copy.tech_3d_available_all = source.tech_3d_available_all
        copy.additional_data = Copier.cloneArray(source.additional_data, ContentCardAdditionalData::class.java)
        copy.allow_download = source.allow_download
        copy.badge_name = source.badge_name
        copy.branding = Copier.cloneArray(source.branding, Branding::class.java)
        // copyOf makes a new IntArray of the same length; `?.` keeps a null array null instead of
        // making an empty one. Because the elements are plain ints, this copy is fully independent
        // of the source.
        copy.categories = source.categories?.copyOf()
        // The enum array is copied through Copier like the model arrays, so the copy gets its own
        // array object even though the enum values inside it are shared.
        copy.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        copy.drm_only = source.drm_only
        copy.dv_available_all = source.dv_available_all
        copy.episode_count = source.episode_count
        // Enum values are single shared instances, so direct assignment gives the copy its own
        // field without any cloning.
        copy.episode_sort_order = source.episode_sort_order
        copy.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        copy.fake = source.fake
        copy.fullhd_available_all = source.fullhd_available_all
        copy.genres = source.genres?.copyOf()
        copy.has_5_1 = source.has_5_1
        copy.has_upcoming_episodes = source.has_upcoming_episodes
        copy.hd_available_all = source.hd_available_all
        copy.hdr10_available_all = source.hdr10_available_all
        copy.hdr10plus_available_all = source.hdr10plus_available_all
        copy.id = source.id
        copy.is_mobile_package_available = source.is_mobile_package_available
        copy.ivi_rating_10 = source.ivi_rating_10
        copy.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        copy.kind = source.kind
        copy.localizations = Copier.cloneArray(source.localizations, ContentCardLocalization::class.java)
        copy.origin_countries = Copier.cloneArray(source.origin_countries, ItemId::class.java)
        copy.posters = Copier.cloneArray(source.posters, SimpleImageUrl::class.java)
        copy.preorderable = source.preorderable
        copy.rating = Copier.cloneObject(source.rating, Rating::class.java)
        // restrict goes through cloneObject with the boxed Int class, matching its use as an
        // object that may be null rather than a plain int.
        copy.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        copy.seasons = Copier.cloneArray(source.seasons, ContentCardSeason::class.java)
        copy.share_link = source.share_link
        copy.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        copy.short_description = source.short_description
        copy.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        copy.subtitles = Copier.cloneArray(source.subtitles, ContentCardSubtitle::class.java)
        copy.synopsis = source.synopsis
        copy.synopsis_id = Copier.cloneObject(source.synopsis_id, Int::class.javaObjectType)
        copy.title = source.title
        copy.title_image = Copier.cloneArray(source.title_image, ContentCardTitleImage::class.java)
        copy.uhd_available_all = source.uhd_available_all
        copy.used_to_be_paid = source.used_to_be_paid
        copy.year = source.year
        copy.years = source.years?.copyOf()
        return copy
    }

    /**
     * Combines every field in the same order as equals, starting from 1 and multiplying by 31
     * before each addition; the result wraps on Int overflow, which is expected. Two models that
     * equals calls equal must get the same value, so a field added to equals must also be added
     * here.
     */
    override fun hashCode(obj: ContentCardModel): Int {
        var result = 1
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false. For
        // example, a model whose only true flag is the first one begins with 31 * 1 + 1231 = 1262.
        result = 31 * result + (if (obj.tech_3d_available_all) 1231 else 1237)
        // contentHashCode hashes the elements, not the array object, so two separate arrays with
        // equal items give the same value; a null array adds 0.
        result = 31 * result + obj.additional_data.contentHashCode()
        result = 31 * result + (if (obj.allow_download) 1231 else 1237)
        result = 31 * result + obj.badge_name.hashCode()
        result = 31 * result + obj.branding.contentHashCode()
        result = 31 * result + obj.categories.contentHashCode()
        result = 31 * result + obj.content_paid_types.contentHashCode()
        result = 31 * result + (if (obj.drm_only) 1231 else 1237)
        result = 31 * result + (if (obj.dv_available_all) 1231 else 1237)
        result = 31 * result + obj.episode_count
        result = 31 * result + obj.episode_sort_order.hashCode()
        result = 31 * result + obj.extra_properties.hashCode()
        result = 31 * result + (if (obj.fake) 1231 else 1237)
        result = 31 * result + (if (obj.fullhd_available_all) 1231 else 1237)
        result = 31 * result + obj.genres.contentHashCode()
        result = 31 * result + (if (obj.has_5_1) 1231 else 1237)
        result = 31 * result + (if (obj.has_upcoming_episodes) 1231 else 1237)
        result = 31 * result + (if (obj.hd_available_all) 1231 else 1237)
        result = 31 * result + (if (obj.hdr10_available_all) 1231 else 1237)
        result = 31 * result + (if (obj.hdr10plus_available_all) 1231 else 1237)
        result = 31 * result + obj.id
        result = 31 * result + (if (obj.is_mobile_package_available) 1231 else 1237)
        // toInt drops the fraction, so 7.1 and 7.9 both add 7. That loses detail but stays
        // consistent with equals, since equal floats always truncate to the same int.
        result = 31 * result + obj.ivi_rating_10.toInt()
        result = 31 * result + obj.ivi_release_info.hashCode()
        result = 31 * result + obj.kind
        result = 31 * result + obj.localizations.contentHashCode()
        result = 31 * result + obj.origin_countries.contentHashCode()
        result = 31 * result + obj.posters.contentHashCode()
        result = 31 * result + (if (obj.preorderable) 1231 else 1237)
        result = 31 * result + obj.rating.hashCode()
        // hashCode on a possibly null value is 0 for null, so a model whose restrict is null
        // hashes differently from one whose restrict is 0.
        result = 31 * result + obj.restrict.hashCode()
        result = 31 * result + obj.seasons.contentHashCode()
        result = 31 * result + obj.share_link.hashCode()
        result = 31 * result + obj.shields.contentHashCode()
        result = 31 * result + obj.short_description.hashCode()
        result = 31 * result + obj.subscription_names.contentHashCode()
        result = 31 * result + obj.subtitles.contentHashCode()
        result = 31 * result + obj.synopsis.hashCode()
        result = 31 * result + obj.synopsis_id.hashCode()
        result = 31 * result + obj.title.hashCode()
        result = 31 * result + obj.title_image.contentHashCode()
        result = 31 * result + (if (obj.uhd_available_all) 1231 else 1237)
        result = 31 * result + (if (obj.used_to_be_paid) 1231 else 1237)
        result = 31 * result + obj.year
        result = 31 * result + obj.years.contentHashCode()
        return result
    }

    /**
     * Compares every field in the same order as hashCode; && stops at the first mismatch, so the
     * later fields are not checked. Arrays use contentEquals, which compares items pairwise and
     * treats two null arrays as equal. Nested models and strings use ==, which calls their own
     * equals.
     */
    override fun equals(obj1: ContentCardModel, obj2: ContentCardModel): Boolean =
        obj1.tech_3d_available_all == obj2.tech_3d_available_all &&
            obj1.additional_data.contentEquals(obj2.additional_data) &&
            obj1.allow_download == obj2.allow_download &&
            obj1.badge_name == obj2.badge_name &&
            obj1.branding.contentEquals(obj2.branding) &&
            obj1.categories.contentEquals(obj2.categories) &&
            obj1.content_paid_types.contentEquals(obj2.content_paid_types) &&
            obj1.drm_only == obj2.drm_only &&
            obj1.dv_available_all == obj2.dv_available_all &&
            obj1.episode_count == obj2.episode_count &&
            obj1.episode_sort_order == obj2.episode_sort_order &&
            obj1.extra_properties == obj2.extra_properties &&
            obj1.fake == obj2.fake &&
            obj1.fullhd_available_all == obj2.fullhd_available_all &&
            obj1.genres.contentEquals(obj2.genres) &&
            obj1.has_5_1 == obj2.has_5_1 &&
            obj1.has_upcoming_episodes == obj2.has_upcoming_episodes &&
            obj1.hd_available_all == obj2.hd_available_all &&
            obj1.hdr10_available_all == obj2.hdr10_available_all &&
            obj1.hdr10plus_available_all == obj2.hdr10plus_available_all &&
            obj1.id == obj2.id &&
            obj1.is_mobile_package_available == obj2.is_mobile_package_available &&
            obj1.ivi_rating_10 == obj2.ivi_rating_10 &&
            obj1.ivi_release_info == obj2.ivi_release_info &&
            obj1.kind == obj2.kind &&
            obj1.localizations.contentEquals(obj2.localizations) &&
            obj1.origin_countries.contentEquals(obj2.origin_countries) &&
            obj1.posters.contentEquals(obj2.posters) &&
            obj1.preorderable == obj2.preorderable &&
            obj1.rating == obj2.rating &&
            obj1.restrict == obj2.restrict &&
            obj1.seasons.contentEquals(obj2.seasons) &&
            obj1.share_link == obj2.share_link &&
            obj1.shields.contentEquals(obj2.shields) &&
            obj1.short_description == obj2.short_description &&
            obj1.subscription_names.contentEquals(obj2.subscription_names) &&
            obj1.subtitles.contentEquals(obj2.subtitles) &&
            obj1.synopsis == obj2.synopsis &&
            obj1.synopsis_id == obj2.synopsis_id &&
            obj1.title == obj2.title &&
            obj1.title_image.contentEquals(obj2.title_image) &&
            obj1.uhd_available_all == obj2.uhd_available_all &&
            obj1.used_to_be_paid == obj2.used_to_be_paid &&
            obj1.year == obj2.year &&
            obj1.years.contentEquals(obj2.years)

    /**
     * Builds a one-line text of every field in the same order as the other methods, starting with
     * the model's full class name. Arrays are printed with contentToString, so their items appear
     * in brackets and a null array prints as null; nested models print through their own toString.
     */
    override fun toString(obj: ContentCardModel): String =
        "{ _class_=ru.valvonex.models.content.ContentCardModel" +
            ", tech_3d_available_all=${obj.tech_3d_available_all}" +
            ", additional_data=${obj.additional_data.contentToString()}" +
            ", allow_download=${obj.allow_download}" +
            ", badge_name=${obj.badge_name}" +
            ", branding=${obj.branding.contentToString()}" +
            ", categories=${obj.categories.contentToString()}" +
            ", content_paid_types=${obj.content_paid_types.contentToString()}" +
            ", drm_only=${obj.drm_only}" +
            ", dv_available_all=${obj.dv_available_all}" +
            ", episode_count=${obj.episode_count}" +
            ", episode_sort_order=${obj.episode_sort_order}" +
            ", extra_properties=${obj.extra_properties}" +
            ", fake=${obj.fake}" +
            ", fullhd_available_all=${obj.fullhd_available_all}" +
            ", genres=${obj.genres.contentToString()}" +
            ", has_5_1=${obj.has_5_1}" +
            ", has_upcoming_episodes=${obj.has_upcoming_episodes}" +
            ", hd_available_all=${obj.hd_available_all}" +
            ", hdr10_available_all=${obj.hdr10_available_all}" +
            ", hdr10plus_available_all=${obj.hdr10plus_available_all}" +
            ", id=${obj.id}" +
            ", is_mobile_package_available=${obj.is_mobile_package_available}" +
            ", ivi_rating_10=${obj.ivi_rating_10}" +
            ", ivi_release_info=${obj.ivi_release_info}" +
            ", kind=${obj.kind}" +
            ", localizations=${obj.localizations.contentToString()}" +
            ", origin_countries=${obj.origin_countries.contentToString()}" +
            ", posters=${obj.posters.contentToString()}" +
            ", preorderable=${obj.preorderable}" +
            ", rating=${obj.rating}" +
            ", restrict=${obj.restrict}" +
            ", seasons=${obj.seasons.contentToString()}" +
            ", share_link=${obj.share_link}" +
            ", shields=${obj.shields.contentToString()}" +
            ", short_description=${obj.short_description}" +
            ", subscription_names=${obj.subscription_names.contentToString()}" +
            ", subtitles=${obj.subtitles.contentToString()}" +
            ", synopsis=${obj.synopsis}" +
            ", synopsis_id=${obj.synopsis_id}" +
            ", title=${obj.title}" +
            ", title_image=${obj.title_image.contentToString()}" +
            ", uhd_available_all=${obj.uhd_available_all}" +
            ", used_to_be_paid=${obj.used_to_be_paid}" +
            ", year=${obj.year}" +
            ", years=${obj.years.contentToString()}" +
            " }"

    /**
     * Sets the one property named by fieldName from the parser's current value and returns true,
     * or returns false for an unknown name so the caller can skip that value. Since each case
     * simply assigns its property, a key that appears twice in the JSON keeps its last value. node
     * goes only to the array and nested-object readers; the scalar cases read straight from json.
     */
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: ContentCardModel,
        json: JsonParser,
        node: JsonNode?
    ): Boolean {
        // The cases are listed in alphabetical order of their JSON keys, except
        // "3d_available_all", which sits beside the property it sets; order has no effect on which
        // case runs.
        when (fieldName) {
            "additional_data" -> {
                obj.additional_data = JacksonJsoner.readArray(json, node, ContentCardAdditionalData::class.java)
                return true
            }

            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "badge_name" -> {
                // A missing or null value becomes an empty string before intern(), so these string
                // properties never end up null after a JSON read, the same as after a Parcel read.
                obj.badge_name = json.valueAsString.orEmpty().intern()
                return true
            }

            "branding" -> {
                obj.branding = JacksonJsoner.readArray(json, node, Branding::class.java)
                return true
            }

            "categories" -> {
                obj.categories = JacksonJsoner.readIntArray(json)
                return true
            }

            "content_paid_types" -> {
                obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }

            "drm_only" -> {
                obj.drm_only = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "dv_available_all" -> {
                obj.dv_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "episode_count" -> {
                // The integer cases assign whatever tryParseInteger returns, so what a quoted
                // number or a non-number gives here depends on that helper.
                obj.episode_count = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "episode_sort_order" -> {
                // valueAsString is passed as is, so a null or unknown name is handled inside
                // readEnum, not here.
                obj.episode_sort_order = JacksonJsoner.readEnum(json.valueAsString, EpisodeSortOrder::class.java)
                return true
            }

            "extra_properties" -> {
                obj.extra_properties = JacksonJsoner.readObject(json, node, ExtraProperties::class.java)
                return true
            }

            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "fullhd_available_all" -> {
                obj.fullhd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "genres" -> {
                obj.genres = JacksonJsoner.readIntArray(json)
                return true
            }

            "has_5_1" -> {
                obj.has_5_1 = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "has_upcoming_episodes" -> {
                obj.has_upcoming_episodes = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "hd_available_all" -> {
                obj.hd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "hdr10_available_all" -> {
                obj.hdr10_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "hdr10plus_available_all" -> {
                obj.hdr10plus_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "is_mobile_package_available" -> {
                obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "3d_available_all" -> {
                // The JSON key begins with a digit, which a Kotlin property name cannot, so the
                // value goes into tech_3d_available_all. Renaming either side breaks this link.
                obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "ivi_rating_10" -> {
                // The float read here is kept at full precision in the model; only hashCode rounds
                // it down to a whole number.
                obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
                return true
            }

            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
                return true
            }

            "kind" -> {
                obj.kind = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "localizations" -> {
                obj.localizations = JacksonJsoner.readArray(json, node, ContentCardLocalization::class.java)
                return true
            }

            "origin_countries" -> {
                obj.origin_countries = JacksonJsoner.readArray(json, node, ItemId::class.java)
                return true
            }

            "posters" -> {
                obj.posters = JacksonJsoner.readArray(json, node, SimpleImageUrl::class.java)
                return true
            }

            "preorderable" -> {
                obj.preorderable = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "rating" -> {
                obj.rating = JacksonJsoner.readObject(json, node, Rating::class.java)
                return true
            }

            "restrict" -> {
                // restrict and synopsis_id take their value from tryParseInteger, so whether they
                // can become null through JSON depends on that helper.
                obj.restrict = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "seasons" -> {
                obj.seasons = JacksonJsoner.readArray(json, node, ContentCardSeason::class.java)
                return true
            }

            "share_link" -> {
                obj.share_link = json.valueAsString.orEmpty().intern()
                return true
            }

            "shields" -> {
                obj.shields = JacksonJsoner.readArray(json, node, ContentShield::class.java)
                return true
            }

            "short_description" -> {
                obj.short_description = json.valueAsString.orEmpty().intern()
                return true
            }

            "subscription_names" -> {
                obj.subscription_names = JacksonJsoner.readArray(json, node, SubscriptionName::class.java)
                return true
            }

            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray(json, node, ContentCardSubtitle::class.java)
                return true
            }

            "synopsis" -> {
                obj.synopsis = json.valueAsString.orEmpty().intern()
                return true
            }

            "synopsis_id" -> {
                obj.synopsis_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "title" -> {
                obj.title = json.valueAsString.orEmpty().intern()
                return true
            }

            "title_image" -> {
                obj.title_image = JacksonJsoner.readArray(json, node, ContentCardTitleImage::class.java)
                return true
            }

            "uhd_available_all" -> {
                obj.uhd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "used_to_be_paid" -> {
                obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "year" -> {
                obj.year = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "years" -> {
                // Int arrays are read without node, unlike the model arrays above, so they depend
                // only on the parser's current position.
                obj.years = JacksonJsoner.readIntArray(json)
                return true
            }
        }
        // Reached only when no case matched: obj is left unchanged and false tells the caller this
        // model does not know the field.
        return false
    }
}

/*
 * Maps Video objects to and from JSON and a binary Parcel, and gives them copy, hash, equality and
 * text behaviour through the ObjectMap contract. JSON decoding goes one key per call:
 * read(fieldName, obj, json, node) converts the value under the parser into the matching Video
 * property and reports whether the key was known. The binary path is a pair of methods that must
 * stay in lockstep: write emits every property in a fixed sequence and read(Video, Parcel)
 * consumes the same sequence. clone, hashCode, equals and toString each visit the same property
 * set. create supplies the blank Video that clone fills.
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
import ru.valvonex.models.content.Video
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no state of its own, so one instance can serve any number of Video objects; every method
 * works only on the arguments passed to it and on the static helpers it calls.
 */
class VideoObjectMap : ObjectMap<Video> {
    /**
     * Returns a new Video from the no-argument constructor on each call; clone starts from this
     * instance and then overwrites each property it lists.
     */
    override fun create(): Video = Video()

    /**
     * Gives an array of i null slots for the caller to fill; i must be zero or more, since a
     * negative size makes the JVM throw NegativeArraySizeException.
     */
    override fun createArray(i: Int): Array<Video?> = arrayOfNulls(i)

    /**
     * Returns one fixed constant on every call; no method in this class compares against it, so
     * any check that uses it lives with the caller.
     */
    override fun getCurrentVersion(): Int = 2_084_656_515

    /**
     * Decodes one JSON key into obj and returns true, or returns false and leaves both obj and the
     * parser untouched for a key it does not know. Keys match exactly and case-sensitively.
     * Several keys differ from the property they fill: "thumbs" fills thumb_originals, "posters"
     * fills poster_originals, "has_5_1" fills tech_5_1_available, "hdr10_available" fills
     * tech_hdr_available and "synopsis_id" fills synopsisId. Nested objects and object arrays are
     * read with both the parser and the optional node. Scalars, int arrays and enum arrays use the
     * parser alone. An IOException from the parser is not caught and passes to the caller.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Video, json: JsonParser, node: JsonNode?): Boolean {
         // Each text branch turns a null from valueAsString into the empty string and interns
         // non-null text, so equal strings share one pooled instance and the property is never
         // left null by this method. Ints, floats and booleans go through the tryParse helpers
         // instead of reading the parser directly.
         when (fieldName) {
            "compilation" -> obj.compilation = JacksonJsoner.readObject(json, node, Compilation::class.java)
            "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "duration" -> obj.duration = json.valueAsString?.intern() ?: ""
            "purchased" -> obj.purchased = JacksonJsoner.tryParseBoolean(json)
            "share_link" -> obj.share_link = json.valueAsString?.intern() ?: ""
            "description" -> obj.description = json.valueAsString?.intern() ?: ""
            "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "best_watch_before" -> obj.best_watch_before = json.valueAsString?.intern() ?: ""
            "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, node, ExtraProperties::class.java)
            "ivi_release_date" -> obj.ivi_release_date = json.valueAsString?.intern() ?: ""
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "is_virtual_season" -> obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
            "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, node, SubscriptionName::class.java)
            "productOptions" -> obj.productOptions = JacksonJsoner.readObject(json, node, ProductOptions::class.java)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "credits_begin_time" -> obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
            "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "hd_available" -> obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            "uhd_available" -> obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            "rating" -> obj.rating = JacksonJsoner.readObject(json, node, Rating::class.java)
            "properties" -> obj.properties = JacksonJsoner.readArray(json, node, Property::class.java)
            "dv_available_all" -> obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "season_title" -> obj.season_title = json.valueAsString?.intern() ?: ""
            "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "finished" -> obj.finished = JacksonJsoner.tryParseBoolean(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString?.intern() ?: ""
            "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "posters" -> obj.poster_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "restrict" -> obj.restrict = JacksonJsoner.tryParseInteger(json)
            "preview" -> obj.preview = JacksonJsoner.readArray(json, node, Image::class.java)
            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            "is_mobile_package_available" -> obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            "short_description" -> obj.short_description = json.valueAsString?.intern() ?: ""
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "additional_data" -> obj.additional_data = JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java)
            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            "purchased_seasons_count" -> obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "hru" -> obj.hru = json.valueAsString?.intern() ?: ""
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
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
            "seasonId" -> obj.seasonId = JacksonJsoner.tryParseInteger(json)
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "fullhd_available_all" -> obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "badge_name" -> obj.badgeName = json.valueAsString?.intern() ?: ""
            "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "synopsis" -> obj.synopsis = json.valueAsString?.intern() ?: ""
            "seasons" -> obj.seasons = JacksonJsoner.readArray(json, node, SeasonExtraInfo::class.java)
            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "shields" -> obj.shields = JacksonJsoner.readArray(json, node, ContentShield::class.java)
            else -> return false
        }
        // Reached only after a matched branch has assigned its property; the else branch returns
        // false before getting here.
        return true
    }

    override fun read(obj: Video, parcel: Parcel) {
        // Booleans go through Serializer rather than a Parcel call, so this slot holds whatever
        // Serializer.writeBoolean put at the same position in write.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        // Object arrays are rebuilt by Serializer.readArray with the element class, matching the
        // Serializer.writeArray call with the same class at this position in write.
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // A string slot read as null becomes the empty string, and non-null text is interned.
        // Because write also turns a null property into the empty string, a null badgeName comes
        // back from a round trip as empty.
        obj.badgeName = parcel.readString()?.intern() ?: ""
        obj.best_watch_before = parcel.readString()?.intern() ?: ""
        // Int arrays use Serializer.readIntArray with no element class, mirroring writeIntArray in
        // the same slot.
        obj.categories = Serializer.readIntArray(parcel)
        // Single nested objects are rebuilt by Serializer.read with the class to construct, paired
        // with Serializer.write at this position in write.
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // Plain ints are read straight from the parcel with no marker around them, so this slot
        // must hold exactly the int write put there for country.
        obj.country = parcel.readInt()
        obj.credits_begin_time = parcel.readInt()
        obj.description = parcel.readString()?.intern() ?: ""
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern() ?: ""
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode = parcel.readInt()
        obj.episode_count = parcel.readInt()
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.finished = Serializer.readBoolean(parcel)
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
        // Floats likewise carry no marker. imdb_rating, ivi_rating_10 and kp_rating are the only
        // float slots, and each is read with readFloat to match a writeFloat.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.isVirtualSeason = Serializer.readBoolean(parcel)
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
        obj.purchased = Serializer.readBoolean(parcel)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = Serializer.read(parcel, Rating::class.java)
        obj.replicas = Serializer.readIntArray(parcel)
        obj.replicasProductOptions = Serializer.readArray(parcel, ProductOptions::class.java)
        // restrict is read back as a plain int. write sends 0 for a null restrict, so a Video with
        // no restrict value returns from a round trip with restrict equal to 0, not null.
        obj.restrict = parcel.readInt()
        obj.season = parcel.readInt()
        obj.seasonId = parcel.readInt()
        obj.season_title = parcel.readString()?.intern() ?: ""
        obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern() ?: ""
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.short_description = parcel.readString()?.intern() ?: ""
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
        obj.synopsis = parcel.readString()?.intern() ?: ""
        // Same rule as restrict: a null synopsisId was written as 0 and is read back as 0.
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
        // years is the last slot. After this call the parcel sits just past this Video's data,
        // which is where write stopped for it.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Emits every property in the fixed order that read(Video, Parcel) consumes. Each text
     * property passes through an elvis to the empty string before writeString, so a null string is
     * never written. Nested objects and object or enum arrays are handed to Serializer with their
     * class. Ints and floats go straight to the parcel.
     */
    override fun write(obj: Video, parcel: Parcel) {
        // Each line here has a twin at the same position in read; a new property must be inserted
        // at the same spot in both methods.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Null becomes the empty string before writing, so read cannot tell an absent badgeName
        // from one that was set to empty.
        parcel.writeString(obj.badgeName ?: "")
        parcel.writeString(obj.best_watch_before ?: "")
        Serializer.writeIntArray(parcel, obj.categories)
        // Nested object slot paired with Serializer.read for Compilation at this position in read;
        // any null handling for this slot is up to Serializer.
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
        parcel.writeInt(obj.credits_begin_time)
        parcel.writeString(obj.description ?: "")
        Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration ?: "")
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode)
        parcel.writeInt(obj.episode_count)
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.finished)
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
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        Serializer.writeBoolean(parcel, obj.isVirtualSeason)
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
        Serializer.writeBoolean(parcel, obj.purchased)
        parcel.writeInt(obj.purchased_seasons_count)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        Serializer.writeIntArray(parcel, obj.replicas)
        Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java)
        // restrict is nullable here. The elvis maps null to 0 before writing and toInt leaves a
        // value as it is, so a restrict of 18 is written as 18 and a null is written as 0.
        parcel.writeInt((obj.restrict ?: 0).toInt())
        parcel.writeInt(obj.season)
        parcel.writeInt(obj.seasonId)
        parcel.writeString(obj.season_title ?: "")
        Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link ?: "")
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        parcel.writeString(obj.short_description ?: "")
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
        parcel.writeString(obj.synopsis ?: "")
        // synopsisId follows the restrict rule: a null is written as 0.
        parcel.writeInt((obj.synopsisId ?: 0).toInt())
        Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java)
        parcel.writeString(obj.title ?: "")
        Serializer.writeArray(parcel, obj.title_image, Image::class.java)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.watch_time)
        parcel.writeInt(obj.year)
        // Last slot written; read must end with the matching readIntArray for years, or the two
        // sequences fall out of step.
        Serializer.writeIntArray(parcel, obj.years)
    }



    /**
     * Builds a new Video and copies each listed property into it. Booleans, ints and floats are
     * copied by value. Strings are assigned by reference, which is harmless because strings are
     * immutable. Int arrays are copied with clone, so writing to cloned.genres[0] afterwards does
     * not touch source.genres. Nested objects and object or enum arrays are handed to Copier with
     * their class instead of being assigned directly.
     */
    override fun clone(source: Video): Video {
        // Starts from create so the copy begins in the state of any new Video; each property below
        // then replaces the default create gave it.
        val cloned = create()
        cloned.tech_3d_available = source.tech_3d_available
        cloned.tech_3d_available_all = source.tech_3d_available_all
        // Object arrays go through Copier.cloneArray with the element class rather than sharing
        // the source array; how deep that copy goes is decided by Copier.
        cloned.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        cloned.allow_download = source.allow_download
        cloned.badgeName = source.badgeName
        cloned.best_watch_before = source.best_watch_before
        // The safe call keeps a null categories null. A non-null int array gets a fresh array with
        // the same elements, which for primitive ints is a complete copy.
        cloned.categories = source.categories?.clone()
        // Single nested objects go through Copier.cloneObject with their class, in the same way as
        // the arrays above.
        cloned.compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        cloned.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        cloned.country = source.country
        cloned.credits_begin_time = source.credits_begin_time
        cloned.description = source.description
        cloned.drmOnly = source.drmOnly
        cloned.duration = source.duration
        cloned.duration_minutes = source.duration_minutes
        cloned.tech_dv_available = source.tech_dv_available
        cloned.tech_dv_available_all = source.tech_dv_available_all
        cloned.episode = source.episode
        cloned.episode_count = source.episode_count
        cloned.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        cloned.fake = source.fake
        cloned.finished = source.finished
        cloned.tech_full_hd_available = source.tech_full_hd_available
        cloned.tech_full_hd_available_all = source.tech_full_hd_available_all
        cloned.genres = source.genres?.clone()
        cloned.tech_5_1_available = source.tech_5_1_available
        cloned.has_awards = source.has_awards
        cloned.has_creators = source.has_creators
        cloned.has_reviews = source.has_reviews
        cloned.tech_hd_available = source.tech_hd_available
        cloned.tech_hd_available_all = source.tech_hd_available_all
        cloned.tech_hdr_available = source.tech_hdr_available
        cloned.tech_hdr_available_all = source.tech_hdr_available_all
        cloned.tech_hdr_plus_available = source.tech_hdr_plus_available
        cloned.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        cloned.hru = source.hru
        cloned.id = source.id
        cloned.imdb_rating = source.imdb_rating
        cloned.is_mobile_package_available = source.is_mobile_package_available
        cloned.isVirtualSeason = source.isVirtualSeason
        cloned.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        cloned.ivi_rating_10 = source.ivi_rating_10
        cloned.ivi_release_date = source.ivi_release_date
        cloned.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        cloned.kind = source.kind
        cloned.kp_rating = source.kp_rating
        cloned.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        cloned.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        cloned.preorderable = source.preorderable
        cloned.preview = Copier.cloneArray(source.preview, Image::class.java)
        cloned.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        cloned.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        cloned.properties = Copier.cloneArray(source.properties, Property::class.java)
        cloned.purchased = source.purchased
        cloned.purchased_seasons_count = source.purchased_seasons_count
        cloned.rating = Copier.cloneObject(source.rating, Rating::class.java)
        cloned.replicas = source.replicas?.clone()
        cloned.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict and synopsisId are boxed Int values, so they go through Copier.cloneObject with
        // the boxed Integer class instead of a plain assignment.
        cloned.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        cloned.season = source.season
        cloned.seasonId = source.seasonId
        cloned.season_title = source.season_title
        cloned.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        cloned.share_link = source.share_link
        cloned.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        cloned.short_description = source.short_description
        cloned.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        cloned.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        cloned.synopsis = source.synopsis
        cloned.synopsisId = Copier.cloneObject(source.synopsisId, Int::class.javaObjectType)
        cloned.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        cloned.title = source.title
        cloned.title_image = Copier.cloneArray(source.title_image, Image::class.java)
        cloned.tech_uhd_available = source.tech_uhd_available
        cloned.tech_uhd_available_all = source.tech_uhd_available_all
        cloned.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        cloned.used_to_be_paid = source.used_to_be_paid
        cloned.watch_time = source.watch_time
        cloned.year = source.year
        cloned.years = source.years?.clone()
        return cloned
    }


    /**
     * Folds every property that equals compares, in the same order, into the usual multiply-by-31
     * hash. Two Videos that equals calls equal therefore get the same value. Int arithmetic wraps
     * on overflow without error, so large results simply go negative.
     */
    override fun hashCode(obj: Video): Int {
        var result = 1
        // Booleans add 1231 for true and 1237 for false, the same values
        // java.lang.Boolean.hashCode uses. Starting from 1, a true tech_3d_available gives 31 * 1
        // + 1231 = 1262. A false tech_3d_available_all then gives 31 * 1262 + 1237 = 40359.
        result = 31 * result + (if (obj.tech_3d_available) 1231 else 1237)
        result = 31 * result + (if (obj.tech_3d_available_all) 1231 else 1237)
        // Arrays.hashCode combines the element hashes in order and gives 0 for a null array but 1
        // for an empty one, so a null additional_data and an empty one hash differently.
        result = 31 * result + Arrays.hashCode(obj.additional_data)
        result = 31 * result + (if (obj.allow_download) 1231 else 1237)
        // Objects.hashCode gives 0 for null, so a missing badgeName needs no separate null check.
        result = 31 * result + Objects.hashCode(obj.badgeName)
        result = 31 * result + Objects.hashCode(obj.best_watch_before)
        result = 31 * result + Arrays.hashCode(obj.categories)
        result = 31 * result + Objects.hashCode(obj.compilation)
        result = 31 * result + Arrays.hashCode(obj.content_paid_types)
        // Ints are added as they are: with country 7, this step adds 7 after the multiply.
        result = 31 * result + obj.country
        result = 31 * result + obj.credits_begin_time
        result = 31 * result + Objects.hashCode(obj.description)
        result = 31 * result + (if (obj.drmOnly) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.duration)
        result = 31 * result + obj.duration_minutes
        result = 31 * result + (if (obj.tech_dv_available) 1231 else 1237)
        result = 31 * result + (if (obj.tech_dv_available_all) 1231 else 1237)
        result = 31 * result + obj.episode
        result = 31 * result + obj.episode_count
        result = 31 * result + Objects.hashCode(obj.extra_properties)
        result = 31 * result + (if (obj.fake) 1231 else 1237)
        result = 31 * result + (if (obj.finished) 1231 else 1237)
        result = 31 * result + (if (obj.tech_full_hd_available) 1231 else 1237)
        result = 31 * result + (if (obj.tech_full_hd_available_all) 1231 else 1237)
        result = 31 * result + Arrays.hashCode(obj.genres)
        result = 31 * result + (if (obj.tech_5_1_available) 1231 else 1237)
        result = 31 * result + (if (obj.has_awards) 1231 else 1237)
        result = 31 * result + (if (obj.has_creators) 1231 else 1237)
        result = 31 * result + (if (obj.has_reviews) 1231 else 1237)
        result = 31 * result + (if (obj.tech_hd_available) 1231 else 1237)
        result = 31 * result + (if (obj.tech_hd_available_all) 1231 else 1237)
        result = 31 * result + (if (obj.tech_hdr_available) 1231 else 1237)
        result = 31 * result + (if (obj.tech_hdr_available_all) 1231 else 1237)
        result = 31 * result + (if (obj.tech_hdr_plus_available) 1231 else 1237)
        result = 31 * result + (if (obj.tech_hdr_plus_available_all) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.hru)
        result = 31 * result + obj.id
        // Floats are truncated toward zero before being added, so imdb_rating values of 7.9 and
        // 7.2 both add 7. Equal floats still give equal ints, which keeps hashCode consistent with
        // equals.
        result = 31 * result + obj.imdb_rating.toInt()
        result = 31 * result + (if (obj.is_mobile_package_available) 1231 else 1237)
        result = 31 * result + (if (obj.isVirtualSeason) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.ivi_pseudo_release_date)
        result = 31 * result + obj.ivi_rating_10.toInt()
        result = 31 * result + Objects.hashCode(obj.ivi_release_date)
        result = 31 * result + Objects.hashCode(obj.ivi_release_info)
        result = 31 * result + obj.kind
        result = 31 * result + obj.kp_rating.toInt()
        result = 31 * result + Arrays.hashCode(obj.localizations)
        result = 31 * result + Arrays.hashCode(obj.poster_originals)
        result = 31 * result + (if (obj.preorderable) 1231 else 1237)
        result = 31 * result + Arrays.hashCode(obj.preview)
        result = 31 * result + Objects.hashCode(obj.productOptions)
        result = 31 * result + Arrays.hashCode(obj.promo_images)
        result = 31 * result + Arrays.hashCode(obj.properties)
        result = 31 * result + (if (obj.purchased) 1231 else 1237)
        result = 31 * result + obj.purchased_seasons_count
        result = 31 * result + Objects.hashCode(obj.rating)
        result = 31 * result + Arrays.hashCode(obj.replicas)
        result = 31 * result + Arrays.hashCode(obj.replicasProductOptions)
        // restrict is a nullable boxed value hashed through Objects.hashCode. Both null and 0 add
        // 0 here, while equals still tells the two apart.
        result = 31 * result + Objects.hashCode(obj.restrict)
        result = 31 * result + obj.season
        result = 31 * result + obj.seasonId
        result = 31 * result + Objects.hashCode(obj.season_title)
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
        result = 31 * result + (if (obj.tech_uhd_available) 1231 else 1237)
        result = 31 * result + (if (obj.tech_uhd_available_all) 1231 else 1237)
        result = 31 * result + (if (obj.unavailable_on_current_subsite) 1231 else 1237)
        result = 31 * result + (if (obj.used_to_be_paid) 1231 else 1237)
        result = 31 * result + obj.watch_time
        result = 31 * result + obj.year
        result = 31 * result + Arrays.hashCode(obj.years)
        return result
    }

    /**
     * Two Videos are equal only when every listed property matches. Booleans, ints and floats are
     * compared with ==, strings, boxed values and nested objects with Objects.equals, and arrays
     * with Arrays.equals. Arrays.equals compares length and then each element in order, so a null
     * array equals only another null array, never an empty one. The chain stops at the first
     * mismatch.
     */
    override fun equals(obj1: Video, obj2: Video): Boolean {
        // Properties are checked in the same order as write and hashCode. A property added to
        // Video belongs at the same spot here and in hashCode, or equal objects could hash
        // differently.
        return (obj1.tech_3d_available == obj2.tech_3d_available
                && obj1.tech_3d_available_all == obj2.tech_3d_available_all
                && Arrays.equals(obj1.additional_data, obj2.additional_data)
                && obj1.allow_download == obj2.allow_download
                && Objects.equals(obj1.badgeName, obj2.badgeName)
                && Objects.equals(obj1.best_watch_before, obj2.best_watch_before)
                && Arrays.equals(obj1.categories, obj2.categories)
                && Objects.equals(obj1.compilation, obj2.compilation)
                && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)
                && obj1.country == obj2.country
                && obj1.credits_begin_time == obj2.credits_begin_time
                && Objects.equals(obj1.description, obj2.description)
                && obj1.drmOnly == obj2.drmOnly
                && Objects.equals(obj1.duration, obj2.duration)
                && obj1.duration_minutes == obj2.duration_minutes
                && obj1.tech_dv_available == obj2.tech_dv_available
                && obj1.tech_dv_available_all == obj2.tech_dv_available_all
                && obj1.episode == obj2.episode
                && obj1.episode_count == obj2.episode_count
                && Objects.equals(obj1.extra_properties, obj2.extra_properties)
                && obj1.fake == obj2.fake
                && obj1.finished == obj2.finished
                && obj1.tech_full_hd_available == obj2.tech_full_hd_available
                && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all
                && Arrays.equals(obj1.genres, obj2.genres)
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
                && Objects.equals(obj1.hru, obj2.hru)
                && obj1.id == obj2.id
                && obj1.imdb_rating == obj2.imdb_rating
                && obj1.is_mobile_package_available == obj2.is_mobile_package_available
                && obj1.isVirtualSeason == obj2.isVirtualSeason
                && Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date)
                && obj1.ivi_rating_10 == obj2.ivi_rating_10
                && Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date)
                && Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info)
                && obj1.kind == obj2.kind
                && obj1.kp_rating == obj2.kp_rating
                && Arrays.equals(obj1.localizations, obj2.localizations)
                && Arrays.equals(obj1.poster_originals, obj2.poster_originals)
                && obj1.preorderable == obj2.preorderable
                && Arrays.equals(obj1.preview, obj2.preview)
                && Objects.equals(obj1.productOptions, obj2.productOptions)
                && Arrays.equals(obj1.promo_images, obj2.promo_images)
                && Arrays.equals(obj1.properties, obj2.properties)
                && obj1.purchased == obj2.purchased
                && obj1.purchased_seasons_count == obj2.purchased_seasons_count
                && Objects.equals(obj1.rating, obj2.rating)
                && Arrays.equals(obj1.replicas, obj2.replicas)
                && Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions)
                && Objects.equals(obj1.restrict, obj2.restrict)
                && obj1.season == obj2.season
                && obj1.seasonId == obj2.seasonId
                && Objects.equals(obj1.season_title, obj2.season_title)
                && Arrays.equals(obj1.seasons, obj2.seasons)
                && Objects.equals(obj1.share_link, obj2.share_link)
                && Arrays.equals(obj1.shields, obj2.shields)
                && Objects.equals(obj1.short_description, obj2.short_description)
                && Arrays.equals(obj1.subscription_names, obj2.subscription_names)
                && Arrays.equals(obj1.subtitles, obj2.subtitles)
                && Objects.equals(obj1.synopsis, obj2.synopsis)
                && Objects.equals(obj1.synopsisId, obj2.synopsisId)
                && Arrays.equals(obj1.thumb_originals, obj2.thumb_originals)
                && Objects.equals(obj1.title, obj2.title)
                && Arrays.equals(obj1.title_image, obj2.title_image)
                && obj1.tech_uhd_available == obj2.tech_uhd_available
                && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all
                && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite
                && obj1.used_to_be_paid == obj2.used_to_be_paid
                && obj1.watch_time == obj2.watch_time
                && obj1.year == obj2.year
                && Arrays.equals(obj1.years, obj2.years))
    }

    /**
     * Builds a single-line text of every property in write order, prefixed with a fixed _class_
     * entry. Arrays.toString and Objects.toString both render null as the text null, so a missing
     * description shows as description=null instead of throwing. Array contents are listed element
     * by element through each element's own toString.
     */
    override fun toString(obj: Video): String {
        // The labels are literal text kept in step with the property list by hand; renaming a
        // property in Video does not change its label in this string.
        return "{ _class_=ru.valvonex.models.content.Video, tech_3d_available=" + obj.tech_3d_available +
                ", tech_3d_available_all=" + obj.tech_3d_available_all +
                ", additional_data=" + Arrays.toString(obj.additional_data) +
                ", allow_download=" + obj.allow_download +
                ", badgeName=" + Objects.toString(obj.badgeName) +
                ", best_watch_before=" + Objects.toString(obj.best_watch_before) +
                ", categories=" + Arrays.toString(obj.categories) +
                ", compilation=" + Objects.toString(obj.compilation) +
                ", content_paid_types=" + Arrays.toString(obj.content_paid_types) +
                ", country=" + obj.country +
                ", credits_begin_time=" + obj.credits_begin_time +
                ", description=" + Objects.toString(obj.description) +
                ", drmOnly=" + obj.drmOnly +
                ", duration=" + Objects.toString(obj.duration) +
                ", duration_minutes=" + obj.duration_minutes +
                ", tech_dv_available=" + obj.tech_dv_available +
                ", tech_dv_available_all=" + obj.tech_dv_available_all +
                ", episode=" + obj.episode +
                ", episode_count=" + obj.episode_count +
                ", extra_properties=" + Objects.toString(obj.extra_properties) +
                ", fake=" + obj.fake +
                ", finished=" + obj.finished +
                ", tech_full_hd_available=" + obj.tech_full_hd_available +
                ", tech_full_hd_available_all=" + obj.tech_full_hd_available_all +
                ", genres=" + Arrays.toString(obj.genres) +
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
                ", hru=" + Objects.toString(obj.hru) +
                ", id=" + obj.id +
                ", imdb_rating=" + obj.imdb_rating +
                ", is_mobile_package_available=" + obj.is_mobile_package_available +
                ", isVirtualSeason=" + obj.isVirtualSeason +
                ", ivi_pseudo_release_date=" + Objects.toString(obj.ivi_pseudo_release_date) +
                ", ivi_rating_10=" + obj.ivi_rating_10 +
                ", ivi_release_date=" + Objects.toString(obj.ivi_release_date) +
                ", ivi_release_info=" + Objects.toString(obj.ivi_release_info) +
                ", kind=" + obj.kind +
                ", kp_rating=" + obj.kp_rating +
                ", localizations=" + Arrays.toString(obj.localizations) +
                ", poster_originals=" + Arrays.toString(obj.poster_originals) +
                ", preorderable=" + obj.preorderable +
                ", preview=" + Arrays.toString(obj.preview) +
                ", productOptions=" + Objects.toString(obj.productOptions) +
                ", promo_images=" + Arrays.toString(obj.promo_images) +
                ", properties=" + Arrays.toString(obj.properties) +
                ", purchased=" + obj.purchased +
                ", purchased_seasons_count=" + obj.purchased_seasons_count +
                ", rating=" + Objects.toString(obj.rating) +
                ", replicas=" + Arrays.toString(obj.replicas) +
                ", replicasProductOptions=" + Arrays.toString(obj.replicasProductOptions) +
                ", restrict=" + Objects.toString(obj.restrict) +
                ", season=" + obj.season +
                ", seasonId=" + obj.seasonId +
                ", season_title=" + Objects.toString(obj.season_title) +
                ", seasons=" + Arrays.toString(obj.seasons) +
                ", share_link=" + Objects.toString(obj.share_link) +
                ", shields=" + Arrays.toString(obj.shields) +
                ", short_description=" + Objects.toString(obj.short_description) +
                ", subscription_names=" + Arrays.toString(obj.subscription_names) +
                ", subtitles=" + Arrays.toString(obj.subtitles) +
                ", synopsis=" + Objects.toString(obj.synopsis) +
                ", synopsisId=" + Objects.toString(obj.synopsisId) +
                ", thumb_originals=" + Arrays.toString(obj.thumb_originals) +
                ", title=" + Objects.toString(obj.title) +
                ", title_image=" + Arrays.toString(obj.title_image) +
                ", tech_uhd_available=" + obj.tech_uhd_available +
                ", tech_uhd_available_all=" + obj.tech_uhd_available_all +
                ", unavailable_on_current_subsite=" + obj.unavailable_on_current_subsite +
                ", used_to_be_paid=" + obj.used_to_be_paid +
                ", watch_time=" + obj.watch_time +
                ", year=" + obj.year +
                ", years=" + Arrays.toString(obj.years) +
                " }"
    }
}

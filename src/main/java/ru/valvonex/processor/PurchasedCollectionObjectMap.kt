/*
 * Converts PurchasedCollection objects to and from JSON and a positional Parcel format, and also
 * copies, compares, hashes and prints them. JSON arrives one key at a time through read(fieldName,
 * ...). The Parcel pair read(obj, parcel) and write(obj, parcel) walk one fixed field sequence, so
 * the two must change together. clone, equals, hashCode and toString visit the same fields in the
 * same order, which keeps them easy to check against each other. Every JSON and Parcel path
 * interns incoming strings and replaces a null string with an empty one, so a null string does not
 * survive a Parcel round trip.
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
import ru.valvonex.models.content.PurchasedCollection
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * Has no fields of its own, so every method works only on the objects and streams passed in, and
 * one instance can serve any number of calls.
 */
class PurchasedCollectionObjectMap : ObjectMap<PurchasedCollection> {
    /**
     * Returns a fixed constant that nothing in this class computes or checks, so adding, removing
     * or reordering fields does not change it on its own.
     */
    override fun getCurrentVersion(): Int = 883011824

    /**
     * Provides the empty target that clone fills. Every field keeps the default from
     * PurchasedCollection's own initializers until a reader or clone overwrites it.
     */
    override fun create(): PurchasedCollection = PurchasedCollection()
    /**
     * Every slot starts as null, and the caller fills it element by element.
     */
    override fun createArray(size: Int): Array<PurchasedCollection?> = arrayOfNulls(size)

    /**
     * Handles one JSON key whose value is the parser's current token: the matching branch parses
     * that value and assigns it to obj. Keys are wire names, and several differ from the property
     * they fill: posters fills poster_originals, thumbs fills thumb_originals, has_5_1 fills
     * tech_5_1_available and 3d_available fills tech_3d_available. If a key appears twice in one
     * document, the later value overwrites the earlier one.
     */
    override fun read(fieldName: String, obj: PurchasedCollection, json: JsonParser, node: JsonNode?): Boolean {
        // String branches use getValueAsString, which returns null for a JSON null, object or
        // array token, so the elvis stores "" instead. intern makes repeated equal strings, such
        // as the same title across many items, share one instance. Numbers and booleans go through
        // the JacksonJsoner.tryParse helpers, and node is handed only to the object and array
        // readers.
        when (fieldName) {
            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            "dv_available_all" -> obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            "is_mobile_package_available" -> obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            "synopsis_id" -> obj.synopsisId = JacksonJsoner.tryParseInteger(json)
            "hru" -> obj.hru = json.getValueAsString()?.intern() ?: ""
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, node, SubscriptionName::class.java)
            "productOptions" -> obj.productOptions = JacksonJsoner.readObject(json, node, ProductOptions::class.java)
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
            "promo_images" -> obj.promo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
            "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            "badge_name" -> obj.badgeName = json.getValueAsString()?.intern() ?: ""
            "dv_available" -> obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
            "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "posters" -> obj.poster_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "purchased_seasons_count" -> obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            "rating" -> obj.rating = JacksonJsoner.readObject(json, node, Rating::class.java)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "seasons" -> obj.seasons = JacksonJsoner.readArray(json, node, SeasonExtraInfo::class.java)
            "share_link" -> obj.share_link = json.getValueAsString()?.intern() ?: ""
            "shields" -> obj.shields = JacksonJsoner.readArray(json, node, ContentShield::class.java)
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "3d_available" -> obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            "short_description" -> obj.short_description = json.getValueAsString()?.intern() ?: ""
            "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "ivi_release_date" -> obj.ivi_release_date = json.getValueAsString()?.intern() ?: ""
            "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "duration" -> obj.duration = json.getValueAsString()?.intern() ?: ""
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "localizations" -> obj.localizations = JacksonJsoner.readArray(json, node, DescriptorLocalization::class.java)
            "restrict" -> obj.restrict = JacksonJsoner.tryParseInteger(json)
            "compilation" -> obj.compilation = JacksonJsoner.readObject(json, node, Compilation::class.java)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "compilation_title" -> obj.compilation_title = json.getValueAsString()?.intern() ?: ""
            "title_image" -> obj.title_image = JacksonJsoner.readArray(json, node, Image::class.java)
            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.getValueAsString()?.intern() ?: ""
            "hd_available" -> obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, node, Subtitle::class.java)
            "title" -> obj.title = json.getValueAsString()?.intern() ?: ""
            "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray(json, node, Image::class.java)
            "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available_all" -> obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "season_title" -> obj.season_title = json.getValueAsString()?.intern() ?: ""
            "description" -> obj.description = json.getValueAsString()?.intern() ?: ""
            "properties" -> obj.properties = JacksonJsoner.readArray(json, node, Property::class.java)
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "uhd_available" -> obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            "is_virtual_season" -> obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
            "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, node, ExtraProperties::class.java)
            "duration_minutes" -> obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "replicasProductOptions" -> obj.replicasProductOptions = JacksonJsoner.readArray(json, node, ProductOptions::class.java)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "has_5_1" -> obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
            "additional_data" -> obj.additional_data = JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java)
            "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "synopsis" -> obj.synopsis = json.getValueAsString()?.intern() ?: ""
            "poster" -> obj.poster = JacksonJsoner.readArray(json, node, Image::class.java)
            "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "years" -> obj.years = JacksonJsoner.readIntArray(json)
            "preview" -> obj.preview = JacksonJsoner.readArray(json, node, Image::class.java)
            else -> return false
        }
        // Reached only after a listed branch assigned its field. Any other key takes the else
        // branch and returns false with obj untouched, so the caller decides what to do with
        // unknown keys.
        return true
    }

    /**
     * Restores obj from bytes produced by write below. Values carry no names, so each call takes
     * the next value in sequence, and this list must match write entry for entry. Inserting,
     * removing or reordering one field here without the same change in write moves every later
     * field onto the wrong value, or even the wrong type. The sequence follows the JSON key names
     * in alphabetical order: 3d_available comes first and years comes last.
     */
    override fun read(obj: PurchasedCollection, parcel: Parcel) {
        // Booleans go through Serializer.readBoolean, which pairs with Serializer.writeBoolean in
        // write rather than with a raw parcel call.
        val Tmp0 = Serializer.readBoolean(parcel)
        obj.tech_3d_available = Tmp0

        val Tmp1 = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Tmp1

        // Object arrays are read with their element class so Serializer can rebuild each element
        // as the right type.
        val Tmp2 = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.additional_data = Tmp2

        val Tmp3 = Serializer.readBoolean(parcel)
        obj.allow_download = Tmp3

        // Strings are read raw and then interned so that repeated values share one instance.
        val Tmp4 = parcel.readString()
        // write never emits null and turns a null badgeName into "", so a badgeName that was null
        // before write comes back here as "" rather than null.
        obj.badgeName =  (if ((Tmp4) != null) (Tmp4).intern() else null) ?: ""

        // categories is an int array that Serializer.readIntArray reads whole, matching
        // writeIntArray in write.
        val Tmp5 = Serializer.readIntArray(parcel)
        obj.categories = Tmp5

        // A single nested object is rebuilt by Serializer from its class, matching
        // Serializer.write in the same position in write.
        val Tmp6 = Serializer.read(parcel, Compilation::class.java)
        obj.compilation = Tmp6

        val Tmp7 = parcel.readString()
        obj.compilation_title =  (if ((Tmp7) != null) (Tmp7).intern() else null) ?: ""

        // The enum array needs its enum class so each stored entry can be turned back into a
        // ContentPaidType constant.
        val Tmp8 = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.content_paid_types = Tmp8

        // country is written with a plain writeInt, so it comes back as a plain int with no null
        // marker.
        val Tmp9 = parcel.readInt()
        obj.country = Tmp9

        val Tmp10 = parcel.readString()
        obj.description =  (if ((Tmp10) != null) (Tmp10).intern() else null) ?: ""

        val Tmp11 = Serializer.readBoolean(parcel)
        obj.drmOnly = Tmp11

        // duration is a string field, and duration_minutes, read next, is a separate int. Swapping
        // their order in either method would read a string slot as an int.
        val Tmp12 = parcel.readString()
        obj.duration =  (if ((Tmp12) != null) (Tmp12).intern() else null) ?: ""

        val Tmp13 = parcel.readInt()
        obj.duration_minutes = Tmp13

        val Tmp14 = Serializer.readBoolean(parcel)
        obj.tech_dv_available = Tmp14

        val Tmp15 = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Tmp15

        // episode and episode_count are two consecutive ints with the same type, so swapping them
        // on one side would not fail; it would silently exchange their values.
        val Tmp16 = parcel.readInt()
        obj.episode = Tmp16

        val Tmp17 = parcel.readInt()
        obj.episode_count = Tmp17

        // extra_properties is a nested object, read in the slot that its JSON key extra_properties
        // holds alphabetically, right after episode_count.
        val Tmp18 = Serializer.read(parcel, ExtraProperties::class.java)
        obj.extra_properties = Tmp18

        val Tmp19 = Serializer.readBoolean(parcel)
        obj.fake = Tmp19

        val Tmp20 = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available = Tmp20

        val Tmp21 = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available_all = Tmp21

        // genres uses the same int array reader as categories, replicas and years.
        val Tmp22 = Serializer.readIntArray(parcel)
        obj.genres = Tmp22

        val Tmp23 = Serializer.readBoolean(parcel)
        obj.tech_5_1_available = Tmp23

        val Tmp24 = Serializer.readBoolean(parcel)
        obj.has_awards = Tmp24

        val Tmp25 = Serializer.readBoolean(parcel)
        obj.has_creators = Tmp25

        val Tmp26 = Serializer.readBoolean(parcel)
        obj.has_reviews = Tmp26

        // This starts a run of six consecutive booleans: hd, hd_all, hdr, hdr_all, hdr_plus and
        // hdr_plus_all. Because all six share one type, a reorder here would corrupt values
        // without any read error.
        val Tmp27 = Serializer.readBoolean(parcel)
        obj.tech_hd_available = Tmp27

        val Tmp28 = Serializer.readBoolean(parcel)
        obj.tech_hd_available_all = Tmp28

        val Tmp29 = Serializer.readBoolean(parcel)
        obj.tech_hdr_available = Tmp29

        val Tmp30 = Serializer.readBoolean(parcel)
        obj.tech_hdr_available_all = Tmp30

        val Tmp31 = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available = Tmp31

        val Tmp32 = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available_all = Tmp32

        // hru follows the hdr10plus flags because its JSON key sorts after them.
        val Tmp33 = parcel.readString()
        obj.hru =  (if ((Tmp33) != null) (Tmp33).intern() else null) ?: ""

        val Tmp34 = parcel.readInt()
        obj.id = Tmp34

        // Ratings are raw floats, and write stores imdb_rating, ivi_rating_10 and kp_rating with
        // writeFloat in the same slots.
        val Tmp35 = parcel.readFloat()
        obj.imdb_rating = Tmp35

        val Tmp36 = Serializer.readBoolean(parcel)
        obj.is_mobile_package_available = Tmp36

        val Tmp37 = Serializer.readBoolean(parcel)
        obj.isVirtualSeason = Tmp37

        val Tmp38 = parcel.readString()
        obj.ivi_pseudo_release_date =  (if ((Tmp38) != null) (Tmp38).intern() else null) ?: ""

        val Tmp39 = parcel.readFloat()
        obj.ivi_rating_10 = Tmp39

        val Tmp40 = parcel.readString()
        obj.ivi_release_date =  (if ((Tmp40) != null) (Tmp40).intern() else null) ?: ""

        // This nested release-info object is read right after the release-date string, keeping the
        // alphabetical key order.
        val Tmp41 = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.ivi_release_info = Tmp41

        val Tmp42 = parcel.readInt()
        obj.kind = Tmp42

        val Tmp43 = parcel.readFloat()
        obj.kp_rating = Tmp43

        val Tmp44 = Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.localizations = Tmp44

        // poster comes before poster_originals because its JSON key poster sorts before posters.
        val Tmp45 = Serializer.readArray(parcel, Image::class.java)
        obj.poster = Tmp45

        val Tmp46 = Serializer.readArray(parcel, Image::class.java)
        obj.poster_originals = Tmp46

        val Tmp47 = Serializer.readBoolean(parcel)
        obj.preorderable = Tmp47

        val Tmp48 = Serializer.readArray(parcel, Image::class.java)
        obj.preview = Tmp48

        val Tmp49 = Serializer.read(parcel, ProductOptions::class.java)
        obj.productOptions = Tmp49

        val Tmp50 = Serializer.readArray(parcel, PromoImage::class.java)
        obj.promo_images = Tmp50

        val Tmp51 = Serializer.readArray(parcel, Property::class.java)
        obj.properties = Tmp51

        val Tmp52 = parcel.readInt()
        obj.purchased_seasons_count = Tmp52

        val Tmp53 = Serializer.read(parcel, Rating::class.java)
        obj.rating = Tmp53

        // replicas is an int array, and the array of ProductOptions read right after it is a
        // different field (replicasProductOptions).
        val Tmp54 = Serializer.readIntArray(parcel)
        obj.replicas = Tmp54

        val Tmp55 = Serializer.readArray(parcel, ProductOptions::class.java)
        obj.replicasProductOptions = Tmp55

        // write stores restrict as (restrict ?: 0), so a restrict that was null before writing
        // comes back here as 0. Null and 0 cannot be told apart after a Parcel round trip.
        val Tmp56 = parcel.readInt()
        obj.restrict = Tmp56

        val Tmp57 = parcel.readInt()
        obj.season = Tmp57

        val Tmp58 = parcel.readString()
        obj.season_title =  (if ((Tmp58) != null) (Tmp58).intern() else null) ?: ""

        // The seasons array follows season_title because season_title sorts before seasons, since
        // '_' sorts before 's'.
        val Tmp59 = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.seasons = Tmp59

        val Tmp60 = parcel.readString()
        obj.share_link =  (if ((Tmp60) != null) (Tmp60).intern() else null) ?: ""

        val Tmp61 = Serializer.readArray(parcel, ContentShield::class.java)
        obj.shields = Tmp61

        val Tmp62 = parcel.readString()
        obj.short_description =  (if ((Tmp62) != null) (Tmp62).intern() else null) ?: ""

        val Tmp63 = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.subscription_names = Tmp63

        val Tmp64 = Serializer.readArray(parcel, Subtitle::class.java)
        obj.subtitles = Tmp64

        val Tmp65 = parcel.readString()
        obj.synopsis =  (if ((Tmp65) != null) (Tmp65).intern() else null) ?: ""

        // Like restrict, synopsisId is written as (synopsisId ?: 0), so a null value returns as 0.
        val Tmp66 = parcel.readInt()
        obj.synopsisId = Tmp66

        val Tmp67 = Serializer.readArray(parcel, Image::class.java)
        obj.thumb_originals = Tmp67

        val Tmp68 = parcel.readString()
        obj.title =  (if ((Tmp68) != null) (Tmp68).intern() else null) ?: ""

        val Tmp69 = Serializer.readArray(parcel, Image::class.java)
        obj.title_image = Tmp69

        val Tmp70 = Serializer.readBoolean(parcel)
        obj.tech_uhd_available = Tmp70

        val Tmp71 = Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = Tmp71

        val Tmp72 = Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = Tmp72

        val Tmp73 = Serializer.readBoolean(parcel)
        obj.used_to_be_paid = Tmp73

        val Tmp74 = parcel.readInt()
        obj.watch_time = Tmp74

        val Tmp75 = parcel.readInt()
        obj.year = Tmp75

        // years is the last value written, so nothing more is read after it. A new field whose
        // JSON key sorts after years would go below here and at the end of write.
        val Tmp76 = Serializer.readIntArray(parcel)
        obj.years = Tmp76

    }

    /**
     * Writes obj in exactly the order read(obj, parcel) takes it, so the two methods form one
     * format and must be edited together. Null strings are written as "", and the nullable
     * restrict and synopsisId are written as 0. Arrays and nested objects go to Serializer with
     * their class, and Serializer decides how a null or empty array is encoded.
     */
    override fun write(obj: PurchasedCollection, parcel: Parcel) {
        // tech_3d_available is written first because its JSON key, 3d_available, sorts first.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)

        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)

        // The element class passed here must be the same one read uses in this slot, or the
        // elements cannot be rebuilt as the same type.
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)

        Serializer.writeBoolean(parcel, obj.allow_download)

        // A null badgeName is written as "", and read then interns it and keeps it as "".
        parcel.writeString(obj.badgeName ?: "")

        Serializer.writeIntArray(parcel, obj.categories)

        // Nested single objects go through Serializer.write with their class, mirroring
        // Serializer.read in the same slot.
        Serializer.write(parcel, obj.compilation, Compilation::class.java)

        parcel.writeString(obj.compilation_title ?: "")

        // The enum array is written with its enum class, matching readEnumArray in read.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)

        // country, duration_minutes, episode and the other plain ints are never null here, so they
        // are written directly without a fallback.
        parcel.writeInt(obj.country)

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

        Serializer.writeBoolean(parcel, obj.tech_full_hd_available)

        Serializer.writeBoolean(parcel, obj.tech_full_hd_available_all)

        // genres goes through writeIntArray, and read restores it with readIntArray.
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

        // Floats are written raw with writeFloat, and read restores them with readFloat in the
        // same position.
        parcel.writeFloat(obj.imdb_rating)

        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)

        Serializer.writeBoolean(parcel, obj.isVirtualSeason)

        parcel.writeString(obj.ivi_pseudo_release_date ?: "")

        parcel.writeFloat(obj.ivi_rating_10)

        parcel.writeString(obj.ivi_release_date ?: "")

        // The nested release-info object sits between the release-date string and kind, matching
        // read.
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)

        parcel.writeInt(obj.kind)

        parcel.writeFloat(obj.kp_rating)

        Serializer.writeArray(parcel, obj.localizations, DescriptorLocalization::class.java)

        // poster and poster_originals are both Image arrays, so swapping them would not fail; it
        // would exchange the two image lists.
        Serializer.writeArray(parcel, obj.poster, Image::class.java)

        Serializer.writeArray(parcel, obj.poster_originals, Image::class.java)

        Serializer.writeBoolean(parcel, obj.preorderable)

        Serializer.writeArray(parcel, obj.preview, Image::class.java)

        // The single ProductOptions object is written here, while the ProductOptions array for
        // replicas comes later. Each slot uses its own Serializer call.
        Serializer.write(parcel, obj.productOptions, ProductOptions::class.java)

        Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)

        Serializer.writeArray(parcel, obj.properties, Property::class.java)

        parcel.writeInt(obj.purchased_seasons_count)

        Serializer.write(parcel, obj.rating, Rating::class.java)

        Serializer.writeIntArray(parcel, obj.replicas)

        Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java)

        // restrict is nullable: a null is sent as 0, and a value of 12 is sent as 12, because
        // toInt() leaves a non-null Int unchanged.
        parcel.writeInt((obj.restrict ?: 0).toInt())

        parcel.writeInt(obj.season)

        parcel.writeString(obj.season_title ?: "")

        Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)

        parcel.writeString(obj.share_link ?: "")

        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)

        parcel.writeString(obj.short_description ?: "")

        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)

        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)

        parcel.writeString(obj.synopsis ?: "")

        // synopsisId follows the same rule as restrict, so a null is written as 0.
        parcel.writeInt((obj.synopsisId ?: 0).toInt())

        Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java)

        // title falls back to "" like every other string field here.
        parcel.writeString(obj.title ?: "")

        Serializer.writeArray(parcel, obj.title_image, Image::class.java)

        Serializer.writeBoolean(parcel, obj.tech_uhd_available)

        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)

        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)

        Serializer.writeBoolean(parcel, obj.used_to_be_paid)

        parcel.writeInt(obj.watch_time)

        parcel.writeInt(obj.year)

        // years is the final value, matching the last read in read(obj, parcel).
        Serializer.writeIntArray(parcel, obj.years)

    }

    /**
     * Builds a new PurchasedCollection through create and copies each field in the same order as
     * the Parcel format. Primitives and strings are assigned directly, and strings are immutable,
     * so both objects refer to the same string. Int arrays get fresh copies, while object arrays
     * and nested objects go through Copier. Unlike the Parcel path, a null string, restrict or
     * synopsisId stays null in the copy.
     */
    override fun clone(source: PurchasedCollection): PurchasedCollection {
        // result starts from PurchasedCollection()'s defaults, and each field handled below then
        // overwrites them with the source value.
        val result = create()
        val Tmp0 = source.tech_3d_available

        result.tech_3d_available = Tmp0

        val Tmp1 = source.tech_3d_available_all

        result.tech_3d_available_all = Tmp1

        // Copier.cloneArray gets the element class so it can copy each element of that type. A
        // null source array is handed to it unchanged.
        val Tmp2 = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)

        result.additional_data = Tmp2

        val Tmp3 = source.allow_download

        result.allow_download = Tmp3

        // Strings are assigned without copying, so result and source point at the same string
        // instance.
        val Tmp4 = source.badgeName

        result.badgeName = Tmp4

        // copyOf with the array's own size gives an independent array of equal length, so later
        // edits to result.categories do not reach source. When categories is null, the safe call
        // skips copyOf along with its !! argument, and the copy is null.
        val Tmp5 = source.categories?.copyOf(source.categories!!.size)

        result.categories = Tmp5

        // Nested objects are cloned through Copier.cloneObject with their class rather than
        // assigned, so source and result do not share this reference directly.
        val Tmp6 = Copier.cloneObject(source.compilation, Compilation::class.java)

        result.compilation = Tmp6

        val Tmp7 = source.compilation_title

        result.compilation_title = Tmp7

        // The enum array goes through Copier like the other object arrays, with ContentPaidType as
        // its element class.
        val Tmp8 = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)

        result.content_paid_types = Tmp8

        val Tmp9 = source.country

        result.country = Tmp9

        val Tmp10 = source.description

        result.description = Tmp10

        val Tmp11 = source.drmOnly

        result.drmOnly = Tmp11

        val Tmp12 = source.duration

        result.duration = Tmp12

        val Tmp13 = source.duration_minutes

        result.duration_minutes = Tmp13

        val Tmp14 = source.tech_dv_available

        result.tech_dv_available = Tmp14

        val Tmp15 = source.tech_dv_available_all

        result.tech_dv_available_all = Tmp15

        val Tmp16 = source.episode

        result.episode = Tmp16

        val Tmp17 = source.episode_count

        result.episode_count = Tmp17

        val Tmp18 = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)

        result.extra_properties = Tmp18

        val Tmp19 = source.fake

        result.fake = Tmp19

        val Tmp20 = source.tech_full_hd_available

        result.tech_full_hd_available = Tmp20

        val Tmp21 = source.tech_full_hd_available_all

        result.tech_full_hd_available_all = Tmp21

        // genres is copied the same way as categories: its own length, a new array, and null stays
        // null.
        val Tmp22 = source.genres?.copyOf(source.genres!!.size)

        result.genres = Tmp22

        val Tmp23 = source.tech_5_1_available

        result.tech_5_1_available = Tmp23

        val Tmp24 = source.has_awards

        result.has_awards = Tmp24

        val Tmp25 = source.has_creators

        result.has_creators = Tmp25

        val Tmp26 = source.has_reviews

        result.has_reviews = Tmp26

        val Tmp27 = source.tech_hd_available

        result.tech_hd_available = Tmp27

        val Tmp28 = source.tech_hd_available_all

        result.tech_hd_available_all = Tmp28

        val Tmp29 = source.tech_hdr_available

        result.tech_hdr_available = Tmp29

        val Tmp30 = source.tech_hdr_available_all

        result.tech_hdr_available_all = Tmp30

        val Tmp31 = source.tech_hdr_plus_available

        result.tech_hdr_plus_available = Tmp31

        val Tmp32 = source.tech_hdr_plus_available_all

        result.tech_hdr_plus_available_all = Tmp32

        val Tmp33 = source.hru

        result.hru = Tmp33

        val Tmp34 = source.id

        result.id = Tmp34

        val Tmp35 = source.imdb_rating

        result.imdb_rating = Tmp35

        val Tmp36 = source.is_mobile_package_available

        result.is_mobile_package_available = Tmp36

        val Tmp37 = source.isVirtualSeason

        result.isVirtualSeason = Tmp37

        val Tmp38 = source.ivi_pseudo_release_date

        result.ivi_pseudo_release_date = Tmp38

        val Tmp39 = source.ivi_rating_10

        result.ivi_rating_10 = Tmp39

        val Tmp40 = source.ivi_release_date

        result.ivi_release_date = Tmp40

        // The nested release info is cloned through Copier rather than shared.
        val Tmp41 = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)

        result.ivi_release_info = Tmp41

        val Tmp42 = source.kind

        result.kind = Tmp42

        val Tmp43 = source.kp_rating

        result.kp_rating = Tmp43

        val Tmp44 = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)

        result.localizations = Tmp44

        val Tmp45 = Copier.cloneArray(source.poster, Image::class.java)

        result.poster = Tmp45

        val Tmp46 = Copier.cloneArray(source.poster_originals, Image::class.java)

        result.poster_originals = Tmp46

        val Tmp47 = source.preorderable

        result.preorderable = Tmp47

        val Tmp48 = Copier.cloneArray(source.preview, Image::class.java)

        result.preview = Tmp48

        val Tmp49 = Copier.cloneObject(source.productOptions, ProductOptions::class.java)

        result.productOptions = Tmp49

        val Tmp50 = Copier.cloneArray(source.promo_images, PromoImage::class.java)

        result.promo_images = Tmp50

        val Tmp51 = Copier.cloneArray(source.properties, Property::class.java)

        result.properties = Tmp51

        val Tmp52 = source.purchased_seasons_count

        result.purchased_seasons_count = Tmp52

        val Tmp53 = Copier.cloneObject(source.rating, Rating::class.java)

        result.rating = Tmp53

        // replicas uses the same copyOf pattern as the other int arrays.
        val Tmp54 = source.replicas?.copyOf(source.replicas!!.size)

        result.replicas = Tmp54

        val Tmp55 = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)

        result.replicasProductOptions = Tmp55

        // restrict is a nullable boxed Int, so it goes through Copier.cloneObject with the boxed
        // Integer class (javaObjectType) rather than the primitive int class.
        val Tmp56 = Copier.cloneObject(source.restrict, Int::class.javaObjectType)

        result.restrict = Tmp56

        val Tmp57 = source.season

        result.season = Tmp57

        val Tmp58 = source.season_title

        result.season_title = Tmp58

        val Tmp59 = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)

        result.seasons = Tmp59

        val Tmp60 = source.share_link

        result.share_link = Tmp60

        val Tmp61 = Copier.cloneArray(source.shields, ContentShield::class.java)

        result.shields = Tmp61

        val Tmp62 = source.short_description

        result.short_description = Tmp62

        val Tmp63 = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)

        result.subscription_names = Tmp63

        val Tmp64 = Copier.cloneArray(source.subtitles, Subtitle::class.java)

        result.subtitles = Tmp64

        val Tmp65 = source.synopsis

        result.synopsis = Tmp65

        // synopsisId is handled like restrict, through Copier.cloneObject with the boxed Integer
        // class.
        val Tmp66 = Copier.cloneObject(source.synopsisId, Int::class.javaObjectType)

        result.synopsisId = Tmp66

        val Tmp67 = Copier.cloneArray(source.thumb_originals, Image::class.java)

        result.thumb_originals = Tmp67

        val Tmp68 = source.title

        result.title = Tmp68

        val Tmp69 = Copier.cloneArray(source.title_image, Image::class.java)

        result.title_image = Tmp69

        val Tmp70 = source.tech_uhd_available

        result.tech_uhd_available = Tmp70

        val Tmp71 = source.tech_uhd_available_all

        result.tech_uhd_available_all = Tmp71

        val Tmp72 = source.unavailable_on_current_subsite

        result.unavailable_on_current_subsite = Tmp72

        val Tmp73 = source.used_to_be_paid

        result.used_to_be_paid = Tmp73

        val Tmp74 = source.watch_time

        result.watch_time = Tmp74

        val Tmp75 = source.year

        result.year = Tmp75

        // years is the last int array and is copied the same way. A null stays null.
        val Tmp76 = source.years?.copyOf(source.years!!.size)

        result.years = Tmp76

        // Returns the filled copy, while source is left unchanged.
        return result
    }

    /**
     * Compares the same fields that clone copies, one by one. Primitive fields use ==. Nullable
     * single values use Objects.equals, where two nulls are equal but a null and a non-null are
     * not. Arrays use Arrays.equals, which checks the length and then each element with that
     * element's own equals, not array identity. The && chain stops at the first field that
     * differs.
     */
    override fun equals(obj1: PurchasedCollection, obj2: PurchasedCollection): Boolean {
        // Two objects that differ only in holding [1, 2] for categories in separate array
        // instances are equal, because Arrays.equals compares contents. A null title on one side
        // and "" on the other makes them unequal, which is the case after only one of them has
        // gone through a Parcel round trip.
        return obj1.tech_3d_available == obj2.tech_3d_available && obj1.tech_3d_available_all == obj2.tech_3d_available_all && Arrays.equals(obj1.additional_data, obj2.additional_data) && obj1.allow_download == obj2.allow_download && Objects.equals(obj1.badgeName, obj2.badgeName) && Arrays.equals(obj1.categories, obj2.categories) && Objects.equals(obj1.compilation, obj2.compilation) && Objects.equals(obj1.compilation_title, obj2.compilation_title) && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) && obj1.country == obj2.country && Objects.equals(obj1.description, obj2.description) && obj1.drmOnly == obj2.drmOnly && Objects.equals(obj1.duration, obj2.duration) && obj1.duration_minutes == obj2.duration_minutes && obj1.tech_dv_available == obj2.tech_dv_available && obj1.tech_dv_available_all == obj2.tech_dv_available_all && obj1.episode == obj2.episode && obj1.episode_count == obj2.episode_count && Objects.equals(obj1.extra_properties, obj2.extra_properties) && obj1.fake == obj2.fake && obj1.tech_full_hd_available == obj2.tech_full_hd_available && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all && Arrays.equals(obj1.genres, obj2.genres) && obj1.tech_5_1_available == obj2.tech_5_1_available && obj1.has_awards == obj2.has_awards && obj1.has_creators == obj2.has_creators && obj1.has_reviews == obj2.has_reviews && obj1.tech_hd_available == obj2.tech_hd_available && obj1.tech_hd_available_all == obj2.tech_hd_available_all && obj1.tech_hdr_available == obj2.tech_hdr_available && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all && Objects.equals(obj1.hru, obj2.hru) && obj1.id == obj2.id && obj1.imdb_rating == obj2.imdb_rating && obj1.is_mobile_package_available == obj2.is_mobile_package_available && obj1.isVirtualSeason == obj2.isVirtualSeason && Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date) && obj1.ivi_rating_10 == obj2.ivi_rating_10 && Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date) && Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) && obj1.kind == obj2.kind && obj1.kp_rating == obj2.kp_rating && Arrays.equals(obj1.localizations, obj2.localizations) && Arrays.equals(obj1.poster, obj2.poster) && Arrays.equals(obj1.poster_originals, obj2.poster_originals) && obj1.preorderable == obj2.preorderable && Arrays.equals(obj1.preview, obj2.preview) && Objects.equals(obj1.productOptions, obj2.productOptions) && Arrays.equals(obj1.promo_images, obj2.promo_images) && Arrays.equals(obj1.properties, obj2.properties) && obj1.purchased_seasons_count == obj2.purchased_seasons_count && Objects.equals(obj1.rating, obj2.rating) && Arrays.equals(obj1.replicas, obj2.replicas) && Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions) && Objects.equals(obj1.restrict, obj2.restrict) && obj1.season == obj2.season && Objects.equals(obj1.season_title, obj2.season_title) && Arrays.equals(obj1.seasons, obj2.seasons) && Objects.equals(obj1.share_link, obj2.share_link) && Arrays.equals(obj1.shields, obj2.shields) && Objects.equals(obj1.short_description, obj2.short_description) && Arrays.equals(obj1.subscription_names, obj2.subscription_names) && Arrays.equals(obj1.subtitles, obj2.subtitles) && Objects.equals(obj1.synopsis, obj2.synopsis) && Objects.equals(obj1.synopsisId, obj2.synopsisId) && Arrays.equals(obj1.thumb_originals, obj2.thumb_originals) && Objects.equals(obj1.title, obj2.title) && Arrays.equals(obj1.title_image, obj2.title_image) && obj1.tech_uhd_available == obj2.tech_uhd_available && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite && obj1.used_to_be_paid == obj2.used_to_be_paid && obj1.watch_time == obj2.watch_time && obj1.year == obj2.year && Arrays.equals(obj1.years, obj2.years)
    }

    /**
     * Folds the fields in the same order with the multiply-by-31 scheme, so objects equal under
     * equals get the same hash. Booleans add 1231 for true and 1237 for false. Arrays use the
     * content-based Arrays.hashCode, nullable values use Objects.hashCode (0 for null), and floats
     * add their value truncated to an int.
     */
    override fun hashCode(obj: PurchasedCollection): Int {
        // Worked start: if tech_3d_available and tech_3d_available_all are both true, (1231 + 31)
        // * 31 = 39122, and adding 1231 gives 40353, which is multiplied by 31 before
        // additional_data's hash is added. Int arithmetic wraps on overflow without error. Because
        // floats are truncated, 7.1 and 7.9 both add 7: equal ratings still hash alike, but close
        // ratings collide.
        return (((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((if (obj.tech_3d_available) 1231 else 1237) + 31) * 31 + if (obj.tech_3d_available_all) 1231 else 1237) * 31 + Arrays.hashCode(obj.additional_data)) * 31 + if (obj.allow_download) 1231 else 1237) * 31 + Objects.hashCode(obj.badgeName)) * 31 + Arrays.hashCode(obj.categories)) * 31 + Objects.hashCode(obj.compilation)) * 31 + Objects.hashCode(obj.compilation_title)) * 31 + Arrays.hashCode(obj.content_paid_types)) * 31 + obj.country) * 31 + Objects.hashCode(obj.description)) * 31 + if (obj.drmOnly) 1231 else 1237) * 31 + Objects.hashCode(obj.duration)) * 31 + obj.duration_minutes) * 31 + if (obj.tech_dv_available) 1231 else 1237) * 31 + if (obj.tech_dv_available_all) 1231 else 1237) * 31 + obj.episode) * 31 + obj.episode_count) * 31 + Objects.hashCode(obj.extra_properties)) * 31 + if (obj.fake) 1231 else 1237) * 31 + if (obj.tech_full_hd_available) 1231 else 1237) * 31 + if (obj.tech_full_hd_available_all) 1231 else 1237) * 31 + Arrays.hashCode(obj.genres)) * 31 + if (obj.tech_5_1_available) 1231 else 1237) * 31 + if (obj.has_awards) 1231 else 1237) * 31 + if (obj.has_creators) 1231 else 1237) * 31 + if (obj.has_reviews) 1231 else 1237) * 31 + if (obj.tech_hd_available) 1231 else 1237) * 31 + if (obj.tech_hd_available_all) 1231 else 1237) * 31 + if (obj.tech_hdr_available) 1231 else 1237) * 31 + if (obj.tech_hdr_available_all) 1231 else 1237) * 31 + if (obj.tech_hdr_plus_available) 1231 else 1237) * 31 + if (obj.tech_hdr_plus_available_all) 1231 else 1237) * 31 + Objects.hashCode(obj.hru)) * 31 + obj.id) * 31 + obj.imdb_rating.toInt()) * 31 + if (obj.is_mobile_package_available) 1231 else 1237) * 31 + if (obj.isVirtualSeason) 1231 else 1237) * 31 + Objects.hashCode(obj.ivi_pseudo_release_date)) * 31 + obj.ivi_rating_10.toInt()) * 31 + Objects.hashCode(obj.ivi_release_date)) * 31 + Objects.hashCode(obj.ivi_release_info)) * 31 + obj.kind) * 31 + obj.kp_rating.toInt()) * 31 + Arrays.hashCode(obj.localizations)) * 31 + Arrays.hashCode(obj.poster)) * 31 + Arrays.hashCode(obj.poster_originals)) * 31 + if (obj.preorderable) 1231 else 1237) * 31 + Arrays.hashCode(obj.preview)) * 31 + Objects.hashCode(obj.productOptions)) * 31 + Arrays.hashCode(obj.promo_images)) * 31 + Arrays.hashCode(obj.properties)) * 31 + obj.purchased_seasons_count) * 31 + Objects.hashCode(obj.rating)) * 31 + Arrays.hashCode(obj.replicas)) * 31 + Arrays.hashCode(obj.replicasProductOptions)) * 31 + Objects.hashCode(obj.restrict)) * 31 + obj.season) * 31 + Objects.hashCode(obj.season_title)) * 31 + Arrays.hashCode(obj.seasons)) * 31 + Objects.hashCode(obj.share_link)) * 31 + Arrays.hashCode(obj.shields)) * 31 + Objects.hashCode(obj.short_description)) * 31 + Arrays.hashCode(obj.subscription_names)) * 31 + Arrays.hashCode(obj.subtitles)) * 31 + Objects.hashCode(obj.synopsis)) * 31 + Objects.hashCode(obj.synopsisId)) * 31 + Arrays.hashCode(obj.thumb_originals)) * 31 + Objects.hashCode(obj.title)) * 31 + Arrays.hashCode(obj.title_image)) * 31 + if (obj.tech_uhd_available) 1231 else 1237) * 31 + if (obj.tech_uhd_available_all) 1231 else 1237) * 31 + if (obj.unavailable_on_current_subsite) 1231 else 1237) * 31 + if (obj.used_to_be_paid) 1231 else 1237) * 31 + obj.watch_time) * 31 + obj.year) * 31 + Arrays.hashCode(obj.years)
    }

    /**
     * Builds a readable string that starts with the model's class name and then lists name=value
     * pairs in the same field order. Arrays print their contents through Arrays.toString and
     * nullable values through Objects.toString, and both print null for a null value. A missing
     * array therefore shows as null, while an empty one shows as [].
     */
    override fun toString(obj: PurchasedCollection): String {
        // The labels are property names rather than JSON keys, so the posters value appears as
        // poster_originals and has_5_1 appears as tech_5_1_available.
        return "{ _class_=ru.valvonex.models.content.PurchasedCollection" + ", tech_3d_available=" + obj.tech_3d_available + ", tech_3d_available_all=" + obj.tech_3d_available_all + ", additional_data=" + java.util.Arrays.toString(obj.additional_data) + ", allow_download=" + obj.allow_download + ", badgeName=" + java.util.Objects.toString(obj.badgeName) + ", categories=" + java.util.Arrays.toString(obj.categories) + ", compilation=" + java.util.Objects.toString(obj.compilation) + ", compilation_title=" + java.util.Objects.toString(obj.compilation_title) + ", content_paid_types=" + java.util.Arrays.toString(obj.content_paid_types) + ", country=" + obj.country + ", description=" + java.util.Objects.toString(obj.description) + ", drmOnly=" + obj.drmOnly + ", duration=" + java.util.Objects.toString(obj.duration) + ", duration_minutes=" + obj.duration_minutes + ", tech_dv_available=" + obj.tech_dv_available + ", tech_dv_available_all=" + obj.tech_dv_available_all + ", episode=" + obj.episode + ", episode_count=" + obj.episode_count + ", extra_properties=" + java.util.Objects.toString(obj.extra_properties) + ", fake=" + obj.fake + ", tech_full_hd_available=" + obj.tech_full_hd_available + ", tech_full_hd_available_all=" + obj.tech_full_hd_available_all + ", genres=" + java.util.Arrays.toString(obj.genres) + ", tech_5_1_available=" + obj.tech_5_1_available + ", has_awards=" + obj.has_awards + ", has_creators=" + obj.has_creators + ", has_reviews=" + obj.has_reviews + ", tech_hd_available=" + obj.tech_hd_available + ", tech_hd_available_all=" + obj.tech_hd_available_all + ", tech_hdr_available=" + obj.tech_hdr_available + ", tech_hdr_available_all=" + obj.tech_hdr_available_all + ", tech_hdr_plus_available=" + obj.tech_hdr_plus_available + ", tech_hdr_plus_available_all=" + obj.tech_hdr_plus_available_all + ", hru=" + java.util.Objects.toString(obj.hru) + ", id=" + obj.id + ", imdb_rating=" + obj.imdb_rating + ", is_mobile_package_available=" + obj.is_mobile_package_available + ", isVirtualSeason=" + obj.isVirtualSeason + ", ivi_pseudo_release_date=" + java.util.Objects.toString(obj.ivi_pseudo_release_date) + ", ivi_rating_10=" + obj.ivi_rating_10 + ", ivi_release_date=" + java.util.Objects.toString(obj.ivi_release_date) + ", ivi_release_info=" + java.util.Objects.toString(obj.ivi_release_info) + ", kind=" + obj.kind + ", kp_rating=" + obj.kp_rating + ", localizations=" + java.util.Arrays.toString(obj.localizations) + ", poster=" + java.util.Arrays.toString(obj.poster) + ", poster_originals=" + java.util.Arrays.toString(obj.poster_originals) + ", preorderable=" + obj.preorderable + ", preview=" + java.util.Arrays.toString(obj.preview) + ", productOptions=" + java.util.Objects.toString(obj.productOptions) + ", promo_images=" + java.util.Arrays.toString(obj.promo_images) + ", properties=" + java.util.Arrays.toString(obj.properties) + ", purchased_seasons_count=" + obj.purchased_seasons_count + ", rating=" + java.util.Objects.toString(obj.rating) + ", replicas=" + java.util.Arrays.toString(obj.replicas) + ", replicasProductOptions=" + java.util.Arrays.toString(obj.replicasProductOptions) + ", restrict=" + java.util.Objects.toString(obj.restrict) + ", season=" + obj.season + ", season_title=" + java.util.Objects.toString(obj.season_title) + ", seasons=" + java.util.Arrays.toString(obj.seasons) + ", share_link=" + java.util.Objects.toString(obj.share_link) + ", shields=" + java.util.Arrays.toString(obj.shields) + ", short_description=" + java.util.Objects.toString(obj.short_description) + ", subscription_names=" + java.util.Arrays.toString(obj.subscription_names) + ", subtitles=" + java.util.Arrays.toString(obj.subtitles) + ", synopsis=" + java.util.Objects.toString(obj.synopsis) + ", synopsisId=" + java.util.Objects.toString(obj.synopsisId) + ", thumb_originals=" + java.util.Arrays.toString(obj.thumb_originals) + ", title=" + java.util.Objects.toString(obj.title) + ", title_image=" + java.util.Arrays.toString(obj.title_image) + ", tech_uhd_available=" + obj.tech_uhd_available + ", tech_uhd_available_all=" + obj.tech_uhd_available_all + ", unavailable_on_current_subsite=" + obj.unavailable_on_current_subsite + ", used_to_be_paid=" + obj.used_to_be_paid + ", watch_time=" + obj.watch_time + ", year=" + obj.year + ", years=" + java.util.Arrays.toString(obj.years) + " }"
    }
}

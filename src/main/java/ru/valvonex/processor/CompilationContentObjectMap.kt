/*
 * Maps CompilationContent objects between three forms: single JSON fields from a Jackson parser,
 * an unnamed sequential Parcel stream, and in-memory copies. It also supplies field-by-field
 * equality, hashing and text for the same type. JSON input arrives one field name at a time
 * through read(fieldName, ...), which fills one property for each recognised key. The parcel pair
 * write and read walk one fixed list of properties in the same order, so the stream carries no
 * names and each side depends on the other's sequence. clone, equals, hashCode and toString visit
 * that same list, handling arrays by content and nested objects through their own methods or
 * Copier.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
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
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no fields of its own, so every method works only on the arguments it is given, and one
 * instance can serve any number of CompilationContent objects.
 */
class CompilationContentObjectMap : ObjectMap<CompilationContent> {

    /**
     * Returns the same constant on every call; write and read below do not consult it, so changing
     * their field order does not change this value by itself.
     */
    override fun getCurrentVersion(): Int {
        return -21988139
    }

    /**
     * Allocates an array of i null slots for the caller to fill; zero gives an empty array and a
     * negative i throws NegativeArraySizeException.
     */
    override fun createArray(i: Int): Array<CompilationContent?> {
        return arrayOfNulls(i)
    }

    /**
     * Returns a new CompilationContent on each call, holding whatever defaults its constructor
     * sets; clone starts from this object and then overwrites every property.
     */
    override fun create(): CompilationContent {
        return CompilationContent()
    }

    /**
     * Assigns the single JSON value under fieldName to the matching property of obj and returns
     * true, or returns false for any other name. Scalar branches read the parser's current token,
     * so the parser must already sit on the field's value, not its name. node is passed only to
     * the object and array readers. Several keys differ from the property they fill, for example
     * thumbs to thumb_originals, posters to poster_originals, drm_only to drmOnly and synopsis_id
     * to synopsisId, so search by key when tracing a JSON field.
     */
    override fun read(fieldName: String, obj: CompilationContent, json: JsonParser, node: JsonNode?): Boolean {
        when (fieldName) {
            "hdr10_available_all" -> {
                // Format keys map to tech_ properties: hdr10 to tech_hdr, hdr10plus to
                // tech_hdr_plus, fullhd to tech_full_hd, and dv, hd, uhd and 3d likewise, each
                // with a plain key and an _all key parsed the same way.
                obj.tech_hdr_available_all = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "duration" -> {
                // valueAsString yields null for a JSON null or an object or array start, and the
                // elvis turns that into an empty string, so this property never comes out of JSON
                // as null. Numbers and booleans arrive as their text, so a value of 120 is stored
                // as "120". intern makes equal strings share one instance.
                obj.duration = json.valueAsString?.intern() ?: ""
                return true
            }
            "share_link" -> {
                // Same null-to-empty and intern handling as duration; every plain string key in
                // this method follows that rule.
                obj.share_link = json.valueAsString?.intern() ?: ""
                return true
            }
            "description" -> {
                obj.description = json.valueAsString?.intern() ?: ""
                return true
            }
            "hdr10plus_available" -> {
                // hdr10plus_available fills tech_hdr_plus_available, not a property spelled like
                // the key.
                obj.tech_hdr_plus_available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "fullhd_available" -> {
                obj.tech_full_hd_available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "extra_properties" -> {
                // Parses the nested JSON object into a new ExtraProperties through readObject; the
                // assignment replaces any earlier value instead of merging into it.
                obj.extra_properties = ru.valvonex.mapping.JacksonJsoner.readObject(json, node, ExtraProperties::class.java)
                return true
            }
            "ivi_release_date" -> {
                // ivi_release_date is kept as text exactly as valueAsString returns it; no date
                // parsing happens here.
                obj.ivi_release_date = json.valueAsString?.intern() ?: ""
                return true
            }
            "ivi_release_info" -> {
                // ivi_release_info is a nested object read like extra_properties, with ReleaseInfo
                // as the target class.
                obj.ivi_release_info = ru.valvonex.mapping.JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
                return true
            }
            "episode_count" -> {
                // episode_count goes through tryParseInteger like the other integer keys; how a
                // non-numeric value is handled is decided there, not in this branch.
                obj.episode_count = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "subscription_names" -> {
                // Reads a JSON array into SubscriptionName elements; the result replaces the whole
                // property, so when one object carries this key twice, the later array wins.
                obj.subscription_names = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, SubscriptionName::class.java)
                return true
            }
            "productOptions" -> {
                // productOptions is the one camelCase key in this method; when compares names
                // case-sensitively, so a product_options key falls to the else branch and returns
                // false.
                obj.productOptions = ru.valvonex.mapping.JacksonJsoner.readObject(json, node, ProductOptions::class.java)
                return true
            }
            "genres" -> {
                // genres, replicas, years and categories are read with readIntArray, which takes
                // only the parser and not node.
                obj.genres = ru.valvonex.mapping.JacksonJsoner.readIntArray(json)
                return true
            }
            "has_creators" -> {
                obj.has_creators = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hd_available" -> {
                obj.tech_hd_available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "uhd_available" -> {
                obj.tech_uhd_available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "rating" -> {
                // rating holds a nested Rating object, separate from the three float rating keys
                // below.
                obj.rating = ru.valvonex.mapping.JacksonJsoner.readObject(json, node, Rating::class.java)
                return true
            }
            "properties" -> {
                obj.properties = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, Property::class.java)
                return true
            }
            "dv_available_all" -> {
                obj.tech_dv_available_all = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "thumbs" -> {
                // The thumbs key fills thumb_originals, which write, read, equals and toString all
                // handle under that property name.
                obj.thumb_originals = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, Image::class.java)
                return true
            }
            "unavailable_on_current_subsite" -> {
                obj.unavailable_on_current_subsite = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hdr10_available" -> {
                obj.tech_hdr_available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "kp_rating" -> {
                // kp_rating, ivi_rating_10 and imdb_rating are parsed as floats; hashCode later
                // keeps only their whole-number part.
                obj.kp_rating = ru.valvonex.mapping.JacksonJsoner.tryParseFloat(json)
                return true
            }
            "ivi_pseudo_release_date" -> {
                obj.ivi_pseudo_release_date = json.valueAsString?.intern() ?: ""
                return true
            }
            "uhd_available_all" -> {
                obj.tech_uhd_available_all = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "drm_only" -> {
                // JSON drm_only fills the camelCase property drmOnly.
                obj.drmOnly = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "replicas" -> {
                obj.replicas = ru.valvonex.mapping.JacksonJsoner.readIntArray(json)
                return true
            }
            "posters" -> {
                // The posters key fills poster_originals, read as an array of Image like thumbs
                // and preview.
                obj.poster_originals = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, Image::class.java)
                return true
            }
            "allow_download" -> {
                obj.allow_download = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "restrict" -> {
                // restrict is parsed with tryParseInteger; write later stores it with an elvis,
                // writing 0 when it is null.
                obj.restrict = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "preview" -> {
                obj.preview = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, Image::class.java)
                return true
            }
            "hdr10plus_available_all" -> {
                obj.tech_hdr_plus_available_all = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "is_mobile_package_available" -> {
                obj.is_mobile_package_available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "short_description" -> {
                obj.short_description = json.valueAsString?.intern() ?: ""
                return true
            }
            "content_paid_types" -> {
                // Reads content_paid_types as an array of ContentPaidType values through
                // readEnumArray, which, like readIntArray, is not given node.
                obj.content_paid_types = ru.valvonex.mapping.JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "preorderable" -> {
                obj.preorderable = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "additional_data" -> {
                obj.additional_data = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java)
                return true
            }
            "purchased_seasons_count" -> {
                obj.purchased_seasons_count = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "hd_available_all" -> {
                obj.tech_hd_available_all = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "id" -> {
                // id, kind, year and country are each one integer from tryParseInteger; write
                // stores them with plain writeInt.
                obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "hru" -> {
                // hru is a plain string key and gets the same null-to-empty and intern handling as
                // the other text fields.
                obj.hru = json.valueAsString?.intern() ?: ""
                return true
            }
            "fake" -> {
                obj.fake = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "kind" -> {
                obj.kind = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "year" -> {
                obj.year = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern() ?: ""
                return true
            }
            "years" -> {
                obj.years = ru.valvonex.mapping.JacksonJsoner.readIntArray(json)
                return true
            }
            "synopsis_id" -> {
                // synopsis_id fills synopsisId; write stores a null here as 0, so after a parcel
                // round trip a null and 0 read back the same.
                obj.synopsisId = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "replicasProductOptions" -> {
                obj.replicasProductOptions = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, ProductOptions::class.java)
                return true
            }
            "promo_images" -> {
                obj.promo_images = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, PromoImage::class.java)
                return true
            }
            "duration_minutes" -> {
                obj.duration_minutes = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "dv_available" -> {
                obj.tech_dv_available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "subtitles" -> {
                obj.subtitles = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, Subtitle::class.java)
                return true
            }
            "localizations" -> {
                obj.localizations = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, DescriptorLocalization::class.java)
                return true
            }
            "has_5_1" -> {
                // has_5_1 fills tech_5_1_available rather than a has_ property, though in the
                // parcel order it sits just before the has_ flags.
                obj.tech_5_1_available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "ivi_rating_10" -> {
                obj.ivi_rating_10 = ru.valvonex.mapping.JacksonJsoner.tryParseFloat(json)
                return true
            }
            "3d_available" -> {
                // 3d_available fills tech_3d_available, the first property that write puts in the
                // parcel.
                obj.tech_3d_available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "imdb_rating" -> {
                obj.imdb_rating = ru.valvonex.mapping.JacksonJsoner.tryParseFloat(json)
                return true
            }
            "title_image" -> {
                // title_image is read as an array of Image, not a single image.
                obj.title_image = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, Image::class.java)
                return true
            }
            "country" -> {
                obj.country = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "fullhd_available_all" -> {
                obj.tech_full_hd_available_all = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "badge_name" -> {
                // badge_name fills the camelCase property badgeName.
                obj.badgeName = json.valueAsString?.intern() ?: ""
                return true
            }
            "3d_available_all" -> {
                obj.tech_3d_available_all = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "categories" -> {
                obj.categories = ru.valvonex.mapping.JacksonJsoner.readIntArray(json)
                return true
            }
            "used_to_be_paid" -> {
                obj.used_to_be_paid = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "has_awards" -> {
                obj.has_awards = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "synopsis" -> {
                obj.synopsis = json.valueAsString?.intern() ?: ""
                return true
            }
            "seasons" -> {
                obj.seasons = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, SeasonExtraInfo::class.java)
                return true
            }
            "has_reviews" -> {
                obj.has_reviews = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "shields" -> {
                // shields is the last recognised key; a key added to this when also needs a
                // matching place in write, read, clone, hashCode, equals and toString for those to
                // see the new property.
                obj.shields = ru.valvonex.mapping.JacksonJsoner.readArray(json, node, ContentShield::class.java)
                return true
            }
            else -> {}
        }
        // Reached only when no branch matched, since every recognised key returns true from inside
        // its branch; false here means fieldName is not one this method knows, and obj is
        // untouched.
        return false
    }

    /**
     * Writes every property of obj to parcel as an unnamed sequence: booleans, arrays, enum arrays
     * and nested objects through Serializer, strings, ints and floats directly on parcel. The
     * position of each call is the format, so read below must consume the same types in the same
     * order. Adding, removing or moving a property on only one side shifts every later value and
     * the decode goes wrong from that point on.
     */
    override fun write(obj: CompilationContent, parcel: ru.valvonex.mapping.Parcel) {
        // The sequence opens with the two tech_3d flags; keep this list and the list in read line
        // for line identical.
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_3d_available)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        ru.valvonex.mapping.Serializer.writeArray<AdditionalDataInfo>(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.allow_download)
        // Strings are written with writeString after replacing null by "", so this side never puts
        // a null string in the parcel.
        parcel.writeString(obj.badgeName ?: "")
        ru.valvonex.mapping.Serializer.writeIntArray(parcel, obj.categories)
        // The enum array goes through writeEnumArray with ContentPaidType, matched by
        // readEnumArray at the same position in read.
        ru.valvonex.mapping.Serializer.writeEnumArray<ContentPaidType>(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description ?: "")
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration ?: "")
        parcel.writeInt(obj.duration_minutes)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_dv_available)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode_count)
        // Single nested objects go through Serializer.write with their class; read passes the same
        // class to Serializer.read at this position, and how a null object is encoded is up to
        // Serializer.
        ru.valvonex.mapping.Serializer.write<ExtraProperties>(parcel, obj.extra_properties, ExtraProperties::class.java)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.fake)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_full_hd_available)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_full_hd_available_all)
        ru.valvonex.mapping.Serializer.writeIntArray(parcel, obj.genres)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_5_1_available)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.has_awards)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.has_creators)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.has_reviews)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_hd_available)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_hd_available_all)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_hdr_available)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_hdr_available_all)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available_all)
        parcel.writeString(obj.hru ?: "")
        parcel.writeInt(obj.id)
        // Floats are written raw with writeFloat, so the full value survives the round trip even
        // though hashCode truncates it.
        parcel.writeFloat(obj.imdb_rating)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        parcel.writeString(obj.ivi_pseudo_release_date ?: "")
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeString(obj.ivi_release_date ?: "")
        ru.valvonex.mapping.Serializer.write<ReleaseInfo>(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.kind)
        parcel.writeFloat(obj.kp_rating)
        ru.valvonex.mapping.Serializer.writeArray<DescriptorLocalization>(parcel, obj.localizations, DescriptorLocalization::class.java)
        ru.valvonex.mapping.Serializer.writeArray<Image>(parcel, obj.poster_originals, Image::class.java)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.preorderable)
        ru.valvonex.mapping.Serializer.writeArray<Image>(parcel, obj.preview, Image::class.java)
        ru.valvonex.mapping.Serializer.write<ProductOptions>(parcel, obj.productOptions, ProductOptions::class.java)
        ru.valvonex.mapping.Serializer.writeArray<PromoImage>(parcel, obj.promo_images, PromoImage::class.java)
        ru.valvonex.mapping.Serializer.writeArray<Property>(parcel, obj.properties, Property::class.java)
        parcel.writeInt(obj.purchased_seasons_count)
        ru.valvonex.mapping.Serializer.write<Rating>(parcel, obj.rating, Rating::class.java)
        ru.valvonex.mapping.Serializer.writeIntArray(parcel, obj.replicas)
        ru.valvonex.mapping.Serializer.writeArray<ProductOptions>(parcel, obj.replicasProductOptions, ProductOptions::class.java)
        // restrict and synopsisId are the only two integers written with an elvis: a null is
        // stored as 0, and read assigns that 0 back, so a null becomes 0 after one round trip.
        parcel.writeInt(obj.restrict ?: 0)
        ru.valvonex.mapping.Serializer.writeArray<SeasonExtraInfo>(parcel, obj.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link ?: "")
        ru.valvonex.mapping.Serializer.writeArray<ContentShield>(parcel, obj.shields, ContentShield::class.java)
        parcel.writeString(obj.short_description ?: "")
        ru.valvonex.mapping.Serializer.writeArray<SubscriptionName>(parcel, obj.subscription_names, SubscriptionName::class.java)
        ru.valvonex.mapping.Serializer.writeArray<Subtitle>(parcel, obj.subtitles, Subtitle::class.java)
        parcel.writeString(obj.synopsis ?: "")
        parcel.writeInt(obj.synopsisId ?: 0)
        ru.valvonex.mapping.Serializer.writeArray<Image>(parcel, obj.thumb_originals, Image::class.java)
        parcel.writeString(obj.title ?: "")
        ru.valvonex.mapping.Serializer.writeArray<Image>(parcel, obj.title_image, Image::class.java)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.year)
        // years is the last value written, and read must end on it as well.
        ru.valvonex.mapping.Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Fills obj from parcel in exactly the order write produced. Every property is assigned, so
     * whatever obj held before is replaced, not merged. Each string passes through intern and
     * falls back to "" when readString yields null.
     */
    override fun read(obj: CompilationContent, parcel: ru.valvonex.mapping.Parcel) {
        // Must begin with the same two tech_3d booleans that write puts first.
        obj.tech_3d_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.additional_data = ru.valvonex.mapping.Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        // Strings read back through readString, intern and an empty-string fallback, so after read
        // no string property is null.
        obj.badgeName = parcel.readString()?.intern() ?: ""
        obj.categories = ru.valvonex.mapping.Serializer.readIntArray(parcel)
        obj.content_paid_types = ru.valvonex.mapping.Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern() ?: ""
        obj.drmOnly = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern() ?: ""
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        // Serializer.read is given the same class that Serializer.write used at this position.
        obj.extra_properties = ru.valvonex.mapping.Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_full_hd_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_full_hd_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.genres = ru.valvonex.mapping.Serializer.readIntArray(parcel)
        obj.tech_5_1_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.has_awards = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.has_creators = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.has_reviews = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_hd_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_hd_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_hdr_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_hdr_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.hru = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        // Floats are read back with readFloat at the position writeFloat used.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern() ?: ""
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern() ?: ""
        obj.ivi_release_info = ru.valvonex.mapping.Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        obj.localizations = ru.valvonex.mapping.Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.poster_originals = ru.valvonex.mapping.Serializer.readArray(parcel, Image::class.java)
        obj.preorderable = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.preview = ru.valvonex.mapping.Serializer.readArray(parcel, Image::class.java)
        obj.productOptions = ru.valvonex.mapping.Serializer.read(parcel, ProductOptions::class.java)
        obj.promo_images = ru.valvonex.mapping.Serializer.readArray(parcel, PromoImage::class.java)
        obj.properties = ru.valvonex.mapping.Serializer.readArray(parcel, Property::class.java)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = ru.valvonex.mapping.Serializer.read(parcel, Rating::class.java)
        obj.replicas = ru.valvonex.mapping.Serializer.readIntArray(parcel)
        obj.replicasProductOptions = ru.valvonex.mapping.Serializer.readArray(parcel, ProductOptions::class.java)
        // restrict, and synopsisId further down, get back the int write stored, 0 if the original
        // was null, so neither is null after read.
        obj.restrict = parcel.readInt()
        obj.seasons = ru.valvonex.mapping.Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern() ?: ""
        obj.shields = ru.valvonex.mapping.Serializer.readArray(parcel, ContentShield::class.java)
        obj.short_description = parcel.readString()?.intern() ?: ""
        obj.subscription_names = ru.valvonex.mapping.Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.subtitles = ru.valvonex.mapping.Serializer.readArray(parcel, Subtitle::class.java)
        obj.synopsis = parcel.readString()?.intern() ?: ""
        obj.synopsisId = parcel.readInt()
        obj.thumb_originals = ru.valvonex.mapping.Serializer.readArray(parcel, Image::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.title_image = ru.valvonex.mapping.Serializer.readArray(parcel, Image::class.java)
        obj.tech_uhd_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.used_to_be_paid = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.year = parcel.readInt()
        // years closes the sequence, matching the last call in write.
        obj.years = ru.valvonex.mapping.Serializer.readIntArray(parcel)
    }

    /**
     * Builds a new object with create and copies each property from source, leaving source
     * unmodified. Primitive int arrays get new arrays through clone(), while object arrays, the
     * enum array and nested objects go through Copier with their class. The property order follows
     * write, which makes a missing property easy to spot by comparing the two lists.
     */
    override fun clone(source: CompilationContent): CompilationContent {
        val obj = create()
        // Booleans, ints, floats and strings are assigned directly; strings are immutable, so the
        // copy may share them with source.
        obj.tech_3d_available = source.tech_3d_available
        obj.tech_3d_available_all = source.tech_3d_available_all
        obj.additional_data = ru.valvonex.mapping.Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        obj.allow_download = source.allow_download
        obj.badgeName = source.badgeName
        // categories?.clone() gives a new IntArray with the same values, or keeps null, so
        // changing the copy's elements leaves source's array as it was.
        obj.categories = source.categories?.clone()
        // The enum array goes through Copier.cloneArray like the object arrays, not through
        // clone().
        obj.content_paid_types = ru.valvonex.mapping.Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        obj.country = source.country
        obj.description = source.description
        obj.drmOnly = source.drmOnly
        obj.duration = source.duration
        obj.duration_minutes = source.duration_minutes
        obj.tech_dv_available = source.tech_dv_available
        obj.tech_dv_available_all = source.tech_dv_available_all
        obj.episode_count = source.episode_count
        // Single nested objects are copied through Copier.cloneObject with their class.
        obj.extra_properties = ru.valvonex.mapping.Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        obj.fake = source.fake
        obj.tech_full_hd_available = source.tech_full_hd_available
        obj.tech_full_hd_available_all = source.tech_full_hd_available_all
        obj.genres = source.genres?.clone()
        obj.tech_5_1_available = source.tech_5_1_available
        obj.has_awards = source.has_awards
        obj.has_creators = source.has_creators
        obj.has_reviews = source.has_reviews
        obj.tech_hd_available = source.tech_hd_available
        obj.tech_hd_available_all = source.tech_hd_available_all
        obj.tech_hdr_available = source.tech_hdr_available
        obj.tech_hdr_available_all = source.tech_hdr_available_all
        obj.tech_hdr_plus_available = source.tech_hdr_plus_available
        obj.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        obj.hru = source.hru
        obj.id = source.id
        obj.imdb_rating = source.imdb_rating
        obj.is_mobile_package_available = source.is_mobile_package_available
        obj.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        obj.ivi_rating_10 = source.ivi_rating_10
        obj.ivi_release_date = source.ivi_release_date
        obj.ivi_release_info = ru.valvonex.mapping.Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        obj.kind = source.kind
        obj.kp_rating = source.kp_rating
        obj.localizations = ru.valvonex.mapping.Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        obj.poster_originals = ru.valvonex.mapping.Copier.cloneArray(source.poster_originals, Image::class.java)
        obj.preorderable = source.preorderable
        obj.preview = ru.valvonex.mapping.Copier.cloneArray(source.preview, Image::class.java)
        obj.productOptions = ru.valvonex.mapping.Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        obj.promo_images = ru.valvonex.mapping.Copier.cloneArray(source.promo_images, PromoImage::class.java)
        obj.properties = ru.valvonex.mapping.Copier.cloneArray(source.properties, Property::class.java)
        obj.purchased_seasons_count = source.purchased_seasons_count
        obj.rating = ru.valvonex.mapping.Copier.cloneObject(source.rating, Rating::class.java)
        obj.replicas = source.replicas?.clone()
        obj.replicasProductOptions = ru.valvonex.mapping.Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict and synopsisId go through cloneObject with Int::class.javaObjectType, the boxed
        // Integer class, matching the boxed values these two properties carry.
        obj.restrict = ru.valvonex.mapping.Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        obj.seasons = ru.valvonex.mapping.Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        obj.share_link = source.share_link
        obj.shields = ru.valvonex.mapping.Copier.cloneArray(source.shields, ContentShield::class.java)
        obj.short_description = source.short_description
        obj.subscription_names = ru.valvonex.mapping.Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        obj.subtitles = ru.valvonex.mapping.Copier.cloneArray(source.subtitles, Subtitle::class.java)
        obj.synopsis = source.synopsis
        obj.synopsisId = ru.valvonex.mapping.Copier.cloneObject(source.synopsisId, Int::class.javaObjectType)
        obj.thumb_originals = ru.valvonex.mapping.Copier.cloneArray(source.thumb_originals, Image::class.java)
        obj.title = source.title
        obj.title_image = ru.valvonex.mapping.Copier.cloneArray(source.title_image, Image::class.java)
        obj.tech_uhd_available = source.tech_uhd_available
        obj.tech_uhd_available_all = source.tech_uhd_available_all
        obj.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        obj.used_to_be_paid = source.used_to_be_paid
        obj.year = source.year
        obj.years = source.years?.clone()
        return obj
    }

    /**
     * Combines every property into one Int with the multiply-by-31 pattern, visiting the same
     * properties in the same order as equals, so any two objects that equals calls equal get the
     * same hash. Booleans add 1231 for true and 1237 for false, arrays add their contentHashCode,
     * strings and nested objects their hashCode, and ints themselves. Worked start:
     * tech_3d_available true gives 1231 + 31 = 1262, then tech_3d_available_all false gives 31 *
     * 1262 + 1237 = 40359.
     */
    override fun hashCode(obj: CompilationContent): Int {
        // Calculations may involve overflow, we don't need a precise result.
        var result = (if (obj.tech_3d_available) 1231 else 1237) + 31
        result = 31 * result + if (obj.tech_3d_available_all) 1231 else 1237
        // contentHashCode hashes an array element by element, so two distinct arrays with equal
        // contents give the same value; a null array contributes 0.
        result = 31 * result + obj.additional_data.contentHashCode()
        result = 31 * result + if (obj.allow_download) 1231 else 1237
        // Kotlin's hashCode on a nullable String gives 0 for null, so a null badgeName adds 0
        // here.
        result = 31 * result + obj.badgeName.hashCode()
        result = 31 * result + obj.categories.contentHashCode()
        result = 31 * result + obj.content_paid_types.contentHashCode()
        result = 31 * result + obj.country
        result = 31 * result + obj.description.hashCode()
        result = 31 * result + if (obj.drmOnly) 1231 else 1237
        result = 31 * result + obj.duration.hashCode()
        result = 31 * result + obj.duration_minutes
        result = 31 * result + if (obj.tech_dv_available) 1231 else 1237
        result = 31 * result + if (obj.tech_dv_available_all) 1231 else 1237
        result = 31 * result + obj.episode_count
        result = 31 * result + obj.extra_properties.hashCode()
        result = 31 * result + if (obj.fake) 1231 else 1237
        result = 31 * result + if (obj.tech_full_hd_available) 1231 else 1237
        result = 31 * result + if (obj.tech_full_hd_available_all) 1231 else 1237
        result = 31 * result + obj.genres.contentHashCode()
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
        result = 31 * result + obj.hru.hashCode()
        result = 31 * result + obj.id
        // toInt drops the fraction, so ratings 7.2 and 7.9 both add 7; equals still compares the
        // full float, and equal floats always truncate to the same int, so hashing stays
        // consistent with equality.
        result = 31 * result + obj.imdb_rating.toInt()
        result = 31 * result + if (obj.is_mobile_package_available) 1231 else 1237
        result = 31 * result + obj.ivi_pseudo_release_date.hashCode()
        result = 31 * result + obj.ivi_rating_10.toInt()
        result = 31 * result + obj.ivi_release_date.hashCode()
        result = 31 * result + obj.ivi_release_info.hashCode()
        result = 31 * result + obj.kind
        result = 31 * result + obj.kp_rating.toInt()
        result = 31 * result + obj.localizations.contentHashCode()
        result = 31 * result + obj.poster_originals.contentHashCode()
        result = 31 * result + if (obj.preorderable) 1231 else 1237
        result = 31 * result + obj.preview.contentHashCode()
        result = 31 * result + obj.productOptions.hashCode()
        result = 31 * result + obj.promo_images.contentHashCode()
        result = 31 * result + obj.properties.contentHashCode()
        result = 31 * result + obj.purchased_seasons_count
        result = 31 * result + obj.rating.hashCode()
        result = 31 * result + obj.replicas.contentHashCode()
        result = 31 * result + obj.replicasProductOptions.contentHashCode()
        // restrict and synopsisId use hashCode on a nullable Int, which gives the number itself or
        // 0 for null.
        result = 31 * result + obj.restrict.hashCode()
        result = 31 * result + obj.seasons.contentHashCode()
        result = 31 * result + obj.share_link.hashCode()
        result = 31 * result + obj.shields.contentHashCode()
        result = 31 * result + obj.short_description.hashCode()
        result = 31 * result + obj.subscription_names.contentHashCode()
        result = 31 * result + obj.subtitles.contentHashCode()
        result = 31 * result + obj.synopsis.hashCode()
        result = 31 * result + obj.synopsisId.hashCode()
        result = 31 * result + obj.thumb_originals.contentHashCode()
        result = 31 * result + obj.title.hashCode()
        result = 31 * result + obj.title_image.contentHashCode()
        result = 31 * result + if (obj.tech_uhd_available) 1231 else 1237
        result = 31 * result + if (obj.tech_uhd_available_all) 1231 else 1237
        result = 31 * result + if (obj.unavailable_on_current_subsite) 1231 else 1237
        result = 31 * result + if (obj.used_to_be_paid) 1231 else 1237
        result = 31 * result + obj.year
        // years is the last property mixed in; any property added to this sum must also be
        // compared in equals, or objects that equals calls equal could hash differently.
        result = 31 * result + obj.years.contentHashCode()
        return result
    }

    /**
     * Compares obj1 and obj2 property by property, chaining with && so evaluation stops at the
     * first mismatch. Arrays are compared with contentEquals, element by element, with two null
     * arrays counting as equal. Strings, numbers and nested objects use ==, which calls the nested
     * object's equals and treats two nulls as equal.
     */
    override fun equals(obj1: CompilationContent, obj2: CompilationContent): Boolean {
        var result = obj1.tech_3d_available == obj2.tech_3d_available

        result = result && obj1.tech_3d_available_all == obj2.tech_3d_available_all

        // contentEquals compares additional_data elements with their own equals, so the two arrays
        // need not be the same instance.
        result = result && obj1.additional_data.contentEquals(obj2.additional_data)

        result = result && obj1.allow_download == obj2.allow_download

        // String == compares text, not identity, so interning is not needed for this check to
        // match.
        result = result && obj1.badgeName == obj2.badgeName

        result = result && obj1.categories.contentEquals(obj2.categories)

        result = result && obj1.content_paid_types.contentEquals(obj2.content_paid_types)

        result = result && obj1.country == obj2.country

        result = result && obj1.description == obj2.description

        result = result && obj1.drmOnly == obj2.drmOnly

        result = result && obj1.duration == obj2.duration

        result = result && obj1.duration_minutes == obj2.duration_minutes

        result = result && obj1.tech_dv_available == obj2.tech_dv_available

        result = result && obj1.tech_dv_available_all == obj2.tech_dv_available_all

        result = result && obj1.episode_count == obj2.episode_count

        // == on the nested ExtraProperties calls its equals, so this check follows whatever that
        // class defines.
        result = result && obj1.extra_properties == obj2.extra_properties

        result = result && obj1.fake == obj2.fake

        result = result && obj1.tech_full_hd_available == obj2.tech_full_hd_available

        result = result && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all

        result = result && obj1.genres.contentEquals(obj2.genres)

        result = result && obj1.tech_5_1_available == obj2.tech_5_1_available

        result = result && obj1.has_awards == obj2.has_awards

        result = result && obj1.has_creators == obj2.has_creators

        result = result && obj1.has_reviews == obj2.has_reviews

        result = result && obj1.tech_hd_available == obj2.tech_hd_available

        result = result && obj1.tech_hd_available_all == obj2.tech_hd_available_all

        result = result && obj1.tech_hdr_available == obj2.tech_hdr_available

        result = result && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all

        result = result && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available

        result = result && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all

        result = result && obj1.hru == obj2.hru

        result = result && obj1.id == obj2.id

        // Floats compare with == on the exact value, unlike hashCode, which truncates; 7.2 and 7.9
        // differ here though they hash alike.
        result = result && obj1.imdb_rating == obj2.imdb_rating

        result = result && obj1.is_mobile_package_available == obj2.is_mobile_package_available

        result = result && obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date

        result = result && obj1.ivi_rating_10 == obj2.ivi_rating_10

        result = result && obj1.ivi_release_date == obj2.ivi_release_date

        result = result && obj1.ivi_release_info == obj2.ivi_release_info

        result = result && obj1.kind == obj2.kind

        result = result && obj1.kp_rating == obj2.kp_rating

        result = result && obj1.localizations.contentEquals(obj2.localizations)

        result = result && obj1.poster_originals.contentEquals(obj2.poster_originals)

        result = result && obj1.preorderable == obj2.preorderable

        result = result && obj1.preview.contentEquals(obj2.preview)

        result = result && obj1.productOptions == obj2.productOptions

        result = result && obj1.promo_images.contentEquals(obj2.promo_images)

        result = result && obj1.properties.contentEquals(obj2.properties)

        result = result && obj1.purchased_seasons_count == obj2.purchased_seasons_count

        result = result && obj1.rating == obj2.rating

        result = result && obj1.replicas.contentEquals(obj2.replicas)

        result = result && obj1.replicasProductOptions.contentEquals(obj2.replicasProductOptions)

        // restrict and synopsisId compare as nullable ints, so null equals only null and differs
        // from 0.
        result = result && obj1.restrict == obj2.restrict

        result = result && obj1.seasons.contentEquals(obj2.seasons)

        result = result && obj1.share_link == obj2.share_link

        result = result && obj1.shields.contentEquals(obj2.shields)

        result = result && obj1.short_description == obj2.short_description

        result = result && obj1.subscription_names.contentEquals(obj2.subscription_names)

        result = result && obj1.subtitles.contentEquals(obj2.subtitles)

        result = result && obj1.synopsis == obj2.synopsis

        result = result && obj1.synopsisId == obj2.synopsisId

        result = result && obj1.thumb_originals.contentEquals(obj2.thumb_originals)

        result = result && obj1.title == obj2.title

        result = result && obj1.title_image.contentEquals(obj2.title_image)

        result = result && obj1.tech_uhd_available == obj2.tech_uhd_available

        result = result && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all

        result = result && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite

        result = result && obj1.used_to_be_paid == obj2.used_to_be_paid

        result = result && obj1.year == obj2.year

        result = result && obj1.years.contentEquals(obj2.years)

        return result
    }

    /**
     * Builds a one-line text listing every property as name=value after a _class_ entry, in the
     * same order as write. Labels are property names such as thumb_originals and drmOnly, not the
     * JSON keys like thumbs and drm_only. Arrays print through contentToString with their elements
     * in brackets, a null array or string prints as null, and nested objects print through their
     * own toString.
     */
    override fun toString(obj: CompilationContent): String {
        // The _class_ entry gives the full class name, each property then follows as ",
        // name=value", and a closing " }" ends the string.
        return "{ _class_=ru.valvonex.models.content.CompilationContent" +
        ", tech_3d_available=" + obj.tech_3d_available +
        ", tech_3d_available_all=" + obj.tech_3d_available_all +
        ", additional_data=" + obj.additional_data.contentToString() +
        ", allow_download=" + obj.allow_download +
        ", badgeName=" + obj.badgeName.toString() +
        ", categories=" + obj.categories.contentToString() +
        ", content_paid_types=" + obj.content_paid_types.contentToString() +
        ", country=" + obj.country +
        ", description=" + obj.description.toString() +
        ", drmOnly=" + obj.drmOnly +
        ", duration=" + obj.duration.toString() +
        ", duration_minutes=" + obj.duration_minutes +
        ", tech_dv_available=" + obj.tech_dv_available +
        ", tech_dv_available_all=" + obj.tech_dv_available_all +
        ", episode_count=" + obj.episode_count +
        ", extra_properties=" + obj.extra_properties.toString() +
        ", fake=" + obj.fake +
        ", tech_full_hd_available=" + obj.tech_full_hd_available +
        ", tech_full_hd_available_all=" + obj.tech_full_hd_available_all +
        ", genres=" + obj.genres.contentToString() +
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
        ", hru=" + obj.hru.toString() +
        ", id=" + obj.id +
        ", imdb_rating=" + obj.imdb_rating +
        ", is_mobile_package_available=" + obj.is_mobile_package_available +
        ", ivi_pseudo_release_date=" + obj.ivi_pseudo_release_date.toString() +
        ", ivi_rating_10=" + obj.ivi_rating_10 +
        ", ivi_release_date=" + obj.ivi_release_date.toString() +
        ", ivi_release_info=" + obj.ivi_release_info.toString() +
        ", kind=" + obj.kind +
        ", kp_rating=" + obj.kp_rating +
        ", localizations=" + obj.localizations.contentToString() +
        ", poster_originals=" + obj.poster_originals.contentToString() +
        ", preorderable=" + obj.preorderable +
        ", preview=" + obj.preview.contentToString() +
        ", productOptions=" + obj.productOptions.toString() +
        ", promo_images=" + obj.promo_images.contentToString() +
        ", properties=" + obj.properties.contentToString() +
        ", purchased_seasons_count=" + obj.purchased_seasons_count +
        ", rating=" + obj.rating.toString() +
        ", replicas=" + obj.replicas.contentToString() +
        ", replicasProductOptions=" + obj.replicasProductOptions.contentToString() +
        ", restrict=" + obj.restrict.toString() +
        ", seasons=" + obj.seasons.contentToString() +
        ", share_link=" + obj.share_link.toString() +
        ", shields=" + obj.shields.contentToString() +
        ", short_description=" + obj.short_description.toString() +
        ", subscription_names=" + obj.subscription_names.contentToString() +
        ", subtitles=" + obj.subtitles.contentToString() +
        ", synopsis=" + obj.synopsis.toString() +
        ", synopsisId=" + obj.synopsisId.toString() +
        ", thumb_originals=" + obj.thumb_originals.contentToString() +
        ", title=" + obj.title.toString() +
        ", title_image=" + obj.title_image.contentToString() +
        ", tech_uhd_available=" + obj.tech_uhd_available +
        ", tech_uhd_available_all=" + obj.tech_uhd_available_all +
        ", unavailable_on_current_subsite=" + obj.unavailable_on_current_subsite +
        ", used_to_be_paid=" + obj.used_to_be_paid +
        ", year=" + obj.year +
        ", years=" + obj.years.contentToString() +
        " }"
    }
}

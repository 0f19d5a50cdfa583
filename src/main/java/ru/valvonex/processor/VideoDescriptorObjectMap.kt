/*
 * Converts VideoDescriptor objects to and from a binary Parcel and from JSON fields, and supplies
 * cloning, equality, hashing and text rendering for them under the ObjectMap contract. The two
 * Parcel methods, read and write, walk one fixed sequence of properties, and the data carries no
 * field tags, so that shared order alone defines the byte layout. The JSON read handles a single
 * field name per call and stores one property. create supplies the empty instance that clone
 * fills. equals and hashCode cover the same properties in the same order, so descriptors that
 * compare equal also hash alike. Strings read from either source are interned, and a null string
 * is stored as "".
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
import ru.valvonex.models.content.CookieSyncUrl
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.content.VideoDescriptor
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.pele.Pele
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no fields, so one instance can serve any number of descriptors; each method works only on
 * the objects passed to it.
 */
class VideoDescriptorObjectMap : ObjectMap<VideoDescriptor> {
    /**
     * Returns a new descriptor with the defaults set by the VideoDescriptor constructor; clone
     * starts from this instance and then overwrites each property it copies.
     */
    override fun create() = VideoDescriptor()

    /**
     * Builds an array of the requested length with every slot null, so callers must fill each slot
     * before use; a size of zero gives an empty array, and a negative size throws
     * NegativeArraySizeException.
     */
    override fun createArray(size: Int) = arrayOfNulls<VideoDescriptor>(size)

    /**
     * A fixed number reported through the ObjectMap interface; nothing in this class compares
     * anything against it.
     */
    override fun getCurrentVersion() = -1916022070

    /**
     * Restores a descriptor by consuming values in exactly the order write emits them. Because the
     * parcel has no names or tags, one value read out of step shifts every later value onto the
     * wrong property. For example, swapping the two lines for country and credits_begin_time would
     * silently exchange the two numbers on every decoded descriptor.
     */
    override fun read(obj: VideoDescriptor, parcel: Parcel) {
        // Flags go through Serializer rather than the Parcel directly, and write uses the matching
        // Serializer.writeBoolean at the same position, so both sides agree on how a flag is
        // encoded.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        // Object arrays are decoded by Serializer, which is given the element class so it knows
        // which type to build; write passes the same class to writeArray at this position.
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // A null string from the parcel becomes "", and any other string is interned so that equal
        // text across many descriptors shares one instance. write sends orEmpty(), so this
        // property never reaches the parcel as null.
        obj.badgeName = parcel.readString()?.intern() ?: ""
        obj.best_watch_before = parcel.readString()?.intern() ?: ""
        // Int arrays use Serializer's own format and are paired with writeIntArray at the same
        // spot in write.
        obj.categories = Serializer.readIntArray(parcel)
        // A single nested object is read by class through Serializer.read, the counterpart of
        // Serializer.write in write.
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        // Enum arrays have their own reader, given the enum class, and are paired with
        // writeEnumArray.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.cookieSyncUrls = Serializer.readArray(parcel, CookieSyncUrl::class.java)
        // Plain ints and floats use the Parcel's own readInt and readFloat, matching writeInt and
        // writeFloat in write.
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
        obj.pele = Serializer.read(parcel, Pele::class.java)
        obj.pixelAudits = Serializer.readArray(parcel, PixelAudit::class.java)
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
        // restrict comes back as a plain int, so after a round trip it is never null: write sends
        // 0 for a null restrict, and this line then assigns 0.
        obj.restrict = parcel.readInt()
        obj.season = parcel.readInt()
        obj.seasonId = parcel.readInt()
        obj.season_title = parcel.readString()?.intern() ?: ""
        obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern() ?: ""
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.short_description = parcel.readString()?.intern() ?: ""
        obj.skipSplashScreen = Serializer.readBoolean(parcel)
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
        obj.synopsis = parcel.readString()?.intern() ?: ""
        // synopsisId behaves like restrict: a null value was written as 0 and is restored as 0.
        obj.synopsisId = parcel.readInt()
        obj.thumb_originals = Serializer.readArray(parcel, Image::class.java)
        obj.title = parcel.readString()?.intern() ?: ""
        obj.title_image = Serializer.readArray(parcel, Image::class.java)
        obj.tech_uhd_available = Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
        obj.watch_time = parcel.readInt()
        obj.watchid = parcel.readString()?.intern() ?: ""
        obj.watermark = Serializer.readArray(parcel, Watermark::class.java)
        obj.year = parcel.readInt()
        // This is the last value consumed; afterwards the parcel position sits just past the
        // descriptor's final value, which write also emits last.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Emits every property in the order that read consumes them. Inserting, removing or reordering
     * a line here needs the same change at the same place in read, or every later value will
     * decode onto the wrong property.
     */
    override fun write(obj: VideoDescriptor, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        // The element class passed here must match the one read uses at the same position, or the
        // elements will be decoded as a different type.
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // orEmpty() turns a null string into "" before writing, so this method never writes a null
        // string, and read returns "" where the object held null.
        parcel.writeString(obj.badgeName.orEmpty())
        parcel.writeString(obj.best_watch_before.orEmpty())
        // Int arrays go through Serializer, mirroring readIntArray.
        Serializer.writeIntArray(parcel, obj.categories)
        // Nested objects are written by class with Serializer.write; read decodes them with
        // Serializer.read at this position.
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        // The enum array writer takes the enum class, matching readEnumArray.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        Serializer.writeArray(parcel, obj.cookieSyncUrls, CookieSyncUrl::class.java)
        parcel.writeInt(obj.country)
        parcel.writeInt(obj.credits_begin_time)
        parcel.writeString(obj.description.orEmpty())
        Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration.orEmpty())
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
        parcel.writeString(obj.hru.orEmpty())
        parcel.writeInt(obj.id)
        // Floats are written raw and come back through readFloat at the same position.
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        Serializer.writeBoolean(parcel, obj.isVirtualSeason)
        parcel.writeString(obj.ivi_pseudo_release_date.orEmpty())
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeString(obj.ivi_release_date.orEmpty())
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.kind)
        parcel.writeFloat(obj.kp_rating)
        Serializer.writeArray(parcel, obj.localizations, DescriptorLocalization::class.java)
        Serializer.write(parcel, obj.pele, Pele::class.java)
        Serializer.writeArray(parcel, obj.pixelAudits, PixelAudit::class.java)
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
        // restrict is nullable here, and a null is written as 0. Example: a descriptor with
        // restrict null writes 0, and read then sets restrict to 0.
        parcel.writeInt(obj.restrict?.toInt() ?: 0)
        parcel.writeInt(obj.season)
        parcel.writeInt(obj.seasonId)
        parcel.writeString(obj.season_title.orEmpty())
        Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link.orEmpty())
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        parcel.writeString(obj.short_description.orEmpty())
        Serializer.writeBoolean(parcel, obj.skipSplashScreen)
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
        parcel.writeString(obj.synopsis.orEmpty())
        // synopsisId is handled like restrict: a null value is written as 0.
        parcel.writeInt(obj.synopsisId?.toInt() ?: 0)
        Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java)
        parcel.writeString(obj.title.orEmpty())
        Serializer.writeArray(parcel, obj.title_image, Image::class.java)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.watch_time)
        parcel.writeString(obj.watchid.orEmpty())
        Serializer.writeArray(parcel, obj.watermark, Watermark::class.java)
        parcel.writeInt(obj.year)
        // years is the last value written, so it must also stay the last value read in read.
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Builds a separate copy. Primitives and strings are assigned directly, which is enough
     * because a String cannot change. Int arrays are copied with copyOf. Nested objects and object
     * arrays are passed to Copier along with their class.
     */
    override fun clone(source: VideoDescriptor): VideoDescriptor {
        // Starts from create(), so any property not assigned below keeps the constructor default
        // instead of the source value; a new property must be added here to be copied.
        val retobj = create()
        retobj.tech_3d_available = source.tech_3d_available
        retobj.tech_3d_available_all = source.tech_3d_available_all
        // Object arrays are copied through Copier.cloneArray with their element class; how deep
        // that copy goes is decided by Copier.
        retobj.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        retobj.allow_download = source.allow_download
        // Strings are assigned as the same instance as in the source.
        retobj.badgeName = source.badgeName
        retobj.best_watch_before = source.best_watch_before
        // copyOf makes a new int array with the same values, so changing the clone's categories
        // leaves the source untouched; a null array stays null because of the ?. call.
        retobj.categories = source.categories?.copyOf()
        // A single nested object is copied by class through Copier.cloneObject.
        retobj.compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        retobj.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        retobj.cookieSyncUrls = Copier.cloneArray(source.cookieSyncUrls, CookieSyncUrl::class.java)
        // Ints, floats and booleans are copied by value.
        retobj.country = source.country
        retobj.credits_begin_time = source.credits_begin_time
        retobj.description = source.description
        retobj.drmOnly = source.drmOnly
        retobj.duration = source.duration
        retobj.duration_minutes = source.duration_minutes
        retobj.tech_dv_available = source.tech_dv_available
        retobj.tech_dv_available_all = source.tech_dv_available_all
        retobj.episode = source.episode
        retobj.episode_count = source.episode_count
        retobj.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        retobj.fake = source.fake
        retobj.finished = source.finished
        retobj.tech_full_hd_available = source.tech_full_hd_available
        retobj.tech_full_hd_available_all = source.tech_full_hd_available_all
        retobj.genres = source.genres?.copyOf()
        retobj.tech_5_1_available = source.tech_5_1_available
        retobj.has_awards = source.has_awards
        retobj.has_creators = source.has_creators
        retobj.has_reviews = source.has_reviews
        retobj.tech_hd_available = source.tech_hd_available
        retobj.tech_hd_available_all = source.tech_hd_available_all
        retobj.tech_hdr_available = source.tech_hdr_available
        retobj.tech_hdr_available_all = source.tech_hdr_available_all
        retobj.tech_hdr_plus_available = source.tech_hdr_plus_available
        retobj.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        retobj.hru = source.hru
        retobj.id = source.id
        retobj.imdb_rating = source.imdb_rating
        retobj.is_mobile_package_available = source.is_mobile_package_available
        retobj.isVirtualSeason = source.isVirtualSeason
        retobj.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        retobj.ivi_rating_10 = source.ivi_rating_10
        retobj.ivi_release_date = source.ivi_release_date
        retobj.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        retobj.kind = source.kind
        retobj.kp_rating = source.kp_rating
        retobj.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        retobj.pele = Copier.cloneObject(source.pele, Pele::class.java)
        retobj.pixelAudits = Copier.cloneArray(source.pixelAudits, PixelAudit::class.java)
        retobj.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        retobj.preorderable = source.preorderable
        retobj.preview = Copier.cloneArray(source.preview, Image::class.java)
        retobj.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        retobj.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        retobj.properties = Copier.cloneArray(source.properties, Property::class.java)
        retobj.purchased = source.purchased
        retobj.purchased_seasons_count = source.purchased_seasons_count
        retobj.rating = Copier.cloneObject(source.rating, Rating::class.java)
        retobj.replicas = source.replicas?.copyOf()
        retobj.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is a nullable Int, so it is passed with the boxed Integer class through
        // javaObjectType; Int::class.java would name the primitive int type instead.
        retobj.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        retobj.season = source.season
        retobj.seasonId = source.seasonId
        retobj.season_title = source.season_title
        retobj.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        retobj.share_link = source.share_link
        retobj.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        retobj.short_description = source.short_description
        retobj.skipSplashScreen = source.skipSplashScreen
        retobj.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        retobj.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        retobj.synopsis = source.synopsis
        // synopsisId is nullable in the same way as restrict, so it is also cloned with the boxed
        // Integer class.
        retobj.synopsisId = Copier.cloneObject(source.synopsisId, Int::class.javaObjectType)
        retobj.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        retobj.title = source.title
        retobj.title_image = Copier.cloneArray(source.title_image, Image::class.java)
        retobj.tech_uhd_available = source.tech_uhd_available
        retobj.tech_uhd_available_all = source.tech_uhd_available_all
        retobj.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        retobj.used_to_be_paid = source.used_to_be_paid
        retobj.watch_time = source.watch_time
        retobj.watchid = source.watchid
        retobj.watermark = Copier.cloneArray(source.watermark, Watermark::class.java)
        retobj.year = source.year
        retobj.years = source.years?.copyOf()
        // The returned copy shares no int array with source; whether it shares nested objects
        // depends on Copier.
        return retobj
    }

    /**
     * Compares two descriptors property by property and stops at the first difference, because &&
     * short-circuits.
     */
    override fun equals(obj1: VideoDescriptor, obj2: VideoDescriptor): Boolean {
        // Arrays.equals compares arrays element by element and treats two null arrays as equal.
        // Objects.equals gives a null-safe check for strings, nested objects and the boxed
        // restrict and synopsisId, and primitives use ==. Objects.equals treats null and "" as
        // different, although the parcel and JSON read paths store "" for null.
        return obj1.tech_3d_available == obj2.tech_3d_available && obj1.tech_3d_available_all == obj2.tech_3d_available_all && Arrays.equals(obj1.additional_data, obj2.additional_data) && obj1.allow_download == obj2.allow_download && Objects.equals(obj1.badgeName, obj2.badgeName) && Objects.equals(obj1.best_watch_before, obj2.best_watch_before) && Arrays.equals(obj1.categories, obj2.categories) && Objects.equals(obj1.compilation, obj2.compilation) && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) && Arrays.equals(obj1.cookieSyncUrls, obj2.cookieSyncUrls) && obj1.country == obj2.country && obj1.credits_begin_time == obj2.credits_begin_time && Objects.equals(obj1.description, obj2.description) && obj1.drmOnly == obj2.drmOnly && Objects.equals(obj1.duration, obj2.duration) && obj1.duration_minutes == obj2.duration_minutes && obj1.tech_dv_available == obj2.tech_dv_available && obj1.tech_dv_available_all == obj2.tech_dv_available_all && obj1.episode == obj2.episode && obj1.episode_count == obj2.episode_count && Objects.equals(obj1.extra_properties, obj2.extra_properties) && obj1.fake == obj2.fake && obj1.finished == obj2.finished && obj1.tech_full_hd_available == obj2.tech_full_hd_available && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all && Arrays.equals(obj1.genres, obj2.genres) && obj1.tech_5_1_available == obj2.tech_5_1_available && obj1.has_awards == obj2.has_awards && obj1.has_creators == obj2.has_creators && obj1.has_reviews == obj2.has_reviews && obj1.tech_hd_available == obj2.tech_hd_available && obj1.tech_hd_available_all == obj2.tech_hd_available_all && obj1.tech_hdr_available == obj2.tech_hdr_available && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all && Objects.equals(obj1.hru, obj2.hru) && obj1.id == obj2.id && obj1.imdb_rating == obj2.imdb_rating && obj1.is_mobile_package_available == obj2.is_mobile_package_available && obj1.isVirtualSeason == obj2.isVirtualSeason && Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date) && obj1.ivi_rating_10 == obj2.ivi_rating_10 && Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date) && Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) && obj1.kind == obj2.kind && obj1.kp_rating == obj2.kp_rating && Arrays.equals(obj1.localizations, obj2.localizations) && Objects.equals(obj1.pele, obj2.pele) && Arrays.equals(obj1.pixelAudits, obj2.pixelAudits) && Arrays.equals(obj1.poster_originals, obj2.poster_originals) && obj1.preorderable == obj2.preorderable && Arrays.equals(obj1.preview, obj2.preview) && Objects.equals(obj1.productOptions, obj2.productOptions) && Arrays.equals(obj1.promo_images, obj2.promo_images) && Arrays.equals(obj1.properties, obj2.properties) && obj1.purchased == obj2.purchased && obj1.purchased_seasons_count == obj2.purchased_seasons_count && Objects.equals(obj1.rating, obj2.rating) && Arrays.equals(obj1.replicas, obj2.replicas) && Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions) && Objects.equals(obj1.restrict, obj2.restrict) && obj1.season == obj2.season && obj1.seasonId == obj2.seasonId && Objects.equals(obj1.season_title, obj2.season_title) && Arrays.equals(obj1.seasons, obj2.seasons) && Objects.equals(obj1.share_link, obj2.share_link) && Arrays.equals(obj1.shields, obj2.shields) && Objects.equals(obj1.short_description, obj2.short_description) && obj1.skipSplashScreen == obj2.skipSplashScreen && Arrays.equals(obj1.subscription_names, obj2.subscription_names) && Arrays.equals(obj1.subtitles, obj2.subtitles) && Objects.equals(obj1.synopsis, obj2.synopsis) && Objects.equals(obj1.synopsisId, obj2.synopsisId) && Arrays.equals(obj1.thumb_originals, obj2.thumb_originals) && Objects.equals(obj1.title, obj2.title) && Arrays.equals(obj1.title_image, obj2.title_image) && obj1.tech_uhd_available == obj2.tech_uhd_available && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite && obj1.used_to_be_paid == obj2.used_to_be_paid && obj1.watch_time == obj2.watch_time && Objects.equals(obj1.watchid, obj2.watchid) && Arrays.equals(obj1.watermark, obj2.watermark) && obj1.year == obj2.year && Arrays.equals(obj1.years, obj2.years)
    }

    /**
     * Folds each property into a running total with the multiply-by-31 scheme, in the same order
     * that equals checks them. Each term is built from a value that equals compares, so
     * descriptors that equals reports as equal get the same hash.
     */
    override fun hashCode(obj: VideoDescriptor): Int {
        var hashCode = 1
        // Flags add 1231 for true and 1237 for false, the same values that
        // java.lang.Boolean.hashCode returns. Example: starting from 1 with tech_3d_available true
        // gives 31*1+1231 = 1262; if tech_3d_available_all is false, the next line gives
        // 31*1262+1237 = 40359.
        hashCode = 31 * hashCode + if (obj.tech_3d_available) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_3d_available_all) 1231 else 1237
        // Arrays.hashCode hashes array contents, which matches Arrays.equals in equals, and gives
        // 0 for a null array.
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.additional_data)
        hashCode = 31 * hashCode + if (obj.allow_download) 1231 else 1237
        // Objects.hashCode gives 0 for a null string or object, so null and "" contribute
        // different terms, just as equals tells them apart.
        hashCode = 31 * hashCode + Objects.hashCode(obj.badgeName)
        hashCode = 31 * hashCode + Objects.hashCode(obj.best_watch_before)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.categories)
        hashCode = 31 * hashCode + Objects.hashCode(obj.compilation)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.content_paid_types)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.cookieSyncUrls)
        // Int properties are added unchanged; Int arithmetic wraps on overflow, which is fine for
        // a hash.
        hashCode = 31 * hashCode + obj.country
        hashCode = 31 * hashCode + obj.credits_begin_time
        hashCode = 31 * hashCode + Objects.hashCode(obj.description)
        hashCode = 31 * hashCode + if (obj.drmOnly) 1231 else 1237
        hashCode = 31 * hashCode + Objects.hashCode(obj.duration)
        hashCode = 31 * hashCode + obj.duration_minutes
        hashCode = 31 * hashCode + if (obj.tech_dv_available) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_dv_available_all) 1231 else 1237
        hashCode = 31 * hashCode + obj.episode
        hashCode = 31 * hashCode + obj.episode_count
        hashCode = 31 * hashCode + Objects.hashCode(obj.extra_properties)
        hashCode = 31 * hashCode + if (obj.fake) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.finished) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_full_hd_available) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_full_hd_available_all) 1231 else 1237
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.genres)
        hashCode = 31 * hashCode + if (obj.tech_5_1_available) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.has_awards) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.has_creators) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.has_reviews) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_hd_available) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_hd_available_all) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_hdr_available) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_hdr_available_all) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_hdr_plus_available) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_hdr_plus_available_all) 1231 else 1237
        hashCode = 31 * hashCode + Objects.hashCode(obj.hru)
        hashCode = 31 * hashCode + obj.id
        // Float ratings are truncated to Int before they are added, so 7.1 and 7.9 both add 7.
        // Equal floats still truncate to the same int, which keeps the hash consistent with
        // equals, but such values collide.
        hashCode = 31 * hashCode + obj.imdb_rating.toInt()
        hashCode = 31 * hashCode + if (obj.is_mobile_package_available) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.isVirtualSeason) 1231 else 1237
        hashCode = 31 * hashCode + Objects.hashCode(obj.ivi_pseudo_release_date)
        hashCode = 31 * hashCode + obj.ivi_rating_10.toInt()
        hashCode = 31 * hashCode + Objects.hashCode(obj.ivi_release_date)
        hashCode = 31 * hashCode + Objects.hashCode(obj.ivi_release_info)
        hashCode = 31 * hashCode + obj.kind
        hashCode = 31 * hashCode + obj.kp_rating.toInt()
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.localizations)
        hashCode = 31 * hashCode + Objects.hashCode(obj.pele)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.pixelAudits)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.poster_originals)
        hashCode = 31 * hashCode + if (obj.preorderable) 1231 else 1237
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.preview)
        hashCode = 31 * hashCode + Objects.hashCode(obj.productOptions)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.promo_images)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.properties)
        hashCode = 31 * hashCode + if (obj.purchased) 1231 else 1237
        hashCode = 31 * hashCode + obj.purchased_seasons_count
        hashCode = 31 * hashCode + Objects.hashCode(obj.rating)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.replicas)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.replicasProductOptions)
        // restrict is hashed through Objects.hashCode because it is nullable; a null restrict adds
        // 0, and so does a restrict of 0, since Integer.hashCode(0) is 0.
        hashCode = 31 * hashCode + Objects.hashCode(obj.restrict)
        hashCode = 31 * hashCode + obj.season
        hashCode = 31 * hashCode + obj.seasonId
        hashCode = 31 * hashCode + Objects.hashCode(obj.season_title)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.seasons)
        hashCode = 31 * hashCode + Objects.hashCode(obj.share_link)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.shields)
        hashCode = 31 * hashCode + Objects.hashCode(obj.short_description)
        hashCode = 31 * hashCode + if (obj.skipSplashScreen) 1231 else 1237
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.subscription_names)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.subtitles)
        hashCode = 31 * hashCode + Objects.hashCode(obj.synopsis)
        hashCode = 31 * hashCode + Objects.hashCode(obj.synopsisId)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.thumb_originals)
        hashCode = 31 * hashCode + Objects.hashCode(obj.title)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.title_image)
        hashCode = 31 * hashCode + if (obj.tech_uhd_available) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.tech_uhd_available_all) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.unavailable_on_current_subsite) 1231 else 1237
        hashCode = 31 * hashCode + if (obj.used_to_be_paid) 1231 else 1237
        hashCode = 31 * hashCode + obj.watch_time
        hashCode = 31 * hashCode + Objects.hashCode(obj.watchid)
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.watermark)
        hashCode = 31 * hashCode + obj.year
        hashCode = 31 * hashCode + java.util.Arrays.hashCode(obj.years)
        // Returns the total; any overflow during the steps wraps around rather than failing.
        return hashCode
    }

    /**
     * Handles one JSON field per call: fieldName selects the property, the value is taken from the
     * parser's current token, and node is passed on only to the nested object and array readers.
     * Returns true once a known key's value has been stored; any other name falls to the else
     * branch, which returns false and leaves obj unchanged.
     */
    override fun read(fieldName: String, obj: VideoDescriptor, json: JsonParser, node: JsonNode?): Boolean {
        // Keys are matched exactly, including case. Most keys are snake_case, but productOptions,
        // replicasProductOptions and seasonId are matched in camelCase. Several keys fill
        // differently named properties: 3d_available fills tech_3d_available, posters fills
        // poster_originals, thumbs fills thumb_originals and has_5_1 fills tech_5_1_available.
        when (fieldName) {
            "3d_available" -> {
                // Flags are parsed by JacksonJsoner.tryParseBoolean from the parser's current
                // value.
                obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "3d_available_all" -> {
                obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "additional_data" -> {
                // Object arrays are built by JacksonJsoner.readArray from the parser and node,
                // given the element class.
                obj.additional_data = JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java)
                return true
            }
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "badge_name" -> {
                // The JSON key badge_name fills badgeName. getValueAsString returns null for a
                // JSON null, which is stored as ""; any other text is interned, as on the parcel
                // path.
                obj.badgeName = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "best_watch_before" -> {
                obj.best_watch_before = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "categories" -> {
                // Int arrays are read straight from the parser, without the node.
                obj.categories = JacksonJsoner.readIntArray(json)
                return true
            }
            "compilation" -> {
                // A nested object is read by readObject with its class, the parser and the node.
                obj.compilation = JacksonJsoner.readObject(json, node, Compilation::class.java)
                return true
            }
            "content_paid_types" -> {
                // The enum array reader is given the enum class ContentPaidType.
                obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "cookie_sync_urls" -> {
                obj.cookieSyncUrls = JacksonJsoner.readArray(json, node, CookieSyncUrl::class.java)
                return true
            }
            "country" -> {
                // Integers are parsed by JacksonJsoner.tryParseInteger.
                obj.country = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "credits_begin_time" -> {
                obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "description" -> {
                obj.description = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "drm_only" -> {
                obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "duration" -> {
                obj.duration = json.getValueAsString()?.intern() ?: ""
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
            "dv_available_all" -> {
                obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "episode" -> {
                obj.episode = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "episode_count" -> {
                obj.episode_count = JacksonJsoner.tryParseInteger(json)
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
            "finished" -> {
                obj.finished = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "fullhd_available" -> {
                obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "fullhd_available_all" -> {
                obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "genres" -> {
                obj.genres = JacksonJsoner.readIntArray(json)
                return true
            }
            "has_5_1" -> {
                // has_5_1 is the one technology flag that uses a has_ prefix in JSON; it fills
                // tech_5_1_available.
                obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "has_awards" -> {
                obj.has_awards = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "has_creators" -> {
                obj.has_creators = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "has_reviews" -> {
                obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hd_available" -> {
                obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hd_available_all" -> {
                obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hdr10_available" -> {
                // The hdr10 keys fill tech_hdr_available and tech_hdr_available_all, and the
                // hdr10plus keys fill the tech_hdr_plus properties.
                obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hdr10_available_all" -> {
                obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hdr10plus_available" -> {
                obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hdr10plus_available_all" -> {
                obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hru" -> {
                obj.hru = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "imdb_rating" -> {
                // Float ratings are parsed by JacksonJsoner.tryParseFloat.
                obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "is_mobile_package_available" -> {
                obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "is_virtual_season" -> {
                obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "ivi_pseudo_release_date" -> {
                obj.ivi_pseudo_release_date = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "ivi_rating_10" -> {
                obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "ivi_release_date" -> {
                obj.ivi_release_date = json.getValueAsString()?.intern() ?: ""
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
            "kp_rating" -> {
                obj.kp_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "localizations" -> {
                obj.localizations = JacksonJsoner.readArray(json, node, DescriptorLocalization::class.java)
                return true
            }
            "pele" -> {
                obj.pele = JacksonJsoner.readObject(json, node, Pele::class.java)
                return true
            }
            "pixelaudit" -> {
                // pixelaudit, written all in lower case, fills pixelAudits.
                obj.pixelAudits = JacksonJsoner.readArray(json, node, PixelAudit::class.java)
                return true
            }
            "posters" -> {
                // posters fills poster_originals, and the thumbs key further down fills
                // thumb_originals; both are read as Image arrays.
                obj.poster_originals = JacksonJsoner.readArray(json, node, Image::class.java)
                return true
            }
            "preorderable" -> {
                obj.preorderable = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "preview" -> {
                obj.preview = JacksonJsoner.readArray(json, node, Image::class.java)
                return true
            }
            "productOptions" -> {
                // productOptions is matched in camelCase, unlike most keys here, so a snake_case
                // product_options key would fall through to false.
                obj.productOptions = JacksonJsoner.readObject(json, node, ProductOptions::class.java)
                return true
            }
            "promo_images" -> {
                obj.promo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
                return true
            }
            "properties" -> {
                obj.properties = JacksonJsoner.readArray(json, node, Property::class.java)
                return true
            }
            "purchased" -> {
                obj.purchased = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "purchased_seasons_count" -> {
                obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "rating" -> {
                obj.rating = JacksonJsoner.readObject(json, node, Rating::class.java)
                return true
            }
            "replicas" -> {
                obj.replicas = JacksonJsoner.readIntArray(json)
                return true
            }
            "replicasProductOptions" -> {
                obj.replicasProductOptions = JacksonJsoner.readArray(json, node, ProductOptions::class.java)
                return true
            }
            "restrict" -> {
                // restrict is set directly from the parsed integer; the parcel path is where a
                // null restrict turns into 0.
                obj.restrict = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "season" -> {
                obj.season = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "seasonId" -> {
                obj.seasonId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "season_title" -> {
                obj.season_title = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "seasons" -> {
                obj.seasons = JacksonJsoner.readArray(json, node, SeasonExtraInfo::class.java)
                return true
            }
            "share_link" -> {
                obj.share_link = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "shields" -> {
                obj.shields = JacksonJsoner.readArray(json, node, ContentShield::class.java)
                return true
            }
            "short_description" -> {
                obj.short_description = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "skip_splash_screen" -> {
                obj.skipSplashScreen = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "subscription_names" -> {
                obj.subscription_names = JacksonJsoner.readArray(json, node, SubscriptionName::class.java)
                return true
            }
            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray(json, node, Subtitle::class.java)
                return true
            }
            "synopsis" -> {
                obj.synopsis = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "synopsis_id" -> {
                // The JSON key synopsis_id fills synopsisId.
                obj.synopsisId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "thumbs" -> {
                obj.thumb_originals = JacksonJsoner.readArray(json, node, Image::class.java)
                return true
            }
            "title" -> {
                obj.title = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "title_image" -> {
                obj.title_image = JacksonJsoner.readArray(json, node, Image::class.java)
                return true
            }
            "uhd_available" -> {
                obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "uhd_available_all" -> {
                obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "unavailable_on_current_subsite" -> {
                obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "used_to_be_paid" -> {
                obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "watch_time" -> {
                obj.watch_time = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "watchid" -> {
                obj.watchid = json.getValueAsString()?.intern() ?: ""
                return true
            }
            "watermark" -> {
                obj.watermark = JacksonJsoner.readArray(json, node, Watermark::class.java)
                return true
            }
            "year" -> {
                obj.year = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "years" -> {
                obj.years = JacksonJsoner.readIntArray(json)
                return true
            }
            else -> return false
        }
    }

    /**
     * Renders the descriptor on one line with a fixed class label, followed by each property as
     * name=value in the same order as equals. Arrays are printed by content through
     * Arrays.toString, and a null string or object appears as null through Objects.toString. The
     * names shown are the Kotlin property names rather than the JSON keys, so the output says
     * tech_3d_available where the JSON key is 3d_available.
     */
    override fun toString(obj: VideoDescriptor): String = "{ _class_=ru.valvonex.models.content.VideoDescriptor, tech_3d_available=${obj.tech_3d_available}, tech_3d_available_all=${obj.tech_3d_available_all}, additional_data=${java.util.Arrays.toString(obj.additional_data)}, allow_download=${obj.allow_download}, badgeName=${Objects.toString(obj.badgeName)}, best_watch_before=${Objects.toString(obj.best_watch_before)}, categories=${java.util.Arrays.toString(obj.categories)}, compilation=${Objects.toString(obj.compilation)}, content_paid_types=${java.util.Arrays.toString(obj.content_paid_types)}, cookieSyncUrls=${java.util.Arrays.toString(obj.cookieSyncUrls)}, country=${obj.country}, credits_begin_time=${obj.credits_begin_time}, description=${Objects.toString(obj.description)}, drmOnly=${obj.drmOnly}, duration=${Objects.toString(obj.duration)}, duration_minutes=${obj.duration_minutes}, tech_dv_available=${obj.tech_dv_available}, tech_dv_available_all=${obj.tech_dv_available_all}, episode=${obj.episode}, episode_count=${obj.episode_count}, extra_properties=${Objects.toString(obj.extra_properties)}, fake=${obj.fake}, finished=${obj.finished}, tech_full_hd_available=${obj.tech_full_hd_available}, tech_full_hd_available_all=${obj.tech_full_hd_available_all}, genres=${java.util.Arrays.toString(obj.genres)}, tech_5_1_available=${obj.tech_5_1_available}, has_awards=${obj.has_awards}, has_creators=${obj.has_creators}, has_reviews=${obj.has_reviews}, tech_hd_available=${obj.tech_hd_available}, tech_hd_available_all=${obj.tech_hd_available_all}, tech_hdr_available=${obj.tech_hdr_available}, tech_hdr_available_all=${obj.tech_hdr_available_all}, tech_hdr_plus_available=${obj.tech_hdr_plus_available}, tech_hdr_plus_available_all=${obj.tech_hdr_plus_available_all}, hru=${Objects.toString(obj.hru)}, id=${obj.id}, imdb_rating=${obj.imdb_rating}, is_mobile_package_available=${obj.is_mobile_package_available}, isVirtualSeason=${obj.isVirtualSeason}, ivi_pseudo_release_date=${Objects.toString(obj.ivi_pseudo_release_date)}, ivi_rating_10=${obj.ivi_rating_10}, ivi_release_date=${Objects.toString(obj.ivi_release_date)}, ivi_release_info=${Objects.toString(obj.ivi_release_info)}, kind=${obj.kind}, kp_rating=${obj.kp_rating}, localizations=${java.util.Arrays.toString(obj.localizations)}, pele=${Objects.toString(obj.pele)}, pixelAudits=${java.util.Arrays.toString(obj.pixelAudits)}, poster_originals=${java.util.Arrays.toString(obj.poster_originals)}, preorderable=${obj.preorderable}, preview=${java.util.Arrays.toString(obj.preview)}, productOptions=${Objects.toString(obj.productOptions)}, promo_images=${java.util.Arrays.toString(obj.promo_images)}, properties=${java.util.Arrays.toString(obj.properties)}, purchased=${obj.purchased}, purchased_seasons_count=${obj.purchased_seasons_count}, rating=${Objects.toString(obj.rating)}, replicas=${java.util.Arrays.toString(obj.replicas)}, replicasProductOptions=${java.util.Arrays.toString(obj.replicasProductOptions)}, restrict=${Objects.toString(obj.restrict)}, season=${obj.season}, seasonId=${obj.seasonId}, season_title=${Objects.toString(obj.season_title)}, seasons=${java.util.Arrays.toString(obj.seasons)}, share_link=${Objects.toString(obj.share_link)}, shields=${java.util.Arrays.toString(obj.shields)}, short_description=${Objects.toString(obj.short_description)}, skipSplashScreen=${obj.skipSplashScreen}, subscription_names=${java.util.Arrays.toString(obj.subscription_names)}, subtitles=${java.util.Arrays.toString(obj.subtitles)}, synopsis=${Objects.toString(obj.synopsis)}, synopsisId=${Objects.toString(obj.synopsisId)}, thumb_originals=${java.util.Arrays.toString(obj.thumb_originals)}, title=${Objects.toString(obj.title)}, title_image=${java.util.Arrays.toString(obj.title_image)}, tech_uhd_available=${obj.tech_uhd_available}, tech_uhd_available_all=${obj.tech_uhd_available_all}, unavailable_on_current_subsite=${obj.unavailable_on_current_subsite}, used_to_be_paid=${obj.used_to_be_paid}, watch_time=${obj.watch_time}, watchid=${Objects.toString(obj.watchid)}, watermark=${java.util.Arrays.toString(obj.watermark)}, year=${obj.year}, years=${java.util.Arrays.toString(obj.years)} }"
}

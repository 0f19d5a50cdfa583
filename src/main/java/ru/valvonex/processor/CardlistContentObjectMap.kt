/*
 * Maps CardlistContent objects to and from two formats, JSON read through a Jackson parser and a
 * binary Parcel, and also gives the copy, equality, hash and text forms for the same type. JSON
 * input arrives one key at a time: the caller passes each key to read(fieldName, ...) and learns
 * from the Boolean result whether the key was used. The Parcel methods carry no field names, so
 * write and the Parcel read must visit the same fields in the same order with paired encodings;
 * both follow the alphabetical order of the JSON keys. clone, equals, hashCode and toString each
 * walk the same field list, so a field added to CardlistContent has to be added to each of these
 * members, in the same position. Nested types are passed to JacksonJsoner, Serializer and Copier
 * together with their class token.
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
import ru.valvonex.models.content.CardlistContent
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
import java.util.Arrays
import java.util.Objects

/**
 * Holds no state of its own; each method works only on the objects and streams passed to it.
 */
class CardlistContentObjectMap : ObjectMap<CardlistContent> {
  /**
   * Returns a new CardlistContent with the constructor's defaults; clone builds its copy on top of
   * this instance and then overwrites the fields one by one.
   */
  override fun create(): CardlistContent {
    return CardlistContent()
  }

  /**
   * The cast is unchecked but holds at run time, because on the JVM arrayOfNulls<CardlistContent>
   * allocates a real CardlistContent[]; every slot is null until the caller fills it, even though
   * the declared element type is non-null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun createArray(size: Int): Array<CardlistContent> {
    return arrayOfNulls<CardlistContent>(size) as Array<CardlistContent>
  }

  /**
   * Returns the same fixed number on every call, whatever the object holds; it is not computed
   * from the field list, so editing the Parcel layout below does not change it by itself.
   */
  override fun getCurrentVersion(): Int {
    return -791518421
  }

  /**
   * Handles one JSON key for obj, with json positioned on that key's value. A known key assigns
   * exactly one field and returns true; any other key goes to the else branch and returns false
   * without reading from the parser, so the caller can skip or handle that value itself. node is
   * passed only to readArray and readObject for nested types; scalar fields are read straight from
   * the parser.
   */
  override fun read(fieldName: String, obj: CardlistContent, json: JsonParser, node: JsonNode?): Boolean {
    // Keys are matched exactly and by case, and several differ from the property they fill:
    // "posters" and "thumbs" go to poster_originals and thumb_originals, "watch_time" goes to
    // mWatchTime, "has_5_1" goes to tech_5_1_available and "hdr10_available" goes to
    // tech_hdr_available. Renaming a property does not change the key matched here. String values
    // are interned, and when valueAsString gives null, as it does for a JSON null, the field is
    // set to "". The order of branches has no effect, since each key appears once.
    when (fieldName) {
      "3d_available" -> obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
      "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
      "additional_data" -> obj.additional_data = JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java)
      "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
      "badge_name" -> obj.badgeName = json.valueAsString?.intern() ?: ""
      "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
      "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
      "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
      "description" -> obj.description = json.valueAsString?.intern() ?: ""
      "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
      "duration" -> obj.duration = json.valueAsString?.intern() ?: ""
      "duration_minutes" -> obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
      "dv_available" -> obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
      "dv_available_all" -> obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
      "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
      "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, node, ExtraProperties::class.java)
      "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
      "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
      "fullhd_available_all" -> obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
      "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
      "has_5_1" -> obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
      "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
      "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
      "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
      "hd_available" -> obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
      "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
      "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
      "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
      "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
      "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
      "hru" -> obj.hru = json.valueAsString?.intern() ?: ""
      "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
      "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
      "is_mobile_package_available" -> obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
      "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString?.intern() ?: ""
      "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
      "ivi_release_date" -> obj.ivi_release_date = json.valueAsString?.intern() ?: ""
      "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java)
      "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
      "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
      "localizations" -> obj.localizations = JacksonJsoner.readArray(json, node, DescriptorLocalization::class.java)
      "posters" -> obj.poster_originals = JacksonJsoner.readArray(json, node, Image::class.java)
      "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
      "preview" -> obj.preview = JacksonJsoner.readArray(json, node, Image::class.java)
      "productOptions" -> obj.productOptions = JacksonJsoner.readObject(json, node, ProductOptions::class.java)
      "promo_images" -> obj.promo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java)
      "properties" -> obj.properties = JacksonJsoner.readArray(json, node, Property::class.java)
      "purchased_seasons_count" -> obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
      "rating" -> obj.rating = JacksonJsoner.readObject(json, node, Rating::class.java)
      "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
      "replicasProductOptions" -> obj.replicasProductOptions = JacksonJsoner.readArray(json, node, ProductOptions::class.java)
      "restrict" -> obj.restrict = JacksonJsoner.tryParseInteger(json)
      "seasons" -> obj.seasons = JacksonJsoner.readArray(json, node, SeasonExtraInfo::class.java)
      "share_link" -> obj.share_link = json.valueAsString?.intern() ?: ""
      "shields" -> obj.shields = JacksonJsoner.readArray(json, node, ContentShield::class.java)
      "short_description" -> obj.short_description = json.valueAsString?.intern() ?: ""
      "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, node, SubscriptionName::class.java)
      "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, node, Subtitle::class.java)
      "synopsis" -> obj.synopsis = json.valueAsString?.intern() ?: ""
      "synopsis_id" -> obj.synopsisId = JacksonJsoner.tryParseInteger(json)
      "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray(json, node, Image::class.java)
      "title" -> obj.title = json.valueAsString?.intern() ?: ""
      "title_image" -> obj.title_image = JacksonJsoner.readArray(json, node, Image::class.java)
      "uhd_available" -> obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
      "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
      "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
      "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
      "watch_time" -> obj.mWatchTime = JacksonJsoner.tryParseInteger(json)
      "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
      "years" -> obj.years = JacksonJsoner.readIntArray(json)
      else -> return false
    }
    // Reached only after a matched key, because the else branch has already returned false.
    return true
  }

  /**
   * Restores obj from a Parcel written by write below, reading the fields in exactly the order
   * write emits them. Each read consumes the bytes in front of the next one, so swapping two lines
   * or changing one encoding here without the same change in write shifts every later field.
   */
  override fun read(obj: CardlistContent, parcel: Parcel) {
    // Booleans go through Serializer.readBoolean, not a Parcel method, to pair with
    // Serializer.writeBoolean in write; their byte layout is Serializer's, so the two calls must
    // stay matched.
    obj.tech_3d_available = Serializer.readBoolean(parcel)
    obj.tech_3d_available_all = Serializer.readBoolean(parcel)
    obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
    obj.allow_download = Serializer.readBoolean(parcel)
    // Strings are interned as they are read, so objects with equal texts share one String
    // instance; a null from the parcel becomes "".
    obj.badgeName = parcel.readString()?.intern() ?: ""
    obj.categories = Serializer.readIntArray(parcel)
    // The enum array is read with ContentPaidType's class token; how each constant is encoded is
    // up to Serializer, so the class here must match the one passed to writeEnumArray at the same
    // position in write.
    obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
    // Plain Int fields use parcel.readInt directly, pairing with parcel.writeInt in write.
    obj.country = parcel.readInt()
    obj.description = parcel.readString()?.intern() ?: ""
    obj.drmOnly = Serializer.readBoolean(parcel)
    obj.duration = parcel.readString()?.intern() ?: ""
    obj.duration_minutes = parcel.readInt()
    obj.tech_dv_available = Serializer.readBoolean(parcel)
    obj.tech_dv_available_all = Serializer.readBoolean(parcel)
    obj.episode_count = parcel.readInt()
    // A single nested object is read with Serializer.read and its class, an array of them with
    // Serializer.readArray; each must pair with Serializer.write or writeArray for the same class
    // at the same position in write.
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
    obj.hru = parcel.readString()?.intern() ?: ""
    obj.id = parcel.readInt()
    // The ratings imdb_rating, ivi_rating_10 and kp_rating are raw floats, pairing with
    // parcel.writeFloat.
    obj.imdb_rating = parcel.readFloat()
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
    // readInt always yields a number here, although write and clone treat restrict as nullable;
    // synopsisId is read the same way.
    obj.restrict = parcel.readInt()
    obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
    obj.share_link = parcel.readString()?.intern() ?: ""
    obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
    obj.short_description = parcel.readString()?.intern() ?: ""
    obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
    obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
    obj.synopsis = parcel.readString()?.intern() ?: ""
    obj.synopsisId = parcel.readInt()
    obj.thumb_originals = Serializer.readArray(parcel, Image::class.java)
    obj.title = parcel.readString()?.intern() ?: ""
    obj.title_image = Serializer.readArray(parcel, Image::class.java)
    obj.tech_uhd_available = Serializer.readBoolean(parcel)
    obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
    obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
    obj.used_to_be_paid = Serializer.readBoolean(parcel)
    obj.mWatchTime = parcel.readInt()
    obj.year = parcel.readInt()
    // years is the last field in the stream; a new field placed after it must also come after
    // writeIntArray of years in write.
    obj.years = Serializer.readIntArray(parcel)
  }

  /**
   * Writes every field of obj in the order read(obj, parcel) expects, with no names or field
   * count, so the bytes can only be read back by that method. Null strings are written as "", so a
   * null string and an empty one produce the same bytes and both read back as "".
   */
  override fun write(obj: CardlistContent, parcel: Parcel) {
    Serializer.writeBoolean(parcel, obj.tech_3d_available)
    Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
    Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
    Serializer.writeBoolean(parcel, obj.allow_download)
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
    // restrict and synopsisId are nullable and are written as 0 when null to fill the Int slot;
    // for example, a null restrict is written as 0 and read back as 0.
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
    parcel.writeInt(obj.mWatchTime)
    parcel.writeInt(obj.year)
    // Closes the stream with years, matching the last read in read(obj, parcel).
    Serializer.writeIntArray(parcel, obj.years)
  }

  /**
   * Builds a separate copy of source. Primitive fields and Strings are assigned directly, and
   * since Strings are immutable, both objects can share them. Int arrays are copied with
   * ?.clone(), so a null array stays null and a non-null one gets its own storage. Nested objects
   * and object arrays are passed to Copier with their class token.
   */
  override fun clone(source: CardlistContent): CardlistContent {
    // Starts from create, so a field left out below would keep the constructor default rather than
    // the source value.
    val to = create()
    to.tech_3d_available = source.tech_3d_available
    to.tech_3d_available_all = source.tech_3d_available_all
    to.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
    to.allow_download = source.allow_download
    to.badgeName = source.badgeName
    // clone on an IntArray copies its values, so changing to.categories later leaves
    // source.categories as it was; genres, replicas and years are copied the same way.
    to.categories = source.categories?.clone()
    to.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
    to.country = source.country
    to.description = source.description
    to.drmOnly = source.drmOnly
    to.duration = source.duration
    to.duration_minutes = source.duration_minutes
    to.tech_dv_available = source.tech_dv_available
    to.tech_dv_available_all = source.tech_dv_available_all
    to.episode_count = source.episode_count
    // extra_properties and the other single nested objects (ivi_release_info, productOptions,
    // rating) go through Copier.cloneObject with their class, so how deep the copy goes depends on
    // what Copier does for that type.
    to.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
    to.fake = source.fake
    to.tech_full_hd_available = source.tech_full_hd_available
    to.tech_full_hd_available_all = source.tech_full_hd_available_all
    to.genres = source.genres?.clone()
    to.tech_5_1_available = source.tech_5_1_available
    to.has_awards = source.has_awards
    to.has_creators = source.has_creators
    to.has_reviews = source.has_reviews
    to.tech_hd_available = source.tech_hd_available
    to.tech_hd_available_all = source.tech_hd_available_all
    to.tech_hdr_available = source.tech_hdr_available
    to.tech_hdr_available_all = source.tech_hdr_available_all
    to.tech_hdr_plus_available = source.tech_hdr_plus_available
    to.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
    to.hru = source.hru
    to.id = source.id
    to.imdb_rating = source.imdb_rating
    to.is_mobile_package_available = source.is_mobile_package_available
    to.ivi_pseudo_release_date = source.ivi_pseudo_release_date
    to.ivi_rating_10 = source.ivi_rating_10
    to.ivi_release_date = source.ivi_release_date
    to.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
    to.kind = source.kind
    to.kp_rating = source.kp_rating
    to.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
    to.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
    to.preorderable = source.preorderable
    to.preview = Copier.cloneArray(source.preview, Image::class.java)
    to.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
    to.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
    to.properties = Copier.cloneArray(source.properties, Property::class.java)
    to.purchased_seasons_count = source.purchased_seasons_count
    to.rating = Copier.cloneObject(source.rating, Rating::class.java)
    to.replicas = source.replicas?.clone()
    to.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
    // restrict is passed with the boxed Integer class, Int::class.javaObjectType, because the
    // field holds a nullable Int rather than a primitive; synopsisId below is handled the same
    // way.
    to.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
    to.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
    to.share_link = source.share_link
    to.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
    to.short_description = source.short_description
    to.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
    to.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
    to.synopsis = source.synopsis
    to.synopsisId = Copier.cloneObject(source.synopsisId, Int::class.javaObjectType)
    to.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
    to.title = source.title
    to.title_image = Copier.cloneArray(source.title_image, Image::class.java)
    to.tech_uhd_available = source.tech_uhd_available
    to.tech_uhd_available_all = source.tech_uhd_available_all
    to.unavailable_on_current_subsite = source.unavailable_on_current_subsite
    to.used_to_be_paid = source.used_to_be_paid
    to.mWatchTime = source.mWatchTime
    to.year = source.year
    to.years = source.years?.clone()
    return to
  }

  /**
   * Compares two objects field by field over the same fields that clone copies, and the && chain
   * stops at the first mismatch. Strings and single nested objects use Objects.equals, and arrays
   * use Arrays.equals, which compares the lengths and then each pair of elements with the
   * element's own equals; both treat two nulls as equal. The float ratings are compared with
   * primitive ==, so 0.0f and -0.0f count as equal and a NaN never equals another NaN.
   */
  override fun equals(obj1: CardlistContent, obj2: CardlistContent): Boolean {
    // Arrays.equals calls each element's equals once, so whether nested content such as an Image
    // inside poster_originals is compared deeply depends on that element type's own equals.
    return (obj1.tech_3d_available == obj2.tech_3d_available) && (obj1.tech_3d_available_all == obj2.tech_3d_available_all) && Arrays.equals(obj1.additional_data, obj2.additional_data) && (obj1.allow_download == obj2.allow_download) && Objects.equals(obj1.badgeName, obj2.badgeName) && Arrays.equals(obj1.categories, obj2.categories) && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) && (obj1.country == obj2.country) && Objects.equals(obj1.description, obj2.description) && (obj1.drmOnly == obj2.drmOnly) && Objects.equals(obj1.duration, obj2.duration) && (obj1.duration_minutes == obj2.duration_minutes) && (obj1.tech_dv_available == obj2.tech_dv_available) && (obj1.tech_dv_available_all == obj2.tech_dv_available_all) && (obj1.episode_count == obj2.episode_count) && Objects.equals(obj1.extra_properties, obj2.extra_properties) && (obj1.fake == obj2.fake) && (obj1.tech_full_hd_available == obj2.tech_full_hd_available) && (obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all) && Arrays.equals(obj1.genres, obj2.genres) && (obj1.tech_5_1_available == obj2.tech_5_1_available) && (obj1.has_awards == obj2.has_awards) && (obj1.has_creators == obj2.has_creators) && (obj1.has_reviews == obj2.has_reviews) && (obj1.tech_hd_available == obj2.tech_hd_available) && (obj1.tech_hd_available_all == obj2.tech_hd_available_all) && (obj1.tech_hdr_available == obj2.tech_hdr_available) && (obj1.tech_hdr_available_all == obj2.tech_hdr_available_all) && (obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available) && (obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all) && Objects.equals(obj1.hru, obj2.hru) && (obj1.id == obj2.id) && (obj1.imdb_rating == obj2.imdb_rating) && (obj1.is_mobile_package_available == obj2.is_mobile_package_available) && Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date) && (obj1.ivi_rating_10 == obj2.ivi_rating_10) && Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date) && Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) && (obj1.kind == obj2.kind) && (obj1.kp_rating == obj2.kp_rating) && Arrays.equals(obj1.localizations, obj2.localizations) && Arrays.equals(obj1.poster_originals, obj2.poster_originals) && (obj1.preorderable == obj2.preorderable) && Arrays.equals(obj1.preview, obj2.preview) && Objects.equals(obj1.productOptions, obj2.productOptions) && Arrays.equals(obj1.promo_images, obj2.promo_images) && Arrays.equals(obj1.properties, obj2.properties) && (obj1.purchased_seasons_count == obj2.purchased_seasons_count) && Objects.equals(obj1.rating, obj2.rating) && Arrays.equals(obj1.replicas, obj2.replicas) && Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions) && Objects.equals(obj1.restrict, obj2.restrict) && Arrays.equals(obj1.seasons, obj2.seasons) && Objects.equals(obj1.share_link, obj2.share_link) && Arrays.equals(obj1.shields, obj2.shields) && Objects.equals(obj1.short_description, obj2.short_description) && Arrays.equals(obj1.subscription_names, obj2.subscription_names) && Arrays.equals(obj1.subtitles, obj2.subtitles) && Objects.equals(obj1.synopsis, obj2.synopsis) && Objects.equals(obj1.synopsisId, obj2.synopsisId) && Arrays.equals(obj1.thumb_originals, obj2.thumb_originals) && Objects.equals(obj1.title, obj2.title) && Arrays.equals(obj1.title_image, obj2.title_image) && (obj1.tech_uhd_available == obj2.tech_uhd_available) && (obj1.tech_uhd_available_all == obj2.tech_uhd_available_all) && (obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite) && (obj1.used_to_be_paid == obj2.used_to_be_paid) && (obj1.mWatchTime == obj2.mWatchTime) && (obj1.year == obj2.year) && Arrays.equals(obj1.years, obj2.years)
  }

  /**
   * Builds a hash that agrees with equals: each field compared there adds to the result here, in
   * the same order and with the same null handling, since Objects.hashCode and Arrays.hashCode
   * give 0 for null. Each step multiplies the running value by 31 and adds the field's hash; Int
   * arithmetic wraps on overflow, so large intermediate values still give a valid hash.
   */
  override fun hashCode(obj: CardlistContent): Int {
    // A Boolean hashes to 1231 when true and 1237 when false. For example, with tech_3d_available
    // true and tech_3d_available_all false, the value is 31 + 1231 = 1262 here and 1262 * 31 +
    // 1237 = 40359 after the next line.
    var result = 31 + obj.tech_3d_available.hashCode()
    result = result * 31 + obj.tech_3d_available_all.hashCode()
    result = result * 31 + java.util.Arrays.hashCode(obj.additional_data)
    result = result * 31 + obj.allow_download.hashCode()
    result = result * 31 + java.util.Objects.hashCode(obj.badgeName)
    result = result * 31 + java.util.Arrays.hashCode(obj.categories)
    result = result * 31 + java.util.Arrays.hashCode(obj.content_paid_types)
    // Int fields such as country are added as their own value, because an Int's hash is the number
    // itself.
    result = result * 31 + obj.country
    result = result * 31 + java.util.Objects.hashCode(obj.description)
    result = result * 31 + obj.drmOnly.hashCode()
    result = result * 31 + java.util.Objects.hashCode(obj.duration)
    result = result * 31 + obj.duration_minutes
    result = result * 31 + obj.tech_dv_available.hashCode()
    result = result * 31 + obj.tech_dv_available_all.hashCode()
    result = result * 31 + obj.episode_count
    result = result * 31 + java.util.Objects.hashCode(obj.extra_properties)
    result = result * 31 + obj.fake.hashCode()
    result = result * 31 + obj.tech_full_hd_available.hashCode()
    result = result * 31 + obj.tech_full_hd_available_all.hashCode()
    result = result * 31 + java.util.Arrays.hashCode(obj.genres)
    result = result * 31 + obj.tech_5_1_available.hashCode()
    result = result * 31 + obj.has_awards.hashCode()
    result = result * 31 + obj.has_creators.hashCode()
    result = result * 31 + obj.has_reviews.hashCode()
    result = result * 31 + obj.tech_hd_available.hashCode()
    result = result * 31 + obj.tech_hd_available_all.hashCode()
    result = result * 31 + obj.tech_hdr_available.hashCode()
    result = result * 31 + obj.tech_hdr_available_all.hashCode()
    result = result * 31 + obj.tech_hdr_plus_available.hashCode()
    result = result * 31 + obj.tech_hdr_plus_available_all.hashCode()
    result = result * 31 + java.util.Objects.hashCode(obj.hru)
    result = result * 31 + obj.id
    // Ratings are cut to an Int before they are added, so 7.1f and 7.9f both add 7. Equal floats
    // always cut to the same Int, and 0.0f and -0.0f both give 0, which keeps the hash in line
    // with the primitive == used in equals.
    result = result * 31 + obj.imdb_rating.toInt()
    result = result * 31 + obj.is_mobile_package_available.hashCode()
    result = result * 31 + java.util.Objects.hashCode(obj.ivi_pseudo_release_date)
    result = result * 31 + obj.ivi_rating_10.toInt()
    result = result * 31 + java.util.Objects.hashCode(obj.ivi_release_date)
    result = result * 31 + java.util.Objects.hashCode(obj.ivi_release_info)
    result = result * 31 + obj.kind
    result = result * 31 + obj.kp_rating.toInt()
    result = result * 31 + java.util.Arrays.hashCode(obj.localizations)
    result = result * 31 + java.util.Arrays.hashCode(obj.poster_originals)
    result = result * 31 + obj.preorderable.hashCode()
    result = result * 31 + java.util.Arrays.hashCode(obj.preview)
    result = result * 31 + java.util.Objects.hashCode(obj.productOptions)
    result = result * 31 + java.util.Arrays.hashCode(obj.promo_images)
    result = result * 31 + java.util.Arrays.hashCode(obj.properties)
    result = result * 31 + obj.purchased_seasons_count
    result = result * 31 + java.util.Objects.hashCode(obj.rating)
    result = result * 31 + java.util.Arrays.hashCode(obj.replicas)
    result = result * 31 + java.util.Arrays.hashCode(obj.replicasProductOptions)
    // restrict may be null, so Objects.hashCode is used; it gives 0 for null and also 0 for a
    // restrict of 0, so those two cases hash the same.
    result = result * 31 + java.util.Objects.hashCode(obj.restrict)
    result = result * 31 + java.util.Arrays.hashCode(obj.seasons)
    result = result * 31 + java.util.Objects.hashCode(obj.share_link)
    result = result * 31 + java.util.Arrays.hashCode(obj.shields)
    result = result * 31 + java.util.Objects.hashCode(obj.short_description)
    result = result * 31 + java.util.Arrays.hashCode(obj.subscription_names)
    result = result * 31 + java.util.Arrays.hashCode(obj.subtitles)
    result = result * 31 + java.util.Objects.hashCode(obj.synopsis)
    result = result * 31 + java.util.Objects.hashCode(obj.synopsisId)
    result = result * 31 + java.util.Arrays.hashCode(obj.thumb_originals)
    result = result * 31 + java.util.Objects.hashCode(obj.title)
    result = result * 31 + java.util.Arrays.hashCode(obj.title_image)
    result = result * 31 + obj.tech_uhd_available.hashCode()
    result = result * 31 + obj.tech_uhd_available_all.hashCode()
    result = result * 31 + obj.unavailable_on_current_subsite.hashCode()
    result = result * 31 + obj.used_to_be_paid.hashCode()
    result = result * 31 + obj.mWatchTime
    result = result * 31 + obj.year
    result = result * 31 + java.util.Arrays.hashCode(obj.years)
    return result
  }

  /**
   * Renders every field as name=value inside braces after a fixed _class_ entry, using the
   * property names rather than the JSON keys (poster_originals, not posters; mWatchTime, not
   * watch_time). Arrays print their elements through Arrays.toString, and a null string, object or
   * array prints as the text null.
   */
  override fun toString(obj: CardlistContent): String {
    // The _class_ value is a fixed literal, so it does not change when CardlistContent is renamed
    // or moved.
    return "{ _class_=ru.valvonex.models.content.CardlistContent, tech_3d_available=" + obj.tech_3d_available + ", tech_3d_available_all=" + obj.tech_3d_available_all + ", additional_data=" + java.util.Arrays.toString(obj.additional_data) + ", allow_download=" + obj.allow_download + ", badgeName=" + java.util.Objects.toString(obj.badgeName) + ", categories=" + java.util.Arrays.toString(obj.categories) + ", content_paid_types=" + java.util.Arrays.toString(obj.content_paid_types) + ", country=" + obj.country + ", description=" + java.util.Objects.toString(obj.description) + ", drmOnly=" + obj.drmOnly + ", duration=" + java.util.Objects.toString(obj.duration) + ", duration_minutes=" + obj.duration_minutes + ", tech_dv_available=" + obj.tech_dv_available + ", tech_dv_available_all=" + obj.tech_dv_available_all + ", episode_count=" + obj.episode_count + ", extra_properties=" + java.util.Objects.toString(obj.extra_properties) + ", fake=" + obj.fake + ", tech_full_hd_available=" + obj.tech_full_hd_available + ", tech_full_hd_available_all=" + obj.tech_full_hd_available_all + ", genres=" + java.util.Arrays.toString(obj.genres) + ", tech_5_1_available=" + obj.tech_5_1_available + ", has_awards=" + obj.has_awards + ", has_creators=" + obj.has_creators + ", has_reviews=" + obj.has_reviews + ", tech_hd_available=" + obj.tech_hd_available + ", tech_hd_available_all=" + obj.tech_hd_available_all + ", tech_hdr_available=" + obj.tech_hdr_available + ", tech_hdr_available_all=" + obj.tech_hdr_available_all + ", tech_hdr_plus_available=" + obj.tech_hdr_plus_available + ", tech_hdr_plus_available_all=" + obj.tech_hdr_plus_available_all + ", hru=" + java.util.Objects.toString(obj.hru) + ", id=" + obj.id + ", imdb_rating=" + obj.imdb_rating + ", is_mobile_package_available=" + obj.is_mobile_package_available + ", ivi_pseudo_release_date=" + java.util.Objects.toString(obj.ivi_pseudo_release_date) + ", ivi_rating_10=" + obj.ivi_rating_10 + ", ivi_release_date=" + java.util.Objects.toString(obj.ivi_release_date) + ", ivi_release_info=" + java.util.Objects.toString(obj.ivi_release_info) + ", kind=" + obj.kind + ", kp_rating=" + obj.kp_rating + ", localizations=" + java.util.Arrays.toString(obj.localizations) + ", poster_originals=" + java.util.Arrays.toString(obj.poster_originals) + ", preorderable=" + obj.preorderable + ", preview=" + java.util.Arrays.toString(obj.preview) + ", productOptions=" + java.util.Objects.toString(obj.productOptions) + ", promo_images=" + java.util.Arrays.toString(obj.promo_images) + ", properties=" + java.util.Arrays.toString(obj.properties) + ", purchased_seasons_count=" + obj.purchased_seasons_count + ", rating=" + java.util.Objects.toString(obj.rating) + ", replicas=" + java.util.Arrays.toString(obj.replicas) + ", replicasProductOptions=" + java.util.Arrays.toString(obj.replicasProductOptions) + ", restrict=" + java.util.Objects.toString(obj.restrict) + ", seasons=" + java.util.Arrays.toString(obj.seasons) + ", share_link=" + java.util.Objects.toString(obj.share_link) + ", shields=" + java.util.Arrays.toString(obj.shields) + ", short_description=" + java.util.Objects.toString(obj.short_description) + ", subscription_names=" + java.util.Arrays.toString(obj.subscription_names) + ", subtitles=" + java.util.Arrays.toString(obj.subtitles) + ", synopsis=" + java.util.Objects.toString(obj.synopsis) + ", synopsisId=" + java.util.Objects.toString(obj.synopsisId) + ", thumb_originals=" + java.util.Arrays.toString(obj.thumb_originals) + ", title=" + java.util.Objects.toString(obj.title) + ", title_image=" + java.util.Arrays.toString(obj.title_image) + ", tech_uhd_available=" + obj.tech_uhd_available + ", tech_uhd_available_all=" + obj.tech_uhd_available_all + ", unavailable_on_current_subsite=" + obj.unavailable_on_current_subsite + ", used_to_be_paid=" + obj.used_to_be_paid + ", mWatchTime=" + obj.mWatchTime + ", year=" + obj.year + ", years=" + java.util.Arrays.toString(obj.years) + " }"
  }
}

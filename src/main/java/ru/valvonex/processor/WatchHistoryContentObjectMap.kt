/*
 * Maps WatchHistoryContent objects to and from two formats and provides the value operations the
 * ObjectMap interface asks for. The JSON read handles one already-named field per call and
 * dispatches on the exact key, storing the parsed value through JacksonJsoner helpers. The Parcel
 * read and write walk every property in one fixed sequence, so a value's position in the stream is
 * its only identity. clone, equals, hashCode and toString cover the same property set, using
 * Arrays for arrays and Objects or Copier for nested and nullable values. No state is kept between
 * calls, and each method works only on the objects passed in.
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
import ru.valvonex.models.content.WatchHistoryContent
import ru.valvonex.models.promo.PromoImage

/**
 * Stateless mapper for WatchHistoryContent. The JSON read uses wire keys such as "posters" and
 * "has_5_1", while toString labels use property names such as poster_originals and
 * tech_5_1_available, so the two name sets differ for several fields. A new property has to be
 * added to read(json), to both Parcel methods at matching positions, and to clone, equals,
 * hashCode and toString to keep them consistent.
 */
class WatchHistoryContentObjectMap : ObjectMap<WatchHistoryContent> {
  /**
   * Returns a fixed constant. Nothing in this class reads it, and the Parcel methods below write
   * no version marker of their own.
   */
  override fun getCurrentVersion(): Int {
    return -1969653681
  }

  /**
   * Builds a blank instance with the model's own defaults; clone starts from this and fills every
   * property.
   */
  override fun create(): WatchHistoryContent {
    return WatchHistoryContent()
  }

  /**
   * Every slot is null until the caller fills it. Size 0 gives an empty array, and a negative size
   * makes the array allocation throw NegativeArraySizeException.
   */
  override fun createArray(size: Int): Array<WatchHistoryContent?> {
    return arrayOfNulls<WatchHistoryContent>(size)
  }

  /**
   * Handles one JSON field whose name the caller has already read. json is expected to sit on that
   * field's value, and node is passed on only to the helpers that parse nested objects and object
   * arrays. Matching is exact and case-sensitive. Each recognised key overwrites one property and
   * returns true, so if the same key appears twice the later value replaces the earlier one.
   */
  @Throws(java.io.IOException::class)
  override fun read(fieldName: String, obj: WatchHistoryContent, json: JsonParser, node: JsonNode?): Boolean {
    // Each branch returns true right after its single assignment, so one call changes at most one
    // property.
    when(fieldName) {
      "3d_available" -> {
        // Several wire keys differ from the property they fill. "3d_available" goes to
        // tech_3d_available, and likewise the dv, fullhd, hd, hdr10, hdr10plus and uhd flags land
        // in tech_-prefixed properties; "has_5_1" goes to tech_5_1_available.
        obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "3d_available_all" -> {
        obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "additional_data" -> {
        // Object arrays go through readArray with the element class, which selects how each entry
        // is parsed; node is forwarded for that nested parse.
        obj.additional_data = JacksonJsoner.readArray(json, node, AdditionalDataInfo::class.java);
        return true;
      }
      "allow_download" -> {
        obj.allow_download = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "badge_name" -> {
        // getValueAsString gives null for a JSON null, and the elvis turns that into an empty
        // string, so string properties are never null after a JSON read. intern makes repeated
        // values share one String instance.
        obj.badgeName = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "categories" -> {
        // Int arrays need no element class, so readIntArray takes only the parser.
        obj.categories = JacksonJsoner.readIntArray(json);
        return true;
      }
      "compilation" -> {
        // Single nested objects use readObject with the target class, and node is forwarded the
        // same way as for arrays.
        obj.compilation = JacksonJsoner.readObject(json, node, Compilation::class.java);
        return true;
      }
      "compilation_title" -> {
        obj.compilation_title = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "content_paid_types" -> {
        // ContentPaidType is passed so the helper can turn each wire value into a constant of that
        // enum.
        obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java);
        return true;
      }
      "country" -> {
        // Integers go through tryParseInteger rather than a direct parser call. What it stores for
        // a missing or non-numeric value is decided in JacksonJsoner.
        obj.country = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "description" -> {
        obj.description = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "drm_only" -> {
        obj.drmOnly = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "duration" -> {
        // duration is kept as the raw interned string. It is separate from duration_minutes below,
        // which is parsed as an integer.
        obj.duration = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "duration_minutes" -> {
        obj.duration_minutes = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "dv_available" -> {
        obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "dv_available_all" -> {
        obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "episode" -> {
        obj.episode = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "episode_count" -> {
        obj.episode_count = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "extra_properties" -> {
        obj.extra_properties = JacksonJsoner.readObject(json, node, ExtraProperties::class.java);
        return true;
      }
      "fake" -> {
        obj.fake = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "fullhd_available" -> {
        obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "fullhd_available_all" -> {
        obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "genres" -> {
        obj.genres = JacksonJsoner.readIntArray(json);
        return true;
      }
      "has_5_1" -> {
        obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "has_awards" -> {
        obj.has_awards = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "has_creators" -> {
        obj.has_creators = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "has_reviews" -> {
        obj.has_reviews = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "hd_available" -> {
        obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "hd_available_all" -> {
        obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "hdr10_available" -> {
        obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "hdr10_available_all" -> {
        obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "hdr10plus_available" -> {
        obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "hdr10plus_available_all" -> {
        obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "hru" -> {
        obj.hru = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "id" -> {
        obj.id = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "imdb_rating" -> {
        // Ratings are stored as floats; imdb_rating, ivi_rating_10 and kp_rating all use
        // tryParseFloat.
        obj.imdb_rating = JacksonJsoner.tryParseFloat(json);
        return true;
      }
      "is_mobile_package_available" -> {
        obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "is_virtual_season" -> {
        obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "ivi_pseudo_release_date" -> {
        // Dates are kept as interned strings, with no parsing into a date type here; the same
        // applies to ivi_release_date and watch_date.
        obj.ivi_pseudo_release_date = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "ivi_rating_10" -> {
        obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json);
        return true;
      }
      "ivi_release_date" -> {
        obj.ivi_release_date = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "ivi_release_info" -> {
        obj.ivi_release_info = JacksonJsoner.readObject(json, node, ReleaseInfo::class.java);
        return true;
      }
      "kind" -> {
        obj.kind = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "kp_rating" -> {
        obj.kp_rating = JacksonJsoner.tryParseFloat(json);
        return true;
      }
      "localizations" -> {
        obj.localizations = JacksonJsoner.readArray(json, node, DescriptorLocalization::class.java);
        return true;
      }
      "posters" -> {
        // The "posters" key fills poster_originals, and "thumbs" further down fills
        // thumb_originals. Both are Image arrays, like preview and title_image.
        obj.poster_originals = JacksonJsoner.readArray(json, node, Image::class.java);
        return true;
      }
      "preorderable" -> {
        obj.preorderable = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "preview" -> {
        obj.preview = JacksonJsoner.readArray(json, node, Image::class.java);
        return true;
      }
      "productOptions" -> {
        // This key and "replicasProductOptions" are the only camelCase keys. A snake_case spelling
        // of either matches no branch and ends at return false.
        obj.productOptions = JacksonJsoner.readObject(json, node, ProductOptions::class.java);
        return true;
      }
      "promo_images" -> {
        obj.promo_images = JacksonJsoner.readArray(json, node, PromoImage::class.java);
        return true;
      }
      "properties" -> {
        obj.properties = JacksonJsoner.readArray(json, node, Property::class.java);
        return true;
      }
      "purchased_seasons_count" -> {
        obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "rating" -> {
        obj.rating = JacksonJsoner.readObject(json, node, Rating::class.java);
        return true;
      }
      "replicas" -> {
        obj.replicas = JacksonJsoner.readIntArray(json);
        return true;
      }
      "replicasProductOptions" -> {
        // Uses the same element class as productOptions, but reads an array of them.
        obj.replicasProductOptions = JacksonJsoner.readArray(json, node, ProductOptions::class.java);
        return true;
      }
      "restrict" -> {
        obj.restrict = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "season" -> {
        obj.season = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "season_title" -> {
        obj.season_title = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "seasons" -> {
        obj.seasons = JacksonJsoner.readArray(json, node, SeasonExtraInfo::class.java);
        return true;
      }
      "share_link" -> {
        obj.share_link = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "shields" -> {
        obj.shields = JacksonJsoner.readArray(json, node, ContentShield::class.java);
        return true;
      }
      "short_description" -> {
        obj.short_description = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "subscription_names" -> {
        obj.subscription_names = JacksonJsoner.readArray(json, node, SubscriptionName::class.java);
        return true;
      }
      "subtitles" -> {
        obj.subtitles = JacksonJsoner.readArray(json, node, Subtitle::class.java);
        return true;
      }
      "synopsis" -> {
        obj.synopsis = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "synopsis_id" -> {
        obj.synopsisId = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "thumbs" -> {
        obj.thumb_originals = JacksonJsoner.readArray(json, node, Image::class.java);
        return true;
      }
      "title" -> {
        obj.title = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "title_image" -> {
        obj.title_image = JacksonJsoner.readArray(json, node, Image::class.java);
        return true;
      }
      "uhd_available" -> {
        obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "uhd_available_all" -> {
        obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "unavailable_on_current_subsite" -> {
        obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "used_to_be_paid" -> {
        obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json);
        return true;
      }
      "watch_date" -> {
        obj.watch_date = json.getValueAsString()?.intern() ?: "";
        return true;
      }
      "watch_time" -> {
        obj.watch_time = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "year" -> {
        obj.year = JacksonJsoner.tryParseInteger(json);
        return true;
      }
      "years" -> {
        // years is an int array read independently of the single year value above; nothing here
        // checks that the two agree.
        obj.years = JacksonJsoner.readIntArray(json);
        return true;
      }
    };
    // Reached only for keys that no branch matched. obj is left unchanged, and false reports that
    // the key was not handled.
    return false;
  }

  /**
   * Reads properties in exactly the order write emits them, which is the alphabetical order of the
   * JSON keys. The stream carries no field names, so inserting, removing or reordering a line in
   * only one of the two methods shifts every later value and makes each following read take the
   * wrong data.
   */
  override fun read(obj: WatchHistoryContent, parcel: Parcel) {
    // Booleans, arrays and nested objects go through Serializer helpers. Plain ints, floats and
    // strings are read straight from the parcel.
    obj.tech_3d_available = Serializer.readBoolean(parcel);
    obj.tech_3d_available_all = Serializer.readBoolean(parcel);
    obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java);
    obj.allow_download = Serializer.readBoolean(parcel);
    // A null string from the parcel becomes an empty string, the same as in the JSON read. write
    // never passes null for these properties.
    obj.badgeName = parcel.readString()?.intern() ?: "";
    obj.categories = Serializer.readIntArray(parcel);
    // Nested objects pass their class, matching Serializer.write(parcel, obj.compilation,
    // Compilation::class.java) on the write side.
    obj.compilation = Serializer.read(parcel, Compilation::class.java);
    obj.compilation_title = parcel.readString()?.intern() ?: "";
    obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java);
    // readInt yields a plain Int here, so country and the other int properties always receive a
    // number.
    obj.country = parcel.readInt();
    obj.description = parcel.readString()?.intern() ?: "";
    obj.drmOnly = Serializer.readBoolean(parcel);
    obj.duration = parcel.readString()?.intern() ?: "";
    obj.duration_minutes = parcel.readInt();
    obj.tech_dv_available = Serializer.readBoolean(parcel);
    obj.tech_dv_available_all = Serializer.readBoolean(parcel);
    obj.episode = parcel.readInt();
    obj.episode_count = parcel.readInt();
    obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java);
    obj.fake = Serializer.readBoolean(parcel);
    obj.tech_full_hd_available = Serializer.readBoolean(parcel);
    obj.tech_full_hd_available_all = Serializer.readBoolean(parcel);
    obj.genres = Serializer.readIntArray(parcel);
    obj.tech_5_1_available = Serializer.readBoolean(parcel);
    obj.has_awards = Serializer.readBoolean(parcel);
    obj.has_creators = Serializer.readBoolean(parcel);
    obj.has_reviews = Serializer.readBoolean(parcel);
    obj.tech_hd_available = Serializer.readBoolean(parcel);
    obj.tech_hd_available_all = Serializer.readBoolean(parcel);
    obj.tech_hdr_available = Serializer.readBoolean(parcel);
    obj.tech_hdr_available_all = Serializer.readBoolean(parcel);
    obj.tech_hdr_plus_available = Serializer.readBoolean(parcel);
    obj.tech_hdr_plus_available_all = Serializer.readBoolean(parcel);
    obj.hru = parcel.readString()?.intern() ?: "";
    obj.id = parcel.readInt();
    // Read with readFloat to pair with writeFloat for imdb_rating in write. ivi_rating_10 and
    // kp_rating follow the same pairing.
    obj.imdb_rating = parcel.readFloat();
    obj.is_mobile_package_available = Serializer.readBoolean(parcel);
    obj.isVirtualSeason = Serializer.readBoolean(parcel);
    obj.ivi_pseudo_release_date = parcel.readString()?.intern() ?: "";
    obj.ivi_rating_10 = parcel.readFloat();
    obj.ivi_release_date = parcel.readString()?.intern() ?: "";
    obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java);
    obj.kind = parcel.readInt();
    obj.kp_rating = parcel.readFloat();
    obj.localizations = Serializer.readArray(parcel, DescriptorLocalization::class.java);
    obj.poster_originals = Serializer.readArray(parcel, Image::class.java);
    obj.preorderable = Serializer.readBoolean(parcel);
    obj.preview = Serializer.readArray(parcel, Image::class.java);
    obj.productOptions = Serializer.read(parcel, ProductOptions::class.java);
    obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java);
    obj.properties = Serializer.readArray(parcel, Property::class.java);
    obj.purchased_seasons_count = parcel.readInt();
    obj.rating = Serializer.read(parcel, Rating::class.java);
    obj.replicas = Serializer.readIntArray(parcel);
    obj.replicasProductOptions = Serializer.readArray(parcel, ProductOptions::class.java);
    // restrict is nullable elsewhere in this class, but here it always receives an int. write
    // stores 0 for null, so a null restrict comes back as 0 after a round trip.
    obj.restrict = parcel.readInt();
    obj.season = parcel.readInt();
    obj.season_title = parcel.readString()?.intern() ?: "";
    obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java);
    obj.share_link = parcel.readString()?.intern() ?: "";
    obj.shields = Serializer.readArray(parcel, ContentShield::class.java);
    obj.short_description = parcel.readString()?.intern() ?: "";
    obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java);
    obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java);
    obj.synopsis = parcel.readString()?.intern() ?: "";
    // Same rule as restrict: a null synopsisId is written as 0 and read back as 0.
    obj.synopsisId = parcel.readInt();
    obj.thumb_originals = Serializer.readArray(parcel, Image::class.java);
    obj.title = parcel.readString()?.intern() ?: "";
    obj.title_image = Serializer.readArray(parcel, Image::class.java);
    obj.tech_uhd_available = Serializer.readBoolean(parcel);
    obj.tech_uhd_available_all = Serializer.readBoolean(parcel);
    obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel);
    obj.used_to_be_paid = Serializer.readBoolean(parcel);
    obj.watch_date = parcel.readString()?.intern() ?: "";
    obj.watch_time = parcel.readInt();
    obj.year = parcel.readInt();
    // Last value in the sequence; it pairs with the final writeIntArray in write.
    obj.years = Serializer.readIntArray(parcel);
  }

  /**
   * Emits every property in the order read(obj, parcel) consumes them. Null strings are written as
   * empty strings, and the nullable restrict and synopsisId are written as 0. A round trip can
   * therefore turn null into "" or 0, and equals on the original and the result then returns false
   * for that property.
   */
  override fun write(obj: WatchHistoryContent, parcel: Parcel) {
    // Booleans go through Serializer.writeBoolean, which pairs with Serializer.readBoolean on the
    // read side.
    Serializer.writeBoolean(parcel, obj.tech_3d_available);
    Serializer.writeBoolean(parcel, obj.tech_3d_available_all);
    Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java);
    Serializer.writeBoolean(parcel, obj.allow_download);
    // The elvis guarantees writeString a non-null argument; read interns the value again when it
    // comes back.
    parcel.writeString(obj.badgeName ?: "");
    Serializer.writeIntArray(parcel, obj.categories);
    // Nested objects are written with their class, in the same slot where read calls
    // Serializer.read with that class.
    Serializer.write(parcel, obj.compilation, Compilation::class.java);
    parcel.writeString(obj.compilation_title ?: "");
    Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java);
    parcel.writeInt(obj.country);
    parcel.writeString(obj.description ?: "");
    Serializer.writeBoolean(parcel, obj.drmOnly);
    parcel.writeString(obj.duration ?: "");
    parcel.writeInt(obj.duration_minutes);
    Serializer.writeBoolean(parcel, obj.tech_dv_available);
    Serializer.writeBoolean(parcel, obj.tech_dv_available_all);
    parcel.writeInt(obj.episode);
    parcel.writeInt(obj.episode_count);
    Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java);
    Serializer.writeBoolean(parcel, obj.fake);
    Serializer.writeBoolean(parcel, obj.tech_full_hd_available);
    Serializer.writeBoolean(parcel, obj.tech_full_hd_available_all);
    Serializer.writeIntArray(parcel, obj.genres);
    Serializer.writeBoolean(parcel, obj.tech_5_1_available);
    Serializer.writeBoolean(parcel, obj.has_awards);
    Serializer.writeBoolean(parcel, obj.has_creators);
    Serializer.writeBoolean(parcel, obj.has_reviews);
    Serializer.writeBoolean(parcel, obj.tech_hd_available);
    Serializer.writeBoolean(parcel, obj.tech_hd_available_all);
    Serializer.writeBoolean(parcel, obj.tech_hdr_available);
    Serializer.writeBoolean(parcel, obj.tech_hdr_available_all);
    Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available);
    Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available_all);
    parcel.writeString(obj.hru ?: "");
    parcel.writeInt(obj.id);
    parcel.writeFloat(obj.imdb_rating);
    Serializer.writeBoolean(parcel, obj.is_mobile_package_available);
    Serializer.writeBoolean(parcel, obj.isVirtualSeason);
    parcel.writeString(obj.ivi_pseudo_release_date ?: "");
    parcel.writeFloat(obj.ivi_rating_10);
    parcel.writeString(obj.ivi_release_date ?: "");
    Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java);
    parcel.writeInt(obj.kind);
    parcel.writeFloat(obj.kp_rating);
    Serializer.writeArray(parcel, obj.localizations, DescriptorLocalization::class.java);
    Serializer.writeArray(parcel, obj.poster_originals, Image::class.java);
    Serializer.writeBoolean(parcel, obj.preorderable);
    Serializer.writeArray(parcel, obj.preview, Image::class.java);
    Serializer.write(parcel, obj.productOptions, ProductOptions::class.java);
    Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java);
    Serializer.writeArray(parcel, obj.properties, Property::class.java);
    parcel.writeInt(obj.purchased_seasons_count);
    Serializer.write(parcel, obj.rating, Rating::class.java);
    Serializer.writeIntArray(parcel, obj.replicas);
    Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java);
    // This is where a null restrict is replaced. For example, restrict = null writes 0, and read
    // then stores 0, not null.
    parcel.writeInt(obj.restrict ?: 0);
    parcel.writeInt(obj.season);
    parcel.writeString(obj.season_title ?: "");
    Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java);
    parcel.writeString(obj.share_link ?: "");
    Serializer.writeArray(parcel, obj.shields, ContentShield::class.java);
    parcel.writeString(obj.short_description ?: "");
    Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java);
    Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java);
    parcel.writeString(obj.synopsis ?: "");
    // Same null-to-0 rule as restrict, applied to synopsisId.
    parcel.writeInt(obj.synopsisId ?: 0);
    Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java);
    parcel.writeString(obj.title ?: "");
    Serializer.writeArray(parcel, obj.title_image, Image::class.java);
    Serializer.writeBoolean(parcel, obj.tech_uhd_available);
    Serializer.writeBoolean(parcel, obj.tech_uhd_available_all);
    Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite);
    Serializer.writeBoolean(parcel, obj.used_to_be_paid);
    parcel.writeString(obj.watch_date ?: "");
    parcel.writeInt(obj.watch_time);
    parcel.writeInt(obj.year);
    // Final write. Anything appended after this must also be read after years in read.
    Serializer.writeIntArray(parcel, obj.years);
  }

  /**
   * Produces a new instance whose properties match source. Primitives and strings are assigned
   * directly, int arrays are copied element by element, and nested objects and object arrays go to
   * Copier with their class. source is only read, never modified.
   */
  override fun clone(source: WatchHistoryContent): WatchHistoryContent {
    // create() gives the blank instance that each line below fills.
    val objCopy: WatchHistoryContent = create();
    objCopy.tech_3d_available = source.tech_3d_available;
    objCopy.tech_3d_available_all = source.tech_3d_available_all;
    // Object arrays are copied through Copier.cloneArray with the element class. How deep that
    // copy goes is decided in Copier.
    objCopy.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java);
    objCopy.allow_download = source.allow_download;
    // Strings are shared rather than copied. String is immutable, so the copy and source cannot
    // affect each other through it.
    objCopy.badgeName = source.badgeName;
    // Arrays.copyOf over the full length makes an independent int array, so changing an element in
    // the copy leaves source unchanged. ?.let keeps a null array null instead of throwing.
    objCopy.categories = source.categories?.let { Arrays.copyOf(it, it.size) };
    // Single nested objects use Copier.cloneObject with their class, the same pattern as the
    // arrays.
    objCopy.compilation = Copier.cloneObject(source.compilation, Compilation::class.java);
    objCopy.compilation_title = source.compilation_title;
    objCopy.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java);
    objCopy.country = source.country;
    objCopy.description = source.description;
    objCopy.drmOnly = source.drmOnly;
    objCopy.duration = source.duration;
    objCopy.duration_minutes = source.duration_minutes;
    objCopy.tech_dv_available = source.tech_dv_available;
    objCopy.tech_dv_available_all = source.tech_dv_available_all;
    objCopy.episode = source.episode;
    objCopy.episode_count = source.episode_count;
    objCopy.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java);
    objCopy.fake = source.fake;
    objCopy.tech_full_hd_available = source.tech_full_hd_available;
    objCopy.tech_full_hd_available_all = source.tech_full_hd_available_all;
    objCopy.genres = source.genres?.let { Arrays.copyOf(it, it.size) };
    objCopy.tech_5_1_available = source.tech_5_1_available;
    objCopy.has_awards = source.has_awards;
    objCopy.has_creators = source.has_creators;
    objCopy.has_reviews = source.has_reviews;
    objCopy.tech_hd_available = source.tech_hd_available;
    objCopy.tech_hd_available_all = source.tech_hd_available_all;
    objCopy.tech_hdr_available = source.tech_hdr_available;
    objCopy.tech_hdr_available_all = source.tech_hdr_available_all;
    objCopy.tech_hdr_plus_available = source.tech_hdr_plus_available;
    objCopy.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all;
    objCopy.hru = source.hru;
    objCopy.id = source.id;
    objCopy.imdb_rating = source.imdb_rating;
    objCopy.is_mobile_package_available = source.is_mobile_package_available;
    objCopy.isVirtualSeason = source.isVirtualSeason;
    objCopy.ivi_pseudo_release_date = source.ivi_pseudo_release_date;
    objCopy.ivi_rating_10 = source.ivi_rating_10;
    objCopy.ivi_release_date = source.ivi_release_date;
    objCopy.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java);
    objCopy.kind = source.kind;
    objCopy.kp_rating = source.kp_rating;
    objCopy.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java);
    objCopy.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java);
    objCopy.preorderable = source.preorderable;
    objCopy.preview = Copier.cloneArray(source.preview, Image::class.java);
    objCopy.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java);
    objCopy.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java);
    objCopy.properties = Copier.cloneArray(source.properties, Property::class.java);
    objCopy.purchased_seasons_count = source.purchased_seasons_count;
    objCopy.rating = Copier.cloneObject(source.rating, Rating::class.java);
    objCopy.replicas = source.replicas?.let { Arrays.copyOf(it, it.size) };
    objCopy.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java);
    // restrict is a nullable Int, so it is cloned as a boxed Integer via javaObjectType rather
    // than assigned like the plain int properties.
    objCopy.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType);
    objCopy.season = source.season;
    objCopy.season_title = source.season_title;
    objCopy.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java);
    objCopy.share_link = source.share_link;
    objCopy.shields = Copier.cloneArray(source.shields, ContentShield::class.java);
    objCopy.short_description = source.short_description;
    objCopy.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java);
    objCopy.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java);
    objCopy.synopsis = source.synopsis;
    // Same boxed handling as restrict, for the nullable synopsisId.
    objCopy.synopsisId = Copier.cloneObject(source.synopsisId, Int::class.javaObjectType);
    objCopy.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java);
    objCopy.title = source.title;
    objCopy.title_image = Copier.cloneArray(source.title_image, Image::class.java);
    objCopy.tech_uhd_available = source.tech_uhd_available;
    objCopy.tech_uhd_available_all = source.tech_uhd_available_all;
    objCopy.unavailable_on_current_subsite = source.unavailable_on_current_subsite;
    objCopy.used_to_be_paid = source.used_to_be_paid;
    objCopy.watch_date = source.watch_date;
    objCopy.watch_time = source.watch_time;
    objCopy.year = source.year;
    objCopy.years = source.years?.let { Arrays.copyOf(it, it.size) };
    // The caller owns the returned instance; this class keeps no reference to it.
    return objCopy;
  }

  /**
   * Compares every property pairwise and stops at the first mismatch, since the && chain
   * short-circuits. Arrays use Arrays.equals, which treats two null arrays as equal and compares
   * object elements with their own equals. Strings, nested objects and the nullable ints use
   * Objects.equals, where null matches only null. Plain ints, floats and booleans use ==.
   */
  override fun equals(obj1: WatchHistoryContent, obj2: WatchHistoryContent): Boolean {
    // hashCode combines the same properties, so instances that compare equal here also produce
    // equal hash values.
    return obj1.tech_3d_available == obj2.tech_3d_available
    && obj1.tech_3d_available_all == obj2.tech_3d_available_all
    && Arrays.equals(obj1.additional_data, obj2.additional_data)
    && obj1.allow_download == obj2.allow_download
    && Objects.equals(obj1.badgeName, obj2.badgeName)
    && Arrays.equals(obj1.categories, obj2.categories)
    && Objects.equals(obj1.compilation, obj2.compilation)
    && Objects.equals(obj1.compilation_title, obj2.compilation_title)
    && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)
    && obj1.country == obj2.country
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
    && obj1.purchased_seasons_count == obj2.purchased_seasons_count
    && Objects.equals(obj1.rating, obj2.rating)
    && Arrays.equals(obj1.replicas, obj2.replicas)
    && Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions)
    && Objects.equals(obj1.restrict, obj2.restrict)
    && obj1.season == obj2.season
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
    && Objects.equals(obj1.watch_date, obj2.watch_date)
    && obj1.watch_time == obj2.watch_time
    && obj1.year == obj2.year
    && Arrays.equals(obj1.years, obj2.years);
  }

  /**
   * Folds the same properties as equals into one Int with the multiply-by-31 scheme. Int
   * arithmetic wraps on overflow without error, and the wrapped value is the result. Null arrays
   * and null objects contribute 0 through Arrays.hashCode and Objects.hashCode.
   */
  override fun hashCode(obj: WatchHistoryContent): Int {
    // The seed is the first property's hash plus 31. On the JVM, Boolean.hashCode gives 1231 for
    // true and 1237 for false, so with tech_3d_available true the seed is 1262. If
    // tech_3d_available_all is false, the next line gives 1262 * 31 + 1237 = 40359.
    var hashCode = (obj.tech_3d_available).hashCode() + 31;
    hashCode = hashCode * 31 + (obj.tech_3d_available_all).hashCode();
    // Arrays.hashCode mixes the element hashes. Two distinct arrays with equal elements in the
    // same order therefore contribute the same value.
    hashCode = hashCode * 31 + Arrays.hashCode(obj.additional_data);
    hashCode = hashCode * 31 + (obj.allow_download).hashCode();
    hashCode = hashCode * 31 + Objects.hashCode(obj.badgeName);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.categories);
    hashCode = hashCode * 31 + Objects.hashCode(obj.compilation);
    hashCode = hashCode * 31 + Objects.hashCode(obj.compilation_title);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.content_paid_types);
    // Int.hashCode is the value itself, so country = 5 adds 5 after the multiplication.
    hashCode = hashCode * 31 + (obj.country).hashCode();
    hashCode = hashCode * 31 + Objects.hashCode(obj.description);
    hashCode = hashCode * 31 + (obj.drmOnly).hashCode();
    hashCode = hashCode * 31 + Objects.hashCode(obj.duration);
    hashCode = hashCode * 31 + (obj.duration_minutes).hashCode();
    hashCode = hashCode * 31 + (obj.tech_dv_available).hashCode();
    hashCode = hashCode * 31 + (obj.tech_dv_available_all).hashCode();
    hashCode = hashCode * 31 + (obj.episode).hashCode();
    hashCode = hashCode * 31 + (obj.episode_count).hashCode();
    hashCode = hashCode * 31 + Objects.hashCode(obj.extra_properties);
    hashCode = hashCode * 31 + (obj.fake).hashCode();
    hashCode = hashCode * 31 + (obj.tech_full_hd_available).hashCode();
    hashCode = hashCode * 31 + (obj.tech_full_hd_available_all).hashCode();
    hashCode = hashCode * 31 + Arrays.hashCode(obj.genres);
    hashCode = hashCode * 31 + (obj.tech_5_1_available).hashCode();
    hashCode = hashCode * 31 + (obj.has_awards).hashCode();
    hashCode = hashCode * 31 + (obj.has_creators).hashCode();
    hashCode = hashCode * 31 + (obj.has_reviews).hashCode();
    hashCode = hashCode * 31 + (obj.tech_hd_available).hashCode();
    hashCode = hashCode * 31 + (obj.tech_hd_available_all).hashCode();
    hashCode = hashCode * 31 + (obj.tech_hdr_available).hashCode();
    hashCode = hashCode * 31 + (obj.tech_hdr_available_all).hashCode();
    hashCode = hashCode * 31 + (obj.tech_hdr_plus_available).hashCode();
    hashCode = hashCode * 31 + (obj.tech_hdr_plus_available_all).hashCode();
    hashCode = hashCode * 31 + Objects.hashCode(obj.hru);
    hashCode = hashCode * 31 + (obj.id).hashCode();
    // Floats are truncated toward zero before mixing: 7.9f and 7.2f both add 7, and NaN converts
    // to 0. Floats that == treats as equal still give equal contributions, while ratings with the
    // same integer part share a contribution.
    hashCode = hashCode * 31 + (obj.imdb_rating.toInt());
    hashCode = hashCode * 31 + (obj.is_mobile_package_available).hashCode();
    hashCode = hashCode * 31 + (obj.isVirtualSeason).hashCode();
    hashCode = hashCode * 31 + Objects.hashCode(obj.ivi_pseudo_release_date);
    hashCode = hashCode * 31 + (obj.ivi_rating_10.toInt());
    hashCode = hashCode * 31 + Objects.hashCode(obj.ivi_release_date);
    hashCode = hashCode * 31 + Objects.hashCode(obj.ivi_release_info);
    hashCode = hashCode * 31 + (obj.kind).hashCode();
    hashCode = hashCode * 31 + (obj.kp_rating.toInt());
    hashCode = hashCode * 31 + Arrays.hashCode(obj.localizations);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.poster_originals);
    hashCode = hashCode * 31 + (obj.preorderable).hashCode();
    hashCode = hashCode * 31 + Arrays.hashCode(obj.preview);
    hashCode = hashCode * 31 + Objects.hashCode(obj.productOptions);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.promo_images);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.properties);
    hashCode = hashCode * 31 + (obj.purchased_seasons_count).hashCode();
    hashCode = hashCode * 31 + Objects.hashCode(obj.rating);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.replicas);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.replicasProductOptions);
    // restrict is nullable, so Objects.hashCode gives 0 for null and the boxed value's hash
    // otherwise.
    hashCode = hashCode * 31 + Objects.hashCode(obj.restrict);
    hashCode = hashCode * 31 + (obj.season).hashCode();
    hashCode = hashCode * 31 + Objects.hashCode(obj.season_title);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.seasons);
    hashCode = hashCode * 31 + Objects.hashCode(obj.share_link);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.shields);
    hashCode = hashCode * 31 + Objects.hashCode(obj.short_description);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.subscription_names);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.subtitles);
    hashCode = hashCode * 31 + Objects.hashCode(obj.synopsis);
    hashCode = hashCode * 31 + Objects.hashCode(obj.synopsisId);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.thumb_originals);
    hashCode = hashCode * 31 + Objects.hashCode(obj.title);
    hashCode = hashCode * 31 + Arrays.hashCode(obj.title_image);
    hashCode = hashCode * 31 + (obj.tech_uhd_available).hashCode();
    hashCode = hashCode * 31 + (obj.tech_uhd_available_all).hashCode();
    hashCode = hashCode * 31 + (obj.unavailable_on_current_subsite).hashCode();
    hashCode = hashCode * 31 + (obj.used_to_be_paid).hashCode();
    hashCode = hashCode * 31 + Objects.hashCode(obj.watch_date);
    hashCode = hashCode * 31 + (obj.watch_time).hashCode();
    hashCode = hashCode * 31 + (obj.year).hashCode();
    // The last property is folded in on the return line, completing the chain over all properties.
    return hashCode * 31 + Arrays.hashCode(obj.years);
  }

  /**
   * Builds a one-line description in the form "{ _class_=..., name=value, ... }", labelled with
   * property names rather than JSON keys. Nulls print as "null" through Objects.toString and
   * Arrays.toString. Arrays show their elements, so categories holding 3 and 5 appear as
   * "categories=[3, 5]".
   */
  override fun toString(obj: WatchHistoryContent): String {
    val builder: StringBuilder = StringBuilder();
    builder.append("{ ");
    // The class name is a fixed literal, so it does not follow a rename or move of the model
    // class.
    builder.append("_class_=ru.valvonex.models.content.WatchHistoryContent");
    // Primitive properties are appended directly, using StringBuilder's own formatting for
    // booleans, ints and floats.
    builder.append(", tech_3d_available=").append(obj.tech_3d_available);
    builder.append(", tech_3d_available_all=").append(obj.tech_3d_available_all);
    // Arrays.toString lists the result of each element's toString, whereas appending the array
    // itself would print only its type and identity hash.
    builder.append(", additional_data=").append(Arrays.toString(obj.additional_data));
    builder.append(", allow_download=").append(obj.allow_download);
    builder.append(", badgeName=").append(Objects.toString(obj.badgeName));
    builder.append(", categories=").append(Arrays.toString(obj.categories));
    builder.append(", compilation=").append(Objects.toString(obj.compilation));
    builder.append(", compilation_title=").append(Objects.toString(obj.compilation_title));
    builder.append(", content_paid_types=").append(Arrays.toString(obj.content_paid_types));
    builder.append(", country=").append(obj.country);
    builder.append(", description=").append(Objects.toString(obj.description));
    builder.append(", drmOnly=").append(obj.drmOnly);
    builder.append(", duration=").append(Objects.toString(obj.duration));
    builder.append(", duration_minutes=").append(obj.duration_minutes);
    builder.append(", tech_dv_available=").append(obj.tech_dv_available);
    builder.append(", tech_dv_available_all=").append(obj.tech_dv_available_all);
    builder.append(", episode=").append(obj.episode);
    builder.append(", episode_count=").append(obj.episode_count);
    builder.append(", extra_properties=").append(Objects.toString(obj.extra_properties));
    builder.append(", fake=").append(obj.fake);
    builder.append(", tech_full_hd_available=").append(obj.tech_full_hd_available);
    builder.append(", tech_full_hd_available_all=").append(obj.tech_full_hd_available_all);
    builder.append(", genres=").append(Arrays.toString(obj.genres));
    builder.append(", tech_5_1_available=").append(obj.tech_5_1_available);
    builder.append(", has_awards=").append(obj.has_awards);
    builder.append(", has_creators=").append(obj.has_creators);
    builder.append(", has_reviews=").append(obj.has_reviews);
    builder.append(", tech_hd_available=").append(obj.tech_hd_available);
    builder.append(", tech_hd_available_all=").append(obj.tech_hd_available_all);
    builder.append(", tech_hdr_available=").append(obj.tech_hdr_available);
    builder.append(", tech_hdr_available_all=").append(obj.tech_hdr_available_all);
    builder.append(", tech_hdr_plus_available=").append(obj.tech_hdr_plus_available);
    builder.append(", tech_hdr_plus_available_all=").append(obj.tech_hdr_plus_available_all);
    builder.append(", hru=").append(Objects.toString(obj.hru));
    builder.append(", id=").append(obj.id);
    builder.append(", imdb_rating=").append(obj.imdb_rating);
    builder.append(", is_mobile_package_available=").append(obj.is_mobile_package_available);
    builder.append(", isVirtualSeason=").append(obj.isVirtualSeason);
    builder.append(", ivi_pseudo_release_date=").append(Objects.toString(obj.ivi_pseudo_release_date));
    builder.append(", ivi_rating_10=").append(obj.ivi_rating_10);
    builder.append(", ivi_release_date=").append(Objects.toString(obj.ivi_release_date));
    builder.append(", ivi_release_info=").append(Objects.toString(obj.ivi_release_info));
    builder.append(", kind=").append(obj.kind);
    builder.append(", kp_rating=").append(obj.kp_rating);
    builder.append(", localizations=").append(Arrays.toString(obj.localizations));
    builder.append(", poster_originals=").append(Arrays.toString(obj.poster_originals));
    builder.append(", preorderable=").append(obj.preorderable);
    builder.append(", preview=").append(Arrays.toString(obj.preview));
    builder.append(", productOptions=").append(Objects.toString(obj.productOptions));
    builder.append(", promo_images=").append(Arrays.toString(obj.promo_images));
    builder.append(", properties=").append(Arrays.toString(obj.properties));
    builder.append(", purchased_seasons_count=").append(obj.purchased_seasons_count);
    builder.append(", rating=").append(Objects.toString(obj.rating));
    builder.append(", replicas=").append(Arrays.toString(obj.replicas));
    builder.append(", replicasProductOptions=").append(Arrays.toString(obj.replicasProductOptions));
    // restrict goes through Objects.toString because it is nullable, unlike the plain int
    // properties around it.
    builder.append(", restrict=").append(Objects.toString(obj.restrict));
    builder.append(", season=").append(obj.season);
    builder.append(", season_title=").append(Objects.toString(obj.season_title));
    builder.append(", seasons=").append(Arrays.toString(obj.seasons));
    builder.append(", share_link=").append(Objects.toString(obj.share_link));
    builder.append(", shields=").append(Arrays.toString(obj.shields));
    builder.append(", short_description=").append(Objects.toString(obj.short_description));
    builder.append(", subscription_names=").append(Arrays.toString(obj.subscription_names));
    builder.append(", subtitles=").append(Arrays.toString(obj.subtitles));
    builder.append(", synopsis=").append(Objects.toString(obj.synopsis));
    builder.append(", synopsisId=").append(Objects.toString(obj.synopsisId));
    builder.append(", thumb_originals=").append(Arrays.toString(obj.thumb_originals));
    builder.append(", title=").append(Objects.toString(obj.title));
    builder.append(", title_image=").append(Arrays.toString(obj.title_image));
    builder.append(", tech_uhd_available=").append(obj.tech_uhd_available);
    builder.append(", tech_uhd_available_all=").append(obj.tech_uhd_available_all);
    builder.append(", unavailable_on_current_subsite=").append(obj.unavailable_on_current_subsite);
    builder.append(", used_to_be_paid=").append(obj.used_to_be_paid);
    builder.append(", watch_date=").append(Objects.toString(obj.watch_date));
    builder.append(", watch_time=").append(obj.watch_time);
    builder.append(", year=").append(obj.year);
    builder.append(", years=").append(Arrays.toString(obj.years));
    // The closing brace has a leading space to mirror the "{ " opening.
    builder.append(" }");
    return builder.toString();
  }
}

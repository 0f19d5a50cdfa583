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
import ru.valvonex.models.content.LastWatchedVideo

/**
 * Reads and writes LastWatchedVideo: its @Value fields by JSON key, and in this order in a parcel.
 */
class LastWatchedVideoObjectMap : ObjectMap<LastWatchedVideo> {
    override fun getCurrentVersion(): Int = -1347928369

    override fun create(): LastWatchedVideo = LastWatchedVideo()

    override fun createArray(capacity: Int): Array<LastWatchedVideo?> = arrayOfNulls(capacity)

    override fun read(key: String, obj: LastWatchedVideo, json: JsonParser, node: JsonNode?): Boolean {
        when (key) {
            "description" -> obj.description = json.valueAsString?.intern() ?: ""
            "short_description" -> obj.short_description = json.valueAsString?.intern() ?: ""
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern() ?: ""
            "hru" -> obj.hru = json.valueAsString?.intern() ?: ""
            "posters" -> obj.poster_originals = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.Image::class.java)
            "title_image" -> obj.title_image = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.Image::class.java)
            "preview" -> obj.preview = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.Image::class.java)
            "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.Image::class.java)
            "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.ExtraProperties::class.java)
            "shields" -> obj.shields = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.ContentShield::class.java)
            "properties" -> obj.properties = JacksonJsoner.readArray(json, node, ru.valvonex.models.Property::class.java)
            "restrict" -> obj.restrict = JacksonJsoner.tryParseInteger(json)
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "localizations" -> obj.localizations = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.DescriptorLocalization::class.java)
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "years" -> obj.years = JacksonJsoner.readIntArray(json)
            "has_5_1" -> obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
            "3d_available" -> obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
            "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "hd_available" -> obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available_all" -> obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "uhd_available" -> obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "dv_available" -> obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
            "dv_available_all" -> obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "promo_images" -> obj.promo_images = JacksonJsoner.readArray(json, node, ru.valvonex.models.promo.PromoImage::class.java)
            "rating" -> obj.rating = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.Rating::class.java)
            "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "seasons" -> obj.seasons = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.SeasonExtraInfo::class.java)
            "share_link" -> obj.share_link = json.valueAsString?.intern() ?: ""
            "is_mobile_package_available" -> obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            "duration" -> obj.duration = json.valueAsString?.intern() ?: ""
            "duration_minutes" -> obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, node, ru.valvonex.models.billing.subscription.SubscriptionName::class.java)
            "purchased_seasons_count" -> obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ru.valvonex.models.content.ContentPaidType::class.java)
            "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.Subtitle::class.java)
            "badge_name" -> obj.badgeName = json.valueAsString?.intern() ?: ""
            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "synopsis" -> obj.synopsis = json.valueAsString?.intern() ?: ""
            "synopsis_id" -> obj.synopsisId = JacksonJsoner.tryParseInteger(json)
            "additional_data" -> obj.additional_data = JacksonJsoner.readArray(json, node, ru.valvonex.models.content.AdditionalDataInfo::class.java)
            "ivi_release_date" -> obj.ivi_release_date = json.valueAsString?.intern() ?: ""
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString?.intern() ?: ""
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.ReleaseInfo::class.java)
            "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "productOptions" -> obj.productOptions = JacksonJsoner.readObject(json, node, ru.valvonex.models.billing.ProductOptions::class.java)
            "replicasProductOptions" -> obj.replicasProductOptions = JacksonJsoner.readArray(json, node, ru.valvonex.models.billing.ProductOptions::class.java)
            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            "is_virtual_season" -> obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
            "compilation" -> obj.compilation = JacksonJsoner.readObject(json, node, ru.valvonex.models.content.Compilation::class.java)
            "credits_begin_time" -> obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
            "season_title" -> obj.season_title = json.valueAsString?.intern() ?: ""
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "seasonId" -> obj.seasonId = JacksonJsoner.tryParseInteger(json)
            "best_watch_before" -> obj.best_watch_before = json.valueAsString?.intern() ?: ""
            "purchased" -> obj.purchased = JacksonJsoner.tryParseBoolean(json)
            "finished" -> obj.finished = JacksonJsoner.tryParseBoolean(json)
            "watch_date" -> obj.watch_date = json.valueAsString?.intern() ?: ""
            "watch_percent" -> obj.watch_percent = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun read(obj: LastWatchedVideo, parcel: Parcel) {
        obj.description = parcel.readString()?.intern() ?: ""
        obj.short_description = parcel.readString()?.intern() ?: ""
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern() ?: ""
        obj.hru = parcel.readString()?.intern() ?: ""
        obj.poster_originals = Serializer.readArray(parcel, ru.valvonex.models.content.Image::class.java)
        obj.title_image = Serializer.readArray(parcel, ru.valvonex.models.content.Image::class.java)
        obj.preview = Serializer.readArray(parcel, ru.valvonex.models.content.Image::class.java)
        obj.thumb_originals = Serializer.readArray(parcel, ru.valvonex.models.content.Image::class.java)
        obj.extra_properties = Serializer.read(parcel, ru.valvonex.models.content.ExtraProperties::class.java)
        obj.shields = Serializer.readArray(parcel, ru.valvonex.models.content.ContentShield::class.java)
        obj.properties = Serializer.readArray(parcel, ru.valvonex.models.Property::class.java)
        obj.restrict = parcel.readInt()
        obj.country = parcel.readInt()
        obj.categories = Serializer.readIntArray(parcel)
        obj.kind = parcel.readInt()
        obj.localizations = Serializer.readArray(parcel, ru.valvonex.models.content.DescriptorLocalization::class.java)
        obj.replicas = Serializer.readIntArray(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.year = parcel.readInt()
        obj.years = Serializer.readIntArray(parcel)
        obj.tech_5_1_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        obj.tech_hd_available = Serializer.readBoolean(parcel)
        obj.tech_hd_available_all = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available_all = Serializer.readBoolean(parcel)
        obj.tech_uhd_available = Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available_all = Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
        obj.fake = Serializer.readBoolean(parcel)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.promo_images = Serializer.readArray(parcel, ru.valvonex.models.promo.PromoImage::class.java)
        obj.rating = Serializer.read(parcel, ru.valvonex.models.content.Rating::class.java)
        obj.ivi_rating_10 = parcel.readFloat()
        obj.kp_rating = parcel.readFloat()
        obj.imdb_rating = parcel.readFloat()
        obj.episode_count = parcel.readInt()
        obj.seasons = Serializer.readArray(parcel, ru.valvonex.models.content.SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern() ?: ""
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern() ?: ""
        obj.duration_minutes = parcel.readInt()
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
        obj.subscription_names = Serializer.readArray(parcel, ru.valvonex.models.billing.subscription.SubscriptionName::class.java)
        obj.purchased_seasons_count = parcel.readInt()
        obj.content_paid_types = Serializer.readEnumArray(parcel, ru.valvonex.models.content.ContentPaidType::class.java)
        obj.subtitles = Serializer.readArray(parcel, ru.valvonex.models.content.Subtitle::class.java)
        obj.badgeName = parcel.readString()?.intern() ?: ""
        obj.has_awards = Serializer.readBoolean(parcel)
        obj.has_reviews = Serializer.readBoolean(parcel)
        obj.has_creators = Serializer.readBoolean(parcel)
        obj.synopsis = parcel.readString()?.intern() ?: ""
        obj.synopsisId = parcel.readInt()
        obj.additional_data = Serializer.readArray(parcel, ru.valvonex.models.content.AdditionalDataInfo::class.java)
        obj.ivi_release_date = parcel.readString()?.intern() ?: ""
        obj.ivi_pseudo_release_date = parcel.readString()?.intern() ?: ""
        obj.ivi_release_info = Serializer.read(parcel, ru.valvonex.models.content.ReleaseInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.productOptions = Serializer.read(parcel, ru.valvonex.models.billing.ProductOptions::class.java)
        obj.replicasProductOptions = Serializer.readArray(parcel, ru.valvonex.models.billing.ProductOptions::class.java)
        obj.watch_time = parcel.readInt()
        obj.isVirtualSeason = Serializer.readBoolean(parcel)
        obj.compilation = Serializer.read(parcel, ru.valvonex.models.content.Compilation::class.java)
        obj.credits_begin_time = parcel.readInt()
        obj.season_title = parcel.readString()?.intern() ?: ""
        obj.season = parcel.readInt()
        obj.episode = parcel.readInt()
        obj.seasonId = parcel.readInt()
        obj.best_watch_before = parcel.readString()?.intern() ?: ""
        obj.purchased = Serializer.readBoolean(parcel)
        obj.finished = Serializer.readBoolean(parcel)
        obj.watch_date = parcel.readString()?.intern() ?: ""
        obj.watch_percent = parcel.readInt()
    }

    override fun write(obj: LastWatchedVideo, parcel: Parcel) {
        parcel.writeString(obj.description ?: "")
        parcel.writeString(obj.short_description ?: "")
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title ?: "")
        parcel.writeString(obj.hru ?: "")
        Serializer.writeArray(parcel, obj.poster_originals, ru.valvonex.models.content.Image::class.java)
        Serializer.writeArray(parcel, obj.title_image, ru.valvonex.models.content.Image::class.java)
        Serializer.writeArray(parcel, obj.preview, ru.valvonex.models.content.Image::class.java)
        Serializer.writeArray(parcel, obj.thumb_originals, ru.valvonex.models.content.Image::class.java)
        Serializer.write(parcel, obj.extra_properties, ru.valvonex.models.content.ExtraProperties::class.java)
        Serializer.writeArray(parcel, obj.shields, ru.valvonex.models.content.ContentShield::class.java)
        Serializer.writeArray(parcel, obj.properties, ru.valvonex.models.Property::class.java)
        parcel.writeInt(obj.restrict)
        parcel.writeInt(obj.country)
        Serializer.writeIntArray(parcel, obj.categories)
        parcel.writeInt(obj.kind)
        Serializer.writeArray(parcel, obj.localizations, ru.valvonex.models.content.DescriptorLocalization::class.java)
        Serializer.writeIntArray(parcel, obj.replicas)
        Serializer.writeIntArray(parcel, obj.genres)
        parcel.writeInt(obj.year)
        Serializer.writeIntArray(parcel, obj.years)
        Serializer.writeBoolean(parcel, obj.tech_5_1_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_hd_available_all)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available_all)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available_all)
        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.preorderable)
        Serializer.writeArray(parcel, obj.promo_images, ru.valvonex.models.promo.PromoImage::class.java)
        Serializer.write(parcel, obj.rating, ru.valvonex.models.content.Rating::class.java)
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeFloat(obj.kp_rating)
        parcel.writeFloat(obj.imdb_rating)
        parcel.writeInt(obj.episode_count)
        Serializer.writeArray(parcel, obj.seasons, ru.valvonex.models.content.SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link ?: "")
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        parcel.writeString(obj.duration ?: "")
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        Serializer.writeArray(parcel, obj.subscription_names, ru.valvonex.models.billing.subscription.SubscriptionName::class.java)
        parcel.writeInt(obj.purchased_seasons_count)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ru.valvonex.models.content.ContentPaidType::class.java)
        Serializer.writeArray(parcel, obj.subtitles, ru.valvonex.models.content.Subtitle::class.java)
        parcel.writeString(obj.badgeName ?: "")
        Serializer.writeBoolean(parcel, obj.has_awards)
        Serializer.writeBoolean(parcel, obj.has_reviews)
        Serializer.writeBoolean(parcel, obj.has_creators)
        parcel.writeString(obj.synopsis ?: "")
        parcel.writeInt(obj.synopsisId)
        Serializer.writeArray(parcel, obj.additional_data, ru.valvonex.models.content.AdditionalDataInfo::class.java)
        parcel.writeString(obj.ivi_release_date ?: "")
        parcel.writeString(obj.ivi_pseudo_release_date ?: "")
        Serializer.write(parcel, obj.ivi_release_info, ru.valvonex.models.content.ReleaseInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        Serializer.writeBoolean(parcel, obj.drmOnly)
        Serializer.write(parcel, obj.productOptions, ru.valvonex.models.billing.ProductOptions::class.java)
        Serializer.writeArray(parcel, obj.replicasProductOptions, ru.valvonex.models.billing.ProductOptions::class.java)
        parcel.writeInt(obj.watch_time)
        Serializer.writeBoolean(parcel, obj.isVirtualSeason)
        Serializer.write(parcel, obj.compilation, ru.valvonex.models.content.Compilation::class.java)
        parcel.writeInt(obj.credits_begin_time)
        parcel.writeString(obj.season_title ?: "")
        parcel.writeInt(obj.season)
        parcel.writeInt(obj.episode)
        parcel.writeInt(obj.seasonId)
        parcel.writeString(obj.best_watch_before ?: "")
        Serializer.writeBoolean(parcel, obj.purchased)
        Serializer.writeBoolean(parcel, obj.finished)
        parcel.writeString(obj.watch_date ?: "")
        parcel.writeInt(obj.watch_percent)
    }

    override fun clone(source: LastWatchedVideo): LastWatchedVideo {
        val result = create()
        result.description = source.description
        result.short_description = source.short_description
        result.id = source.id
        result.title = source.title
        result.hru = source.hru
        result.poster_originals = Copier.cloneArray(source.poster_originals, ru.valvonex.models.content.Image::class.java)
        result.title_image = Copier.cloneArray(source.title_image, ru.valvonex.models.content.Image::class.java)
        result.preview = Copier.cloneArray(source.preview, ru.valvonex.models.content.Image::class.java)
        result.thumb_originals = Copier.cloneArray(source.thumb_originals, ru.valvonex.models.content.Image::class.java)
        result.extra_properties = Copier.cloneObject(source.extra_properties, ru.valvonex.models.content.ExtraProperties::class.java)
        result.shields = Copier.cloneArray(source.shields, ru.valvonex.models.content.ContentShield::class.java)
        result.properties = Copier.cloneArray(source.properties, ru.valvonex.models.Property::class.java)
        result.restrict = source.restrict
        result.country = source.country
        result.categories = source.categories?.copyOf()
        result.kind = source.kind
        result.localizations = Copier.cloneArray(source.localizations, ru.valvonex.models.content.DescriptorLocalization::class.java)
        result.replicas = source.replicas?.copyOf()
        result.genres = source.genres?.copyOf()
        result.year = source.year
        result.years = source.years?.copyOf()
        result.tech_5_1_available = source.tech_5_1_available
        result.tech_3d_available = source.tech_3d_available
        result.tech_3d_available_all = source.tech_3d_available_all
        result.tech_hd_available = source.tech_hd_available
        result.tech_hd_available_all = source.tech_hd_available_all
        result.tech_full_hd_available = source.tech_full_hd_available
        result.tech_full_hd_available_all = source.tech_full_hd_available_all
        result.tech_uhd_available = source.tech_uhd_available
        result.tech_uhd_available_all = source.tech_uhd_available_all
        result.tech_dv_available = source.tech_dv_available
        result.tech_dv_available_all = source.tech_dv_available_all
        result.tech_hdr_available = source.tech_hdr_available
        result.tech_hdr_available_all = source.tech_hdr_available_all
        result.tech_hdr_plus_available = source.tech_hdr_plus_available
        result.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        result.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        result.fake = source.fake
        result.preorderable = source.preorderable
        result.promo_images = Copier.cloneArray(source.promo_images, ru.valvonex.models.promo.PromoImage::class.java)
        result.rating = Copier.cloneObject(source.rating, ru.valvonex.models.content.Rating::class.java)
        result.ivi_rating_10 = source.ivi_rating_10
        result.kp_rating = source.kp_rating
        result.imdb_rating = source.imdb_rating
        result.episode_count = source.episode_count
        result.seasons = Copier.cloneArray(source.seasons, ru.valvonex.models.content.SeasonExtraInfo::class.java)
        result.share_link = source.share_link
        result.is_mobile_package_available = source.is_mobile_package_available
        result.duration = source.duration
        result.duration_minutes = source.duration_minutes
        result.used_to_be_paid = source.used_to_be_paid
        result.subscription_names = Copier.cloneArray(source.subscription_names, ru.valvonex.models.billing.subscription.SubscriptionName::class.java)
        result.purchased_seasons_count = source.purchased_seasons_count
        result.content_paid_types = source.content_paid_types?.copyOf()
        result.subtitles = Copier.cloneArray(source.subtitles, ru.valvonex.models.content.Subtitle::class.java)
        result.badgeName = source.badgeName
        result.has_awards = source.has_awards
        result.has_reviews = source.has_reviews
        result.has_creators = source.has_creators
        result.synopsis = source.synopsis
        result.synopsisId = source.synopsisId
        result.additional_data = Copier.cloneArray(source.additional_data, ru.valvonex.models.content.AdditionalDataInfo::class.java)
        result.ivi_release_date = source.ivi_release_date
        result.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        result.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ru.valvonex.models.content.ReleaseInfo::class.java)
        result.allow_download = source.allow_download
        result.drmOnly = source.drmOnly
        result.productOptions = Copier.cloneObject(source.productOptions, ru.valvonex.models.billing.ProductOptions::class.java)
        result.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ru.valvonex.models.billing.ProductOptions::class.java)
        result.watch_time = source.watch_time
        result.isVirtualSeason = source.isVirtualSeason
        result.compilation = Copier.cloneObject(source.compilation, ru.valvonex.models.content.Compilation::class.java)
        result.credits_begin_time = source.credits_begin_time
        result.season_title = source.season_title
        result.season = source.season
        result.episode = source.episode
        result.seasonId = source.seasonId
        result.best_watch_before = source.best_watch_before
        result.purchased = source.purchased
        result.finished = source.finished
        result.watch_date = source.watch_date
        result.watch_percent = source.watch_percent
        return result
    }

    override fun equals(obj1: LastWatchedVideo, obj2: LastWatchedVideo): Boolean {
        return obj1.description == obj2.description
                && obj1.short_description == obj2.short_description
                && obj1.id == obj2.id
                && obj1.title == obj2.title
                && obj1.hru == obj2.hru
                && Arrays.equals(obj1.poster_originals, obj2.poster_originals)
                && Arrays.equals(obj1.title_image, obj2.title_image)
                && Arrays.equals(obj1.preview, obj2.preview)
                && Arrays.equals(obj1.thumb_originals, obj2.thumb_originals)
                && obj1.extra_properties == obj2.extra_properties
                && Arrays.equals(obj1.shields, obj2.shields)
                && Arrays.equals(obj1.properties, obj2.properties)
                && obj1.restrict == obj2.restrict
                && obj1.country == obj2.country
                && Arrays.equals(obj1.categories, obj2.categories)
                && obj1.kind == obj2.kind
                && Arrays.equals(obj1.localizations, obj2.localizations)
                && Arrays.equals(obj1.replicas, obj2.replicas)
                && Arrays.equals(obj1.genres, obj2.genres)
                && obj1.year == obj2.year
                && Arrays.equals(obj1.years, obj2.years)
                && obj1.tech_5_1_available == obj2.tech_5_1_available
                && obj1.tech_3d_available == obj2.tech_3d_available
                && obj1.tech_3d_available_all == obj2.tech_3d_available_all
                && obj1.tech_hd_available == obj2.tech_hd_available
                && obj1.tech_hd_available_all == obj2.tech_hd_available_all
                && obj1.tech_full_hd_available == obj2.tech_full_hd_available
                && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all
                && obj1.tech_uhd_available == obj2.tech_uhd_available
                && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all
                && obj1.tech_dv_available == obj2.tech_dv_available
                && obj1.tech_dv_available_all == obj2.tech_dv_available_all
                && obj1.tech_hdr_available == obj2.tech_hdr_available
                && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all
                && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available
                && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all
                && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite
                && obj1.fake == obj2.fake
                && obj1.preorderable == obj2.preorderable
                && Arrays.equals(obj1.promo_images, obj2.promo_images)
                && obj1.rating == obj2.rating
                && obj1.ivi_rating_10 == obj2.ivi_rating_10
                && obj1.kp_rating == obj2.kp_rating
                && obj1.imdb_rating == obj2.imdb_rating
                && obj1.episode_count == obj2.episode_count
                && Arrays.equals(obj1.seasons, obj2.seasons)
                && obj1.share_link == obj2.share_link
                && obj1.is_mobile_package_available == obj2.is_mobile_package_available
                && obj1.duration == obj2.duration
                && obj1.duration_minutes == obj2.duration_minutes
                && obj1.used_to_be_paid == obj2.used_to_be_paid
                && Arrays.equals(obj1.subscription_names, obj2.subscription_names)
                && obj1.purchased_seasons_count == obj2.purchased_seasons_count
                && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)
                && Arrays.equals(obj1.subtitles, obj2.subtitles)
                && obj1.badgeName == obj2.badgeName
                && obj1.has_awards == obj2.has_awards
                && obj1.has_reviews == obj2.has_reviews
                && obj1.has_creators == obj2.has_creators
                && obj1.synopsis == obj2.synopsis
                && obj1.synopsisId == obj2.synopsisId
                && Arrays.equals(obj1.additional_data, obj2.additional_data)
                && obj1.ivi_release_date == obj2.ivi_release_date
                && obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date
                && obj1.ivi_release_info == obj2.ivi_release_info
                && obj1.allow_download == obj2.allow_download
                && obj1.drmOnly == obj2.drmOnly
                && obj1.productOptions == obj2.productOptions
                && Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions)
                && obj1.watch_time == obj2.watch_time
                && obj1.isVirtualSeason == obj2.isVirtualSeason
                && obj1.compilation == obj2.compilation
                && obj1.credits_begin_time == obj2.credits_begin_time
                && obj1.season_title == obj2.season_title
                && obj1.season == obj2.season
                && obj1.episode == obj2.episode
                && obj1.seasonId == obj2.seasonId
                && obj1.best_watch_before == obj2.best_watch_before
                && obj1.purchased == obj2.purchased
                && obj1.finished == obj2.finished
                && obj1.watch_date == obj2.watch_date
                && obj1.watch_percent == obj2.watch_percent
    }

    override fun hashCode(obj: LastWatchedVideo): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.description)
        result = 31 * result + Objects.hashCode(obj.short_description)
        result = 31 * result + Objects.hashCode(obj.id)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + Objects.hashCode(obj.hru)
        result = 31 * result + Arrays.hashCode(obj.poster_originals)
        result = 31 * result + Arrays.hashCode(obj.title_image)
        result = 31 * result + Arrays.hashCode(obj.preview)
        result = 31 * result + Arrays.hashCode(obj.thumb_originals)
        result = 31 * result + Objects.hashCode(obj.extra_properties)
        result = 31 * result + Arrays.hashCode(obj.shields)
        result = 31 * result + Arrays.hashCode(obj.properties)
        result = 31 * result + Objects.hashCode(obj.restrict)
        result = 31 * result + Objects.hashCode(obj.country)
        result = 31 * result + Arrays.hashCode(obj.categories)
        result = 31 * result + Objects.hashCode(obj.kind)
        result = 31 * result + Arrays.hashCode(obj.localizations)
        result = 31 * result + Arrays.hashCode(obj.replicas)
        result = 31 * result + Arrays.hashCode(obj.genres)
        result = 31 * result + Objects.hashCode(obj.year)
        result = 31 * result + Arrays.hashCode(obj.years)
        result = 31 * result + Objects.hashCode(obj.tech_5_1_available)
        result = 31 * result + Objects.hashCode(obj.tech_3d_available)
        result = 31 * result + Objects.hashCode(obj.tech_3d_available_all)
        result = 31 * result + Objects.hashCode(obj.tech_hd_available)
        result = 31 * result + Objects.hashCode(obj.tech_hd_available_all)
        result = 31 * result + Objects.hashCode(obj.tech_full_hd_available)
        result = 31 * result + Objects.hashCode(obj.tech_full_hd_available_all)
        result = 31 * result + Objects.hashCode(obj.tech_uhd_available)
        result = 31 * result + Objects.hashCode(obj.tech_uhd_available_all)
        result = 31 * result + Objects.hashCode(obj.tech_dv_available)
        result = 31 * result + Objects.hashCode(obj.tech_dv_available_all)
        result = 31 * result + Objects.hashCode(obj.tech_hdr_available)
        result = 31 * result + Objects.hashCode(obj.tech_hdr_available_all)
        result = 31 * result + Objects.hashCode(obj.tech_hdr_plus_available)
        result = 31 * result + Objects.hashCode(obj.tech_hdr_plus_available_all)
        result = 31 * result + Objects.hashCode(obj.unavailable_on_current_subsite)
        result = 31 * result + Objects.hashCode(obj.fake)
        result = 31 * result + Objects.hashCode(obj.preorderable)
        result = 31 * result + Arrays.hashCode(obj.promo_images)
        result = 31 * result + Objects.hashCode(obj.rating)
        result = 31 * result + Objects.hashCode(obj.ivi_rating_10)
        result = 31 * result + Objects.hashCode(obj.kp_rating)
        result = 31 * result + Objects.hashCode(obj.imdb_rating)
        result = 31 * result + Objects.hashCode(obj.episode_count)
        result = 31 * result + Arrays.hashCode(obj.seasons)
        result = 31 * result + Objects.hashCode(obj.share_link)
        result = 31 * result + Objects.hashCode(obj.is_mobile_package_available)
        result = 31 * result + Objects.hashCode(obj.duration)
        result = 31 * result + Objects.hashCode(obj.duration_minutes)
        result = 31 * result + Objects.hashCode(obj.used_to_be_paid)
        result = 31 * result + Arrays.hashCode(obj.subscription_names)
        result = 31 * result + Objects.hashCode(obj.purchased_seasons_count)
        result = 31 * result + Arrays.hashCode(obj.content_paid_types)
        result = 31 * result + Arrays.hashCode(obj.subtitles)
        result = 31 * result + Objects.hashCode(obj.badgeName)
        result = 31 * result + Objects.hashCode(obj.has_awards)
        result = 31 * result + Objects.hashCode(obj.has_reviews)
        result = 31 * result + Objects.hashCode(obj.has_creators)
        result = 31 * result + Objects.hashCode(obj.synopsis)
        result = 31 * result + Objects.hashCode(obj.synopsisId)
        result = 31 * result + Arrays.hashCode(obj.additional_data)
        result = 31 * result + Objects.hashCode(obj.ivi_release_date)
        result = 31 * result + Objects.hashCode(obj.ivi_pseudo_release_date)
        result = 31 * result + Objects.hashCode(obj.ivi_release_info)
        result = 31 * result + Objects.hashCode(obj.allow_download)
        result = 31 * result + Objects.hashCode(obj.drmOnly)
        result = 31 * result + Objects.hashCode(obj.productOptions)
        result = 31 * result + Arrays.hashCode(obj.replicasProductOptions)
        result = 31 * result + Objects.hashCode(obj.watch_time)
        result = 31 * result + Objects.hashCode(obj.isVirtualSeason)
        result = 31 * result + Objects.hashCode(obj.compilation)
        result = 31 * result + Objects.hashCode(obj.credits_begin_time)
        result = 31 * result + Objects.hashCode(obj.season_title)
        result = 31 * result + Objects.hashCode(obj.season)
        result = 31 * result + Objects.hashCode(obj.episode)
        result = 31 * result + Objects.hashCode(obj.seasonId)
        result = 31 * result + Objects.hashCode(obj.best_watch_before)
        result = 31 * result + Objects.hashCode(obj.purchased)
        result = 31 * result + Objects.hashCode(obj.finished)
        result = 31 * result + Objects.hashCode(obj.watch_date)
        result = 31 * result + Objects.hashCode(obj.watch_percent)
        return result
    }

    override fun toString(obj: LastWatchedVideo): String {
        return "{ _class_=ru.valvonex.models.content.LastWatchedVideo" +
                ", description=" + Objects.toString(obj.description) +
                ", short_description=" + Objects.toString(obj.short_description) +
                ", id=" + Objects.toString(obj.id) +
                ", title=" + Objects.toString(obj.title) +
                ", hru=" + Objects.toString(obj.hru) +
                ", poster_originals=" + Arrays.toString(obj.poster_originals) +
                ", title_image=" + Arrays.toString(obj.title_image) +
                ", preview=" + Arrays.toString(obj.preview) +
                ", thumb_originals=" + Arrays.toString(obj.thumb_originals) +
                ", extra_properties=" + Objects.toString(obj.extra_properties) +
                ", shields=" + Arrays.toString(obj.shields) +
                ", properties=" + Arrays.toString(obj.properties) +
                ", restrict=" + Objects.toString(obj.restrict) +
                ", country=" + Objects.toString(obj.country) +
                ", categories=" + Arrays.toString(obj.categories) +
                ", kind=" + Objects.toString(obj.kind) +
                ", localizations=" + Arrays.toString(obj.localizations) +
                ", replicas=" + Arrays.toString(obj.replicas) +
                ", genres=" + Arrays.toString(obj.genres) +
                ", year=" + Objects.toString(obj.year) +
                ", years=" + Arrays.toString(obj.years) +
                ", tech_5_1_available=" + Objects.toString(obj.tech_5_1_available) +
                ", tech_3d_available=" + Objects.toString(obj.tech_3d_available) +
                ", tech_3d_available_all=" + Objects.toString(obj.tech_3d_available_all) +
                ", tech_hd_available=" + Objects.toString(obj.tech_hd_available) +
                ", tech_hd_available_all=" + Objects.toString(obj.tech_hd_available_all) +
                ", tech_full_hd_available=" + Objects.toString(obj.tech_full_hd_available) +
                ", tech_full_hd_available_all=" + Objects.toString(obj.tech_full_hd_available_all) +
                ", tech_uhd_available=" + Objects.toString(obj.tech_uhd_available) +
                ", tech_uhd_available_all=" + Objects.toString(obj.tech_uhd_available_all) +
                ", tech_dv_available=" + Objects.toString(obj.tech_dv_available) +
                ", tech_dv_available_all=" + Objects.toString(obj.tech_dv_available_all) +
                ", tech_hdr_available=" + Objects.toString(obj.tech_hdr_available) +
                ", tech_hdr_available_all=" + Objects.toString(obj.tech_hdr_available_all) +
                ", tech_hdr_plus_available=" + Objects.toString(obj.tech_hdr_plus_available) +
                ", tech_hdr_plus_available_all=" + Objects.toString(obj.tech_hdr_plus_available_all) +
                ", unavailable_on_current_subsite=" + Objects.toString(obj.unavailable_on_current_subsite) +
                ", fake=" + Objects.toString(obj.fake) +
                ", preorderable=" + Objects.toString(obj.preorderable) +
                ", promo_images=" + Arrays.toString(obj.promo_images) +
                ", rating=" + Objects.toString(obj.rating) +
                ", ivi_rating_10=" + Objects.toString(obj.ivi_rating_10) +
                ", kp_rating=" + Objects.toString(obj.kp_rating) +
                ", imdb_rating=" + Objects.toString(obj.imdb_rating) +
                ", episode_count=" + Objects.toString(obj.episode_count) +
                ", seasons=" + Arrays.toString(obj.seasons) +
                ", share_link=" + Objects.toString(obj.share_link) +
                ", is_mobile_package_available=" + Objects.toString(obj.is_mobile_package_available) +
                ", duration=" + Objects.toString(obj.duration) +
                ", duration_minutes=" + Objects.toString(obj.duration_minutes) +
                ", used_to_be_paid=" + Objects.toString(obj.used_to_be_paid) +
                ", subscription_names=" + Arrays.toString(obj.subscription_names) +
                ", purchased_seasons_count=" + Objects.toString(obj.purchased_seasons_count) +
                ", content_paid_types=" + Arrays.toString(obj.content_paid_types) +
                ", subtitles=" + Arrays.toString(obj.subtitles) +
                ", badgeName=" + Objects.toString(obj.badgeName) +
                ", has_awards=" + Objects.toString(obj.has_awards) +
                ", has_reviews=" + Objects.toString(obj.has_reviews) +
                ", has_creators=" + Objects.toString(obj.has_creators) +
                ", synopsis=" + Objects.toString(obj.synopsis) +
                ", synopsisId=" + Objects.toString(obj.synopsisId) +
                ", additional_data=" + Arrays.toString(obj.additional_data) +
                ", ivi_release_date=" + Objects.toString(obj.ivi_release_date) +
                ", ivi_pseudo_release_date=" + Objects.toString(obj.ivi_pseudo_release_date) +
                ", ivi_release_info=" + Objects.toString(obj.ivi_release_info) +
                ", allow_download=" + Objects.toString(obj.allow_download) +
                ", drmOnly=" + Objects.toString(obj.drmOnly) +
                ", productOptions=" + Objects.toString(obj.productOptions) +
                ", replicasProductOptions=" + Arrays.toString(obj.replicasProductOptions) +
                ", watch_time=" + Objects.toString(obj.watch_time) +
                ", isVirtualSeason=" + Objects.toString(obj.isVirtualSeason) +
                ", compilation=" + Objects.toString(obj.compilation) +
                ", credits_begin_time=" + Objects.toString(obj.credits_begin_time) +
                ", season_title=" + Objects.toString(obj.season_title) +
                ", season=" + Objects.toString(obj.season) +
                ", episode=" + Objects.toString(obj.episode) +
                ", seasonId=" + Objects.toString(obj.seasonId) +
                ", best_watch_before=" + Objects.toString(obj.best_watch_before) +
                ", purchased=" + Objects.toString(obj.purchased) +
                ", finished=" + Objects.toString(obj.finished) +
                ", watch_date=" + Objects.toString(obj.watch_date) +
                ", watch_percent=" + Objects.toString(obj.watch_percent) + " }"
    }
}

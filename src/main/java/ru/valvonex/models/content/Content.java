/*
 * Holds one content item's data as public fields, each tagged with @Value and mostly naming its
 * JSON key, and answers IContent queries from them. Most getters hand back a field as is, but a
 * few derive their result: the duration getters fall back to the first localization, getIviRating
 * prefers the nested rating over ivi_rating_10, and getRestrict turns a missing restrict into -1.
 * Season, episode, compilation, product-option and download queries return fixed defaults here,
 * and isPurchased and getContentId are built on them, so overriding those defaults changes both.
 * Equality and hashing use id, fake and seasons, while ordering uses id alone.
 */
package ru.valvonex.models.content;

import androidx.annotation.NonNull;

import java.util.Arrays;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Property;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

/**
 * Информация об объекте контента.
 */
public class Content extends BaseValue implements IContent, Comparable<Content> {

    @Value(jsonKey = "description")
    public String description;
    @Value(jsonKey = "short_description")
    public String short_description;
    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "hru")
    public String hru;
    @Value(jsonKey = "posters")
    public Image[] poster_originals;
    @Value(jsonKey = "title_image")
    public Image[] title_image;
    @Value(jsonKey = "preview")
    public Image[] preview;
    @Value(jsonKey = "thumbs")
    public Image[] thumb_originals;
    @Value(jsonKey = "extra_properties")
    public ExtraProperties extra_properties;

    @Value(jsonKey = "shields")
    public ContentShield[] shields;

    @Value(jsonKey = "properties")
    public Property[] properties;

    /**
     * Boxed so that an absent value can stay null; getRestrict reports that case as -1.
     */
    @Value(jsonKey = "restrict")
    public Integer restrict = null;
    /**
     * Starts at -1 when nothing sets it, and getCountry returns it unchanged.
     */
    @Value(jsonKey = "country")
    public int country = -1;
    @Value(jsonKey = "categories")
    public int[] categories;

    /**
     * Starts at -1; the factory methods below set 1, 4 or 2, and isVideo is true only for 1.
     */
    @Value(jsonKey = "kind")
    public int kind = -1;
    @Value(jsonKey = "localizations")
    public DescriptorLocalization[] localizations;
    @Value(jsonKey = "replicas")
    public int[] replicas;
    @Value(jsonKey = "genres")
    public int[] genres;
    /**
     * Starts at 0, which getYear returns as is when no year is set.
     */
    @Value(jsonKey = "year")
    public int year = 0;
    @Value(jsonKey = "years")
    public int[] years;
    @Value(jsonKey = "has_5_1")
    public boolean tech_5_1_available;
    @Value(jsonKey = "3d_available")
    public boolean tech_3d_available;
    @Value(jsonKey = "3d_available_all")
    public boolean tech_3d_available_all;
    @Value(jsonKey = "hd_available")
    public boolean tech_hd_available;
    @Value(jsonKey = "hd_available_all")
    public boolean tech_hd_available_all;
    @Value(jsonKey = "fullhd_available")
    public boolean tech_full_hd_available;
    @Value(jsonKey = "fullhd_available_all")
    public boolean tech_full_hd_available_all;
    @Value(jsonKey = "uhd_available")
    public boolean tech_uhd_available;
    @Value(jsonKey = "uhd_available_all")
    public boolean tech_uhd_available_all;
    @Value(jsonKey = "dv_available")
    public boolean tech_dv_available;
    @Value(jsonKey = "dv_available_all")
    public boolean tech_dv_available_all;
    @Value(jsonKey = "hdr10_available")
    public boolean tech_hdr_available;
    @Value(jsonKey = "hdr10_available_all")
    public boolean tech_hdr_available_all;
    @Value(jsonKey = "hdr10plus_available")
    public boolean tech_hdr_plus_available;
    @Value(jsonKey = "hdr10plus_available_all")
    public boolean tech_hdr_plus_available_all;

    /**
     * These flags start false and are returned directly by isUnavailableOnCurrentSubsite, isFake
     * and isPreorderable.
     */
    @Value(jsonKey = "unavailable_on_current_subsite")
    public boolean unavailable_on_current_subsite = false;
    @Value(jsonKey = "fake")
    public boolean fake = false;
    @Value(jsonKey = "preorderable")
    public boolean preorderable = false;

    @Value(jsonKey = "promo_images")
    public PromoImage[] promo_images = null;

    /**
     * Рейтинг ресурса Ivi.ru
     */
    @Value(jsonKey = "rating")
    public Rating rating;

    /**
     * Рейтинг ресурса Ivi.ru.
     * Используйте {@link #getIviRating()} чтобы получить рейтинг контента.
     */
    @Value(jsonKey = "ivi_rating_10")
    public float ivi_rating_10 = 0.0f;

    @Value(jsonKey = "kp_rating")
    public float kp_rating = 0.0f;
    @Value(jsonKey = "imdb_rating")
    public float imdb_rating = 0.0f;
    @Value(jsonKey = "episode_count")
    public int episode_count;
    @Value(jsonKey = "seasons")
    public SeasonExtraInfo[] seasons;
    @Value(jsonKey = "share_link")
    public String share_link = null;
    @Value(jsonKey = "is_mobile_package_available")
    public boolean is_mobile_package_available;
    @Value
    public String duration = null;
    /**
     * @deprecated Используйте {@link #getDurationString()} или {@link #getDurationMinutes()}
     * */
    @Deprecated
    @Value
    public int duration_minutes = -1;
    @Value(jsonKey = "used_to_be_paid")
    public boolean used_to_be_paid;
    @Value(jsonKey = "subscription_names")
    public SubscriptionName[] subscription_names;
    /**
     * Starts at -1 when nothing sets it.
     */
    @Value
    public int purchased_seasons_count = -1;
    @Value(jsonKey = "content_paid_types")
    public ContentPaidType[] content_paid_types;
    @Value(jsonKey = "subtitles")
    public Subtitle[] subtitles;
    @Value(jsonKey = "badge_name")
    public String badgeName;
    @Value(jsonKey = "has_awards")
    public boolean has_awards;
    @Value(jsonKey = "has_reviews")
    public boolean has_reviews;
    @Value(jsonKey = "has_creators")
    public boolean has_creators;
    @Value(jsonKey = "synopsis")
    public String synopsis;
    @Value(jsonKey = "synopsis_id")
    public Integer synopsisId;
    @Value(jsonKey = "additional_data")
    public AdditionalDataInfo[] additional_data;

    @Value(jsonKey = "ivi_release_date")
    public String ivi_release_date;

    @Value(jsonKey = "ivi_pseudo_release_date")
    public String ivi_pseudo_release_date;

    @Value(jsonKey = "ivi_release_info")
    public ReleaseInfo ivi_release_info;

    private boolean mIsLocalContent = false;

    /**
     * Fields keep their declared defaults, so kind and country start at -1, restrict at null and
     * the ratings at 0.
     */
    public Content() {
    }

    /**
     * Builds a bare item with only id and kind set; kind 1 is the value isVideo checks, so the
     * result reports itself as a video.
     */
    public static Content newMovie(int id) {
        Content movie = new Content();
        movie.id = id;
        movie.kind = 1;
        return movie;
    }

    /**
     * Same pattern as newMovie but with kind 4, so isVideo returns false; every other field keeps
     * its default.
     */
    public static Content newCollection(int id) {
        Content collection = new Content();
        collection.id = id;
        collection.kind = 4;
        return collection;
    }

    /**
     * Same pattern with kind 2; only id and kind differ from a fresh instance.
     */
    public static Content newCompilation(int id) {
        Content collection = new Content();
        collection.id = id;
        collection.kind = 2;
        return collection;
    }

    @Override
    public boolean isUnavailableOnCurrentSubsite() {
        return unavailable_on_current_subsite;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Delegates to getImageUrl with thumb_originals and the horizontal ImageType; getPosterUrl
     * does the same for poster_originals with the vertical type.
     */
    public String getThumbUrl(String quality) {
        return getImageUrl(thumb_originals, quality, ImageType.HORIZONTAL);
    }

    public String getPosterUrl(String quality) {
        return getImageUrl(poster_originals, quality, ImageType.VERTICAL);
    }

    @Override
    public PromoImage[] getPromoImages() {
        return promo_images;
    }

    @Override
    public boolean isFake() {
        return fake;
    }

    @Override
    public boolean isPreorderable() {
        return preorderable;
    }

    @Override
    public Image[] getPosterOriginals() {
        return poster_originals;
    }

    @Override
    public Image[] getThumbOriginals() {
        return thumb_originals;
    }

    @Override
    public int getRestrict() {
        // Unboxes restrict, mapping the null default to -1 so callers always get a primitive; for
        // example restrict 16 returns 16.
        return restrict == null ? -1 : restrict;
    }

    @Override
    public int getCountry() {
        return country;
    }

    @Override
    public int[] getGenres() {
        return genres;
    }

    @Override
    public int[] getCategories() {
        return categories;
    }

    @Override
    public ContentPaidType[] getContentPaidTypes() {
        return content_paid_types;
    }

    @Override
    public int getKind() {
        return kind;
    }

    /**
     * The season, episode and compilation queries from here on return fixed values for a plain
     * item: false, -1 or null.
     */
    @Override
    public boolean isVirtualSeason() {
        return false;
    }

    @Override
    public int getSeason() {
        return -1;
    }

    @Override
    public int getEpisode() {
        return -1;
    }

    /**
     * Because this is false, getContentId returns getId rather than getCompilationId.
     */
    public boolean isVideoFromCompilation() {
        return false;
    }

    @Override
    public Compilation getCompilation() {
        return null;
    }

    public int getCompilationId() {
        return -1;
    }

    public boolean isVideo() {
        return kind == 1;
    }

    /**
     * True when content_paid_types contains AVOD, while hasPaid looks for EST, TVOD or SVOD, so an
     * item listing both AVOD and SVOD answers true to both.
     */
    public boolean hasAvod() {
        return ContentPaidType.hasAvod(content_paid_types);
    }

    public boolean hasPaid() {
        return ContentPaidType.hasPaid(content_paid_types);
    }

    @Override
    public AdditionalDataInfo[] getAdditionalDataInfo() {
        return additional_data;
    }

    /**
     * Возвращает продолжительность в минутах
     */
    @Override
    public int getDurationMinutes() {
        // An explicit duration_minutes wins; otherwise the first localization's duration is
        // divided by 60 with integer division, so 5400 gives 90 and 5459 also gives 90. With
        // neither source it returns 0.
        if (duration_minutes != -1) {
            return duration_minutes;
        }
        if (!ArrayUtils.isEmpty(localizations)) {
            return localizations[0].duration / 60;
        }
        return 0;
    }

    @Override
    public String getDurationString() {
        // Uses only the first localization and ignores duration_minutes, so it can disagree with
        // getDurationMinutes; with no localizations it returns null, not "0".
        if (!ArrayUtils.isEmpty(localizations)) {
            return String.valueOf(localizations[0].duration / 60);
        }
        return null;
    }

    /**
     * Определяет, приобретен ли этот объект.
     *
     * @return true, если приобретен; иначе false.
     */
    public boolean isPurchased() {
        // getProductOptions returns null in this class, so the result is false unless an override
        // supplies options that report themselves purchased.
        final ProductOptions options = getProductOptions();
        return options != null && options.isPurchased();
    }

    @Override
    public ProductOptions getProductOptions() {
        return null;
    }

    @Override
    public ProductOptions[] getReplicasProductOptions() {
        return null;
    }

    @Override
    public boolean isDrmOnly() {
        return false;
    }

    @Override
    public boolean isAllowDownload() {
        return false;
    }

    @Override
    public int getEpisodeCount() {
        return episode_count;
    }

    @Override
    public SeasonExtraInfo[] getSeasons() {
        return seasons;
    }

    @Override
    public int[] getYears() {
        return years;
    }

    /**
     * Discards the argument; getProductOptions keeps returning null afterwards.
     */
    @Override
    public void setProductOptions(ProductOptions productOptions) {
    }

    /**
     * @return Всегда -1
     */
    @Override
    public int getWatchTime() {
        return -1;
    }

    /**
     * Picks the compilation id only for a video from a compilation; with the defaults here that
     * never happens and the item's own id is returned.
     */
    public int getContentId() {
        return isVideoFromCompilation() ? getCompilationId() : getId();
    }

    /**
     * @return Приоритет отдается основному рейтингу из {@link #rating}, если он больше нуля.
     */
    @Override
    public float getIviRating() {
        // Example: rating.ready.main of 8.2 returns 8.2, while a missing rating, missing ready or
        // main of 0 falls back to ivi_rating_10.
        if (rating != null && rating.ready != null && rating.ready.main > 0f) {
            return rating.ready.main;
        }
        return ivi_rating_10;
    }

    @Override
    public Rating getRating() {
        return rating;
    }

    @Override
    public String getSeasonTitle() {
        return null;
    }

    @Override
    public DescriptorLocalization[] getLocalizations() {
        return localizations;
    }

    @Override
    public boolean equals(final Object o) {
        // Compares only id, fake and the seasons array element by element, so two items that
        // differ in title or images are still equal; any subclass instance can match through
        // instanceof.
        if (this == o) return true;
        if (!(o instanceof Content)) {
            return false;
        }

        final Content content = (Content) o;
        return id == content.id && fake == content.fake && Arrays.equals(seasons, content.seasons);
    }

    @Override
    public int hashCode() {
        // Mixes exactly the fields that equals compares with the 31 multiplier, so equal items
        // always produce the same hash.
        int result = id;
        result = 31 * result + (fake ? 1 : 0);
        result = 31 * result + Arrays.hashCode(seasons);
        return result;
    }

    @Override
    public int compareTo(@NonNull final Content another) {
        // Orders by id alone, so two items with the same id but different fake or seasons compare
        // as 0 while equals returns false.
        return Integer.compare(id, another.id);
    }

    public boolean hasProperty(int propertyId, int valueId){
        // True only when a single entry in properties matches both property_id and value_id; one
        // entry matching the property and another matching the value is not enough.
        return ArrayUtils.any(properties, p -> p.property_id == propertyId && p.value_id == valueId);
    }

    public boolean hasWarningProperty(){
        // Checks the single pair 27 and 928 through hasProperty.
        return hasProperty(27, 928);
    }

    @Override
    public SubscriptionName[] getSubscriptionNames() {
        return subscription_names;
    }

    public DescriptorLocalization getDownloadedLocalization() {
        // Scans in array order and returns the first localization flagged isDownloaded; null when
        // localizations is null or none is flagged.
        if (localizations != null) {
            for (final DescriptorLocalization localization : localizations) {
                if (localization.isDownloaded) {
                    return localization;
                }
            }
        }
        return null;
    }

}

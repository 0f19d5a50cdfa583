/*
 * Adapts a broadcast to IContent. The getters for id, title, paid types, additional data, product
 * options and subscription names read the matching fields, and setProductOptions is the only
 * setter. Every other IContent query returns a fixed value: false for flags, null for arrays and
 * objects, and 0 or -1 for numbers. Equality and hashing look only at id, videostream_status,
 * additional_data and status.
 */
package ru.valvonex.models.broadcast;

import java.util.Arrays;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Control;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.Compilation;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.Rating;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;

public final class BroadcastInfo extends BaseValue implements IContent {
    @Value(jsonKey = "videostream_status") public boolean videostream_status;
    @Value(jsonKey = "main_action") public Control main_action;
    /**
     * Starts at -1, so an instance whose id is never assigned reports -1 from getId and matches
     * any other such instance on id.
     */
    @Value(jsonKey = "id") public int id = -1;
    @Value
    public ProductOptions product_options;
    @Value(jsonKey = "name") public String name;
    @Value(jsonKey = "description") public String description;
    @Value(jsonKey = "share_link") public String share_link;
    @Value(jsonKey = "additional_data") public AdditionalDataInfo[] additional_data;
    @Value(jsonKey = "paid_types") public ContentPaidType[] paid_types;
    @Value(jsonKey = "subscription_names") public SubscriptionName[] subscription_names;
    @Value(jsonKey = "status") public BroadcastStatus status;
    @Value(jsonKey = "tournament") public Tournament tournament;
    @Value(jsonKey = "place") public Place place;
    @Value(jsonKey = "stage") public Stage stage;
    @Value(jsonKey = "referee") public Person referee;
    @Value(jsonKey = "sport") public Sport sport;
    /**
     * Both start times are kept as raw strings; nothing in this class parses them.
     */
    @Value(jsonKey = "broadcast_start_time") public String broadcast_start_time;
    @Value(jsonKey = "game_start_time") public String game_start_time;
    @Value(jsonKey = "thumb_images") public PromoImage[] thumb_images;
    @Value(jsonKey = "teams_logo_images") public PromoImage[] teams_logo_images;

    private boolean mIsLocalContent = false;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public ContentPaidType[] getContentPaidTypes() {
        return paid_types;
    }

    @Override
    public AdditionalDataInfo[] getAdditionalDataInfo() {
        return additional_data;
    }

    @Override
    public ProductOptions getProductOptions() {
        return product_options;
    }

    @Override
    public void setProductOptions(final ProductOptions po) {
        product_options = po;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // BroadcastInfo is final, so the getClass check accepts exactly what instanceof would.
        if (o == null || getClass() != o.getClass()) return false;

        BroadcastInfo that = (BroadcastInfo) o;

        if (id != that.id) return false;
        if (videostream_status != that.videostream_status) return false;
        // Arrays.equals compares element by element and treats two null arrays as equal. A null
        // array against a non-null one counts as different.
        if (!Arrays.equals(additional_data, that.additional_data))
            return false;
        // Name, times, images and the remaining fields are ignored, so two broadcasts with the
        // same id, stream flag, additional data and status are equal.
        return status == that.status;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, folded with the multiplier 31. With id 5, null
        // additional_data, a true stream flag and null status, the steps give 155, then 4806, then
        // 148986.
        int result = id;
        result = 31 * result + Arrays.hashCode(additional_data);
        result = 31 * result + (videostream_status ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    @Override
    public SubscriptionName[] getSubscriptionNames() {
        return subscription_names;
    }

    /**
     * Always 0 for broadcasts; no field backs the kind.
     */
    @Override
    public int getKind() {
        return 0;
    }

    /**
     * isFake, isDrmOnly, isPreorderable, isUnavailableOnCurrentSubsite, isAllowDownload and
     * isVirtualSeason all return false regardless of field values.
     */
    @Override
    public boolean isFake() {
        return false;
    }

    @Override
    public boolean isDrmOnly() {
        return false;
    }

    @Override
    public boolean isPreorderable() {
        return false;
    }

    @Override
    public boolean isUnavailableOnCurrentSubsite() {
        return false;
    }

    @Override
    public boolean isAllowDownload() {
        return false;
    }

    /**
     * Returns null even though thumb_images and teams_logo_images exist as fields, so broadcast
     * images must be read from those fields directly.
     */
    @Override
    public PromoImage[] getPromoImages() {
        return null;
    }

    @Override
    public ProductOptions[] getReplicasProductOptions() {
        return null;
    }

    /**
     * Array and object getters such as this one return null rather than empty arrays, so check for
     * null before iterating.
     */
    @Override
    public int[] getCategories() {
        return null;
    }

    /**
     * Numeric getters return one of two fixed values: -1 for restrict, rating, duration, watch
     * time, episode and season, and 0 for kind, year, country and episode count.
     */
    @Override
    public int getRestrict() {
        return -1;
    }

    @Override
    public Rating getRating() {
        return null;
    }

    @Override
    public int getYear() {
        return 0;
    }

    @Override
    public int getCountry() {
        return 0;
    }

    @Override
    public Image[] getPosterOriginals() {
        return null;
    }

    @Override
    public Image[] getThumbOriginals() {
        return null;
    }

    @Override
    public float getIviRating() {
        return -1;
    }

    @Override
    public int[] getGenres() {
        return null;
    }

    @Override
    public int getDurationMinutes() {
        return -1;
    }

    @Override
    public int getWatchTime() {
        return -1;
    }

    @Override
    public int getEpisode() {
        return -1;
    }

    @Override
    public int getSeason() {
        return -1;
    }

    @Override
    public String getSeasonTitle() {
        return null;
    }

    @Override
    public SeasonExtraInfo[] getSeasons() {
        return null;
    }

    @Override
    public int getEpisodeCount() {
        return 0;
    }

    @Override
    public String getDurationString() {
        return null;
    }

    @Override
    public boolean isVirtualSeason() {
        return false;
    }

    @Override
    public DescriptorLocalization[] getLocalizations() {
        return null;
    }

    @Override
    public Compilation getCompilation() {
        return null;
    }

    @Override
    public int[] getYears() {
        return null;
    }
}

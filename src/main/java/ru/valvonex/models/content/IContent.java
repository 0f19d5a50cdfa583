/*
 * Accessors for a piece of content: identity and kind, title, rating, duration and years, season
 * and episode position, download and DRM flags, genres, categories, localizations, paid types,
 * product and subscription data, and availability. Image access is inherited from
 * IBackgroundHolder. setProductOptions is the only mutator, and DownloadableContent implements it
 * by replacing its stored options.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.subscription.SubscriptionName;

public interface IContent extends IBackgroundHolder {
    int getId();

    int getKind();

    boolean isFake();

    String getTitle();

    float getIviRating();

    String getDurationString();

    int getDurationMinutes();

    int getYear();

    int[] getYears();

    int getCountry();

    int getEpisode();

    int getSeason();

    String getSeasonTitle();

    Compilation getCompilation();

    int getEpisodeCount();

    boolean isAllowDownload();

    boolean isDrmOnly();

    int[] getGenres();

    int[] getCategories();

    Rating getRating();

    DescriptorLocalization[] getLocalizations();

    SeasonExtraInfo[] getSeasons();

    int getWatchTime();

    ContentPaidType[] getContentPaidTypes();

    AdditionalDataInfo[] getAdditionalDataInfo();

    boolean isVirtualSeason();

    ProductOptions getProductOptions();

    ProductOptions[] getReplicasProductOptions();

    void setProductOptions(ProductOptions productOptions);

    int getRestrict();

    SubscriptionName[] getSubscriptionNames();

    boolean isUnavailableOnCurrentSubsite();

    boolean isPreorderable();
}

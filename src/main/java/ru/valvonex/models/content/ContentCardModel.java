/*
 * Carries the full data of a content card as plain @Value fields with no logic: identity and kind,
 * text and synopsis, ratings, paid types and subscription names, technical quality flags,
 * localizations and subtitles, seasons with their episode order, posters and title images,
 * branding and additional data.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.ContentCardTitleImage;
import ru.valvonex.models.ItemId;
import ru.valvonex.models.SimpleImageUrl;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.processor.Value;

public final class ContentCardModel extends BaseValue {

    @Value
    public int id;
    @Value
    public boolean allow_download;
    @Value
    public SubscriptionName[] subscription_names;
    /**
     * Both this flat rating and the Rating object are kept side by side; nothing here chooses
     * between them.
     */
    @Value
    public float ivi_rating_10;
    @Value
    public ContentPaidType[] content_paid_types;
    @Value
    public boolean drm_only;
    @Value
    public int episode_count;
    @Value
    public int year;
    @Value
    public int[] years;
    @Value
    public Rating rating;
    @Value
    public String short_description;
    @Value
    public ContentCardAdditionalData[] additional_data;
    @Value
    public String synopsis;
    @Value
    public ContentCardTitleImage[] title_image;
    @Value
    public boolean has_5_1;
    @Value
    public ContentShield[] shields;
    @Value
    public boolean hd_available_all;
    /**
     * Boxed, so a card without a synopsis id keeps null rather than 0.
     */
    @Value
    public Integer synopsis_id;
    @Value
    public boolean fullhd_available_all;
    /**
     * Boxed, so an absent value stays null; unlike Content, no getter here maps null to -1.
     */
    @Value
    public Integer restrict;
    @Value
    public int[] categories;
    @Value
    public boolean uhd_available_all;
    @Value
    public ExtraProperties extra_properties;
    @Value
    public String badge_name;
    @Value
    public String title;
    @Value
    public ItemId[] origin_countries;
    @Value
    public boolean dv_available_all;
    @Value
    public ReleaseInfo ivi_release_info;
    @Value
    public ContentCardSubtitle[] subtitles;
    @Value
    public ContentCardLocalization[] localizations;
    @Value
    public int[] genres;
    /**
     * The only field with an explicit jsonKey, since a Java identifier cannot begin with a digit.
     */
    @Value(jsonKey = "3d_available_all")
    public boolean tech_3d_available_all;
    @Value
    public Branding[] branding;
    @Value
    public ContentCardSeason[] seasons;
    @Value
    public boolean hdr10_available_all;
    @Value
    public boolean hdr10plus_available_all;
    @Value
    public EpisodeSortOrder episode_sort_order;
    @Value
    public boolean has_upcoming_episodes;
    @Value
    public boolean is_mobile_package_available;
    /**
     * Explicitly null until a share link is set.
     */
    @Value
    public String share_link = null;
    @Value
    public boolean used_to_be_paid;
    @Value
    public boolean fake;
    @Value
    public boolean preorderable;
    @Value
    public int kind;
    @Value
    public SimpleImageUrl[] posters;
}

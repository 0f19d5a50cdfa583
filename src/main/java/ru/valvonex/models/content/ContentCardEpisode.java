/*
 * Holds one episode as listed on a content card, with no logic of its own. Its id, season and
 * episode number identify it, and beside them it keeps paid types, the purchased, fake and DRM
 * flags, technical quality flags, localizations and subtitles, thumbnails, title and description,
 * release data and subscription names.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.SimpleImageUrl;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.processor.Value;

public final class ContentCardEpisode extends BaseValue {

    @Value
    public int id;
    @Value
    public boolean drm_only;
    @Value
    public int episode;
    @Value
    public ContentCardLocalization[] localizations;
    @Value
    public boolean purchased;
    @Value
    public int season;
    @Value
    public boolean fake;
    @Value
    public ContentPaidType[] content_paid_types;
    @Value
    public boolean has_5_1;
    @Value
    public boolean hd_available_all;
    @Value
    public boolean fullhd_available_all;
    @Value
    public boolean uhd_available_all;
    @Value
    public SimpleImageUrl[] thumbs;
    @Value
    public String title;
    @Value
    public String description;
    @Value
    public boolean is_virtual_season;
    @Value
    public ContentCardSubtitle[] subtitles;
    @Value
    public String ivi_pseudo_release_date;
    @Value
    public SubscriptionName[] subscription_names;
    @Value
    public ReleaseInfo ivi_release_info;

}

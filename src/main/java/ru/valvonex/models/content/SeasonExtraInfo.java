package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.models.billing.ProductOptions;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class SeasonExtraInfo extends BaseValue {

    @Value(jsonKey = "episode_count")
    public int episode_count;

    @Value(jsonKey = "max_episode")
    public int max_episode;

    @Value(jsonKey = "min_episode")
    public int min_episode;

    @Value(jsonKey = "number")
    public int number;

    @Value(jsonKey = "season_id")
    public int season_id;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "allow_download")
    public boolean allow_download;

    @Value(jsonKey = "content_paid_types")
    public ContentPaidType[] contentPaidTypes;

    @Value(jsonKey = "downloadable")
    public boolean downloadable;

    @Value(jsonKey = "fake")
    public boolean fake;

    @Value(jsonKey = "isDrmOnly")
    public boolean isDrmOnly;

    @Value(jsonKey = "ivi_release_info")
    public ReleaseInfo ivi_release_info;

    @Value(jsonKey = "productOptions")
    public ProductOptions productOptions;

    @Value(jsonKey = "purchasable")
    public boolean purchasable;

    @Value(jsonKey = "purchased")
    public boolean purchased;

    @Value(jsonKey = "used_to_be_paid")
    public boolean used_to_be_paid;
}

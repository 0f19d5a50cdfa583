package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.models.SimpleImageUrl;
import ru.valvonex.models.billing.subscription.SubscriptionName;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class LightUnfinishedContent extends BaseValue {

    @Value(jsonKey = "country")
    public int country;

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "episode")
    public int episode;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "ivi_pseudo_release_date")
    public String ivi_pseudo_release_date;

    @Value(jsonKey = "kind")
    public int kind;

    @Value(jsonKey = "restrict")
    public int restrict;

    @Value(jsonKey = "season")
    public int season;

    @Value(jsonKey = "season_title")
    public String season_title;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "watch_percent")
    public int watch_percent;

    @Value(jsonKey = "watch_time")
    public int watch_time;

    @Value(jsonKey = "year")
    public int year;

    @Value(jsonKey = "compilation")
    public LightCompilation compilation;

    @Value(jsonKey = "content_paid_types")
    public ContentPaidType[] content_paid_types;

    @Value(jsonKey = "fake")
    public boolean fake;

    @Value(jsonKey = "genres")
    public int[] genres;

    @Value(jsonKey = "is_virtual_season")
    public boolean is_virtual_season;

    @Value(jsonKey = "localizations")
    public LightDescriptorLocalization[] localizations;

    @Value(jsonKey = "posters")
    public Image[] posters;

    @Value(jsonKey = "subscription_names")
    public SubscriptionName[] subscription_names;

    @Value(jsonKey = "thumbs")
    public SimpleImageUrl[] thumbs;

    @Value(jsonKey = "unfinished_type")
    public UnfinishedType unfinished_type;

    @Value(jsonKey = "years")
    public int[] years;
}

package ru.valvonex.models.content;

import ru.valvonex.processor.Value;
import ru.valvonex.models.Property;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.models.promo.PromoImage;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class UserlistContent extends DownloadableContent {

    @Value(jsonKey = "compilation_title")
    public String compilation_title;

    @Value(jsonKey = "episode")
    public int episode;

    @Value(jsonKey = "season")
    public int season;

    @Value(jsonKey = "season_title")
    public String season_title;

    @Value(jsonKey = "watch_time")
    public int watch_time;

    @Value(jsonKey = "compilation")
    public Compilation compilation;

    @Value(jsonKey = "is_virtual_season")
    public boolean isVirtualSeason;}

/*
 * Flat value type for one autocomplete entry whose fields span several kinds of object at once. It
 * covers content titles, years, genres and categories; people with types and images; TV shows and
 * channels with the current cast and thumbnails; and paid types, subscription names and shields.
 * It also holds an object_type field of type AutoCompleteObjectType. Every field is a @Value
 * without a jsonKey.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.ContentShield;
import ru.valvonex.models.content.ExtraProperties;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.PersonImages;
import ru.valvonex.models.content.PersonType;
import ru.valvonex.models.tv.TvCast;
import ru.valvonex.models.tv.TvImage;
import ru.valvonex.processor.Value;

public final class LightAutoComplete extends BaseValue {
    @Value
    public int id;
    @Value
    public String title;
    @Value
    public String description;
    @Value
    public String name;
    @Value
    public AutoCompleteObjectType object_type;
    @Value
    public Image[] posters;
    @Value
    public int[] genres;
    /**
     * Defaults to -1 rather than Java's 0 for an int.
     */
    @Value
    public int country = -1;
    @Value
    public int kind;
    @Value
    public PersonType[] person_types;
    @Value
    public String start;
    @Value
    public int year;
    @Value
    public int tvshow_id;
    @Value
    public int tvchannel_id;
    @Value
    public ContentPaidType[] content_paid_types;
    @Value
    public SubscriptionName[] subscription_names;
    @Value
    public int[] years;
    @Value
    public int[] categories;
    @Value
    public String tvchannel_title;
    /**
     * Boxed Integer, so it can be null, unlike the int fields, which default to 0.
     */
    @Value
    public Integer restrict;
    @Value
    public ExtraProperties extra_properties;
    @Value
    public boolean fake;
    @Value
    public TvCast current;
    @Value
    public TvImage[] thumbs;
    @Value
    public PersonImages images;
    @Value
    public ContentShield[] shields;
}
